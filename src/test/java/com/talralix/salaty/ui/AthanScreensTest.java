/*
 * Checks the athan screen opened from the full-screen intent of the alert NotificationService
 * posts as notification 2. It also checks the ikama, AlarmIkama and minutesCounter screens opened
 * with the extras they read. ShadowMediaPlayer takes its media info from the media field, so the
 * athan lasts 60 s and can be made to fail by replacing the field before the next player is
 * created. Playback state is read from the static NotificationService.athanPlayer and
 * athanPending. Screens close on broadcasts sent through NotificationService and
 * MainActivity.closePitanja, each followed by idling the main looper so the receivers run.
 */
package com.talralix.salaty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talralix.salaty.Isolation;
import com.talralix.salaty.R;
import com.talralix.salaty.service.NotificationService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The athan screen and the TV display's iqama and minutes screens. */
@RunWith(RobolectricTestRunner.class)
public class AthanScreensTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A 60 000 ms duration with no preparation delay. The field is not final so a test can swap in
     * info that schedules an error.
     */
    private ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);

    @Before
    public void setUp() {
        // The lambda reads the field at call time, so reassigning media affects every player
        // created afterwards.
        ShadowMediaPlayer.setMediaInfoProvider(source -> media);
    }

    @Test
    public void athanScreenShowsThePrayerPlaysAndClosesOnTheCloseAthanBroadcast() {
        Athan athan = openFromTheAlert();
        assertEquals("أذان العصر", ((TextView) athan.findViewById(R.id.txtTitleAthan)).getText().toString());
        assertEquals("15:42", ((TextView) athan.findViewById(R.id.athan_time)).getText().toString());
        // The ripple must be running while the athan plays.
        assertTrue(athan.rippleBackground.isRippleAnimationRunning());
        assertTrue(NotificationService.athanPlayer.isPlaying());

        // After the broadcast, the main looper is idled so the screen's receiver runs and finishes
        // the activity.
        NotificationService.sendCloseAthanBroadcast(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(athan.isFinishing());
    }

    @Test
    public void athanScreenKeepsARunningAthanAndStopsItOnItsButton() {
        // Starts playback before any screen exists; opening the screen must then keep this player
        // instead of starting a new one, which assertSame checks.
        NotificationService.playAthan(app, 6);
        shadowOf(Looper.getMainLooper()).idle();
        android.media.MediaPlayer playing = NotificationService.athanPlayer;
        Athan athan = openFromTheAlert();
        assertSame(playing, NotificationService.athanPlayer);
        assertTrue(playing.isPlaying());

        // The stop button clears the static player, cancels alert 2 and finishes the screen, all
        // in one click.
        athan.findViewById(R.id.athan_stop).performClick();
        assertNull(NotificationService.athanPlayer);
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2));
        assertTrue(athan.isFinishing());
    }

    @Test
    public void athanEndingOrFailingClosesTheScreen() {
        Athan ended = openFromTheAlert();
        // 61 s runs past the 60 s duration, so playback completes; completion must clear the
        // player and close the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(NotificationService.athanPlayer);
        assertTrue(ended.isFinishing());

        // Fresh info with an error scheduled at 1000 ms (what 1, extra 0); idling 2 s passes that
        // offset, and the error path must also clear athanPending.
        media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        media.scheduleErrorAtOffset(1000, 1, 0);
        Athan failed = openFromTheAlert();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(NotificationService.athanPlayer);
        assertFalse(NotificationService.athanPending);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void iqamaAndMinutesScreensShowTheirExtrasAndCloseOnTheirBroadcasts() {
        // As the TV display opens them (salatPitanjaIkamaLunch, salatPitanjaBig, salatPitanjaMinutes).
        ikama iqama = open(ikama.class, new Intent(app, ikama.class).putExtra("sheduled_time", 60L)
                .putExtra("salat", "صلاة العصر").putExtra("index", 6));
        assertEquals("صلاة العصر", ((TextView) iqama.findViewById(R.id.salat)).getText().toString());

        // 90 seconds left reads "01:30", or "01:29" if a second ticks before the read; after 91 s
        // the countdown must rest at "00:00".
        AlarmIkama arc = open(AlarmIkama.class, new Intent(app, AlarmIkama.class).putExtra("stuff", 90L));
        TextView left = arc.findViewById(R.id.nextPrayerTimerIkamaAlarm);
        assertTrue(left.getText().toString().matches("01:(30|29)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("00:00", left.getText().toString());

        // The five prayer times come in as extras and are shown as given; 120 seconds reads
        // "02:00" or "01:59".
        minutesCounter minutes = open(minutesCounter.class, new Intent(app, minutesCounter.class)
                .putExtra("sheduled_time", 120L).putExtra("salat", "المغرب").putExtra("index", 8)
                .putExtra("sobih", "05:01").putExtra("dhor", "12:30").putExtra("asr", "15:42")
                .putExtra("magreb", "18:10").putExtra("isha", "19:35"));
        assertEquals("المغرب", minutes.titleText.getText().toString());
        assertEquals("18:10", ((TextView) minutes.findViewById(R.id.digital_maghreb)).getText().toString());
        assertEquals("05:01", ((TextView) minutes.findViewById(R.id.digital_sobh)).getText().toString());
        assertTrue(minutes.alarmText.getText().toString().matches("(02:00|01:59)"));

        // One named broadcast per screen; a single idle afterwards delivers all three.
        com.talralix.salaty.MainActivity.closePitanja(app, "closeIkama");
        com.talralix.salaty.MainActivity.closePitanja(app, "closeAlarmIkama");
        com.talralix.salaty.MainActivity.closePitanja(app, "closeMinutesCounter");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(iqama.isFinishing());
        assertTrue(arc.isFinishing());
        assertTrue(minutes.isFinishing());
    }

    /** Opens ui.Athan with the full-screen intent of the athan alert the service posts. */
    private Athan openFromTheAlert() {
        // A service is created only to post the alert; its notification 2 carries the full-screen
        // intent the screen is built from.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.showAthanNotification("أذان العصر", "15:42", "aser_name");
        Intent fullScreen = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2)
                .fullScreenIntent).getSavedIntent();
        return open(Athan.class, fullScreen);
    }

    /**
     * Builds, fully sets up and idles the screen, so posted work has run before the assertions.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
