/*
 * Drives the plugin under Robolectric, standing in for both a Flutter engine and Android. It
 * attaches the plugin to a MessageRouter-backed messenger and listens on both event channels. It
 * then sends each entry of a JSON array of calls to the method channel, printing replies and
 * events. Between calls, pump runs the main looper and acts out the service lifecycle the plugin
 * asks for: it creates and starts VPNService on a start intent, hands its binder to bindings,
 * marks it running for ActivityManager and tears it down on a stop. The fields carry that state
 * from one pump round to the next.
 */
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;
import com.tecclub.flutter_ralsavo.bg.VPNService;

import engine.EngineMessenger;
import engine.MessageRouter;
import messaging.ChannelConfig;
import messaging.MethodCallRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the plugin: does the Flutter engine's part (attaches the plugin with a messenger, sends it the method
 * calls of a JSON file, listens on its event channels, prints every reply and event) and Android's part for what the
 * plugin starts (runs, binds and stops VPNService, lists it among the running services, delivers broadcasts).
 * Run: mvn -q -B test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=example/calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private Application app;
    /**
     * Null while VPNService is not running; set by the first start intent seen in pump and cleared
     * again when the service stops.
     */
    private ServiceController<VPNService> service;
    /**
     * The binder returned by onBind when the service was created, handed to each connection queued
     * in connecting.
     */
    private android.os.IBinder binder;
    /**
     * Connections bound before the service ran; they are connected on the next pump round and
     * dropped on stop.
     */
    private final java.util.List<android.content.ServiceConnection> connecting = new java.util.ArrayList<>();

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Keeps unbindService from calling onServiceDisconnected, so only the stop branch of pump
        // reports disconnections.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as Android
        // Each entry is either {wait: ms}, which only pumps, or {method, args, pump}; the file
        // path comes from the calls system property.
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls", "example/calls.json"))), StandardCharsets.UTF_8));
        MessageRouter router = new MessageRouter();
        // Every message the plugin sends toward Dart lands here; a null message marks the end of a
        // stream, otherwise the first element of the decoded envelope is printed.
        router.setDartHandler((channel, message, reply) ->
                System.out.println("event " + channel + ": " + (message == null ? "end" : ChannelConfig.DEFAULT.decodeEnvelope(message).opt(0))));
        FlutterRalsavoPlugin plugin = new FlutterRalsavoPlugin();
        plugin.onAttachedToEngine(app, new EngineMessenger(router));
        // Listening first makes the sinks exist before any call can produce status or log events;
        // the pump that follows lets the plugin's attach-time status check run.
        send(router, "flutter_ralsavo/status", "listen", null);
        send(router, "flutter_ralsavo/logs", "listen", null);
        pump(500);
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            if (call.has("wait")) {
                pump(call.getLong("wait"));
                continue;
            }
            send(router, "flutter_ralsavo", call.getString("method"), call.opt("args"));
            // Each call is followed by 1500 ms of pumping unless the entry gives its own pump
            // value.
            pump(call.optLong("pump", 1500));
        }
        // Detaching comes before the destroy, which only covers a service still running at the
        // end.
        plugin.onDetachedFromEngine();
        if (service != null) service.destroy();
    }

    private void send(MessageRouter router, String channel, String method, Object args) {
        ByteBuffer message = ChannelConfig.DEFAULT.encodeMethodCall(new MethodCallRequest(method, args));
        router.handleMessageFromDart(channel, message, reply -> {
            JSONArray envelope = ChannelConfig.DEFAULT.decodeEnvelope(reply);
            if (channel.equals("flutter_ralsavo")) {
                // Only method-channel replies are printed: a null envelope is shown as not
                // implemented, a one-element envelope as its value, anything else as an error.
                System.out.println("reply " + method + ": " + (envelope == null ? "not implemented" : envelope.length() == 1 ? envelope.opt(0) : "error " + envelope));
            }
        });
    }

    /** Lets time pass on the main looper and plays Android's part for the VPN service meanwhile. */
    private void pump(long millis) throws InterruptedException {
        ShadowApplication shadowApp = shadowOf(app);
        // Wall-clock time rather than looper time, because the plugin's coroutines run on real IO
        // threads; each round idles the looper and then sleeps 20 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // A binding made while the service was not running connects now that it runs, after the callback that
            // Robolectric queued for it then (Android queues none).
            for (android.content.ServiceConnection connection : connecting) {
                connection.onServiceConnected(new ComponentName(app, VPNService.class), binder);
            }
            connecting.clear();
            Intent started;
            while ((started = shadowApp.getNextStartedService()) != null) {
                if (started.getAction() == null) continue; // a bind (flags 0) neither creates nor starts the service
                // Only the first start intent creates the service; later ones just deliver another
                // startCommand to the same instance.
                boolean created = service == null;
                if (created) service = Robolectric.buildService(VPNService.class, started).create();
                service.withIntent(started).startCommand(0, 1);
                if (created) {
                    // On creation the service is reported running, its binder is fetched once and
                    // registered for future binds, and bindings made earlier are queued to connect
                    // next round.
                    running(true);
                    Intent bind = new Intent(app, VPNService.class);
                    ComponentName name = new ComponentName(app, VPNService.class);
                    binder = service.get().onBind(bind);
                    shadowApp.setComponentNameAndServiceForBindService(name, binder);
                    connecting.addAll(shadowApp.getBoundServiceConnections());
                }
            }
            // Either a stopService call or a stopSelf by the service ends it; the stopped queue is
            // drained by one entry each round.
            boolean stopped = shadowApp.getNextStoppedService() != null;
            if (service != null && (stopped || shadowOf(service.get()).isStoppedBySelf())) {
                service.destroy();
                service = null;
                // Teardown drops pending connections, marks the service not running and makes
                // later binds get no binder. It then tells each bound connection it was
                // disconnected, iterating a copy of the list.
                connecting.clear();
                running(false);
                shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, VPNService.class), null);
                for (android.content.ServiceConnection connection : new java.util.ArrayList<>(shadowApp.getBoundServiceConnections())) {
                    connection.onServiceDisconnected(new ComponentName(app, VPNService.class));
                }
            }
            Thread.sleep(20);
        }
    }

    private void running(boolean on) {
        // Replaces the whole running-services list, so ActivityManager lists VPNService only while
        // it runs here.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, VPNService.class);
        ShadowActivityManager shadow = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        shadow.setServices(on ? Collections.singletonList(info) : Collections.emptyList());
    }
}
