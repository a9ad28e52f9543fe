/*
 * Covers the settings screen and the bottom sheets that change prayer offsets, iqama delays, the
 * Hijri shift, the Jumu'a time, imsak and the reciter, each opened by clicking the view or menu
 * item a user would. savedCity stores Paris with the calculated-times source and calls
 * Isolation.restart. startMain builds MainActivity and waits for the Fajr view to lose its leading
 * dash. The main screen redraws from a java.util.Timer, so every check of a changed value goes
 * through waitUntil, which pairs real sleeps with main-looper idling. Each test checks the
 * preference a sheet writes and, where there is one, the text the screen then shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.slider.Slider;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.talralix.salaty.Isolation;
import com.talralix.salaty.R;
import com.talralix.salaty.slider;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.settings.settingActivity;
import com.talralix.salaty.ui.splash.splash_screen;

import java.time.Duration;
import java.time.LocalTime;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen and the adjustment sheets, each reached from the main screen the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSheetsTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private Application app;
    private ActivityController<MainActivity> main;

    /** A saved city (Paris, calculated times) as ui.location's saveSelection leaves it, past welcome and onboarding. */
    @Before
    public void savedCity() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("language_selected", true).putString("pref_language", "en")
                .putInt("selected_cityId", 173).putString("selected_countryCode", "FR").putString("selected_country_name", "France")
                .putString("selected_city_name", "Paris").commit();
        app.getSharedPreferences("salaty_prefs", 0).edit().putBoolean("privacy_accepted", true).putBoolean("onboarding_finished", true).commit();
        // The calculated source is on and the two other time sources are off;
        // sourceSwitchesAndMethodFollowTheCountry changes these for a Tunisian city.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cal_pref_app", true)
                .putBoolean("cal_pref_csv_meteo", false).putBoolean("cal_pref_csv_AffRel", false).commit();
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", "48.8566").commit();
        app.getSharedPreferences("longitude", 0).edit().putString("longitude", "2.3522").commit();
        Isolation.restart(app);
    }

    private MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Fajr text starting with '-' is treated as not loaded yet; tests read times only after it
        // changes.
        waitUntil(() -> !text(main.get(), R.id.digital_sobh).startsWith("-"));
        return main.get();
    }

    /** The main screen's one-second tick is a java.util.Timer: let real time pass while the main looper runs. */
    private static void waitUntil(BooleanSupplier done) {
        // At most 100 rounds, each of 50 ms of real sleep for the timer thread and then 100 ms of
        // looper time for the posted updates, about five seconds of wall time in all. It returns
        // quietly if done never holds, so the assertion after each call is what fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError so callers need not handle a checked
                // exception.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends DialogFragment> T sheet(FragmentActivity activity, String tag) {
        // DialogFragment.show commits its transaction asynchronously, so the looper is idled
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked; a sheet of another type fails with ClassCastException where the
        // caller assigns it.
        @SuppressWarnings("unchecked") T found = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " shown", found != null && found.getDialog() != null && found.getDialog().isShowing());
        return found;
    }

    private settingActivity openSettings(MainActivity activity) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.setting, 0);
        // Settings is started for a result with request code 1;
        // settingsChangeReachesMainScreenTimes later hands that result back by hand.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        settingActivity settings = Robolectric.buildActivity(settingActivity.class, started.intent).setup().get();
        // Idling lets the settings fragment attach before the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static SettingsFragment fragment(settingActivity settings) {
        // The preference fragment sits in the activity's content view.
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsChangeReachesMainScreenTimes() {
        MainActivity activity = startMain();
        String fajr = text(activity, R.id.digital_sobh), isha = text(activity, R.id.digital_isha);
        settingActivity settings = openSettings(activity);
        SettingsFragment fragment = fragment(settings);
        // All eleven preferences must be visible for a city with calculated times.
        for (String key : new String[] {"cal_pref_app", "cal_pref_csv_meteo", "cal_pref_csv_AffRel", "list_preference_key",
                "notification_pref_user", "AthanVibrate_pref", "SwitchSilentMode_pref", "list_preference_hijri", "imsaak_pref_time",
                "joumou3a_pref", "open_reciter_selection"}) {
            assertTrue(key, fragment.findPreference(key).isShown());
        }
        fragment.findPreference("list_preference_key").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the first list entry stores the value "1".
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("list_preference_key", null));

        // Back from settings sets RESULT_OK; the test then delivers that result to MainActivity
        // itself.
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(activity).receiveResult(new Intent(activity, settingActivity.class), Activity.RESULT_OK, null);
        // The wait ends when the controller holds a different MainActivity instance whose Isha is
        // filled in, so the screen was rebuilt.
        waitUntil(() -> main.get() != activity && !text(main.get(), R.id.digital_isha).startsWith("-"));
        // The new Isha text is the old one 12 hours earlier, for example 21:45 becomes 09:45,
        // while Fajr must read exactly as before.
        assertEquals(LocalTime.parse(isha).minusHours(12).toString(), text(main.get(), R.id.digital_isha));
        assertEquals(fajr, text(main.get(), R.id.digital_sobh));
    }

    @Test
    public void reciterSheetSavesChoice() {
        settingActivity settings = openSettings(startMain());
        Preference reciter = fragment(settings).findPreference("open_reciter_selection");
        reciter.performClick();
        ReciterSelectionBottomSheet sheet = sheet(settings, "ReciterSheet");
        RecyclerView list = sheet.getDialog().findViewById(R.id.recyclerViewReciters);
        // The list is measured and laid out by hand at 1000 by 4000 pixels, so that view holders
        // exist up to position 4.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The fifth row, position 4, stores "5" and makes the summary the fifth entry of
        // Moazen_values.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(app).getString("Moazen_pref_list", null));
        assertEquals(app.getResources().getStringArray(R.array.Moazen_values)[4], reciter.getSummary().toString());
    }

    @Test
    public void prayerOffsetMovesShownTime() {
        MainActivity activity = startMain();
        String dhohr = text(activity, R.id.digital_dhohr);
        activity.findViewById(R.id.digital_dhohr).performClick();
        PrayerTimeAdjustFragment sheet = sheet(activity, "PrayerTimeSheet");
        ((Slider) sheet.getDialog().findViewById(R.id.slider)).setValue(-11);
        // -11 then one press on plus gives -10, stored as a string.
        sheet.getDialog().findViewById(R.id.plusButton).performClick();
        sheet.getDialog().findViewById(R.id.sliderOk).performClick();
        assertEquals("-10", app.getSharedPreferences("MyPrefsDhohrPrayer", 0).getString("dhohrPrayer", null));
        // The shown Dhuhr moves ten minutes earlier, for example 13:52 to 13:42.
        String moved = LocalTime.parse(dhohr).minusMinutes(10).toString();
        waitUntil(() -> moved.equals(text(activity, R.id.digital_dhohr)));
        assertEquals(moved, text(activity, R.id.digital_dhohr));
    }

    @Test
    public void iqamaDelaySheetAndSliderActivityMoveShownIqama() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.ikama_dhohr).performClick();
        BottomSheetSliderFragment sheet = sheet(activity, "SliderBottomSheet");
        ((Slider) sheet.getDialog().findViewById(R.id.slider)).setValue(20);
        // A delay of 20 is stored as "20" and shown with a plus sign.
        sheet.getDialog().findViewById(R.id.sliderOk).performClick();
        assertEquals("20", app.getSharedPreferences("MyPrefsDhohr", 0).getString("dhohr", null));
        waitUntil(() -> "+20".equals(text(activity, R.id.ikama_dhohr)));
        assertEquals("+20", text(activity, R.id.ikama_dhohr));

        activity.findViewById(R.id.layout_sobh).performClick();
        // Fajr's iqama uses a separate slider activity, started from the sobh row; it finishes on
        // OK, and the main screen later shows +25.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        slider sliderActivity = Robolectric.buildActivity(slider.class, intent).setup().get();
        ((Slider) sliderActivity.findViewById(R.id.slider)).setValue(25);
        sliderActivity.findViewById(R.id.sliderOk).performClick();
        assertTrue(sliderActivity.isFinishing());
        waitUntil(() -> "+25".equals(text(activity, R.id.ikama_sobh)));
        assertEquals("+25", text(activity, R.id.ikama_sobh));
    }

    @Test
    public void hijriSheetShiftsHijriDate() {
        MainActivity activity = startMain();
        String hijri = text(activity, R.id.HijriDDD);
        activity.findViewById(R.id.HijriDDD).performClick();
        HijriDateSheet sheet = sheet(activity, "HijriDateSheet");
        ((Slider) sheet.getDialog().findViewById(R.id.hijriShiftSlider)).setValue(1);
        // A shift of one day is saved as "1"; the test only checks that the shown date changes,
        // not which day it becomes.
        sheet.getDialog().findViewById(R.id.hijriOk).performClick();
        assertEquals("1", app.getSharedPreferences("MyPrefsHijriUser", 0).getString("hijriUser", null));
        waitUntil(() -> !hijri.equals(text(activity, R.id.HijriDDD)));
        assertNotEquals(hijri, text(activity, R.id.HijriDDD));
    }

    @Test
    public void jumuaPickerSavesAndShowsTime() {
        MainActivity activity = startMain();
        String hijri = text(activity, R.id.HijriDDD);
        activity.findViewById(R.id.joumou3a_time).performClick();
        // MaterialTimePicker is a DialogFragment shown under the tag "time", so the same lookup
        // finds it.
        MaterialTimePicker picker = sheet(activity, "time");
        picker.setHour(12);
        picker.setMinute(45);
        // The picker's OK button saves the time as HH:mm text.
        picker.getDialog().findViewById(R.id.material_timepicker_ok_button).performClick();
        assertEquals("12:45", app.getSharedPreferences("MyPrefsJoumou3a", 0).getString("joumou3a", null));
        waitUntil(() -> "12:45".equals(text(activity, R.id.joumou3a_time)));
        assertEquals("12:45", text(activity, R.id.joumou3a_time));
        // The shown day stays: the Hijri sheet's OK, unchanged, shows the same date.
        activity.findViewById(R.id.HijriDDD).performClick();
        sheet(activity, "HijriDateSheet").getDialog().findViewById(R.id.hijriOk).performClick();
        assertEquals(hijri, text(activity, R.id.HijriDDD));
        // The Jumu'a dialog refuses a time that the screen cannot read back and keeps the saved one.
        activity.findViewById(R.id.layout_jomou3a).performClick();
        android.app.AlertDialog edit = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) ((LinearLayout) shadowOf(edit).getView()).getChildAt(1)).setText("1:00");
        // Child 1 of the dialog's layout is the text field; the "1:00" just put there has a
        // one-digit hour, unlike the saved 12:45.
        edit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12:45", app.getSharedPreferences("MyPrefsJoumou3a", 0).getString("joumou3a", null));
    }

    @Test
    public void languageChoiceChangesLocale() {
        MainActivity activity = startMain();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.language, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) dialog.findViewById(R.id.language_list)).getChildAt(5).performClick();
        // The sixth language row stores "ur", and the app then restarts through the splash screen.
        assertEquals("ur", app.getSharedPreferences("app_prefs", 0).getString("pref_language", null));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.talralix.salaty.ui.splash.splash_screen", relaunch.getComponent().getClassName());
        Robolectric.buildActivity(splash_screen.class, relaunch).setup();
        Intent[] next = new Intent[1];
        // Intents without a component are passed over; the one-element array lets the lambda keep
        // the intent it found.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The first MainActivity is torn down before the relaunched one is built from the splash
        // screen's intent.
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        assertEquals("ur", main.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
    @Test
    public void sourceSwitchesAndMethodFollowTheCountry() {
        // Opened directly, not through MainActivity; for Paris only the calculated switch is
        // enabled, and the calculation method is stored as france.
        SettingsFragment paris = fragment(Robolectric.buildActivity(settingActivity.class).setup().get());
        assertTrue(paris.findPreference("cal_pref_app").isEnabled());
        assertFalse(paris.findPreference("cal_pref_csv_meteo").isEnabled());
        assertEquals("france", PreferenceManager.getDefaultSharedPreferences(app).getString("list_preference_calcul_method", null));

        // Switching to a Tunisian city with the meteo source on disables the calculated switch.
        app.getSharedPreferences("app_prefs", 0).edit().putInt("selected_cityId", 1).putInt("selected_delegationId", 1)
                .putInt("selected_governorateId", 1).putString("selected_countryCode", "TN").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cal_pref_app", false).putBoolean("cal_pref_csv_meteo", true).commit();
        SettingsFragment tunis = fragment(Robolectric.buildActivity(settingActivity.class).setup().get());
        assertFalse(tunis.findPreference("cal_pref_app").isEnabled());
        // Turning AffRel on turns meteo off, as the two assertions below check.
        tunis.findPreference("cal_pref_csv_AffRel").performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("cal_pref_csv_AffRel", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("cal_pref_csv_meteo", true));
    }

    @Test
    public void imsakSheetKeepsItsRange() {
        MainActivity activity = startMain();
        String fajr = text(activity, R.id.digital_sobh);
        activity.findViewById(R.id.chourouk_title).performClick();
        activity.findViewById(R.id.chourouk_time).performClick();
        PrayerTimeAdjustFragment sheet = sheet(activity, "PrayerTimeSheet");
        Slider range = sheet.getDialog().findViewById(R.id.slider);
        assertEquals(0f, range.getValueFrom(), 0f);
        // For imsak the slider starts at 0.
        range.setValue(60);
        sheet.getDialog().findViewById(R.id.plusButton).performClick();
        // Plus at 60 leaves the value at 60, so the sheet does not go past it; minus then gives
        // 59.
        assertEquals(60f, range.getValue(), 0f);
        sheet.getDialog().findViewById(R.id.minusButton).performClick();
        sheet.getDialog().findViewById(R.id.sliderOk).performClick();
        // Imsak is stored as an int in the default preferences, unlike the string offsets above.
        assertEquals(59, PreferenceManager.getDefaultSharedPreferences(app).getInt("imsaak_pref_time", 0));
        // Imsak is shown 59 minutes before Fajr, for example 05:30 gives 04:31.
        String imsak = LocalTime.parse(fajr).minusMinutes(59).toString();
        waitUntil(() -> imsak.equals(text(activity, R.id.chourouk_time)));
        assertEquals(imsak, text(activity, R.id.chourouk_time));
    }
    @Test
    public void settingSwitchesReachTheirReaders() {
        settingActivity settings = Robolectric.buildActivity(settingActivity.class).setup().get();
        SettingsFragment fragment = fragment(settings);
        // The alarm icon switch keeps the notifications on: the service schedules its alarms again.
        fragment.findPreference("notification_alarm_icon").performClick();
        assertEquals("ACTION_RECALCULATE_PRAYER_TIMES", shadowOf(app).getNextStartedService().getAction());
        fragment.findPreference("notification_pref_user").performClick();
        // Turning notifications off instead starts the service with STOP_SERVICE.
        assertEquals("STOP_SERVICE", shadowOf(app).getNextStartedService().getAction());

        fragment.findPreference("AthanVibrate_pref").performClick();
        // Vibrate writes VIBRATE to alarm_prefs as well as setting its own switch.
        assertEquals("VIBRATE", app.getSharedPreferences("alarm_prefs", 0).getString("athan_alarm", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("AthanVibrate_pref", false));

        fragment.findPreference("list_preference_hijri").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Entry 3 of the Hijri list stores "1" in the same file the Hijri sheet uses.
        assertEquals("1", app.getSharedPreferences("MyPrefsHijriUser", 0).getString("hijriUser", null));

        // Silent mode needs Do Not Disturb access first: the switch stays off and the access screen opens.
        fragment.findPreference("SwitchSilentMode_pref").performClick();
        assertFalse(((androidx.preference.TwoStatePreference) fragment.findPreference("SwitchSilentMode_pref")).isChecked());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
