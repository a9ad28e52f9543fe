/*
 * Full-screen, screen-on activity shown at a prayer call: it can play a short alert tone and a
 * country-chosen recording, shows the five prayer times passed in its launch extras, tints the row
 * of the current prayer and counts down a number of seconds given by the caller. Tone and player
 * are released in several places (the local close broadcast, the end of the recording, the tone's
 * own timer, and onDestroy), and each place nulls the field it releases so the others skip it. The
 * static mMediaPlayer and isfirstimeAthan are shared across instances, so a repeat creation while
 * they are set neither starts a second player nor refills the views. Tapping the first prayer row
 * cycles the background through MainActivity.images and saves the choice.
 */
package com.talralix.salaty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.skyfishjy.library.RippleBackground;

import java.util.Locale;

/**
 * Fields hold the launch extras, the countdown and the audio handles that onCreate sets up and
 * onDestroy releases.
 */
public class Athan extends AppCompatActivity {
    TextView athanTitle;
    RippleBackground rippleBackground;
    /**
     * Only cleared in onDestroy; the delayed tone release and the back-press reset post to their
     * own Handlers, so clearing this one does not cancel them.
     */
    private final Handler mHandler = new Handler();
    /**
     * Static so it outlives one instance: set true once the extras are shown and reset in
     * onDestroy; while true, onCreate skips the extras block.
     */
    public static Boolean isfirstimeAthan = false;
    /**
     * Seconds until the countdown ends, from the "sheduled_time" extra, multiplied by 1000 for the
     * timer.
     */
    long sheduled_time;
    String salat_name;
    String sobihh, dhorrr, asrrr, magrebbb, ishaaa;
    private CountDownTimer countDownTimer;
    Ringtone r;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Static and shared: a non-null value makes onCreate skip starting another recording, and
     * every release path sets it back to null.
     */
    public static MediaPlayer mMediaPlayer = null;
    Boolean athan_tite_sound;
    Boolean athan_sound;
    /**
     * Row selector from the "index" extra; 1 to 10 pick a prayer row, other values tint none.
     */
    int index;
    int color_2;
    ToneGenerator tg = null;
    TextView timeAthanCounter;

