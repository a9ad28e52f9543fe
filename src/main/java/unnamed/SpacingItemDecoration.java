/*
 * Item decoration that puts vertical space around every list row. The spacing is 8 dp converted to
 * whole pixels once, at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space between the rows of a list (CitySearchActivity). */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(Context context) {
        this.spacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space is split half above and half below. At density 2.0, spacing is 16 px, so each
        // side gets 8 px and adjacent rows end up 16 px apart.
        outRect.set(0, spacing / 2, 0, spacing / 2);
    }
}
