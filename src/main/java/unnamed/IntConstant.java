/*
 * Subclass of IndexedBase built from an int index, with one shared instance for index -1.
 */
package unnamed;

public final class IntConstant extends IndexedBase {

    public IntConstant(int index) {
        super(index);
    }

    public static final IntConstant minusOne = new IntConstant(-1);
}
