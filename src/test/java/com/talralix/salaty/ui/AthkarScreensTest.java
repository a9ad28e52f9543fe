/*
 * Opens MainActivity with real resources and follows each tap to the activity it starts. next
 * rebuilds that activity from the recorded Intent, so each step checks both the target class and
 * what the new screen shows. setUp marks privacy and onboarding as done and saves Muscat; a test
 * needing another city calls saveCity again before opening the main screen. Row checks compare
 * against string arrays and the bundled Muscat CSV. The no-internet tests drive connectivity
 * through the shadow ConnectivityManager and close the screen by button, broadcast or network
 * callback.
 */
package com.talralix.salaty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.Isolation;
import com.talralix.salaty.AllahNamesActivity;
import com.talralix.salaty.AthkarDetailActivity;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.main.PrayerTimesMonthlyActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrayerTimeEntry;

/**
 * Issue 6: the athkar list (bottom bar "azkar" and the main screen's more screen), the names of Allah, the occasions,
 * the monthly timetable and the no-internet screen, reached from the main screen with real resources.
 */
@RunWith(RobolectricTestRunner.class)
public class AthkarScreensTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private Application app;
    /**
     * Holds the controller of the last opened main screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the values are written before any activity reads them.
        app.getSharedPreferences("salaty_prefs", 0).edit().putBoolean("privacy_accepted", true).putBoolean("onboarding_finished", true).commit();
        saveCity(134, 37, "OM", "23.588", "58.3829"); // Muscat
    }

    /** Saves a city of SalatyDB.db the way the location screen does. */
    private void saveCity(int cityId, int governorateId, String countryCode, String latitude, String longitude) {
        app.getSharedPreferences("app_prefs", 0).edit().putString("pref_language", "ar").putBoolean("language_selected", true)
                .putInt("selected_cityId", cityId).putInt("selected_delegationId", cityId).putInt("selected_governorateId", governorateId)
                .putString("selected_countryCode", countryCode).commit();
        // The calculation-source flag follows the country: TN turns on cal_pref_csv_meteo, OM
        // turns on cal_pref_csv_AffRel, and any other country turns on cal_pref_app. For example,
        // Muscat ("OM") sets cal_pref_csv_AffRel.
        String source = "TN".equals(countryCode) ? "cal_pref_csv_meteo" : "OM".equals(countryCode) ? "cal_pref_csv_AffRel" : "cal_pref_app";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(source, true).commit();
        // Latitude and longitude are stored as strings, each in its own preferences file named
        // after its key.
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", latitude).commit();
        app.getSharedPreferences("longitude", 0).edit().putString("longitude", longitude).commit();
    }

    private MainActivity mainScreen(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** Starts the activity the app has just asked for, checking it is the expected one. */
    private <T extends Activity> T next(Class<T> expected) {
        // Takes the oldest start the app recorded; feeding this Intent back into buildActivity
        // gives the new screen the extras the app put on it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the bottom bar "azkar" and returns the athkar list it opens. */
    private RecyclerView athkarList() {
        // A null intent builds the main screen with the default launch intent.
        mainScreen(null).findViewById(R.id.linearLayout_azkar).performClick();
        return next(AthkarActivity.class).findViewById(R.id.recycler_view_athkars);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the attached child views, not the adapter, so only rows that were laid out count;
        // the lists checked are short enough to fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.azkar_title)).getText().toString());
        }
        return titles;
    }

    private String[] array(int id) {
        return app.getResources().getStringArray(id);
    }

    @Test
    public void athkarListOpensACollectionWithItsTexts() {
        RecyclerView list = athkarList();
        String[] all = array(R.array.athkar_titles);
        // Not ad-free: every collection but the monthly timetable, Oman having its occasions.
        assertEquals(List.of(all[0], all[1], all[2], all[3], all[4]), titles(list));
        list.getChildAt(0).performClick();
        AthkarDetailActivity detail = next(AthkarDetailActivity.class);
        assertEquals(all[0], ((TextView) detail.findViewById(R.id.azkar_title)).getText().toString());
        // The detail screen's adapter must hold the morning array in order.
        assertEquals(List.of((Object[]) array(R.array.athkar_morning)), detail.adapter.items);
    }

    @Test
    public void namesOfAllahShowsTheNinetyNineNames() {
        // Index 3 of the list is the names of Allah; index 4 is the occasions.
        athkarList().getChildAt(3).performClick();
        RecyclerView names = next(AllahNamesActivity.class).findViewById(R.id.recycler_view_athkars);
        assertEquals(99, names.getAdapter().getItemCount());
        assertEquals(array(R.array.asmaa_allah_alhusna)[0],
                ((TextView) names.getChildAt(0).findViewById(R.id.allah_name_title)).getText().toString());
    }

    @Test
    public void occasionsShowThisYearsListOfTheSavedCountry() {
        athkarList().getChildAt(4).performClick();
        OccasionActivity screen = next(OccasionActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view_occasions_holidays);
        String[] occasions = array(R.array.occasions_om_2026);
        assertEquals(occasions.length, list.getAdapter().getItemCount());
        // Each occasion row is comma-separated; fields 0, 1 and 4 are shown as name, date and
        // type, and fields 2 and 3 are not checked here.
        String[] first = occasions[0].split(",");
        assertEquals(first[0], ((TextView) list.getChildAt(0).findViewById(R.id.occasion_name)).getText().toString());
        assertEquals(first[1], ((TextView) list.getChildAt(0).findViewById(R.id.occasion_date)).getText().toString());
        assertEquals(first[4], ((TextView) list.getChildAt(0).findViewById(R.id.occasion_type)).getText().toString());
    }

    @Test
    public void anotherCountryHasNoOccasions() {
        saveCity(164, 62, "US", "40.7128", "-74.006"); // New York
        RecyclerView list = athkarList();
        // With a US city the occasions entry (index 4) is not listed.
        assertFalse(titles(list).contains(array(R.array.athkar_titles)[4]));
        // Opened all the same, the screen shows an empty list.
        OccasionActivity screen = Robolectric.buildActivity(OccasionActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view_occasions_holidays)).getAdapter().getItemCount());
    }

    /** The day numbers of the Muscat table's rows for a month (1..12). */
    private List<String> muscatDays(int month) throws Exception {
        // Maps month 1..12 to the uppercase French name used in the CSV rows; for example, 3 gives
        // "MARS".
        String name = new String[]{"JANVIER", "FEVRIER", "MARS", "AVRIL", "MAI", "JUIN", "JUILLET", "AOUT", "SEPTEMBRE",
                "OCTOBRE", "NOVEMBRE", "DECEMBRE"}[month - 1];
        List<String> days = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open("atad/Oman/gileReriaffa/Muscat.csv")))) {
            for (String line; (line = in.readLine()) != null; ) {
                // A row such as "5-MARS,..." matches "-MARS," and contributes "5", the text before
                // its first '-'.
                if (line.contains("-" + name + ",")) days.add(line.substring(0, line.indexOf('-')));
            }
        }
        return days;
    }

    private static List<String> days(PrayerTimesMonthlyActivity screen) {
        List<String> days = new ArrayList<>();
        // Collects dayNum from every adapter row, in order, for comparison with muscatDays.
        for (Object entry : screen.adapter.items) days.add(((PrayerTimeEntry) entry).dayNum);
        return days;
    }

    @Test
    public void monthlyTimetableOnlyWhenAdFreeShowsTheMonthAndTurnsPages() throws Exception {
        // Ad-free set by the test, as a purchase would; the more screen then lists the monthly timetable.
        app.getSharedPreferences("prefs_ads_removed", 0).edit().putBoolean("ads_removed", true).commit();
        // The click_action extra opens the more screen inside fragmentContainer, where the list
        // now has a sixth entry.
        RecyclerView list = mainScreen(new Intent().putExtra("click_action", "OPEN_MORE_SCREEN")).findViewById(R.id.fragmentContainer).findViewById(R.id.recycler_view_athkars);
        assertEquals(array(R.array.athkar_titles)[5], titles(list).get(5));
        list.getChildAt(5).performClick();
        PrayerTimesMonthlyActivity screen = next(PrayerTimesMonthlyActivity.class);

        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to match muscatDays.
        int month = today.get(Calendar.MONTH) + 1;
        TextView title = screen.findViewById(R.id.currentMonth);
        // The title is the Arabic (Oman) long month name, a space and the year, taken from today's
        // date.
        assertEquals(today.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar", "OM")) + " " + today.get(Calendar.YEAR),
                title.getText().toString());
        assertEquals(muscatDays(month), days(screen));
        // Today's row is marked, and only it.
        RecyclerView rows = screen.findViewById(R.id.recycler_view_prayer_times_monthly);
        int day = today.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < screen.adapter.items.size(); i++) {
            // isToday must hold for row day - 1 and for no other row.
            assertEquals(i == day - 1, ((PrayerTimeEntry) screen.adapter.items.get(i)).isToday);
        }
        // The row is scrolled into view so it is bound; findViewHolderForAdapterPosition only
        // finds bound rows.
        rows.scrollToPosition(day - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ColorDrawable marked = (ColorDrawable) rows.findViewHolderForAdapterPosition(day - 1).itemView.getBackground();
        assertEquals(app.getColor(R.color.monthly_today), marked.getColor());

        screen.findViewById(R.id.nextMonth).performClick();
        // month % 12 + 1 wraps December (12) to 1 and otherwise gives month + 1.
        assertEquals(muscatDays(month % 12 + 1), days(screen));
        // Two steps back from the next month land on the month before the current one; for
        // example, from January (1) this is 12.
        screen.findViewById(R.id.previousMonth).performClick();
        screen.findViewById(R.id.previousMonth).performClick();
        int previous = month == 1 ? 12 : month - 1;
        assertEquals(muscatDays(previous), days(screen));
        // The title must start with the Arabic name of that previous month, at index previous - 1.
        assertTrue(title.getText().toString().startsWith(
                new java.text.DateFormatSymbols(new Locale("ar", "OM")).getMonths()[previous - 1]));
    }

    @Test
    public void monthlyTimetableWithoutATableToOpenStaysEmptyWithAToast() {
        app.getSharedPreferences("prefs_ads_removed", 0).edit().putBoolean("ads_removed", true).commit();
        // Tunis switches the source to cal_pref_csv_meteo.
        saveCity(56, 12, "TN", "36.819", "10.1658"); // Tunis: its meteo table's folders have blanked names
        RecyclerView list = athkarList();
        // The monthly entry is last in the list once ads are removed.
        list.getChildAt(list.getChildCount() - 1).performClick();
        PrayerTimesMonthlyActivity screen = next(PrayerTimesMonthlyActivity.class);
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(app.getString(R.string.unable_to_read_the_CSV_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInternetScreenRetryExitAndRestoredBroadcastCloseIt() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, tapping settings opens NoInternetActivity instead of
        // the settings screen.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        MainActivity home = mainScreen(null);
        home.findViewById(R.id.linearLayout_setting).performClick();
        NoInternetActivity retry = next(NoInternetActivity.class);
        // Retry and exit each finish the screen; a fresh screen is opened before each case.
        retry.findViewById(R.id.retryButton).performClick();
        assertTrue(retry.isFinishing());

        home.findViewById(R.id.linearLayout_setting).performClick();
        NoInternetActivity exit = next(NoInternetActivity.class);
        exit.findViewById(R.id.exitButton).performClick();
        assertTrue(exit.isFinishing());

        home.findViewById(R.id.linearLayout_setting).performClick();
        NoInternetActivity waiting = next(NoInternetActivity.class);
        // setPackage limits the broadcast to the app's own receivers.
        Intent restored = new Intent("com.talralix.salaty.INTERNET_RESTORED").setPackage(app.getPackageName());
        app.sendBroadcast(restored);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isFinishing()); // still offline: ignored
        // Only after the network is active does the same broadcast close the screen.
        shadowOf(connectivity).setDefaultNetworkActive(true);
        app.sendBroadcast(restored);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void theNetworkComingBackClosesTheNoInternetScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        mainScreen(null).findViewById(R.id.linearLayout_setting).performClick();
        NoInternetActivity waiting = next(NoInternetActivity.class);
        shadowOf(connectivity).setDefaultNetworkActive(true);
        // Calls onAvailable on every registered callback, as a network coming up would; the screen
        // must close through this path without any broadcast.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waiting.isFinishing());
    }
}
