/*
 * Drives MainActivity under Robolectric for one saved city per test and checks what it shows: the
 * six times from a calculated or table source, iqama values, the Hijri date, day navigation, the
 * alarm-mode button, drawer and bottom-bar navigation, and uploads to a stub server. Each test
 * first calls open, which writes every preference the screen reads and then builds the activity.
 * Tests that pin a date then call showDay. The screen refreshes its views from a timer running on
 * real time, so the helpers both sleep the thread and advance the main looper. shownTimes polls
 * until the expected values appear or its bound runs out.
 */
package com.talralix.salaty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.ui.AthkarActivity;
import com.talralix.salaty.ui.WelcomeActivity;
import com.talralix.salaty.ui.compass;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.settings.settingActivity;
import com.talralix.salaty.ui.splash.splash_screen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.talralix.salaty.stubserver.StubServer;


/** The main screen for a saved city: times by source, iqama, dates, day navigation, alarm buttons, drawer, bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit applies this rule around every test; the upload test gets its stub server from
     * isolation.serve().
     */
    @Rule
    public final Isolation isolation = new Isolation();

    /**
     * shownTimes reads these slots in this order, so its result lines up index by index with the
     * expected arrays.
     */
    private static final int[] TIMES = {R.id.digital_sobh, R.id.chourouk_time, R.id.digital_dhohr, R.id.digital_aser, R.id.digital_maghreb, R.id.digital_isha};
    /**
     * The month names used in the table's date keys; index 0 is January, so muscatRow subtracts
     * one from getMonthValue.
     */
    private static final String[] MONTHS = {"JANVIER", "FEVRIER", "MARS", "AVRIL", "MAI", "JUIN", "JUILLET", "AOUT", "SEPTEMBRE", "OCTOBRE", "NOVEMBRE", "DECEMBRE"};
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    /**
     * open writes this into pref_language; the first-start test replaces it with whatever the
     * language dialog saved before opening.
     */
    private String language = "ar";

    /** The city as the location screen saves it, then the main screen as the splash opens it. */
    private MainActivity open(int cityId, String code, String lat, String lon, String sourceFlag) {
        // commit() is synchronous, so the values are written before the activity is built and
        // reads them.
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("language_selected", true).putString("pref_language", language)
                .putInt("selected_cityId", cityId).putString("selected_countryCode", code).commit();
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", lat).commit();
        app.getSharedPreferences("longitude", 0).edit().putString("longitude", lon).commit();
        // cal_pref_app is put false, then sourceFlag true in the same editor; when sourceFlag is
        // cal_pref_app itself the later put wins, so that source ends up on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cal_pref_app", false).putBoolean(sourceFlag, true).commit();
        // setup() runs the activity through create, start and resume; tick then gives the timer
        // time to fill the views.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        tick();
        return controller.get();
    }

    /** Lets the screen's one-second timer refresh the views. */
    private static void tick() {
        // Twelve rounds of 100 ms advance both the looper clock and wall time by about 1.2 s, a
        // little more than one timer period.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The sleep is needed because idling the looper moves only the scheduler's clock,
                // not the wall time a real timer waits on.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Puts the shown day on the eve of the date, then presses the next-day arrow. */
    private static void showDay(MainActivity main, int year, int month, int day) {
        // Calendar months are zero-based, hence month - 1; the arrow then advances one day. For
        // example, showDay(main, 2025, 3, 21) sets 20 March (month index 2), and the click moves
        // to 21 March.
        MainActivity.calendar.set(year, month - 1, day - 1, 12, 0);
        main.findViewById(R.id.btn_increase_date).performClick();
        tick();
    }

    /** The six times once the timer has shown them (bounded wait). */
    private static String[] shownTimes(MainActivity main, String[] expected) {
        // Reads once, then ticks up to 50 more times (about a minute at most) until the texts
        // match. It returns the last read even without a match, so the caller's assertion reports
        // the actual values.
        String[] shown = shownTimes(main);
        for (int i = 0; i < 50 && !java.util.Arrays.equals(expected, shown); i++) {
            tick();
            shown = shownTimes(main);
        }
        return shown;
    }

    private static String[] shownTimes(MainActivity main) {
        String[] shown = new String[TIMES.length];
        for (int i = 0; i < TIMES.length; i++) {
            shown[i] = text(main, TIMES[i]);
        }
        return shown;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The six times of the Muscat table's row for the date, in the 12-hour form the screen uses for Oman. */
    private String[] muscatRow(LocalDate date) throws Exception {
        // The trailing comma ends the date field, so substring(key.length()) below leaves only the
        // six times; 21 March gives the key "21-MARS,".
        String key = date.getDayOfMonth() + "-" + MONTHS[date.getMonthValue() - 1] + ",";
        // try-with-resources closes the asset stream both when a row is returned and when the loop
        // ends without one.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open("atad/Oman/gileReriaffa/Muscat.csv")))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith(key)) {
                    String[] row = line.substring(key.length()).split(",");
                    for (int i = 0; i < row.length; i++) {
                        // Each field is taken to start with a two-digit hour; hours above 12 lose
                        // 12, so "15:40" becomes "03:40" while "12:15" stays as it is.
                        int hour = Integer.parseInt(row[i].substring(0, 2));
                        row[i] = String.format(java.util.Locale.ROOT, "%02d", hour > 12 ? hour - 12 : hour) + row[i].substring(2);
                    }
                    return row;
                }
            }
        }
        // Reached only when no line starts with the key, for example a date the table lacks.
        throw new AssertionError("no row " + key);
    }

    @Test
    public void calculatedCityShowsTheExpectedTimesForAKnownPlaceAndDate() {
        MainActivity main = open(164, "US", "40.7128", "-74.006", "cal_pref_app"); // New York: ISNA (15°/15°), Shafi'i Asr
        showDay(main, 2025, 3, 21);
        // Adhan; an independent solar calculation gives 05:41.8 06:57.3 13:03.1(+1 min ISNA) 16:29.6 19:09.6 20:25.2
        String[] expected = {"05:42", "06:57", "13:04", "16:31", "19:10", "20:25"};
        // Passing expected lets shownTimes keep ticking until the timer has drawn this day.
        assertArrayEquals(expected, shownTimes(main, expected));
        assertEquals("21 Ramadan 1446", text(main, R.id.HijriDDD));
        // With IkamaFull-pref unset the Fajr iqama shows as an offset; the user-table test sets it
        // and gets the same 30 minutes as a clock time.
        assertEquals("+30", text(main, R.id.ikama_sobh));
    }

    @Test
    public void csvCityShowsItsTableRow() throws Exception {
        MainActivity main = open(134, "OM", "23.588", "58.3829", "cal_pref_csv_AffRel"); // Muscat
        showDay(main, 2025, 3, 21);
        // The Muscat row in the 12-hour form muscatRow produces, so the later times read below 12.
        String[] expected = {"04:55", "06:10", "12:15", "03:40", "06:18", "07:29"};
        assertArrayEquals(expected, shownTimes(main, expected));
    }

    @Test
    public void languagePickedAtTheFirstStartReachesTheScreensAndMuscatsNextDayInEnglishShowsTheNextRow() {
        Robolectric.buildActivity(splash_screen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Three seconds of looper time let the splash delay pass so the language dialog is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.language_list)).getChildAt(1).performClick(); // English
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The English label on the welcome button shows that the chosen language reached a screen
        // built afterwards.
        assertEquals("Next", ((TextView) welcome.findViewById(R.id.button_next)).getText().toString());

        // The language is read back from what the dialog saved rather than fixed here, and open
        // then writes that same value.
        language = app.getSharedPreferences("app_prefs", 0).getString("pref_language", null);
        MainActivity main = open(134, "OM", "23.588", "58.3829", "cal_pref_csv_AffRel"); // Muscat: its country compared in English
        showDay(main, 2025, 3, 21);
        String[] expected = {"04:55", "06:10", "12:15", "03:40", "06:18", "07:29"};
        assertArrayEquals(expected, shownTimes(main, expected));
    }

    @Test
    public void dayNavigationPressShowsTheNextDayAndTheLabelGoesBackToToday() throws Exception {
        MainActivity main = open(134, "OM", "23.588", "58.3829", "cal_pref_csv_AffRel");
        // Today is taken in Muscat's zone; near midnight this can differ from the machine's own
        // date.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Muscat"));
        // No showDay here, so the screen stays on its own current day.
        assertArrayEquals(muscatRow(today), shownTimes(main, muscatRow(today)));
        String todayDate = text(main, R.id.current_date);

        main.findViewById(R.id.btn_increase_date).performClick();
        tick();
        // Only the day of month is compared; at a month end, such as 31 January to 1 February,
        // both sides give 1.
        assertEquals(today.plusDays(1).getDayOfMonth(), MainActivity.calendar.get(Calendar.DAY_OF_MONTH));
        assertArrayEquals(muscatRow(today.plusDays(1)), shownTimes(main, muscatRow(today.plusDays(1))));
        assertTrue(!todayDate.equals(text(main, R.id.current_date)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_calendar).getVisibility());

        // Tapping the day label returns the shown day to today, restoring the date text saved
        // before the arrow press.
        main.findViewById(R.id.current_day).performClick(); // back to today
        tick();
        assertEquals(app.getString(R.string.today), text(main, R.id.current_day));
        assertEquals(todayDate, text(main, R.id.current_date));
    }

    @Test
    public void userTableAndSettingsOverrideTheDefaults() throws Exception {
        // The file is named with the same Arabic city name the main screen shows for city 134.
        File own = new File(app.getExternalFilesDir(null), "Salaty/affaireRel/مسقط.csv");
        own.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(own)) {
            // A header and a single 21-MARS row in 24-hour form; the screen is expected to show
            // these instead of the asset row.
            out.write("Date,Fajr,Sunrise,Dhuhr,Asr,Maghrib,Isha\n21-MARS,05:01,06:02,12:03,15:04,18:05,19:06\n");
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IkamaFull-pref", true).commit();
        app.getSharedPreferences("MyPrefsHijriUser", 0).edit().putString("hijriUser", "-1").commit();
        MainActivity main = open(134, "OM", "23.588", "58.3829", "cal_pref_csv_AffRel");
        showDay(main, 2025, 3, 21);
        // Each value comes from the written row after the 12-hour conversion: 15:04 becomes 03:04,
        // 18:05 becomes 06:05, 19:06 becomes 07:06.
        String[] expected = {"05:01", "06:02", "12:03", "03:04", "06:05", "07:06"};
        assertArrayEquals(expected, shownTimes(main, expected));
        assertEquals("05:31", text(main, R.id.ikama_sobh)); // full iqama time: Fajr + 30 min
        assertEquals("20 Ramadan 1446", text(main, R.id.HijriDDD)); // Hijri shift of -1 day
    }

    @Test
    public void thirtySecondsInTheScreenUploadsTheDeviceStateToTheServer() throws Exception {
        StubServer server = isolation.serve();
        open(164, "US", "40.7128", "-74.006", "cal_pref_app");
        // Advances 30 s of looper time so the delayed upload is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The uploads arrive in real time, so this sleeps and idles until two have reached the
        // stub or about five seconds have passed.
        for (int i = 0; i < 100 && server.uploads().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first upload carries the device data and location, and the second the device info.
        assertEquals("mobiletablets", server.uploads().get(0).get("data_into"));
        assertEquals("40.7128", server.uploads().get(0).get("latitude"));
        assertEquals("deviceInfo", server.uploads().get(1).get("data_into"));
    }

    @Test
    public void alarmButtonCyclesSoundVibrateSilent() {
        MainActivity main = open(164, "US", "40.7128", "-74.006", "cal_pref_app");
        // Each click stores the next mode, read back right after it; three clicks run VIBRATE,
        // SILENT, then back to SOUND.
        String[] modes = new String[3];
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.sobihAlarm).performClick();
            modes[i] = app.getSharedPreferences("alarm_prefs", 0).getString("sobih_alarm", null);
        }
        assertArrayEquals(new String[] {"VIBRATE", "SILENT", "SOUND"}, modes);
    }

    @Test
    public void drawerItemsAndBottomBarOpenTheirScreens() {
        MainActivity main = open(164, "US", "40.7128", "-74.006", "cal_pref_app");
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Clears anything started during setup, so each getNextStartedActivity below returns the
        // intent from the item just used.
        shadowOf(app).clearNextStartedActivities();
        int[] items = {R.id.masjid_location, R.id.setting, R.id.support_us};
        Class<?>[] screens = {location.class, settingActivity.class, donation.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item's selection handler, as a tap in the drawer
            // would.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The language item opens the language dialog instead of starting an activity.
        drawer.getMenu().performIdentifierAction(R.id.language, 0);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.language_list) != null);

        int[] buttons = {R.id.qibla_button, R.id.azkar_button, R.id.setting_button};
        // Per these assertions, the third bottom-bar button opens the donation screen.
        Class<?>[] tabs = {compass.class, AthkarActivity.class, donation.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(tabs[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
