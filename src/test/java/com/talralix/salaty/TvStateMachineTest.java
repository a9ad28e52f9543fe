package com.talralix.salaty;

import static com.talralix.salaty.TvDisplayTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.talralix.salaty.ui.minutesCounter;

/** The display's per-second state machine around a prayer, driven by real time with today's times put at this minute. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w960dp-h540dp-land-xhdpi")
public class TvStateMachineTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private static String hm(int minutes) {
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Puts today's times in the display's local table (TvDisplayTest.localPlace: Algiers, or Muscat late in Tunis'
     * day), with the athan of fajr (before noon) or of isha (after) at the current minute, and returns the prayer's index.
     */
    static int athanNow(int secondsLeft) throws Exception {
        ZonedDateTime now = TvDisplayTest.localPlace();
        int t = now.getHour() * 60 + now.getMinute();
        boolean fajr = now.getHour() < 12;
        int f = fajr ? t : t - 180;
        TvDisplayTest.localTable(now, hm(f) + "," + hm(f + 20) + "," + hm(f + 60) + "," + hm(f + 100) + "," + hm(f + 140) + "," + hm(f + 180));
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putInt("athanDuration", now.getSecond() + secondsLeft).putBoolean("athkar-pref", false).commit();
        return fajr ? 2 : 10;
    }

    @Test
    public void athanScreenOpensAtAthanTimeAndClosesAfter() throws Exception {
        int index = athanNow(30);
        MainActivity display = TvDisplayTest.display(new Intent(app(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
        Intent athan = null;
        for (int k = 0; k < 250 && athan == null; k++) {
            TvDisplayTest.run(100);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(Athan.class.getName())) athan = next;
        }
        assertNotNull("athan screen opened", athan);
        assertEquals(index, athan.getIntExtra("index", 0));
        assertEquals(index == 2 ? "أذان الصبح" : "أذان العشاء", athan.getStringExtra("salat"));
        assertEquals(TvDisplayTest.text(display, R.id.digital_isha), athan.getStringExtra("isha"));
        ActivityController<Athan> screen = Robolectric.buildActivity(Athan.class, athan).setup();
        assertEquals(athan.getStringExtra("salat"), String.valueOf(((TextView) screen.get().findViewById(R.id.txtTitleAthan)).getText()));
        assertEquals(athan.getStringExtra("sobih"), String.valueOf(((TextView) screen.get().findViewById(R.id.digital_sobh)).getText()));

        // with athkar off, the display closes the athan when its duration is over and opens the minutes counter
        Intent counter = null;
        for (int k = 0; k < 500 && counter == null; k++) {
            TvDisplayTest.run(100);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(minutesCounter.class.getName())) counter = next;
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("athan screen closed by the display's closeAthan", screen.get().isFinishing());
        assertNotNull("minutes counter opened", counter);
        assertEquals(app().getString(index == 2 ? R.string.ikama_sobih : R.string.ikama_isha), counter.getStringExtra("salat"));
    }

    private final List<String> events = new ArrayList<>();
    private String zone = "Africa/Tunis";

    /** One tick of the state machine (what getNearestPrayer hands it): next time and lower time in seconds from now. */
    private List<String> tick(MainActivity a, int next, int lower, int salatID) {
        events.clear();
        ZonedDateTime now = TvDisplayTest.now(zone);
        DateTimeFormatter hms = DateTimeFormatter.ofPattern("HH:mm:ss"); // as the display hands them, ":00" included
        a.getCounter(now.plusSeconds(next).format(hms), now.plusSeconds(lower).format(hms), salatID);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            events.add(i.getComponent().getShortClassName() + " " + i.getExtras().get("salat") + " " + i.getExtras().get("zekerID"));
        }
        return events;
    }

    private static void expect(List<String> events, String... wanted) {
        assertTrue(events.toString(), events.containsAll(List.of(wanted)));
    }

    @Test
    public void screensOpenAndCloseAtTheirSeconds() throws Exception {
        // the ticks' times must not cross midnight: Muscat (the display's zone for Oman) while Tunis is near it
        if (TvDisplayTest.lateInTunis()) {
            zone = "Asia/Muscat";
            TvDisplayTest.place("isBoxAndoid", TvDisplayTest.OM, "مسقط", "مسقط", "23.588", "58.3829");
        } else {
            TvDisplayTest.place("isBoxAndoid", TvDisplayTest.TN, TvDisplayTest.TN, TvDisplayTest.TN, "36.8", "10.18");
        }
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("salat_fajr_duration_pref", 1)
                .putInt("salat_asr_duration_pref", 1).commit();
        MainActivity a = TvDisplayTest.display();
        TvDisplayTest.closeDisplay(); // stops the display's own ticks; the state machine is driven below
        BroadcastReceiver record = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        };
        IntentFilter closes = new IntentFilter();
        for (String c : new String[]{"closeAthan", "closeAthkar", "closeMinutesCounter", "closeAlarmIkama", "closeIkama"}) closes.addAction(c);
        LocalBroadcastManager.getInstance(app()).registerReceiver(record, closes);

        expect(tick(a, 300, -3, 2), ".Athan أذان الصبح null");
        expect(tick(a, 30, -600, 2), "closeMinutesCounter", ".ui.AlarmIkama null null");
        expect(tick(a, 300, -3, 3), "closeAlarmIkama", ".ui.ikama " + app().getString(R.string.sobh_title) + " null");
        // one minute of salat (salat_*_duration_pref) later: the iqama screen closes and the after-salat athkar opens
        expect(tick(a, 300, -65, 3), "closeIkama", ".Athkar إقامة الصبح بعد : 4");
        expect(tick(a, 300, -65, 7), "closeIkama", ".Athkar إقامة العصر بعد : 4");
        // and closes once its 15 minutes are over
        expect(tick(a, 300, -(60 + 15 * 60 + 5), 3), "closeAthkar");
        LocalBroadcastManager.getInstance(app()).unregisterReceiver(record);
    }
}