    /**
     * Registered in onCreate for the intent action "closeAthan", while the branch taken depends on
     * the separate "action" extra.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");

            if (action.equals("closeAthan")) {
                Log.d("BroadcastReceiver", "ACTION CLOSE ATHAN");
                // Tone and player are released here before finish() so the sound stops at once;
                // onDestroy then finds both null and skips them.
                rippleBackground.stopRippleAnimation();
                // stopping ToneGenerator and releasing it
                if (tg != null) {
                    tg.stopTone();
                    tg.release();
                    tg = null;
                }

                // stopping player and releasing it
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                finish();
                // No enter animation; the closing screen slides up.
                overridePendingTransition(0, R.anim.slide_up);
            }

            if (action.equals("open")) {
                Log.d("BroadcastReceiver", "ACTION OPEN ATHAN");
                // Handle the open activity action here
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the BroadcastReceiver to receive the action
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("closeAthan"));

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // hide the title bar and go fullscreen
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout depends on MainActivity.DeviceType; both layouts must provide every view id
        // looked up below.
        if (MainActivity.DeviceType.equals("isAndroidTv")) {
            Log.d("athan", "Running on a TV Android Device");
            setContentView(R.layout.activity_athan);
        } else if (MainActivity.DeviceType.equals("isBoxAndoid")) {
            Log.d("athan", "Running on a Android Box Device");
            setContentView(R.layout.activity_athan_box);
        }

        // changing background layout
        // getting reference to the views
        LinearLayout athKar_layout = findViewById(R.id.athKarr_Layout);
        LinearLayout layout_sobh = findViewById(R.id.layout_sobh);

        SharedPreferences sharedPreferences = getSharedPreferences("Default", Context.MODE_PRIVATE);
        int choiceTheme = sharedPreferences.getInt("themeAthkar", 0);
        // The saved "themeAthkar" value is the image slot last chosen by the click handler below.
        MainActivity.userThemePreferenceLinearLayout(athKar_layout, choiceTheme);

        athanTitle = findViewById(R.id.txtTitleAthan);
        rippleBackground = findViewById(R.id.ripple);

        // attributing the 25 backgrounds to the shared array; slot 25 is the user's picture
        MainActivity.images = new int[26];
        MainActivity.images[0] = R.drawable.img0;
        MainActivity.images[1] = R.drawable.img1;
        MainActivity.images[2] = R.drawable.img2;
        MainActivity.images[3] = R.drawable.img3;
        MainActivity.images[4] = R.drawable.img4;
        MainActivity.images[5] = R.drawable.img5;
        MainActivity.images[6] = R.drawable.img6;
        MainActivity.images[7] = R.drawable.img7;
        MainActivity.images[8] = R.drawable.img8;
        MainActivity.images[9] = R.drawable.img9;
        MainActivity.images[10] = R.drawable.img10;
        MainActivity.images[11] = R.drawable.img11;
        MainActivity.images[12] = R.drawable.img12;
        MainActivity.images[13] = R.drawable.img13;
        MainActivity.images[14] = R.drawable.img14;
        MainActivity.images[15] = R.drawable.img15;
        MainActivity.images[16] = R.drawable.img16;
        MainActivity.images[17] = R.drawable.img17;
        MainActivity.images[18] = R.drawable.img18;
        MainActivity.images[19] = R.drawable.img19;
        MainActivity.images[20] = R.drawable.img20;
        MainActivity.images[21] = R.drawable.img21;
        MainActivity.images[22] = R.drawable.img22;
        MainActivity.images[23] = R.drawable.img23;
        MainActivity.images[24] = R.drawable.img24;

        // on click to change the backgrounds
        layout_sobh.setOnClickListener(v -> {
            if (MainActivity.imagesIndex != 25) {
                athKar_layout.setBackgroundResource(MainActivity.images[MainActivity.imagesIndex]);
                MainActivity.imagesIndex++;
            } else {
                // Slot 25 of images is never filled, so the picture is decoded from this file in
                // app storage instead.
                Bitmap myBitmap = BitmapFactory.decodeFile("/storage/emulated/0/Android/data/com.talralix.salaty/files/Pictures/image_mosque.jpg");
                Drawable d = new BitmapDrawable(myBitmap);
                athKar_layout.setBackground(d);
                MainActivity.imagesIndex++;
            }

            SharedPreferences.Editor editor = getSharedPreferences("Default", Context.MODE_PRIVATE).edit();
            // Stores the slot just shown, which is one less than the index that was just advanced.
            editor.putInt("themeAthkar", MainActivity.imagesIndex - 1);
            editor.apply();

            // After the picture slot (25), the cycle starts again at the first image.
            if (MainActivity.imagesIndex == MainActivity.images.length) {
                MainActivity.imagesIndex = 0;
            }
        });

        // changing font of text
        if (!MainActivity.fontChoice) {
            overrideFonts(MainActivity.fontPref);
        }
        Log.d("athan", "fontPref = " + MainActivity.fontPref);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        athan_tite_sound = sharedPrefs.getBoolean("athan_tite_sound", true);
        Log.d("athan", "athan_tite_sound is " + athan_tite_sound);

        athan_sound = sharedPrefs.getBoolean("athan_sound", false);
        Log.d("athan", "athan_tite_sound is " + athan_sound);

        // The tg == null check keeps a second generator from starting while one from this instance
        // still plays.
        if (athan_tite_sound && tg == null) {
            try {
                // Volume 100 is the top of ToneGenerator's 0 to 100 range, on the music stream.
                tg = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                // play the CDMA call-guard alert tone for 5 seconds
                tg.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 5000);
                Log.d("athan", "ToneGenerator sound started");

                // stop and release the tone once it has played
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (tg != null) {
                        Log.d("athan", "ToneGenerator sound stoped and released");
                        tg.stopTone();
                        tg.release();
                        tg = null;
                    }
                }, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                if (tg != null) {
                    tg.stopTone();
                    tg.release();
                    tg = null;
                }
            }
        }

        if (athan_sound && mMediaPlayer == null) {
            try {
                // The recording is picked by comparing setting.country to the localized country
                // name strings of the current resources.
                if (setting.country.equals(getString(R.string.tunisia))) {
                    mMediaPlayer = MediaPlayer.create(this, R.raw.azan_ali_barak);
                } else if (setting.country.equals(getString(R.string.algerie))) {
                    mMediaPlayer = MediaPlayer.create(this, R.raw.riadh_dz);
                } else if (setting.country.equals(getString(R.string.oman))) {
                    mMediaPlayer = MediaPlayer.create(this, R.raw.talib_om);
                }

                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.start();

                // close the activity at the end of the athan
                mMediaPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                    mMediaPlayer = null;

                    MainActivity.closePitanja(this, "closeAthan");
                });

            } catch (Exception e) {
                e.printStackTrace();
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        }

        /**
         * Check if have extras/stuffs to be handled
         */
        Bundle b = getIntent().getExtras();

