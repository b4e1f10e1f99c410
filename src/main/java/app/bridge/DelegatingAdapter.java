/*
 * A single adapter class stands in for many small callback and bridge objects: each instance holds
 * a kind tag and one target object, and each interface method casts target to the type it needs
 * and forwards the work to it. The methods cover Flutter channel messaging and method-call
 * dispatch, renderer attach and detach, text-input, platform-view, process-text and spell-check
 * calls, layout measurements, a future completer, a binder request, cipher lookup, camera presence
 * updates and reflective window-layout listeners. Only onMethodCall reads kind, and it picks a
 * handler family from it. A caller must construct the adapter with a target that matches the
 * methods it will call, because a mismatched target fails at the cast.
 */
package app.bridge;

import camera.CameraListener;
import camera.CameraPresenceMonitor;
import camera.DeferredTask;
import camera.PrimaryCameraListener;
import core.DataObserver;

import layout.BaseLayoutManager;
import layout.ChildBoundsCallback;
import layout.ItemLayoutParams;

import support.DiagnosticResultCallback;
import support.PendingTaskState;
import support.TaskRecord;
import support.TaskSource;
import support.TaskSuccessListener;
import support.ValueHolder;

import surface.RendererSurface;
import surface.SurfaceHost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.C_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase_Impl;

import auth.AuthIntentBuilder;
import auth.AuthLauncher;
import auth.DefaultAuthLauncher;

import binder.BaseProxy;
import binder.ParcelHelper;

import callbacks.ErrorNotifier;
import callbacks.RemoteCall;

import channels.DelegateHolder;
import channels.EditingState;
import channels.InputConfiguration;
import io.flutter.plugin.common.MethodChannel.Result;
import channels.ScribeCallHandler;
import channels.TextInputKind;

import collections.ReversedListIterator;
import collections.ReversedListView;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

import concurrent.Completion;

import crypto.CipherProvider;
import crypto.CipherSource;

import engine.EngineMessenger;
import engine.MessageRouter;

import futures.FutureListener;

import gmsclient.ApiClient;
import gmsclient.ApiHandle;
import gmsclient.RequestParams;
import gmsclient.ResultCallbackStub;
import gmsclient.ServiceProxy;

import identifiers.CameraIdentifier;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.editing.SpellCheckPlugin;
import io.flutter.plugin.editing.k_2;
import io.flutter.plugin.editing.InputTargetType;
import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.view.v_2;
import io.nekohasekai.libbox.NetworkInterface;
import io.nekohasekai.libbox.NetworkInterfaceIterator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.NoSuchPaddingException;

import telvatec.LogController;

import logging.DebugLog;

import messaging.ChannelConfig;
import messaging.ChannelConnection;
import messaging.EventStreamHandler;
import messaging.MessageHandler;
import messaging.MessageTransport;
import messaging.MethodCallReceiver;
import messaging.MethodCallRequest;
import messaging.ReplyCallback;
import messaging.StreamSink;

import navigation.NavigationCallHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import plugins.PlatformHandler;

import processtext.TextProcessor;

import reporting.TaskCoordinator;

import repository.CameraIdRepository;

import results.TaskResult;

import interop.ServiceStatus;

import taskqueue.TaskQueueHandle;

import tasks.TaskCompletion;

import viewcompat.InsetsSnapshot;
import viewcompat.RootInsetsReader;
import viewcompat.ViewCompatState;

import windowlayout.ConsumerInvocationHandler;
import windowlayout.ListenerSubscription;

/**
 * Implements fourteen interfaces at once. None of them can be used safely on its own, because
 * every method that reads target assumes the concrete type that the matching constructor or caller
 * stored there.
 */
public final class DelegatingAdapter implements AuthIntentBuilder, DataObserver, MessageTransport, NetworkInterfaceIterator, FutureListener, RemoteCall, ChildBoundsCallback, v_2, DiagnosticResultCallback, RendererSurface, EventStreamHandler, CipherSource, TaskSuccessListener, MethodCallReceiver {

    /**
     * Tag read only by onMethodCall. Values 22 to 28 choose a channel handler family, and any
     * value not listed there falls into the text-input branch. The constructors set 0, 2, 4, 6, 12
     * or 14 themselves, or store a value supplied by the caller.
     */
    public final int kind;

    /**
     * Delegate that receives each forwarded call. It is not final, and the messenger constructor
     * leaves it null on its scribe branch, so methods that read it must only be reached on
     * instances whose target was set.
     */
    public Object target;

