/*
 * Interface that returns the point stored at a given index.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    public PointF getPointAt(int index);
}
