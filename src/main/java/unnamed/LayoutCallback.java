package unnamed;

import android.view.View;

/**
 * Billing listener of a screen's ad slot (kind = the screen): once the app is ad-free the ad
 * container is hidden. Also a Runnable that hides it (AdRewardCallback in ClickListenerAdapter).
 */
public final class LayoutCallback implements PurchasesUpdatedHandler, Runnable {
    public final View container;
    public final int kind;

    public LayoutCallback(View container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void onAdEvent() {
        run();
    }

    @Override
    public void run() {
        if (container != null) container.setVisibility(View.GONE);
    }
}
