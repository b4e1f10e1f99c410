/*
 * Lets one object stand in for any of a dozen callback and provider interfaces, with the
 * constructor-set type code selecting the role and payload holding that role's state. Each method
 * casts payload to the object its role expects. Calling a method on an instance built for a
 * different role fails with ClassCastException. The roles include completing list futures once,
 * adapting iterators, forwarding command-client callbacks to a session listener, launching auth
 * intents, pruning and building local event stores, posting gzipped JSON batches, reading
 * component registrar names from service metadata and mapping camera-permission outcomes onto a
 * method-channel reply.
 */
package app.plugin;

import core.ContextSource;
import core.DataObserver;

import kotlin.jvm.functions.Function2;

import futures.ListOfFutures;

import codes.Codes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;
import com.linusu.flutter_web_auth_2.AuthenticationManagementActivity;
import com.tecclub.flutter_ralsavo.FlutterRalsavoPlugin;

import discovery.DiscoveryOptions;

import internal.Checks;
import logging.DebugLog;
import internal.RegistrarEntry;

import io.flutter.plugin.common.MethodChannel;

import io.nekohasekai.libbox.CommandClientHandler;
import io.nekohasekai.libbox.ConnectionEvents;
import io.nekohasekai.libbox.LogIterator;
import io.nekohasekai.libbox.OutboundGroup;
import io.nekohasekai.libbox.OutboundGroupIterator;
import io.nekohasekai.libbox.StatusMessage;
import io.nekohasekai.libbox.StringIterator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.NoSuchPaddingException;

public final class MultiAdapter implements inject.ValueProvider, storage.Store, futures.FutureListener, DataObserver, messaging.EventStreamHandler, auth.AuthLauncher, StringIterator, concurrent.CompleterAttacher, sync.GuardedWork, CommandClientHandler, sql.SqlQuery, crypto.CipherSource {
    /**
     * Process-wide static slot; volatile makes a write from one thread visible to later reads on
     * other threads.
     */
    public static volatile MultiAdapter instance;
    // Selects which of the implemented roles this instance plays.
    public final int type;
    /**
     * Role state whose runtime class must match what this role's methods cast to: a Completion for
     * onSuccess/onFailure, a CommandSession for the command-client callbacks, or a Holder of
     * Intent and Bundle for the auth launchers.
     */
    public Object payload;

    /**
     * Stores the payload as given without checking it, so the caller must pair each type with the
     * payload class that role's methods cast to.
     */
    public MultiAdapter(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Picks a default payload from the type: 18 gets an AtomicBoolean starting false, 20 stays
     * null and 24 gets an insertion-ordered LinkedHashMap. Any other type, for example new
     * MultiAdapter(5), gets an empty HashMap.
     */
    public MultiAdapter(int type) {
        this.type = type;
        switch (type) {
            case 18:
                payload = new AtomicBoolean(false);
                break;
            case 20:
                payload = null;
                break;
            case 24:
                payload = new LinkedHashMap<>();
                break;
            default:
                payload = new HashMap<>();
                break;
        }
    }

    /**
     * Type 10 wraps an iterator for hasNext and next; a null iterator is rejected here instead of
     * failing on first use.
     */
    public MultiAdapter(Iterator iterator) {
        this.type = 10;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "iterator");
        this.payload = iterator;
    }

    /**
     * Only the context is kept, as the payload that readComponentRegistrars reads its package
     * manager from.
     */
    public MultiAdapter(Context context, DiscoveryOptions options) {
        this.type = 28;
        this.payload = context;
    }

    /**
     * Type 7 keeps the EditText inside a Holder, so methods for this role unwrap it through the
     * Holder's fields.
     */
    public MultiAdapter(EditText editText) {
        this.type = 7;
        this.payload = new common.Holder(editText);
    }

    /**
     * Sets only the type and leaves payload null, so any method that dereferences payload must not
     * be called before payload is assigned.
     */
    public MultiAdapter(int type, boolean dummy) {
        this.type = type;
    }

