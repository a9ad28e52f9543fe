/*
 * Runs a search screen for mosques and cities, and saves the chosen mosque as the app's location.
 * onCreate wires the view binding, the result list and its ContentAdapter, the native ad banner,
 * and a set of input, click, focus and back-press listeners that call back into this activity. A
 * BillingManager instance gets a MosqueSearchListener, and a SalatyDBManager resolves names to
 * ids. When a mosque is picked, saveMosqueLocation backs up the current location and prayer
 * settings into "temp_restore_prefs". It then writes the new selection to "app_prefs", starts a
 * MasjidInfoTask for that mosque's id, and finally clears the default shared preferences.
 * onDestroy releases the native ads, the billing listener state, the binding and the database.
 */
package com.talralix.salaty.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.talralix.salaty.R;
import com.talralix.salaty.data.SalatyDBManager;

import java.util.ArrayList;

import unnamed.SearchEventListener;
import unnamed.AdapterHost;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.LocaleSettings;
import unnamed.SearchBindingFactory;
import unnamed.SearchBinding;
import unnamed.ContentAdapter;
import unnamed.MosqueSearchListener;
import unnamed.SearchClickListener;
import unnamed.CitySearchTask;
import unnamed.EditorActionListener;
import unnamed.BannerLoader;
import unnamed.BackPressCallback;
import unnamed.FocusListener;
import unnamed.AppUtils;
import unnamed.MosqueResult;
import unnamed.MasjidInfoTask;

