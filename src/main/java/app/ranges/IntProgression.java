/*
 * Arithmetic progression of ints from first toward last by a non-zero step. The constructor
 * normalizes last to the final element actually reached from first, so iteration stops exactly at
 * a reachable value. iterator hands first, last and step to Kotlin's IntProgressionIterator.
 */
package app.ranges;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.IntProgressionIterator;

public abstract class IntProgression implements Iterable, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    /**
     * A step of zero would never advance, and Integer.MIN_VALUE cannot be negated in the
     * descending branch, so both are rejected.
     */
    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // move the end onto the last element actually reached when stepping from start
        int last = end;
        if (step > 0) {
            if (start < end) {
                // Mod values are shifted into [0, step) so negative operands work. Example: start
                // 0, end 10, step 3 gives endMod 1 and startMod 0, so diff is 1 and last is 9,
                // yielding 0, 3, 6, 9. With start 1 the diff is 0 and last stays 10.
                int endRem = end % step;
                int endMod = endRem < 0 ? endRem + step : endRem;
                int startRem = start % step;
                int diff = (endMod - (startRem < 0 ? startRem + step : startRem)) % step;
                last -= diff < 0 ? diff + step : diff;
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                // Mirrors the ascending case with the step's magnitude. Example: start 10, end 1,
                // step -4 gives startMod 2 and endMod 1, so diff is 1 and last is 2, yielding 10,
                // 6, 2.
                int negStep = -step;
                int startRem = start % negStep;
                int startMod = startRem < 0 ? startRem + negStep : startRem;
                int endRem = end % negStep;
                int diff = (startMod - (endRem < 0 ? endRem + negStep : endRem)) % negStep;
                last += diff < 0 ? diff + negStep : diff;
            }
        }
        this.last = last;
        this.step = step;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
