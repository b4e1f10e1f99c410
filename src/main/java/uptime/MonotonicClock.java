package uptime;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Monotonic uptime in milliseconds since boot (deep sleep included).
 */
public class MonotonicClock implements Clock {
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
