package vpn.dns

import android.content.ComponentName
import android.content.Context
import android.os.IBinder
import app.ralsavo.control.PluginResultSupplier
import com.tecclub.flutter_ralsavo.bg.VPNService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The plugin's connection to VPNService. binder is the service's binder while bound; onChange
 * runs whenever the service connects or goes away.
 */
class ServiceConnection(
    val context: Context,
    val scope: CoroutineScope,
    private val onChange: () -> Unit,
) : android.content.ServiceConnection {
    private val session = lazy(PluginResultSupplier(1, this))

    @Volatile
    var binder: VPNService.ServiceBinder? = null

    @Volatile
    private var connected = CompletableDeferred<Unit>()

    fun bind() {
        (session.value as ServiceSession).bind(this)
    }

    /** Binds if needed and waits up to 3 s for the service's binder. */
    suspend fun connect(): VPNService.ServiceBinder? {
        binder?.let { return it }
        bind()
        withTimeoutOrNull(3000L) { connected.await() }
        return binder
    }

    fun disconnect() {
        if (session.isInitialized()) (session.value as ServiceSession).unbind(this)
        binder = null
        connected = CompletableDeferred()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service as? VPNService.ServiceBinder
        connected.complete(Unit)
        onChange()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        binder = null
        connected = CompletableDeferred()
        onChange()
    }
}
