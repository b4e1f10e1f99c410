/*
 * Supplies a Network for DNS queries: in fallback mode the system's active network, otherwise an
 * answer from one actor that runs networkInitJob and receives awaiter requests.
 */
package vpn.dns

import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor
import platform.SystemServices

object DefaultNetworkHolder {
    /**
     * With the Unconfined dispatcher, the actor starts when the object first loads and runs on
     * that thread until it first suspends.
     */
    val networkActor = GlobalScope.actor<Any>(Dispatchers.Unconfined) {
        networkInitJob()
    }

    var useDefaultNetwork = false

    val networkRequest = NetworkRequest.Builder().apply {
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
    }.build()

    /**
     * Handler bound to the main looper, for posting work to the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    suspend fun awaitNetwork(): Network {
        // Fallback mode: use the system's active network directly
        if (useDefaultNetwork) {
            return SystemServices.connectivityManager().activeNetwork
                ?: throw IllegalStateException("missing default network")
        }

        // The awaiter carries a deferred response that this call suspends on until the actor
        // completes it.
        val awaiter = NetworkAwaiter()
        networkActor.send(awaiter)
        return awaiter.response.await()
    }
}
