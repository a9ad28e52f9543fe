/*
 * Lets the user set the place the app works from in one of three ways: a device location reading,
 * linked country, governorate and delegation dropdowns, or a city search screen. detectLocation
 * checks permission and location settings, requestLocationUpdates asks for one high-accuracy
 * reading and posts a runnable 30 seconds out, and onLocationReceived stops updates and passes the
 * coordinates to a background runnable. The confirm and manual paths resolve names to a city
 * record off the main thread. saveSelection then writes ids, names, calculation flags and
 * coordinates to preferences before MainActivity opens. onCreate binds every view and creates the
 * database manager and location client the other methods rely on.
 */
package com.talralix.salaty.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Granularity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.talralix.salaty.data.SalatyDBManager;
import com.talralix.salaty.model.CountryItem;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.splash.splash_screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import unnamed.BaseActivity;
import unnamed.LocationRunnable;
import unnamed.LogUtils;
import unnamed.LocationResultCallback;
import unnamed.CountryAdapter;
import unnamed.CoordinatesRunnable;
import unnamed.BillingManager;
import unnamed.ViewUpdateRunnable;
import unnamed.LocationUpdateListener;
import unnamed.LocaleSettings;
import unnamed.BannerLoader;
import unnamed.ClickListenerAdapter;
import unnamed.SnackbarHelper;
import unnamed.SnackbarRunnable;
import unnamed.BackPressHandler;
import unnamed.AppUtils;

public class location extends BaseActivity {
    /**
     * Set only by saveSelection. getMain reads it to choose between rebuilding the city tables and
     * opening MainActivity, or just finishing.
     */
    public boolean locationSaved = false;
    public Button saveManualButton;
    public ImageView closeManualButton;
    public TextView switchToAutoText;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    /**
     * Built with the no-argument constructor while the activity is created, so it posts to the
     * main thread's looper. requestLocationUpdates posts the 30-second runnable on it, and
     * stopLocationUpdates removes it.
     */
    public final Handler handler = new Handler();

