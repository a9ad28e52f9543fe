package unnamed;

import android.view.View;

import com.talralix.salaty.ui.searchActivity;

/**
 * Billing listener of the mosque search screen: once the app is ad-free its ad container is hidden.
 */
public final class MosqueSearchListener implements PurchasesUpdatedHandler {
    public final searchActivity activity;

    public MosqueSearchListener(searchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdEvent() {
        if (activity.binding != null) {
            activity.binding.adContainer.setVisibility(View.GONE);
        }
    }
}
