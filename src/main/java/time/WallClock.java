package time;

/**
 * Wall-clock time in milliseconds since the epoch.
 */
public class WallClock implements M1.a_2 {
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public final long g() {
        return getTime();
    }
}
