package com.tecclub.flutter_ralsavo.bg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.TrafficStats
import android.net.VpnService
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Process
import app.bridge.DelegatingAdapter
import app.license.LicenseVerifier
import config.ConfigStore
import interop.Alert
import interop.ServiceStatus
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.LocalDNSTransport
import io.nekohasekai.libbox.NetworkInterface
import io.nekohasekai.libbox.NetworkInterfaceIterator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import vpn.dns.DefaultNetworkHolder
import vpn.dns.VpnDnsTransport

/**
 * The VPN service. ACTION_START carries the config and the premium-access extras: the lease is
 * checked, the config read, and the core's command server started, which carries the service's
 * log lines and traffic status to the plugin's command clients. SERVICE_CLOSE (or stopService)
 * stops it; failures go to the plugin as BROADCAST_ALERT. The plugin binds it for its status and
 * for switchServer.
 *
 * The core itself is a stand-in (libbox is not available here), so no tun device is opened:
 * a tun nobody reads would cut the device off the network.
 */
class VPNService : VpnService() {
    companion object {
        const val ACTION_START = "io.nekohasekai.sfa.ACTION_START"
        const val ACTION_SERVICE_CLOSE = "com.tecclub.flutter_ralsavo.SERVICE_CLOSE"
        const val ACTION_ALERT = "com.tecclub.flutter_ralsavo.BROADCAST_ALERT"
        const val EXTRA_CONFIG = "config_content"
        const val EXTRA_REQUIRES_PREMIUM = "requires_premium"
        const val EXTRA_ACCESS_LEASE = "access_lease"
        const val EXTRA_EXPECTED_HWID = "expected_hwid"

        /** Log lines the command server keeps for clients that connect later. */
        const val LOG_LINES = 300

        /** Status of the service in this process; Stopped when none runs. */
        @Volatile
        var currentStatus = ServiceStatus.Stopped
    }

    /** What the plugin reaches through its ServiceConnection. */
    inner class ServiceBinder : Binder() {
        val status: ServiceStatus
            get() = currentStatus

        /**
         * Switches to the server tagged serverName in the saved config, after the same lease
         * check as a start. False when the lease is refused, the service is not Started or the
         * config has no such server.
         */
        fun switchServer(
            serverName: String,
            requiresPremium: Boolean,
            accessLease: String,
            expectedHwid: String,
        ): Boolean = this@VPNService.switchServer(serverName, requiresPremium, accessLease, expectedHwid)
    }

    private val binder = ServiceBinder()
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var commandServer: CommandServer? = null
    private var closeReceiverRegistered = false

