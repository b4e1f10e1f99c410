/*
 * Switches the running VPN service to another server and reports exactly one outcome on the
 * Flutter result. It refuses while a stop is in progress. It then requires the service to report
 * Started and a bound binder, and passes the access request's fields to the binder's switchServer.
 */
package app.ralsavo.control

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.sync.withLock
import interop.ServiceStatus

suspend fun serverSwitch(
    plugin: FlutterRalsavoPlugin,
    resultCallback: MethodChannel.Result,
    serverName: String,
    accessRequest: StartAccessRequest,
) {
    // All of the work happens under reloadMutex, so a concurrent switch waits for this one to
    // finish.
    plugin.reloadMutex.withLock {
        if (plugin.isShuttingDown || plugin.pendingStopResults.isNotEmpty()) {
            resultCallback.error("STOP_IN_PROGRESS", "VPN is stopping and cannot switch servers.", null)
            return
        }

        // The finally block resets this flag on every path, including early returns and
        // exceptions.
        plugin.isReloading = true
        try {
            val actualStatus = plugin.readActualServiceStatus()
            if (actualStatus != ServiceStatus.Started) {
                resultCallback.error("VPN_NOT_RUNNING", "VPN service is not ready for server switching.", null)
                return
            }

            val connection = plugin.getConnection()
            val binder = connection.binder
            if (binder == null) {
                resultCallback.error("SERVICE_BINDER_UNAVAILABLE", "VPN service connection is unavailable.", null)
                return
            }

            val success = binder.switchServer(
                serverName,
                accessRequest.requiresPremium,
                accessRequest.accessLease,
                accessRequest.expectedHwid,
            )

            if (success) {
                // On success the cached status is set to Started and marked initialized without
                // rereading the service.
                plugin._vpnStatus.value = ServiceStatus.Started
                plugin.statusInitialized = true
                resultCallback.success(true)
            } else {
                resultCallback.error("RELOAD_FAILED", "VPN server switch failed.", null)
            }
        } catch (e: Exception) {
            // A thrown error is reported with the same code as a refused switch, using its message
            // when there is one.
            resultCallback.error("RELOAD_FAILED", e.message ?: "VPN server switch failed.", null)
        } finally {
            plugin.isReloading = false
        }
    }
}
