/*
 * Both ad flows share this callback and pick their branch by kind: kind 3 casts target to
 * AppOpenAdManager, and any other kind casts it to the donation activity. When the ad shows, the
 * app-open branch marks it as showing and records the show time, while the donation branch flags
 * it as showing and drops its ad reference. Dismissal and show failure both clear the ad and the
 * showing flag; only a donation dismissal requests a new ad.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.talralix.salaty.ui.donation;

/**
 * Full-screen ad events. kind 3: AppOpenAdManager's app-open ad (a shown ad uses up the day's
 * show, AppOpenAdPrefs/last_show_time); kind 4: the donation screen's rewarded ad.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final Object target;
    public final int kind;

    public FullScreenCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (kind == 3) {
            AppOpenAdManager manager = (AppOpenAdManager) target;
            manager.isShowingAd = true;
            // Without a current activity there is no context to reach the preferences through, so
            // that show is not recorded.
            if (manager.currentActivity != null) {
                manager.currentActivity.getSharedPreferences("AppOpenAdPrefs", Context.MODE_PRIVATE)
                        .edit().putLong("last_show_time", System.currentTimeMillis()).apply();
            }
        } else {
            donation activity = (donation) target;
            Log.d("donation", "Rewarded ad shown.");
            activity.adShowing = true;
            // A rewarded ad can be shown only once, so the reference is dropped as soon as it
            // appears, and the button is refreshed to show that no ad is ready.
            activity.rewardedAd = null;
            activity.updateAdViewButton();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (kind == 3) {
            AppOpenAdManager manager = (AppOpenAdManager) target;
            manager.appOpenAd = null;
            manager.isShowingAd = false;
        } else {
            donation activity = (donation) target;
            Log.d("donation", "Rewarded ad dismissed.");
            activity.adShowing = false;
            activity.rewardedAd = null;
            // The next ad is requested at once; loadRewardedAd stops at the daily cap.
            activity.loadRewardedAd();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        if (kind == 3) {
            AppOpenAdManager manager = (AppOpenAdManager) target;
            manager.appOpenAd = null;
            manager.isShowingAd = false;
        } else {
            donation activity = (donation) target;
            Log.d("donation", "Rewarded ad failed to show: " + error.getMessage());
            activity.adShowing = false;
            activity.rewardedAd = null;
            activity.updateAdViewButton();
        }
    }
}
