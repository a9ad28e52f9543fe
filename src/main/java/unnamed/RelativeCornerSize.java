/*
 * Supplies a Material shape corner radius that scales with the shape's bounds, as a fraction of
 * the shorter side. Equality and hashing use only that fraction, and toString shows it as a whole
 * percentage.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeCornerSize implements com.google.android.material.shape.CornerSize {

    public final float percent;

    public RelativeCornerSize(float f) {
        percent = f;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Example: a 200 by 80 rect with percent 0.5 gives 40.
        return Math.min(rectF.width(), rectF.height()) * percent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RelativeCornerSize)) return false;
        RelativeCornerSize other = (RelativeCornerSize) obj;
        return percent == other.percent;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{percent});
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The cast truncates, so 0.125 prints as "12%".
        return sb.append((int) (percent * 100.0f)).append("%").toString();
    }
}
