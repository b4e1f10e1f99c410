/*
 * Waits 12 s, then, if shutdown is still in progress, repeats the close broadcast and stops
 * VPNService; 4 s later it reports success if the service is gone, otherwise STOP_TIMEOUT.
 */
package app.ralsavo.control

import android.content.Intent
import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import com.tecclub.flutter_ralsavo.bg.VPNService
import kotlinx.coroutines.delay

suspend fun FlutterRalsavoPlugin.stopWatchdogJob() {
    delay(12000L)
    // Each isShuttingDown check lets the watchdog quit if shutdown was cleared during a delay.
    if (!isShuttingDown) return

    context.sendBroadcast(
        Intent("com.tecclub.flutter_ralsavo.SERVICE_CLOSE").setPackage(context.packageName),
    )
    context.stopService(Intent(context, VPNService::class.java))

    delay(4000L)
    if (!isShuttingDown) return

    if (!isVpnServiceRunning()) {
        stopCleanupJob = null
        finishStoppedState()
        completePendingStopsSuccess()
        return
    }

    stopCleanupJob = null
    completePendingStopsError(
        "STOP_TIMEOUT",
        "VPN service did not stop safely.",
    )
}
