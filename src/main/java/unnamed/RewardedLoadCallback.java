/*
 * Load callback for a rewarded ad. On success it stores the ad in the shared static
 * RewardedAdManager slot, and on failure it clears that slot. Either way it resets isLoading to
 * false.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** The main screen's rewarded ad preload: keeps the ad in RewardedAdManager. */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    @Override
    public void onAdLoaded(RewardedAd ad) {
        RewardedAdManager.rewardedAd = ad;
        RewardedAdManager.isLoading = false;
        Log.d("AdManager", "Rewarded ad preloaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clearing on failure also drops any ad kept from an earlier load.
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.isLoading = false;
        Log.d("AdManager", "Rewarded ad failed to load: " + error.getMessage());
    }
}
