/*
 * Answers a Flutter status query by reading the service's actual status and caching it on the
 * plugin. It connects the status and log clients when the status is Started, and disconnects them
 * and the service connection when it is Stopped. The name is returned to Flutter and then
 * broadcast. On any failure the last cached status name is returned instead.
 */
package app.ralsavo.control

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import io.flutter.plugin.common.MethodChannel
import interop.ServiceStatus

suspend fun statusResult(
    plugin: FlutterRalsavoPlugin,
    resultCallback: MethodChannel.Result,
) {
    try {
        val actualStatus = plugin.readActualServiceStatus()
        plugin._vpnStatus.value = actualStatus
        plugin.statusInitialized = true

        when (actualStatus) {
            ServiceStatus.Started -> {
                if (plugin.statusClient?.session?.isConnected() != true) {
                    plugin.statusClient?.connect()
                }
                // The log client is connected only while a log event sink exists.
                if (plugin.logEventSink != null && plugin.logClient?.session?.isConnected() != true) {
                    plugin.logClient?.connect()
                }
            }
            ServiceStatus.Stopped -> {
                plugin.statusClient?.disconnect()
                plugin.logClient?.disconnect()
                plugin.getConnection().disconnect()
            }
            else -> Unit
        }

        // The status name is returned before sendStatusUpdate runs, so a failure there still
        // catches and calls success a second time.
        resultCallback.success(actualStatus.name)
        plugin.sendStatusUpdate(actualStatus)
    } catch (e: Exception) {
        resultCallback.success(plugin._vpnStatus.value.name)
    }
}
