package com.talralix.salaty.ui.main;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talralix.salaty.R;
import com.talralix.salaty.receiver.StartActivityOnBootReceiver;
import com.talralix.salaty.service.NotificationService;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

import unnamed.ActionTarget;
import unnamed.ActivityDelegate;
import unnamed.ActivityHelper;
import unnamed.AdLoadRequest;
import unnamed.AdRequestBuilder;
import unnamed.AlarmClickListener;
import unnamed.AlarmIconSetter;
import unnamed.AppOpenAdManager;
import unnamed.AppUtils;
import unnamed.AppZoneRulesInitializer;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ClickListener;
import unnamed.ClipCompat;
import unnamed.ConfigListener;
import unnamed.ConstraintLayoutParams;
import unnamed.DateNavigationClickListener;
import unnamed.DrawerToggle;
import unnamed.ErrorInfo;
import unnamed.ErrorReporter;
import unnamed.FragmentManager;
import unnamed.FragmentTransaction;
import unnamed.InsetsCompat;
import unnamed.InterstitialLoadCallback;
import unnamed.InterstitialLoader;
import unnamed.LocaleSettings;
import unnamed.MainActionListener;
import unnamed.MainActivityTask;
import unnamed.MainActivityTask2;
import unnamed.NavigationClickListener;
import unnamed.OverlayLogoFragment;
import unnamed.ParcelWriter;
import unnamed.RewardedAdManager;
import unnamed.RewardedLoadCallback;
import unnamed.ShutdownTask;
import unnamed.ThreeTenInit;
import unnamed.ViewUpdateRunnable;

public class MainActivity extends unnamed.BaseActivity implements unnamed.ConfigListener {

    /**
     * These are static, so they are shared by all instances and outlive activity recreation for as
     * long as the process lives.
     */
    public static boolean sobihAlarmActive, dhorAlarmActive, jumuaAlarmActive, aserAlarmActive, maghrebAlarmActive, ishaAlarmActive;
    public static boolean isRefreshing;
    public static boolean initialized;
    public static boolean isSubscribed = false;
    /**
     * These are boxed Booleans and stay null until onCreate assigns them. Code that unboxes them
     * before that throws NullPointerException.
     */
    public static Boolean
            isSobhTimeSet, imsaakEnabled, imsaakUserPref, athkarEnabled, joumou3aEnabled,
            dhohrAthanEnabled, syncDhohrOption, asrKeyEnabled, maghrebKeyEnabled, ishaKeyEnabled,
            asrIkamaEnabled, joumou3aModeOne, hasNextFridayTimes, intervalSeconds,
            ishaUseMaghrebOffset;
    public static int imsaakTime, primaryColor, dhohrAsrDelay, jumuaAsrDelay;
    public static NavigationView navigationView;
    public static boolean adFree = false, addHourOffset, isGulfCountry;
    public static Locale locale;
    public static TimeZone timeZone;
    public static Calendar calendar;
    public static String prayerTimesSource;

