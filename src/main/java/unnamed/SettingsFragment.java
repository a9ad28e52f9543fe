/*
 * Builds the settings screen from the root preference XML and wires each preference to stored
 * values and change listeners. On creation it first loads the saved location (country code,
 * country, governorate, delegation, city) into fields. A chain of setup methods then reads those
 * fields to decide which calculation sources are shown, enabled or locked, and which listener
 * objects are attached. Order matters: the table flags set by setupTableConditions are read later
 * by initOtherPreference, and a listener set later replaces an earlier one on the same preference.
 * Values come from the default shared preferences and from separate stores for alarm modes, the
 * Hijri choice and the Jumu'a time.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import com.talralix.salaty.R;
import com.talralix.salaty.data.SalatyDBManager;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/**
 * Also serves as the PreferenceChangeCallback; its onPreferenceChange only raises a global flag
 * and accepts the value.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements PreferenceChangeCallback {

    // Country codes for which the app calculation switch is disabled.
    public static final HashSet<String> SPECIAL_COUNTRY_CODES = new HashSet<>(Arrays.asList(
            "TN", // Tunisia
            "DZ", // Algeria
            "EG", // Egypt
            "OM", // Oman
            "SA", // Saudi Arabia
            "ID", // Indonesia
            "AE", // United Arab Emirates
            "QA"  // Qatar
    ));
    /**
     * Set true by setupTableConditions when the delegation name appears in the special tables
     * array; initOtherPreference reads it, so it must be computed first.
     */
    public boolean hasDelegationTable;
    /**
     * Kept as a field so onActivityResult can re-sync the switch after the user returns from the
     * access screen.
     */
    public SwitchPreference silentModePref;
    /**
     * Assigned in onCreatePreferences; registration has to happen while the fragment is still
     * being created.
     */
    public ActivityResultLauncher<Intent> notificationPolicyLauncher;
    public int index;
    /**
     * Set true by setupTableConditions when the governorate name is in the special tables array;
     * it is never reset to false.
     */
    public boolean hasGovernmentTable = false;
    /**
     * The location fields below hold display names, except countryCode, and are overwritten by
     * loadLocationFromLocaleSettings before any setup method reads them.
     */
    public String country;
    public String government;
    public String delegation;
    public String city;
    public String countryCode;

    {
        // Placeholder values used only until loadLocationFromLocaleSettings runs; the same
        // literals serve as its fallbacks for empty names.
        country = "country";
        government = "government";
        delegation = "delegation";
        city = "city";
        countryCode = "null";
        SPECIAL_COUNTRY_CODES.contains(countryCode);
    }

    @Override
    public final void onAttach(Context context) {
        // Wraps the host context in the light settings theme, so the preference views inflated by
        // the superclass use that style instead of the activity's theme.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.SettingAppThemeLight);
        super.onAttach(themedContext);
    }

    /**
     * Creates a SpannableString with a verified badge drawable inserted inside the text.
     *
     * @param context    The context.
     * @param originalStringRes The original string resource.
     * @return A SpannableString with the badge inserted to the right of the text.
     */
    public static SpannableString createVerifiedBadgeText(Context context, int originalStringRes) {
        // The string gets two trailing spaces, and only the last one is covered by the image. For
        // example "Meteo" (5 chars) becomes "Meteo " (6) and then "Meteo  " (7); the span covers
        // index 6 to 7, so one visible space separates the text from the badge.
        String text = context.getString(originalStringRes) + " ";
        SpannableString spannableString = new SpannableString(text.concat(" "));

        Drawable badgeDrawable = context.getDrawable(R.drawable.ic_verified_badge_18dp_fill);
        if (badgeDrawable != null) {
            // An ImageSpan draws the drawable within its bounds, so without explicit bounds the
            // badge would have zero size.
            badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(), badgeDrawable.getIntrinsicHeight());
            spannableString.setSpan(
                    new ImageSpan(badgeDrawable, ImageSpan.ALIGN_BOTTOM),
                    text.length(),
                    text.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        // If the drawable cannot be loaded, the text is returned with its two trailing spaces and
        // no badge.
        return spannableString;
    }

    @Override
    public final void onResume() {
        // The adjustment values can change on another screen, so the summary is rebuilt every time
        // this fragment returns to the foreground.
        super.onResume();

        // Refresh the adjustment summary whenever the screen is shown.
        Preference adjustmentPref = findPreference("open_adjustment_screen");
        if (adjustmentPref != null) {
            updateAdjustmentSummary(adjustmentPref);
        }
    }
    
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies a right-to-left layout direction derived from the Arabic locale to the
        // resources' configuration. Only the direction changes here; the app language comes from
        // AppUtils.
        view.setBackgroundResource(R.color.setting_background_color);
        Configuration config = getResources().getConfiguration();
        Locale targetLocale = new Locale("ar");

        config.setLayoutDirection(targetLocale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
        // Stores the saved language in a static field of AppUtils, shared with the rest of the
        // app.
        AppUtils.currentLanguage = AppUtils.getSavedLanguage(requireContext());
        Log.d("settingsFragment","langCode == "+AppUtils.currentLanguage);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Must run first: the table, calculation-method and other-preference setups all read the
        // location fields it fills.
        loadLocationFromLocaleSettings();

        setupMoazenPreference();

        // Register the activity result callback; this must happen before the fragment is created
        // (onCreatePreferences runs inside onCreate, so registration is still allowed here).
        notificationPolicyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsPreferenceListener(this, 0));

        // Setup other UI components
        setupOpenAdjustmentPreference();
        // setupTableConditions must precede initOtherPreference, because the latter chooses
        // listeners from the hasDelegationTable and hasGovernmentTable flags.
        setupDaylightSavingTimePreference();
        setupNotificationUserPreference();
        setupAlarmNotify();
        setupTimeZoneAndDSTPreferences();
        setupCalculationMethodPreferences(prefs);
        setupTableConditions(prefs);
        setupVibrationAndHijriPreferences();
        setupSilentModePreference();
        initOtherPreference(prefs);
        setupPrayerTimeChangeAdjustments(prefs);
    }

    /**
     * Links the list preference to the morning/evening switch: the switch is usable only while the
     * list value is "1", and the listener object keeps that link when the value changes.
     */
    private void setupPrayerTimeChangeAdjustments(SharedPreferences prefs) {
        ListPreference listPref = findPreference("list_preference_key");
        SwitchPreference morningEveningPref = findPreference("morning_evening_pref");
        if (listPref != null) {
            // Save the current value of the list preference
            String listPrefValue = listPref.getValue();
            // Writes the list's current value back under its own key, so the stored value matches
            // what the widget shows even on first launch.
            prefs.edit().putString("list_preference_key", listPrefValue).apply();

            if (morningEveningPref != null) {
                // A null value, for example before any choice is made, leaves the switch disabled.
                morningEveningPref.setEnabled("1".equals(listPrefValue));
            }
            listPref.setOnPreferenceChangeListener(new ClickListenerAdapter(prefs, 11, morningEveningPref));
        }

        SwitchPreference removeFajrSunrise = findPreference("IkamaFull-pref");
        if (removeFajrSunrise != null) {
            // Uses the default preferences, unlike the Hijri list further down, which uses its own
            // store.
            removeFajrSunrise.setOnPreferenceChangeListener(new HijriPrefListener(prefs, 0));
        }
    }

    /**
     * Decides whether the table switch is shown and how it is titled, using the location names
     * compared against a resource array of places that have their own timetables.
     */
    private void setupTableConditions(SharedPreferences prefs) {
        // Execute table condition logic
        for (String string : getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات)) {
            // contentEquals is an exact, case-sensitive comparison, so a governorate or delegation
            // name must match an array entry character for character.
            boolean isDelegation = (delegation != null && string.contentEquals(delegation));
            boolean isGovernment = (government != null && string.contentEquals(government));
            if (isDelegation) hasDelegationTable = true;
            if (isGovernment) hasGovernmentTable = true;
        }

        boolean isCalTableChecked = prefs.getBoolean("cal_pref_table", false);
        SwitchPreference calTablePref = findPreference("cal_pref_table");

        // Branches are tried in order. A matching delegation wins, for example delegation "X"
        // gives the title "<enabled_del text> X". A matching governorate counts only for Tunisia.
        // A subscriber who already checked the switch keeps it. Otherwise the switch is hidden.
        if (hasDelegationTable) {
            calTablePref.setVisible(true);
            calTablePref.setTitle(getString(R.string.cal_option_table_enabled_del) + " " + delegation);
        } else if (hasGovernmentTable && country.equals(getString(R.string.tunisia))) {
            calTablePref.setVisible(true);
            calTablePref.setTitle(getString(R.string.cal_option_table_enabled_gov) + " " + government);
        } else if (MainActivity.isSubscribed && isCalTableChecked) {
            calTablePref.setVisible(true);
            calTablePref.setTitle(getString(R.string.cal_option_table_enabled_gov) + " " + government);
        } else {
            calTablePref.setVisible(false);
            // Only non-subscribers are forced unchecked. A subscriber reaching this branch already
            // has the switch unchecked, because a checked switch would have matched the branch
            // above.
            if (!MainActivity.isSubscribed) calTablePref.setChecked(false);
            calTablePref.setTitle(calTablePref.getContext().getString(R.string.cal_option_table_disabled));
        }

        final boolean is_cal_option_app = prefs.getBoolean("cal_pref_app", true);
        final boolean cal_option_csv_meteo = prefs.getBoolean("cal_pref_csv_meteo", false);
        final boolean cal_option_csv_AffRel = prefs.getBoolean("cal_pref_csv_AffRel", false);
        final boolean cal_option_table = prefs.getBoolean("cal_pref_table", false);
    }

    /**
     * The summary warning is added only when Do Not Disturb access is missing; the change listener
     * gets this fragment so it can request access and update the switch.
     */
    private void setupSilentModePreference() {
        silentModePref = findPreference("SwitchSilentMode_pref");
        if (silentModePref != null) {
            if (!isSilentModeAccessGranted()) {
                silentModePref.setSummary(silentModePref.getContext().getString(R.string.DND_setSummary));
            }

            silentModePref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 6));
        }

    }

    /**
     * Returns false if the system service is unavailable, so callers treat a missing manager the
     * same as denied access.
     */
    public final boolean isSilentModeAccessGranted() {
        NotificationManager notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager != null && notificationManager.isNotificationPolicyAccessGranted();
    }

    // Sync the silent mode switch with the current access state
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled. The switch follows the actual access state queried
        // again here, not resultCode, so it stays correct even if the user grants access and then
        // just backs out.
        if (requestCode == 101) {
            boolean granted = isSilentModeAccessGranted();
            if (granted) {
                if (silentModePref != null) {
                    silentModePref.setChecked(true);
                }

            } else {
                // Permission denied
                if (silentModePref != null) {
                    silentModePref.setChecked(false);
                }
            }
        }
    }


    /**
     * Fills the time-zone summaries from the device settings; these preferences are informational
     * and get no listeners here.
     */
    private void setupTimeZoneAndDSTPreferences() {
        TimeZone tz = TimeZone.getDefault();
        // Uses the current UTC offset of the system zone, which already includes daylight saving
        // time if it is in effect now.
        String zoneId = ZonedDateTime.now(ZoneId.systemDefault()).getOffset().getId();
        // ZoneOffset uses the ID "Z" for a zero offset, so it is rewritten to make the summary
        // read "UTC+00:00" instead of "UTCZ"; a one-hour offset gives "UTC+01:00".
        if (zoneId.equals("Z")) {
            zoneId = "+00:00";
        }

        Preference prefTIMEZONE = findPreference("timezone");
        Preference prefCURRENTTIMEZONE = findPreference("currenttimezone");

        if (prefTIMEZONE != null) prefTIMEZONE.setSummary(tz.getID());
        if (prefCURRENTTIMEZONE != null) prefCURRENTTIMEZONE.setSummary("UTC" + zoneId);

        boolean isDaylightSaving = false;
        // observesDaylightTime exists only from API 24, so older devices always show the "off"
        // summary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isDaylightSaving = tz.observesDaylightTime();
        }

        Preference prefDAYLIGHTSAVINGTIME = findPreference("daylight_saving_time_title");
        Preference prefTIMEZONESETTING = findPreference("timeZone_setting");

        if (prefDAYLIGHTSAVINGTIME != null) {
            prefDAYLIGHTSAVINGTIME.setSummary(getString( isDaylightSaving
                    ? R.string.daylight_saving_time_title_on
                    : R.string.daylight_saving_time_title_off));
        }

        if (prefTIMEZONESETTING != null) {
            prefTIMEZONESETTING.setSummary(getString(R.string.timeZone_setting_automatic));
        }
    }

    /**
     * Picks the calculation method to enforce and sets the enabled, visible and checked state of
     * the calculation-source switches and the method lists. It ends by attaching the listener that
     * reacts when app calculation is toggled and by locking the app switch for certain countries.
     */
    private void setupCalculationMethodPreferences(SharedPreferences defaultSharedPreferences) {
        // Initialize preferences
        final SwitchPreference calPrefApp = findPreference("cal_pref_app");
        final SwitchPreference calPrefMeteo = findPreference("cal_pref_csv_meteo");
        final SwitchPreference calPrefAffRel = findPreference("cal_pref_csv_AffRel");
        final SwitchPreference calPrefTable = findPreference("cal_pref_table");

        // The switches are looked up without null checks, so these keys must exist in the
        // preference XML.
        calPrefMeteo.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_meteo));
        calPrefAffRel.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_AffRel));
        final ListPreference calcMethodPref = findPreference("list_preference_calcul_method");
        final ListPreference juristicMethodPref = findPreference("list_preference_juristic_method");
        final ListPreference highLatPref = findPreference("list_preference_high_latitude_adjustment");
        final Preference adjustmentPref = findPreference("open_adjustment_screen");

        // Use the saved method only while app calculation is on and a value is stored,
        // otherwise look up the country's method in the database
        String CalcMethod;
        // The assignment happens inside the condition. When app calculation is off, the stored
        // method is not read and the database is consulted, as it is when the key is missing.
        if (!defaultSharedPreferences.getBoolean("cal_pref_app", true)
                || (CalcMethod = defaultSharedPreferences.getString("list_preference_calcul_method", ""))
                .trim().isEmpty()) {
            // Reached when app calculation is off or no method is stored; the method is then
            // looked up by country code.
            SalatyDBManager helper = new SalatyDBManager(requireContext());
            String methodFromDB = helper.getCalcMethod(countryCode);
            if (methodFromDB != null && !methodFromDB.trim().isEmpty()) {
                // Database values are trimmed and lower-cased before the membership test, so " MWL
                // " becomes "mwl" and matches if "mwl" is in the values array.
                String normalizedMethod = methodFromDB.trim().toLowerCase();
                String[] validValues = getResources().getStringArray(R.array.calcul_methods_values);
                if (Arrays.asList(validValues).contains(normalizedMethod)) {
                    CalcMethod = normalizedMethod;

                } else {

                    // If the DB gives a value missing from the list, use a safe default value.
                    Log.w("settingsFragment", "DB method '" + methodFromDB + "' is not in UI list. Falling back to 'mwl'.");
                    CalcMethod = "mwl";

                }
            } else {
                // DB empty or country code not found, use a safe internal value.
                CalcMethod = "mwl";
            }
        }
        Log.d("settingsFragment", "calcMethod = " + calcMethodPref);
        Log.d("settingsFragment", "CalcMethod final = " + CalcMethod);

        // A null countryCode counts as not special. The initializer's literal "null" is not in the
        // set, so it also counts as not special.
        boolean isKnownCountryCode = countryCode != null && SPECIAL_COUNTRY_CODES.contains(countryCode);
        // The three source switches below receive the opposite enabled state of the app switch.
        // For a code in the set, such as "TN", the app switch is disabled and they are enabled;
        // for any other code it is the reverse.
        calPrefApp.setEnabled(!isKnownCountryCode);

        boolean isEnabled = !isKnownCountryCode;

        // Disable other options if the country logic demands it
        calPrefMeteo.setEnabled(!isEnabled);
        calPrefAffRel.setEnabled(!isEnabled);
        calPrefTable.setEnabled(!isEnabled);

        // calcSetting follows the enabled state just set from the country code, and GoldSetting
        // follows whether the app-calculation switch is checked; the four blocks below depend on
        // both.
        boolean calcSetting = calPrefApp.isEnabled();
        boolean GoldSetting = calPrefApp.isChecked();

        if (calcMethodPref != null) {
            calcMethodPref.setEnabled(calcSetting);
            calcMethodPref.setVisible(!GoldSetting);

            // While the app switch is checked, the method list is hidden and overwritten with the
            // chosen method, both in storage and in the widget.
            if (GoldSetting) {
                defaultSharedPreferences.edit().putString("list_preference_calcul_method", CalcMethod).apply();
                calcMethodPref.setValue(CalcMethod);
            } else if (calcSetting) {

                // Enforce the default value if empty
                String currentValue = calcMethodPref.getValue();
                // Fills the list only when it has no value, so a method the user picked earlier is
                // kept.
                if (currentValue == null || currentValue.isEmpty()) {
                    calcMethodPref.setValue(CalcMethod);
                }
            }
        }
        if (juristicMethodPref != null) {

            juristicMethodPref.setEnabled(calcSetting);
            juristicMethodPref.setVisible(!GoldSetting);

            if (GoldSetting) {
                // With the app switch checked, the juristic method is reset to "0" in storage and
                // in the widget.
                defaultSharedPreferences.edit().putString("list_preference_juristic_method", "0").apply();
                juristicMethodPref.setValue("0");
            }
        }



        if (highLatPref != null) {

            highLatPref.setEnabled(calcSetting);
            highLatPref.setVisible(!GoldSetting);

            if (GoldSetting) {
                // The high-latitude adjustment is likewise reset to "0" while the app switch is
                // checked.
                defaultSharedPreferences.edit().putString("list_preference_high_latitude_adjustment", "0").apply();
                highLatPref.setValue("0");
            }
        }


        if (adjustmentPref != null) {

            adjustmentPref.setEnabled(calcSetting);
            adjustmentPref.setVisible(!GoldSetting);

            if (GoldSetting) {
                // Zeroes all six per-prayer offsets, then refreshes the summary so it shows "(0,
                // 0, 0, 0, 0, 0)" right away.
                defaultSharedPreferences.edit()
                        .putInt("adjustment_fajr", 0)
                        .putInt("adjustment_sunrise", 0)
                        .putInt("adjustment_dhuhr", 0)
                        .putInt("adjustment_asr", 0)
                        .putInt("adjustment_maghrib", 0)
                        .putInt("adjustment_isha", 0)
                        .apply();
                updateAdjustmentSummary(adjustmentPref);
            }
        }

        // Attach centralized listeners
        calPrefApp.setOnPreferenceChangeListener(new MethodChangeListener(this, calcMethodPref, juristicMethodPref, highLatPref, adjustmentPref, defaultSharedPreferences, CalcMethod));

        // Compares the stored display name against localized country names. This runs after the
        // code-based enabling above, so for these countries the app and meteo switches end up
        // disabled and unchecked whatever the code check decided.
        if ((country.equals(getString(R.string.algeria)) || country.equals(getString(R.string.oman)) || country.equals(getString(R.string.egypt)) || country.equals(getString(R.string.saudi_arabia)) || country.equals(getString(R.string.indonesia)) || country.equals(getString(R.string.united_arab_emirates)) || country.equals(getString(R.string.qatar)))) {
            calPrefApp.setEnabled(false); // Lock the switch
            calPrefApp.setChecked(false); // Set unchecked
            calPrefMeteo.setEnabled(false); // Lock the switch
            calPrefMeteo.setChecked(false); // Set unchecked

            // Sets a country-specific icon and badge title on the AffRel switch; only one branch
            // can match, since the outer test guarantees one of these names.
            if (country.equals(getString(R.string.algeria))) {
                calPrefAffRel.setIcon(R.mipmap.ic_affaire_dz_round);
                calPrefAffRel.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_AffRel_dz));

            } else if (country.equals(getString(R.string.oman))) {
                calPrefAffRel.setIcon(R.mipmap.ic_affaire_om_round);
                calPrefAffRel.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_AffRel_om));

            } else if (country.equals(getString(R.string.saudi_arabia))) {
                calPrefAffRel.setIcon(R.mipmap.ic_affaire_sa_round);
                calPrefAffRel.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_AffRel_sa));

            } else if (country.equals(getString(R.string.egypt))) {
                calPrefAffRel.setIcon(R.mipmap.ic_affaire_eg_round);
                calPrefAffRel.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_AffRel_eg));

            } else if (country.equals(getString(R.string.indonesia))) {
                calPrefAffRel.setIcon(R.mipmap.ic_affaire_id_round);
                calPrefAffRel.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_AffRel_id));

            } else if (country.equals(getString(R.string.united_arab_emirates))) {

                calPrefAffRel.setIcon(R.mipmap.ic_affaire_ae_round);
                calPrefAffRel.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_AffRel_ae));

            } else if (country.equals(getString(R.string.qatar))) {
                calPrefAffRel.setIcon(R.mipmap.ic_affaire_qa);
                calPrefAffRel.setTitle(createVerifiedBadgeText(requireContext(), R.string.cal_option_csv_AffRel_qa));

            }
        }
    }

    /**
     * Copies the saved location into the fields, then fills empty names down a chain. For example,
     * city "Sfax" with an empty governorate and an empty delegation gives "Sfax" for all three,
     * while an empty city becomes the literal "city".
     */
    private void loadLocationFromLocaleSettings() {
        // Load location data from LocaleSettings database
        LocaleSettings settings = LocaleSettings.getInstance(requireContext());
        settings.loadSettings();

        countryCode = settings.selectedCountryCode;
        country = settings.countryDisplayName;
        government = settings.governorateDisplayName;
        delegation = settings.delegationDisplayName;
        city = settings.cityDisplayName;

        // Apply fallback logic for empty values
        if (city == null || city.isEmpty()) city = "city";
        // The order of these lines matters: the governorate falls back to the already-fixed city,
        // and the delegation falls back to the already-fixed governorate.
        if (government == null || government.isEmpty()) government = city;
        if (delegation == null || delegation.isEmpty()) delegation = government;
        if (country == null || country.isEmpty()) country = "country";

        Log.d("settingsFragment", "countryCode: " + countryCode);
        Log.d("settingsFragment", "country: " + country);
        Log.d("settingsFragment", "government: " + government);
        Log.d("settingsFragment", "delegation: " + delegation);
        Log.d("settingsFragment", "city: " + city);
    }

    private void setupMoazenPreference() {
        Preference moazen = findPreference("open_reciter_selection");
        if (moazen != null) {
            // The stored reciter value is 1-based, with "1" as the default. For example "3" shows
            // entry index 2 of the values array.
            String userMoazen = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("Moazen_pref_list", "1");
            String[] userMoazenArray = getResources().getStringArray(R.array.Moazen_values);

            try {
                int index = Integer.parseInt(userMoazen) - 1;
                // An out-of-range number leaves the summary unchanged, while a non-numeric value
                // falls through to the first entry in the catch below.
                if (index >= 0 && index < userMoazenArray.length) {
                    moazen.setSummary(userMoazenArray[index]);
                }
            } catch (NumberFormatException e) {
                moazen.setSummary(userMoazenArray[0]);
            }
            moazen.setOnPreferenceClickListener(new ClickListenerAdapter(this, 12, moazen));
        }
    }

    /**
     * Reads the six per-prayer offsets, each defaulting to 0, and shows them in order Fajr,
     * Sunrise, Dhuhr, Asr, Maghrib, Isha. Stored values 2, 0, -1, 0, 3, 0 give "(2, 0, -1, 0, 3,
     * 0)".
     */
    public final void updateAdjustmentSummary(Preference pref) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        int fajr = prefs.getInt("adjustment_fajr", 0);
        int sunrise = prefs.getInt("adjustment_sunrise", 0);
        int dhuhr = prefs.getInt("adjustment_dhuhr", 0);
        int asr = prefs.getInt("adjustment_asr", 0);
        int maghrib = prefs.getInt("adjustment_maghrib", 0);
        int isha = prefs.getInt("adjustment_isha", 0);

        // Sync with stored adjustment values
        String adj = String.format(Locale.getDefault(), "(%d, %d, %d, %d, %d, %d)", fajr, sunrise, dhuhr, asr, maghrib, isha);
        pref.setSummary(adj);
    }

    private void setupDaylightSavingTimePreference() {
        SwitchPreference daylightSavingTimePref = findPreference("daylight_saving_time");

        if (daylightSavingTimePref != null) {
            daylightSavingTimePref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 3));
        }
    }

    /**
     * Any change routed here marks MainActivity as needing to re-initialize; returning true lets
     * the preference store the new value.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Flag that a setting has changed.
        MainActivity.initialized = true;
        return true; // Accept the new value.
    }

    private void setupNotificationUserPreference() {
        SwitchPreference notificationUserPref = findPreference("notification_pref_user");

        if (notificationUserPref != null) {
            notificationUserPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 4));
        }
    }

    private void setupAlarmNotify() {
        SwitchPreference alarmIconPref = findPreference("notification_alarm_icon");

        if (alarmIconPref != null) {
            alarmIconPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 5));
        }
    }

    /**
     * Sets the summary at setup and again in onResume, so it also reflects edits made on the
     * adjustment screen.
     */
    private void setupOpenAdjustmentPreference() {
        Preference adjustmentPref = findPreference("open_adjustment_screen");

        if (adjustmentPref != null) {
            // Set initial summary
            updateAdjustmentSummary(adjustmentPref);
            // Set click listener to open the new screen
            adjustmentPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 1));
        }
    }

    /**
     * The vibrate switches are not backed by their own keys. Their state comes from the
     * "athan_alarm" and "ikama_alarm" strings in the separate "alarm_prefs" store, and the
     * listeners receive that store.
     */
    private void setupVibrationAndHijriPreferences() {
        SharedPreferences myPrefs = requireContext().getSharedPreferences("alarm_prefs", Context.MODE_PRIVATE);

        // --- Athan Vibrate Settings ---
        SwitchPreference AthanVibratePref = findPreference("AthanVibrate_pref");
        if (AthanVibratePref != null) {
            // Determine if vibrate mode is set based on the saved string value
            String athanMode = myPrefs.getString("athan_alarm", "SOUND");
            // Only the exact value "VIBRATE" checks the switch; a missing key defaults to "SOUND",
            // so the switch starts unchecked.
            AthanVibratePref.setChecked("VIBRATE".equals(athanMode));

            AthanVibratePref.setOnPreferenceChangeListener(new AlarmVibrateListener(this, myPrefs, 1));
        }

        // --- Ikama Vibrate Settings ---
        SwitchPreference ikamaVibratePref = findPreference("IkamaVibrate_pref");
        if (ikamaVibratePref != null) {
            // Determine if vibrate mode is set based on the saved string value
            String ikamaMode = myPrefs.getString("ikama_alarm", "SOUND");
            ikamaVibratePref.setChecked("VIBRATE".equals(ikamaMode));

            ikamaVibratePref.setOnPreferenceChangeListener(new AlarmVibrateListener(this, myPrefs, 2));
        }

        // --- Hijri Calendar Settings ---
        PreferenceCategory hijriPreference = findPreference("hijri_category");
        // For subscribers the whole Hijri category is disabled, not hidden.
        if (MainActivity.isSubscribed && hijriPreference!=null ) hijriPreference.setEnabled(false);
        ListPreference listPreferenceHijri = findPreference("list_preference_hijri");
        if (listPreferenceHijri != null) {
            SharedPreferences MyPrefs_Hijri_user = requireContext().getSharedPreferences("MyPrefsHijriUser", Context.MODE_PRIVATE);
            // The Hijri choice lives in its own store with default "0" and is copied into the list
            // each time the screen is built, overriding any value the list holds under its own
            // key.
            String hijriUser = MyPrefs_Hijri_user.getString("hijriUser", "0");
            listPreferenceHijri.setValue(hijriUser);
            listPreferenceHijri.setOnPreferenceChangeListener(new HijriPrefListener(MyPrefs_Hijri_user, 1));
        }
    }

    /**
     * Chooses which listener objects link the calculation-source switches, hides them for
     * subscribers, and sets up the Imsak delay and the Jumu'a switches. The lookups here have no
     * null checks, so every key must exist in the XML.
     */
    private void initOtherPreference(SharedPreferences prefs) {
        SwitchPreference calPrefApp = findPreference("cal_pref_app");
        SwitchPreference calPrefMeteo = findPreference("cal_pref_csv_meteo");
        SwitchPreference calPrefAffRel = findPreference("cal_pref_csv_AffRel");
        SwitchPreference calPrefTable = findPreference("cal_pref_table");

        // Selects listeners by whether the location has a delegation-level table and whether the
        // country is Tunisia.
        if (!hasDelegationTable && country.equals(getString(R.string.tunisia))) {
            calPrefMeteo.setOnPreferenceChangeListener(new CityTableListener(calPrefAffRel, 6));
            calPrefAffRel.setOnPreferenceChangeListener(new CityTableListener(calPrefMeteo, 7));
        } else {
            calPrefTable.setOnPreferenceChangeListener(new TableSyncListener(calPrefMeteo, calPrefAffRel, 3));
            calPrefMeteo.setOnPreferenceChangeListener(new TableSyncListener(calPrefAffRel, calPrefTable, 4));
            calPrefAffRel.setOnPreferenceChangeListener(new TableSyncListener(calPrefMeteo, calPrefTable, 5));
        }
        // Tunisia with neither a governorate nor a delegation table pairs meteo and AffRel with
        // each other; any other location gets listeners that tie all three source switches
        // together.
        if (!hasGovernmentTable && !hasDelegationTable && country.equals(getString(R.string.tunisia))) {
            calPrefMeteo.setOnPreferenceChangeListener(new CityTableListener(calPrefAffRel, 8));
            calPrefAffRel.setOnPreferenceChangeListener(new CityTableListener(calPrefMeteo, 0));
        } else {
            calPrefTable.setOnPreferenceChangeListener(new TableSyncListener(calPrefMeteo, calPrefAffRel, 0));
            calPrefMeteo.setOnPreferenceChangeListener(new TableSyncListener(calPrefAffRel, calPrefTable, 1));
            calPrefAffRel.setOnPreferenceChangeListener(new TableSyncListener(calPrefMeteo, calPrefTable, 2));
        }

        // Runs after the two blocks above, so for these countries the listeners set here replace
        // theirs on the same switches. The table switch is paired with AffRel only when a
        // delegation table exists.
        if (hasDelegationTable && (country.equals(getString(R.string.algeria)) || country.equals(getString(R.string.oman)) || country.equals(getString(R.string.saudi_arabia)) || country.equals(getString(R.string.egypt)) || country.equals(getString(R.string.indonesia)) || country.equals(getString(R.string.united_arab_emirates)) || country.equals(getString(R.string.qatar)))) {
            calPrefTable.setOnPreferenceChangeListener(new CityTableListener(calPrefAffRel, 1));
            calPrefAffRel.setOnPreferenceChangeListener(new CityTableListener(calPrefTable, 2));
        } else if (!hasDelegationTable && (country.equals(getString(R.string.algeria)) || country.equals(getString(R.string.oman)) || country.equals(getString(R.string.saudi_arabia)) || country.equals(getString(R.string.egypt)) || country.equals(getString(R.string.indonesia)) || country.equals(getString(R.string.united_arab_emirates)) || country.equals(getString(R.string.qatar)))) {
            calPrefAffRel.setOnPreferenceChangeListener(new CityTableListener(calPrefTable, 3));
        }

        // Subscribers see none of the four source switches; their checked states stay as stored.
        if (MainActivity.isSubscribed) {

            // PRO user is logged in:
            calPrefApp.setVisible(false);
            calPrefMeteo.setVisible(false);
            calPrefAffRel.setVisible(false);
            calPrefTable.setVisible(false);

        }

        SeekBarPreference imsaak_pref_time = findPreference("imsaak_pref_time");
        if (imsaak_pref_time != null) {

            // The default delay is 10 minutes. The plural resource picks its form from the count,
            // so 1 and 10 may use different strings; the number is formatted with Locale.FRANCE.
            int current_imsaak_pref_time = prefs.getInt("imsaak_pref_time", 10);
            imsaak_pref_time.setValue(current_imsaak_pref_time);
            String summary_imsaak_pref_time = String.format(Locale.FRANCE, getResources().getQuantityString(R.plurals.minutes, current_imsaak_pref_time), current_imsaak_pref_time);
            imsaak_pref_time.setSummary(summary_imsaak_pref_time); // Set initial summary
            imsaak_pref_time.setOnPreferenceChangeListener(new AlarmVibrateListener(this, prefs, 0));
        }
        Preference joumouAthan_key = findPreference("joumou3Athan_key");
        SwitchPreference syncJumua = findPreference("syncJumuaDhohrOption");
        SwitchPreference syncNextDhohrOption = findPreference("syncNextJumuaDhohrOption");
        SwitchPreference syncJumuaAsrOption = findPreference("syncJumuaAsrOption");
        SwitchPreference joumou3a_pref = findPreference("joumou3a_pref");
        // Either sync option being on hides the separate Jumu'a Athan time and unchecks the Jumu'a
        // switch, so the two modes are never on together when the screen opens.
        if (syncJumua.isChecked()) {
            joumouAthan_key.setVisible(false);
            joumou3a_pref.setChecked(false);
        }
        if ((syncJumuaAsrOption.isChecked())) {
            joumouAthan_key.setVisible(false);
            joumou3a_pref.setChecked(false);
        }
        // This switch gets both a click listener and a change listener, each holding references to
        // the other Jumu'a preferences they update.
        syncJumua.setOnPreferenceClickListener(new ClickListenerAdapter(syncJumua,  10,
                joumouAthan_key));
        syncJumua.setOnPreferenceChangeListener(new JumuaSyncListener(syncJumua, joumouAthan_key, syncJumuaAsrOption, joumou3a_pref));

        syncJumuaAsrOption.setOnPreferenceClickListener(new JumuaSyncListener(this,  prefs, syncJumuaAsrOption, joumouAthan_key));
        syncNextDhohrOption.setOnPreferenceClickListener(new CityTableListener(syncNextDhohrOption, 4));
        syncNextDhohrOption.setOnPreferenceChangeListener(new CityTableListener(syncNextDhohrOption, 5));
        // The Asr sync switch likewise has both kinds of listener; this change listener also holds
        // the Dhuhr sync switch and the Jumu'a switch so it can update them.
        syncJumuaAsrOption.setOnPreferenceChangeListener(new JumuaAsrPreferenceListener(this,
                 prefs, syncJumuaAsrOption, joumouAthan_key, syncJumua, joumou3a_pref));

        joumou3a_pref.setOnPreferenceChangeListener(new JoumouaListener(joumouAthan_key, syncJumua, syncJumuaAsrOption, 6));

        // The Jumu'a time comes from its own store as a string, defaulting to "13:00", and is
        // shown as the summary of the time preference.
        SharedPreferences MyPrefsJoumou3a = requireContext().getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE);
        String joumou3a = MyPrefsJoumou3a.getString("joumou3a", "13:00");
        joumouAthan_key.setSummary(joumou3a);
        joumouAthan_key.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));
    }

}
