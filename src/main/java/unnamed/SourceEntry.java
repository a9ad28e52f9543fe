/*
 * Immutable holder that groups a source, an index and a payload, which are stored unchanged.
 */
package unnamed;

public final class SourceEntry {
    public final EntrySource source;
    public final int index;
    public final EntryPayload payload;

    public SourceEntry(EntrySource resources, int displayIntoViewIndex, EntryPayload rect) {
        this.source = resources;
        this.index = displayIntoViewIndex;
        this.payload = rect;
    }
}
