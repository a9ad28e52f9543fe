package unnamed;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import com.talralix.salaty.ui.donation;

/**
 * Image slider page changes: kind 1 DonationBottomSheet (shows the page's title), kind 3 the
 * donation screen. Either way the auto-slide restarts its delay from the new page.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Object target;
    public final int kind;

    public PageChangeCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 1) {
            DonationBottomSheet sheet = (DonationBottomSheet) target;
            if (sheet.sliderDescription != null && sheet.titles != null) {
                sheet.sliderDescription.setText(sheet.titles[position % sheet.titles.length]);
            }
            restart(sheet.handler, sheet.slideRunnable, 4000L);
        } else {
            donation activity = (donation) target;
            restart(activity.handler, activity.slideRunnable, 5000L);
        }
    }

    private static void restart(Handler handler, Runnable slide, long delay) {
        if (slide == null) return;
        handler.removeCallbacks(slide);
        handler.postDelayed(slide, delay);
    }
}
