/*
 * Refreshes the cached status from the service and pushes it through sendStatusUpdate. It follows
 * the same connect and disconnect rules as statusResult but sends no Flutter result. If reading or
 * reconnecting throws, the previously cached status is resent, so listeners still get an update.
 */
package app.ralsavo.control

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import interop.ServiceStatus

suspend fun statusUpdate(plugin: FlutterRalsavoPlugin) {
    try {
        val actualStatus = plugin.readActualServiceStatus()
        plugin._vpnStatus.value = actualStatus
        plugin.statusInitialized = true

        if (actualStatus == ServiceStatus.Started) {
            if (plugin.statusClient?.session?.isConnected() != true) {
                plugin.statusClient?.connect()
            }
            if (plugin.logEventSink != null && plugin.logClient?.session?.isConnected() != true) {
                plugin.logClient?.connect()
            }
        } else if (actualStatus == ServiceStatus.Stopped) {
            plugin.statusClient?.disconnect()
            plugin.logClient?.disconnect()
            plugin.getConnection().disconnect()
        }

        plugin.sendStatusUpdate(actualStatus)
    } catch (e: Exception) {
        plugin.sendStatusUpdate(plugin._vpnStatus.value)
    }
}
