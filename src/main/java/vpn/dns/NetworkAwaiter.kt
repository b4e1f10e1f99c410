package vpn.dns

import android.net.Network
import kotlinx.coroutines.CompletableDeferred

/**
 * Message to the network actor: completed with the default network once one is available.
 */
class NetworkAwaiter {
    val response = CompletableDeferred<Network>()
}
