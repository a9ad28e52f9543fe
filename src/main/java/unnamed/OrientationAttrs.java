/*
 * One-element styled-attribute array holding only the platform orientation attribute id.
 */
package unnamed;

public abstract class OrientationAttrs {

    public static final int[] ORIENTATION_ATTRS = {android.R.attr.orientation};
}
