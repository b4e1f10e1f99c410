/*
 * Resolves a domain name on the default network and reports the addresses to the ExchangeContext
 * as newline-joined text. Below API 29 it uses the blocking Network.getAllByName; from 29 on it
 * uses DnsResolver.query, limited to A or AAAA when networkType ends in "4" or "6". Failures and
 * empty answers report error code 3.
 */
package vpn.dns

import android.net.DnsResolver
import android.os.Build
import android.os.CancellationSignal
import io.nekohasekai.libbox.ExchangeContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun dnsLookupJob(domain: String, context: ExchangeContext, networkType: String) {
  val network = VpnDnsTransport.defaultNetwork ?: DefaultNetworkHolder.awaitNetwork()
  // DnsResolver exists only from API 29, so older systems use the network's blocking resolver.
  if (Build.VERSION.SDK_INT < 29) {
      val answer = try {
          // Only UnknownHostException is mapped to error code 3; other exceptions reach the
          // caller.
          network.getAllByName(domain)
      } catch (e: UnknownHostException) {
          context.errorCode(3)
          return
      }
      // Addresses with no hostAddress are dropped; two addresses give two lines joined by a
      // newline, with no trailing newline.
      context.success(answer.mapNotNull { it.hostAddress }.joinToString("\n"))
      return
  }

  suspendCoroutine<Unit> { continuation ->
      val signal = CancellationSignal()
      context.onCancel(signal::cancel)

      val callback = object : DnsResolver.Callback<List<InetAddress>> {
          override fun onAnswer(answer: List<InetAddress>, rcode: Int) {
              // An empty list counts as a failure rather than a success with empty text.
              if (answer.isEmpty()) {
                  context.errorCode(3)
              } else {
                  context.success(answer.mapNotNull { it.hostAddress }.joinToString("\n"))
              }
              continuation.resume(Unit)
          }

          override fun onError(error: DnsResolver.DnsException) {
              context.errorCode(3)
              continuation.resume(Unit)
          }
      }
      // 1 = A record, 28 = AAAA record
      val type = when {
          // For example, "tcp4" selects A, "udp6" selects AAAA, and "ip" gives null, so the
          // untyped query is used.
          networkType.endsWith("4") -> 1
          networkType.endsWith("6") -> 28
          else -> null
      }
      if (type != null) {
          DnsResolver.getInstance().query(network, domain, type, DnsResolver.FLAG_EMPTY, Dispatchers.IO.asExecutor(), signal, callback)
      } else {
          // The overload without a type asks for both address families.
          DnsResolver.getInstance().query(network, domain, DnsResolver.FLAG_EMPTY, Dispatchers.IO.asExecutor(), signal, callback)
      }
  }
}
