/*
 * Wraps a path delegate and shifts the second coordinate of each drawOffset call by subtracting
 * offsetY before forwarding. For example, offsetY 5 turns 20 into 15.
 */
package unnamed;

public final class OffsetPathSegment extends PathSegment {
    public final PathDelegate delegate;
    public final float offsetY;

    public OffsetPathSegment(PathDelegate pathDelegate, float f) {
        super(0);
        this.delegate = pathDelegate;
        this.offsetY = f;
    }

    @Override
    public final boolean usesOffset() {
        return true;
    }

    @Override
    public final void drawOffset(float f, float f2, float f3, PathBuilder path) {
        this.delegate.drawOffset(f, f2 - this.offsetY, f3, path);
    }
}
