/*
 * Receives the result of an app-open ad load and stores it in the manager's appOpenAd field. A
 * successful load stores the ad, and a failed load stores null, so no earlier ad is left in the
 * field.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** AppOpenAdManager's load: keeps the app-open ad for the next resumed activity. */
public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AdLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        Log.d("AppOpenAd", "App open ad loaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        manager.appOpenAd = null;
        Log.d("AppOpenAd", "App open ad failed to load: " + error.getMessage());
    }
}