        // Extras are shown only on the first creation since the last onDestroy, and only when the
        // launching intent carried any.
        if (!isfirstimeAthan && b != null) {
            TextView digit_sobh = findViewById(R.id.digital_sobh);
            TextView digit_dhohr = findViewById(R.id.digital_dhohr);
            TextView digit_aser = findViewById(R.id.digital_aser);
            TextView digit_magreb = findViewById(R.id.digital_maghreb);
            TextView digit_isha = findViewById(R.id.digital_isha);

            // Details to be sent to activity
            sheduled_time = b.getLong("sheduled_time");
            salat_name = b.getString("salat");
            index = b.getInt("index");
            Log.d("athan", "stuff index " + index);
            sobihh = b.getString("sobih");
            dhorrr = b.getString("dhor");
            asrrr = b.getString("asr");
            magrebbb = b.getString("magreb");
            ishaaa = b.getString("isha");

            // Update digital clock to show sheduled prayer times
            digit_sobh.setText(sobihh);
            digit_dhohr.setText(dhorrr);
            digit_aser.setText(asrrr);
            digit_magreb.setText(magrebbb);
            digit_isha.setText(ishaaa);

            // Update digital clock to show time remaining
            sheduled_time = b.getLong("sheduled_time");

            Log.d("athan", "stuff salat " + sheduled_time);

            // UI implementation
            timeAthanCounter = findViewById(R.id.nextPrayerTimerAthan);
            // The countdown is hidden for index 2 when MainActivity.syncDhohrOption is set and for
            // index 4 when syncDhohrAsrOption is set; the timer still runs underneath.
            if (index == 2 && MainActivity.syncDhohrOption) {
                timeAthanCounter.setVisibility(View.INVISIBLE);
            }
            if (index == 4 && MainActivity.syncDhohrAsrOption) {
                timeAthanCounter.setVisibility(View.INVISIBLE);
            }

            color_2 = getResources().getColor(R.color.active_layout); // default color
            SharedPreferences prefs = getSharedPreferences("#B3FF0017", MODE_PRIVATE);
            // The tint comes from the "color" entry of that preferences file, falling back to the
            // active_layout color resource.
            int colorToDraw = prefs.getInt("color", color_2); // Retrieves color from shared preferences

            // Get the drawable from resources and set the tint color
            Drawable background = AppCompatResources.getDrawable(this, R.drawable.layout_bg_nextprayertimerathkar_active);
            background.setTint(colorToDraw);
            // Drawable alpha runs from 0 to 255, so 60 leaves the row about a quarter opaque.
            int alphaValue = 60;
            background.setAlpha(alphaValue); // Set alpha/transparency

            // Indices pair up per prayer row: 1 and 2 sobh, 3 and 4 dhor, 5 and 6 asr, 7 and 8
            // magred, 9 and 10 isha. The matching row gets the tinted drawable above.
            if (index == 1) {
                layout_sobh.setBackground(background);
            }
            if (index == 2) {
                layout_sobh.setBackground(background);
            }
            if (index == 3) {
                // layout_sobh is reused as the target row; the click listener stays on the first
                // row found earlier.
                layout_sobh = findViewById(R.id.layout_dhor);
                layout_sobh.setBackground(background);
            }
            if (index == 4) {
                layout_sobh = findViewById(R.id.layout_dhor);
                layout_sobh.setBackground(background);
            }
            if (index == 5) {
                layout_sobh = findViewById(R.id.layout_asr);
                layout_sobh.setBackground(background);
            }
            if (index == 6) {
                layout_sobh = findViewById(R.id.layout_asr);
                layout_sobh.setBackground(background);
            }
            if (index == 7) {
                layout_sobh = findViewById(R.id.layout_magred);
                layout_sobh.setBackground(background);
            }
            if (index == 8) {
                layout_sobh = findViewById(R.id.layout_magred);
                layout_sobh.setBackground(background);
            }
            if (index == 9) {
                layout_sobh = findViewById(R.id.layout_isha);
                layout_sobh.setBackground(background);
            }
            if (index == 10) {
                layout_sobh = findViewById(R.id.layout_isha);
                layout_sobh.setBackground(background);
            }

            athanTitle.setText(salat_name);

            Log.d("athan", "stuff salat " + sheduled_time);
            rippleBackground.startRippleAnimation();

            // The duration is sheduled_time seconds in milliseconds, ticking each second; for
            // example, 125 s starts at about 125000 ms and shows 02:05.
            countDownTimer = new CountDownTimer(sheduled_time * 1000, 1000) {
                // Counting down the scheduled seconds, updating the UI every second
                public void onTick(long millisUntilFinished) {
                    // format the minutes, and seconds of our timer
                    String timeLeftFormatted = String.format(Locale.FRANCE, "%02d:%02d", millisUntilFinished / 60000, (millisUntilFinished / 1000) % 60);
                    timeAthanCounter.setText(timeLeftFormatted);
                }

                // Nothing happens at zero; the counter keeps whatever the last tick wrote.
                public void onFinish() {
                }

            }.start();

            // Set only after the views are filled; later onCreate calls skip the block until
            // onDestroy clears it.
            isfirstimeAthan = true;
        }
    }

    /**
     * Maps the font preference values "2" to "6" to a title style, with separate styles for the TV
     * and box device types; any other value leaves the title as it is.
     */
    private void overrideFonts(String fontPref) {
        switch (fontPref) {
            case "2":
                if (MainActivity.DeviceType.equals("isAndroidTv")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_cairo);
                    break;
                } else if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_box_cairo);
                    break;
                }
            case "3":
                if (MainActivity.DeviceType.equals("isAndroidTv")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_amiri);
                    break;
                } else if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_box_amiri);
                    break;
                }
            case "4":
                if (MainActivity.DeviceType.equals("isAndroidTv")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_alfares);
                    break;
                } else if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_box_alfares);
                    break;
                }
            case "5":
                if (MainActivity.DeviceType.equals("isAndroidTv")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_almarai);
                    break;
                } else if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_box_almarai);
                    break;
                }
            case "6":
                if (MainActivity.DeviceType.equals("isAndroidTv")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_arahama);
                    break;
                } else if (MainActivity.DeviceType.equals("isBoxAndoid")) {
                    athanTitle.setTextAppearance(this, R.style.minutes_counter_box_arahama);
                    break;
                }
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms are needed: the first sets the flag and shows the message,
        // the second sets MainActivity.shouldExit and runs the normal back handling.
        if (doubleBackToExitPressedOnce) {
            MainActivity.shouldExit = true;
            Log.d("shouldExit", "shouldExit" + MainActivity.shouldExit);

            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.exit_message), Toast.LENGTH_SHORT).show();

        // Clears the flag after 2 seconds, so a later single press only shows the message again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (tg != null) {
            tg.stopTone();
            tg.release();
            tg = null;
        }
        // stopping player and releasing it
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // Clears only this handler's queue; the tone timer posts to another Handler and relies on
        // its null check.
        mHandler.removeCallbacksAndMessages(null);
        rippleBackground.stopRippleAnimation();

        // Unregister the BroadcastReceiver when the activity is destroyed
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

        // Resetting lets the next created instance fill in its extras again.
        isfirstimeAthan = false;
        Log.d("isfirstimeAthan", "isfirstimeAthan" + isfirstimeAthan);
        super.onDestroy();
    }
}
