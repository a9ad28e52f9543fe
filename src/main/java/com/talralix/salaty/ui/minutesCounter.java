/*
 * Shows a full-screen countdown screen for one prayer, built from the intent extras: the five
 * prayer times, the prayer's name and index, and a scheduled time value. The screen highlights the
 * row of the current prayer with a tinted background drawn in the user's saved color, then starts
 * a CountdownThread. A local broadcast receiver is registered in onCreate and removed in
 * onDestroy. A static flag marks whether a counter is running. Leaving the screen with the back
 * button takes two presses within two seconds.
 */
package com.talralix.salaty.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;


import androidx.core.content.ContextCompat;

import unnamed.BaseActivity;
import unnamed.CountdownThread;
import unnamed.ReceiverDispatcher;

public class minutesCounter extends BaseActivity {
    public final Handler handler = new Handler();
    public TextView titleText;
    public TextView alarmText;
    /**
     * Registered in onCreate for the "closeMinutesCounter" local broadcast action and unregistered
     * in onDestroy, so it listens only while this activity exists.
     */
    public final ReceiverDispatcher NafilaBroadcastReceiver = new ReceiverDispatcher(this, 6);
    public String salatName;
    public int prayerIndex;
    public long scheduledTime;
    public String sobihTime;
    public String  dhorTime;
    public String asrTime;
    public String magrebTime;
    public String ishaTime;
    /**
     * Set to TRUE once the countdown has been started, so the setup block in onCreate runs at most
     * once per instance.
     */
    public Boolean initialized = Boolean.FALSE;
    public boolean exitPending = false;
    /** True while a minutes counter is running (read by the TV display, com.talralix.salaty.MainActivity). */
    public static Boolean isfirstimeMinutesCounter = false;

    @Override
    public final void onBackPressed() {
        // Back press only finishes the screen if it comes while exitPending is still set from an
        // earlier press. Before finishing, MainActivity.isRefreshing is set to true.
        if (exitPending) {
            MainActivity.isRefreshing = true;
            Log.d("shouldExit", "shouldExit" + MainActivity.isRefreshing);
            super.onBackPressed();
            return;
        }
        exitPending = true;
        Toast.makeText(this, getString(R.string.exit_message), Toast.LENGTH_SHORT).show();
        // The flag is cleared 2000 ms after the first press. For example, presses at t=0 and t=1.5
        // s exit the screen, while presses at t=0 and t=3 s show the toast twice and stay.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> exitPending = false, 2000);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        LocalBroadcastManager.getInstance(this).registerReceiver(NafilaBroadcastReceiver, new IntentFilter("closeMinutesCounter"));
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSharedPreferences("\u0646\u0648\u0639\u064a\u0629 \u0627\u0644\u062c\u0647\u0627\u0632", Context.MODE_PRIVATE)
                .getString("My_PREFS_DEVICE_TYPE",
                        "\u0646\u0648\u0639\u064a\u0629 \u0627\u0644\u062c\u0647\u0627\u0632");

        setContentView(R.layout.minutes_counter);

        LinearLayout layoutSobh = findViewById(R.id.layout_sobh);

        Bundle extras = getIntent().getExtras();


        // Without extras nothing is filled in and no countdown starts, leaving a bare layout.
        // Missing keys inside the bundle fall back to Bundle defaults: null for the strings, 0 for
        // the index and 0L for the scheduled time.
        if (!initialized && extras != null) {
            TextView textViewSobh = findViewById(R.id.digital_sobh);
            TextView textViewDhohr = findViewById(R.id.digital_dhohr);
            TextView textViewAser = findViewById(R.id.digital_aser);
            TextView textViewMaghrib = findViewById(R.id.digital_maghreb);
            TextView textViewIsha = findViewById(R.id.digital_isha);


            titleText = findViewById(R.id.titleMinutes);
            alarmText = findViewById(R.id.minutesAlarm);

            scheduledTime = extras.getLong("sheduled_time");
             salatName = extras.getString("salat");
            prayerIndex = extras.getInt("index");

            sobihTime = extras.getString("sobih");
            dhorTime = extras.getString("dhor");
            asrTime = extras.getString("asr");
            magrebTime = extras.getString("magreb");
            ishaTime = extras.getString("isha");
            textViewSobh.setText(sobihTime);
            textViewDhohr.setText(dhorTime);
            textViewAser.setText(asrTime);
            textViewMaghrib.setText(magrebTime);
            textViewIsha.setText(ishaTime);

            int defaultColor = getResources().getColor(R.color.colorPrimary);
            // If the user never saved a color under "color", the tint falls back to colorPrimary.
            int savedColor = getSharedPreferences("#B35A79BA", Context.MODE_PRIVATE)
            .getInt("color", defaultColor);


            Drawable d = ContextCompat.getDrawable(this, R.drawable.layout_bg_nextprayertimerathkar_active);
            d.setTint(savedColor);
            // Alpha runs from 0 to 255, so 60 leaves the highlight about 24% opaque.
            d.setAlpha(60);



            // Only the even indexes 2, 4, 6, 8 and 10 map to the five prayer rows, in order; for
            // example, index 6 tints layout_asr. Any other index leaves every row untinted.
            if (prayerIndex == 2)
                layoutSobh.setBackground(d);
            if (prayerIndex == 4)
                findViewById(R.id.layout_dhor).setBackground(d);
            if (prayerIndex == 6)
                findViewById(R.id.layout_asr).setBackground(d);
            if (prayerIndex == 8)
                findViewById(R.id.layout_magred).setBackground(d);
            if (prayerIndex == 10)
                findViewById(R.id.layout_isha).setBackground(d);

            titleText.setText(salatName);
            Log.d("minutesCounter", "stuff salat " + scheduledTime);
            Log.d("minutesCounter", "salat_name " + salatName);

            // The extra is scaled by 1000 before the thread gets it; for example, 300 becomes
            // 300000.
            CountdownThread i = new CountdownThread(this, scheduledTime * 1000L);
            i.start();
            initialized = Boolean.TRUE;
            isfirstimeMinutesCounter = true;
        }
    }


    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(NafilaBroadcastReceiver);
        isfirstimeMinutesCounter = false;
        super.onDestroy();
    }

}
