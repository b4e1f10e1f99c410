package vpn.dns

import android.content.Context
import android.content.Intent
import com.tecclub.flutter_ralsavo.bg.VPNService
import kotlinx.coroutines.CoroutineScope

/**
 * The binding of one ServiceConnection to VPNService: binds without creating the service, so it
 * connects only while the service runs.
 */
class ServiceSession(val scope: CoroutineScope, val context: Context) {
    private var bound = false

    @Synchronized
    fun bind(connection: android.content.ServiceConnection) {
        if (!bound) {
            bound = context.bindService(Intent(context, VPNService::class.java), connection, 0)
        }
    }

    @Synchronized
    fun unbind(connection: android.content.ServiceConnection) {
        if (!bound) return
        bound = false
        try {
            context.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            // already unbound by the system
        }
    }
}
