package transport;

import android.content.Context;

/**
 * Keeps the app Context and both clocks, from which backend creation contexts are made.
 */
public final class ContextFactory {
    public final Context applicationContext;
    public final time.WallClock wallClock;
    public final uptime.MonotonicClock monotonicClock;

    public ContextFactory(Context applicationContext, time.WallClock wallClock, uptime.MonotonicClock monotonicClock) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
