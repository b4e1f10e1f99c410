/*
 * Robolectric tests of the bridge adapters. Each test wraps a platform or library object in
 * DelegatingAdapter or MultiAdapter and asserts on what reaches it: intents and extras, camera
 * presence deltas, permission replies, cipher lookup order, completer settlement, binder
 * transactions, layout arithmetic, reflective listeners, broadcast result codes and store calls.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.*;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;
import app.bridge.*;
import app.plugin.MultiAdapter;
import app.ralsavo.control.PluginResultSupplier;
import camera.*;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.linusu.flutter_web_auth_2.AuthenticationManagementActivity;
import concurrent.Completion;
import identifiers.CameraIdentifier;
import io.flutter.plugin.common.MethodChannel;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import javax.crypto.Cipher;
import kotlin.jvm.JvmClassMappingKt;
import layout.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    private static Context ctx() { return RuntimeEnvironment.getApplication(); }

    /**
     * Each id becomes a CameraIdentifier holding a one-element id list and a null second argument.
     */
    private static List<CameraIdentifier> cams(String... ids) {
        List<CameraIdentifier> out = new ArrayList<>();
        for (String id : ids) out.add(new CameraIdentifier(Collections.singletonList(id), null));
        return out;
    }

    @Test
    public void authBuilderSetsExtrasAndLaunchersStartTheUrl() {
        auth.AuthLauncher launcher = new DelegatingAdapter(0, new IntentHandlerPair(new Intent(Intent.ACTION_VIEW),
                new taskqueue.TaskQueueHandle() {})).enableEphemeralBrowsing().build();
        Intent built = launcher.getIntent();
        assertTrue(built.getBooleanExtra("androidx.browser.auth.extra.LAUNCH_AUTH_TAB", false));
        assertTrue(built.getBooleanExtra("androidx.browser.customtabs.extra.ENABLE_EPHEMERAL_BROWSING", false));
        assertTrue(built.hasExtra("android.support.customtabs.extra.SESSION"));
        List<Object> launched = new ArrayList<>();
        // Records each launch input, so the test can read the intent that would have started the
        // browser.
        ActivityResultLauncher resultLauncher = new ActivityResultLauncher() { @Override public void launch(Object input) { launched.add(input); } };
        AuthenticationManagementActivity activity = Robolectric.buildActivity(AuthenticationManagementActivity.class).get();
        Uri url = Uri.parse("https://auth.example/login");
        launcher.launchWithScheme(activity, resultLauncher, url, "myapp");
        // launchWithScheme is expected to hand the result launcher an intent whose data is the
        // URL.
        assertEquals(url, ((Intent) launched.get(0)).getData());
        common.Holder holder = new common.Holder(new Intent(Intent.ACTION_VIEW));
        holder.second = new Bundle();
        // launchWithHost is expected to start the activity directly instead, so the started intent
        // is read back from the activity shadow.
        new MultiAdapter(0, holder).launchWithHost(activity, resultLauncher, url, "auth.example", "/cb");
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void cameraMonitorAppliesTheDelta() {
        CameraPresenceMonitor monitor = new CameraPresenceMonitor(new repository.CameraIdRepository(), null);
        List<Object> seen = new ArrayList<>();
        monitor.listeners.add(seen::add);
        monitor.changeCallback = (added, removed) -> { seen.add(added); seen.add(removed); };
        DelegatingAdapter observer = new DelegatingAdapter(0, monitor);
        observer.onNewData(cams("A", "B"));
        // Drops the notifications from the first snapshot so only the delta is checked.
        seen.clear();
        observer.onNewData(cams("B", "C"));
        // Going from A,B to B,C, listeners are expected to get the new id list [B, C], and the
        // callback the added set {C} and the removed set {A}.
        assertEquals(Arrays.asList(Arrays.asList("B", "C"), new HashSet<>(cams("C")), new HashSet<>(cams("A"))), seen);
        assertEquals(new HashSet<>(Arrays.asList("B", "C")), monitor.presentIds);
    }

    @Test
    public void cameraMonitorRollsBackNotifiedListenersAndReportsErrors() {
        int[] errors = {0};
        // Each call to the error callback bumps errors[0].
        CameraPresenceMonitor monitor = new CameraPresenceMonitor(new repository.CameraIdRepository(), () -> errors[0]++);
        DelegatingAdapter observer = new DelegatingAdapter(0, monitor);
        observer.onNewData(cams("A", "B"));
        List<List<String>> seen = new ArrayList<>();
        monitor.listeners.add(seen::add);
        // The second listener throws, so the update to C must be undone.
        monitor.listeners.add(ids -> { throw new IllegalStateException("listener"); });
        observer.onNewData(cams("C"));
        // The first listener hears [C], then [A, B] once the failure rolls the change back.
        assertEquals(Arrays.asList(Collections.singletonList("C"), Arrays.asList("A", "B")), seen);
        assertEquals(new HashSet<>(Arrays.asList("A", "B")), monitor.presentIds);
        // After the rollback both the id set and the camera list are back to the first snapshot.
        assertEquals(cams("A", "B"), monitor.knownCameras);
        observer.onError(new RuntimeException("camera"));
        monitor.active.set(false);
        observer.onError(new RuntimeException("camera"));
        // Only the first error is counted; once active is false, errors are no longer reported.
        assertEquals(1, errors[0]);
    }

    @Test
    public void permissionReplyAndCameraManager() {
        List<String> replies = new ArrayList<>();
        MultiAdapter adapter = new MultiAdapter(0, new MethodChannel.Result() {
            @Override public void success(Object r) { replies.add("ok:" + r); }
            @Override public void error(String code, String msg, Object d) { replies.add(code); }
            @Override public void notImplemented() { }
        });
        String prefix = "MOBILE_SCANNER_CAMERA_PERMISSION_";
        // Covers four permission outcomes: null (granted), denied, a request already pending, and
        // an unknown code.
        for (String code : new String[]{null, prefix + "DENIED", prefix + "REQUEST_PENDING", "X"}) adapter.onScanPermissionResult(code);
        // Granted and denied become success replies true and false; pending keeps its own error
        // code; unknown codes map to the generic error.
        assertEquals(Arrays.asList("ok:true", "ok:false", prefix + "REQUEST_PENDING", "MOBILE_SCANNER_GENERIC_ERROR"), replies);
        // Selector 2 on the supplier is expected to yield the camera service.
        assertTrue(new PluginResultSupplier(2, new PluginContextHolder(ctx())).invoke() instanceof CameraManager);
    }

    @Test
    public void cipherSelectionTriesInstalledProvidersThenTheDefault() throws Exception {
        Provider gms = new Provider("GmsCore_OpenSSL", "1.0", "test") {};
        List<Provider> asked = new ArrayList<>();
        // Registers a provider under the name the adapter tries first; the finally block removes
        // it so other tests see the default provider list.
        Security.addProvider(gms);
        try {
            assertTrue(new DelegatingAdapter(0, engine(asked)).getInstance("AES/CBC/PKCS5Padding") instanceof Cipher);
        } finally {
            Security.removeProvider("GmsCore_OpenSSL");
        }
        // The registered provider is asked first and throws, so the adapter must move on.
        assertSame(gms, asked.get(0));
        // The last attempt passes a null provider, which the engine answers with the platform
        // default Cipher.
        assertNull(asked.get(asked.size() - 1));
        assertTrue(new MultiAdapter(0, engine(asked)).getInstance("AES/CBC/PKCS5Padding") instanceof Cipher);
    }

    private static crypto.CipherProvider engine(List<Provider> asked) {
        return (alg, provider) -> {
            asked.add(provider);
            // Any named provider fails; only the null provider returns a cipher.
            if (provider != null) throw new NoSuchAlgorithmException("not here");
            return Cipher.getInstance(alg);
        };
    }

    @Test
    public void futureCallbacksSettleCompleters() throws Exception {
        Completion value = new Completion();
        new DelegatingAdapter(0, value).onSuccess("v");
        assertEquals("v", value.get());
        List<Object> list = new ArrayList<>(Arrays.asList(1, 2));
        Completion listResult = new Completion();
        new MultiAdapter(0, listResult).onSuccess(list);
        // The list passed to onSuccess is copied, so adding 3 afterwards leaves the result at [1,
        // 2].
        list.add(3);
        assertEquals(Arrays.asList(1, 2), listResult.get());
        Completion timeout = new Completion(), other = new Completion();
        // A timeout fails the completer; any other failure settles it with an empty list instead.
        new MultiAdapter(0, timeout).onFailure(new TimeoutException());
        new MultiAdapter(0, other).onFailure(new RuntimeException());
        assertTrue(timeout.isCompletedExceptionally());
        assertEquals(Collections.emptyList(), other.get());
        Completion attached = new Completion();
        futures.ListOfFutures future = new futures.ListOfFutures(new ArrayList<>());
        // attachCompleter stores the completer on the future and returns a description that starts
        // with "ListFuture[".
        assertTrue(((String) new MultiAdapter(0, future).attachCompleter(attached)).startsWith("ListFuture["));
        assertSame(attached, future.completer);
    }

    @Test
    public void oneWayBinderCallAndTaskSuccessReport() throws Exception {
        List<Object> got = new ArrayList<>();
        Binder remote = new Binder() {
            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("svc.Remote");
                // Records code, flags, the callback binder, an int and the bundle's "k" value, in
                // parcel order.
                Collections.addAll(got, code, flags, data.readStrongBinder(), data.readInt(), data.readBundle(getClass().getClassLoader()).getString("k"));
                return true;
            }
        };
        Bundle values = new Bundle();
        values.putString("k", "v");
        tasks.TaskCompletion[] completions = {new tasks.TaskCompletion(), new tasks.TaskCompletion()};
        for (int i = 0; i < 2; i++) {
            got.clear();
            new DelegatingAdapter(new gmsclient.ApiHandle(), new gmsclient.RequestParams(values))
                    .accept(new gmsclient.ApiClient(new gmsclient.ServiceProxy(remote, "svc.Remote")), completions[i]);
            // Index 2, the callback binder, is left out because it is compared by using it below.
            assertEquals(Arrays.asList(2, IBinder.FLAG_ONEWAY, 1, "v"), Arrays.asList(got.get(0), got.get(1), got.get(3), got.get(4)));
            // For round 0 the status is 0 and then 7; for round 1 it is 13 and then 7. The later 7
            // is ignored because a TaskCompletion settles only once.
            for (int code : new int[] {i * 13, 7}) { // the answer, then a late second one
                Parcel status = Parcel.obtain();
                status.writeInt(code);
                status.setDataPosition(0);
                ((IBinder) got.get(2)).transact(1, status, null, 0);
            }
        }
        // Status 0 counts as success: complete with no exception.
        assertTrue(completions[0].isComplete());
        assertNull(completions[0].getException());
        assertTrue(completions[1].isComplete());
        assertTrue(completions[1].getException() instanceof android.os.RemoteException);
        // A nonzero status is reported as a RemoteException that carries that number.
        assertEquals("Remote call failed with status 13", completions[1].getException().getMessage());

        support.TaskRecord record = new support.TaskRecord();
        List<Object> reports = new ArrayList<>();
        // The reporter lambda records the record and the code it receives.
        support.PendingTaskState state = new support.PendingTaskState(new entries.TaskEntry(record), (r, code) -> Collections.addAll(reports, r, code));
        new DelegatingAdapter(0, new reporting.TaskCoordinator(state)).onTaskSuccess(new results.TaskResult());
        assertFalse(state.pending);
        // onTaskSuccess clears pending and reports the entry's record with code 2441.
        assertEquals(Arrays.asList(record, 2441), reports);
    }

    @Test
    public void childBoundsRecyclerRemovalAndSideSheetSpace() {
        RecyclerView host = new RecyclerView(ctx());
        // Top padding 10 and bottom padding 16 give a parent start of 10 and a parent end of 800 -
        // 16 = 784.
        host.setPadding(0, 10, 0, 16);
        View child = new View(ctx());
        ItemLayoutParams params = new ItemLayoutParams(50, 200);
        params.setMargins(0, 8, 0, 6);
        params.decorInsets.set(0, 4, 0, 3);
        host.addView(child, params);
        child.layout(0, 100, 50, 300);
        DelegatingAdapter bounds = new DelegatingAdapter(0, new BaseLayoutManager(host, 800));
        // The child laid out from 100 to 300 starts at 100 - 8 (margin) - 4 (decor inset) = 88 and
        // ends at 300 + 6 + 3 = 309.
        assertEquals(Arrays.asList(10, 784, 88, 309), Arrays.asList(bounds.getParentStart(), bounds.getParentEnd(),
                bounds.getChildStart(child), bounds.getChildEnd(child)));
        View second = new View(ctx());
        host.addView(second);
        // Removing index 0 through the adapter leaves only the second view.
        new DelegatingAdapter(0, host).removeViewAt(0);
        assertEquals(1, host.getChildCount());
        assertSame(second, host.getChildAt(0));
        SideSheetBehavior sheet = new SideSheetBehavior();
        sheet.m = 500; sheet.l = 120; sheet.n = 40;
        DelegatingAdapter space = new DelegatingAdapter(0, sheet);
        // 500 - 120 - 40 = 340.
        assertEquals(340, space.getAvailableSpace());
        sheet.l = 480;
        // With 480 the same sum is -20, and the test expects 0, so the result does not go below
        // zero.
        assertEquals(0, space.getAvailableSpace());
    }

    /**
     * Has the add and remove method shapes the reflective lookup searches for; the consumers list
     * exposes what was registered.
     */
    public static final class WindowComponent {
        public final List<Consumer<Object>> consumers = new ArrayList<>();
        public void addWindowLayoutInfoListener(Activity activity, Consumer<Object> consumer) { consumers.add(consumer); }
        public void removeWindowLayoutInfoListener(Consumer<Object> consumer) { consumers.remove(consumer); }
    }

    @Test
    public void windowLayoutListenerAddedAndRemovedThroughReflection() throws Exception {
        WindowComponent component = new WindowComponent();
        List<Object> infos = new ArrayList<>();
        // The loader is used to build the Consumer proxy. The callback receives values cast to
        // String.
        windowlayout.ListenerSubscription subscription = new DelegatingAdapter(0, getClass().getClassLoader())
                .addWindowLayoutListener(component, value -> { infos.add(value); return kotlin.Unit.INSTANCE; },
                        Robolectric.buildActivity(Activity.class).get(), JvmClassMappingKt.getKotlinClass(String.class));
        // Calling the registered proxy's accept passes the value through to the Kotlin callback.
        component.consumers.get(0).accept("folded");
        assertEquals(Collections.singletonList("folded"), infos);
        // dispose must remove the same proxy object that was added, or the list would not be
        // empty.
        subscription.dispose();
        assertTrue(component.consumers.isEmpty());
    }

    private static ProfileInstallReceiver receiver() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // Gives the receiver a pending ordered result with initial code 0, which setting and
        // reading a result code needs.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 2, true, false, null, 0, 0));
        return receiver;
    }

    @Test
    public void profileInstallResultCodes() {
        ProfileInstallReceiver receiver = receiver();
        DelegatingAdapter callback = new DelegatingAdapter(0, receiver);
        // The failure code is passed through to the broadcast result unchanged.
        callback.onResultReceived(7, new RuntimeException("install"));
        assertEquals(7, receiver.getResultCode());
    }

    @Test
    public void storeObserverAndIterator() {
        kotlinx.coroutines.flow.Flow flow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("stored");
        MultiAdapter delegate = new MultiAdapter(0, new storage.Store() {
            // Applies the transform to "old" at once and returns its value.
            @Override public Object updateData(kotlin.jvm.functions.Function2 t, kotlin.coroutines.Continuation c) { return t.invoke("old", c); }
            @Override public kotlinx.coroutines.flow.Flow getData() { return flow; }
        });
        // updateData is expected to pass the transform through to the store, giving "old!".
        assertEquals("old!", delegate.updateData((value, c) -> value + "!", null));
        assertSame(flow, delegate.getData());
        List<Object> forwarded = new ArrayList<>();
        MultiAdapter observer = new MultiAdapter(0, (Consumer<Object>) forwarded::add);
        observer.onNewData("value");
        // Errors are not forwarded to the consumer; only data values are.
        observer.onError(new RuntimeException("ignored"));
        assertEquals(Collections.singletonList("value"), forwarded);
        // The single-argument form wraps an iterator and delegates next and hasNext to it.
        MultiAdapter iterator = new MultiAdapter(Collections.singletonList("a").iterator());
        assertEquals("a", iterator.next());
        assertFalse(iterator.hasNext());
    }

    @Test
    public void failuresReachTheCallerOrTheCompleter() throws Exception {
        // Every provider and the default fail, so the last NoSuchAlgorithmException reaches the
        // caller.
        try { new DelegatingAdapter(0, engine(new ArrayList<>())).getInstance("NoSuchCipher"); fail(); } catch (NoSuchAlgorithmException expected) { }
        Completion throwing = new Completion() { @Override public boolean set(Object v) { throw new IllegalStateException(); } };
        // set throws, and the adapter is expected to turn that into an exceptional completion
        // rather than let it escape.
        new DelegatingAdapter(0, throwing).onSuccess("v");
        assertTrue(throwing.isCompletedExceptionally());
        MultiAdapter attacher = new MultiAdapter(0, new futures.ListOfFutures(new ArrayList<>()));
        attacher.attachCompleter(new Completion());
        // A second completer on the same future is rejected.
        try { attacher.attachCompleter(new Completion()); fail(); } catch (IllegalStateException expected) { }
        ProfileInstallReceiver receiver = receiver();
        // Data that is not a Throwable fails the cast before any result code is written, so the
        // code stays at its initial 0.
        try { new DelegatingAdapter(0, receiver).onResultReceived(8, "not a throwable"); fail(); } catch (ClassCastException expected) { }
        assertEquals(0, receiver.getResultCode());
    }
}
