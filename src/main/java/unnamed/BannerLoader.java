/*
 * Loads Google Mobile Ads into the app's views and keeps the full-screen ads in static fields
 * shared across screens. init starts the SDK with the given context. loadBanner and loadNativeAd
 * each build a fresh request and render into a caller's container. loadRewardedInterstitial keeps
 * at most one rewarded interstitial cached or in flight, guarded by the loading flag. Load
 * failures are only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/**
 * The app's ad helper ("AdHelper"): Mobile Ads start, banner and native ad slots, the shared
 * interstitial and the donation screen's rewarded interstitial. A slot whose ad does not load stays
 * as it is, empty.
 */
public final class BannerLoader {
    /**
     * A static shared across screens; none of these methods assign it.
     */
    public static InterstitialAd interstitialAd;
    /**
     * While this is non-null loadRewardedInterstitial returns at once, so a screen that shows the
     * ad has to clear it before a new one can load.
     */
    public static RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * True from the load call until either callback runs, which blocks a second request while the
     * first is pending.
     */
    public static boolean rewardedInterstitialLoading;

    public static void init(Context context) {
        MobileAds.initialize(context);
    }

    /** An anchored adaptive banner as wide as the container (or the screen) in the container. */
    public static void loadBanner(Activity activity, ViewGroup container, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Before layout the container's width is 0, so the screen width is used; for example 1080
        // px at density 2.75 gives (int) 392.7 = 392 dp.
        int widthPx = container.getWidth() > 0 ? container.getWidth() : metrics.widthPixels;
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPx / metrics.density)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is made visible only after a fill, so a layout that starts it
                // hidden stays hidden when the load fails.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("AdHelper", "Banner failed to load: " + error.getMessage());
            }
        });
        // Drops any banner from an earlier call so repeated loads do not stack views.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** A native ad rendered into the container with native_ad_layout (ClickListenerAdapter). */
    public static void loadNativeAd(Activity activity, ViewGroup container, String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new ClickListenerAdapter(activity, 9, container))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d("AdHelper", "Native ad failed to load: " + error.getMessage());
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Loads the rewarded interstitial once (the donation screen's fast track shows it). */
    public static void loadRewardedInterstitial(Activity activity, String adUnitId) {
        // Returns early when an ad is cached or a load is pending, so repeated calls cost no extra
        // request.
        if (rewardedInterstitialAd != null || rewardedInterstitialLoading) {
            return;
        }
        rewardedInterstitialLoading = true;
        RewardedInterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                rewardedInterstitialAd = ad;
                rewardedInterstitialLoading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Clearing both the cache and the flag lets the next call try again.
                rewardedInterstitialAd = null;
                rewardedInterstitialLoading = false;
                Log.d("AdHelper", "Rewarded interstitial failed to load: " + error.getMessage());
            }
        });
    }
}
