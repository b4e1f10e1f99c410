/*
 * Turns a broadcast alert into a stopped-service state and an alert event for the plugin.
 * onReceive acts only on the plugin's alert action. It marks the shared plugin as failed and no
 * longer starting, and sets its status to Stopped. It then builds a readable message from the
 * alert ordinal and optional text. Finally it posts a PluginTask of kind 2 to the main thread,
 * which passes the map to the status sink and then sends a Stopped status update.
 */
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
        // A null intent or any other action falls through and changes nothing; the null-safe
        // comparison avoids calling getAction on null.
        if (kotlin.jvm.internal.Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.tecclub.flutter_ralsavo.BROADCAST_ALERT")) {
            // -1 is the fallback when the extra is absent, and the range check below maps it to
            // "Unknown error".
            int alertIndex = intent.getIntExtra("alert", -1);
            String alertMessage = intent.getStringExtra("alert_message");
            FlutterRalsavoPlugin flutterRalsavoPlugin = this.plugin;
            // The plugin state is changed before the message is built, so a matching broadcast
            // stops the service state even when the index is out of range.
            flutterRalsavoPlugin.hasStartupError = true;
            flutterRalsavoPlugin.isStarting = false;
            flutterRalsavoPlugin._vpnStatus.setValue(ServiceStatus.Stopped);
            String message;
            if (alertIndex >= 0 && alertIndex < Alert.values().length) {
                switch (Alert.values()[alertIndex]) {
                    case EmptyConfiguration:
                        message = "Empty configuration";
                        break;
                    case StartService:
                        // Detail text is appended only when non-empty: StartService with text
                        // "timeout" gives "Failed to start service: timeout", and with null or ""
                        // just "Failed to start service".
                        message = "Failed to start service" + ((alertMessage == null || alertMessage.length() <= 0) ? "" : ": ".concat(alertMessage));
                        break;
                    case CreateService:
                        message = "Failed to create service" + ((alertMessage == null || alertMessage.length() <= 0) ? "" : ": ".concat(alertMessage));
                        break;
                    case VpnNoAddress:
                        message = "No VPN address configured";
                        break;
                    default:
                        // Other alerts show the text itself, or "Unknown issue" when it is null or
                        // empty, so the result is never a bare "Error: ".
                        if (alertMessage == null || alertMessage.length() <= 0) {
                            alertMessage = "Unknown issue";
                        }
                        message = "Error: ".concat(alertMessage);
                        break;
                }
            } else {
                message = "Unknown error";
            }
            // Posting to the main looper makes the sink calls run on the main thread; the map
            // carries the raw index, even -1, beside the message.
            new Handler(Looper.getMainLooper()).post(new PluginTask(flutterRalsavoPlugin, kotlin.collections.MapsKt.mapOf(new kotlin.Pair("type", "alert"), new kotlin.Pair("alert", Integer.valueOf(alertIndex)), new kotlin.Pair("message", message)), 2));
        }
    }
}
