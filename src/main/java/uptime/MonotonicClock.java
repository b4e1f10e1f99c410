package uptime;

import android.os.SystemClock;

/**
 * Monotonic uptime in milliseconds since boot (deep sleep included).
 */
public class MonotonicClock implements M1.a_2 {
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long g() {
        return getTime();
    }
}
