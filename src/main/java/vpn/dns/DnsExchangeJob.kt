/*
 * Sends a raw DNS message through Android's DnsResolver, using the tracked default network or one
 * awaited from DefaultNetworkHolder. It reports the raw answer or error code 3 to the
 * ExchangeContext and resumes once a callback has fired.
 */
package vpn.dns

import android.net.DnsResolver
import android.os.CancellationSignal
import io.nekohasekai.libbox.ExchangeContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun dnsExchangeJob(context: ExchangeContext, message: ByteArray) {
    val network = VpnDnsTransport.defaultNetwork ?: DefaultNetworkHolder.awaitNetwork()

    suspendCoroutine<Unit> { continuation ->
        val signal = CancellationSignal()
        // Cancelling the exchange context cancels the resolver query through this signal.
        context.onCancel(signal::cancel)
        val callback = object : DnsResolver.Callback<ByteArray> {
            override fun onAnswer(answer: ByteArray, rcode: Int) {
                // If rawSuccess throws, the context gets error code 3 instead, and the coroutine
                // still resumes.
                try {
                    context.rawSuccess(answer)
                } catch (e: Exception) {
                    context.errorCode(3)
                }
                continuation.resume(Unit)
            }

            override fun onError(error: DnsResolver.DnsException) {
                context.errorCode(3)
                continuation.resume(Unit)
            }
        }
        // Callbacks run on the IO dispatcher's executor, while the caller stays blocked in
        // runBlocking.
        DnsResolver.getInstance().rawQuery(
            network,
            message,
            DnsResolver.FLAG_EMPTY,
            Dispatchers.IO.asExecutor(),
            signal,
            callback,
        )
    }
}
