/*
 * Reports whether VPNService appears among the services listed by ActivityManager, matching by
 * class name.
 */
package app.ralsavo.control

import android.app.ActivityManager
import android.content.Context
import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import com.tecclub.flutter_ralsavo.bg.VPNService

suspend fun FlutterRalsavoPlugin.isVpnServiceRunning(): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val serviceName = VPNService::class.java.name
    // Since Android 8 this deprecated call lists only the caller's own services.
    @Suppress("DEPRECATION")
    return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceName }
}
