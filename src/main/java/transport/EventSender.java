/*
 * Turns a library Event into an internal event and queues it for delivery. send builds a target
 * context that keeps this transport's backend name and extras but uses the event's priority. It
 * stamps a new event with the runtime's wall and monotonic clock times, a fixed transport name and
 * the payload encoded by payloadEncoder. It then hands both to the scheduler's executor in a
 * DeliveryTask. Delivery runs on that executor, so send can return before the event is handled.
 */
package transport;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternalBuilder;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.DeliveryTask;
import com.google.android.datatransport.runtime.scheduling.Scheduler;

import java.util.HashMap;

import app.bridge.TransportBuilder;

public final class EventSender {

    public final TransportContext context;

    public final Encoding encoding;

    public final Transformer payloadEncoder;

    public final TransportRuntime runtime;

    public EventSender(TransportContext context, Encoding encoding, Transformer payloadEncoder, TransportRuntime runtime) {
        this.context = context;
        this.encoding = encoding;
        this.payloadEncoder = payloadEncoder;
        this.runtime = runtime;
    }

    public final void send(Event event) {
        TransportRuntime transportRuntime = this.runtime;
        Scheduler scheduler = transportRuntime.scheduler;
        Priority priority = event.priority;
        // The target context keeps this transport's backend and extras but takes its priority
        // from the event.
        TransportBuilder builder = TransportContext.defaultBuilder();
        TransportContext transportContext = this.context;
        String backendName = transportContext.backendName;
        // A null backend name or event priority throws here, before anything is queued.
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        builder.backendName = backendName;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        builder.priority = priority;
        builder.extras = transportContext.extras;
        TransportContext targetContext = builder.build();
        EventInternalBuilder eventBuilder = new EventInternalBuilder();
        // Each send starts with empty metadata.
        eventBuilder.autoMetadata = new HashMap();
        eventBuilder.eventMillis = transportRuntime.wallClock.getTime();
        eventBuilder.uptimeMillis = transportRuntime.monotonicClock.getTime();
        eventBuilder.transportName = "FIREBASE_ML_SDK";
        // payloadEncoder must return a byte array; any other type throws ClassCastException.
        eventBuilder.encodedPayload = new EncodedPayload(this.encoding, (byte[]) this.payloadEncoder.apply(event.payload));
        eventBuilder.code = null;
        EventInternal internalEvent = eventBuilder.build();
        // The scheduler is cast to DefaultScheduler, so any other Scheduler implementation throws
        // ClassCastException here.
        DefaultScheduler schedulerImpl = (DefaultScheduler) scheduler;
        schedulerImpl.executor.execute(new DeliveryTask(schedulerImpl, targetContext, internalEvent, 0));
    }
}
