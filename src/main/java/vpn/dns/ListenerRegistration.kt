package vpn.dns

import android.net.Network

/**
 * Message to the network actor: onChange is called on every default-network change (null when
 * it is lost).
 */
class ListenerRegistration(val transport: VpnDnsTransport, val onChange: (Network?) -> Unit)
