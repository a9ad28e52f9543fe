/*
 * Walks the location screen's paths to a saved place: a manual choice through country, governorate
 * and delegation dropdowns or through the city search screen, and a GPS fix through Robolectric's
 * LocationManager shadow. Dropdown items are picked by calling the item click listener with a
 * position, so the tests depend on the order of each dropdown's list. Saving runs a background
 * lookup, so nextScreen polls the looper and the started activities until the main screen's intent
 * appears, and assertSaved then checks the city id, country code, coordinates and which one of
 * three calculation-source flags is on. One test follows a fresh install into the main screen and
 * the notification service and compares their prayer times.
 */
package com.talralix.salaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.ui.CitySearchActivity;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.format.DateTimeFormatter;

import unnamed.PrayerAlarm;
import unnamed.PrayerStore;


/** The location screen (opened by onboarding): a city by hand or by GPS is saved and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationScreenTest {
    @Rule
    public final Isolation isolation = new Isolation();

    /**
     * JUnit makes a new instance for each test, so these belong to that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences appPrefs = app.getSharedPreferences("app_prefs", 0);

    /**
     * Builds with an explicit intent and runs it through create, start and resume.
     */
    private location open() {
        return Robolectric.buildActivity(location.class, new Intent(app, location.class)).setup().get();
    }

    /** A tap on the dropdown's item at position. */
    private static void pick(AutoCompleteTextView dropdown, int position) {
        // Passes null parent and view and the position as id, so the listener may only read
        // position or id.
        dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** Waits (bounded) for the background lookup to start the next screen. */
    private Intent nextScreen() throws InterruptedException {
        // At most 100 rounds of 50 ms looper time and 20 ms real sleep, about 2 s of real time,
        // for the background thread to post its launch; null if none comes.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Launches with no component are skipped and polling goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private void assertSaved(int cityId, String code, String lat, String lon, String sourceFlag) throws InterruptedException {
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(cityId, appPrefs.getInt("selected_cityId", -1));
        assertEquals(code, appPrefs.getString("selected_countryCode", null));
        assertEquals(lat, app.getSharedPreferences("latitude", 0).getString("latitude", null));
        assertEquals(lon, app.getSharedPreferences("longitude", 0).getString("longitude", null));
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        // Exactly the flag named by sourceFlag must be on; e.g. cal_pref_csv_meteo true with the
        // other two false. The flag name is the assertion message.
        for (String flag : new String[] {"cal_pref_csv_meteo", "cal_pref_csv_AffRel", "cal_pref_app"}) {
            assertEquals(flag, flag.equals(sourceFlag), settings.getBoolean(flag, false));
        }
    }

    @Test
    public void cityChosenByHandIsSavedAndOpensTheMainScreen() throws Exception {
        location screen = open();
        // Manual mode shows the dropdowns.
        screen.switchToManualButton.performClick();
        pick(screen.countryDropdown, 3); // Oman: its cities, no delegation level
        pick(screen.governorateDropdown, 0);
        screen.saveManualButton.performClick();
        assertSaved(134, "OM", "23.588", "58.3829", "cal_pref_csv_AffRel");
        assertEquals(app.getString(R.string.oman), appPrefs.getString("selected_country_name", null));
        assertEquals("مسقط", appPrefs.getString("selected_governorate_name", null));
    }

    @Test
    public void muscatOnAFreshInstallGivesTheServiceTheMainScreensTimes() throws Exception {
        // Granted up front so the service path runs with notification permission.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        appPrefs.edit().putString("pref_language", "ar").putBoolean("language_selected", true).commit(); // the language screen's choice
        location screen = open();
        screen.switchToManualButton.performClick();
        pick(screen.countryDropdown, 3);
        pick(screen.governorateDropdown, 0); // Muscat, a place with its own tables
        screen.saveManualButton.performClick();
        // The main screen is built from the intent the save launched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextScreen()).setup().get();
        TextView fajr = main.findViewById(R.id.digital_sobh);
        // Polls up to 100 rounds, each 50 ms of real sleep and 100 ms of looper time, while the
        // Fajr text still starts with "-", so the screen's timer thread can fill it.
        for (int i = 0; i < 100 && fajr.getText().toString().startsWith("-"); i++) { // the screen's 1 s timer shows the times
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Starts the service from the intent the app started, then waits on an empty task on its
        // executor before reading PrayerStore's alarms.
        Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationService.backgroundExecutor.submit(() -> { }).get();
        List<String> alarms = new ArrayList<>();
        for (PrayerAlarm alarm : PrayerStore.athanAlarms) {
            // hh:mm drops am/pm, e.g. 05:07 for either half of the day, to match the screen.
            alarms.add(alarm.time.format(DateTimeFormatter.ofPattern("hh:mm"))); // the screen's 12-hour form for Oman
        }
        // Dhuhr left out: on a Friday the service holds Jumu'a in its place.
        for (int id : new int[] {R.id.digital_sobh, R.id.chourouk_time, R.id.digital_aser, R.id.digital_maghreb, R.id.digital_isha}) {
            // Each shown time must be one of the alarm times.
            assertTrue(alarms.contains(((TextView) main.findViewById(id)).getText().toString()));
        }
    }

    @Test
    public void anIncompleteChoiceIsRefusedUntilEveryShownLevelIsPicked() throws Exception {
        location screen = open();
        shadowOf(app).clearNextStartedActivities(); // the location permission request of onCreate
        screen.switchToManualButton.performClick();
        screen.saveManualButton.performClick();
        // The refusal appears as a Snackbar, read through the material library's snackbar text id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView message = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("يرجى اختيار جميع المستويات", message.getText().toString());
        pick(screen.countryDropdown, 0); // Tunisia: governorate and delegation levels
        screen.saveManualButton.performClick();
        // Still refused: the delegation level is shown but not picked.
        pick(screen.governorateDropdown, 11); // Tunis
        screen.saveManualButton.performClick();
        // No launch and no saved city id after the refused saves.
        assertNull(nextScreen());
        assertFalse(appPrefs.contains("selected_cityId"));

        pick(screen.delegationDropdown, 0);
        screen.saveManualButton.performClick();
        // With the delegation picked, the save goes through.
        assertSaved(56, "TN", "36.819", "10.1658", "cal_pref_csv_meteo");
    }

    @Test
    public void cityPickedInTheSearchIsTheMainScreensCity() throws Exception {
        location screen = open();
        shadowOf(app).clearNextStartedActivities(); // the location permission request of onCreate
        screen.switchToManualButton.performClick();
        pick(screen.countryDropdown, 10); // other_country, with the search icon
        // Picking that entry starts the city search for a result.
        Intent started = shadowOf(app).getNextStartedActivity();
        // A cancelled search result leaves the location screen open.
        shadowOf(screen).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class, started).setup().get();
        search.searchEditText.setText("fax");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The list has no parent layout here, so it is measured and laid out at 1080 by 1920 by
        // hand to create its item views.
        search.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        search.recyclerView.layout(0, 0, 1080, 1920);
        search.recyclerView.getChildAt(0).performClick(); // Sfax
        // Hands the search screen's own result code and intent back to the location screen.
        shadowOf(screen).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertSaved(84, "TN", "34.7406", "10.7603", "cal_pref_csv_meteo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The new main screen reads the saved city name.
        assertEquals("Sfax", ((TextView) main.findViewById(R.id.masjid_name)).getText().toString());
    }

    @Test
    public void gpsFixIsShownAndItsConfirmationSavesTheNearestCity() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider are enabled so the screen's request reaches the shadow.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location screen = open();
        // Runs work posted during setup so the screen's location request is in place before the
        // fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.75);
        fix.setLongitude(-73.99);
        shadowOf(manager).simulateLocation(fix);
        TextView country = screen.findViewById(R.id.detected_country);
        // Up to 100 rounds of 20 ms real sleep and a looper idle, for the place lookup to post its
        // text.
        for (int i = 0; i < 100 && country.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("United States", country.getText().toString());
        assertEquals("New York", ((TextView) screen.findViewById(R.id.detected_details)).getText().toString());
        assertTrue(screen.confirmLocationButton.isShown());
        screen.confirmLocationButton.performClick();
        // The saved coordinates are the city's own (40.7128, -74.006), not the fix's (40.75,
        // -73.99).
        assertSaved(164, "US", "40.7128", "-74.006", "cal_pref_app");
    }

    @Test
    public void noFixWithinThirtySecondsShowsTheRetryState() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location screen = open();
        // After 29 seconds the screen still shows "detecting"; 2 more (31 in all) bring the
        // switch-to-manual text, so the timeout falls between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(app.getString(R.string.text_location_detecting), screen.retryText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.text_switch_to_manual), screen.retryText.getText().toString());
    }
}
