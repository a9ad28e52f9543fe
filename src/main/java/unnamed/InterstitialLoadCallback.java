/*
 * Stores the result of one interstitial load in the static BannerLoader.interstitialAd, where code
 * elsewhere picks it up; the activity and kind are kept but not read here.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** The main screen's interstitial load: keeps the ad in BannerLoader.interstitialAd. */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;
    public final int kind;
    public final String adUnitId;

    public InterstitialLoadCallback(Activity activity, int kind, String adUnitId) {
        this.activity = activity;
        this.kind = kind;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        BannerLoader.interstitialAd = ad;
        Log.d("AdHelper", "Interstitial loaded: " + adUnitId);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failure also discards any ad left from an earlier load, so the slot stays null until a
        // later load succeeds.
        BannerLoader.interstitialAd = null;
        Log.d("AdHelper", "Interstitial failed to load: " + error.getMessage());
    }
}
