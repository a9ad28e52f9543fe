// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK, not served).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
