/*
 * Immutable pair of an int tag and any payload object, with an index handed to the base class.
 */
package unnamed;

public final class TaggedPayload extends IndexedBase {
    public final Object payload;
    public final int tag;

    public TaggedPayload(int tag, int index, Object payload) {
        super(index);
        this.payload = payload;
        this.tag = tag;
    }
}