    public TextView retryText;
    public Button confirmLocationButton;
    public ProgressBar progressBar;
    public ConstraintLayout autoGpsLayout, manualSelectionLayout;
    public LinearLayout currentLocationLayout, detectedDetailsLayout, retryGpsLayout;
    public Button switchToManualButton;
    public String selectedCountry, selectedGovernorate, selectedDelegation;
    public TextInputLayout governorateInputLayout, delegationInputLayout;
    public AutoCompleteTextView countryDropdown, governorateDropdown, delegationDropdown;
    /**
     * Static, so the latest latitude from onLocationReceived outlives this activity instance and
     * is shared by every instance. It stays 0.0 until a reading arrives.
     */
    public static double lastLatitude;
    /**
     * Holds the runnable now pending on handler, so it can be removed before a new one is posted
     * and when updates stop.
     */
    public LocationRunnable locationTimeoutRunnable;
    /**
     * Zero serves as a "nothing chosen" value: no flag drawable in showDetectedLocation and no
     * hint string in the populate methods. It is also passed as an argument to SnackbarRunnable.
     * Android never assigns 0 as a resource id, so it cannot clash with a real drawable or string.
     */
    public static final int defaultFlag = 0;
    public SalatyDBManager dbManager;
    public BillingManager adManager;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches the STARTED state. The permission answer goes to a
     * LocationResultCallback built with this activity and 2.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    new LocationResultCallback(this, 2));

    /**
     * The same instance is passed when requesting and when removing updates; removal only matches
     * the listener that was registered.
     */
    public final LocationUpdateListener locationListener = new LocationUpdateListener(this);

    /**
     * Builds a lower-cased key from query and language. Only the language is filtered: each
     * character outside letters, digits and the listed symbols becomes an underscore. Example:
     * language "pt BR" becomes "pt_BR" and, after the final toLowerCase, "pt_br". The query part
     * is lower-cased too but not filtered.
     */
    public static String buildCacheKey(String query, String language) {
        return LogUtils.newStringBuilder(query)
                .append(language.replaceAll("[^a-zA-Z0-9-_.~%]", "_"))
                .toString().toLowerCase();
    }
    /**
     * Scans the dropdown's adapter in order, comparing each item's toString() with target, and
     * returns the first matching position. It returns -1 when there is no adapter, no match, or
     * target is null, since a non-null item's string never equals null. For the country dropdown
     * the match depends on what CountryItem.toString returns.
     */
    public static int indexOfItem(AutoCompleteTextView dropdown, String target) {
        Adapter adp = dropdown.getAdapter();
        if (adp != null) {
            for (int i = 0; i < adp.getCount(); i++) {
                Object item = adp.getItem(i);
                if (item != null && Objects.equals(item.toString(), target)) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Completion handler for a topic subscription task. It only logs, attaching the exception on
     * failure, and changes no state.
     */
    public static void onTopicSubscribed(String topic, Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("FCM", "✅ Subscribed to topic: " + topic);
        } else {
            Log.e("FCM", "❌ Failed to subscribe to topic: " + topic, task.getException());
        }
    }

    /**
     * Persists a chosen city. It writes ids and display names to the "app_prefs" file, resets the
     * calculation method, picks three calculation-source flags from the country code and stores
     * the city's coordinates. info must be non-null. The three names passed in are stored as
     * given, while the city name is looked up again in the current language.
     */
    public final void saveSelection(SalatyDBManager.CityInfo info, String selectedCountry, String selectedGovernorate, String selectedDelegation)
    {
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("selected_cityId", info.cityId);
        // Missing IDs are stored as -1
        editor.putInt("selected_delegationId", info.delegationId != null ? info.delegationId : -1);
        editor.putInt("selected_governorateId", info.governmentId != null ? info.governmentId : -1);
        editor.putString("selected_countryCode", info.countryCode);
        editor.putString("selected_country_name", selectedCountry);
        editor.putString("selected_governorate_name", selectedGovernorate);
        editor.putString("selected_delegation_name", selectedDelegation);

        // Store the city name in the current language
        String currentCityName = dbManager.getCityNameById(info.cityId, AppUtils.currentLanguage);
        editor.putString("selected_city_name", currentCityName);
        // commit writes synchronously, so the selection is on disk before the default-preference
        // edits below and before any activity started afterwards reads it. apply would return
        // before the write finished.
        editor.commit();

        SharedPreferences calcheck = PreferenceManager.getDefaultSharedPreferences(this);
        // Removing the calculation-method key drops any method chosen for the previous place, so
        // that choice does not carry over to the new country.
        calcheck.edit().remove("list_preference_calcul_method").apply();
        // Marks that a selection exists, so getMain takes the database-setup path instead of just
        // finishing.
        locationSaved = true;

        // A null country code leaves the three calculation flags as they were. Otherwise exactly
        // one of them ends up true.
        String code = info.countryCode;
        if (code != null) {
            SharedPreferences calprefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor calEdit = calprefs.edit();
            // Example: "SA" is in this list, so cal_pref_csv_AffRel becomes true and the other two
            // false. "TN" is tested first and gets cal_pref_csv_meteo. "FR" falls to the last
            // branch and gets cal_pref_app.
            List<String> countryConditions = Arrays.asList("DZ", "OM", "SA", "EG", "QA", "AE", "ID");

            // Codes are compared exactly, so case matters: "tn" would not match here and would
            // fall through to the last branch.
            if ("TN".equals(code)) {
                calEdit.putBoolean("cal_pref_csv_meteo", true)
                        .putBoolean("cal_pref_csv_AffRel", false)
                        .putBoolean("cal_pref_app", false);
            } else if (countryConditions.contains(code)) {
                calEdit.putBoolean("cal_pref_csv_meteo", false)
                        .putBoolean("cal_pref_csv_AffRel", true)
                        .putBoolean("cal_pref_app", false);
            } else {
                calEdit.putBoolean("cal_pref_csv_meteo", false)
                        .putBoolean("cal_pref_csv_AffRel", false)
                        .putBoolean("cal_pref_app", true);
            }
            calEdit.apply();
            Log.d("location", "Configured Preferences for " + code);
        }

        // The coordinates come from the city row, not from any device reading. If the cursor is
        // null or empty, the latitude and longitude files keep their earlier values. The cursor is
        // closed whenever it is non-null.
        Cursor cursor = dbManager.getCityById(info.cityId);
        if (cursor != null && cursor.moveToFirst()) {
            // String.valueOf keeps the double's full precision, for example 36.8065 is stored as
            // "36.8065". Readers must parse the string back into a number.
            String lat = String.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
            String longt = String.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
            // Latitude and longitude each live in a separate preferences
            // file named after the key.
            getSharedPreferences("latitude", MODE_PRIVATE).edit().putString("latitude", lat).apply();
            getSharedPreferences("longitude", MODE_PRIVATE).edit().putString("longitude", longt).apply();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Can be called from any thread because its work is posted to the UI thread. Stopping updates
     * first also removes the pending 30-second runnable, so no further update reaches
     * locationListener once the retry prompt shows.
     */
    public final void showRetryState() {
        runOnUiThread(() -> {
            stopLocationUpdates();
            // The spinner is hidden while the retry text is shown.
            progressBar.setVisibility(View.GONE);
            retryText.setText(com.talralix.salaty.R.string.text_switch_to_manual);
            retryText.setTextColor(getColor(com.talralix.salaty.R.color.primary));
        });
    }
    /**
     * Gives the button the text of the string resource named textKey (when there is one) and a
     * short press pulse, so a tap on save or confirm shows at once.
     */
    public final void saveButtonAnimation(View button, String textKey) {
        // getIdentifier returns 0 when no string with that name exists, and the text is then left
        // unchanged. Views that are not TextViews also keep their text. Button extends TextView,
        // so both buttons used here do get the text.
        int textRes = getResources().getIdentifier(textKey, "string", getPackageName());
        if (textRes != 0 && button instanceof TextView) {
            ((TextView) button).setText(textRes);
        }
        // The pulse scales to 95% over 100 ms, then the end action scales back to 100% over
        // another 100 ms, 200 ms in all.
        button.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100L)
                .withEndAction(() -> button.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()).start();
    }

    /**
     * Does nothing when fine-location permission is missing: no request is made and no timeout
     * runnable is posted. detectLocation only reaches it after its own permission check and the
     * settings check.
     */
    public final void requestLocationUpdates() {
        if(ContextCompat.checkSelfPermission(this,  "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // This request replaces the balanced one that detectLocation built for the settings
            // check. It asks for high accuracy at a 2000 ms interval, with updates no closer than
            // 1000 ms.
            LocationRequest.Builder builder = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 2000L);
            builder.setGranularity(Granularity.GRANULARITY_FINE);
            builder.setMinUpdateIntervalMillis(1000);
            // With at most one update, the request ends by itself after the first location.
            // onLocationReceived still calls stopLocationUpdates to drop the listener and the
            // pending runnable.
            builder.setMaxUpdates(1);

            locationRequest = builder.build();

            // Register the location listener on the main looper
            FusedLocationProviderClient client = locationClient;
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper == null) {
                mainLooper = Looper.myLooper();
            }
            // Updates are delivered on the looper passed here, so locationListener runs on the
            // main thread.
            client.requestLocationUpdates(locationRequest, locationListener, mainLooper);

            // Removing any earlier runnable first keeps at most one pending when this method runs
            // again, for example after a retry.
            if (locationTimeoutRunnable != null) {
                handler.removeCallbacks(locationTimeoutRunnable);
            }
            // The delay is 30 000 ms, that is 30 seconds. The new runnable is stored so
            // stopLocationUpdates can remove it once a location comes in.
            handler.postDelayed(locationTimeoutRunnable = new LocationRunnable(this, 2), 30_000);
        }
    }
    /**
     * Starts the automatic path. It shows the spinner and the detecting text, checks permission,
     * then asks the settings client whether the device's location settings satisfy a request.
     * Success leads to requestLocationUpdates. A resolvable failure opens the system dialog, whose
     * answer returns to onActivityResult with code 1001. Any other failure shows the retry state.
     */
    public final void detectLocation() {
        progressBar.setVisibility(View.VISIBLE);
        retryText.setText(com.talralix.salaty.R.string.text_location_detecting);
        retryText.setTextColor(getColor(com.talralix.salaty.R.color.primary));

        // Ensure permission before proceeding
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The method returns right after this request with the spinner and detecting text
            // still on screen, and builds no location request on this call.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1000
            );
            return;
        }

        // Priority 102 is the balanced-power-accuracy value in the Play Services priority
        // constants.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 5000L)
                .setMinUpdateIntervalMillis(5000L)
                .setMaxUpdateDelayMillis(Math.max(0L, 5000L))
                .setWaitForAccurateLocation(true)
                .setMaxUpdateAgeMillis(5000L)
                .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                .build();

        List<LocationRequest> requestList = new ArrayList<>();
        if (locationRequest != null) {
            requestList.add(locationRequest);
        }

        SettingsClient client = LocationServices.getSettingsClient(this);
        // setAlwaysShow(true) asks for the resolution dialog to be shown whenever the settings can
        // be changed. setNeedBle(false) leaves Bluetooth scanning out of the check.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addAllLocationRequests(requestList).setAlwaysShow(true).setNeedBle(false).build();

        // The check runs asynchronously. Both listeners below are registered with this activity,
        // so they are removed when it stops and are not called after that.
        Task<LocationSettingsResponse> task = client.checkLocationSettings(settingsRequest);

        task.addOnSuccessListener(this, response -> requestLocationUpdates());

        // A ResolvableApiException carries a PendingIntent for a system dialog. Sending it can
        // throw; that case is caught and handled like an unresolvable failure.
        task.addOnFailureListener(this, ex -> {
            if (ex instanceof ResolvableApiException) {
                try {
                    ResolvableApiException rae = (ResolvableApiException) ex;
                    rae.startResolutionForResult(location.this, 1001);
                } catch (Exception e) {
                    // في حال فشل تنفيذ الـ PendingIntent
                    showRetryState();
                }
            } else {
                // فشل غير قابل للحل أو لا يملك حل من الأساس
                showRetryState();
            }
        });
    }

    /**
     * Called from showRetryState, onLocationReceived and onDestroy, and may run more than once.
     * Each step checks for null, and removing a listener or runnable that is not registered has no
     * effect.
     */
    public final void stopLocationUpdates() {
        // إذا كان الـ Helper فعلاً غير null، نوقف التحديثات
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationListener);
        }

        // إزالة الـ timeout الذي كان بانتظار الموقع
        if (locationTimeoutRunnable != null) {
            handler.removeCallbacks(locationTimeoutRunnable);
        }
    }

    /**
     * Fills the detected-location card from display names and picks a flag. A name that is null,
     * empty, or the placeholder "country" / "city" in any case counts as missing, and both names
     * must be present for the card and confirm button to show. The flag is a drawable when the
     * country name contains a known localized name; otherwise it is an emoji built from the
     * country code.
     */
    public final void showDetectedLocation(String countryNameLocalized, String cityNameLocalized, String countryCodeFromStorage) {

        TextView countryView = findViewById(com.talralix.salaty.R.id.detected_country);
        TextView cityView    = findViewById(com.talralix.salaty.R.id.detected_details);
        ImageView imgFlag    = findViewById(com.talralix.salaty.R.id.img_detected_flag);
        TextView textEmojiFlag = findViewById(com.talralix.salaty.R.id.txt_detected_flag); // May be null

        String cleanedCountry = countryNameLocalized;
        String cleanedCity = cityNameLocalized;

        boolean hasCountry = (cleanedCountry != null && !cleanedCountry.isEmpty() && !cleanedCountry.equalsIgnoreCase("country"));
        boolean hasCity = (cleanedCity != null && !cleanedCity.isEmpty() && !cleanedCity.equalsIgnoreCase("city"));

        if (hasCountry && hasCity) {
            currentLocationLayout.setVisibility(View.VISIBLE);
            detectedDetailsLayout.setVisibility(View.VISIBLE);
            confirmLocationButton.setVisibility(View.VISIBLE);

            // Only the found branch restyles the manual button as a secondary action. The else
            // branch leaves its style as it was, whereas the same check in onCreate also restyles
            // it as the primary button.
            switchToManualButton.setBackgroundResource(0);
            switchToManualButton.setTextColor(getColor(com.talralix.salaty.R.color.secondary_text_color));
        } else {
            currentLocationLayout.setVisibility(View.GONE);
            detectedDetailsLayout.setVisibility(View.GONE);
            confirmLocationButton.setVisibility(View.GONE);
        }

        // Null names become empty text. Placeholders such as "city" are still written to the
        // views, because only null is replaced.
        countryView.setText(cleanedCountry != null ? cleanedCountry : "");
        cityView.setText(cleanedCity != null ? cleanedCity : "");

        // Pick a flag drawable based on the country name
        int flagResId = defaultFlag;
        // Matching is by substring on lower-cased, trimmed text, and the first hit wins. A
        // detected name that merely contains a localized country string still matches, and the
        // order of the checks decides when a name contains more than one.
        if (cleanedCountry != null) {

            String countryLower = cleanedCountry.toLowerCase().trim();

            if (countryLower.contains(getString(com.talralix.salaty.R.string.tunisia).toLowerCase()))flagResId = com.talralix.salaty.R.drawable.flag_tunisia;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.algeria).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_algeria;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.saudi_arabia).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_saudi;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.egypt).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_egypte;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.united_arab_emirates).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_emirates;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.oman).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_oman;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.united_states).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_usa;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.united_states).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_usa;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.canada).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_canada;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.indonesia).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_indonesia;
            else if (countryLower.contains(getString(com.talralix.salaty.R.string.qatar).toLowerCase())) flagResId = com.talralix.salaty.R.drawable.flag_qatar;


        }

        // 0 means no drawable matched, so the emoji path below is used.
        if (flagResId != defaultFlag) {
            imgFlag.setImageResource(flagResId);
            imgFlag.setVisibility(View.VISIBLE);
            if(textEmojiFlag != null) textEmojiFlag.setVisibility(View.GONE);
        } else {
            imgFlag.setVisibility(View.GONE);
            // If the layout has no emoji view, neither flag is shown.
            if(textEmojiFlag != null) {
                // Build an emoji flag from the two-letter country code
                String emoji = "🏳️"; // Default flag
                // The code is only length-checked and upper-cased. Each letter maps to a Unicode
                // regional indicator by its offset from 'A' (0x41) added to 0x1F1E6, and a pair of
                // these renders as that country's flag. Example: "tn" becomes "TN". 'T' (0x54)
                // gives 0x1F1F9 and 'N' (0x4E) gives 0x1F1F3.
                if (countryCodeFromStorage != null && countryCodeFromStorage.length() == 2) {
                    int firstLetter = Character.codePointAt(countryCodeFromStorage.toUpperCase(), 0) - 0x41 + 0x1F1E6;
                    int secondLetter = Character.codePointAt(countryCodeFromStorage.toUpperCase(), 1) - 0x41 + 0x1F1E6;
                    // Character.toChars returns a surrogate pair for these code points, so each
                    // letter adds two chars to the string.
                    emoji = new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
                }
                textEmojiFlag.setText(emoji);
                textEmojiFlag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches country by exact equality with a localized string resource and loads that country's
     * governorate array and hint. Picking a governorate passes its position and the same country
     * to populateDelegations, so each array's order must match the position cases there. A country
     * with no branch, or an empty string, hides the governorate section.
     */
    public final void populateGovernorates(String country) {
        String[] governorates = null;
        int hintResId = defaultFlag;
         if(Objects.equals(country, getString(com.talralix.salaty.R.string.tunisia))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.tunisia_governorates);
            hintResId = com.talralix.salaty.R.string.GouvernoratSelect;
        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.algeria))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.algeria_cities);
            hintResId = com.talralix.salaty.R.string.Cities_list;
        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.egypt))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.egypt_cities);
            hintResId = com.talralix.salaty.R.string.Cities_list;
        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.oman))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.oman_cities);
            hintResId = com.talralix.salaty.R.string.Regions_list;
        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.saudi_arabia))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.saudi_arabia_cities);
            hintResId = com.talralix.salaty.R.string.Cities_list;
        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.united_states))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.united_states_states);
            hintResId = com.talralix.salaty.R.string.Gouvernorat_list;
        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.canada))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.canada_provinces);
            hintResId = com.talralix.salaty.R.string.Gouvernorat_list;
        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.indonesia))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.indonesia_provinces);
            hintResId = com.talralix.salaty.R.string.Provinces_list;
        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.united_arab_emirates))) {
            governorates = getResources().getStringArray(com.talralix.salaty.R.array.united_arab_emirates);
            hintResId = com.talralix.salaty.R.string.Emirates_list;
        }

        // An array only exists for a matched country, and the hint resource is set in the same
        // branch, so getString never receives the 0 default here.
        if (governorates != null) {
            governorateInputLayout.setVisibility(View.VISIBLE);
            governorateInputLayout.setHint(getString(hintResId));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this,
                    com.talralix.salaty.R.layout.dropdown_menu_popup_item,
                    governorates
            );
            governorateDropdown.setAdapter(adapter);
            // A new governorate list clears both lower choices and their texts, so an earlier
            // governorate or delegation name cannot be saved with the new country.
            selectedGovernorate = null;
            selectedDelegation = null;
            governorateDropdown.setText("", false);
            delegationDropdown.setText("", false);
            // The listener captures this call's adapter and country, so position always refers to
            // the list just shown.
            governorateDropdown.setOnItemClickListener((parent, view, position, id) -> {
                selectedGovernorate = adapter.getItem(position);
                populateDelegations(position,country);
            });
        } else {
            // Hide the governorate section
            governorateInputLayout.setVisibility(View.GONE);
            // The delegation choice and section are not touched here. With this section hidden,
            // saveManualButton uses the country name in place of the governorate.
            selectedGovernorate = null;
        }
    }

    /**
     * With a saved selection, it runs three database setup steps in one transaction on a new
     * background thread and then opens MainActivity with CLEAR_TOP. Without one, it only finishes.
     */
    public void getMain(View CloseButton) {
        if (locationSaved) {
            Executors.newSingleThreadExecutor().execute(() -> { // Run on background thread
                SQLiteDatabase db = dbManager.getWritableDatabase();
                db.beginTransaction();
                try {
                    dbManager.switchToRealCities();
                    dbManager.initializePrayerTimesTables();
                    dbManager.setupCacheMetadataTable();
                    // setTransactionSuccessful is reached only if all three steps return normally.
                    // Otherwise endTransaction in the finally block rolls them all back and the
                    // exception propagates.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // This runs after the transaction ends, so MainActivity starts only once the
                // tables are set up.
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish(); // Finish location activity
            });
        } else {
            finish();
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the location-settings dialog from detectLocation. OK reruns detection, which now
        // passes the settings check; any other result shows the retry state.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                detectLocation();
            } else {
                showRetryState();
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // The city picked in CitySearchActivity (other_country) is saved and opened as a choice by hand.
            SalatyDBManager.CityInfo info = SalatyDBManager.readCityInfo(dbManager.getCityById(data.getIntExtra("selected_city_id", -1)));
            String lang = AppUtils.currentLanguage;
            saveSelection(info, dbManager.getCountryName(info.countryCode, lang),
                    dbManager.queryColumn("government", "name", "government_id", info.governmentId, lang), dbManager.getCityNameById(info.cityId, lang));
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout comes first so findViewById works, then the database
        // manager and location client that later handlers use.
        super.onCreate(savedInstanceState);
        setContentView(com.talralix.salaty.R.layout.activity_location);
        dbManager = new SalatyDBManager(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        adManager = BillingManager.getInstance(this);
        FrameLayout nativeAdContainer = findViewById(com.talralix.salaty.R.id.adContainer);
        // The banner loads only when the user is not ad-free and is online; otherwise the
        // container is hidden. A missing container skips both.
        if (adManager != null) {
            adManager.setListener(new ClickListenerAdapter(this, 8, nativeAdContainer));
        }
        // Ad-free status and connectivity are read once here, so later changes do not show or hide
        // the banner.
        boolean isAdFree = BillingManager.isAdFree(this);
        boolean isConnected = AppUtils.isNetworkAvailable(this);
        if (nativeAdContainer != null) {
            if (!isAdFree && isConnected) {
                BannerLoader.loadBanner(this, nativeAdContainer, getString(com.talralix.salaty.R.string.Anchor_Banner_No_Home));
            } else {
                nativeAdContainer.setVisibility(View.GONE);
            }
        }
        // Set early because saveSelection and the lookups in onActivityResult read
        // AppUtils.currentLanguage.
        AppUtils.currentLanguage = AppUtils.getSavedLanguage(this);
        // The value is false when the key was never written.
        splash_screen.firstTimeInstall = getSharedPreferences("first_install", MODE_PRIVATE).getBoolean("My_PREFS_FIRST_TIME_INSTALL", false);
        currentLocationLayout = findViewById(com.talralix.salaty.R.id.layout_current_location);
        detectedDetailsLayout = findViewById(com.talralix.salaty.R.id.layout_detected_details);
        autoGpsLayout = findViewById(com.talralix.salaty.R.id.layout_auto_gps);
        retryGpsLayout = findViewById(com.talralix.salaty.R.id.btn_retry_gps);
        confirmLocationButton = findViewById(com.talralix.salaty.R.id.btn_confirm_location);
        switchToManualButton = findViewById(com.talralix.salaty.R.id.btn_switch_to_manual);
        progressBar = findViewById(com.talralix.salaty.R.id.progressBar);
        retryText = findViewById(com.talralix.salaty.R.id.text_retry);

        manualSelectionLayout = findViewById(com.talralix.salaty.R.id.layout_manual_selection);
        governorateInputLayout = findViewById(com.talralix.salaty.R.id.input_governorate);
        delegationInputLayout = findViewById(com.talralix.salaty.R.id.input_delegation);
        countryDropdown = findViewById(com.talralix.salaty.R.id.auto_country);
        governorateDropdown = findViewById(com.talralix.salaty.R.id.auto_governorate);
        delegationDropdown = findViewById(com.talralix.salaty.R.id.auto_delegation);
        saveManualButton = findViewById(com.talralix.salaty.R.id.btn_save_manual);
        closeManualButton = findViewById(com.talralix.salaty.R.id.btn_close_manual);
        switchToAutoText = findViewById(com.talralix.salaty.R.id.btn_switch_to_auto);
        // This first visibility pass uses whatever the shared LocaleSettings instance holds now.
        // The first-install branch further down reloads it and applies the same test again through
        // showDetectedLocation.
        LocaleSettings settings = LocaleSettings.getInstance(this);
        String detectedCountry = settings.countryDisplayName;
        String detectedCity = settings.cityDisplayName;
        // Same test as in showDetectedLocation: null, empty, or the placeholder "country" / "city"
        // in any case counts as not detected.
        boolean hasCountry = (detectedCountry != null && !detectedCountry.isEmpty() && !detectedCountry.equalsIgnoreCase("country"));
        boolean hasCity = (detectedCity != null && !detectedCity.isEmpty() && !detectedCity.equalsIgnoreCase("city"));
        if (hasCountry && hasCity) {
            currentLocationLayout.setVisibility(View.VISIBLE);
            detectedDetailsLayout.setVisibility(View.VISIBLE);
            confirmLocationButton.setVisibility(View.VISIBLE);

            // "الموقع غير صحيح؟" تصبح خياراً ثانوياً
            switchToManualButton.setBackgroundResource(0);
            switchToManualButton.setTextColor(getColor(com.talralix.salaty.R.color.secondary_text_color));
        } else {
            // حالة "لم يتم اكتشاف الموقع" أو حالة أولية
            currentLocationLayout.setVisibility(View.GONE);
            detectedDetailsLayout.setVisibility(View.GONE);
            confirmLocationButton.setVisibility(View.GONE);

            // "التحديد اليدوي" يصبح الزر الرئيسي
            switchToManualButton.setBackgroundResource(com.talralix.salaty.R.drawable.btn_primary_modern);
            switchToManualButton.setTextColor(getColor(com.talralix.salaty.R.color.white));
        }

        // The manual button only swaps layouts. The close and switch-back handlers below swap back
        // and start detection again, and the retry row restarts detection directly.
        switchToManualButton.setOnClickListener(view -> {
            autoGpsLayout.setVisibility(View.GONE);
            manualSelectionLayout.setVisibility(View.VISIBLE);
        });

        switchToAutoText.setOnClickListener(view-> {
            manualSelectionLayout.setVisibility(View.GONE);
            autoGpsLayout.setVisibility(View.VISIBLE);
            detectLocation();
        });

        closeManualButton.setOnClickListener(view-> {
            manualSelectionLayout.setVisibility(View.GONE);
            autoGpsLayout.setVisibility(View.VISIBLE);
            detectLocation();
        });

        retryGpsLayout.setOnClickListener(view->{
            detectLocation();
        });

        // Confirms the stored place. It reads the names saveSelection writes, hides itself and
        // pulses the manual save button with the confirm text. Country and delegation must be
        // non-empty, while the governorate name may be null. The city is resolved on a background
        // thread by matching the names in every supported language, and the result is handled back
        // on the UI thread.
        confirmLocationButton.setOnClickListener(view -> {
            SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);

            String countryDisplayNameFromPrefs = prefs.getString("selected_country_name", null);
            String governorateDisplayNameFromPrefs = prefs.getString("selected_governorate_name", null);
            String delegationDisplayNameFromPrefs = prefs.getString("selected_delegation_name", null);

            Log.d("location", "Confirm clicked. Stored selection: " +
                    countryDisplayNameFromPrefs + ", " +
                    governorateDisplayNameFromPrefs + ", " +
                    delegationDisplayNameFromPrefs);
            confirmLocationButton.setVisibility(View.GONE);
            saveButtonAnimation(saveManualButton,"text_confirm");

            // When a name is missing, the manual save button is revealed and the governorate list
            // is rebuilt for the stored country. An empty string matches no country and hides that
            // section. The confirm button stays hidden.
            if (countryDisplayNameFromPrefs == null || countryDisplayNameFromPrefs.isEmpty() ||
                    delegationDisplayNameFromPrefs == null || delegationDisplayNameFromPrefs.isEmpty()) {
                SnackbarHelper.INSTANCE.show(this, "حدث خطأ! انقر على (اكتشف الموقع) لإعادة المحاولة.", Snackbar.LENGTH_LONG, SnackbarHelper.MessageType.ERROR);
                saveManualButton.setVisibility(View.VISIBLE);
                populateGovernorates(countryDisplayNameFromPrefs != null ? countryDisplayNameFromPrefs : "");
                return;
            }

            // A new single-thread executor for each tap keeps the database lookup off the UI
            // thread. Views, preferences and the activity start are touched only inside
            // runOnUiThread.
            Executors.newSingleThreadExecutor().execute(() -> {
                SalatyDBManager.CityInfo matchingCityInfo = dbManager.getCityInfoByAnyLanguageNames(
                        countryDisplayNameFromPrefs,
                        delegationDisplayNameFromPrefs,
                        java.util.Arrays.asList(AppUtils.SUPPORTED_LANGUAGES)
                );

                runOnUiThread(() -> {
                    if (matchingCityInfo != null) {
                        saveSelection(matchingCityInfo, countryDisplayNameFromPrefs, governorateDisplayNameFromPrefs, delegationDisplayNameFromPrefs);
                        Log.d("location_iniSelect", "Confirmed and Saved (Flags were set based on detected). City ID: " + matchingCityInfo.cityId);
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    } else {
                        // When no city matches, nothing is saved and the confirm button remains
                        // hidden.
                        SnackbarHelper.INSTANCE.show(this, "خطأ! المدينة التي تم اكتشافها لم تعد صالحة حسب بياناتي.", Snackbar.LENGTH_LONG, SnackbarHelper.MessageType.ERROR);
                    }
                });
            });
        });

        // Saves the place chosen by hand. It checks that each visible level has a choice, hides
        // itself and resolves the names to a city on a background thread. Back on the UI thread it
        // either saves and opens MainActivity or shows an error. Example: when the chosen
        // governorate has no delegation list, only country and governorate are needed and the
        // delegation passed on is null.
        saveManualButton.setOnClickListener(view -> {
            String selectedCountryFromDropdown = selectedCountry;
            // With the governorate section hidden, the country name doubles as the governorate, so
            // the lookup still receives three names.
            String selectedGovernorateFromDropdown = governorateInputLayout.getVisibility() == View.GONE
                    ? selectedCountryFromDropdown
                    : selectedGovernorate;
            String selectedDelegationFromDropdown = selectedDelegation;

            // Only visible levels are required: the governorate when its section shows, and the
            // delegation when both sections show.
            if (selectedCountryFromDropdown == null ||
                    (governorateInputLayout.getVisibility() == View.VISIBLE && selectedGovernorateFromDropdown == null) ||
                    (governorateInputLayout.getVisibility() == View.VISIBLE && delegationInputLayout.getVisibility() == View.VISIBLE && selectedDelegationFromDropdown == null)) {
                SnackbarHelper.INSTANCE.show(this, "يرجى اختيار جميع المستويات", Snackbar.LENGTH_LONG, SnackbarHelper.MessageType.ERROR);
                return;
            }
            // Hiding the save button prevents a second tap while the lookup runs. It is shown
            // again only when no city is found.
            saveManualButton.setVisibility(View.GONE);
            saveButtonAnimation(confirmLocationButton,"text_confirm");
            // This overload takes country, governorate and delegation names, while the confirm
            // path passes country, delegation and a list of languages.
            Executors.newSingleThreadExecutor().execute(() -> {
                SalatyDBManager.CityInfo matchingCityInfo = dbManager.getCityInfoByAnyLanguageNames(
                        selectedCountryFromDropdown,
                        selectedGovernorateFromDropdown,
                        selectedDelegationFromDropdown
                );
                runOnUiThread(() -> {
                    saveButtonAnimation(confirmLocationButton,"text_confirm");
                    if (matchingCityInfo != null) {
                        // Pass original selection names to saveSelection
                        saveSelection(matchingCityInfo, selectedCountryFromDropdown, selectedGovernorateFromDropdown, selectedDelegationFromDropdown);
                        Log.d("location", "User Selected (Manual), Retrieved, and Saved: " + matchingCityInfo.cityId);
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    } else {
                        Log.w("location", "Could not find city for user selection: " + selectedCountryFromDropdown + ", " + selectedGovernorateFromDropdown + ", " + selectedDelegationFromDropdown);
                        SnackbarHelper.INSTANCE.show(this, "لم يتم العثور على المدينة ضمن اختياراتك!", BaseTransientBottomBar.LENGTH_SHORT, SnackbarHelper.MessageType.ERROR);
                        // Showing the button again lets the user change a level and retry.
                        saveManualButton.setVisibility(View.VISIBLE);
                    }
                });
            });
        });
        // The array must hold at least 11 names. Names are paired with flags by position, so the
        // array's order must match the drawables listed here. The last entry, with the search
        // icon, is the other-country item.
        String[] countryNames = getResources().getStringArray(com.talralix.salaty.R.array.LocationText_Button);
        ArrayList<CountryItem> countryItems = new ArrayList<>();
        countryItems.add(new CountryItem(countryNames[0], com.talralix.salaty.R.drawable.flag_tunisia));
        countryItems.add(new CountryItem(countryNames[1], com.talralix.salaty.R.drawable.flag_algeria));
        countryItems.add(new CountryItem(countryNames[2], com.talralix.salaty.R.drawable.flag_egypte));
        countryItems.add(new CountryItem(countryNames[3], com.talralix.salaty.R.drawable.flag_oman));
        countryItems.add(new CountryItem(countryNames[4], com.talralix.salaty.R.drawable.flag_saudi));
        countryItems.add(new CountryItem(countryNames[5], com.talralix.salaty.R.drawable.flag_emirates));
        countryItems.add(new CountryItem(countryNames[6], com.talralix.salaty.R.drawable.flag_qatar));
        countryItems.add(new CountryItem(countryNames[7], com.talralix.salaty.R.drawable.flag_indonesia));
        countryItems.add(new CountryItem(countryNames[8], com.talralix.salaty.R.drawable.flag_usa));
        countryItems.add(new CountryItem(countryNames[9], com.talralix.salaty.R.drawable.flag_canada));
        countryItems.add(new CountryItem(countryNames[10], com.talralix.salaty.R.drawable.search_icon_18));

        CountryAdapter countryAdapter = new CountryAdapter(0, this, countryItems);
        countryDropdown.setAdapter(countryAdapter);
        countryDropdown.setText("", false); // Start empty
        // Choosing a country rebuilds the governorate list. Any delegation list from a previous
        // country is left as it was. The last item (other_country) opens the offline city search
        // instead and keeps the shown choice; its pick comes back in onActivityResult.
        countryDropdown.setOnItemClickListener((parent, view, position, id) -> {
            if (position == countryItems.size() - 1) {
                // Resetting the text undoes the dropdown's own update to the tapped item.
                // selectedCountry is null before any country is chosen, which leaves the field
                // empty.
                countryDropdown.setText(selectedCountry, false);
                startActivityForResult(new Intent(this, CitySearchActivity.class), 1002);
                return;
            }
             // The chosen name is stored before populateGovernorates, which compares it with the
             // localized country strings.
             selectedCountry = countryItems.get(position).name;
            populateGovernorates(selectedCountry);
        });

        // The offline notice is built by hand and added to the content root instead of being shown
        // through Snackbar.
        boolean isConnected2 = AppUtils.isNetworkAvailable(getApplicationContext());

        if (!isConnected2) {
            String str = getString(com.talralix.salaty.R.string.enable_internet_for_location);
            ViewGroup rootView = findViewById(android.R.id.content);

            // Removing any view that already carries the tag keeps at most one such notice in the
            // root.
            View existingSnackbar = rootView.findViewWithTag("bottom_snackbar");
            if (existingSnackbar != null) rootView.removeView(existingSnackbar);

            LayoutInflater inflater = LayoutInflater.from(this);
            View snackbarView = inflater.inflate(com.talralix.salaty.R.layout.layout_snackbar, rootView, false);
            snackbarView.setTag("bottom_snackbar");

            TextView text = snackbarView.findViewById(com.talralix.salaty.R.id.text_snackbar);
            text.setText(str);
            // Together these four calls let long text wrap over any number of lines instead of
            // being cut or ellipsized.
            text.setSingleLine(false);
            text.setHorizontallyScrolling(false);
            text.setEllipsize(null);
            text.setMaxLines(Integer.MAX_VALUE);

            ImageView icon = snackbarView.findViewById(com.talralix.salaty.R.id.icon_snackbar);
            icon.setImageResource(com.talralix.salaty.R.drawable.wifi_off);
            icon.setVisibility(View.VISIBLE);

            // Full width, wrapped height and BOTTOM gravity pin the notice to the bottom of the
            // content FrameLayout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            rootView.addView(snackbarView, params);

            // One SnackbarRunnable runs on a later main-loop pass, once the view is attached. A
            // second one, built with only the view and the root, runs 5000 ms later.
            snackbarView.post(new SnackbarRunnable(defaultFlag, snackbarView, rootView));
            new Handler(Looper.getMainLooper()).postDelayed(new SnackbarRunnable(snackbarView, rootView), 5000);
        }

        // When the first-install flag is false, detection starts at once. When it is true, the
        // stored place is shown without a location request, the spinner is hidden and the manual
        // dropdowns are pre-filled from app_prefs.
        if (!splash_screen.firstTimeInstall) {
            detectLocation();
        } else {
            LocaleSettings initialSettings = LocaleSettings.getInstance(this);
            initialSettings.loadSettings();
            SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
            // An absent code defaults to an empty string, which fails the two-letter check in
            // showDetectedLocation and gives the default emoji.
            String storedCountryCodeForFlag = prefs.getString("selected_countryCode", "");

            showDetectedLocation(initialSettings.countryDisplayName, initialSettings.cityDisplayName, storedCountryCodeForFlag);
            progressBar.setVisibility(View.GONE);
            preFillManualDropdowns(prefs);
        }
        // The callback is registered with this activity as its lifecycle owner, so it is removed
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 2));
    }

    /**
     * Stops updates and removes the pending runnable, clears the ad manager's state and drops the
     * reference to it, and closes the database helper, all before super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        stopLocationUpdates();
        if (adManager != null){
            adManager.state = null;
            adManager = null;
        }
        if (dbManager != null) {
            dbManager.closeDatabase();
        }
        super.onDestroy();
    }

    /**
     * Maps a governorate position to a delegation array for four countries: 24 positions for
     * Tunisia, 3 for Algeria, 34 for Indonesia and 7 for the Emirates. Any other country or
     * position leaves the array null. Example: Algeria position 5 has no case, so the delegation
     * section is hidden, selectedDelegation becomes null and saveManualButton does not require it.
     */
    public final void populateDelegations(int selectedPosition, String country) {
        String []delegations = null;
        int hintResId = defaultFlag;
        if(Objects.equals(country, getString(com.talralix.salaty.R.string.tunisia))) {
            hintResId = com.talralix.salaty.R.string.select_delegation;
            // Positions follow the order of the governorate array loaded in populateGovernorates.
            // Reordering either side pairs a governorate with the wrong list.
            switch (selectedPosition) {
                case  0 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.اريانة);
                case  1 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.القصرين);
                case  2 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.القيروان);
                case  3 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.الكاف);
                case  4 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.المنستير);
                case  5 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.المهدية);
                case  6 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.باجة);
                case  7 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.بنعروس);
                case  8 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.بنزرت);
                case  9 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.تطاوين);
                case 10 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.توزر);
                case 11 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.تونس);
                case 12 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.جندوبة);
                case 13 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.زغوان);
                case 14 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.سليانة);
                case 15 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.سوسة);
                case 16 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.سيديبوزيد);
                case 17 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.صفاقس);
                case 18 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.قابس);
                case 19 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.قبلي);
                case 20 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.قفصة);
                case 21 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.مدنين);
                case 22 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.منوبة);
                case 23 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.نابل);
            }

        }else if (Objects.equals(country, getString(com.talralix.salaty.R.string.algeria))) {
            hintResId = com.talralix.salaty.R.string.select_governorate;
            switch (selectedPosition) {
                case 0 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.الجزائر);
                case 1 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.الجلفة);
                case 2 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.أدرار);
            }

        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.indonesia))) {
            hintResId = com.talralix.salaty.R.string.select_city;
            switch (selectedPosition) {
                case 0 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.aceh);
                case 1 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sumatera_utara);
                case 2 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sumatera_barat);
                case 3 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.riau);
                case 4 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.kepulauan_riau);
                case 5 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.jambi);
                case 6 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.bengkulu);
                case 7 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sumatera_selatan);
                case 8 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.kepulauan_bangka_belitung);
                case 9 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.lampung);
                case 10 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.banten);
                case 11 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.jawa_barat);
                case 12 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.dki_jakarta);
                case 13 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.jawa_tengah);
                case 14 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.di_yogyakarta);
                case 15 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.jawa_timur);
                case 16 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.bali);
                case 17 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.nusa_tenggara_barat);
                case 18 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.nusa_tenggara_timur);
                case 19 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.kalimantan_barat);
                case 20 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.kalimantan_selatan);
                case 21 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.kalimantan_tengah);
                case 22 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.kalimantan_timur);
                case 23 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.kalimantan_utara);
                case 24 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.gorontalo);
                case 25 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sulawesi_selatan);
                case 26 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sulawesi_tenggara);
                case 27 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sulawesi_tengah);
                case 28 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sulawesi_utara);
                case 29 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sulawesi_barat);
                case 30 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.maluku);
                case 31 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.maluku_utara);
                case 32 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.papua);
                case 33 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.papua_barat);
            }

        } else if (Objects.equals(country, getString(com.talralix.salaty.R.string.united_arab_emirates))) {
            hintResId = com.talralix.salaty.R.string.select_city;
            switch (selectedPosition) {
                case 0 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.abu_dhabi_cities);
                case 1 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.dubai_cities);
                case 2 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.sharjah_cities);
                case 3 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.ajman_cities);
                case 4 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.umm_al_quwain_cities);
                case 5 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.ras_al_khaimah_cities);
                case 6 -> delegations = getResources().getStringArray(com.talralix.salaty.R.array.fujairah_cities);
            }

        }

        // An empty array is handled like a missing one and hides the section.
        if (delegations != null && delegations.length > 0) {
            delegationInputLayout.setVisibility(View.VISIBLE);
            delegationInputLayout.setHint(getString(hintResId));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this,
                    com.talralix.salaty.R.layout.dropdown_menu_popup_item,
                    delegations
            );
            delegationDropdown.setAdapter(adapter);
            // Each call builds a new adapter and listener, so position refers to the list shown
            // now.
            delegationDropdown.setOnItemClickListener((parent, view, position, id) -> {
                // Store the selection from the adapter.
                selectedDelegation = adapter.getItem(position);
            });
        } else {
            delegationInputLayout.setVisibility(View.GONE);
            selectedDelegation = null;
        }
    }

    /**
     * Restores the manual dropdowns from the names in app_prefs. The country is restored only when
     * it is non-empty and found in the country adapter; the governorate and delegation names are
     * then handed to a ViewUpdateRunnable posted after populateGovernorates. Otherwise every
     * choice, text, adapter and lower section is cleared.
     */
    public final void preFillManualDropdowns(SharedPreferences prefs) {
        String storedLocalizedCountryName = prefs.getString("selected_country_name", null);
        String storedLocalizedGovernorateName = prefs.getString("selected_governorate_name", null);
        String storedLocalizedDelegationName = prefs.getString("selected_delegation_name", null);
        Log.d("location", "preFillManualDropdowns: " + storedLocalizedCountryName + " " + storedLocalizedGovernorateName + " " + storedLocalizedDelegationName);
        int countryIndex = indexOfItem(countryDropdown, storedLocalizedCountryName);
        Log.d("location", "countryPos: " + countryIndex);
        if (storedLocalizedCountryName != null && !storedLocalizedCountryName.isEmpty() && countryIndex != -1) { // Check if it's a valid previous selection
            countryDropdown.setText(storedLocalizedCountryName, false);
            selectedCountry = storedLocalizedCountryName;

            populateGovernorates(selectedCountry);
            // populateGovernorates has just cleared the governorate and delegation choices. The
            // stored names therefore go to a runnable posted on the governorate view, which runs
            // after this method returns.
            governorateDropdown.post(new ViewUpdateRunnable(this, storedLocalizedGovernorateName, selectedCountry ,storedLocalizedDelegationName, 3));
        } else {
            selectedCountry = null;
            selectedGovernorate = null;
            selectedDelegation = null;
            countryDropdown.setText("", false);
            governorateDropdown.setText("", false);
            delegationDropdown.setText("", false);
            governorateDropdown.setAdapter(null);
            delegationDropdown.setAdapter(null);
            governorateInputLayout.setVisibility(View.GONE);
            delegationInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when locationListener delivers a reading. Stopping updates also removes the 30-second
     * runnable, so it does not fire after success.
     */
    public final void onLocationReceived(Location location) {
        // Stop further updates
        stopLocationUpdates();

        lastLatitude = location.getLatitude();
        double lon = location.getLongitude();
        String language = AppUtils.currentLanguage;

        // A new single-thread executor runs the coordinate work off the main thread, using the
        // latitude, longitude and language captured at this point.
        Executors.newSingleThreadExecutor().execute(new CoordinatesRunnable(this, lastLatitude, lon, language));
    }
}
