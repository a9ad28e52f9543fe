/*
 * Shows a full-screen ikama alert: a five-second tone, a blinking image, and the prayer text
 * passed in the launching intent. While the screen is open, a local broadcast named closeIkama is
 * dispatched to a receiver object, and the static isfirstimeIkama flag is set. onDestroy
 * unregisters that receiver and clears the flag. Back needs two presses to leave the screen.
 */
package com.talralix.salaty.ui;

import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import unnamed.BaseActivity;
import unnamed.DelayedTask;
import unnamed.ReceiverDispatcher;

public class ikama extends BaseActivity {
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the activity.
     */
    public final Handler handler = new Handler();
    public final ReceiverDispatcher closeIkamaReceiver = new ReceiverDispatcher(this, 5);
    public ToneGenerator toneGenerator = null;


    public boolean backPressedOnce = false;
    /** True while an ikama screen is open (read by the TV display, com.talralix.salaty.MainActivity). */
    public static Boolean isfirstimeIkama = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(this).registerReceiver(closeIkamaReceiver, new IntentFilter("closeIkama"));

        setContentView(R.layout.activity_ikama);
        isfirstimeIkama = true;

        // If the constructor throws, toneGenerator is still null and nothing is released; if
        // startTone throws, the generator is stopped and released.
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 5000); // Play tone for 5 seconds
            Log.d("ikama", "ToneGenerator sound started");

            // Stop tone after 5 seconds
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 1), 5000);
        } catch (Exception e) {
            e.printStackTrace();
            if (toneGenerator != null) {
                toneGenerator.stopTone();
                toneGenerator.release();
            }
        }
        ImageView imageView = findViewById(R.id.imageView);

        // Fades the image from opaque to invisible over 500 ms after a 500 ms offset, restarting
        // for 21 runs in total (the first plus 20 repeats).
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setStartOffset(500);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(20);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        imageView.startAnimation(alphaAnimation);

        // extract data from intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            TextView textView = findViewById(R.id.salat);
            // Bundle.getString returns its default when the key is missing, so the stuff extra
            // wins and the salat extra is used only when stuff is absent.
            String stuff = bundle.getString("stuff", bundle.getString("salat"));
            textView.setText(stuff);
            Log.d("HGD1", "stuff " + "salat " + stuff);
        }
    }

    @Override
    public final void onDestroy() {

        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeIkamaReceiver);
        isfirstimeIkama = false;

        super.onDestroy();
    }

    // Method to handle back click to exit the app after double press
    @Override
    public final void onBackPressed() {
        // A second press sets MainActivity.isRefreshing before the normal back handling runs.
        if (backPressedOnce) {
            MainActivity.isRefreshing = true;
            Log.d("shouldExit", "shouldExit" + MainActivity.isRefreshing);
            super.onBackPressed();
            return;
        }
        // The first press only sets the flag and shows the exit message; a task is posted to the
        // main looper to run after 2000 ms.
        backPressedOnce = true;
        Toast.makeText(this, getString(R.string.exit_message), Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 0), 2000);
    }
}
