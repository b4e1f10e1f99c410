package transport;

import B2.p;

import D0.o_2;

import F1.d_2;

import J1.j_2;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import app.bridge.TransportBuilder;

public final class TransportRuntime {
    public final J1.i_2 eventStore;
    public final M1.a_2 monotonicClock;
    public final I1.c_2 scheduler;
    public final M1.a_2 wallClock;
    /**
     * Written only inside initialize under the class lock. Volatile, so the unlocked double-check
     * read sees a fully built holder.
     */
    public static volatile ResourceHolder instance = null;

    public TransportRuntime(M1.a_2 wallClock, M1.a_2 monotonicClock, I1.c_2 scheduler, J1.i_2 eventStore, j_2 initializer) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
        // Construction itself queues the initializer's task on the initializer's executor.
        initializer.a.execute(new p(8, initializer));
    }

    /**
     * initialize must have run first, otherwise this throws IllegalStateException.
     */
    public static TransportRuntime getInstance() {
        ResourceHolder resourceHolder = instance;
        if (resourceHolder == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return (TransportRuntime) resourceHolder.executor.get();
    }

    /**
     * Later calls are ignored, so the first context passed is the one kept.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    o_2 builder = new o_2();
                    Objects.requireNonNull(context);
                    builder.a = context;
                    instance = builder.b();
                }
            }
        }
    }

    public final TransportBuilder newTransportRequest(d_2 destination) {
        Set set = destination != null ? Collections.unmodifiableSet(D1.a_2.d) : Collections.singleton(new C1.b_2("proto"));
        TransportBuilder builder = TransportContext.defaultBuilder();
        Objects.requireNonNull(destination);
        builder.backendName = "cct";
        D1.a_2 encodedDestination = (D1.a_2) destination;
        String name = encodedDestination.a;
        String extras = encodedDestination.b;
        // Null only when both parts are null. Example: name "a", extras null gives UTF-8 bytes of
        // 1$a\ ; a null name alone prints as "null".
        builder.extras = extras == null && name == null ? null
                : ("1$" + name + "\\" + (extras == null ? "" : extras)).getBytes(Charset.forName("UTF-8"));
        TransportContext transportContext = builder.build();
        return new TransportBuilder(set, transportContext, this, 4);
    }
}
