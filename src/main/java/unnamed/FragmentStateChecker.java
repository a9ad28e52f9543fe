package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Page transformer of the donation image pager (kind 22): side pages shrink and fade. */
public final class FragmentStateChecker implements ViewPager2.PageTransformer {
    public final int kind;

    public FragmentStateChecker(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.15f * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * distance);
    }
}
