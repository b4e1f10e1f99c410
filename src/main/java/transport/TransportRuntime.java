/*
 * Process-wide transport runtime reached through a lazily built ResourceHolder. initialize builds
 * the holder once from a context, using double-checked locking on the class. getInstance takes the
 * runtime from the holder and throws until initialize has run. Building a runtime queues an
 * InitializerTask on the work initializer's executor. newTransportRequest creates a
 * TransportBuilder aimed at the cct backend for a given destination.
 */
package transport;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.Destination;
import com.google.android.datatransport.runtime.RuntimeComponentBuilder;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.InitializerTask;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.time.Clock;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import app.bridge.TransportBuilder;

public final class TransportRuntime {
    public final Uploader uploader;
    public final Clock monotonicClock;
    public final Scheduler scheduler;
    public final Clock wallClock;
    /**
     * Volatile so a holder published inside the lock is seen fully built by threads that read it
     * without the lock.
     */
    public static volatile ResourceHolder instance = null;

    public TransportRuntime(Clock wallClock, Clock monotonicClock, Scheduler scheduler, Uploader uploader, WorkInitializer initializer) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        // The task is queued, not run here, so the constructor can return before that work
        // finishes.
        initializer.executor.execute(new InitializerTask(8, initializer));
    }

    public static TransportRuntime getInstance() {
        ResourceHolder resourceHolder = instance;
        if (resourceHolder == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return (TransportRuntime) resourceHolder.runtime.get();
    }

    public static void initialize(Context context) {
        // The outer check skips the lock once set; the inner one, under the lock, stops two
        // threads that both saw null from each building a holder.
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    RuntimeComponentBuilder builder = new RuntimeComponentBuilder();
                    // A null context throws here, inside the lock, and instance stays null.
                    Objects.requireNonNull(context);
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    public final TransportBuilder newTransportRequest(Destination destination) {
        Set supportedEncodings = destination != null ? Collections.unmodifiableSet(CCTDestination.SUPPORTED_ENCODINGS) : Collections.singleton(new Encoding("proto"));
        TransportBuilder builder = TransportContext.defaultBuilder();
        // A null destination throws here, and one that is not a CCTDestination fails at the cast
        // below.
        Objects.requireNonNull(destination);
        builder.backendName = "cct";
        CCTDestination encodedDestination = (CCTDestination) destination;
        String name = encodedDestination.name;
        String extras = encodedDestination.extras;
        // Extras stay null only when name and extras are both null; otherwise they are "1$" + name
        // + a backslash + extras, so name "a" with null extras gives the UTF-8 bytes of "1$a\",
        // and a null name with non-null extras is written as the text "null".
        builder.extras = extras == null && name == null ? null
                : ("1$" + name + "\\" + (extras == null ? "" : extras)).getBytes(Charset.forName("UTF-8"));
        TransportContext transportContext = builder.build();
        return new TransportBuilder(supportedEncodings, transportContext, this, 4);
    }
}
