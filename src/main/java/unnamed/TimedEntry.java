/*
 * Pairs a Data payload with the wall-clock time in milliseconds when the entry was created.
 */
package unnamed;

public final class TimedEntry
{
    public final long timestamp;
    public final Data payload;

    public TimedEntry(final ActionHandler handler, final Data payload) {
        this.timestamp = System.currentTimeMillis();
        this.payload = payload;
    }
}
