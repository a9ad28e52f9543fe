package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talralix.salaty.ui.donation;

/**
 * Buttons of the donation screen (kind 0 back, 1 donate the chosen amount, 2 watch a rewarded ad)
 * and of DonationBottomSheet (3 close, 4 donate the chosen amount, 5 watch ads: the donation screen).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((donation) target).finish();
                return;
            case 1: {
                donation activity = (donation) target;
                if (activity.adManager != null) {
                    activity.adManager.launchPurchaseFlow(activity, donation.selectedDonationKey, null, "inapp");
                }
                return;
            }
            case 2: {
                donation activity = (donation) target;
                // 5 is the screen's daily cap (MAX_AD_VIEWS_TOTAL); without a loaded ad a load is
                // tried, which refreshes the button.
                if (activity.rewardedAd != null && !activity.adShowing && activity.adViewCount < 5) {
                    Log.d("donation", "Showing rewarded ad.");
                    activity.rewardedAd.show(activity, new ActionTarget(activity, 4));
                } else {
                    activity.loadRewardedAd();
                }
                return;
            }
            case 3:
                ((DonationBottomSheet) target).dismiss();
                return;
            case 4: {
                DonationBottomSheet sheet = (DonationBottomSheet) target;
                if (sheet.donationHelper != null) {
                    sheet.donationHelper.launchPurchaseFlow(sheet.requireActivity(), sheet.selectedMedium, null, "inapp");
                }
                return;
            }
            case 5: {
                DonationBottomSheet sheet = (DonationBottomSheet) target;
                sheet.startActivity(new Intent(sheet.requireContext(), donation.class));
                sheet.dismiss();
                return;
            }
        }
    }
}
