package transport;

import F1.e;

import java.util.HashMap;

import s.g0_2;

import app.bridge.TransportBuilder;

public final class EventSender {

    public final TransportContext context;

    public final C1.b_2 encoding;

    public final C1.d_2 payloadEncoder;

    public final TransportRuntime runtime;

    public EventSender(TransportContext tc, C1.b_2 eb, C1.d_2 ed, TransportRuntime rt) {
        this.context = tc;
        this.encoding = eb;
        this.payloadEncoder = ed;
        this.runtime = rt;
    }

    public final void send(C1.a_2 event) {
        TransportRuntime transportRuntime = this.runtime;
        I1.c_2 scheduler = transportRuntime.scheduler;
        Priority priority = event.b;
        // The target context keeps this transport's backend and payload but takes its priority
        // from the event.
        TransportBuilder builder = TransportContext.defaultBuilder();
        TransportContext transportContext = this.context;
        String backendName = transportContext.backendName;
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        builder.backendName = backendName;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        builder.priority = priority;
        builder.extras = transportContext.payloadBytes;
        TransportContext targetContext = builder.build();
        g0_2 eventBuilder = new g0_2();
        eventBuilder.W = new HashMap();
        eventBuilder.U = transportRuntime.wallClock.g();
        eventBuilder.V = transportRuntime.monotonicClock.g();
        eventBuilder.R = "FIREBASE_ML_SDK";
        // The payload is encoded here, so encoder failures throw on the caller's thread before
        // anything is scheduled.
        eventBuilder.T = new e(this.encoding, (byte[]) this.payloadEncoder.apply(event.a));
        // No code is set; EventInternal accepts null for it.
        eventBuilder.S = null;
        EventInternal internalEvent = eventBuilder.c();
        I1.b_2 schedulerImpl = (I1.b_2) scheduler;
        // Delivery is handed to the scheduler's executor; send itself does not store or deliver
        // the event.
        schedulerImpl.b.execute(new I1.a_2(schedulerImpl, targetContext, internalEvent, 0));
    }
}
