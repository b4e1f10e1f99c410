package time;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Wall-clock time in milliseconds since the epoch.
 */
public class WallClock implements Clock {
    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