    /**
     * General constructor. The caller picks both the tag and the delegate, so the two must agree
     * with the methods that will later be called.
     */
    public DelegatingAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A throw from set is passed to setException on the same completer instead of reaching the
     * caller.
     */
    @Override
    public void onSuccess(Object value) {
        // Completer shared with onFailure. Success and failure both end on the same object, so one
        // adapter instance forwards a single future's outcome.
        Completion completer = (Completion) this.target;
        try {
            completer.set(value);
        } catch (Throwable th) {
            completer.setException(th);
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Both arguments arrive untyped. obj is the connected client and obj2 is the completion
        // that the reply should settle.
        BaseGmsClient client = (ApiClient) obj;
        TaskCompletion completion = (TaskCompletion) obj2;
        // The completion is wrapped in a binder stub, and the stub is written into the parcel
        // below. The remote reply reaches the completion only through this stub.
        ResultCallbackStub callbackStub = new ResultCallbackStub(1, completion);
        BaseProxy proxy = (ServiceProxy) client.getService();
        RequestParams params = (RequestParams) this.target;
        // The parcel is written in a fixed sequence: interface token, callback binder, request
        // parcelable, then a null binder. Parcel fields are read back positionally, so inserting
        // or reordering a write shifts every field after it.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        int marker = ParcelHelper.classMarker;
        parcel.writeStrongBinder(callbackStub);
        ParcelHelper.writeParcelable(parcel, params);
        parcel.writeStrongBinder(null);
        // Sent with transaction code 2 through transactOneway. Nothing is read back here, and the
        // outcome arrives only through the callback stub.
        proxy.transactOneway(parcel, 2);
    }

    /**
     * The two-argument form passes a null task queue, so the router chooses its default queue for
     * the handler.
     */
    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        ((MessageRouter) this.target).setMessageHandler(channel, handler, null);
    }

    @Override
    public AuthLauncher build() {
        // target must be a pair whose intent field holds an Intent. enableEphemeralBrowsing writes
        // to that same Intent, so it has to run before build to have an effect.
        IntentHandlerPair pair = (IntentHandlerPair) this.target;
        Intent intent = (Intent) pair.intent;
        intent.putExtra("androidx.browser.auth.extra.LAUNCH_AUTH_TAB", true);
        // The session extra is added only when absent, so a session the caller already placed on
        // the intent is kept. A key mapped to a null binder still counts as present on later
        // builds.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        // The pair's handler must be non-null. A null handler throws here, before any launcher is
        // made.
        Objects.requireNonNull((TaskQueueHandle) pair.handler);
        intent.putExtras(new Bundle());
        // The launch action captures the intent itself, so extras added after build returns still
        // reach the launch.
        k_2 launchAction = new k_2(5, intent);
        return new DefaultAuthLauncher(0, launchAction);
    }

    /**
     * Three-argument send forwards the reply callback, so the router can deliver a reply to it.
     */
    @Override
    public void send(String channel, ByteBuffer message, ReplyCallback callback) {
        ((MessageRouter) this.target).send(channel, message, callback);
    }

