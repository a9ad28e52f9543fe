/*
 * Immutable holder of a flag, an int count and a long timestamp, taken by the constructor in that
 * order.
 */
package unnamed;

public final class TimestampedFlag {
    public final long timestampUs;
    public final boolean enabled;
    public final int retryCount;

    public TimestampedFlag(boolean z, int i, long j) {
        this.timestampUs = j;
        this.enabled = z;
        this.retryCount = i;
    }
}
