/*
 * Robolectric tests that launch the athan, athkar and iqama activities directly with intents built
 * by screen(), then advance the main looper. They check the texts shown, the sound resource chosen
 * for the country, and that each screen finishes on its close broadcast or on its own timer.
 * Static fields such as MainActivity.DeviceType, MainActivity.fontChoice and setting.country are
 * set before each activity is built, because the screens read them while starting. Each controller
 * is destroyed at the end of its case.
 */
package com.talralix.salaty;

import static com.talralix.salaty.TvDisplayTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.talralix.salaty.ui.AlarmIkama;
import com.talralix.salaty.ui.ikama;
import com.talralix.salaty.ui.minutesCounter;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The screens the display opens, started with the extras its salatPitanja* methods send, and closed by its broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w960dp-h540dp-land-xhdpi")
public class TvScreensTest {
    @Rule
    public final Isolation isolation = new Isolation();

    /**
     * Builds the launch intent each screen reads: a scheduled time of 75, the title and index of
     * the prayer, and the five day times for the screen's table.
     */
    private static Intent screen(Class<?> cls, String salat, int index) {
        return new Intent(app(), cls).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("sheduled_time", 75L).putExtra("salat", salat)
                .putExtra("index", index).putExtra("sobih", "05:00").putExtra("dhor", "12:00").putExtra("asr", "15:00")
                .putExtra("magreb", "17:00").putExtra("isha", "18:30");
    }

    /**
     * String.valueOf turns the CharSequence into a String, so assertEquals compares text rather
     * than span objects.
     */
    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    @Test
    public void athanScreenCountsDownPlaysTheCountrysAthanAndClosesWhenItEnds() {
        MainActivity.DeviceType = "isBoxAndoid";
        MainActivity.fontChoice = true;
        setting.country = app().getString(R.string.oman);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("athan_sound", true).commit();
        // Every MediaPlayer source reports a 60000 ms duration with no preparation delay, so the
        // recording ends inside the 60 s idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<Athan> c = Robolectric.buildActivity(Athan.class, screen(Athan.class, "أذان العصر", 6)).setup();
        Athan a = c.get();
        // 1.5 s of looper time lets the first countdown updates run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("أذان العصر", text(a, R.id.txtTitleAthan));
        assertEquals("18:30", text(a, R.id.digital_isha));
        // Only the shape of the countdown is checked: a minute value of 00 or 01 and seconds from
        // 00 to 59. The failure message shows the actual text.
        assertTrue(text(a, R.id.nextPrayerTimerAthan), text(a, R.id.nextPrayerTimerAthan).matches("0[01]:[0-5][0-9]"));
        // Oman with athan_sound on selects R.raw.talib_om, read through the static
        // Athan.mMediaPlayer.
        assertEquals(R.raw.talib_om, shadowOf(Athan.mMediaPlayer).getSourceResId());
        // a tap on the panel cycles the background and keeps it for the athan and athkar screens
        a.findViewById(R.id.layout_sobh).performClick();
        assertTrue(app().getSharedPreferences("Default", 0).contains("themeAthkar"));
        // the end of the recording closes the screen through the same closeAthan broadcast the display sends
        assertFalse(a.isFinishing());
        // Advancing 60 s reaches the end of the 60000 ms media set above, which triggers the
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(a.isFinishing());
        c.destroy();
    }

    @Test
    public void athkarScreensShowTheirZekerAndCloseByBroadcastOrByThemselves() {
        MainActivity.DeviceType = "isBoxAndoid";
        MainActivity.fontChoice = true;
        // zekerID 4 with a stuff time is the after-salat case, whose first text is element 0 of
        // athkarAftersalat_custom.
        Intent afterSalat = screen(Athkar.class, "إقامة الصبح بعد :", 3).putExtra("zekerID", 4).putExtra("stuff", "06:00:00");
        ActivityController<Athkar> c = Robolectric.buildActivity(Athkar.class, afterSalat).setup();
        assertEquals(app().getResources().getStringArray(R.array.athkarAftersalat_custom)[0], text(c.get(), R.id.txtAthkar));
        // closePitanja sends the named close action, and the idle that follows delivers it before
        // isFinishing is read.
        MainActivity.closePitanja(app(), "closeAthkar");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.get().isFinishing());
        c.destroy();

        // the big athkar between prayers ignores closeAthkar and closes itself after 30 s
        Intent big = screen(Athkar.class, "الظهر", 4).putExtra("zekerID", 6).putExtra("hadith", "حديث");
        c = Robolectric.buildActivity(Athkar.class, big).setup();
        MainActivity.closePitanja(app(), "closeAthkar");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(c.get().isFinishing());
        // 31 s is just past the screen's own 30 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    @Test
    public void iqamaScreensCloseByTheirBroadcasts() {
        MainActivity.DeviceType = "isBoxAndoid";
        // Each row holds the activity class, its launch intent, and the close action it must obey.
        // AlarmIkama gets only a stuff extra of 45L.
        Object[][] screens = {
                {minutesCounter.class, screen(minutesCounter.class, app().getString(R.string.ikama_asr), 6).putExtra("dhorIkama", "12:15"), "closeMinutesCounter"},
                {AlarmIkama.class, new Intent(app(), AlarmIkama.class).putExtra("stuff", 45L), "closeAlarmIkama"},
                {ikama.class, screen(ikama.class, app().getString(R.string.aser_title), 7).putExtra("sheduled_time", 3L), "closeIkama"},
        };
        // Each screen is built, sent its action, idled, checked and destroyed before the next, so
        // no earlier activity is still alive to receive a later broadcast.
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) s[0], (Intent) s[1]).setup();
            MainActivity.closePitanja(app(), (String) s[2]);
            shadowOf(Looper.getMainLooper()).idle();
            // The action name is the failure message, so a failing row names its screen.
            assertTrue(s[2] + "", c.get().isFinishing());
            c.destroy();
        }
    }
}
