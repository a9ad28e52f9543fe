/*
 * Runs a donation screen that pairs fixed donation amounts with a rewarded-ad path capped per day.
 * onCreate builds an auto-sliding image pager, resets the stored daily ad count when the date
 * changes, loads banner and rewarded-interstitial ads when online and not ad-free, and attaches
 * listener objects to the amount, donate, fast-track, view-ads and back controls. The fields
 * adViewCount, adLoading, adShowing, isConnected and rewardedAd form shared state: loadRewardedAd
 * moves through it, and updateAdViewButton turns it into the view-ads label. onResume repeats the
 * daily reset and reload, while onPause and onDestroy take pending slides off the handler.
 */
package com.talralix.salaty.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.talralix.salaty.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.AthkarClickListener;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ClickListener;
import unnamed.ClickListenerAdapter;
import unnamed.ContentAdapter;
import unnamed.FastTrackClickListener;
import unnamed.FragmentStateChecker;
import unnamed.FullScreenCallback;
import unnamed.LoadCallback;
import unnamed.PageChangeCallback;
import unnamed.RewardedAdManager;
import unnamed.SlideRunnable;
import unnamed.ViewClickListener;

public class donation extends BaseActivity {

    private static final String TAG = "donation";

    private static final String PREF_LAST_DATE = "last_date";

    /**
     * Also sets how many progress steps updateProgressSteps draws, and the denominator shown in
     * the view-ads label.
     */
    private static final int MAX_AD_VIEWS_TOTAL = 5; // Max rewards allowed per day
    private static final long SLIDE_DELAY = 5000; // Delay between slides in milliseconds

    

    /**
     * Static, so the chosen key outlives this instance; onCreate sets it back to the medium key
     * each time the screen is built.
     */
    public static String selectedDonationKey = "donation_medium"; // Default selected donation
    public ViewPager2 imagePager;
    public SlideRunnable slideRunnable;

    public BillingManager adManager;

    public boolean adsDisabled;
    public boolean isConnected;

    /**
     * Null means no rewarded ad is held; loadRewardedAd fills it and updateAdViewButton reads it
     * to choose between the ready and failed labels.
     */
    public RewardedAd rewardedAd = null;

    public Button selectedButton; // Track the currently selected button

    public ProgressBar adLoadingProgress;

