/*
 * Wraps a packed ARGB int as an immutable value; toString prints it as '#' plus eight lowercase
 * hex digits, so 0 gives #00000000.
 */
package unnamed;

public final class ColorValue extends BaseValue {
    public static final ColorValue BLACK = new ColorValue(-16777216);
    public static final ColorValue TRANSPARENT = new ColorValue(0);
    public final int argb;

    public ColorValue(int i) {
        this.argb = i;
    }

    @Override
    public final String toString() {
        return String.format("#%08x", new Object[]{Integer.valueOf(this.argb)});
    }
}