    public static Boolean calPrefApp;
    public static Boolean calPrefCsvMeteo;
    public static Boolean calPrefCsvAffRel;
    public static Boolean calPrefTable;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread.
     */
    public final android.os.Handler handler = new android.os.Handler();
    /**
     * The Timer's thread starts when the activity is constructed, before onCreate schedules
     * anything.
     */
    public final java.util.Timer startWorkTimer = new java.util.Timer("Start Work");
    public StartActivityOnBootReceiver bootReceiver;
    /**
     * The literals "city", "delegation" and the like act as "nothing selected" markers. The title
     * and menu logic below compares against them by value.
     */
    public String cityFolder, country = "country", government = "government", delegation = "delegation", city = "city";
    public String countryCode = "null";
    public Calendar calendar2;
    public boolean isReceiverRegistered = false;
    public androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public String countryFolder, governmentFolder, delegationFolder, countryFolderEn, governmentFolderEn, area, cityFolderEn, langCode;
    public android.widget.ImageButton
            homeButton, themeButton, qiblaButton, azkarButton, settingButton;
    public android.widget.TextView
            mosqueNameView, homeLabel, themeLabel, qiblaLabel, azkarLabel, settingLabel;
    public androidx.constraintlayout.widget.ConstraintLayout mainLayout;
    public boolean moreScreenOpen = false, contentHidden = false;
    public BillingManager mBillingManager;
    public Locale appLocale;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // With readAgain true, the XML defaults are re-read on every launch. Only keys that have
        // no stored value yet are filled, so user choices are kept.
        PreferenceManager.setDefaultValues(this, R.xml.root_preferences, true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        SharedPreferences themePrefs = getSharedPreferences("app_theme_prefs", MODE_PRIVATE);
        String savedTheme = themePrefs.getString("selected_theme", "islamic_green");

        int themeResId;
        switch (savedTheme) {
            case "royal_lapis":
                themeResId = R.style.Theme_RoyalLapis;
                break;
            case "golden_sand":
                themeResId = R.style.Theme_GoldenSand;
                break;
            case "night_dark":
                themeResId = R.style.Theme_NightDark;
                break;
            case "islamic_green":
            default:
                themeResId = R.style.Theme_IslamicGreen;
                break;
        }
        // The theme must be set before super.onCreate and setContentView. Otherwise views and the
        // later resolveAttribute calls (archDrawableRes, colorPrimary) would use the manifest
        // theme. An unknown saved value falls back to Islamic Green.
        setTheme(themeResId);

        super.onCreate(savedInstanceState);
        Log.d("DEBUG_LANG", getString(R.string.nextPrayerTimeText));

        FirebaseAnalytics.getInstance(this);
        mBillingManager = BillingManager.getInstance(this);
        unnamed.BannerLoader.init(this);

        com.facebook.ads.AudienceNetworkAds.initialize(this);

        adFree = BillingManager.isAdFree(this);

        boolean isOnline = AppUtils.isNetworkAvailable(this);

        // Ads are only requested when the user is not ad-free and a network is available at
        // creation time. Neither condition is rechecked later in onCreate.
        if (!adFree && isOnline) {

            new unnamed.AppOpenAdManager(getApplication(), mBillingManager);

            Context context = getApplicationContext();
            String adUnitId = getString(R.string.Rewarded_Ad);

            // The loading flag is set before the request starts, so a second instance created
            // while the load is in flight does not start another request.
            if (RewardedAdManager.rewardedAd == null && !RewardedAdManager.isLoading) {
                RewardedAdManager.isLoading = true;
                AdRequestBuilder requestBuilder = new AdRequestBuilder(0);
                ErrorInfo.load(context, adUnitId, new AdLoadRequest(requestBuilder), new RewardedLoadCallback());
            } else {
                android.util.Log.d("AdManager", "Ad already loaded or loading in progress");
            }

            String adUnitIdInterstitial = getString(R.string.Interstitial_Ads);

            if (unnamed.BannerLoader.interstitialAd == null) {
                AdRequestBuilder requestBuilder = new AdRequestBuilder(0);
                InterstitialLoader.load(
                        this,
                        adUnitIdInterstitial,
                        new AdLoadRequest(requestBuilder),
                        new InterstitialLoadCallback(this, 1, adUnitIdInterstitial)
                );
            }
        }

        // getAndSet(true) lets only the first instance in the process install the zone-rules
        // initializer. ThreeTenBP accepts an initializer only once and throws
        // IllegalStateException on a second call, so a recreated activity must skip this.
        if (!ThreeTenInit.initialized.getAndSet(true)) {
            org.threeten.bp.zone.ZoneRulesInitializer.setInitializer(
                    new AppZoneRulesInitializer(this)
            );
        }
        net.time4j.android.ApplicationStarter.initialize(this, true);

        Intent launchIntent = getIntent();
        int f = launchIntent.getFlags();
        if ( (f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 ) {
            Log.d("MainActivity", "The activity was started from the BOOT_COMPLETED broadcast");
        }

        SharedPreferences preferences = getSharedPreferences("نوعية الجهاز", MODE_PRIVATE);
        String deviceType = preferences.getString("My_PREFS_DEVICE_TYPE", "نوعية الجهاز");

        langCode = AppUtils.getSavedLanguage(this);
        Log.d("MainActivity", "langCode: " + langCode);

        setContentView(R.layout.activity_main);

        CircularProgressIndicator circularProgress = findViewById(R.id.countdown_progress_ring);
        if (circularProgress != null) {
            circularProgress.setProgress(100);
        }

        mBillingManager.setListener(new ActionTarget(this, 5));
        updateSubscriptionUi();

        ImageView archBg = findViewById(R.id.arch_bg_decoration);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.archDrawableRes, typedValue, true);

        int archResId = typedValue.resourceId;
        // A resourceId of 0 means the theme gives no arch drawable, and the layout's image is
        // kept.
        if (archResId != 0) {
            archBg.setImageResource(archResId);
        }

        // Apply edge-to-edge insets
        View view = findViewById(R.id.main_layout);

        ErrorReporter insetsListener = new ErrorReporter(14);
        WeakHashMap<?, ?> viewRegistry = ClipCompat.viewRegistry;
        InsetsCompat.setOnApplyWindowInsetsListener(view, insetsListener);

        // The layout direction comes from the saved app language, not the system locale. The
        // drawer below gets the same direction.
        if (AppUtils.isRtl(langCode)) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        appLocale = AppUtils.getLocale(this);

        Intent intent = getIntent();

        handleClickAction(intent);

        TextView nextPrayerTimer = findViewById(R.id.nextPrayerTimer);

        // isReceiverRegistered is an instance field that starts false. The guard only stops a
        // second registration within this activity instance.
        if (!isReceiverRegistered) {

            bootReceiver = new StartActivityOnBootReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);

            // Add other actions you want to listen for
            filter.addAction(Intent.ACTION_REBOOT);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

            registerReceiver(bootReceiver, filter);
            isReceiverRegistered = true;
        }

        LocaleSettings settings = LocaleSettings.getInstance(this);
        settings.loadSettings();

        countryCode = settings.selectedCountryCode;

        country = settings.countryDisplayName;
        government = settings.governorateDisplayName;
        delegation = settings.delegationDisplayName;
        city = settings.cityDisplayName;

        timeZone = settings.timeZone;
        locale = settings.locale;
        // The calendar uses the time zone and locale from the saved location, not the device
        // defaults.
        calendar = Calendar.getInstance(timeZone, locale);

        android.util.Log.d(
                "MainActivity",
                "Loaded → " + country + " | "
                        + government + " | "
                        + delegation + " | "
                        + city
        );

        countryFolder = settings.countryName != null
                ? settings.countryName
                : "country";

        governmentFolder = settings.governorateName != null
                ? settings.governorateName
                : "government";

        delegationFolder = settings.delegationName != null
                ? settings.delegationName
                : "delegation";

        cityFolder = settings.cityName != null
                ? settings.cityName
                : "city";

        countryFolderEn = settings.countryNameFallback != null
                ? settings.countryNameFallback
                : "country";

        governmentFolderEn = settings.governorateNameFallback != null
                ? settings.governorateNameFallback
                : "government";

        area = settings.delegationNameFallback != null
                ? settings.delegationNameFallback
                : "delegation";

        cityFolderEn = settings.cityNameFallback != null
                ? settings.cityNameFallback
                : "city";