    /**
     * Type 19 holds a non-null query string that getQuery hands back unchanged.
     */
    public MultiAdapter(String query) {
        this.type = 19;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "query");
        this.payload = query;
    }

    /**
     * Builds a type 27 instance whose payload is the integer code converted by Codes.fromInt and
     * then wrapped by Values.of.
     */
    public static MultiAdapter ofConverted(int code) {
        return new MultiAdapter(27, values.Values.of(Codes.fromInt(code)));
    }

    @Override
    public final void onSuccess(Object obj) {
        // requireNonNull fails fast on a null list; the copy keeps later changes to the caller's list
        // out of the completed result.
        List list = (List) obj;
        Objects.requireNonNull(list);
        ArrayList arrayList = new ArrayList(list);
        ((concurrent.Completion) this.payload).set(arrayList);
    }

    @Override
    public final void bindTo(sql.SqlProgram program) {
    }

    /**
     * The Holder's first slot is a reusable Intent and its second slot holds the start options
     * Bundle. The same Intent is mutated with each URL, so a later launch overwrites the data from
     * an earlier one.
     */
    @Override
    public final void launchWithHost(AuthenticationManagementActivity activity, ActivityResultLauncher launcher, Uri url, String redirectHost, String redirectPath) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(launcher, "launcher");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirectHost, "redirectHost");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirectPath, "redirectPath");
        common.Holder holder = (common.Holder) this.payload;
        Intent intent = (Intent) holder.first;
        intent.setData(url);
        activity.startActivity(intent, (Bundle) holder.second);
    }

    /**
     * The command-client callbacks below each forward to the listener of the CommandSession held
     * in payload.
     */
    @Override
    public final void clearLogs() {
        ((telvatec.CommandSession) this.payload).listener.onLogsCleared();
    }

    @Override
    public final void connected() {
        ((telvatec.CommandSession) this.payload).listener.onConnected();
    }

    @Override
    public final String getQuery() {
        return (String) this.payload;
    }

    @Override
    public final void disconnected(String message) {
        ((telvatec.CommandSession) this.payload).listener.onDisconnected();
    }

    @Override
    public final Object attachCompleter(concurrent.Completion completion) {
        // Type 11 attaches to a ChainedFuture and every other type attaches to a ListOfFutures.
        // checkState throws when a completer is already present, so each future accepts exactly
        // one completer. The returned string only labels the attachment for debugging.
        switch (this.type) {
            case 11:
                futures.ChainedFuture chainedFuture = (futures.ChainedFuture) this.payload;
                Checks.checkState("The result can only set once!", chainedFuture.completer == null);
                chainedFuture.completer = completion;
                return "FutureChain[" + chainedFuture + "]";
            default:
                ListOfFutures listOfFutures = (ListOfFutures) this.payload;
                Checks.checkState("The result can only set once!", listOfFutures.completer == null);
                listOfFutures.completer = completion;
                return "ListFuture[" + this + "]";
        }
    }

    @Override
    public final Object execute() {
        // Deletes events older than the configured age. For example, with clock 1000000 and
        // cleanup age 600000 the cutoff is 400000, and every row with timestamp_ms below 400000 is
        // removed.
        eventstore.LocalEventStore eventStore = (eventstore.LocalEventStore) this.payload;
        long cutoff = eventStore.wallClock.getTime() - eventStore.config.eventCleanUpAge;
        SQLiteDatabase database = eventStore.getDb();
        // The delete commits only because setTransactionSuccessful runs before endTransaction. If
        // delete throws, the finally block ends the transaction without that mark and the deletion
        // is rolled back.
        database.beginTransaction();
        try {
            int deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
            // Returns the deleted row count, boxed to fit the Object result.
            return deleted;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Object updateData(Function2 block, kotlin.coroutines.Continuation resumeHandle) {
        // The caller's block is wrapped in TransformWrapper before the wrapped store sees it; the
        // continuation is passed through so the suspend call resumes normally.
        return ((storage.Store) this.payload).updateData(new transform.TransformWrapper(block, null), resumeHandle);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow getData() {
        return ((storage.Store) this.payload).getData();
    }

    @Override
    public final Object get() {
        // Each call builds a new object with fresh wall and monotonic clocks. Type 9 yields a
        // ContextFactory from the ContextSource's context. Every other type yields a
        // LocalEventStore with default config and a schema helper fetched anew from the nested
        // provider.
        switch (this.type) {
            case 9:
                Context context = (Context) ((ContextSource) this.payload).context;
                time.WallClock wallClock = new time.WallClock();
                uptime.MonotonicClock uptimeClock = new uptime.MonotonicClock();
                return new transport.ContextFactory(context, wallClock, uptimeClock);
            default:
                time.WallClock eventClock = new time.WallClock();
                uptime.MonotonicClock monotonicClock = new uptime.MonotonicClock();
                eventstore.SchemaHelper schemaHelper = (eventstore.SchemaHelper) ((inject.ValueProvider) this.payload).get();
                eventstore.StoreConfig config = eventstore.StoreConfig.DEFAULT;
                return new eventstore.LocalEventStore(eventClock, monotonicClock, config, schemaHelper);
        }
    }

    @Override
    public final Intent getIntent() {
        // Unwraps the Intent from the Holder and throws at once if that slot is null.
        Intent intent = (Intent) ((common.Holder) this.payload).first;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "intent");
        return intent;
    }

    /**
     * Posts a batch as gzipped JSON and converts the outcome into an HttpResponse. The request
     * triple carries the target URL first, the body second and an optional API key third.
     */
    public final backend.HttpResponse postGzipRequest(common.ValueTriple request) throws IOException {
        backend.HttpBackend httpBackend = (backend.HttpBackend) this.payload;
        URL url = (URL) request.first;
        new StringBuilder("Making request to: ").append(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend's setting.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(httpBackend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Automatic redirects are off so that 301, 302 and 307 reach the Location handling at the
        // end of this method.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.third;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The nested try blocks close the gzip stream and then the connection stream even when
        // encoding fails, and the first failure is rethrown.
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    common.TargetRef encoderRef = httpBackend.encoderRef;
                    model.BatchedRequest body = (model.BatchedRequest) request.second;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    json.EncoderConfig encoderConfig = (json.EncoderConfig) encoderRef.target;
                    json.JsonObjectWriter objectWriter = new json.JsonObjectWriter(bufferedWriter, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
                    objectWriter.encode(body);
                    objectWriter.finish();
                    objectWriter.jsonWriter.flush();
                } catch (Throwable th) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable ignored) {
                    }
                    throw th;
                }
                // Closing the gzip stream writes its trailer, so the body is complete before the
                // response code is requested.
                gzipOutputStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException unreachable) {
            // Unreachable host is reported as a server-side failure.
            return new backend.HttpResponse(500, null, 0L);
        } catch (encoding.EncodeFailure | IOException sendFailure) {
            return new backend.HttpResponse(400, null, 0L);
        }
        // Reading the response code waits for the server's reply to the body written above.
        int responseCode = httpURLConnection.getResponseCode();
        httpURLConnection.getHeaderField("Content-Type");
        httpURLConnection.getHeaderField("Content-Encoding");
        // Any status other than 200 or the three redirect codes, such as 404, returns that status
        // with a zero retry delay and no body parsing.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new backend.HttpResponse(responseCode, null, 0L);
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            backend.HttpResponse response;
            try {
                // The body is unzipped only when the server labels it gzip; otherwise the raw
                // stream is parsed.
                InputStream bodyStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // Only nextRequestMillis is kept from the parsed body. It becomes the
                    // response's retry delay.
                    long nextRequestMillis = model.ResponseParser.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestMillis;
                    response = new backend.HttpResponse(responseCode, null, nextRequestMillis);
                } catch (Throwable th) {
                    if (bodyStream != null) {
                        try {
                            bodyStream.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    throw th;
                }
                if (bodyStream != null) {
                    bodyStream.close();
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }
        // A missing or malformed Location header makes the URL constructor throw
        // MalformedURLException, which reaches the caller as an IOException.
        String location = httpURLConnection.getHeaderField("Location");
        return new backend.HttpResponse(responseCode, new URL(location), 0L);
    }

    @Override
    public final boolean hasNext() {
        return ((Iterator) this.payload).hasNext();
    }

    /**
     * Lists registrar class names declared as metadata on the discovery service, each wrapped as a
     * type 4 RegistrarEntry.
     */
    public final ArrayList readComponentRegistrars() {
        List registrarNames;
        ArrayList registrars = new ArrayList();
        Context context = (Context) this.payload;
        BaseBundle metaData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA. Without it the returned ServiceInfo
                // carries no metadata.
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, MlKitComponentDiscoveryService.class), 128);
                if (serviceInfo == null) {
                    Objects.toString(MlKitComponentDiscoveryService.class);
                } else {
                    metaData = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A missing package manager, missing service info or NameNotFoundException all leave
        // metaData null, which yields an empty result.
        if (metaData == null) {
            registrarNames = Collections.EMPTY_LIST;
        } else {
            ArrayList names = new ArrayList();
            for (String key : metaData.keySet()) {
                // Both conditions must hold: the value must be the registrar marker and the key
                // must carry the 31-character prefix. For example, the key with that prefix
                // followed by a.b.C yields a.b.C after substring(31).
                if ("com.google.firebase.components.ComponentRegistrar".equals(metaData.get(key)) && key.startsWith("com.google.firebase.components:")) {
                    names.add(key.substring(31));
                }
            }
            registrarNames = names;
        }
        Iterator it = registrarNames.iterator();
        while (it.hasNext()) {
            // Entries follow the order of the bundle's key set.
            registrars.add(new RegistrarEntry(4, (String) it.next()));
        }
        return registrars;
    }

    @Override
    public final void initializeClashMode(StringIterator modeList, String currentMode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modeList, "modeList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentMode, "currentMode");
        ArrayList modes = new ArrayList();
        while (modeList.hasNext()) {
            String next = modeList.next();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            modes.add(next);
        }
    }

    /**
     * Answers the method-channel call from a permission outcome. Null means granted and replies
     * true, while a denial replies false instead of an error. A pending request and any other code
     * become error replies.
     */
    public final void onScanPermissionResult(String errorCode) {
        MethodChannel.Result result = (MethodChannel.Result) this.payload;
        if (errorCode == null) {
            result.success(Boolean.TRUE);
        } else if (errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED")) {
            result.success(Boolean.FALSE);
        } else if (errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING")) {
            result.error("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", "Another request is ongoing and multiple requests cannot be handled at once.", null);
        } else {
            result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
        }
    }

    @Override
    public final void onListen(messaging.StreamSink sink) {
        // The sink is stored before checkServiceStatus runs, so it is already in place if that
        // call emits; onCancel clears the same field.
        FlutterRalsavoPlugin flutterRalsavoPlugin = (FlutterRalsavoPlugin) this.payload;
        flutterRalsavoPlugin.statusEventSink = sink;
        flutterRalsavoPlugin.checkServiceStatus();
    }

    @Override
    public final int len() {
        return 0;
    }

    @Override
    public final Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Delegates to the held cipher provider, always passing null as the second argument.
        return ((crypto.CipherProvider) this.payload).getInstance(algorithm, null);
    }

    /**
     * The cast to String throws ClassCastException if the wrapped iterator yields any other type.
     */
    @Override
    public final String next() {
        return (String) ((Iterator) this.payload).next();
    }

    @Override
    public final void onCancel() {
        ((FlutterRalsavoPlugin) this.payload).statusEventSink = null;
    }

    @Override
    public final void onError(Throwable error) {
        DebugLog.log("ObserverToConsumerAdapter");
    }

    @Override
    public final void onFailure(Throwable error) {
        // Only a timeout fails the completion; any other failure completes it with an empty list.
        // For example, an IOException gives callers a result of [] rather than an exception.
        concurrent.Completion completion = (concurrent.Completion) this.payload;
        if (error instanceof TimeoutException) {
            completion.setException(error);
        } else {
            completion.set(Collections.EMPTY_LIST);
        }
    }

    @Override
    public final void setDefaultLogLevel(int level) {
    }

    /**
     * Hands each new value straight to the Consumer held in payload.
     */
    @Override
    public final void onNewData(Object value) {
        ((java.util.function.Consumer) this.payload).accept(value);
    }

    @Override
    public final void updateClashMode(String newMode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newMode, "newMode");
        Objects.requireNonNull(((telvatec.CommandSession) this.payload).listener);
    }

    @Override
    public final void launchWithScheme(AuthenticationManagementActivity activity, ActivityResultLauncher launcher, Uri url, String redirectScheme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(launcher, "launcher");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirectScheme, "redirectScheme");
        common.Holder holder = (common.Holder) this.payload;
        Intent intent = (Intent) holder.first;
        intent.setData(url);
        activity.startActivity(intent, (Bundle) holder.second);
    }

    @Override
    public final void writeConnectionEvents(ConnectionEvents connectionEvents) {
    }

    @Override
    public final void writeGroups(OutboundGroupIterator iterator) {
        // A null iterator means there are no groups, so the method returns without touching the
        // session.
        if (iterator == null) {
            return;
        }
        List groups = new ArrayList();
        while (iterator.hasNext()) {
            OutboundGroup next = iterator.next();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            groups.add(next);
        }
        Objects.requireNonNull(((telvatec.CommandSession) this.payload).listener);
    }

    @Override
    public final void writeLogs(LogIterator iterator) {
        // The listener is looked up for each entry, and a null message stops the loop with a
        // NullPointerException before the remaining entries are delivered.
        if (iterator != null) {
            while (iterator.hasNext()) {
                String message = iterator.next().getMessage();
                telvatec.ClientListener listener = ((telvatec.CommandSession) this.payload).listener;
                kotlin.jvm.internal.Intrinsics.checkNotNull(message);
                listener.onLog(message);
            }
        }
    }

    @Override
    public final void writeStatus(StatusMessage status) {
        // A null status is dropped, so the listener only ever receives non-null updates.
        if (status != null) {
            ((telvatec.CommandSession) this.payload).listener.onStatusUpdate(status);
        }
    }
}
