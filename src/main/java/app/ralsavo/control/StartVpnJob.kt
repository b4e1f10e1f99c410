/*
 * Reads the stored configuration, packs it with the request's premium, lease and hardware-id
 * fields into a start intent for VPNService, and starts that service.
 */
package app.ralsavo.control

import android.content.Intent
import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import com.tecclub.flutter_ralsavo.bg.VPNService
import config.ConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FlutterRalsavoPlugin.startVpnJob(params: StartAccessRequest) {
    val config = ConfigStore.readConfig()
    val intent = Intent(context, VPNService::class.java).apply {
        action = "io.nekohasekai.sfa.ACTION_START"
        putExtra("config_content", config)
        putExtra("requires_premium", params.requiresPremium)
        putExtra("access_lease", params.accessLease)
        putExtra("expected_hwid", params.expectedHwid)
    }
    // Only the startService call moves to the main thread; the config read runs on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        context.startService(intent)
    }
}
