/*
 * Stops the VPN while holding reloadMutex: if the service is not running, pending stops complete
 * at once; otherwise a close broadcast is sent and a watchdog launched in coroutineScope finishes
 * the job later.
 */
package app.ralsavo.control

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import android.content.Intent
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

suspend fun FlutterRalsavoPlugin.stopVpnJob() {
    reloadMutex.withLock {
        try {
            if (!isVpnServiceRunning()) {
                finishStoppedState()
                completePendingStopsSuccess()
                return@withLock
            }

            context.sendBroadcast(
                Intent("com.tecclub.flutter_ralsavo.SERVICE_CLOSE").setPackage(context.packageName),
            )
            // launch returns at once, so the mutex is released before the watchdog's delays; the
            // stored job lets the catch block cancel it.
            stopCleanupJob = coroutineScope.launch {
                stopWatchdogJob()
            }
        } catch (e: Exception) {
            // On failure, any launched watchdog is cancelled and pending stops get STOP_VPN_ERROR.
            stopCleanupJob?.cancel()
            stopCleanupJob = null
            finishStoppedState()
            completePendingStopsError(
                "STOP_VPN_ERROR",
                e.message ?: "Unable to stop VPN service.",
            )
        }
    }
}