    @Volatile
    var selectedServer: String? = null
        private set

    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ACTION_SERVICE_CLOSE) stopVpn()
        }
    }

    /** The core's local DNS transport: queries go out over the underlying network. */
    val localDNSTransport: LocalDNSTransport
        get() = VpnDnsTransport.instance

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter(ACTION_SERVICE_CLOSE)
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(closeReceiver, filter)
        }
        closeReceiverRegistered = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_START) {
            startVpn(
                intent.getStringExtra(EXTRA_CONFIG) ?: "",
                intent.getBooleanExtra(EXTRA_REQUIRES_PREMIUM, false),
                intent.getStringExtra(EXTRA_ACCESS_LEASE) ?: "",
                intent.getStringExtra(EXTRA_EXPECTED_HWID) ?: "",
            )
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        // The system binds with the VpnService action; the plugin binds for the ServiceBinder.
        if (intent?.action == SERVICE_INTERFACE) return super.onBind(intent)
        return binder
    }

    override fun onRevoke() {
        stopVpn()
    }

    override fun onDestroy() {
        closeCore()
        if (closeReceiverRegistered) {
            closeReceiverRegistered = false
            unregisterReceiver(closeReceiver)
        }
        currentStatus = ServiceStatus.Stopped
        super.onDestroy()
    }

    private fun startVpn(config: String, requiresPremium: Boolean, accessLease: String, expectedHwid: String) {
        if (currentStatus == ServiceStatus.Started || currentStatus == ServiceStatus.Starting) return
        currentStatus = ServiceStatus.Starting

        val verification = LicenseVerifier.verifyToken(requiresPremium, accessLease, expectedHwid)
        if (!verification.isValid) {
            fail(Alert.StartService, "access lease refused (${verification.reason})")
            return
        }
        if (config.isBlank()) {
            fail(Alert.EmptyConfiguration, null)
            return
        }
        val options = try {
            JSONObject(config)
        } catch (e: Exception) {
            fail(Alert.CreateService, e.message)
            return
        }
        val tunAddresses = tunAddresses(options)
        if (tunAddresses != null && tunAddresses.isEmpty()) {
            fail(Alert.VpnNoAddress, null)
            return
        }

        val server = CommandServer(LOG_LINES)
        try {
            server.start()
        } catch (e: Exception) {
            fail(Alert.StartService, e.message)
            return
        }
        commandServer = server
        server.writeLog("Starting VPN service")
        val outbounds = serverTags(options)
        server.writeLog("Configuration: ${outbounds.size} outbound(s)" + if (outbounds.isEmpty()) "" else ": " + outbounds.joinToString(", "))
        tunAddresses?.forEach { server.writeLog("Tun address: $it") }
        selectedServer = outbounds.firstOrNull()

        val interfaces = getInterfaces()
        while (interfaces.hasNext()) {
            val item = interfaces.next()
            server.writeLog("Interface ${item.name} (index ${item.index}, mtu ${item.mtu}): ${item.addresses}")
        }

        startDefaultInterfaceMonitor(server)
        startTrafficMonitor(server)

        currentStatus = ServiceStatus.Started
        server.writeLog("VPN service started")
    }

    private fun switchServer(serverName: String, requiresPremium: Boolean, accessLease: String, expectedHwid: String): Boolean {
        val server = commandServer
        if (currentStatus != ServiceStatus.Started || server == null) return false
        val verification = LicenseVerifier.verifyToken(requiresPremium, accessLease, expectedHwid)
        if (!verification.isValid) {
            server.writeLog("Switch to $serverName refused: access lease refused (${verification.reason})")
            return false
        }
        val tags = try {
            serverTags(JSONObject(ConfigStore.readConfig()))
        } catch (e: Exception) {
            server.writeLog("Switch to $serverName failed: ${e.message}")
            return false
        }
        if (serverName !in tags) {
            server.writeLog("Switch to $serverName failed: no such server in the configuration")
            return false
        }
        selectedServer = serverName
        server.writeLog("Switched to server $serverName")
        return true
    }

    /** Stops on SERVICE_CLOSE, a revoked VPN or a failed start. */
    fun stopVpn() {
        if (currentStatus == ServiceStatus.Stopped && commandServer == null) {
            stopSelf()
            return
        }
        currentStatus = ServiceStatus.Stopping
        commandServer?.writeLog("Stopping VPN service")
        closeCore()
        currentStatus = ServiceStatus.Stopped
        stopSelf()
    }

    private fun closeCore() {
        VpnDnsTransport.publishDefaultInterface(null)
        // A started core registered for default-network changes; the registration ends with it.
        if (commandServer != null) runBlocking { DefaultNetworkHolder.networkActor.send(VpnDnsTransport.instance) }
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        commandServer?.close()
        commandServer = null
        selectedServer = null
    }

    private fun fail(alert: Alert, message: String?) {
        sendBroadcast(
            Intent(ACTION_ALERT)
                .setPackage(packageName)
                .putExtra("alert", alert.ordinal)
                .putExtra("alert_message", message ?: ""),
        )
        currentStatus = ServiceStatus.Stopped
        closeCore()
        stopSelf()
    }

    /** The core's view of the device's interfaces (DelegatingAdapter kind 6 over the list). */
    fun getInterfaces(): NetworkInterfaceIterator {
        val list = ArrayList<NetworkInterface>()
        try {
            java.net.NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { device ->
                list.add(
                    NetworkInterface().apply {
                        name = device.name
                        index = device.index
                        mtu = try { device.mtu } catch (e: Exception) { 0 }
                        addresses = device.interfaceAddresses.joinToString("\n") {
                            "${it.address.hostAddress}/${it.networkPrefixLength}"
                        }
                    },
                )
            }
        } catch (e: Exception) {
            commandServer?.writeLog("Interface listing failed: ${e.message}")
        }
        return DelegatingAdapter(list.iterator())
    }

    /** The default-interface monitor: every change becomes a log line of the core. */
    private fun startDefaultInterfaceMonitor(server: CommandServer) {
        VpnDnsTransport.publishDefaultInterface(
            InterfaceUpdateListener { name, index, _, _ ->
                server.writeLog(if (index < 0) "Default interface: none" else "Default interface: $name (index $index)")
            },
        )
        scope.launch {
            try {
                VpnDnsTransport.instance.resolveDefaultNetwork()
            } catch (e: Exception) {
                server.writeLog("Default network monitor failed: ${e.message}")
            }
        }
    }

    /** Reports this app's byte counters since the start to the command server once a second. */
    private fun startTrafficMonitor(server: CommandServer) {
        val uid = Process.myUid()
        val txStart = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0)
        val rxStart = TrafficStats.getUidRxBytes(uid).coerceAtLeast(0)
        scope.launch {
            while (isActive) {
                val tx = (TrafficStats.getUidTxBytes(uid) - txStart).coerceAtLeast(0)
                val rx = (TrafficStats.getUidRxBytes(uid) - rxStart).coerceAtLeast(0)
                server.setTraffic(tx, rx)
                delay(1000L)
            }
        }
    }

    /** Addresses of the config's tun inbound, or null when it has none. */
    private fun tunAddresses(options: JSONObject): List<String>? {
        val inbounds = options.optJSONArray("inbounds") ?: return null
        for (i in 0 until inbounds.length()) {
            val inbound = inbounds.optJSONObject(i) ?: continue
            if (inbound.optString("type") != "tun") continue
            val result = ArrayList<String>()
            for (key in listOf("address", "inet4_address", "inet6_address")) {
                when (val value = inbound.opt(key)) {
                    is String -> if (value.isNotBlank()) result.add(value)
                    is JSONArray -> for (j in 0 until value.length()) {
                        value.optString(j).takeIf { it.isNotBlank() }?.let { result.add(it) }
                    }
                }
            }
            return result
        }
        return null
    }

    /** The server names of a config: the tags of its outbounds. */
    private fun serverTags(options: JSONObject): List<String> {
        val outbounds = options.optJSONArray("outbounds") ?: return emptyList()
        val tags = ArrayList<String>()
        for (i in 0 until outbounds.length()) {
            val tag = outbounds.optJSONObject(i)?.optString("tag") ?: continue
            if (tag.isNotEmpty()) tags.add(tag)
        }
        return tags
    }
}