        Log.d("MainActivity", "countryCode: " + countryCode);
        Log.d("MainActivity", "country: " + country);
        Log.d("MainActivity", "government: " + government);
        Log.d("MainActivity", "delegation: " + delegation);
        Log.d("MainActivity", "city: " + city);

        Log.d("MainActivity", "countryFolder: " + countryFolder);
        Log.d("MainActivity", "governmentFolder: " + governmentFolder);
        Log.d("MainActivity", "delegationFolder: " + delegationFolder);
        Log.d("MainActivity", "cityFolder: " + cityFolder);

        Log.d("MainActivity", "countryFolderEn: " + countryFolderEn);
        Log.d("MainActivity", "governmentFolderEn: " + governmentFolderEn);
        Log.d("MainActivity", "delegationFolderEn: " + area);
        Log.d("MainActivity", "cityFolderEn: " + cityFolderEn);

// Get the timezone offset in hours
        int offsetHours = timeZone.getOffset(System.currentTimeMillis()) / (1000 * 60 * 60);

// Format gmtOffset and utcOffset correctly
        String gmtOffset = String.format(Locale.US, "GMT%+d", offsetHours);  // e.g., GMT+3 for +3 and GMT-3 for -3
        String utcOffset = String.format(Locale.US, "UTC%+d", offsetHours); // e.g., UTC+3 for +3 and UTC-3 for -3

        Log.d("MainActivity", "timezone ID: " + timeZone.getID());
        Log.d("MainActivity", "gmtOffset: " + gmtOffset);
        Log.d("MainActivity", "utcOffset: " + utcOffset);
        Log.d("MainActivity", "timezoneDST: " + timeZone.inDaylightTime(new Date()));
        Log.d("MainActivity", "locale: " + locale.toLanguageTag());

        // Countries that get the 12-hour defaults (ISO codes)
        List<String> gulfCountries = Arrays.asList("SA", "AE", "KW", "OM", "QA", "BH", "EG");

        // Check if the location defaults were already applied
        boolean isSettingsApplied = prefs.getBoolean("is_location_defaults_set", false);

        // The defaults and the "is_location_defaults_set" flag go through the same editor and are
        // applied together. After that the block never runs again and never overwrites user
        // changes. A null countryCode skips the block without setting the flag, so it is retried
        // on the next launch.
        if (!isSettingsApplied && countryCode != null) {

            Log.d("MainActivity", "⚙️ First time setup: Applying default settings for " + countryCode);
            // This list decides the 12-hour defaults and also includes "EG". The code is compared
            // after upper-casing.
            isGulfCountry = gulfCountries.contains(countryCode.toUpperCase());

            if (isGulfCountry) {
                // --- CASE: GULF COUNTRY -> 12-HOUR FORMAT ---
                Log.d("MainActivity", "📍 Gulf Country Detected (" + countryCode + ") -> Applying 12h format & Fajr naming.");

                // Set 12-hour format ("1")
                editor.putString("list_preference_key", "1");

                // Enable 12-hour UI switches
                editor.putBoolean("morning_evening_pref", true);

                // Enable Jumua/Dhohr sync
                editor.putBoolean("syncJumuaDhohrOption", true);
                editor.putBoolean("syncNextJumuaDhohrOption", true);

                // Rename "Sobih" to "Fajr" in internal SharedPreferences
                SharedPreferences sobhPrefs = getSharedPreferences("الصبح", MODE_PRIVATE);
                SharedPreferences.Editor sobhEditor = sobhPrefs.edit();
                sobhEditor.putString("sobih_name", getString(R.string.fajer_name));
                sobhEditor.apply();

            } else {
                // --- CASE: NON-GULF COUNTRY -> 24-HOUR FORMAT ---
                Log.d("MainActivity", "📍 Non-Gulf Country Detected (" + countryCode + ") -> Applying 24h format.");

                // Set 24-hour format ("2")
                editor.putString("list_preference_key", "2");

                // Disable 12-hour UI switches
                editor.putBoolean("morning_evening_pref", false);
            }

            // Mark setup as done so it doesn't run again
            editor.putBoolean("is_location_defaults_set", true);
            editor.apply();

        } else {
            Log.d("MainActivity", "⚙️ User settings preserved (Defaults already applied previously).");
        }

        boolean notificationPref = prefs.getBoolean("notification_pref_user", true);
        // A result of 0 means granted. The service is only started when permission is already held
        // and the user preference is on. After a fresh request it is not started here.
        boolean hasPermission = ParcelWriter.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0;

        if (!hasPermission) {
            // 1001 identifies this request when the permission result comes back.
            ActivityHelper.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
        } else {
            if (notificationPref) {
                // serviceRunning prevents a second start when the service is already up.
                if (!NotificationService.serviceRunning.get()) {
                    Log.d("PermissionCheck", "Starting NotificationService...");
                    NotificationService.startServiceSafely(this);
                } else {
                    Log.d("PermissionCheck", "NotificationService already running.");
                }
            } else {
                Log.d("PermissionCheck", "Notifications disabled by user, service will not start.");
            }
        }

        initialized = true;
        isRefreshing = false;

        // This flag, read from "MY_PREFS_SEARCH_MASJID", switches the screen to masjid mode. It
        // also decides the theme button, the Hijri date click and the header text.
        isSubscribed = prefs.getBoolean("MY_PREFS_SEARCH_MASJID", false);

