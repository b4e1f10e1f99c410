/*
 * Drives the event-transport code end to end and piece by piece under Robolectric: a sent event is
 * traced through the runtime's executor into the SQLite event store, the store's clean-up runs
 * against a fixed clock, and the HTTP backend posts gzipped JSON to a local HttpServer whose paths
 * answer 200, 302 or 503. Further tests cover priority codes, component registrar discovery from
 * service metadata and RunnableWrapper's exception handling. TransportRuntime.instance is shared
 * static state, so the tests that touch it set it to null before they start and, where they create
 * a runtime, again when they finish.
 */
package transport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.os.Bundle;

import app.bridge.TransportBuilder;
import app.plugin.MultiAdapter;
import backend.HttpBackend;
import backend.HttpResponse;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;
import com.sun.net.httpserver.HttpServer;
import common.TargetRef;
import common.ValueTriple;
import eventstore.LocalEventStore;
import eventstore.SchemaHelper;
import eventstore.StoreConfig;
import internal.RegistrarEntry;
import json.EncoderConfig;
import model.BatchedRequest;
import priority.PriorityMapping;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportJobsTest {
    /**
     * The Robolectric application; the runtime, the schema helper and the package manager changes
     * all use it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void sentEventLandsInTheLocalStore() throws Exception {
        TransportRuntime.instance = null; // a runtime for this test's application
        try {
            TransportRuntime.initialize(ctx);
            TransportRuntime rt = TransportRuntime.getInstance();
            // A second initialize must keep the runtime made by the first.
            TransportRuntime.initialize(ctx);
            assertSame(rt, TransportRuntime.getInstance());
            TransportBuilder f = rt.newTransportRequest(new CCTDestination("https://host/log", null));
            // The transformer turns the String payload into UTF-8 bytes; the stored payload and
            // its encoding name are checked below.
            EventSender s = new EventSender(f.context, new Encoding("proto"), p -> ((String) p).getBytes(StandardCharsets.UTF_8), f.runtime);
            s.send(new Event("hello", Priority.HIGHEST));
            // On a single-threaded executor, like the one RuntimeComponentBuilder makes, tasks run
            // in queue order, so once this latch fires the store task queued by send has run,
            // without any sleep.
            CountDownLatch l = new CountDownLatch(1);
            ((DefaultScheduler) rt.scheduler).executor.execute(l::countDown);
            assertTrue(l.await(10, TimeUnit.SECONDS));
            LocalEventStore store = (LocalEventStore) TransportRuntime.instance.localEventStore.get();
            // Reads the stored row straight from the database rather than through the store's own
            // queries.
            try (Cursor c = store.getDb().rawQuery("SELECT backend_name, extras, priority, transport_name, payload_encoding, payload FROM events", null)) {
                assertEquals(1, c.getCount());
                c.moveToFirst();
                assertEquals("cct", c.getString(0));
                // Extras are stored as bytes: the prefix 1$, the endpoint URL, then a backslash
                // with nothing after it for the null second CCT argument.
                assertEquals("1$https://host/log\\", new String(c.getBlob(1), StandardCharsets.UTF_8));
                // HIGHEST is stored as 2, the same value PriorityMapping.toValue gives for it in a
                // later test.
                assertEquals(2, c.getInt(2));
                assertEquals("FIREBASE_ML_SDK", c.getString(3));
                assertEquals("proto", c.getString(4));
                assertEquals("hello", new String(c.getBlob(5), StandardCharsets.UTF_8));
            }
            // Closes the store so the database is released before the static runtime is cleared.
            TransportRuntime.instance.close();
        } finally {
            TransportRuntime.instance = null;
        }
    }

    @Test
    public void runtimeRefusesUseBeforeInit() {
        // Cleared first, since another test may have left a runtime behind.
        TransportRuntime.instance = null;
        assertThrows(IllegalStateException.class, TransportRuntime::getInstance);
    }

    @Test
    public void cleanUpDeletesRowsOlderThanTheAgeOnly() {
        // Kind 0 with a provider yields a store with the default config; only its schema helper is
        // reused below.
        LocalEventStore created = (LocalEventStore) new MultiAdapter(0, (inject.ValueProvider) () -> new SchemaHelper(ctx)).get();
        assertSame(StoreConfig.DEFAULT, created.config);
        // A fixed time of 10000 ms makes every event's age exact.
        time.WallClock at10000 = new time.WallClock() {
            @Override
            public long getTime() {
                return 10000L;
            }
        };
        // A limit of 3000 ms at time 10000 gives a cutoff of 7000: the row at 6999 goes, while
        // 7000 and 8000 stay, so the boundary row is kept.
        LocalEventStore store = new LocalEventStore(at10000, new uptime.MonotonicClock(), new StoreConfig(3000), created.schemaHelper);
        TransportContext tc = new TransportContext("cct", null, Priority.DEFAULT);
        for (long ts : new long[]{6999L, 7000L, 8000L}) {
            store.persist(tc, new EventInternal("t", null, new EncodedPayload(new Encoding("proto"), new byte[]{1}), ts, 0L, new HashMap()));
        }
        // The clean-up job reports how many rows it deleted, 1 here.
        assertEquals(1, new MultiAdapter(0, store).execute());
        List<Long> left = new ArrayList<>();
        try (Cursor c = store.getDb().rawQuery("SELECT timestamp_ms FROM events ORDER BY timestamp_ms", null)) {
            while (c.moveToNext()) left.add(c.getLong(0));
        }
        assertEquals(Arrays.asList(7000L, 8000L), left);
        store.close();
    }

    /**
     * Without the encoder the config has nothing for BatchedRequest, which a later test expects to
     * turn into code 400.
     */
    private static MultiAdapter backend(boolean withEncoder) {
        EncoderConfig cfg = new EncoderConfig();
        if (withEncoder) {
            // Writes the request's list under the key logRequest, so the items a and b give
            // {"logRequest":["a","b"]}.
            cfg.objectEncoders.put(BatchedRequest.class, (json.Encoder) (v, w) -> w.add("logRequest", ((BatchedRequest) v).logRequests));
        }
        return new MultiAdapter(0, new HttpBackend(5000, new TargetRef(cfg)));
    }

    private static HttpServer server(AtomicReference<String> received) throws Exception {
        // Port 0 lets the system pick a free port; the tests read it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            // The body is recorded only when it arrived gzipped, so a null value means the client
            // did not compress it.
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                received.set(new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (GZIPOutputStream g = new GZIPOutputStream(bo)) {
                // The reply is gzipped too and puts an unrelated field first, so the client must
                // decompress it and skip unknown keys to reach the wait time.
                g.write("{\"other\":[1],\"nextRequestWaitMillis\":1234}".getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, bo.size());
            ex.getResponseBody().write(bo.toByteArray());
            ex.close();
        });
        server.createContext("/moved", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.getResponseHeaders().add("Location", "http://127.0.0.1/next");
            // A length of -1 tells HttpServer the response has no body.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/busy", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        server.start();
        return server;
    }

    @Test
    public void gzipPostGivesWaitTimeRedirectAndUnreachable() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        HttpServer server = server(received);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        BatchedRequest body = new BatchedRequest(Arrays.asList("a", "b"));
        try {
            HttpResponse ok = backend(true).postGzipRequest(new ValueTriple(new URL(base + "/ok"), body, "key"));
            assertEquals(200, ok.code);
            // 1234 comes from nextRequestWaitMillis in the gzipped reply.
            assertEquals(1234L, ok.nextRequestMillis);
            assertEquals("{\"logRequest\":[\"a\",\"b\"]}", received.get());
            HttpResponse moved = backend(true).postGzipRequest(new ValueTriple(new URL(base + "/moved"), body, null));
            assertEquals(302, moved.code);
            // The redirect is taken from the Location header and parsed as a URL.
            assertEquals(new URL("http://127.0.0.1/next"), moved.redirect);
        } finally {
            server.stop(0);
        }
        // Port 1 is never served here: the connection is refused.
        HttpResponse down = backend(true).postGzipRequest(new ValueTriple(new URL("http://127.0.0.1:1/x"), body, null));
        // A refused connection comes back as code 500 with no redirect instead of an exception.
        assertEquals(500, down.code);
        assertNull(down.redirect);
    }

    @Test
    public void unencodableBodyGives400AndOtherCodesPassThrough() throws Exception {
        HttpServer server = server(new AtomicReference<>());
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        BatchedRequest body = new BatchedRequest(Arrays.asList("a"));
        try {
            // With no encoder for the body type the call gives 400.
            assertEquals(400, backend(false).postGzipRequest(new ValueTriple(new URL(base + "/ok"), body, null)).code);
            HttpResponse busy = backend(true).postGzipRequest(new ValueTriple(new URL(base + "/busy"), body, null));
            assertEquals(503, busy.code);
            assertNull(busy.redirect);
            // 503 passes through as it is; with no body to read, the wait time stays 0 and there
            // is no redirect.
            assertEquals(0L, busy.nextRequestMillis);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void priorityMapsBothWaysAndUnknownThrows() {
        for (Priority p : Priority.values()) {
            // Every priority must survive the round trip through its number and back.
            assertEquals(p, PriorityMapping.fromValue(PriorityMapping.toValue(p)));
        }
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST));
        assertEquals(Priority.VERY_LOW, PriorityMapping.fromValue(1));
        // 3 belongs to no priority and throws IllegalArgumentException, while a null priority
        // throws IllegalStateException instead.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(3));
        assertThrows(IllegalStateException.class, () -> PriorityMapping.toValue(null));
    }

    @Test
    public void registrarsComeFromServiceMetaData() {
        // Before any discovery service is registered, the list comes back empty.
        assertTrue(new MultiAdapter(ctx, null).readComponentRegistrars().isEmpty());
        ServiceInfo si = new ServiceInfo();
        si.packageName = ctx.getPackageName();
        si.name = MlKitComponentDiscoveryService.class.getName();
        si.metaData = new Bundle();
        // Only this entry qualifies: it has the com.google.firebase.components: prefix and the
        // ComponentRegistrar value; the next has another value and the one after lacks the prefix.
        si.metaData.putString("com.google.firebase.components:com.x.FooRegistrar", "com.google.firebase.components.ComponentRegistrar");
        si.metaData.putString("com.google.firebase.components:com.x.Other", "something.Else");
        si.metaData.putString("com.x.NoPrefix", "com.google.firebase.components.ComponentRegistrar");
        shadowOf(ctx.getPackageManager()).addOrUpdateService(si);
        ArrayList list = new MultiAdapter(ctx, null).readComponentRegistrars();
        assertEquals(1, list.size());
        // The entry's class name is the key with the prefix removed.
        assertEquals("com.x.FooRegistrar", ((RegistrarEntry) list.get(0)).className);
    }

    @Test
    public void wrapperKindZeroSwallowsExceptionsOnly() {
        int[] ran = {0};
        // Kind 0 runs the task once and swallows the RuntimeException it throws.
        new RunnableWrapper(() -> {
            ran[0]++;
            throw new IllegalStateException("boom");
        }, 0).run();
        assertEquals(1, ran[0]);
        // An Error still escapes kind 0, so only exceptions are swallowed.
        assertThrows(Error.class, () -> new RunnableWrapper(() -> {
            throw new Error("err");
        }, 0).run());
        // Kind 1 lets the same exception out to the caller.
        assertThrows(IllegalStateException.class, () -> new RunnableWrapper(() -> {
            throw new IllegalStateException("boom");
        }, 1).run());
    }
}
