/*
 * Handles the result of one rewarded ad request for the donation screen. Success stores the ad and
 * attaches a kind-4 FullScreenCallback so that showing and dismissing it update the screen;
 * failure clears the stored ad. Both outcomes end the loading flag and refresh the button.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.talralix.salaty.ui.donation;

/** The donation screen's rewarded ad load: keeps the ad there, or clears the loading state. */
public final class LoadCallback extends RewardedAdLoadCallback {
    public final donation activity;

    public LoadCallback(donation activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        Log.d("donation", "Rewarded ad loaded.");
        activity.rewardedAd = ad;
        // The callback is attached at load time, before any show, so the screen learns of the
        // dismissal and requests the next ad.
        ad.setFullScreenContentCallback(new FullScreenCallback(activity, 4));
        activity.adLoading = false;
        activity.updateAdViewButton();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("donation", "Rewarded ad failed to load: " + error.getMessage());
        activity.rewardedAd = null;
        activity.adLoading = false;
        activity.updateAdViewButton();
    }
}
