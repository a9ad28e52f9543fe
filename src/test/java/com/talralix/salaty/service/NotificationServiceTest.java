/*
 * Tests NotificationService by starting it with the intents that the app, its alarms and its
 * receivers send, then reading the results from the notification, alarm, vibrator and media player
 * shadows. setUp fixes the clock zone and longitude so every run sees the same part of the day.
 * athanAlarm schedules a real alarm through PrayerStore and takes back the intent that alarm would
 * deliver. That intent is then run through start(), so each test sees the same extras the service
 * gets in use. Waiting on the service's background executor keeps the assertions after the work it
 * queues.
 */
package com.talralix.salaty.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talralix.salaty.Isolation;
import com.talralix.salaty.R;
import com.talralix.salaty.receiver.ServiceStarterReceiver;
import com.talralix.salaty.ui.Athan;
import com.talralix.salaty.ui.compass;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

import unnamed.PrayerAlarm;
import unnamed.PrayerStore;

/** The prayer service, its alarms and alerts, and the boot receivers. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the application so that their shadows record what the service posts and
     * schedules.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    /**
     * Runs the day at mid-morning local time (zone and longitude), whatever the hour: dhuhr to isha lie ahead and no
     * prayer is in its athan-to-iqama span, where the notification shows the time since the athan.
     */
    @Before
    public void setUp() {
        // Picks the offset in -11..+12 that makes local time 10:00. At 03:00 UTC,
        // floorMod(10-3+11, 24)-11 = 7, giving GMT+07; at 20:00 UTC, floorMod(1, 24)-11 = -10,
        // giving GMT-10.
        int offset = Math.floorMod(10 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 11, 24) - 11;
        // %+03d gives the sign and two digits, for example "GMT+07:00" or "GMT-10:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset)));
        // PrayerStore keeps its own zone field, so it has to follow the new default.
        PrayerStore.timeZone = TimeZone.getDefault();
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", "30").commit();
        // 15 degrees per hour of offset keeps sun time in line with the zone's clock, so 10:00 is
        // mid-morning for the calculation too.
        app.getSharedPreferences("longitude", 0).edit().putString("longitude", String.valueOf(offset * 15)).commit();
        // Gives every data source media info (60000 ms long, no preparation delay) so the shadow
        // player can prepare and play any athan.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Turns each descriptor into a key built from its offset in the APK, so assertPlays can
        // compare a raw resource with what the player was given.
        DataSource.setFileDescriptorTransform((fd, offsetInApk) -> "apk@" + offsetInApk);
    }

    @Test
    public void mainScreenStartsTheServiceInTheForegroundWithTheOngoingNotificationAndTheDaysAlarms() throws Exception {
        // The notification permission is granted before the main screen starts the service.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationService service = start(shadowOf(app).getNextStartedService());
        // The service runs in the foreground under notification id 1.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        // Waits up to 200 x 50 ms for the service's data to be ready.
        for (int i = 0; i < 200 && !service.dataReady.get(); i++) {
            Thread.sleep(50);
        }
        // Blocks until an empty task submitted after the service's work has run on the background
        // executor.
        NotificationService.backgroundExecutor.submit(() -> { }).get();
        Isolation.stopServiceTick(); // its 1 s tick would move the countdown between the notification and the check
        shadowOf(Looper.getMainLooper()).idle();

        Notification ongoing = shadowOf(notifications).getNotification(1);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Applies the notification's collapsed RemoteViews to real views so their texts can be
        // read.
        View collapsed = ongoing.contentView.apply(app, new FrameLayout(app));
        assertTrue(text(collapsed, R.id.titleText).contains(PrayerStore.hijriDate));
        assertTrue(text(collapsed, R.id.lineTwo).contains(PrayerStore.remainingText));
        // The three actions open, in order, the main screen, location and compass.
        assertEquals(MainActivity.class.getName(), shadowOf(ongoing.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(location.class.getName(), shadowOf(ongoing.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(compass.class.getName(), shadowOf(ongoing.actions[2].actionIntent).getSavedIntent().getComponent().getClassName());

        assertFalse(scheduled("LUNCH_ATHAN_NOW").isEmpty());
        assertFalse(scheduled("LUNCH_IKAMA_NOW").isEmpty());
        // Athan alarms fall on whole minutes, so the local time string has no seconds and matches
        // the ATHAN_TIME extra in HH:mm form.
        for (ScheduledAlarm athan : scheduled("LUNCH_ATHAN_NOW")) {
            Intent sent = shadowOf(athan.operation).getSavedIntent();
            assertNotNull(sent.getStringExtra("ATHAN_NAME"));
            assertEquals(sent.getStringExtra("ATHAN_TIME"), localTime(athan.triggerAtTime));
        }
        List<ScheduledAlarm> midnight = scheduled("ACTION_RECALCULATE_PRAYER_TIMES");
        // A single recalculation alarm, one second after midnight.
        assertEquals(1, midnight.size());
        assertEquals("00:00:01", localTime(midnight.get(0).triggerAtTime));
    }

    @Test
    public void aTableThatCannotBeReadFallsBackToTheCalculatedTimes() throws Exception {
        // Tunis (city 56) takes the meteo tables, whose folders have blanked names: none opens
        app.getSharedPreferences("app_prefs", 0).edit().putInt("selected_cityId", 56).putInt("selected_delegationId", 56)
                .putInt("selected_governorateId", 12).putString("selected_countryCode", "TN").putString("pref_language", "ar").commit();
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", "36.819").commit();
        app.getSharedPreferences("longitude", 0).edit().putString("longitude", "10.1658").commit();
        // Started with a plain intent, without the main screen.
        NotificationService service = start(new Intent(app, NotificationService.class));
        NotificationService.backgroundExecutor.submit(() -> { }).get();
        // The table fails to load, yet the service still marks its data ready, keeps running and
        // schedules alarms from the calculated times.
        assertTrue(PrayerStore.todayPrayerStrings.isEmpty());
        assertTrue(service.dataReady.get());
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(6, PrayerStore.athanAlarms.size()); // fajr, sunrise, dhuhr, asr, maghrib, isha
    }

    @Test
    public void firedAthanAlarmPostsTheAlertWithItsFullScreenIntentAndSoundsOnlyInSoundMode() throws Exception {
        // A dhuhr alarm one minute ahead counts as due, so it posts alert id 2.
        fire(athanAlarm(1, "dhohr_name", R.string.athan_dhor));
        Notification alert = shadowOf(notifications).getNotification(2);
        assertEquals("salaty_athan_alarm_v2", alert.getChannelId());
        Intent fullScreen = shadowOf(alert.fullScreenIntent).getSavedIntent();
        assertEquals(Athan.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals(app.getString(R.string.athan_dhor), fullScreen.getStringExtra("salatName"));
        // Playback starts only after the main looper runs, and it plays because dhuhr has no mode
        // saved yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotificationService.athanPlayer.isPlaying());

        NotificationService.stopAthan();
        notifications.cancelAll();
        // With dhuhr set to SILENT, the alert is still posted but no player is created.
        app.getSharedPreferences("alarm_prefs", 0).edit().putString("dhor_alarm", "SILENT").commit();
        fire(athanAlarm(1, "dhohr_name", R.string.athan_dhor));
        assertNotNull(shadowOf(notifications).getNotification(2));
        assertNull(NotificationService.athanPlayer);
    }

    @Test
    public void staleAthanAlarmIsSkipped() throws Exception {
        // An alarm whose time is seven minutes ahead posts no alert and plays nothing.
        fire(athanAlarm(7, "dhohr_name", R.string.athan_dhor));
        assertNull(shadowOf(notifications).getNotification(2));
        assertNull(NotificationService.athanPlayer);
    }

    @Test
    public void athanModesFollowTheirSwitchesAndChouroukOnlyNotifies() throws Exception {
        // Chourouk: an alert without a full-screen screen, no sound.
        fire(athanAlarm(1, "chourouk", R.string.chourouk));
        Notification chourouk = shadowOf(notifications).getNotification(2);
        assertNull(chourouk.fullScreenIntent);
        // The chourouk alert carries its own text and no full-screen intent.
        assertEquals(app.getString(R.string.notification_chourouk), chourouk.extras.getString(Notification.EXTRA_TEXT));
        assertNull(NotificationService.athanPlayer);

        // The global silent switch also mutes SOUND prayers.
        android.content.SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        settings.edit().putBoolean("SwitchSilentMode_pref", true).commit();
        fire(athanAlarm(1, "aser_name", R.string.athan_asr));
        assertNull(NotificationService.athanPlayer);

        // VIBRATE vibrates only with the athan vibrate switch on, and plays nothing.
        settings.edit().putBoolean("SwitchSilentMode_pref", false).putBoolean("AthanVibrate_pref", true).commit();
        app.getSharedPreferences("alarm_prefs", 0).edit().putString("isha_alarm", "VIBRATE").commit();
        fire(athanAlarm(1, "isha_name", R.string.athan_icha));
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertNull(NotificationService.athanPlayer);

        // An alarm lacking an extra posts nothing.
        notifications.cancelAll();
        Intent incomplete = athanAlarm(1, "fajer_name", R.string.athan_fajr);
        // Without PRAYER_ID the alarm posts nothing.
        incomplete.removeExtra("PRAYER_ID");
        fire(incomplete);
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void reciterComesFromTheSettingsWithItsFajrRecording() throws Exception {
        android.content.SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        // Without a saved reciter, prayer index 4 plays the takbeer recording.
        assertPlays(R.raw.takbeer, 4);
        settings.edit().putString("Moazen_pref_list", "2").commit();
        // With reciter "2", index 2 plays its fajr recording and index 4 its regular one.
        assertPlays(R.raw.azan_tn_ali_barak_fajr, 2);
        assertPlays(R.raw.azan_tn_ali_barak, 4);
        settings.edit().putString("Moazen_pref_list", "8").commit();
        assertPlays(R.raw.azan_aqsa_nizar, 2);
    }

    @Test
    public void iqamaCloseStopAndRecalculateActionsDoWhatTheCodeSays() throws Exception {
        // An iqama alarm vibrates when the iqama vibrate switch is on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IkamaVibrate_pref", true).commit();
        // Schedules one iqama alarm a minute ahead and fires the intent that alarm carries.
        PrayerStore.scheduleIkamaAlarms(app, new TreeSet<>(List.of(new PrayerAlarm(
                LocalTime.now(ZoneId.systemDefault()).plusMinutes(1).withSecond(0).withNano(0), "ikamaDhor", app.getString(R.string.ikamaDhor)))));
        Intent iqama = shadowOf(scheduled("LUNCH_IKAMA_NOW").get(0).operation).getSavedIntent();
        assertEquals(app.getString(R.string.ikamaDhor), iqama.getStringExtra("IKAMA_NAME"));
        fire(iqama);
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());

        // CLOSE_ACTION removes the athan alert.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SwitchSilentMode_pref", true).commit();
        fire(athanAlarm(1, "dhohr_name", R.string.athan_dhor));
        assertNotNull(shadowOf(notifications).getNotification(2));
        fire(new Intent(app, NotificationService.class).setAction("CLOSE_ACTION"));
        assertNull(shadowOf(notifications).getNotification(2));

        // The midnight/time-change recalculation clears the cached user prefs and schedules again.
        app.getSharedPreferences("user_prefs", 0).edit().putString("cached", "x").commit();
        fire(new Intent(app, NotificationService.class).setAction("ACTION_RECALCULATE_PRAYER_TIMES"));
        // Waits for the recalculation queued on the background executor.
        NotificationService.backgroundExecutor.submit(() -> { }).get();
        assertFalse(app.getSharedPreferences("user_prefs", 0).contains("cached"));
        // After recalculating there is still exactly one midnight alarm.
        assertEquals(1, scheduled("ACTION_RECALCULATE_PRAYER_TIMES").size());

        // STOP_SERVICE ends the service.
        assertTrue(shadowOf(fire(new Intent(app, NotificationService.class).setAction("STOP_SERVICE"))).isStoppedBySelf());
    }

    @Test
    public void bootBroadcastStartsTheServiceThroughTheAlarmAndTimeChangesRecalculate() throws Exception {
        // Boot does not start the service directly; it schedules an alarm aimed at
        // ServiceStarterReceiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ScheduledAlarm starter = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(ServiceStarterReceiver.class.getName(), shadowOf(starter.operation).getSavedIntent().getComponent().getClassName());
        // Sending that alarm's PendingIntent runs the receiver, which starts the service with no
        // action.
        starter.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        assertNull(started.getAction());

        // A time zone change starts the service with the recalculation action.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ACTION_RECALCULATE_PRAYER_TIMES", shadowOf(app).getNextStartedService().getAction());
    }

    /** The LUNCH_ATHAN_NOW intent PrayerStore's own alarm sends for a prayer due in the given minutes. */
    private Intent athanAlarm(int minutesAhead, String prayerId, int nameRes) {
        // Seconds and nanos are cut so the alarm falls on the whole minute.
        LocalTime time = LocalTime.now(ZoneId.systemDefault()).plusMinutes(minutesAhead).withSecond(0).withNano(0);
        PrayerStore.scheduleAthanAlarms(app, new TreeSet<>(List.of(new PrayerAlarm(time, prayerId, app.getString(nameRes)))));
        // Several athan alarms may be scheduled, so the one for this prayer is picked by its
        // PRAYER_ID extra.
        for (ScheduledAlarm alarm : scheduled("LUNCH_ATHAN_NOW")) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            if (prayerId.equals(sent.getStringExtra("PRAYER_ID"))) {
                return sent;
            }
        }
        throw new AssertionError("no alarm for " + prayerId);
    }

    private NotificationService fire(Intent intent) {
        // Another name for start, used where the intent stands for an alarm being delivered.
        return start(intent);
    }

    private NotificationService start(Intent intent) {
        assertEquals(NotificationService.class.getName(), intent.getComponent().getClassName());
        // Creates the service and runs onStartCommand once with flags 0 and start id 1, as a
        // delivery would.
        return Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1).get();
    }

    private void assertPlays(int rawRes, int prayerIndex) throws Exception {
        // Index picks the prayer; the player's data source should then be the given raw resource.
        NotificationService.playAthan(app, prayerIndex);
        AssetFileDescriptor raw = app.getResources().openRawResourceFd(rawRes);
        // Both sides become offset keys through the transform set in setUp, so they are equal only
        // for the same raw resource.
        assertEquals(DataSource.toDataSource(raw.getFileDescriptor(), raw.getStartOffset(), raw.getLength()),
                shadowOf(NotificationService.athanPlayer).getDataSource());
        raw.close();
        NotificationService.stopAthan();
    }

    private List<ScheduledAlarm> scheduled(String action) {
        List<ScheduledAlarm> found = new ArrayList<>();
        // Only alarms with a PendingIntent are matched; the action comes from the intent saved in
        // it.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                found.add(alarm);
            }
        }
        return found;
    }

    private static String localTime(long millis) {
        // LocalTime.toString leaves out zero seconds: a trigger at 13:05:00 gives "13:05", and one
        // at 00:00:01 gives "00:00:01".
        return java.time.LocalTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault()).toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
