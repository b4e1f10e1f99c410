/*
 * Step-one-style int range that adds emptiness, equality, hashing and a "first..last" text form to
 * IntProgression. Any two empty ranges count as equal.
 */
package app.ranges;

public final class IntRange extends IntProgression {
    static {
        new IntRange(1, 0, 1);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Any two empty ranges are equal regardless of bounds: 5..1 equals 3..0. Otherwise
            // both first and last must match; the step is not compared.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (this.first != intRange.first || this.last != intRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // All empty ranges share hash -1, which keeps hashCode consistent with equals. Example:
        // 2..5 hashes to 2*31+5 = 67.
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }
}