    /**
     * Clears the window background and sets the enter and exit animation style; a dialog with no
     * window, or a window with no attributes, is left unstyled.
     */
    public static void styleDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.windowAnimations = R.style.DialogAnimation;
                window.setAttributes(lp);
            }
        }
    }

    public SharedPreferences prefs;

    public boolean adShowing = false;

    public int adViewCount = 0;

    public boolean adLoading = false;
    public TextView viewAdsText;

    public boolean rewardPending =false;

    /**
     * Rebuilds the view-ads label from the shared fields, with one branch winning in this
     * priority: offline, ad showing, daily cap reached, loading, no ad held, ad ready. Each branch
     * sets text, enabled state, alpha and icon tint together, so a new state must set all four.
     * For example, with a count of 3, online, not loading and an ad held, the last branch formats
     * the count string with 3 and 5 and leaves the label enabled.
     */
    public final void updateAdViewButton() {
        Log.d(TAG, "Updating ad view button state. Count=" + adViewCount + ", Ad Ready=" + (rewardedAd != null) + ", Showing=" + adShowing + ", Loading=" + adLoading + ", Connected=" + isConnected);

        boolean adLimit = adViewCount >= MAX_AD_VIEWS_TOTAL;
        ImageView overlay = findViewById(R.id.btn_view_ads_icon);

        // Always reset button appearance
        viewAdsText.setEnabled(true);
        viewAdsText.setAlpha(1.0f);
        adLoadingProgress.setVisibility(View.GONE);
        if (overlay != null) {
            overlay.setColorFilter(getColor(R.color.progress_inactive)); // default color
        }

        // Set progress bar only if loading
        if (adLoading) {
            adLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            adLoadingProgress.setVisibility(View.GONE);
        }

        if (!isConnected) {
            viewAdsText.setText(getString(R.string.no_internet));
            viewAdsText.setEnabled(false);
            viewAdsText.setAlpha(0.5f);
            if (overlay != null) overlay.setColorFilter(getColor(R.color.progress_inactive));
        } else if (adShowing) {
            viewAdsText.setText(getString(R.string.ad_is_being_shown));
            viewAdsText.setEnabled(false);
            viewAdsText.setAlpha(0.5f);
            if (overlay != null) overlay.setColorFilter(getColor(R.color.progress_active));
        } else if (adLimit) {
            // Show capped count
            int cappedCount = Math.min(adViewCount, MAX_AD_VIEWS_TOTAL);
            String part1 = getString(R.string.support_us_view_ads_all);
            String part2 = String.format(Locale.US, getString(R.string.support_us_view_ads_with_count), part1,  cappedCount, MAX_AD_VIEWS_TOTAL);

            viewAdsText.setText(part2);
            viewAdsText.setEnabled(false);
            viewAdsText.setAlpha(0.5f);
            if (overlay != null) overlay.setColorFilter(getColor(R.color.progress_active));
        } else if (adLoading ) {
            viewAdsText.setText(adViewCount == 0 ? getString(R.string.loading_ad) : getString(R.string.loading_next_ad));
            viewAdsText.setEnabled(false);
            viewAdsText.setAlpha(0.5f);
            if (overlay != null) overlay.setColorFilter(getColor(R.color.progress_inactive));
        } else if (rewardedAd == null) {
            viewAdsText.setText(getString(R.string.ad_is_fail_to_show));
            viewAdsText.setEnabled(true);
            viewAdsText.setAlpha(1.0f);
            if (overlay != null) overlay.setColorFilter(getColor(R.color.progress_inactive));
        } else {
            // Show normal count
            int count = adViewCount;
            String part1 = getString(R.string.support_us_view_ads);
            String part2 = String.format(Locale.US, getString(R.string.support_us_view_ads_with_count), part1,   count, MAX_AD_VIEWS_TOTAL);

            viewAdsText.setText(part2);
            viewAdsText.setEnabled(true);
            viewAdsText.setAlpha(1.0f);
            if (overlay != null) overlay.setColorFilter(getColor(R.color.progress_active));
        }

        LinearLayout fastTrackButton = findViewById(R.id.btn_fast_track_ad);
        // The fast-track button is hidden only when the billing manager exists and either ad-free
        // check passes; with a null manager it stays visible.
        if (adManager != null && (BillingManager.isAdFree(this) || adManager.isAdFreeActive())) {
            fastTrackButton.setVisibility(View.GONE);
        } else {
            fastTrackButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to the main looper, so the slide runnable always runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);

        // Initialize SharedPreferences FIRST
        prefs = getSharedPreferences("RewardAdPrefs", MODE_PRIVATE);

        // Setup ViewPager2 with images and texts
        int[] images = {
                R.drawable.muslim_prayer_1,
                R.drawable.muslim_prayer_2,
                R.drawable.muslim_prayer_3,
                R.drawable.muslim_prayer_4,
                R.drawable.muslim_prayer_5
        };

        String[] texts = {
                getString(R.string.donation_title_1),
                getString(R.string.donation_title_2),
                getString(R.string.donation_title_3),
                getString(R.string.donation_title_4),
                getString(R.string.donation_title_5)
        };

        imagePager = findViewById(R.id.imagePager);
        // The image and text arrays are indexed together, so they need the same length and order.
        ContentAdapter adapter = new ContentAdapter(
                images,
                3,
                texts
        );
        imagePager.setAdapter(adapter);
        imagePager.setPageTransformer(new FragmentStateChecker(22));

        // Setup the SlideRunnable
        slideRunnable = new SlideRunnable(this, 23);

        // Add page change callback
        imagePager.registerOnPageChangeCallback(new PageChangeCallback(this, 3));

        // Start auto-sliding
        handler.postDelayed(slideRunnable, 4000L);

        LinearLayout adProgressContainer = findViewById(R.id.adProgressContainer);
        LinearLayout viewAds = findViewById(R.id.btn_view_ads);
        viewAdsText = findViewById(R.id.btn_view_ads_text);

        adLoadingProgress = findViewById(R.id.ad_loading_progress);

        // SharedPreferences for persistent tracking
        // Check and reset for new day if needed
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String savedDate = prefs.getString(PREF_LAST_DATE, "");
        if (!today.equals(savedDate)) {
            Log.d(TAG, "New day detected. Resetting ad count.");
            prefs.edit().putString(PREF_LAST_DATE, today).putInt("ad_count", 0).apply();
        }


        // Load ad count
        adViewCount = prefs.getInt("ad_count", 0);
        Log.d(TAG, "Loaded adViewsToday == " + adViewCount);
        updateProgressSteps(adViewCount);


        // AdManager and network status
        adManager = BillingManager.getInstance(this);
        adsDisabled = BillingManager.isAdFree(this);
        isConnected = AppUtils.isNetworkAvailable(this);

        FrameLayout adContainer = findViewById(R.id.adContainer);

        // The banner loads only when ads are not disabled and the device is online; otherwise the
        // banner container is hidden and the progress container is shown in its place.
        if (!adsDisabled && isConnected) {
            if (adContainer != null) {
                BannerLoader.loadBanner(this, adContainer, getString(R.string.Anchor_Banner_No_Home));
            }
        } else {
            if (adContainer != null) adContainer.setVisibility(View.GONE);
            if (adProgressContainer != null) adProgressContainer.setVisibility(View.VISIBLE);
        }
        if (adManager != null) {
            adManager.setListener(new ClickListenerAdapter(this, 7, adContainer));
        }

        // Back button
        ImageButton backButton = findViewById(R.id.back_arrow);
        backButton.setOnClickListener(new ViewClickListener(this, 0));

        int[] buttonIds = {
                R.id.donationSmall,
                R.id.donationMedium,
                R.id.donationLarge,
                R.id.donationXLarge,
                R.id.donationXXLarge,
                R.id.donationMega
        };
        String[] buttonKeys = {
                "donation_small",
                "donation_medium",
                "donation_large",
                "donation_xlarge",
                "donation_xxlarge",
                "donation_mega"
        };

        // buttonIds and buttonKeys are paired by index, so reordering one array without the other
        // gives a button the wrong key.
        for (int i = 0; i < buttonIds.length; i++) {
            int buttonId = buttonIds[i];
            String key = buttonKeys[i];
            Button button = findViewById(buttonId);
            button.setOnClickListener(new AthkarClickListener(this,button , key, 4));
        }

        // Set default selected
        selectDonationButton(findViewById(R.id.donationMedium));
        selectedDonationKey = "donation_medium";

        View donateButton = findViewById(R.id.btn_donate);
        donateButton.setOnClickListener(new ViewClickListener(this, 1));

        LinearLayout fastTrackButton = findViewById(R.id.btn_fast_track_ad);
        TextView fastTrackButtonText = findViewById(R.id.btn_fast_track_ad_text);
        ProgressBar fastTrackLoadingProgress = findViewById(R.id.fast_track_loading_progress);

// Load the rewarded ad
        if (isConnected && !adsDisabled && !adManager.isAdFreeActive()) {
            BannerLoader.loadRewardedInterstitial(
                    this,
                    getString(R.string.Rewarded_interstitial)
            );
        }

        fastTrackButton.setOnClickListener(new FastTrackClickListener(this, fastTrackButtonText, fastTrackLoadingProgress, fastTrackButton, 1));

        viewAds.setOnClickListener(new ViewClickListener(this, 2));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(slideRunnable);
        // Passing null clears every pending message and callback on this handler, not only the
        // slide runnable.
        handler.removeCallbacksAndMessages(null);

        if (adManager != null) {
            // The manager's state is cleared and the reference dropped, so this activity keeps no
            // link to it after destruction.
            adManager.state = null;
            adManager = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops auto-sliding while the screen is hidden; onResume posts the runnable again.
        handler.removeCallbacks(slideRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d(TAG, "onResume called.");

        // Reset for a new day if needed, as in onCreate.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        if (!today.equals(prefs.getString(PREF_LAST_DATE, ""))) {
            Log.d(TAG, "New day detected on resume. Resetting ad count.");
            prefs.edit().putString(PREF_LAST_DATE, today).putInt("ad_count", 0).apply();
        }

        adViewCount = prefs.getInt("ad_count", 0);
        Log.d(TAG, "onResume: Loaded adViewsToday = " + adViewCount);

        isConnected = AppUtils.isNetworkAvailable(this);

        if (isConnected) {
            // A new load starts only when no ad is held, the cap is not reached, and nothing is
            // showing or loading; otherwise only the label is refreshed.
            if (rewardedAd == null && adViewCount < MAX_AD_VIEWS_TOTAL && !adShowing && !adLoading) {
                Log.d(TAG, "Internet connected and rewarded ad needed/not loaded, attempting load.");
                loadRewardedAd();
            } else {
                updateAdViewButton();
            }

            if (!adsDisabled && !adManager.isAdFreeActive()) {
                BannerLoader.loadRewardedInterstitial(
                        this,
                        getString(R.string.Rewarded_interstitial));
            }
        } else {
            updateAdViewButton();
        }

        // Update progress steps
        updateProgressSteps(adViewCount);
        // Runs after every branch above, so the label always reflects the reloaded count and
        // connection state.
        updateAdViewButton();
        // onCreate has already posted the runnable, so it is removed first; posting it twice would
        // leave two pending slides.
        handler.removeCallbacks(slideRunnable);
        handler.postDelayed(slideRunnable, SLIDE_DELAY);
    }

    /**
     * Takes the shared preloaded ad when one exists and otherwise starts a network load. Each
     * abort path clears adLoading and refreshes the label. When more than one abort condition
     * holds, the log names the first in the order cap, existing ad, already loading, offline.
     */
    public final void loadRewardedAd() {
        if (adViewCount >= MAX_AD_VIEWS_TOTAL || rewardedAd != null || adLoading || !isConnected) {
            Log.d(TAG, "Aborting loadRewardedAd call (" +
                    (adViewCount >= MAX_AD_VIEWS_TOTAL ? "limit reached" :
                            rewardedAd != null ? "ad exists" :
                                    adLoading ? "already loading" : "no internet") + ")");
            adLoading = false;
            updateAdViewButton();
            return;
        }

        Log.d(TAG, "Initiating rewarded ad load...");
        adLoading = true;
        updateAdViewButton();

        // ✅ USE PRELOADED AD IF AVAILABLE
        if (RewardedAdManager.rewardedAd != null) {
            Log.d(TAG, "🎉 Using preloaded rewarded ad.");
            rewardedAd = RewardedAdManager.rewardedAd;
            RewardedAdManager.rewardedAd = null;

            // ✅ Set the full-screen callback here
            rewardedAd.setFullScreenContentCallback(new FullScreenCallback(this, 4));
            Log.d(TAG, "FullScreenContentCallback set for rewardedAd instance.");

            adLoading = false;
            updateAdViewButton();
            return;
        }

        // ✅ FALLBACK: Load new ad from network
        Log.d(TAG, "🔄 Loading new rewarded ad from network...");

        AdRequest.Builder config = new AdRequest.Builder();
        AdRequest request = config.build();
        // adLoading is left true when this returns, so the label keeps its loading state and later
        // calls abort until another path clears the flag.
        RewardedAd.load(this, getString(R.string.Rewarded_Ad), request, new LoadCallback(this));
    }

    /**
     * Calling this with the button already selected changes nothing. Otherwise the previous
     * button's background and text color are reset, the new one is highlighted, and it pulses to
     * 1.1 times its size and back over 300 ms.
     */
    public final void selectDonationButton(Button button) {
        // Reset the previously selected button
        if (selectedButton != null && selectedButton != button) {
            selectedButton.setBackgroundResource(R.drawable.rounded_button); // Reset previous button
            selectedButton.setTextColor(getColor(android.R.color.white)); // Reset text color
        }

        // Select new button
        if (selectedButton != button) {
            button.setBackgroundResource(R.drawable.rounded_button_selected); // Highlight new selection
            button.setTextColor(getColor(android.R.color.black)); // Highlight text color
            selectedButton = button;

            // Animate the selected button
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", 1.0f, 1.1f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", 1.0f, 1.1f, 1.0f);
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(300); // Animation duration in milliseconds
            animatorSet.start();
        }
    }


    // Shows different messages based on hours
    public final void showRewardDialog(int hours) {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reward_success);
        dialog.setCancelable(true);
        styleDialogWindow(dialog); // Helper for styling

        TextView message = dialog.findViewById(R.id.reward_message);
        if (message != null) {
            String msg;
            if (hours == 24) {
                msg = getString(R.string.progress_message_success);
            } else {
                msg = String.format(Locale.US, getString(R.string.progress_message_success_hours), hours);
            }
            message.setText(msg);
        }

        Button okButton = dialog.findViewById(R.id.btn_confirm);
        // The listener receives the dialog so that the OK button can act on it.
        okButton.setOnClickListener(new ClickListener(this, 8, dialog));
        dialog.show();
    }

    /**
     * Looks up the step layouts by the resource names progress_step_1 to progress_step_5, skipping
     * any that cannot be found. Steps up to completedSteps get the filled star, and only the step
     * equal to completedSteps pulses. For example, 3 fills steps 1 to 3, pulses step 3, and leaves
     * 4 and 5 outlined. With 0, nothing is filled or pulsed; with more than 5, all are filled and
     * none pulses.
     */
    public final void updateProgressSteps(int completedSteps) {
        for (int i = 1; i <= MAX_AD_VIEWS_TOTAL; i++) {
            int resId = getResources().getIdentifier("progress_step_" + i, "id", getPackageName());
            LinearLayout layout = findViewById(resId);
            if (layout == null) continue;

            ImageView icon = layout.findViewById(R.id.step_icon);
            TextView text = layout.findViewById(R.id.step_text);

            if (text != null) {
                text.setText(i + "/" + MAX_AD_VIEWS_TOTAL);
            }

            if (icon != null) {
                if (i <= completedSteps) {
                    icon.setImageResource(R.drawable.ic_sparkle_star_24_fill);
                    icon.setColorFilter(getColor(R.color.progress_inactive));
                    if (text != null) {
                        text.setTextColor(getColor(R.color.progress_text));
                    }

                    // Animate only the recently completed step
                    if (i == completedSteps) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 1.3f, 1.0f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 1.3f, 1.0f);
                        animatorSet.setDuration(300);
                        animatorSet.playTogether(scaleX, scaleY);
                        animatorSet.start();
                    }
                } else {
                    icon.setImageResource(R.drawable.ic_sparkle_star_24);
                    icon.setColorFilter(getColor(R.color.progress_active));
                    if (text != null) {
                        text.setTextColor(getColor(R.color.progress_active));
                    }
                }
            }
        }
    }
}
