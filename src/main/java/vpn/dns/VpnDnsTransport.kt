/*
 * Implements LocalDNSTransport by running the DNS exchange and lookup jobs under runBlocking. It
 * tracks the system default network in a companion shared by both instances. resolveDefaultNetwork
 * seeds defaultNetwork and registers a listener with DefaultNetworkHolder's actor; each change
 * updates it and republishes the interface to the stored listener.
 */
package vpn.dns

import android.net.Network
import android.os.Build
import io.nekohasekai.libbox.ExchangeContext
import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.LocalDNSTransport
import kotlinx.coroutines.runBlocking
import platform.SystemServices
import java.net.NetworkInterface

class VpnDnsTransport : LocalDNSTransport {
    companion object {
        val instance = VpnDnsTransport()
        val fallbackInstance = VpnDnsTransport()

        /**
         * Read by the DNS jobs; while null, they wait on DefaultNetworkHolder instead.
         */
        var defaultNetwork: Network? = null

        var interfaceListener: InterfaceUpdateListener? = null

        @JvmStatic
        fun publishDefaultInterface(listener: InterfaceUpdateListener?) {
            // The listener is stored even when null, so later network changes publish to the
            // newest listener or to none.
            interfaceListener = listener
            if (listener == null) return
            val network = defaultNetwork

            if (network == null) {
                // An empty name with index -1 reports that no default interface is known.
                listener.updateDefaultInterface("", -1, false, false)
                return
            }

            val linkProperties = SystemServices.connectivityManager().getLinkProperties(network)
            if (linkProperties == null) {
                listener.updateDefaultInterface("", -1, false, false)
                return
            }

            val interfaceName = linkProperties.interfaceName
            // The interface may not be visible yet; retry a few times
            repeat(10) {
                try {
                    val interfaceIndex = NetworkInterface.getByName(interfaceName)?.index
                    if (interfaceIndex != null) {
                        listener.updateDefaultInterface(interfaceName, interfaceIndex, false, false)
                        return
                    }
                    Thread.sleep(50)
                } catch (e: Exception) {
                    e.message
                    Thread.sleep(50)
                }
            }

            listener.updateDefaultInterface("", -1, false, false)
        }
    }

    suspend fun resolveDefaultNetwork() {
        val network = SystemServices.connectivityManager().activeNetwork
        defaultNetwork = network
        // The registered callback updates the shared defaultNetwork, not a per-instance value.
        DefaultNetworkHolder.networkActor.send(ListenerRegistration(this) { changed: Network? ->
            defaultNetwork = changed
            publishDefaultInterface(interfaceListener)
        })
    }

    override fun raw(): Boolean {
        // Raw exchange is offered only from API 29, where DnsResolver.rawQuery exists.
        return Build.VERSION.SDK_INT >= 29
    }

    override fun exchange(ctx: ExchangeContext, message: ByteArray) {
        // Blocks the calling thread until a resolver callback resumes the job.
        runBlocking {
            dnsExchangeJob(ctx, message)
        }
    }

    override fun lookup(ctx: ExchangeContext, network: String, domain: String) {
        runBlocking {
            dnsLookupJob(domain, ctx, network)
        }
    }
}
