/*
 * Pairs a timestamp with a counts array, kept by reference rather than copied.
 */
package unnamed;

public final class TimedSample {
    public final int[] counts;
    public final long timestamp;

    public TimedSample(final long timestamp, final int[] counts) {
        this.timestamp = timestamp;
        this.counts = counts;
    }
}
