package app.ralsavo.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

import interop.Alert;
import interop.ServiceStatus;

public final class AlertReceiver extends BroadcastReceiver {
    public final FlutterRalsavoPlugin plugin;

    public AlertReceiver(FlutterRalsavoPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (kotlin.jvm.internal.Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.tecclub.flutter_ralsavo.BROADCAST_ALERT")) {
            // A missing extra defaults to -1, which falls through to "Unknown error".
            int intExtra = intent.getIntExtra("alert", -1);
            String stringExtra = intent.getStringExtra("alert_message");
            FlutterRalsavoPlugin flutterRalsavoPlugin = this.plugin;
            // Plugin state is switched to failed and Stopped before the message is built, on the
            // receiver's thread.
            flutterRalsavoPlugin.hasStartupError = true;
            flutterRalsavoPlugin.isStarting = false;
            ((kotlinx.coroutines.flow.MutableStateFlow) flutterRalsavoPlugin._vpnStatus).setValue(ServiceStatus.Stopped);
            String str;
            // The index comes from the intent, so it is bounds-checked before indexing values().
            if (intExtra >= 0 && intExtra < Alert.values().length) {
                switch (Alert.values()[intExtra]) {
                    case EmptyConfiguration:
                        str = "Empty configuration";
                        break;
                    case StartService:
                        // ": message" is appended only for a non-empty extra.
                        str = "Failed to start service" + ((stringExtra == null || stringExtra.length() <= 0) ? "" : ": ".concat(stringExtra));
                        break;
                    case CreateService:
                        str = "Failed to create service" + ((stringExtra == null || stringExtra.length() <= 0) ? "" : ": ".concat(stringExtra));
                        break;
                    case VpnNoAddress:
                        str = "No VPN address configured";
                        break;
                    default:
                        if (stringExtra == null || stringExtra.length() <= 0) {
                            stringExtra = "Unknown issue";
                        }
                        str = "Error: ".concat(stringExtra);
                        break;
                }
            } else {
                str = "Unknown error";
            }
            // Kind 2 forwards the map to the status sink, then reports Stopped. "alert" keeps the
            // raw integer even when it is out of range.
            new Handler(Looper.getMainLooper()).post(new PluginTask(flutterRalsavoPlugin, kotlin.collections.MapsKt.mapOf(new kotlin.Pair("type", "alert"), new kotlin.Pair("alert", Integer.valueOf(intExtra)), new kotlin.Pair("message", str)), 2));
        }
    }
}
