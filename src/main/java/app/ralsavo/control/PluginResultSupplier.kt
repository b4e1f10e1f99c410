/*
 * Builds one of three plugin objects on each call, chosen by kind, with source cast to the type
 * that kind expects; a source of the wrong type throws ClassCastException.
 */
package app.ralsavo.control

import android.content.Context
import android.hardware.camera2.CameraManager
import camera.PluginContextHolder
import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin
import vpn.dns.ServiceConnection
import vpn.dns.ServiceSession

class PluginResultSupplier(private val kind: Int, private val source: Any) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> FlutterRalsavoPlugin.createConnection(source as FlutterRalsavoPlugin)
        // The session takes its scope and context from the ServiceConnection.
        1 -> with(source as ServiceConnection) { ServiceSession(scope, context) }
        else -> (source as PluginContextHolder).context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }
}
