// Stand-in for datatransport's default scheduler (not available here): runs delivery tasks on executor, storing events in eventStore.
package com.google.android.datatransport.runtime.scheduling;

import eventstore.LocalEventStore;

import java.util.concurrent.Executor;

public final class DefaultScheduler implements Scheduler {
    public final Executor executor;
    public final LocalEventStore eventStore;

    public DefaultScheduler(Executor executor, LocalEventStore eventStore) {
        this.executor = executor;
        this.eventStore = eventStore;
    }
}
