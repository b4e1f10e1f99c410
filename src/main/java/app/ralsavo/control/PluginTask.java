/*
 * Runnable that runs plugin work on whatever thread it is posted to, choosing the action by kind.
 * Kind 0 passes the payload map to deliverEvent and kind 1 to deliverUpdate. Any other value sends
 * the payload to the status event sink and then reports Stopped.
 */
package app.ralsavo.control;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

import interop.ServiceStatus;

import java.util.Map;

public final class PluginTask implements Runnable {
    public final FlutterRalsavoPlugin plugin;
    public final Object payload;
    public final int kind;

    public PluginTask(FlutterRalsavoPlugin plugin, Map payload, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FlutterRalsavoPlugin.deliverEvent(this.plugin, (Map) this.payload);
                return;
            case 1:
                FlutterRalsavoPlugin.deliverUpdate(this.plugin, (Map) this.payload);
                return;
            // Any kind other than 0 or 1 lands here; AlertReceiver posts kind 2 for alerts.
            default:
                FlutterRalsavoPlugin plugin = this.plugin;
                messaging.StreamSink statusSink = plugin.statusEventSink;
                // With no sink attached the payload is dropped, but the Stopped status is still
                // sent.
                if (statusSink != null) {
                    statusSink.success(this.payload);
                }
                plugin.sendStatusUpdate(ServiceStatus.Stopped);
        }
    }
}