        Log.d("MainActivity", "searchMasjid == " + isSubscribed);

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true);
        primaryColor = tv.data;

        // "1" is the 12-hour format written above. The fallback "2" makes a missing value count as
        // 24-hour.
        isSobhTimeSet = "1".equals(prefs.getString("list_preference_key", "2"));

        mainLayout = findViewById(R.id.main_layout);

        ImageView backgroundImage = findViewById(R.id.backgroundImage);
        ImageView resetUser = findViewById(R.id.resetUser);

        resetUser.setOnClickListener(new ClickListener(this, 3, prefs));

        SharedPreferences alarmPrefs = getSharedPreferences("alarm_prefs", MODE_PRIVATE);

        Log.d("alarmAthan", "issobihAlarmActive is " + sobihAlarmActive);
        Log.d("alarmAthan", "isdhorAlarmActive is " + dhorAlarmActive);
        Log.d("alarmAthan", "isjumuaAlarmActive is " + jumuaAlarmActive);
        Log.d("alarmAthan", "isaserlarmActive is " + aserAlarmActive);
        Log.d("alarmAthan", "ismaghrebAlarmActive is " + maghrebAlarmActive);
        Log.d("alarmAthan", "isishaAlarmActive is " + ishaAlarmActive);

        // Retrieve alarm settings
        HashMap<String, String> alarmStates = new HashMap<>();
        // A missing alarm entry counts as "SOUND", so a fresh install shows every prayer with
        // sound.
        alarmStates.put("sobih_alarm", alarmPrefs.getString("sobih_alarm", "SOUND"));
        alarmStates.put("dhor_alarm", alarmPrefs.getString("dhor_alarm", "SOUND"));
        alarmStates.put("jumua_alarm", alarmPrefs.getString("jumua_alarm", "SOUND"));
        alarmStates.put("aser_alarm", alarmPrefs.getString("aser_alarm", "SOUND"));
        alarmStates.put("maghreb_alarm", alarmPrefs.getString("maghreb_alarm", "SOUND"));
        alarmStates.put("isha_alarm", alarmPrefs.getString("isha_alarm", "SOUND"));

        // Log alarm settings
        for (Map.Entry<String, String> entry : alarmStates.entrySet()) {
            Log.d("alarmAthan", entry.getKey() + " is " + entry.getValue());
        }

        // Initialize UI components
        ImageButton sobihAlarmButton = findViewById(R.id.sobihAlarm);
        ImageButton dhorAlarmButton = findViewById(R.id.dhorAlarm);
        ImageButton jumuaAlarmButton = findViewById(R.id.jumuaAlarm);
        ImageButton aserAlarmButton = findViewById(R.id.aserAlarm);
        ImageButton magrebAlarmButton = findViewById(R.id.magrebAlarm);
        ImageButton ishaAlarmButton = findViewById(R.id.ishaAlarm);

        // Sets a button's image from its alarm state
        AlarmIconSetter alarmImageSetter = new AlarmIconSetter();

        // Set initial images for buttons
        alarmImageSetter.accept(sobihAlarmButton, alarmStates.get("sobih_alarm"));
        alarmImageSetter.accept(dhorAlarmButton, alarmStates.get("dhor_alarm"));
        alarmImageSetter.accept(jumuaAlarmButton, alarmStates.get("jumua_alarm"));
        alarmImageSetter.accept(aserAlarmButton, alarmStates.get("aser_alarm"));
        alarmImageSetter.accept(magrebAlarmButton, alarmStates.get("maghreb_alarm"));
        alarmImageSetter.accept(ishaAlarmButton, alarmStates.get("isha_alarm"));

        // Map buttons to their respective alarm keys
        HashMap<ImageButton, String> buttonToAlarmKey = new HashMap<>();
        buttonToAlarmKey.put(sobihAlarmButton, "sobih_alarm");
        buttonToAlarmKey.put(dhorAlarmButton, "dhor_alarm");
        buttonToAlarmKey.put(jumuaAlarmButton, "jumua_alarm");
        buttonToAlarmKey.put(aserAlarmButton, "aser_alarm");
        buttonToAlarmKey.put(magrebAlarmButton, "maghreb_alarm");
        buttonToAlarmKey.put(ishaAlarmButton, "isha_alarm");

        // Set click listener for alarm buttons
        View.OnClickListener alarmClickListener =
                new AlarmClickListener(this, buttonToAlarmKey, alarmStates, alarmImageSetter, alarmPrefs);

