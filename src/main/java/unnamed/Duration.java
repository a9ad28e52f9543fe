/*
 * Helpers for a packed long duration: the upper bits hold the amount, and two reserved values
 * stand for positive and negative infinity.
 */
package unnamed;

public abstract class Duration implements Comparable {
    public static final long NEG_INFINITE;
    public static final long INFINITE;
    public static final int ZERO = 0;
    /**
     * Adds j milliseconds to j2 nanoseconds. For example, 1500 and 2500000 give j3 = 2 and j4 =
     * 1502, and the result is (1502000000 + 500000) shifted left, which is 3005000000 tagged as
     * nanoseconds.
     */
    public static final long addRaw(long j, long j2) {
        long j3 = j2 / 1000000;
        long j4 = j + j3;
        // These bounds keep j4 times a million small enough that shifting left by one cannot
        // overflow. Outside them, the sum goes through coerceMillis and is stored in milliseconds.
        if (-4611686018426L <= j4 && j4 < 4611686018427L) {
            int i = DurationSupport.initFlag;
            return (j4 * 1000000 + (j2 - j3 * 1000000)) << 1;
        }
        return BundleUtils.durationOfMillis(Clock.coerceMillis(j4));
    }

    public static final boolean isInfiniteRaw(long j) {
        return j == INFINITE || j == NEG_INFINITE;
    }

    /**
     * The infinities map to the long extremes. Any other value has its tag bit shifted out and is
     * converted from its stored unit.
     */
    public static final long getValueIn(long j, DurationUnit targetUnit) {
        if (j == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (j == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        long j2 = j >> 1;
        // The lowest bit tells whether the value is stored in nanoseconds or milliseconds.
        DurationUnit sourceUnit = (((int) j) & 1) == 0 ? DurationUnit.NANOSECONDS : DurationUnit.MILLISECONDS;
        return targetUnit.timeUnit.convert(j2, sourceUnit.timeUnit);
    }

    static {
        int i = DurationSupport.initFlag;
        long j = 4611686018427387903L;
        INFINITE = BundleUtils.durationOfMillis(j);
        NEG_INFINITE = BundleUtils.durationOfMillis(-j);
    }
}
