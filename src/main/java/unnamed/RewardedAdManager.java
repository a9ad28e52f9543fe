package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAd;

/** The rewarded ad preloaded by the main screen for the donation screen (PreloadedAds there). */
public final class RewardedAdManager {
    public static RewardedAd rewardedAd;
    public static boolean isLoading;
}
