package vpn.dns

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ActorScope
import platform.SystemServices

/**
 * Change notice the system callback sends into the actor: network is the new default, or the
 * lost one when lost is true.
 */
private class DefaultNetworkChange(val network: Network, val lost: Boolean)

/**
 * The actor loop of DefaultNetworkHolder. The network callback is registered with the first
 * message (the holder's request and handler are set by then); waiters are answered once a
 * default network is known and listeners hear every change. A transport holds one registration:
 * a new one replaces it, and the transport itself sent as a message ends it.
 */
suspend fun ActorScope<Any>.networkInitJob() {
    var current: Network? = null
    var registered = false
    val waiters = mutableListOf<NetworkAwaiter>()
    val listeners = mutableMapOf<VpnDnsTransport, ListenerRegistration>()
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            channel.trySend(DefaultNetworkChange(network, false))
        }

        override fun onLost(network: Network) {
            channel.trySend(DefaultNetworkChange(network, true))
        }
    }
    for (message in channel) {
        if (!registered) {
            registered = true
            try {
                SystemServices.connectivityManager().requestNetwork(
                    DefaultNetworkHolder.networkRequest,
                    callback,
                    DefaultNetworkHolder.mainHandler,
                )
            } catch (e: Exception) {
                // Without change notices the active network is the best known default.
                current = SystemServices.connectivityManager().activeNetwork
            }
        }
        when (message) {
            is NetworkAwaiter -> {
                val network = current
                if (network != null) message.response.complete(network) else waiters.add(message)
            }
            is ListenerRegistration -> listeners[message.transport] = message
            is VpnDnsTransport -> listeners.remove(message)
            is DefaultNetworkChange -> {
                if (message.lost) {
                    if (message.network != current) continue
                    current = null
                } else {
                    current = message.network
                    waiters.forEach { it.response.complete(message.network) }
                    waiters.clear()
                }
                listeners.values.forEach { it.onChange(current) }
            }
        }
    }
}
