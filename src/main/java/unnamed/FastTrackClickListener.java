package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.donation;

/**
 * The donation screen's "fast track" button: one rewarded interstitial instead of five rewarded
 * ads. Shows the loaded ad (its reward, run(), grants the 24 ad-free hours of the goal); without
 * one it shows the loading state, requests the ad and resets the button after 3 s.
 */
public final class FastTrackClickListener implements View.OnClickListener, Runnable {
    public final donation activity;
    public final TextView buttonText;
    public final ProgressBar progress;
    public final LinearLayout button;
    public final int kind;

    public FastTrackClickListener(donation activity, TextView buttonText, ProgressBar progress, LinearLayout button, int kind) {
        this.activity = activity;
        this.buttonText = buttonText;
        this.progress = progress;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        RewardedInterstitialAd ad = BannerLoader.rewardedInterstitialAd;
        if (ad != null) {
            BannerLoader.rewardedInterstitialAd = null;
            ad.show(activity, new ActionTarget(this, 0));
            return;
        }
        buttonText.setText(activity.getString(R.string.loading_ad));
        progress.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        BannerLoader.loadRewardedInterstitial(activity, activity.getString(R.string.Rewarded_interstitial));
        activity.handler.postDelayed(new ViewUpdateRunnable(activity, buttonText, progress, button), 3000L);
    }

    @Override
    public void run() {
        if (activity.adManager != null) {
            activity.adManager.grantAdFreeHours(24);
        }
        activity.showRewardDialog(24);
        activity.updateAdViewButton();
    }
}
