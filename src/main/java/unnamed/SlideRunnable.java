package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talralix.salaty.ui.donation;

/**
 * Auto-slide of an image pager: kind 4 DonationBottomSheet (every 4 s), kind 23 the donation
 * screen (every 5 s). Moves to the next page, after the last back to the first.
 */
public final class SlideRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SlideRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ViewPager2 pager;
        android.os.Handler handler;
        long delay;
        if (kind == 4) {
            DonationBottomSheet sheet = (DonationBottomSheet) target;
            pager = sheet.imagePager;
            handler = sheet.handler;
            delay = 4000L;
        } else {
            donation activity = (donation) target;
            pager = activity.imagePager;
            handler = activity.handler;
            delay = 5000L;
        }
        RecyclerView.Adapter<?> adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null || adapter.getItemCount() == 0) return;
        pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount(), true);
        handler.removeCallbacks(this);
        handler.postDelayed(this, delay);
    }
}