// Apply listeners to buttons
        sobihAlarmButton.setOnClickListener(alarmClickListener);
        dhorAlarmButton.setOnClickListener(alarmClickListener);
        jumuaAlarmButton.setOnClickListener(alarmClickListener);
        aserAlarmButton.setOnClickListener(alarmClickListener);
        magrebAlarmButton.setOnClickListener(alarmClickListener);
        ishaAlarmButton.setOnClickListener(alarmClickListener);

        themeButton = findViewById(R.id.theme_button);
        LinearLayout linearLayout_qibla = findViewById(R.id.linearLayout_qibla);
        qiblaButton = findViewById(R.id.qibla_button);
        homeButton = findViewById(R.id.home_button);
        LinearLayout linearLayout_home = findViewById(R.id.linearLayout_home);
        LinearLayout linearLayout_azkar = findViewById(R.id.linearLayout_azkar);
        azkarButton = findViewById(R.id.azkar_button);

        LinearLayout linearLayout_setting = findViewById(R.id.linearLayout_setting);
        settingButton = findViewById(R.id.setting_button);

        // Get TextView for labeling the setting button
        settingLabel = findViewById(R.id.txt_setting_button);

        // Get TextView for labeling the azkar button
        azkarLabel = findViewById(R.id.txt_azkar_button);

        // Get TextView for labeling the home button
        homeLabel = findViewById(R.id.txt_home_button);

        // Get TextView for labeling the qibla button
        qiblaLabel = findViewById(R.id.txt_qibla_button);

        // Get TextView for labeling the theme button
        themeLabel = findViewById(R.id.txt_theme_button);

        // The last argument selects the tab: 1 Qibla, 2 Home, 3 Azkar, 4 Settings, and 0 for the
        // theme listener below. Both the icon and its row are wired, so either can be tapped.
        NavigationClickListener navigationClickListener = new NavigationClickListener(this,
                themeButton,
                qiblaButton,
                homeButton,
                azkarButton,
                settingButton,
                qiblaLabel,
                settingLabel,
                azkarLabel,
                homeLabel,
                themeLabel,
                1);

        // Apply click listener to the Qibla button
        qiblaButton.setOnClickListener(navigationClickListener);
        linearLayout_qibla.setOnClickListener(navigationClickListener);

        navigationClickListener = new NavigationClickListener(this,
                themeButton,
                qiblaButton,
                homeButton,
                azkarButton,
                settingButton,
                qiblaLabel,
                settingLabel,
                azkarLabel,
                homeLabel,
                themeLabel,
                2);

        // Apply click listener to the Home button
        homeButton.setOnClickListener(navigationClickListener);
        linearLayout_home.setOnClickListener(navigationClickListener);

        navigationClickListener = new NavigationClickListener(this,
                themeButton,
                qiblaButton,
                homeButton,
                azkarButton,
                settingButton,
                qiblaLabel,
                settingLabel,
                azkarLabel,
                homeLabel,
                themeLabel,
                3);

        // Apply click listener to the Azkar button
        azkarButton.setOnClickListener(navigationClickListener);
        linearLayout_azkar.setOnClickListener(navigationClickListener);

        navigationClickListener = new NavigationClickListener(this,
                themeButton,
                qiblaButton,
                homeButton,
                azkarButton,
                settingButton,
                qiblaLabel,
                settingLabel,
                azkarLabel,
                homeLabel,
                themeLabel,
                4);

        // Apply click listener to the Setting button
        settingButton.setOnClickListener(navigationClickListener);
        linearLayout_setting.setOnClickListener(navigationClickListener);

        // Initialize the DrawerLayout
        drawerLayout = findViewById(R.id.drawer_layout);

        if (drawerLayout != null) {
            int layoutDirection =
                     AppUtils.isRtl(langCode)
                            ? View.LAYOUT_DIRECTION_RTL
                            : View.LAYOUT_DIRECTION_LTR;
            drawerLayout.setLayoutDirection(layoutDirection);
        }

        DrawerToggle toggle = new DrawerToggle(this, this, drawerLayout);
        drawerLayout.a(toggle);
        // This local drawerLayout shadows the field and refers to the toggle's layout.
        DrawerLayout drawerLayout = toggle.drawerLayout;
        View navigationMenuView = drawerLayout.e(8388611);

        // Position 1.0 shows the toggle in its open state and 0.0 in its closed state. It must
        // match the drawer's state at start-up.
        if (navigationMenuView != null ? DrawerLayout.k(navigationMenuView) : false) {
            toggle.setPosition(1.0f);
        } else {
            toggle.setPosition(0.0f);
        }

        View navigationMenuView2 = drawerLayout.e(8388611);
        // The content description describes the action the tap will perform, so an open drawer
        // gets the close text.
        int i = ( (navigationMenuView2 != null && DrawerLayout.k(navigationMenuView2))
                ? toggle.closeDrawerContentDescRes : toggle.openDrawerContentDescRes );

        // warnedNavIconHidden ensures the warning is logged at most once per toggle.
        if (!toggle.warnedNavIconHidden) {
            ActivityDelegate actionBar = (ActivityDelegate) toggle.activityDelegate.delegate;
            actionBar.ensureActionBar();
            ParcelWriter m = actionBar.supportActionBar;
            // Per the log text, bit 4 of the display options is the home-as-up flag. Without it
            // the toggle icon is not visible.
            int currentContentInsetStart = (m != null && (m.getDisplayOptions() & 4) != 0) ? 1 : 0;
            if (currentContentInsetStart == 0) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.warnedNavIconHidden = true;
            }
        }

        ActivityDelegate actionBar = (ActivityDelegate) toggle.activityDelegate.delegate;
        actionBar.ensureActionBar();
        ParcelWriter m = actionBar.supportActionBar;
        // With no support action bar, the indicator and description are skipped without error.
        if (m != null) {
            m.setHomeAsUpIndicator(toggle.homeIndicator);
            m.setHomeActionContentDescription(i);
        }

        navigationView = findViewById(R.id.nav_view);
        // bringToFront keeps the navigation view above the main content so it receives touches
        // when open.
        navigationView.bringToFront();
        navigationView.setVerticalScrollBarEnabled(true);
        navigationView.setNavigationItemSelectedListener(this);

        ImageView hamburgerButton = findViewById(R.id.hamburger_menu);
        MainActionListener actionListener = new MainActionListener(this, 13);
        hamburgerButton.setOnClickListener(actionListener);

        Menu menu1 = navigationView.getMenu();

        // The version text is passed as the format argument of the buildVersion string.
        String endString = getString(R.string.buildVersion, "3.4.39");
        MenuItem menuItem3 = menu1.findItem(R.id.infoBuild);
        menuItem3.setTitle(endString);

        if (!isSubscribed) {

            Menu menu = navigationView.getMenu();
            MenuItem menuItem;

            CharSequence location;

            // Fallback order for the menu title: city, then delegation, then the title already in
            // the menu.
            if (!"city".equals(city)) {
                location = city;
            } else if (!"delegation".equals(delegation)) {
                location = delegation;
            } else {
                menuItem = menu.findItem(R.id.masjid_location);
                location = menuItem.getTitle();
            }

            navigationView.getMenu().findItem(R.id.masjid_location).setTitle(location);

        } else if (!"delegation".equals(delegation)) {
            navigationView.getMenu().findItem(R.id.masjid_location).setTitle(delegation);
        }

        SharedPreferences prefs1 = getSharedPreferences("اسم المسجد و المدينة", MODE_PRIVATE);

        String masjid = prefs1.getString("masjid", getString(R.string.masjid_Name));
        Log.d("MainActivity", "Masjid Name: " + masjid);

        ConstraintLayout layout = findViewById(R.id.masjid_name_location_group);
        mosqueNameView = findViewById(R.id.masjid_name);
        ImageView locationIcon = findViewById(R.id.location_icon);

        ConstraintLayoutParams params = (ConstraintLayoutParams) layout.getLayoutParams();

        // In masjid mode the name is centred between the menu and reset buttons and may wrap.
        // Standard mode pushes it to the end with bias 1.0 and truncates it to one line.
        if (isSubscribed) {

            // --- MASJID NAME MODE ---
            mosqueNameView.setText(masjid);
            locationIcon.setVisibility(View.GONE);

            // Clear the start/end constraints to the parent
            params.startToStart = -1;
            params.endToEnd = -1;

            params.startToEnd = R.id.hamburger_menu;
            params.endToStart = R.id.resetUser;

            params.horizontalBias = 0.5f;
            layout.setLayoutParams(params);

            mosqueNameView.setSingleLine(false);
            mosqueNameView.setEllipsize(null);

            mosqueNameView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        } else {

            // --- STANDARD MODE ---

            // Anchor between the menu button and the reset button
            params.startToStart = -1;
            params.endToEnd = -1;

            params.startToEnd = R.id.hamburger_menu;
            params.endToStart = R.id.resetUser;
            params.horizontalBias = 1.0f;
            layout.setLayoutParams(params);

            // Here too the city wins over the delegation. The location icon is only shown when one
            // of them is set; with neither, the masjid name is shown without the icon.
            if (!android.text.TextUtils.equals(city, "city")) {

                mosqueNameView.setText(city);
                locationIcon.setVisibility(View.VISIBLE);

            } else if (!android.text.TextUtils.equals(delegation, "delegation")) {

                mosqueNameView.setText(delegation);
                locationIcon.setVisibility(View.VISIBLE);

            } else {

                mosqueNameView.setText(masjid);
                locationIcon.setVisibility(View.GONE);
            }

            mosqueNameView.setSingleLine(true);
            mosqueNameView.setEllipsize(android.text.TextUtils.TruncateAt.END);

            mosqueNameView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            mosqueNameView.setGravity(android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL);
        }

        LinearLayout linearLayout_theme = findViewById(R.id.linearLayout_theme);
        navigationClickListener = new NavigationClickListener(this,
                themeButton,
                qiblaButton,
                homeButton,
                azkarButton,
                settingButton,
                qiblaLabel,
                settingLabel,
                azkarLabel,
                homeLabel,
                themeLabel,
                0);

        // In masjid mode the theme button and its row get no listener, so tapping them does
        // nothing.
        if (!isSubscribed) {
            // Set OnClickListener to the themeButton
            themeButton.setOnClickListener(navigationClickListener);

            // Set OnClickListener to the linearLayout_theme
            linearLayout_theme.setOnClickListener(navigationClickListener);
        }

        // Athkar Enabled or Not
        athkarEnabled = prefs.getBoolean("athkar-pref", false);
        Log.d("MainActivity", "athkarOption is " + athkarEnabled);

        // Joumou3a Enabled or Not
        joumou3aEnabled = prefs.getBoolean("joumou3a_pref", false);

        // Dhohr athan
        dhohrAthanEnabled = prefs.getBoolean("athanDhohrOption", false);
        Log.d("MainActivity", "athanDhohrOption is " + dhohrAthanEnabled);

        // Sync Dhohr time
        syncDhohrOption = prefs.getBoolean("syncDhohrOption", false);
        Log.d("MainActivity", "syncDhohrOption is " + syncDhohrOption);

        // Sync Dhohr Asr
        asrIkamaEnabled = prefs.getBoolean("syncDhohrAsrOption", false);
        Log.d("MainActivity", "syncDhohrAsrOption is " + asrIkamaEnabled);

        // Sync Jumua Dhhor Time
        joumou3aModeOne = prefs.getBoolean("syncJumuaDhohrOption", false);
        Log.d("MainActivity", "syncJumuaDhohrOption is " + joumou3aModeOne);

        // Sync Next Jumua Dhhor Time
        hasNextFridayTimes = prefs.getBoolean("syncNextJumuaDhohrOption", false);
        Log.d("MainActivity", "syncNextJumuaDhohrOption is " + hasNextFridayTimes);

        // Sync Jumua Asr
        intervalSeconds = prefs.getBoolean("syncJumuaAsrOption", false);
        Log.d("MainActivity", "syncJumuaAsrOption is " + intervalSeconds);

        // Get the delay preference value from SharedPreferences
        jumuaAsrDelay = prefs.getInt("Jumua_Asr_key", 30);
        // Minutes are stored and seconds are used. The default 30 becomes 1800.
        jumuaAsrDelay = jumuaAsrDelay * 60;  // Convert minutes to seconds
        Log.d("MainActivity", "preferenceJumuaAsrValue = " + jumuaAsrDelay + "s");

        // Get the delay preference value from SharedPreferences
        dhohrAsrDelay = prefs.getInt("dhohr_Asr_key", 20);
        // Same conversion: the default 20 minutes becomes 1200 seconds.
        dhohrAsrDelay = dhohrAsrDelay * 60;  // Convert minutes to seconds
        Log.d("MainActivity", "preferenceDhohrAsrValue = " + dhohrAsrDelay + "s");

        // Sync the asr Time
        asrKeyEnabled = prefs.getBoolean("syncAsrOption", false);
        Log.d("MainActivity", "syncAsrOption is " + asrKeyEnabled);

        // Sync the maghreb Time
        maghrebKeyEnabled = prefs.getBoolean("syncMaghrebOption", false);
        Log.d("MainActivity", "syncMaghrebOption is " + maghrebKeyEnabled);

        // Sync the isha Time
        ishaKeyEnabled = prefs.getBoolean("syncIshaOption", false);
        Log.d("MainActivity", "syncIshaOption is " + ishaKeyEnabled);

        // Sync the Maghreb Isha Time
        ishaUseMaghrebOffset = prefs.getBoolean("syncMaghrebIshaOption", false);
        Log.d("MainActivity", "syncMaghrebIshaOption is " + ishaUseMaghrebOffset);

        // Get the calculation method preference from SharedPreferences
        calPrefApp = prefs.getBoolean("cal_pref_app", true);
        Log.d("MainActivity", "cal_pref_app is " + calPrefApp);

        calPrefCsvMeteo = prefs.getBoolean("cal_pref_csv_meteo", false);
        Log.d("MainActivity", "calPrefCsvMeteo is " + calPrefCsvMeteo);

        calPrefCsvAffRel = prefs.getBoolean("cal_pref_csv_AffRel", false);
        Log.d("MainActivity", "calPrefCsvAffRel is " + calPrefCsvAffRel);

        calPrefTable = prefs.getBoolean("cal_pref_table", false);
        Log.d("MainActivity", "calPrefTable is " + calPrefTable);

        // Daylight Saving Time
        addHourOffset = prefs.getBoolean("daylight_saving_time", false);

        imsaakEnabled = prefs.getBoolean("imsaak_pref", false);
        Log.d("MainActivity", "imsaak_pref = " + imsaakEnabled);

        imsaakUserPref = prefs.getBoolean("imsaak_pref_user", false);

        Log.d("MainActivity", "imsaak_pref_user = " + imsaakUserPref);

        imsaakTime = prefs.getInt("imsaak_pref_time", 10);
        Log.d("MainActivity", "imsaak_pref_time = " + imsaakTime);

        // Each onCreate registers a new hook object with the runtime.
        Runtime.getRuntime().addShutdownHook(new ShutdownTask());

        TextView hijriDate = findViewById(R.id.HijriDDD);
        if (!isSubscribed) {
            MainActionListener actionListener2 = new MainActionListener(this, 0);
            hijriDate.setOnClickListener(actionListener2);
        }

        MainActionListener actionListener1 = new MainActionListener(this, 1);
        layout.setOnClickListener(actionListener1);

        // moreScreenOpen starts false on a new instance, so this block runs on every onCreate. It
        // hides every child of mainLayout behind the overlay and records that in contentHidden.
        if (!moreScreenOpen) {

            // The fragment manager restores fragments after recreation. The tag lookup keeps a
            // second OverlayLogo from being stacked on the restored one.
            if (getSupportFragmentManager().findFragmentByTag("OverlayLogo") == null) {
                // First launch → add fragment
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
                transaction.doAddOp(
                        R.id.overlayFragment,
                        new OverlayLogoFragment(),
                        "OverlayLogo",
                        1
                );
                transaction.commitInternal(false);

                Log.d("Overlay", "OverlayLogo fragment added.");
            } else {
                // Activity retained / recreated → do nothing
                Log.d("Overlay", "OverlayLogo already exists, not adding again.");
            }

            contentHidden = true;
            int childCount = mainLayout.getChildCount();

            for (int i1 = 0; i1 < childCount; i1++) {
                mainLayout.getChildAt(i1).setVisibility(View.GONE);
            }
        }

        TextView sobihDigit = findViewById(R.id.digital_sobh);
        MainActionListener actionListener3 = new MainActionListener(this, 2);
        sobihDigit.setOnClickListener(actionListener3);

        TextView dhohrDigit = findViewById(R.id.digital_dhohr);
        MainActionListener actionListener4 = new MainActionListener(this, 3);
        dhohrDigit.setOnClickListener(actionListener4);

        TextView aserDigit = findViewById(R.id.digital_aser);
        MainActionListener actionListener5 = new MainActionListener(this, 4);
        aserDigit.setOnClickListener(actionListener5);

        TextView magribDigit = findViewById(R.id.digital_maghreb);
        MainActionListener actionListener6 = new MainActionListener(this, 5);
        magribDigit.setOnClickListener(actionListener6);

        TextView ichaDigit = findViewById(R.id.digital_isha);
        MainActionListener actionListener7 = new MainActionListener(this, 6);
        ichaDigit.setOnClickListener(actionListener7);

        TextView choruqDigit = findViewById(R.id.chourouk_title);
        // The listener is built with the sunrise title view but attached to the sunrise time view.
        // The variable is then reused for the iqama views below.
        ClickListener clickListener = new ClickListener(this, 2, choruqDigit);
        choruqDigit = findViewById(R.id.chourouk_time);
        choruqDigit.setOnClickListener(clickListener);

        choruqDigit = findViewById(R.id.ikama_sobh);
        MainActionListener actionListener8 = new MainActionListener(this, 7);
        choruqDigit.setOnClickListener(actionListener8);

        choruqDigit = findViewById(R.id.ikama_dhohr);
        MainActionListener actionListener9 = new MainActionListener(this, 8);
        choruqDigit.setOnClickListener(actionListener9);

        choruqDigit = findViewById(R.id.ikama_aser);
        MainActionListener actionListener10 = new MainActionListener(this, 9);
        choruqDigit.setOnClickListener(actionListener10);

        choruqDigit = findViewById(R.id.ikama_maghreb);
        MainActionListener actionListener11 = new MainActionListener(this, 10);
        choruqDigit.setOnClickListener(actionListener11);

        choruqDigit = findViewById(R.id.ikama_isha);
        MainActionListener actionListener12 = new MainActionListener(this, 11);
        choruqDigit.setOnClickListener(actionListener12);

        String[] delegationArray = getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);

        boolean findit = false;

        // The loop stops at the first entry equal to the delegation or the governorate. findit is
        // only logged afterwards.
        for (String iterator : delegationArray) {
            if (iterator.equals(delegation) || iterator.equals(government)) {
                findit = true;
                break; // Exit the loop immediately
            }
        }

        // Switch the prayer calculation method automatically for some countries
        if (!calPrefCsvAffRel && !calPrefTable && "TN".equals(countryCode)) {
            calPrefCsvAffRel = false;
            calPrefCsvMeteo = true;
            calPrefApp = false;
            prefs.edit().putBoolean("cal_pref_csv_meteo", true).putBoolean("cal_pref_app", false).putBoolean("cal_pref_csv_AffRel", false).apply();
        }

        List<String> countryCodesArray = Arrays.asList("DZ", "OM", "QA", "SA", "EG", "ID", "AE");

        // This also runs on every launch. For the listed codes it forces the AffRel CSV source
        // unless the table is chosen, so a stored app or meteo choice is replaced each time. "TN"
        // is not in this list, so the two overrides never both apply.
        if (!calPrefTable && countryCodesArray.contains(countryCode)) {
            calPrefCsvMeteo = false;
            calPrefCsvAffRel = true;
            calPrefApp = false;
            prefs.edit().putBoolean("cal_pref_csv_AffRel", true).putBoolean("cal_pref_app", false).putBoolean("cal_pref_csv_meteo", false).apply();
        }

        // apply() updates the in-memory preferences at once, so these reads already see any
        // override written above. The preferences, not the earlier local assignments, are the
        // final source.
        calPrefApp = prefs.getBoolean("cal_pref_app", true);
        calPrefCsvMeteo = prefs.getBoolean("cal_pref_csv_meteo", false);
        calPrefCsvAffRel = prefs.getBoolean("cal_pref_csv_AffRel", false);
        calPrefTable = prefs.getBoolean("cal_pref_table", false);

        Log.d("MainActivity", "findit = " + findit);
        Log.d("MainActivity", "calPrefApp = " + calPrefApp);
        Log.d("MainActivity", "calPrefCsvMeteo = " + calPrefCsvMeteo);
        Log.d("MainActivity", "calPrefCsvAffRel = " + calPrefCsvAffRel);
        Log.d("MainActivity", "calPrefTable = " + calPrefTable);

        updateDates();
        calculatePrayerTimes();

        if (calPrefApp) {
            calculatePrayerTimes();
            calculateTomorrowPrayerTimes();
        } else {
            updatePrayerTimes(prayerTimesSource);
        }

        // initialized was set true earlier in this method, so only network availability decides
        // whether the task runs. 30000 ms is a 30-second delay.
        if (AppUtils.isNetworkAvailable(getApplicationContext()) && initialized) {

            new Handler(Looper.getMainLooper()).postDelayed(
                    new unnamed.MainActivityTask(this, 0),
                    30000
            );
        }

        // After these three lines calendar2 holds the instance just built and calendar holds a
        // copy. Date navigation can then move one without moving the other.
        calendar = Calendar.getInstance(timeZone, locale);
        calendar2 = calendar;
        calendar = (Calendar) calendar.clone();

        TextView currentDayText = findViewById(R.id.current_day);
        ImageView icon_calendar = findViewById(R.id.icon_calendar);

        ImageButton leftarrow = findViewById(R.id.btn_decrease_date);
        ImageButton rightarrow = findViewById(R.id.btn_increase_date);
        // Only fetch prayer times card

        MaterialCardView prayerTimesCard = findViewById(R.id.card_prayer_times);

        // Load or update data based on visibility

        ViewUpdateRunnable updateScreen = new ViewUpdateRunnable(MainActivity.this, prayerTimesCard, currentDayText, icon_calendar, 0);

        // The last argument selects the action: 0 earlier day, 1 later day, 2 back to today. The
        // first view passed is the tapped arrow and the second the opposite one.
        DateNavigationClickListener leftarrowClick = new DateNavigationClickListener(this, updateScreen, leftarrow, rightarrow, 0);
        leftarrow.setOnClickListener(leftarrowClick);

        DateNavigationClickListener rightarrowClick = new DateNavigationClickListener(this, updateScreen, rightarrow, leftarrow, 1);
        rightarrow.setOnClickListener(rightarrowClick);

        DateNavigationClickListener currentDayClick = new DateNavigationClickListener(this, updateScreen, rightarrow, leftarrow, 2);
        currentDayText.setOnClickListener(currentDayClick);

        // This runs once so the card and date label are correct before any arrow is tapped.
        updateScreen.run();  // Initial call to update the visibility and data

        View chouroukTimeText = findViewById(R.id.chourouk_title);

        MainActionListener chouroukTimeClickListener = new MainActionListener(this, 12);
        chouroukTimeText.setOnClickListener(chouroukTimeClickListener);

        SharedPreferences sync = PreferenceManager.getDefaultSharedPreferences(this);

        // Periodic task that receives the default preferences
        MainActivityTask2 task = new unnamed.MainActivityTask2(this, sync);

        // Set the task to run every 1000 milliseconds (i.e., every second)
        startWorkTimer.schedule(task, 1000, 1000);
    }
}