    @Override
    public int getParentEnd() {
        BaseLayoutManager layoutManager = (BaseLayoutManager) this.target;
        // Lower bound for child layout: the laid-out height minus the bottom padding. For example,
        // a height of 800 with padding 24 gives 776, which pairs with getParentStart for the top
        // bound.
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    @Override
    public void detachFromRenderer() {
        // Works on the SurfaceHost's renderer field, which attachToRenderer and resume also read.
        SurfaceHost surfaceHost = (SurfaceHost) this.target;
        // Hides the view at once instead of removing it, so the surface stays in the hierarchy but
        // draws nothing visible.
        surfaceHost.view.setAlpha(0.0f);
        FlutterRenderer renderer = surfaceHost.renderer;
        if (renderer != null) {
            // Unregisters the UI-displaying listener so the old renderer stops calling back into
            // this host.
            renderer.removeIsDisplayingFlutterUiListener(surfaceHost.uiListener);
        }
        // With the renderer cleared, a later resume does nothing until attachToRenderer supplies a
        // new one.
        surfaceHost.renderer = null;
    }

    @Override
    public AuthIntentBuilder enableEphemeralBrowsing() {
        ((Intent) ((IntentHandlerPair) this.target).intent).putExtra("androidx.browser.customtabs.extra.ENABLE_EPHEMERAL_BROWSING", true);
        // Returns this so calls can be chained. The flag is written into the shared intent
        // immediately, not when build runs.
        return this;
    }

    @Override
    public int getChildStart(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Outer top of a child: view top minus the decoration inset minus the top margin. For
        // example, top 100, inset 8 and margin 4 give 88, which mirrors getChildEnd.
        return view.getTop() - layoutParams.decorInsets.top - layoutParams.topMargin;
    }

    /**
     * Passes the caller's task queue through, so the handler can run on a background queue made by
     * makeBackgroundTaskQueue.
     */
    @Override
    public void setMessageHandler(String channel, MessageHandler handler, TaskQueueHandle taskQueue) {
        ((MessageRouter) this.target).setMessageHandler(channel, handler, taskQueue);
    }

    @Override
    public boolean hasNext() {
        // target is the iterator from the Iterator constructor. hasNext and next together walk it
        // without copying.
        return ((Iterator) this.target).hasNext();
    }

    /**
     * A null callback means any reply from the other side is not delivered to the sender.
     */
    @Override
    public void send(String channel, ByteBuffer message) {
        ((MessageRouter) this.target).send(channel, message, null);
    }

    @Override
    public void onTaskSuccess(Object result) {
        TaskResult taskResult = (TaskResult) result;
        PendingTaskState state = ((TaskCoordinator) this.target).state;
        TaskRecord record;
        // pending is cleared and the record is read under the state's lock, so the pair is
        // consistent with other code that locks the same state.
        synchronized (state) {
            state.pending = false;
            record = state.entry.record;
        }
        // Reporting runs outside the lock, and only when a record was present. The code 2441 is
        // passed through as-is.
        if (record != null) {
            state.reporter.report(record, 2441);
        }
    }

    @Override
    public void onListen(StreamSink sink) {
        ((FlutterRalsavoPlugin) this.target).logEventSink = sink;
        LinkedList logBuffer = ((FlutterRalsavoPlugin) this.target).logBuffer;
        FlutterRalsavoPlugin flutterRalsavoPlugin = (FlutterRalsavoPlugin) this.target;
        // The buffered logs are snapshotted under the buffer's own lock, and delivery is posted to
        // the main looper. The copy keeps later additions to the buffer from changing the batch
        // being sent.
        synchronized (logBuffer) {
            if (!flutterRalsavoPlugin.logBuffer.isEmpty()) {
                List bufferedLogs = CollectionsKt.toList(flutterRalsavoPlugin.logBuffer);
                new Handler(Looper.getMainLooper()).post(new DeferredTask(6, bufferedLogs, flutterRalsavoPlugin));
            }
        }
        // Reconnects only while the service status is Started. The nested checks reduce to
        // connecting when a client exists and its session is not connected, so a null client does
        // nothing.
        if (((FlutterRalsavoPlugin) this.target)._vpnStatus.getValue() == ServiceStatus.Started) {
            LogController logController = ((FlutterRalsavoPlugin) this.target).logClient;
            if (logController == null || (!logController.session.isConnected())) {
                LogController logController2 = ((FlutterRalsavoPlugin) this.target).logClient;
                if (logController2 != null) {
                    logController2.connect();
                }
            }
        }
    }

    @Override
    public void resume() {
        // Counterpart of detachFromRenderer. It re-adds the listener to whatever renderer is
        // currently stored.
        SurfaceHost surfaceHost = (SurfaceHost) this.target;
        FlutterRenderer renderer = surfaceHost.renderer;
        // After detachFromRenderer the renderer is null, so resume does nothing until
        // attachToRenderer runs again.
        if (renderer != null) {
            renderer.addIsDisplayingFlutterUiListener(surfaceHost.uiListener);
        }
    }

    @Override
    public Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        CipherProvider cipherProvider = (CipherProvider) this.target;
        // Two provider names are tried in this order, and providers that are not installed are
        // skipped in the loop below.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList providers = new ArrayList();
        // The bound 2 equals the length of providerNames, so every name is looked up once.
        for (int i = 0; i < 2; i++) {
            String providerName = providerNames[i];
            Provider provider = Security.getProvider(providerName);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Iterator iterator = providers.iterator();
        Exception firstError = null;
        // The first provider that returns an instance wins. An exception from one provider only
        // moves on to the next.
        while (iterator.hasNext()) {
            try {
                return cipherProvider.getInstance(algorithm, (Provider) iterator.next());
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        // Reached when no listed provider is installed or every one threw. The lookup is then
        // repeated with a null provider.
        return cipherProvider.getInstance(algorithm, null);
    }

    @Override
    public void onResultReceived(int code, Object data) {
        // For codes 6, 7 and 8, data must be a Throwable, otherwise this cast throws before the
        // result code is set.
        if (code == 6 || code == 7 || code == 8) {
            Throwable error = (Throwable) data;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public NetworkInterface next() {
        // Each element of the wrapped iterator must be a NetworkInterface, otherwise the cast
        // throws here.
        return (NetworkInterface) ((Iterator) this.target).next();
    }

    @Override
    public View getChildAt(int index) {
        // Plain pass-through to the layout manager, used together with the parent and child bound
        // methods.
        return ((BaseLayoutManager) this.target).getChildAt(index);
    }

    @Override
    public void onCancel() {
        // Undoes onListen: the sink is cleared so logs are no longer pushed to it, and the log
        // client is disconnected if one exists.
        FlutterRalsavoPlugin flutterRalsavoPlugin = (FlutterRalsavoPlugin) this.target;
        flutterRalsavoPlugin.logEventSink = null;
        LogController logController = flutterRalsavoPlugin.logClient;
        if (logController != null) {
            logController.disconnect();
        }
    }

    /**
     * error must be non-null. Errors are reported only while the monitor is active.
     */
    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "t");
        CameraPresenceMonitor monitor = (CameraPresenceMonitor) this.target;
        // active is an atomic flag, so the check reads its current value without locking the
        // monitor.
        if (monitor.active.get()) {
            DebugLog.log("CameraPresencePrvdr");
            ErrorNotifier errorNotifier = monitor.errorNotifier;
            if (errorNotifier != null) {
                errorNotifier.notifyError();
            }
        }
    }

    @Override
    public void onMethodCall(MethodCallRequest call, Result result) {
        // Only the transform loop in setEditableSizeAndTransform uses index, which counts from 0
        // to 16.
        int index = 0;
        switch (this.kind) {
            case 22:
                Objects.requireNonNull((PlatformHandler) this.target);
                break;
            case 23: {
                // Localization calls. When the plugin is null the method returns without answering
                // result.
                LocalizationBinding localizationBinding = (LocalizationBinding) this.target;
                if (((DelegateHolder) localizationBinding.plugin) != null) {
                    String method = call.method;
                    Objects.requireNonNull(method);
                    if (method.equals("Localization.getStringResource")) {
                        JSONObject arguments = (JSONObject) call.arguments;
                        String locale = null;
                        try {
                            String key = arguments.getString("key");
                            // locale is optional. When it is absent, null is passed, and a missing
                            // key makes getString throw.
                            if (arguments.has("locale")) {
                                locale = arguments.getString("locale");
                            }
                            String resource = ((DelegateHolder) localizationBinding.plugin).getStringResource(key, locale);
                            result.success(resource);
                        } catch (JSONException e) {
                            // JSON errors, such as a missing key, become an error reply carrying
                            // the exception message.
                            result.error("error", e.getMessage(), null);
                        }
                    } else {
                        result.notImplemented();
                    }
                }
                break;
            }
            case 24:
            case 27:
            // Text-input calls for kinds 24 and 27 and for every kind not listed elsewhere.
            // Nothing is answered when the handler is null.
            default: {
                TextInputBinding textInputBinding = (TextInputBinding) this.target;
                if (((k_2) textInputBinding.handler) != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    Objects.requireNonNull(method);
                    switch (method) {
                        case "TextInput.setPlatformViewClient":
                            try {
                                JSONObject jsonObject = (JSONObject) arguments;
                                int platformViewId = jsonObject.getInt("platformViewId");
                                // platformViewId is required, and usesVirtualDisplay defaults to
                                // false when it is missing.
                                boolean usesVirtualDisplay = jsonObject.optBoolean("usesVirtualDisplay", false);
                                ((k_2) textInputBinding.handler).setPlatformViewClient(platformViewId, usesVirtualDisplay);
                                result.success(null);
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                            }
                            break;
                        case "TextInput.setEditingState":
                            try {
                                JSONObject jsonObject = (JSONObject) arguments;
                                ((k_2) textInputBinding.handler).setEditingState(EditingState.fromJson(jsonObject));
                                result.success(null);
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                            }
                            break;
                        case "TextInput.setClient":
                            try {
                                // The arguments are a two-element array: the client id at index 0
                                // and its configuration object at index 1.
                                JSONArray jsonArray = (JSONArray) arguments;
                                int clientId = jsonArray.getInt(0);
                                JSONObject jsonObject = jsonArray.getJSONObject(1);
                                ((k_2) textInputBinding.handler).setClient(clientId, InputConfiguration.fromJson(jsonObject));
                                result.success(null);
                            } catch (JSONException | NoSuchFieldException e) {
                                result.error("error", e.getMessage(), null);
                            }
                            break;
                        case "TextInput.hide": {
                            TextInputPlugin plugin = (TextInputPlugin) ((k_2) textInputBinding.handler).target;
                            // For a physical-display platform view only the exit is signalled, and
                            // the soft keyboard is left alone.
                            if (((InputTargetType) plugin.inputTarget.value) == InputTargetType.PHYSICAL_DISPLAY_PLATFORM_VIEW) {
                                plugin.notifyViewExited();
                            } else {
                                View view = plugin.view;
                                plugin.notifyViewExited();
                                plugin.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                            }
                            result.success(null);
                            break;
                        }
                        case "TextInput.show": {
                            TextInputPlugin plugin = (TextInputPlugin) ((k_2) textInputBinding.handler).target;
                            InputMethodManager inputMethodManager = plugin.inputMethodManager;
                            View view = plugin.view;
                            InputConfiguration configuration = plugin.configuration;
                            // Shows the keyboard unless a configuration exists whose input type is
                            // NONE. In that case the keyboard is hidden instead, so show can close
                            // it.
                            if (configuration == null || configuration.inputType.type != TextInputKind.NONE) {
                                view.requestFocus();
                                inputMethodManager.showSoftInput(view, 0);
                            } else {
                                plugin.notifyViewExited();
                                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                            }
                            result.success(null);
                            break;
                        }
                        case "TextInput.sendAppPrivateCommand":
                            try {
                                JSONObject jsonObject = (JSONObject) arguments;
                                String action = jsonObject.getString("action");
                                String data = jsonObject.getString("data");
                                Bundle bundle;
                                // A null or empty data string sends the command with no extras
                                // bundle.
                                if (data != null && !data.isEmpty()) {
                                    bundle = new Bundle();
                                    bundle.putString("data", data);
                                } else {
                                    bundle = null;
                                }
                                TextInputPlugin plugin = (TextInputPlugin) ((k_2) textInputBinding.handler).target;
                                plugin.inputMethodManager.sendAppPrivateCommand(plugin.view, action, bundle);
                                result.success(null);
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                            }
                            break;
                        case "TextInput.setEditableSizeAndTransform":
                            try {
                                JSONObject jsonObject = (JSONObject) arguments;
                                double width = jsonObject.getDouble("width");
                                double height = jsonObject.getDouble("height");
                                JSONArray transformArray = jsonObject.getJSONArray("transform");
                                // Exactly 16 values are read. A shorter array makes getDouble
                                // throw JSONException, which becomes an error reply.
                                double[] transform = new double[16];
                                while (index < 16) {
                                    transform[index] = transformArray.getDouble(index);
                                    index++;
                                }
                                ((k_2) textInputBinding.handler).setEditableSizeAndTransform(width, height, transform);
                                result.success(null);
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                            }
                            break;
                        case "TextInput.finishAutofillContext": {
                            k_2 inputHandler = (k_2) textInputBinding.handler;
                            // The argument must be a Boolean: true commits the autofill session
                            // and false cancels it.
                            boolean shouldSave = ((Boolean) arguments).booleanValue();
                            // The autofill manager is only used on API 26 and above. Older
                            // versions only check the handler for null and still answer success.
                            if (Build.VERSION.SDK_INT >= 26) {
                                AutofillManager autofillManager = ((TextInputPlugin) inputHandler.target).autofillManager;
                                if (autofillManager != null) {
                                    if (shouldSave) {
                                        autofillManager.commit();
                                    } else {
                                        autofillManager.cancel();
                                    }
                                }
                            } else {
                                Objects.requireNonNull(inputHandler);
                            }
                            result.success(null);
                            break;
                        }
                        case "TextInput.clearClient": {
                            TextInputPlugin plugin = (TextInputPlugin) ((k_2) textInputBinding.handler).target;
                            View view = plugin.view;
                            InputTargetType virtualDisplayTarget = InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW;
                            InputTargetType currentTarget = (InputTargetType) plugin.inputTarget.value;
                            // When the current target is a virtual-display platform view, the
                            // client is left unchanged and the call still succeeds.
                            if (currentTarget != virtualDisplayTarget) {
                                // Teardown order: stop listening to the editable, signal exit,
                                // then clear the configuration, autofill setup, input target and
                                // client rectangle.
                                plugin.editable.removeEditingStateListener(plugin);
                                plugin.notifyViewExited();
                                plugin.configuration = null;
                                plugin.updateAutofillConfiguration(null);
                                plugin.inputTarget = new ValueHolder(0, InputTargetType.NO_TARGET);
                                if (currentTarget == virtualDisplayTarget) {
                                    plugin.inputConnectionLocked = false;
                                }
                                plugin.lastClientRect = null;
                                Field field = ViewCompatState.cachedField;
                                InsetsSnapshot insets = RootInsetsReader.getRootInsets(view);
                                // 8 is the IME insets type.
                                if (insets != null && !insets.impl.isVisible(8)) {
                                    // Input is restarted only when root insets are available and
                                    // the IME is not shown.
                                    plugin.inputMethodManager.restartInput(view);
                                }
                            }
                            result.success(null);
                            break;
                        }
                        case "TextInput.requestAutofill": {
                            TextInputPlugin plugin = (TextInputPlugin) ((k_2) textInputBinding.handler).target;
                            View view = plugin.view;
                            // Requires API 26 and both plugin.autofillManager and plugin.autofillConfiguration set. plugin.configuration must
                            // then be non-null, because its unique identifier is read without a
                            // check.
                            if (Build.VERSION.SDK_INT >= 26 && plugin.autofillManager != null && plugin.autofillConfiguration != null) {
                                String uniqueId = plugin.configuration.autofill.uniqueIdentifier;
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                // Turns the view-relative client rectangle into screen
                                // coordinates. For example, a rectangle (10, 20, 110, 60) with the
                                // view at (0, 200) becomes (10, 220, 110, 260).
                                Rect rect = new Rect(plugin.lastClientRect);
                                rect.offset(location[0], location[1]);
                                // The virtual view id is the hash of the configuration's unique
                                // identifier, so the same configuration always maps to the same
                                // id.
                                plugin.autofillManager.notifyViewEntered(view, uniqueId.hashCode(), rect);
                            }
                            result.success(null);
                            break;
                        }
                        default:
                            result.notImplemented();
                            break;
                    }
                }
                break;
            }
            case 25: {
                // Platform-view calls. The nested delegate must be set, otherwise the call gets no
                // answer.
                DelegateHolder holder = (DelegateHolder) this.target;
                if (((DelegateHolder) holder.delegate) != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    Objects.requireNonNull(method);
                    switch (method) {
                        case "clearFocus": {
                            int viewId = ((Integer) arguments).intValue();
                            try {
                                if (((PlatformViewsController) ((DelegateHolder) holder.delegate).delegate).platformViews.get(viewId) != null) {
                                    throw new ClassCastException();
                                }
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                            }
                            break;
                        }
                        case "create": {
                            Map map = (Map) arguments;
                            if (map.containsKey("params")) {
                                ByteBuffer.wrap((byte[]) map.get("params"));
                            }
                            try {
                                ((Integer) map.get("id")).intValue();
                                String viewType = (String) map.get("viewType");
                                ((Integer) map.get("direction")).intValue();
                                // An unregistered view type throws IllegalStateException, which
                                // the catch turns into an error reply carrying the stack trace.
                                if (((PlatformViewsController) ((DelegateHolder) holder.delegate).delegate).registry.factories.get(viewType) == null) {
                                    throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
                                }
                                throw new ClassCastException();
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                            }
                            break;
                        }
                        case "dispose": {
                            int viewId = ((Integer) ((Map) arguments).get("id")).intValue();
                            try {
                                if (((PlatformViewsController) ((DelegateHolder) holder.delegate).delegate).platformViews.get(viewId) != null) {
                                    throw new ClassCastException();
                                }
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                            }
                            break;
                        }
                        case "isSurfaceControlEnabled": {
                            FlutterJNI flutterJNI = ((PlatformViewsController) ((DelegateHolder) holder.delegate).delegate).flutterJNI;
                            // Reports false when no JNI handle is attached, instead of failing.
                            Boolean surfaceControlEnabled = flutterJNI != null ? flutterJNI.IsSurfaceControlEnabled() : false;
                            result.success(surfaceControlEnabled);
                            break;
                        }
                        case "setDirection": {
                            Map map = (Map) arguments;
                            int viewId = ((Integer) map.get("id")).intValue();
                            ((Integer) map.get("direction")).intValue();
                            try {
                                if (((PlatformViewsController) ((DelegateHolder) holder.delegate).delegate).platformViews.get(viewId) != null) {
                                    throw new ClassCastException();
                                }
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                            }
                            break;
                        }
                        case "touch": {
                            // The list must hold at least 16 entries of the cast types. These
                            // reads sit outside the try, so a short list or a wrong type throws
                            // out of onMethodCall.
                            List list = (List) arguments;
                            int viewId = ((Integer) list.get(0)).intValue();
                            Number downTime = (Number) list.get(1);
                            Number eventTime = (Number) list.get(2);
                            ((Integer) list.get(3)).intValue();
                            ((Integer) list.get(4)).intValue();
                            list.get(5);
                            list.get(6);
                            ((Integer) list.get(7)).intValue();
                            ((Integer) list.get(8)).intValue();
                            ((Double) list.get(9)).doubleValue();
                            ((Double) list.get(10)).doubleValue();
                            ((Integer) list.get(11)).intValue();
                            ((Integer) list.get(12)).intValue();
                            ((Integer) list.get(13)).intValue();
                            ((Integer) list.get(14)).intValue();
                            ((Number) list.get(15)).longValue();
                            try {
                                DelegateHolder platformHolder = (DelegateHolder) holder.delegate;
                                Objects.requireNonNull(platformHolder);
                                PlatformViewsController controller = (PlatformViewsController) platformHolder.delegate;
                                float density = controller.context.getResources().getDisplayMetrics().density;
                                if (controller.platformViews.get(viewId) != null) {
                                    throw new ClassCastException();
                                }
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", Log.getStackTraceString(e), null);
                            }
                            break;
                        }
                        default:
                            result.notImplemented();
                            break;
                    }
                }
                break;
            }
            case 26: {
                // Process-text calls. Nothing is answered when the handler is null.
                IntentHandlerPair pair = (IntentHandlerPair) this.target;
                if (((TextProcessor) pair.handler) != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    Objects.requireNonNull(method);
                    if (method.equals("ProcessText.processTextAction")) {
                        try {
                            // The arguments are a three-element list: action id, text and a
                            // read-only flag. The result object is passed on, so the processor
                            // sends the reply itself.
                            ArrayList argumentList = (ArrayList) arguments;
                            String actionId = (String) argumentList.get(0);
                            String text = (String) argumentList.get(1);
                            boolean readOnly = ((Boolean) argumentList.get(2)).booleanValue();
                            ((TextProcessor) pair.handler).processTextAction(actionId, text, readOnly, result);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    } else if (method.equals("ProcessText.queryTextActions")) {
                        try {
                            // The map of available actions is returned directly as the success
                            // value.
                            HashMap actions = ((TextProcessor) pair.handler).queryTextActions();
                            result.success(actions);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    } else {
                        result.notImplemented();
                    }
                }
                break;
            }
            case 28: {
                DelegateHolder holder = (DelegateHolder) this.target;
                // Spell-check calls. Nothing is answered when the plugin is null.
                if (((SpellCheckPlugin) holder.delegate) != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    Objects.requireNonNull(method);
                    if (method.equals("SpellCheck.initiateSpellCheck")) {
                        try {
                            // The first two list entries are passed as strings, together with
                            // result, so the plugin answers asynchronously.
                            ArrayList argumentList = (ArrayList) arguments;
                            ((SpellCheckPlugin) holder.delegate).initiateSpellCheck((String) argumentList.get(0), (String) argumentList.get(1), result);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    } else {
                        result.notImplemented();
                    }
                }
                break;
            }
        }
    }

    @Override
    public int getParentStart() {
        // Upper bound for child layout: the top padding, paired with getParentEnd.
        return ((BaseLayoutManager) this.target).getPaddingTop();
    }

    @Override
    public void onFailure(Throwable error) {
        ((Completion) this.target).setException(error);
    }

    @Override
    public int getChildEnd(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Outer bottom of a child: view bottom plus the decoration inset plus the bottom margin.
        // For example, bottom 200, inset 8 and margin 4 give 212.
        return view.getBottom() + layoutParams.decorInsets.bottom + layoutParams.bottomMargin;
    }

    @Override
    public TaskQueueHandle makeBackgroundTaskQueue(ChannelConfig options) {
        // Creates the queue on the router. It can then be passed to the three-argument
        // setMessageHandler.
        return ((MessageRouter) this.target).makeBackgroundTaskQueue(options);
    }

    @Override
    public void attachToRenderer(FlutterRenderer renderer) {
        SurfaceHost surfaceHost = (SurfaceHost) this.target;
        // Only the listener is moved off the previous renderer here. Registration on the new
        // renderer waits for resume, so call attach, then resume.
        FlutterRenderer previousRenderer = surfaceHost.renderer;
        if (previousRenderer != null) {
            previousRenderer.removeIsDisplayingFlutterUiListener(surfaceHost.uiListener);
        }
        surfaceHost.renderer = renderer;
    }

    @Override
    public void onNewData(Object value) {
        // value is a list of camera identifiers, or null. Null is treated as an empty request
        // below.
        Iterable cameras = (List) value;
        if (((CameraPresenceMonitor) this.target).active.get()) {
            CameraIdRepository repository = ((CameraPresenceMonitor) this.target).repository;
            if (repository != null) {
                List requestedIds;
                // The requested ids are built from each identifier's id. A null list sends an
                // empty list, which asks the repository for no cameras.
                if (cameras != null) {
                    ArrayList idList = new ArrayList(CollectionsKt.collectionSizeOrDefault(cameras, 10));
                    requestedIds = idList;
                    for (CameraIdentifier identifier : (Iterable<CameraIdentifier>) cameras) {
                        idList.add(identifier.getId());
                    }
                } else {
                    requestedIds = EmptyList.INSTANCE;
                }
                try {
                    // If the repository rejects the update, the error is notified and the method
                    // returns, leaving knownCameras and all listeners untouched.
                    repository.updateIds(requestedIds);
                } catch (Exception e) {
                    DebugLog.log("CameraPresencePrvdr");
                    ErrorNotifier errorNotifier = ((CameraPresenceMonitor) this.target).errorNotifier;
                    if (errorNotifier != null) {
                        errorNotifier.notifyError();
                    }
                    return;
                }
                // The current camera list is rebuilt from the repository's stored ids, not from
                // the incoming value. Each id is wrapped as a one-id identifier with a null second
                // field.
                Iterable availableIds = repository.getIds();
                ArrayList currentCameras = new ArrayList(CollectionsKt.collectionSizeOrDefault(availableIds, 10));
                Iterator idIterator = availableIds.iterator();
                while (idIterator.hasNext()) {
                    String[] ids = new String[1];
                    // A null id from the repository fails this check and throws.
                    Intrinsics.checkNotNull(ids[0] = (String) idIterator.next());
                    ArrayList idGroup = CollectionsKt.arrayListOf(ids);
                    currentCameras.add(new CameraIdentifier(idGroup, null));
                }
                CameraPresenceMonitor monitor = (CameraPresenceMonitor) this.target;
                List previousCameras = CollectionsKt.toList(monitor.knownCameras);
                // The list comparison is order-sensitive. For example, previous [A, B] and current
                // [B, A] differ, so listeners are notified even though the added and removed sets
                // are empty.
                if (!currentCameras.equals(previousCameras)) {
                    Set previousSet = CollectionsKt.toSet(previousCameras);
                    Set currentSet = CollectionsKt.toSet(currentCameras);
                    // For example, previous {A, B} and current {B, C} give added {C} and removed
                    // {A}.
                    Set addedCameras = SetsKt.minus(currentSet, previousSet);
                    Set removedCameras = SetsKt.minus(previousSet, currentSet);
                    ArrayList notifiedListeners = new ArrayList();
                    // Ids are collected in the order of currentCameras, and every listener
                    // receives this same list.
                    ArrayList currentIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentCameras, 10));
                    Iterator currentIterator = currentCameras.iterator();
                    while (currentIterator.hasNext()) {
                        currentIds.add(((CameraIdentifier) currentIterator.next()).getId());
                    }
                    try {
                        // Fixed order: remove gone cameras, notify the primary listener, notify
                        // the other listeners, store knownCameras, add new cameras, then broadcast
                        // the change.
                        Iterator removedIterator = removedCameras.iterator();
                        while (removedIterator.hasNext()) {
                            monitor.removeCamera(((CameraIdentifier) removedIterator.next()).getId());
                        }
                        PrimaryCameraListener primaryListener = monitor.primaryListener;
                        if (primaryListener != null) {
                            DebugLog.log("CameraPresencePrvdr");
                            primaryListener.onCamerasUpdated(currentIds);
                            // Each listener is recorded only after its callback returns. A
                            // listener that throws is therefore not rolled back.
                            notifiedListeners.add(primaryListener);
                            DebugLog.log("CameraPresencePrvdr");
                        }
                        if (!monitor.listeners.isEmpty()) {
                            monitor.listeners.size();
                            DebugLog.log("CameraPresencePrvdr");
                            for (CameraListener listener : monitor.listeners) {
                                listener.onCamerasUpdated(currentIds);
                                notifiedListeners.add(listener);
                            }
                        }
                        // knownCameras is replaced only after every listener has accepted the new
                        // list.
                        monitor.knownCameras = currentCameras;
                        Iterator addedIterator = addedCameras.iterator();
                        while (addedIterator.hasNext()) {
                            monitor.addCamera(((CameraIdentifier) addedIterator.next()).getId());
                        }
                        monitor.notifyCamerasChanged(addedCameras, removedCameras);
                    } catch (Exception e) {
                        DebugLog.log("CameraPresencePrvdr");
                        // The rollback sends the previous ids in their original order to each
                        // notified listener.
                        ArrayList previousIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(previousCameras, 10));
                        Iterator previousIterator = previousCameras.iterator();
                        while (previousIterator.hasNext()) {
                            previousIds.add(((CameraIdentifier) previousIterator.next()).getId());
                        }
                        // Roll back the listeners that were already notified, newest first.
                        Iterator reversed = new ReversedListView(notifiedListeners).iterator();
                        while (true) {
                            ReversedListIterator reversedIterator = (ReversedListIterator) reversed;
                            if (!reversedIterator.delegate.hasPrevious()) {
                                break;
                            }
                            CameraListener listener = (CameraListener) reversedIterator.delegate.previous();
                            try {
                                listener.onCamerasUpdated(previousIds);
                            } catch (Exception rollbackError) {
                                Objects.toString(listener);
                                DebugLog.log("CameraPresencePrvdr");
                            }
                        }
                        // Reverses the camera bookkeeping: removed cameras are added back and
                        // added cameras are removed again.
                        Iterator removedIterator = removedCameras.iterator();
                        while (removedIterator.hasNext()) {
                            monitor.addCamera(((CameraIdentifier) removedIterator.next()).getId());
                        }
                        Iterator addedIterator = addedCameras.iterator();
                        while (addedIterator.hasNext()) {
                            monitor.removeCamera(((CameraIdentifier) addedIterator.next()).getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * target must be a ClassLoader. A dynamic proxy implementing that loader's Consumer forwards
     * each layout value through the handler to callback, and the proxy is registered on
     * windowComponent by reflection.
     */
    public ListenerSubscription addWindowLayoutListener(Object windowComponent, Function1 callback, Activity activity, KClass valueType) {
        try {
            Object[] args = new Object[2];
            args[0] = activity;
            ConsumerInvocationHandler handler = new ConsumerInvocationHandler(callback, valueType);
            // The proxy is built from the loader's own Consumer class, so it matches the parameter
            // type that the reflective method lookup expects.
            Object consumer = Proxy.newProxyInstance((ClassLoader) this.target, new Class[]{getConsumerClass()}, handler);
            args[1] = consumer;
            Intrinsics.checkNotNullExpressionValue(consumer, "newProxyInstance(loader,\u2026onsumerClass()), handler)");
            windowComponent.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, getConsumerClass()).invoke(windowComponent, args);
            Method method = windowComponent.getClass().getMethod("removeWindowLayoutInfoListener", getConsumerClass());
            // The subscription keeps the remove method, the component and this exact proxy,
            // because the listener can only be unregistered with the same consumer object.
            return new ListenerSubscription(method, windowComponent, consumer);
        } catch (Throwable thrown) {
            // Every failure, including checked reflection exceptions, is rethrown unchanged
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public int getAvailableSpace() {
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        // m minus l minus n, clamped at zero. For example, 500 − 100 − 450 gives 0 instead of −50.
        return Math.max(0, behavior.m - behavior.l - behavior.n);
    }

    public void removeViewAt(int index) {
        ViewGroup group = (RecyclerView) this.target;
        // The detach callback and animation clearing run before removal, while the child is still
        // attached. A null child skips them, but removeViewAt still runs.
        View child = group.getChildAt(index);
        if (child != null) {
            RecyclerView.dispatchChildDetached(child);
            child.clearAnimation();
        }
        group.removeViewAt(index);
    }

    public Class getConsumerClass() throws ClassNotFoundException {
        // Resolved through target on every call, so the class is always the loader's version. A
        // loader that lacks it throws ClassNotFoundException.
        Class consumerClass = ((ClassLoader) this.target).loadClass("java.util.function.Consumer");
        Intrinsics.checkNotNullExpressionValue(consumerClass, "loader.loadClass(\"java.util.function.Consumer\")");
        return consumerClass;
    }

    /**
     * Kind 0 keeps the database as target.
     */
    public DelegatingAdapter(WorkDatabase_Impl workDatabase) {
        this.kind = 0;
        this.target = workDatabase;
        new WorkDatabaseBinding(workDatabase, 3);
    }

    /**
     * Kind 12 stores only the source.
     */
    public DelegatingAdapter(TaskSource source, TaskRecord record) {
        this.kind = 12;
        this.target = source;
    }

    /**
     * Kind 14 stores the request parameters that accept writes into its parcel.
     */
    public DelegatingAdapter(ApiHandle apiHandle, RequestParams params) {
        this.kind = 14;
        this.target = params;
    }

    /**
     * Kind 27 registers a scribe handler that receives this adapter and leaves target null. Any
     * other kind registers a navigation handler and keeps the navigation channel in target.
     */
    public DelegatingAdapter(EngineMessenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 27:
                ScribeCallHandler scribeHandler = new ScribeCallHandler(0, this);
                new ChannelConnection(messenger, "flutter/scribe", ChannelConfig.DEFAULT).setCallHandler(scribeHandler);
                break;
            default:
                NavigationCallHandler navigationHandler = new NavigationCallHandler();
                ChannelConnection channel = new ChannelConnection(messenger, "flutter/navigation", ChannelConfig.DEFAULT);
                this.target = channel;
                channel.setCallHandler(navigationHandler);
                break;
        }
    }

    /**
     * Kind 4 holds a fresh instance as target.
     */
    public DelegatingAdapter() {
        this.kind = 4;
        this.target = new C_2();
        new HashMap();
    }

    /**
     * Kind 6 backs hasNext and next. The iterator must be non-null.
     */
    public DelegatingAdapter(Iterator iterator) {
        this.kind = 6;
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        this.target = iterator;
    }

    /**
     * Kind 2 holds an atomic boolean that starts at initialValue.
     */
    public DelegatingAdapter(boolean initialValue) {
        this.kind = 2;
        this.target = new AtomicBoolean(initialValue);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast is unchecked and the original throwable is thrown
        // as-is. The RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