public class searchActivity extends BaseActivity implements
        AdapterHost, SearchEventListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Each ad in this list is destroyed in onDestroy; the list is filled outside this file's code.
     */
    public final java.util.ArrayList<NativeAd> nativeAds = new java.util.ArrayList<>();
    public InputMethodManager inputMethodManager;
    public SearchBinding binding;
    public SalatyDBManager cityRepository;
    public ContentAdapter adapter;
    public BillingManager locationTracker;

    /**
     * Gives a 50 ms vibration when the last character of the text is a digit. For example, "Tunis
     * 2" vibrates, while "Tunis" and an empty string do not. On API 26 and later a one-shot
     * VibrationEffect at default amplitude is used, and below that the older millisecond overload.
     * Nothing happens when the device has no vibrator service or no vibrator.
     */
    public static void vibrateOnDigit(
            searchActivity activity,
            CharSequence text
    ) {
        if (text.length() > 0 &&
                Character.isDigit(text.charAt(text.length() - 1))) {
            Vibrator v = (Vibrator)
                    activity.getSystemService(Context.VIBRATOR_SERVICE);

            if (v != null && v.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(
                            50,
                            VibrationEffect.DEFAULT_AMPLITUDE
                    ));
                } else {
                    v.vibrate(50);
                }
            }
        }
    }



    @Override
    public final void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before setupAdBanner, which reads
        // binding.adContainer.
        binding = SearchBindingFactory.INSTANCE.bind(
                getLayoutInflater().inflate(R.layout.activity_search, null, false)
        );
        setContentView(binding.root);
        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        binding.resultsList.setLayoutManager(
                new LinearLayoutManager(this)
        );
        adapter = new ContentAdapter();
        // The adapter reports back through extra. It is set before the adapter is attached to the
        // list.
        adapter.extra = this;
        binding.resultsList.setAdapter(adapter);

        // The result may be null, so the listener is only attached when an instance is returned.
        locationTracker = BillingManager.getInstance(this);
        setupAdBanner();

        if (locationTracker != null)
            locationTracker.setListener(
                    new MosqueSearchListener(this)
            );

        // The same SearchClickListener class serves both the end icon (mode 1) and the clear
        // button (mode 0); the integer picks the behavior inside that class.
        binding.inputLayout.setEndIconOnClickListener(
                new SearchClickListener(this, 1)
        );

        binding.searchInput.setOnEditorActionListener(
                new EditorActionListener(this)
        );

        binding.searchInput.addTextChangedListener(
                new CitySearchTask(this, 1)
        );

        binding.searchInput.setOnFocusChangeListener(
                new FocusListener(this, 2)
        );

        binding.clearButton.setOnClickListener(
                new SearchClickListener(this, 0)
        );

        getOnBackPressedDispatcher()
                .addCallback(this, new BackPressCallback(this, 3));

        // The database manager is created last, so any callback that reaches saveMosqueLocation
        // before onCreate finishes would find cityRepository still null.
        cityRepository = new SalatyDBManager(this);
    }

    @Override
    public final void onDestroy() {
        for (NativeAd ad : nativeAds)
            ad.destroy();

        // Clearing state drops this activity's hold on the shared BillingManager instance before
        // the field itself is released.
        if (locationTracker != null) {
            locationTracker.state = null;
            locationTracker = null;
        }

        binding = null;
        if (cityRepository != null)
            cityRepository.closeDatabase();
        super.onDestroy();
    }

    /**
     * Takes the country, governorate and delegation names of the picked mosque plus its masjidId.
     * The order of steps matters: every setting the final clear() would erase is first copied into
     * "temp_restore_prefs". The new location is then written with commit() so it is on disk before
     * LocaleSettings reloads.
     */
    public final void saveMosqueLocation(MosqueResult data) {
        String country = data.country;
        String cityInfo = data.governorate;
        String delegationInfo = data.delegation;

        /* =====================================================
           BACK UP THE CURRENT SELECTION AND SETTINGS
           ===================================================== */

        getSharedPreferences(
                "first_install",
                Context.MODE_PRIVATE
        ).edit()
                .putBoolean("My_PREFS_FIRST_TIME_INSTALL", true)
                .apply();

        PreferenceManager
                .getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("home_button_pressed", false)
                .apply();

        SharedPreferences userPrefs =
                PreferenceManager.getDefaultSharedPreferences(this);

        // Backup keys mostly carry a "backup_" prefix. The calendar flags, IkamaFull-pref and
        // list_preference_key keep their own key names inside the backup file.
        SharedPreferences temp =
                getSharedPreferences("temp_restore_prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor tempEditor = temp.edit();

        SharedPreferences appPrefs =
                getSharedPreferences(
                        "app_prefs",
                        Context.MODE_PRIVATE
                );

        tempEditor.putString(
                "backup_selected_country_name",
                appPrefs.getString("selected_country_name", "")
        );
        tempEditor.putString(
                "backup_selected_governorate_name",
                appPrefs.getString("selected_governorate_name", "")
        );
        tempEditor.putString(
                "backup_selected_delegation_name",
                appPrefs.getString("selected_delegation_name", "")
        );
        tempEditor.putString(
                "backup_selected_city_name",
                appPrefs.getString("selected_city_name", "")
        );

        tempEditor.putString(
                "backup_selected_countryCode",
                appPrefs.getString("selected_countryCode", "")
        );
        // Ids default to -1 and names to an empty string when no location was chosen before.
        tempEditor.putInt(
                "backup_selected_cityId",
                appPrefs.getInt("selected_cityId", -1)
        );
        tempEditor.putInt(
                "backup_selected_delegationId",
                appPrefs.getInt("selected_delegationId", -1)
        );
        tempEditor.putInt(
                "backup_selected_governorateId",
                appPrefs.getInt("selected_governorateId", -1)
        );

        tempEditor.putBoolean(
                "cal_pref_csv_meteo",
                userPrefs.getBoolean("cal_pref_csv_meteo", true)
        );
        tempEditor.putBoolean(
                "cal_pref_csv_AffRel",
                userPrefs.getBoolean("cal_pref_csv_AffRel", false)
        );
        tempEditor.putBoolean(
                "cal_pref_table",
                userPrefs.getBoolean("cal_pref_table", false)
        );

        tempEditor.putBoolean(
                "IkamaFull-pref",
                userPrefs.getBoolean("IkamaFull-pref", true)
        );

        tempEditor.putString(
                "list_preference_key",
                userPrefs.getString("list_preference_key", "2")
        );

        tempEditor.putString(
                "backup_moazen_pref_list",
                userPrefs.getString("Moazen_pref_list", "1")
        );

        // Each prayer's offset is read from its own preferences file, with defaults of "30" for
        // sobh, "15" for dhohr, "10" for asr, "10" for maghreb and "15" for isha.
        tempEditor.putString(
                "backup_sobh_ikama",
                getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE)
                        .getString("sobh", "30")
        );
        tempEditor.putString(
                "backup_dhohr_ikama",
                getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE)
                        .getString("dhohr", "15")
        );
        tempEditor.putString(
                "backup_asr_ikama",
                getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE)
                        .getString("asr", "10")
        );
        tempEditor.putString(
                "backup_magreb_ikama",
                getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE)
                        .getString("maghreb", "10")
        );
        tempEditor.putString(
                "backup_isha_ikama",
                getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE)
                        .getString("isha", "15")
        );

        tempEditor.putBoolean(
                "IkamaFull-pref",
                userPrefs.getBoolean("IkamaFull-pref", false)
        );

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the backup is readable even before the write finishes.
        tempEditor.apply();

        Log.d(
                "searchActivity",
                "Saving mosque location → " + country +
                        " | " + cityInfo +
                        " | " + delegationInfo
        );

        /* =====================================================
           DATABASE-DRIVEN SELECTION
           ===================================================== */

        SalatyDBManager.CityInfo cityInfoDb =
                cityRepository.findCityByName(delegationInfo, country);

        SharedPreferences locationPrefs =
                getSharedPreferences(
                        "app_prefs",
                        Context.MODE_PRIVATE
                );

        SharedPreferences.Editor editor = locationPrefs.edit();

        // On a match, a null delegation or governorate id is stored as -1 and a null country code
        // as "". This keeps the int and string keys always present.
        if (cityInfoDb != null) {
            editor.putInt("selected_cityId", cityInfoDb.cityId);

            editor.putInt(
                    "selected_delegationId",
                    cityInfoDb.delegationId != null
                            ? cityInfoDb.delegationId
                            : -1
            );

            editor.putInt(
                    "selected_governorateId",
                    cityInfoDb.governmentId != null
                            ? cityInfoDb.governmentId
                            : -1
            );

            editor.putString(
                    "selected_countryCode",
                    cityInfoDb.countryCode != null
                            ? cityInfoDb.countryCode
                            : ""
            );

            Log.d(
                    "searchActivity",
                    "✅ DB match → cityId=" + cityInfoDb.cityId +
                            " delId=" + cityInfoDb.delegationId +
                            " govId=" + cityInfoDb.governmentId +
                            " code=" + cityInfoDb.countryCode
            );
        } else {
            // With no match, all three ids become -1 and only the country code is resolved, from
            // the country name alone.
            editor.putInt("selected_cityId", -1);
            editor.putInt("selected_delegationId", -1);
            editor.putInt("selected_governorateId", -1);

            String countryCode =
                    cityRepository.getCountryCode(country);
            editor.putString(
                    "selected_countryCode",
                    countryCode != null ? countryCode : ""
            );

            Log.w(
                    "searchActivity",
                    "⚠️ No DB match for delegation: " +
                            delegationInfo + " in " + country
            );
        }

        /* =====================================================
           DISPLAY NAMES
           ===================================================== */

        editor.putString("selected_country_name", country);
        editor.putString("selected_governorate_name", cityInfo);
        editor.putString("selected_delegation_name", delegationInfo);
        // The city name slot receives the delegation name, the same value stored as the delegation
        // name on the line above.
        editor.putString("selected_city_name", delegationInfo);

        // commit() writes synchronously, so the new location is saved before loadSettings runs on
        // the next line.
        editor.commit();

        LocaleSettings.getInstance(this).loadSettings();

        // The server base comes from the "salaty.server" system property, falling back to a
        // built-in default. The mosque id is appended as the id query parameter; for example,
        // masjidId 42 gives ".../api_get_masjid_info_by_id?id=42".
        String prayerApiUrl =
                System.getProperty("salaty.server", "https://prayer-times.example")
                        + "/online/api/api_get_masjid_info_by_id?id="
                        + data.masjidId;

        new MasjidInfoTask(this, prayerApiUrl).execute();

        SharedPreferences restorePrefs =
                getSharedPreferences("Default", MODE_PRIVATE);

        // The theme, color, first-prayer name and hijri values are read with defaults and written
        // back to their own preference files. Those files are separate from the default
        // preferences cleared below.
        int theme = restorePrefs.getInt("themeUser", 0);

        SharedPreferences colorPrefs =
                getSharedPreferences("#B35A79BA", MODE_PRIVATE);

        int color =
                colorPrefs.getInt(
                        "colorUser",
                        getColor(R.color.colorPrimary)
                );

        SharedPreferences sobihPrefs =
                getSharedPreferences("الصبح", MODE_PRIVATE);

        String sobihName =
                sobihPrefs.getString("sobih_name_user", "الصبح");

        SharedPreferences hijriPrefs =
                getSharedPreferences("MyPrefsHijriUser", MODE_PRIVATE);

        String hijri =
                hijriPrefs.getString("hijriUser", "0");

        restorePrefs.edit()
                .putInt("themeUser", theme)
                .apply();

        colorPrefs.edit()
                .putInt("colorUser", color)
                .apply();

        sobihPrefs.edit()
                .putString("sobih_name_user", sobihName)
                .apply();

        hijriPrefs.edit()
                .putString("hijriUser", hijri)
                .apply();

        // Clearing the default preferences also removes the home_button_pressed value written
        // earlier in this method and every user preference backed up above. Those values survive
        // only in "temp_restore_prefs".
        PreferenceManager
                .getDefaultSharedPreferences(this)
                .edit()
                .clear()
                .apply();
    }
    /**
     * Hides the list, progress, message and retry views, then empties the adapter. The count is
     * taken before clear() so the removal notice covers every old row; for example, 5 items give
     * notifyItemRangeRemoved(0, 5). With an empty list no notification is sent.
     */
    public final void clearSearchResults() {
        binding.resultsList.setVisibility(View.GONE);
        binding.progressView.setVisibility(View.GONE);
        binding.messageView.setVisibility(View.GONE);
        binding.retryButton.setVisibility(View.GONE);

        ArrayList items = (ArrayList) adapter.items;
        if (!items.isEmpty()) {
            int itemCount = items.size();
            items.clear();
            adapter.notifyItemRangeRemoved(0, itemCount);
        }
    }

    /**
     * The retry button appears only when the message equals the no_internet string exactly; any
     * other message shows text alone.
     */
    public final void showError(String message) {
        clearSearchResults();
        binding.messageView.setText(message);
        binding.messageView.setVisibility(View.VISIBLE);
        if (message.equals(getString(R.string.no_internet))) {
            binding.retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The native ad loads only for users who are not ad-free and have a network connection. In
     * every other case the container is hidden so it takes no space.
     */
    public final void setupAdBanner() {
        FrameLayout adContainer = binding.adContainer;

        boolean adFree = BillingManager.isAdFree(this);
        boolean networkAvailable = AppUtils.isNetworkAvailable(this);
        if (!adFree && networkAvailable) {

            adContainer.setVisibility(View.VISIBLE);
            BannerLoader.loadNativeAd(
                    this,
                    adContainer,
                    getString(R.string.native_ad_unit_id)
            );
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }


}
