/*
 * Robolectric tests drive the plugin the way a Flutter host would. Each call is encoded as a
 * method call and routed through a MessageRouter to the plugin's channel, and the test waits for
 * the decoded reply envelope. Events pushed toward Dart go into one of two lists, depending on
 * whether their channel ends in "/logs". pump plays Android's part for VPNService: it drains
 * started-service intents, then builds, starts and destroys the service. running then hands the
 * binder, or its loss, to the plugin's bound connections. Most tests call listen before starting
 * so that status and log events are captured, and they rely on pump to advance main-looper work
 * and the service lifecycle.
 */
package com.tecclub.flutter_ralsavo;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.*;
import android.system.*;
import app.ralsavo.control.*;
import com.tecclub.flutter_ralsavo.bg.VPNService;
import engine.*;
import io.nekohasekai.libbox.*;
import messaging.*;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import platform.AppContext;
import vpn.dns.VpnDnsTransport;

import java.io.FileDescriptor;
import java.security.PublicKey;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The plugin's jobs, run through the plugin as its host joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PluginJobsTest.NetworkRequests.class)
public class PluginJobsTest {
    /**
     * One tun inbound and two direct outbounds tagged home and office. Those tags are the server
     * names switchServer is given, and they appear in the configuration log line checked in the
     * first test.
     */
    private static final String CONFIG = "{\"inbounds\":[{\"type\":\"tun\",\"address\":[\"172.19.0.1/30\"]}],"
            + "\"outbounds\":[{\"type\":\"direct\",\"tag\":\"home\"},{\"type\":\"direct\",\"tag\":\"office\"}]}";
    private static final String SVC = "flutter_ralsavo";
    private static final ChannelConfig CC = ChannelConfig.DEFAULT;
    private Application app;
    private MessageRouter router;
    private FlutterRalsavoPlugin plugin;
    private ServiceController<VPNService> service;
    /**
     * Connections waiting for onServiceConnected. running fills this list when a binder appears,
     * and pump delivers to it and clears it on its next pass, after Robolectric's queued callbacks
     * have run.
     */
    private final List<ServiceConnection> connecting = new ArrayList<>();
    /**
     * Synchronized because the Dart handler may add events from plugin threads while a test reads
     * them. find and statuses also lock the list while iterating.
     */
    private final List<Object> status = Collections.synchronizedList(new ArrayList<>());
    private final List<Object> logs = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        // Stops Robolectric from disconnecting a connection on unbind, so onServiceDisconnected
        // comes only from running(null) when pump destroys the service.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        PluginGlobals.appContext = null; // a fresh process for every test
        PluginGlobals.initialized = false;
        router = new MessageRouter();
        // Element 0 of each pushed envelope is the event: a JSONObject on the status channel, and
        // a log line on the logs channel.
        router.setDartHandler((channel, message, reply) ->
                (channel.endsWith("/logs") ? logs : status).add(CC.decodeEnvelope(message).opt(0)));
        plugin = new FlutterRalsavoPlugin();
        plugin.onAttachedToEngine(app, new EngineMessenger(router));
    }

    @After
    public void detach() {
        plugin.onDetachedFromEngine();
        if (service != null) service.destroy();
    }

    /**
     * Pairs alternating arguments into keys and values: args("a", 1) gives {"a":1}, and args()
     * gives an empty object. An odd count would index past the end.
     */
    private static JSONObject args(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /**
     * Returns at once with a holder that is filled when the reply arrives, possibly on another
     * thread. A null reply is stored as an empty array so the holder still becomes non-null.
     */
    private AtomicReference<JSONArray> send(String channel, String method, Object args) {
        AtomicReference<JSONArray> out = new AtomicReference<>();
        router.handleMessageFromDart(channel, CC.encodeMethodCall(new MethodCallRequest(method, args)),
                reply -> out.set(reply == null ? new JSONArray() : CC.decodeEnvelope(reply)));
        return out;
    }

    /** Calls a method; the answer is its result or its error code. */
    private Object r(String method, Object args) throws Exception {
        // Waits up to 5 s. opt(0) is then the result of a success envelope, the error code of an
        // error envelope, or null for an empty reply.
        AtomicReference<JSONArray> out = send(SVC, method, args);
        until(() -> out.get() != null, 5000);
        assertNotNull(method + " not answered", out.get());
        return out.get().opt(0);
    }

    private void listen() throws Exception {
        send(SVC + "/status", "listen", null);
        send(SVC + "/logs", "listen", null);
        // Lets the subscriptions take effect so the current status, Stopped before any start,
        // reaches the list.
        pump(200);
    }

    private static Object find(List<Object> events, String key, String value) {
        synchronized (events) {
            // For JSONObject events the given key must equal value exactly. Any other event
            // matches when its text contains value, which is why logged passes a null key.
            for (Object e : events)
                if (e instanceof JSONObject ? value.equals(((JSONObject) e).optString(key)) : String.valueOf(e).contains(value)) return e;
        }
        return null;
    }

    private boolean hasStatus(String name) { return find(status, "status", name) != null; }
    private JSONObject event(String type) { return (JSONObject) find(status, "type", type); }
    private boolean logged(String text) { return find(logs, null, text) != null; }
    /**
     * Assumes the newest status entry is a JSONObject; optString gives "" when it has no status
     * field.
     */
    private String lastStatus() { return ((JSONObject) status.get(status.size() - 1)).optString("status"); }

    private List<String> statuses() {
        List<String> names = new ArrayList<>();
        synchronized (status) {
            // Keeps only entries of type "status" and skips alert and traffic events; the cast
            // assumes every entry in the list is a JSONObject.
            for (Object e : status) if ("status".equals(((JSONObject) e).optString("type"))) names.add(((JSONObject) e).optString("status"));
        }
        return names;
    }

    private void start(JSONObject args) throws Exception {
        assertEquals(true, r("saveConfig", args("config", CONFIG)));
        startSaved(args);
    }

    private void startSaved(JSONObject args) throws Exception {
        assertEquals(true, r("startVpn", args));
        // Stops waiting either on Started or on an alert once pump has already torn the service
        // down, so a refused start returns without waiting the full 5 s.
        until(() -> hasStatus("Started") || event("alert") != null && service == null, 5000);
    }

    private void until(BooleanSupplier done, long millis) throws Exception {
        // Polls with 20 ms pumps until the condition holds or time runs out, then pumps once more
        // to deliver work triggered by the last change. It does not fail on timeout; callers
        // assert afterwards.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) pump(20);
        pump(20);
    }

    /** Lets time pass on the main looper and plays Android's part for VPNService (as HostExample). */
    private void pump(long millis) throws InterruptedException {
        ShadowApplication sa = shadowOf(app);
        long end = System.currentTimeMillis() + millis;
        do {
            // Runs queued main-looper tasks first so the plugin's start, stop and bind requests
            // are recorded before they are handled below.
            shadowOf(Looper.getMainLooper()).idle();
            // bindings made while it was down connect after Robolectric's queued callback (none wait once it is gone)
            for (ServiceConnection c : connecting) c.onServiceConnected(new ComponentName(app, VPNService.class), service.get().onBind(null));
            connecting.clear();
            for (Intent started; (started = sa.getNextStartedService()) != null; ) {
                if (started.getAction() == null) continue; // a bind starts nothing
                // Only the first start intent builds and creates the service. Later intents reach
                // the same instance as further onStartCommand calls, as a restart while Started
                // does.
                boolean created = service == null;
                if (created) service = Robolectric.buildService(VPNService.class, started).create();
                service.withIntent(started).startCommand(0, 1);
                if (created) running(service.get().onBind(new Intent(app, VPNService.class))); // after onStartCommand, as Android
            }
            // Either a stopService call or stopSelf ends the service: it is destroyed and
            // forgotten, and running(null) reports it gone.
            if (service != null && (sa.getNextStoppedService() != null || shadowOf(service.get()).isStoppedBySelf())) {
                service.destroy();
                service = null;
                running(null);
            }
            // The real sleep lets plugin background threads progress between looper passes.
            // do-while guarantees at least one pass, however short the interval.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Lists the service as running (binder set) or not, and tells the plugin's bindings (at the next pump if it runs). */
    private void running(IBinder binder) {
        ComponentName name = new ComponentName(app, VPNService.class);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = name;
        // The ActivityManager shadow reports the service as running when a binder is given, and an
        // empty list otherwise.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(binder != null ? List.of(info) : List.of());
        // Later bindService calls receive this binder, or null once the service is gone.
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        connecting.clear();
        // Iterates over a copy because the callbacks may bind or unbind and change the shadow's
        // list.
        for (ServiceConnection c : new ArrayList<>(shadowOf(app).getBoundServiceConnections()))
            if (binder != null) connecting.add(c); else c.onServiceDisconnected(name);
    }

    @Test // with a restart while Started and a second log listen
    public void startReportsStartedWithStatusLogsAndTraffic() throws Exception {
        listen();
        assertTrue(hasStatus("Stopped"));
        start(args());
        assertTrue(hasStatus("Starting") && hasStatus("Started"));
        assertEquals("Started", r("getStatus", null));
        until(() -> logged("VPN service started") && event("traffic") != null, 5000);
        // Both outbound tags of CONFIG and its tun address must appear in the logs.
        assertTrue(logged("Configuration: 2 outbound(s): home, office") && logged("Tun address: 172.19.0.1/30"));
        assertTrue(event("traffic").has("uplinkTotal"));
        status.clear();
        // A second startVpn while Started must report exactly Starting then Started, with no
        // Stopped in between.
        startSaved(args());
        until(() -> statuses().size() > 1, 3000);
        assertEquals(List.of("Starting", "Started"), statuses());
        send(SVC + "/logs", "cancel", null);
        pump(200);
        logs.clear();
        // Logs were cleared before this listen, so the line can only come from the plugin's
        // buffer, and it must arrive once rather than duplicated.
        send(SVC + "/logs", "listen", null);
        pump(500);
        assertEquals(1, Collections.frequency(logs, "VPN service started"));
        assertEquals(1, Collections.frequency(plugin.logBuffer, "VPN service started"));
    }

    @Test
    public void stopClosesServiceAndAnswersEveryStopCall() throws Exception {
        listen();
        start(args());
        shadowOf(app).clearBroadcastIntents();
        // Both stop calls are sent before any pump, so both are pending on the same stop.
        AtomicReference<JSONArray> first = send(SVC, "stopVpn", null), second = send(SVC, "stopVpn", null);
        Thread.sleep(300); // the stop stays in progress: its broadcast is not delivered yet
        assertEquals(1, shadowOf(app).getBroadcastIntents().size()); // one SERVICE_CLOSE: one stop job
        until(() -> first.get() != null && second.get() != null, 3000);
        // Both callers receive true once the service is destroyed.
        assertTrue(first.get().getBoolean(0) && second.get().getBoolean(0));
        assertNull(service);
        assertEquals("Stopped", r("getStatus", null));
        assertEquals(true, r("stopVpn", null)); // not running: answered at once
    }

    @Test
    public void switchServerThroughBinder() throws Exception {
        listen();
        // Without a running service the call fails with VPN_NOT_RUNNING; without serverName it
        // fails with INVALID_ARGUMENT.
        assertEquals("VPN_NOT_RUNNING", r("switchServer", args("serverName", "home")));
        assertEquals("INVALID_ARGUMENT", r("switchServer", args()));
        start(args());
        assertEquals(true, r("switchServer", args("serverName", "office")));
        // Unknown tags fail to reload, and so does the premium request with this lease. The check
        // below shows the selected server stays office after both failures.
        assertEquals("RELOAD_FAILED", r("switchServer", args("serverName", "nowhere")));
        assertEquals("RELOAD_FAILED", r("switchServer", args("serverName", "home",
                "requiresPremium", true, "accessLease", "a.b.c", "expectedHwid", "hw1")));
        assertEquals("office", service.get().getSelectedServer());
    }

    @Test // a refused lease at start
    public void premiumStartWithBadLeaseAlertsAndStops() throws Exception {
        listen();
        start(args("requiresPremium", true, "accessLease", "a.b.c", "expectedHwid", "hw1"));
        JSONObject alert = event("alert");
        // Alert code 1 here, against 0 for the empty configuration case below.
        assertEquals(1, alert.getInt("alert"));
        assertTrue(alert.getString("message"), alert.getString("message").startsWith("Failed to start service: access lease refused"));
        assertEquals("Stopped", lastStatus());
        assertFalse(hasStatus("Started"));
        assertEquals("Stopped", r("getStatus", null));
    }

    @Test // nothing saved
    public void startWithoutConfigAlertsEmptyConfiguration() throws Exception {
        listen();
        startSaved(args());
        JSONObject alert = event("alert");
        assertEquals(0, alert.getInt("alert"));
        assertEquals("Empty configuration", alert.getString("message"));
        assertEquals("Stopped", lastStatus());
    }

    @Test
    public void configSavedAndRead() throws Exception {
        // A config never saved reads back as an empty string.
        assertEquals("", r("getConfig", null));
        assertEquals(true, r("saveConfig", args("config", CONFIG)));
        assertEquals(CONFIG, r("getConfig", null));
        assertEquals("INVALID_ARGUMENT", r("saveConfig", args()));
    }

    @Test
    public void installedAppsSortedWithoutOwnAndAndroidPackages() throws Exception {
        // The label is the text after the first dot: zeta, settings, alpha and Beta. The expected
        // order alpha, Beta, zeta is not plain character order, where uppercase sorts first.
        for (String p : List.of("org.zeta", "com.android.settings", "org.alpha", "net.Beta")) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p;
            info.applicationInfo.nonLocalizedLabel = p.substring(p.indexOf('.') + 1);
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        JSONArray apps = (JSONArray) r("getInstalledApps", null);
        assertEquals(3, apps.length()); // not this app, not com.android.*
        for (int i = 0; i < 3; i++) assertEquals(List.of("alpha", "Beta", "zeta").get(i), apps.getJSONObject(i).getString("appName"));
    }

    /** The system resolver refusing every query (Robolectric has no native resolver). */
    @Implements(className = "android.net.NetworkUtils", isInAndroidSdk = false)
    public static class ResolverDown {
        @Implementation
        protected static FileDescriptor resNetworkSend(int netId, byte[] m, int len, int flags) throws ErrnoException {
            // ENONET makes both resolver calls fail, so the transport gets no answer from the
            // system.
            throw new ErrnoException("resNetworkSend", OsConstants.ENONET);
        }

        @Implementation
        protected static FileDescriptor resNetworkQuery(int netId, String n, int c, int t, int flags) throws ErrnoException {
            throw new ErrnoException("resNetworkQuery", OsConstants.ENONET);
        }
    }

    @Test
    @Config(shadows = ResolverDown.class)
    public void dnsFailureGivesRcode3AndNoDefaultInterface() throws Exception {
        List<Integer> indexes = new ArrayList<>();
        // With no default network, the registered listener gets exactly one publication, carrying
        // index -1.
        VpnDnsTransport.Companion.setDefaultNetwork(null);
        VpnDnsTransport.publishDefaultInterface((name, index, expensive, constrained) -> indexes.add(index));
        VpnDnsTransport.publishDefaultInterface(null);
        assertEquals(List.of(-1), indexes);
        // An active network routes the queries into the shadowed resolver.
        VpnDnsTransport.Companion.setDefaultNetwork(app.getSystemService(ConnectivityManager.class).getActiveNetwork());
        ExchangeContext exchange = new ExchangeContext(), lookup = new ExchangeContext();
        VpnDnsTransport dns = VpnDnsTransport.Companion.getInstance();
        // Both queries run on another thread, and the join is bounded at 10 s. The 12-byte message
        // is just the size of a DNS header.
        Thread t = new Thread(() -> { dns.exchange(exchange, new byte[12]); dns.lookup(lookup, "ip4", "example.invalid"); });
        t.start();
        t.join(10000);
        // Reset so the shared transport carries no network into later tests.
        VpnDnsTransport.Companion.setDefaultNetwork(null);
        // Both failures are reported as rcode 3, which is NXDOMAIN in DNS.
        assertEquals(List.of(3, 3), List.of(exchange.getErrorCode(), lookup.getErrorCode()));
        // Passes only when the exchange has no raw result and the lookup has no addresses.
        assertNull(exchange.getRawResult() == null ? lookup.getAddresses() : "answer");
    }

    /** The network requests of this sandbox, whichever test made them. */
    @Implements(ConnectivityManager.class)
    public static class NetworkRequests extends ShadowConnectivityManager {
        static final List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>();

        @Implementation
        protected void requestNetwork(NetworkRequest r, ConnectivityManager.NetworkCallback c, Handler h) {
            // Only records the callback; no network is delivered unless a test invokes it.
            callbacks.add(c);
        }
    }

    @Test
    public void networkChangePublishedOncePerRunningService() throws Exception {
        listen();
        // Three start cycles, of which the first two are stopped, so callbacks from stopped
        // services remain recorded alongside the live one.
        for (int i = 0; i < 3; i++) {
            status.clear();
            start(args());
            pump(200);
            if (i < 2) assertEquals(true, r("stopVpn", null));
        }
        List<Integer> published = new ArrayList<>();
        VpnDnsTransport.publishDefaultInterface((name, index, expensive, constrained) -> published.add(index));
        // Drops any publication made when the listener was registered.
        published.clear();
        NetworkRequests.callbacks.forEach(c -> c.onAvailable(ShadowNetwork.newInstance(99)));
        // Exactly one publication shows that only one of the recorded callbacks published for the
        // new network.
        assertEquals(List.of(-1), published);
    }

    @Test
    public void interfacesListedThroughIterator() throws Exception {
        List<String> expected = new ArrayList<>(), listed = new ArrayList<>();
        // The JDK's own enumeration gives the expected names, indexes and order.
        for (java.net.NetworkInterface n : Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) expected.add(n.getName() + "#" + n.getIndex());
        // Built directly without pump; detach destroys it.
        service = Robolectric.buildService(VPNService.class).create();
        for (NetworkInterfaceIterator it = service.get().getInterfaces(); it.hasNext(); ) {
            NetworkInterface n = it.next();
            listed.add(n.name + "#" + n.index);
        }
        assertEquals(expected, listed);
    }

    @Test
    public void processSetupGivesContextAndServices() throws Exception {
        // Lets the plugin's main-looper setup run before the globals are read.
        pump(100);
        assertSame(app, AppContext.get());
        assertTrue(PluginGlobals.lazyPowerManager.getValue() instanceof PowerManager);
        assertTrue(PluginGlobals.lazyConnectivityManager.getValue() instanceof ConnectivityManager);
        assertNotNull(PluginGlobals.lazyPackageManager.getValue());
        // The supplier created with 4 yields an EC public key.
        assertEquals("EC", ((PublicKey) new SystemServiceSupplier(4).invoke()).getAlgorithm());
    }
}
