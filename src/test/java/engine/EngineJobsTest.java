/*
 * Robolectric tests attach engine-side handlers to named channels through ChannelConnection and
 * DelegatingAdapter on an EngineMessenger. They then send calls as if from Dart through the
 * MessageRouter and inspect the decoded replies. A one-element envelope is a success, a
 * three-element one beginning with "error" is a failure, a null reply means the method went
 * unhandled, and "none" means no reply came back synchronously. The last tests cover the surface
 * attach, resume and detach lifecycle, and a decoded image header recorded by FlutterJNI.
 */
package engine;

import static org.junit.Assert.*;

import android.graphics.ImageDecoder;
import android.view.View;
import org.robolectric.RuntimeEnvironment;

import app.bridge.DelegatingAdapter;
import app.bridge.LocalizationBinding;
import app.bridge.IntentHandlerPair;
import app.bridge.TextInputBinding;
import app.plugin.ImageHeaderListener;
import channels.DelegateHolder;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.editing.k_2;
import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.plugin.platform.PlatformViewsController;
import messaging.ChannelConfig;
import messaging.ChannelConnection;
import messaging.MethodCallRequest;
import messaging.MethodCallReceiver;
import surface.SurfaceHost;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's part sends each channel its calls through the router and reads the replies. */
@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {
    private MessageRouter router;
    private EngineMessenger messenger;

    @Before
    public void setUp() {
        router = new MessageRouter();
        messenger = new EngineMessenger(router);
    }

    /** Sends a call from "Dart"; returns the decoded envelope, or null for an empty reply. "none" when no reply came. */
    private Object call(String channel, ChannelConfig codec, String method, Object args) {
        // The "none" default separates "no reply" from a null reply. call returns at once, so only
        // replies given synchronously are seen.
        AtomicReference<Object> out = new AtomicReference<>("none");
        router.handleMessageFromDart(channel, codec.encodeMethodCall(new MethodCallRequest(method, args)),
                reply -> out.set(reply == null ? null : codec.decodeEnvelope(reply)));
        return out.get();
    }

    private static JSONArray env(Object o) {
        // Fails with the actual value when the reply is not an envelope.
        assertTrue("expected an envelope, got " + o, o instanceof JSONArray);
        return (JSONArray) o;
    }

    @Test
    public void messengerForwardsHandlersQueuesAndSends() throws Exception {
        taskqueue.TaskQueueHandle queue = messenger.makeBackgroundTaskQueue(ChannelConfig.DEFAULT);
        Thread caller = Thread.currentThread();
        // The handler is bound to the background queue, so its reply is true only when it runs off
        // the calling thread.
        messenger.setMessageHandler("bg", (m, reply) -> reply.reply(ChannelConfig.DEFAULT.encodeSuccessEnvelope(
                Thread.currentThread() != caller)), queue);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<JSONArray> got = new AtomicReference<>();
        router.handleMessageFromDart("bg", ChannelConfig.DEFAULT.encodeMethodCall(new MethodCallRequest("x", null)),
                r -> { got.set(ChannelConfig.DEFAULT.decodeEnvelope(r)); done.countDown(); });
        // The reply arrives from the queue's thread, so the test waits on the latch.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(true, got.get().get(0));

        AtomicReference<String> dart = new AtomicReference<>();
        router.setDartHandler((ch, msg, reply) -> dart.set(ch + ":" + ChannelConfig.DEFAULT.decodeEnvelope(msg)));
        // messenger.send reaches the Dart handler with the channel name and the payload unchanged.
        messenger.send("out", ChannelConfig.DEFAULT.encodeSuccessEnvelope("hi"));
        assertEquals("out:[\"hi\"]", dart.get());
    }

    @Test
    public void textInputCallsAndErrors() throws Exception {
        TextInputPlugin plugin = new TextInputPlugin(null, null, null);
        k_2 handler = new k_2(0, plugin);
        new ChannelConnection(messenger, "flutter/textinput", ChannelConfig.DEFAULT)
                .setCallHandler(new DelegatingAdapter(24, new TextInputBinding(handler)));
        Object r = call("flutter/textinput", ChannelConfig.DEFAULT, "TextInput.setClient",
                new JSONArray("[3,{\"inputType\":{\"name\":\"TextInputType.text\"}}]"));
        assertEquals(1, env(r).length());
        // setClient with client id 3 sets the plugin's input target.
        assertEquals(3, plugin.inputTarget.id);

        r = call("flutter/textinput", ChannelConfig.DEFAULT, "TextInput.setEditableSizeAndTransform",
                new JSONObject("{\"width\":1,\"height\":2,\"transform\":[1,2,3]}"));
        // A three-number transform is rejected with an error envelope and leaves handler.transform
        // unset.
        assertEquals(3, env(r).length());
        assertEquals("error", env(r).get(0));
        assertNull(handler.transform);

        // An unknown TextInput method gets a null reply.
        assertNull(call("flutter/textinput", ChannelConfig.DEFAULT, "TextInput.nope", null));
    }

    @Test
    public void platformViewsCreateUnregisteredAndSurfaceControl() throws Exception {
        PlatformViewsController controller = new PlatformViewsController(RuntimeEnvironment.getApplication());
        controller.flutterJNI = new FlutterJNI();
        // Makes isSurfaceControlEnabled answer true below.
        controller.flutterJNI.surfaceControlEnabled = true;
        new ChannelConnection(messenger, "flutter/platform_views", ChannelConfig.STANDARD)
                .setCallHandler(new DelegatingAdapter(25, new DelegateHolder(new DelegateHolder(controller))));
        JSONArray r = env(call("flutter/platform_views", ChannelConfig.STANDARD, "create",
                new JSONObject("{\"id\":1,\"viewType\":\"web\",\"direction\":0}")));
        // Creating a view of type web with no factory registered fails, and the message names the
        // type.
        assertEquals(3, r.length());
        assertTrue(r.getString(1).contains("unregistered type: web"));
        assertEquals(true, env(call("flutter/platform_views", ChannelConfig.STANDARD, "isSurfaceControlEnabled", null)).get(0));
        // Disposing id 1 still succeeds although its creation failed.
        assertEquals(1, env(call("flutter/platform_views", ChannelConfig.STANDARD, "dispose", new JSONObject("{\"id\":1}"))).length());
    }

    @Test
    public void localizationAndProcessText() throws Exception {
        new ChannelConnection(messenger, "flutter/localization", ChannelConfig.DEFAULT).setCallHandler(new DelegatingAdapter(23,
                new LocalizationBinding(new DelegateHolder(RuntimeEnvironment.getApplication()))));
        // An unknown key gives a null result, while a missing key argument gives an error
        // envelope.
        assertEquals(JSONObject.NULL, env(call("flutter/localization", ChannelConfig.DEFAULT,
                "Localization.getStringResource", new JSONObject("{\"key\":\"no_such_key\"}"))).get(0));
        assertEquals(3, env(call("flutter/localization", ChannelConfig.DEFAULT,
                "Localization.getStringResource", new JSONObject("{}"))).length());

        processtext.TextProcessor tp = new processtext.TextProcessor(RuntimeEnvironment.getApplication().getPackageManager());
        new ChannelConnection(messenger, "flutter/processtext", ChannelConfig.STANDARD)
                .setCallHandler(new DelegatingAdapter(26, new IntentHandlerPair(null, tp)));
        // Querying text actions succeeds with a one-element envelope.
        assertEquals(1, env(call("flutter/processtext", ChannelConfig.STANDARD, "ProcessText.queryTextActions", null)).length());
        JSONArray err = env(call("flutter/processtext", ChannelConfig.STANDARD, "ProcessText.processTextAction",
                new JSONArray("[\"a\",\"t\",false]")));
        // Processing text needs an Activity, and none is bound here.
        assertEquals("Plugin not bound to an Activity", err.get(1));
    }

    @Test
    public void scribeAndNavigationSetUpThroughConstructor() throws Exception {
        // Constructing with the messenger registers the navigation channel, so pushRoute is
        // answered.
        new DelegatingAdapter(messenger, 0);
        assertEquals(1, env(call("flutter/navigation", ChannelConfig.DEFAULT, "pushRoute", "/a")).length());
        DelegatingAdapter scribe = new DelegatingAdapter(messenger, 27);
        // The scribe channel sends no reply until a target is set.
        assertEquals("none", call("flutter/scribe", ChannelConfig.DEFAULT, "Scribe.isFeatureAvailable", null));
        // Once a target is set, the same call is answered with the method name.
        scribe.target = (MethodCallReceiver) (c, res) -> res.success(c.method);
        assertEquals("Scribe.isFeatureAvailable",
                env(call("flutter/scribe", ChannelConfig.DEFAULT, "Scribe.isFeatureAvailable", null)).get(0));
    }

    @Test
    public void surfaceAttachResumeDetach() {
        FlutterRenderer renderer = new FlutterRenderer();
        Object listener = new Object();
        SurfaceHost host = new SurfaceHost(new View(RuntimeEnvironment.getApplication()), listener);
        DelegatingAdapter surface = new DelegatingAdapter(0, host);
        surface.attachToRenderer(renderer);
        surface.resume();
        // resume registers the host's listener on the renderer.
        assertTrue(renderer.listeners.contains(listener));
        surface.detachFromRenderer();
        // Detaching removes the listener, clears the host's renderer and leaves the view fully
        // transparent.
        assertTrue(renderer.listeners.isEmpty());
        assertNull(host.renderer);
        assertEquals(0f, host.view.getAlpha(), 0f);
    }

    @Test
    public void decodedImageHeaderReachesEngine() throws Exception {
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAYAAAC56t6BAAAAEUlEQVR4nGP4z8DwH4QZMBgAoXkL9U3EmgcAAAAASUVORK5CYII=");
        // decodedHeaders is static, so it is cleared before the decode.
        FlutterJNI.decodedHeaders.clear();
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(png)), new ImageHeaderListener(42L));
        assertEquals(1, FlutterJNI.decodedHeaders.size());
        // One entry, starting with the 42 given to the listener and followed by the two values
        // checked.
        assertArrayEquals(new long[] {42, 2, 3}, FlutterJNI.decodedHeaders.get(0));
    }

    @Test
    public void channelsAnswerErrors() throws Exception {
        new ChannelConnection(messenger, "flutter/textinput", ChannelConfig.DEFAULT)
                .setCallHandler(new DelegatingAdapter(24, new TextInputBinding(new k_2(0, new TextInputPlugin(null, null, null)))));
        JSONArray err = env(call("flutter/textinput", ChannelConfig.DEFAULT, "TextInput.setClient",
                new JSONArray("[3,{\"inputType\":{\"name\":\"TextInputType.bogus\"}}]")));
        // An unknown input type is reported in the error message.
        assertTrue(err.getString(1).contains("TextInputType.bogus"));

        new ChannelConnection(messenger, "flutter/platform_views", ChannelConfig.STANDARD).setCallHandler(new DelegatingAdapter(25,
                new DelegateHolder(new DelegateHolder(new PlatformViewsController(RuntimeEnvironment.getApplication())))));
        // A touch call with these two arguments is answered with an error envelope.
        assertEquals(3, env(call("flutter/platform_views", ChannelConfig.STANDARD, "touch", new JSONArray("[1,2]"))).length());
    }
}
