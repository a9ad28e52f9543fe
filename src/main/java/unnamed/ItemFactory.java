package unnamed;

/** The extra that AthkarFragment hands to ContentAdapter kind 1 (which does not read it). */
public class ItemFactory {
    public final Object target;
    public final int kind;

    public ItemFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
