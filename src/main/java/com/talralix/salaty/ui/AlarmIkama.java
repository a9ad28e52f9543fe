/*
 * Full-screen countdown to the ikama. onCreate reads a duration in seconds from the "stuff" extra,
 * starts an IkamaCountDownTimer that writes into the timer TextView, and records the end time on
 * the elapsed-realtime clock. onSaveInstanceState stores that end so a recreated activity resumes
 * with the time left instead of restarting. The static isfirstimeAlarmIkama flag is raised when
 * counting starts and cleared in onDestroy, which also cancels the timer, clears the handler and
 * unregisters the "closeAlarmIkama" local-broadcast receiver.
 */
package com.talralix.salaty.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;
import com.triggertrap.seekarc.SeekArc;

import unnamed.BaseActivity;
import unnamed.DelayedTask;
import unnamed.IkamaCountDownTimer;
import unnamed.ReceiverDispatcher;

public class AlarmIkama extends BaseActivity {
    public SeekArc seekArc;
    public CountDownTimer countDownTimer;
    public Long scheduledTime;
    public final Handler handler = new Handler();
    public final ReceiverDispatcher closeReceiver = new ReceiverDispatcher(this, 0);

    public boolean shouldExit = false;
    public boolean counterStarted = false;
    private long ikamaEndTime = 0L;
    /** True while an alarm screen is counting (read by the TV display, com.talralix.salaty.MainActivity). */
    public static Boolean isfirstimeAlarmIkama = false;

    @Override
    public final void onBackPressed() {
        // Back needs two presses: the first sets shouldExit, shows a toast and posts
        // DelayedTask(this, 1) for 2000 ms later; a press while shouldExit is still true sets
        // MainActivity.isRefreshing and closes the screen.
        if (shouldExit) {
            MainActivity.isRefreshing = true;
            Log.d("shouldExit", "shouldExit" + MainActivity.isRefreshing);
            super.onBackPressed();
        } else {
            shouldExit = true;
            Toast.makeText(this, getString(R.string.exit_message), Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 1), 2000);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, giving one removal for each
        // registration per instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("closeAlarmIkama"));
        setContentView(R.layout.activity_alarm_ikama);

        TextView nextPrayerTimer = findViewById(R.id.nextPrayerTimerIkamaAlarm);
        seekArc = findViewById(R.id.seek_sleep);

        Bundle extras = getIntent().getExtras();
        if (!counterStarted && extras != null) {
            // getLong returns 0 when "stuff" is absent, which gives a zero-length countdown.
            scheduledTime = extras.getLong("stuff");
            Log.d("AlarmIkama", "sheduled_time counterBigCircle " + scheduledTime);
            long durationMs = scheduledTime * 1000L;
            if (savedInstanceState != null && savedInstanceState.containsKey("ikamaEndTime")) {
                // After recreation the saved end time wins: with an end at 500,000 ms and now at
                // 470,000 ms the timer restarts for 30,000 ms, and an end already passed clamps to
                // 0.
                durationMs = Math.max(0L, savedInstanceState.getLong("ikamaEndTime") - SystemClock.elapsedRealtime());
            }
            // elapsedRealtime keeps counting through wall-clock and timezone changes, so the
            // remaining time survives those changes.
            ikamaEndTime = SystemClock.elapsedRealtime() + durationMs;
            countDownTimer = new IkamaCountDownTimer(this, durationMs, nextPrayerTimer).start();
            counterStarted = true;
            isfirstimeAlarmIkama = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved if no countdown started, so a recreated activity falls back to the full
        // duration from the extra.
        if (counterStarted) {
            outState.putLong("ikamaEndTime", ikamaEndTime);
        }
    }

    @Override
    public final void onDestroy() {
        // The timer only exists when the activity was started with extras
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        isfirstimeAlarmIkama = false;
        super.onDestroy();
    }
}
