// Stand-in for datatransport's scheduled delivery task (not available here): kind 0 stores the event for its context.
package com.google.android.datatransport.runtime.scheduling;

import transport.EventInternal;
import transport.TransportContext;

public final class DeliveryTask implements Runnable {
    public final DefaultScheduler scheduler;
    public final TransportContext context;
    public final EventInternal event;
    public final int kind;

    public DeliveryTask(DefaultScheduler scheduler, TransportContext context, EventInternal event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Only persists the event; the library's scheduled task also decorates it through
                // its backend and schedules upload work.
                this.scheduler.eventStore.persist(this.context, this.event);
                return;
        }
    }
}
