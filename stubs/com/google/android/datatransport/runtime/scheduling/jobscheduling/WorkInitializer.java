// Stand-in for datatransport's work initializer (not available here): executor runs its start-up work.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.concurrent.Executor;

public final class WorkInitializer {
    public final Executor executor;

    public WorkInitializer(Executor executor) {
        this.executor = executor;
    }

    /**
     * Start-up work. Scheduling uploads is not part of this code base, so there is nothing to do.
     */
    public void start() {
    }
}
