/*
 * Loops until cancelled, waking every 15 seconds to ask the plugin to check the service status,
 * but only while the cached status is Started.
 */
package app.ralsavo.control

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import interop.ServiceStatus

suspend fun statusPolling(plugin: FlutterRalsavoPlugin) {
    while (true) {
        try {
            delay(15_000L)
            if (plugin._vpnStatus.value == ServiceStatus.Started) {
                plugin.checkServiceStatus()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // a failed check does not stop the polling
        }
    }
}
