/*
 * Screen shown when an athan fires. It wakes the display and shows over the lock screen, fills the
 * prayer name and time from the intent, runs a ripple animation, and asks
 * NotificationService.playAthan to play the athan for the given index unless
 * NotificationService.athanPlayer is already playing. onNewIntent repeats those steps for a new
 * intent delivered to the running instance and restarts the ripple. A native ad loads only when
 * the user is not ad-free and the network is up. The "closeAthan" local broadcast goes to a
 * ReceiverDispatcher registered in onCreate and unregistered in onDestroy.
 */
package com.talralix.salaty.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talralix.salaty.R;
import com.talralix.salaty.service.NotificationService;
import com.skyfishjy.library.RippleBackground;

import unnamed.AppUtils;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ClickHandler;
import unnamed.LayoutCallback;
import unnamed.ReceiverDispatcher;

public class Athan extends BaseActivity {

    public RippleBackground rippleBackground;
    public TextView titleView;
    public TextView timeView;
    public long scheduledTime;
    public BillingManager adHelper;
    public int index;

    public static final int DEFAULT_INDEX = 0;
    public final ReceiverDispatcher closeReceiver = new ReceiverDispatcher(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("AthanActivity", "🟢 onCreate called");

        // Keep screen on and allow activity to be shown over lock screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // From API 27 these window methods replace the deprecated keyguard and turn-screen-on
            // flags; FLAG_KEEP_SCREEN_ON stays a window flag on every version.
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            );
        }

        setContentView(R.layout.activity_athan);

        rippleBackground = findViewById(R.id.ripple);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("closeAthan"));

        Button stopBtn = findViewById(R.id.athan_stop);
        stopBtn.setOnClickListener(new ClickHandler(this, 2));

        titleView = findViewById(R.id.txtTitleAthan);
        timeView = findViewById(R.id.athan_time);

        Intent intent = getIntent();
        if (intent != null) {
            titleView.setText(intent.getStringExtra("salatName"));
            timeView.setText(intent.getStringExtra("salatTime"));
            // Missing extras give null text in both views, a scheduledTime of 0 and index
            // DEFAULT_INDEX (0).
            scheduledTime = intent.getLongExtra("scheduledTime", 0);

            index = intent.getIntExtra("index", DEFAULT_INDEX);

            Log.d("AthanActivity", "Received scheduled Time: " + scheduledTime);
            Log.d("AthanActivity", "Received athan name: " + titleView);
            Log.d("AthanActivity", "Received athan time: " + timeView);
            Log.d("AthanActivity", "Received index: " + index);

            rippleBackground.startRippleAnimation();

            // ✅ Only start the athan when it is not already playing
            boolean alreadyPlaying = false;
            // isPlaying throws IllegalStateException when the player is released or not
            // initialised; that case counts as not playing, so the athan is started again.
            try {
                MediaPlayer player = NotificationService.athanPlayer;
                alreadyPlaying = player != null && player.isPlaying();
            } catch (IllegalStateException e) {
                // Player in an invalid state: treat it as not playing
            }
            // If the screen is opened again while the athan is still sounding, this check avoids
            // starting a second playback over it.
            if (!alreadyPlaying) {
                NotificationService.playAthan(this, index);
            }
        }

        adHelper = BillingManager.getInstance(this);
        FrameLayout adContainer = findViewById(R.id.nativeAdContainer);
        // Both conditions are needed for the ad: an ad-free purchase or no network hides the
        // container instead.
        boolean isAdFree = BillingManager.isAdFree(this);
        boolean isOnline = AppUtils.isNetworkAvailable(this);

        if (!isAdFree && isOnline) {
            BannerLoader.loadNativeAd(this, adContainer, getString(R.string.native_ad_unit_id));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (adHelper != null) {
            adHelper.setListener(new LayoutCallback(adContainer, 1));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The BillingManager comes from getInstance and can outlive this activity, so its state
        // field and the local reference are both cleared when the screen is destroyed.
        if (adHelper != null) {
            adHelper.state = null;
            adHelper = null;
        }

        if (rippleBackground != null) {
            rippleBackground.stopRippleAnimation();
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // created the activity.
        setIntent(intent);

        if (intent != null) {
            titleView.setText(intent.getStringExtra("salatName"));
            timeView.setText(intent.getStringExtra("salatTime"));
            scheduledTime = intent.getLongExtra("scheduledTime", 0);

            index = intent.getIntExtra("index", DEFAULT_INDEX);

            // Stopping before starting resets the ripple so it visibly restarts for the new athan.
            rippleBackground.stopRippleAnimation();
            rippleBackground.startRippleAnimation();

            // ✅ Only start the athan when it is not already playing
            boolean alreadyPlaying = false;
            try {
                MediaPlayer player = NotificationService.athanPlayer;
                alreadyPlaying = player != null && player.isPlaying();
            } catch (IllegalStateException e) {
                // Player in an invalid state: treat it as not playing
            }
            if (!alreadyPlaying) {
                NotificationService.playAthan(this, index);
            }
        }
    }
}
