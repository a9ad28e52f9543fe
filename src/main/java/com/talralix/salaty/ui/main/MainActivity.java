/*
 * Drives the main prayer-times screen. onCreate loads the saved location and preferences, then
 * gets the day's base times either by calculation (calculatePrayerTimes,
 * calculateTomorrowPrayerTimes) or from CSV tables picked by country and source flags
 * (updatePrayerTimes(String) and its loaders). updatePrayerTimes and updatePrayerTimes2 merge
 * those base times with the user's athan and ikama offsets into two sorted sets, one for the rows
 * on screen and one for finding the next event. They pass that event to updateNextPrayer or, after
 * the day's last entry, to updateCountdown. Most data is shared through static fields, so the
 * loaders must fill prayerTimes, todayTimes and jumouaValues before the display methods read them,
 * and updateDates must build calendarName, nextDay and nextFriday before the loaders search for
 * them.
 */
package com.talralix.salaty.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatDelegate;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.data.DateComponents;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.Qibla;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.timepicker.TimeFormat;
import com.jakewharton.threetenabp.AndroidThreeTen;
import unnamed.LanguageDialog;
import unnamed.LocationResolver;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talralix.salaty.R;
import com.talralix.salaty.receiver.StartActivityOnBootReceiver;
import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.slider;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.searchActivity;
import com.talralix.salaty.ui.settings.settingActivity;
import com.talralix.salaty.ui.splash.splash_screen;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TreeSet;
import java.util.WeakHashMap;
import net.time4j.PlainDate;
import net.time4j.calendar.HijriCalendar;
import net.time4j.engine.CalendarDays;
import net.time4j.format.expert.ChronoFormatter;
import net.time4j.format.expert.PatternType;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;
import org.threeten.bp.format.ResolverStyle;
import org.threeten.bp.temporal.ChronoField;
import unnamed.ActionTarget;
import unnamed.AlarmClickListener;
import unnamed.AlarmIconSetter;
import unnamed.AppOpenAdManager;
import unnamed.AppUtils;
import unnamed.ApplyListener;
import unnamed.AthkarFragment;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ClickListener;
import unnamed.CsvFileUtils;
import unnamed.CustomTabLaunchRequest;
import unnamed.DateNavigationClickListener;
import unnamed.DialogUtils;
import unnamed.DonationBottomSheet;
import unnamed.InterstitialLoadCallback;
import unnamed.LocaleContextWrapper;
import unnamed.LocaleSettings;
import unnamed.LogUtils;
import unnamed.MainActionListener;
import unnamed.MainScreenTick;
import unnamed.MainActivityTask;
import unnamed.NavigationClickListener;
import unnamed.OverlayLogoFragment;
import unnamed.PermissionDialogListener;
import unnamed.PrayerStore;
import unnamed.RewardedAdManager;
import unnamed.RewardedLoadCallback;
import unnamed.ShutdownTask;
import unnamed.SwitchTaskRunnable;
import unnamed.TimeParser;
import unnamed.ViewUpdateRunnable;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Starts as the four-letter text "null", not a null reference. onCreate replaces it with
     * LocaleSettings' selected country code, updateDates tests it against Gulf region codes to
     * choose the Arabic date locale, and onResume uses it to skip the donation prompt for some
     * countries.
     */
    public String countryCode = "null";
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the activity, the main thread. onCreate posts MainActivityTask on it after 30 seconds, and
     * onDestroy removes every callback and message queued on it.
     */
    public final Handler handler = new Handler();
    /**
     * Runs MainScreenTick every second from the end of onCreate, on the Timer's own background
     * thread. A cancelled Timer can never schedule again; onDestroy cancels this one together with
     * the Start Time timer because a recreated activity builds fresh instances of both.
     */
    public final Timer startWorkTimer = new Timer("Start Work");
    public final Timer startTimeTimer = new Timer("Start Time");
    public int currentPrayerIndex = 0;
    /**
     * Per-instance guard around registering bootReceiver in onCreate. It starts false for each new
     * activity, so every instance registers its own receiver, and onDestroy resets it after
     * unregistering.
     */
    public boolean isReceiverRegistered = false;
    /**
     * Set by handleClickAction when it opens the athkar fragment. onCreate reads it after
     * handleClickAction has run, and when it is true the overlay logo is not added and the screen
     * content stays visible.
     */
    public boolean moreScreenOpen = false;
    /**
     * True once onCreate has hidden the main layout's children behind the overlay logo.
     * updateSubscriptionUi returns at once while it is set, so the header is not changed under the
     * overlay.
     */
    public boolean contentHidden = false;
    /**
     * Obtained from BillingManager.getInstance in onCreate, given an ActionTarget listener, and
     * disconnected and set to null in onDestroy.
     */
    public BillingManager billingManager;
    public DrawerLayout drawerLayout;
    /**
     * Bottom-bar buttons and their labels, assigned in onCreate. onResume tints the saved tab with
     * primaryColor and all the others white.
     */
    public ImageButton homeButton, themeButton, qiblaButton, azkarButton, settingButton;
    public TextView homeLabel, themeLabel, qiblaLabel, azkarLabel, settingLabel;
    /**
     * These sentinel words stand for "not chosen". onCreate overwrites them from LocaleSettings,
     * then compares city and delegation with "city" and "delegation" to decide whether the header
     * and drawer show a place name or the masjid name.
     */
    public String country = "country";
    public String government = "government";
    public String delegation = "delegation";
    public String city = "city";
    /**
     * Fallback folder names from LocaleSettings. governmentFolderEn appears in the Indonesian
     * asset paths, while the others are only logged in onCreate.
     */
    public String countryFolderEn, governmentFolderEn, delegationFolderEn, cityFolderEn;
    /**
     * Read in onCreate from the "MY_PREFS_SEARCH_MASJID" preference. When true, the header shows
     * the masjid name, the Hijri date and theme tab have no tap handler, and FejerSobih and
     * updateSobh do nothing.
     */
    public static boolean isSubscribed = false;
    /**
     * Refreshed from BillingManager.isAdFree in onCreate and updateSubscriptionUi. When true,
     * onCreate requests no ads and the header may show the reset icon.
     */
    public static boolean adFree = false;

    /**
     * area holds the fallback delegation name and takes the place of the delegation folder in
     * every Indonesian asset path.
     */
    public String area, countryName, governmentName, cityName;
    /**
     * Set only during the one-time location defaults in onCreate, when the country code is one of
     * the seven listed Gulf and Egyptian codes.
     */
    public static boolean isGulfCountry;
    public static boolean alarmsScheduled;
    /**
     * Two-digit 24-hour hours and minutes. ikamaUpdateJomou3a uses it with a strict resolver, and
     * calculateImsaakTime both parses and prints with it.
     */
    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");
    /**
     * The shared locale for every SimpleDateFormat, String.format and month name in this class.
     * French keeps the digits ASCII and gives the month names that updateDates builds into the CSV
     * search keys, so the keys match the Date cells of the tables.
     */
    public static final Locale formatLocale = Locale.FRANCE;
    /**
     * Folder names from LocaleSettings used to build the bundled CSV asset paths. Each falls back
     * to its sentinel word when the setting is null.
     */
    public String countryFolder, governmentFolder, delegationFolder, cityFolder;
    /**
     * A Boolean object that starts FALSE. The loaders only ever set it to true, when the
     * delegation appears in the table resource array, so after one match it stays true for the
     * life of this instance.
     */
    public Boolean delegationListed = Boolean.FALSE;
    /**
     * Durations in seconds written by updateCountdown for other readers. The local variables with
     * the same names in updateNextPrayer hide these fields there.
     */
    public static int athkarAfterSalatSeconds, athkarAfterAthanSeconds, ikamaDurationSeconds;
    /**
     * Keeps the Calendar object created near the end of onCreate, while the static calendar is
     * replaced by a clone of it. Moving the shown day therefore leaves this one on the original
     * moment.
     */
    public Calendar calendar2;
    /**
     * asrOffset holds the raw "athanDuration" value written by updateCountdown (default 180); the
     * prayer-time builders divide it by 60 to get minutes. jumuaAsrDelay and dhohrAsrDelay are
     * minute preferences turned into seconds in onCreate.
     */
    public static int asrOffset, jumuaAsrDelay, dhohrAsrDelay;
    /**
     * Header views. mosqueNameView shows the masjid name or the place name; moutabakiView is the
     * label above the countdown.
     */
    public TextView mosqueNameView, moutabakiView;
    /**
     * Preference flags loaded in onCreate and in the prayer-time builders. imsaakUserPref,
     * morningEveningPref (AM/PM labels) and ikamaFullMinutesPref are re-read on every build.
     */
    public static Boolean asrOffsetEnabled = false, imsaakUserPref = false, morningEveningPref = false, ikamaFullMinutesPref = false,
    athkarEnabled = false, joumou3aEnabled = false;
    public static final Boolean defaultFalse = false;
    /**
     * Every Boolean flag below starts from this one false constant. onCreate reloads all but
     * isFriday from preferences, and isFriday is recomputed by updateDates and the two prayer-time
     * builders.
     */
    public static Boolean sobhKeyEnabled = defaultFalse;
    public static Boolean dhohrAthanEnabled = sobhKeyEnabled, syncDhohrOption = sobhKeyEnabled,
            asrKeyEnabled = sobhKeyEnabled, maghrebKeyEnabled = sobhKeyEnabled, ishaKeyEnabled = sobhKeyEnabled,
            asrIkamaEnabled = sobhKeyEnabled, joumou3aModeOne = sobhKeyEnabled, hasNextFridayTimes = sobhKeyEnabled,
            intervalSeconds = sobhKeyEnabled, ishaUseMaghrebOffset = sobhKeyEnabled, isFriday = sobhKeyEnabled;
    public Locale appLocale;
    public static Locale deviceLocale;
    /**
     * True when "list_preference_key" is "1", the 12-hour choice that onCreate's first-run
     * defaults give to Gulf countries. The builders then print athan times with "hh:mm".
     */
    public static Boolean isSobhTimeSet;
    public static Boolean prefsLoaded;
    public static boolean isSaturday = false;
    public static boolean initialized = false;
    /**
     * Text of the after-Isha countdown, stored by updateCountdown. It carries a trailing " +"
     * during the last half hour.
     */
    public static String countdownText = null;
    /**
     * Set by updateDates from the shown day. calendarName, nextDay and nextFriday are the CSV
     * search keys: day number, a dash, and the unaccented uppercase French month name.
     */
    public static String gregorianDate, calendarName, nextDay, hijriYear;
    /**
     * Cleared in onCreate; it is a public static flag for other screens and tasks.
     */
    public static boolean isRefreshing = false;
    /**
     * The shown day. updateDates adds the daylight-saving hour to it once, the day navigation
     * moves it, and calculatePrayerTimes takes its date.
     */
    public static Calendar calendar = null;
    /** The shown-day calendar that updateDates has already moved by addHourOffset's hour. */
    private static Calendar offsetCalendar;
    private static boolean shutdownHookAdded = false;
    /**
     * Year of the shown day, set by updateDates.
     */
    public static int currentYear;
    /**
     * Preference values and results kept as text. joumou3aIkamaMinutes and maghrebIshaDelay are
     * minute counts, masjidId is "ID" until a masjid is linked, and nextFriday is the CSV key of
     * the coming Friday.
     */
    public static String sobhTime, dhohrTime, asrTime, maghrebTime, ishaTime, asrIkamaTime, joumou3aTime,
            joumou3aIkamaMinutes, maghrebIshaDelay, asrBaseTime, maghrebBaseTime, ishaBaseTime,
            masjidId, calendarPrefix, nextFriday;
    /**
     * Receiver created and registered dynamically in onCreate for reboot, time, date and time-zone
     * broadcasts, and unregistered in onDestroy.
     */
    public StartActivityOnBootReceiver bootReceiver;
    /**
     * The location's zone from LocaleSettings. The countdowns and the next-prayer lookup use it
     * for the current time.
     */
    public static TimeZone timeZone;
    /**
     * Number of nearestPrayerTimes entries before the next one. updateNextPrayer uses it to choose
     * which row to highlight.
     */
    public static int selectedIndex;
    public static double gmtOffset;
    /**
     * Lists of "HH:mm" strings filled by the CSV loaders. prayerTimes is the shown day and
     * todayTimes the next day. Order: Fajr, dhohr, Asr, Maghreb, Isha, then sunrise and, for
     * Indonesia from searchByDate, Duha.
     */
    public static ArrayList<String> prayerTimes, todayTimes;
    /**
     * The coming Friday's times, in the same order as prayerTimes. refreshPrayerTimeViews takes
     * index 1, the dhohr, as the next Jumu'a time.
     */
    public static ArrayList<String> jumouaValues = null;
    public static int nextPrayerIndex;
    /**
     * Raw TreeSets of LocalTime rebuilt by the two prayer-time builders. nearestPrayerTimes holds
     * the events the countdown steps through, and displayTimes the twelve slots read back to fill
     * the rows.
     */
    public static TreeSet nearestPrayerTimes, displayTimes;
    /**
     * Results of the last next-prayer lookup: the entry at or after now, the first and last
     * entries, and the entry before the next one.
     */
    public static LocalTime nextPrayer, firstPrayer, lastPrayer, previousPrayer;
    /**
     * True when the after-Isha countdown has at most 29 minutes and some seconds left. Set by
     * updateCountdown.
     */
    public static boolean isWithinHalfHour;
    /**
     * Constant true values that onCreate only writes to the log.
     */
    public static final boolean sobihAlarmActive = true, dhorAlarmActive = true, jumuaAlarmActive = true,
            aserAlarmActive = true, maghrebAlarmActive = true, ishaAlarmActive = true;
    /**
     * Prayer-time source flags. calPrefApp calculates, and the other three choose the CSV loader
     * set that updatePrayerTimes(String) runs.
     */
    public static Boolean imsaakEnabled, calPrefApp, calPrefCsvMeteo, calPrefCsvAffRel;
    public static NavigationView navigationView;
    /**
     * primaryColor is the theme's colorPrimary, resolved in onCreate and used by onResume to tint
     * the active tab.
     */
    public static int primaryColor, ikamaDuration;
    /**
     * When true, the ikama cells show clock times built from displayTimes instead of the
     * "+minutes" text.
     */
    public static Boolean ikamaFull;
    /**
     * Saved language code. onCreate uses it for the layout direction and updateDates to decide
     * whether to capitalize the Gregorian date.
     */
    public String langCode;
    public ConstraintLayout mainLayout;
    /**
     * Locale from LocaleSettings, used for the Calendar instances and the 12-hour formatter.
     */
    public static Locale locale;
    /**
     * The "daylight_saving_time" preference. When set, the countdown clock and the shown-day
     * calendar are moved forward one hour.
     */
    public static boolean addHourOffset;
    /**
     * Calculated base times as "HH:mm" strings in the location's zone, written by
     * calculatePrayerTimes and read by updatePrayerTimes. updatePrayerTimes2 also reads the
     * sunrise one for Tunisia.
     */
    public static String fajrBaseTime;
    public static String dhohrAthanTime;
    public static String chouroukBaseTime;
    public static String dhohrBaseTime;
    // Indexes into prayerTimes
    private static final int CHOUROUK_INDEX = 5;
    private static final int SOBH_INDEX = 0;
    /**
     * Index 6 holds Duha, which searchByDate's Indonesia branch adds after sunrise.
     */
    private static final int AFTER_SOBH = 6;
    private static final int DHOHR_INDEX = 1;
    private static final int ASR_INDEX = 2;
    private static final int MAGHREB_INDEX = 3;
    private static final int ISHA_INDEX = 4;

    /**
     * Request code that onNavigationItemSelected uses when it opens settingActivity for a result;
     * onActivityResult compares against it.
     */
    private static final int REQUEST_CODE = 1;
    private static final String TAG = "MainActivity";
    public static Boolean calPrefTable;
    /**
     * Minutes of imsak before Fajr from "imsaak_pref_time", default 10.
     */
    public static int imsaakTime;
    public static String prayerTimesSource;
    /**
     * Bearing to the Qibla in degrees from north, computed from the saved coordinates by
     * calculatePrayerTimes and calculateTomorrowPrayerTimes.
     */
    public static double qiblaDirection;
    // Read and written by other screens and tasks: MainActivityTask (isFirstTimeOnline,
    // weatherEnabled, isJumuaActive), the day navigation (pageDirection: 1 next day, -1 previous
    // day), MasjidInfoTask (versionName), settingActivity (defaultColor) and the Jumu'a time
    // picker (joumou3aTimeChanged).
    public static boolean isFirstTimeOnline, weatherEnabled, isJumuaActive, joumou3aTimeChanged;
    public int pageDirection;
    public static String versionName;
    /**
     * Public static colour for other screens; the onResume local of the same name hides it.
     */
    public static int defaultColor;

    /**
     * Replaces each Arabic-Indic digit with its ASCII digit and leaves every other character
     * alone, so "١٤" becomes "14". updateDates uses it for Arabic dates in Tunisia and Algeria.
     */
    public static String toEnglishDigits(String input) {
        // This will convert Arabic-Indic digits to English
        return input.replace("٠", "0")
                .replace("١", "1")
                .replace("٢", "2")
                .replace("٣", "3")
                .replace("٤", "4")
                .replace("٥", "5")
                .replace("٦", "6")
                .replace("٧", "7")
                .replace("٨", "8")
                .replace("٩", "9");
    }

    //updates the next prayer
    public final void updateNextPrayer(String startTime, int startInt, String stopTime) {

        // Paints the countdown to the next nearestPrayerTimes entry and highlights its row.
        // startTime is that entry and stopTime the entry before it, both "HH:mm:ss". startInt is
        // the count of entries before the next one, passed in as selectedIndex. Styles are reset
        // first so only the row chosen below keeps the highlight; without the reset, the previous
        // event's row would stay lit beside the new one.
        resetTimeViewStyles();

        //show onscreen
        TextView mTxtMoutabaki = findViewById(R.id.txtMoutabaki);
        TextView mTimer = findViewById(R.id.nextPrayerTimer);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Minute preferences turned into seconds (athan 3 gives 180 s; the pause between athkar of
        // 10 gives 10000 ms). Here they only feed the log line below and do not change the
        // countdown.
        int athanSeconds = prefs.getInt("athanDuration", 3) * 60;
        int athkarAfterAthanSeconds = prefs.getInt("athkarAfterAthanDuration", 1) * 60;
        int ikamaSeconds = prefs.getInt("ikamaDuration", 5) * 60;
        int athkarAfterSalatSeconds = prefs.getInt("athkarAfterSalatDuration", 15) * 60;
        int timeBetweenAthkar = prefs.getInt("timeBetweenAthkarAfterSalat", 10) * 1000;
        boolean cancelAll = prefs.getBoolean("joumou3a_pref_cancel_all", false);

        Log.d("Prefs", "Athan=" + athanSeconds + "s, AfterAthan=" + athkarAfterAthanSeconds +
                "s, Ikama=" + ikamaSeconds + "s, AfterSalat=" + athkarAfterSalatSeconds +
                "s, BetweenAthkar=" + timeBetweenAthkar + "ms, CancelJoumouaa=" + cancelAll);

        String format = "HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, formatLocale);
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", formatLocale);
        SimpleDateFormat sdf3 = new SimpleDateFormat("mm:ss", formatLocale);
        SimpleDateFormat sdf4 = new SimpleDateFormat("ss", formatLocale);

        // All four formats read and write clock fields in the location's zone, not the device
        // zone, so the seconds text below matches the location's clock.
        for (SimpleDateFormat sdf_An : Arrays.asList(sdf, sdf2, sdf3, sdf4)) {
            sdf_An.setTimeZone(timeZone);
        }

        try {
            // The location's current time. Both ends of the window are first placed on this
            // calendar day.
            Calendar currentTime2 = Calendar.getInstance(timeZone, formatLocale);
            // Parse prayer start time
            String[] startParts = startTime.split(":");
            int startHour = Integer.parseInt(startParts[0]);
            int startMinute = Integer.parseInt(startParts[1]);
            // The seconds part is optional: "15:50" and "15:50:00" both parse, with missing
            // seconds taken as 0. A part that is not a number throws into the catch at the end.
            int startSecond = startParts.length > 2 ? Integer.parseInt(startParts[2]) : 0;

            // Parse prayer end time
            String[] endParts = stopTime.split(":");
            int endHour = Integer.parseInt(endParts[0]);
            int endMinute = Integer.parseInt(endParts[1]);
            int endSecond = endParts.length > 2 ? Integer.parseInt(endParts[2]) : 0;

            // Use today's date for both start and end times
            Calendar startCal = Calendar.getInstance(timeZone, formatLocale);
            startCal.set(Calendar.YEAR, currentTime2.get(Calendar.YEAR));
            startCal.set(Calendar.MONTH, currentTime2.get(Calendar.MONTH));
            startCal.set(Calendar.DAY_OF_MONTH, currentTime2.get(Calendar.DAY_OF_MONTH));
            startCal.set(Calendar.HOUR_OF_DAY, startHour);
            startCal.set(Calendar.MINUTE, startMinute);
            startCal.set(Calendar.SECOND, startSecond);
            startCal.set(Calendar.MILLISECOND, 0);

            // If start time is before current time, it's for tomorrow
            if (startCal.before(currentTime2)) {
                // Only a start strictly earlier than now moves forward a day. A start equal to now
                // stays, giving 0 seconds left.
                startCal.add(Calendar.DAY_OF_YEAR, 1);
            }

            // The previous entry stays on today's date with no roll-over. It only sets the length
            // of the window that the ring measures against.
            Calendar endCal = Calendar.getInstance(timeZone, formatLocale);
            endCal.set(Calendar.YEAR, currentTime2.get(Calendar.YEAR));
            endCal.set(Calendar.MONTH, currentTime2.get(Calendar.MONTH));
            endCal.set(Calendar.DAY_OF_MONTH, currentTime2.get(Calendar.DAY_OF_MONTH));
            endCal.set(Calendar.HOUR_OF_DAY, endHour);
            endCal.set(Calendar.MINUTE, endMinute);
            endCal.set(Calendar.SECOND, endSecond);
            endCal.set(Calendar.MILLISECOND, 0);

            // Seconds left until the start time, and length of the whole window
            long timeLeft = (startCal.getTimeInMillis() - currentTime2.getTimeInMillis()) / 1000;
            // totalTime is the gap from the previous entry to the next one: 12:45 and 15:50 give
            // 11100 s. If the start rolled to tomorrow while the end stayed today, the gap grows
            // by a day.
            long totalTime = (startCal.getTimeInMillis() - endCal.getTimeInMillis()) / 1000;

            // Split by integer division: 3725 s left gives hours 1, minutes 2, seconds 5.
            int hours = (int) (timeLeft / 3600);
            int minutes = (int) ((timeLeft % 3600) / 60);
            int seconds = (int) (timeLeft % 60);

            Log.d("Timer", String.format("Remaining: %02d:%02d:%02d", hours, minutes, seconds));

            String timerDisplay;
            // Three display forms. Under a minute, seconds only ("05"). Under an hour, minutes and
            // seconds ("02:05"). Otherwise hours and minutes ("01:02"), with the seconds dropped.
            if (hours == 0 && minutes == 0) {
                timerDisplay = sdf4.format(new Date(seconds * 1000L));
            } else if (hours == 0) {
                timerDisplay = String.format(formatLocale, "%02d:%02d", minutes, seconds);
            } else {
                timerDisplay = String.format(formatLocale, "%02d:%02d", hours, minutes);
            }

            mTimer.setText(timerDisplay);

            // Pulse the timer during the last minute
            if (hours == 0 && minutes == 0) {
                AppUtils.pulse(mTimer);
            }

            // Update ring progress
            CircularProgressIndicator ring =
                    findViewById(R.id.countdown_progress_ring);

            // The ring is only updated when the window is positive, which also keeps the division
            // below from dividing by zero; otherwise it keeps its last value.
            if (ring != null && totalTime > 0) {
                int progress;

                // In the last minute the ring measures against 60 s (30 s left gives 50).
                // Otherwise it measures against the whole window, so 900 s left of 3600 gives 25.
                // Both results are clamped to 0–100 before drawing.
                if (hours == 0 && minutes == 0) {
                    // Last minute: smooth countdown
                    progress = (int) ((timeLeft * 100) / 60);
                } else {
                    // Normal: full prayer window
                    progress = (int) ((timeLeft * 100) / totalTime);
                }

                progress = Math.max(0, Math.min(100, progress));
                ring.setProgressCompat(progress, true);
            }


            // Case numbers follow the order of nearestPrayerTimes: midnight 0, Fajr 1, its ikama
            // 2, sunrise 3, the midday athan 4. On a Friday with joumou3aEnabled false, the set
            // holds the Jumu'a time alone at midday and no dhohr pair, so each later prayer sits
            // one index lower. That is why cases 5 to 10 test isFriday and !joumou3aEnabled to
            // choose between the Asr, Maghreb or Isha row and the weekday row for the same number.
            if (startInt == 1) {
                LinearLayout highlightLayout = findViewById(R.id.layout_sobh);
                highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                highlightLayout.setActivated(true);
                mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_fajr_short));
                TextView salatTimeText = findViewById(R.id.digital_sobh);
                salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
            } else if (startInt == 2) {
                LinearLayout highlightLayout = findViewById(R.id.layout_sobh);
                highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                highlightLayout.setActivated(true);
                mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                TextView salatTimeText = findViewById(R.id.ikama_sobh);
                salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
            } else if (startInt == 3) {
                findViewById(R.id.layout_dhor).setBackground(getDrawable(R.drawable.layout_bg_active));
                findViewById(R.id.layout_dhor).setActivated(true);
                mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_chourouk));
                TextView salatTimeText = findViewById(R.id.digital_dhohr);
                salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
            } else if (startInt == 4) {
                LinearLayout highlightLayout = findViewById(R.id.layout_dhor);
                if (isFriday && !joumou3aEnabled) {
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_joumou3a_short));
                } else {
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_dhohr_short));
                }
                highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                highlightLayout.setActivated(true);
                TextView salatTimeText = findViewById(R.id.digital_dhohr);
                salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
            } else if (startInt == 5) {
                if (!joumou3aEnabled && isFriday) {
                    LinearLayout highlightLayout = findViewById(R.id.layout_asr);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_aser_short));
                    TextView salatTimeText = findViewById(R.id.digital_aser);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                } else {
                    LinearLayout highlightLayout = findViewById(R.id.layout_dhor);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                    TextView salatTimeText = findViewById(R.id.ikama_dhohr);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                }
            } else if (startInt == 6) {
                if (!joumou3aEnabled && isFriday) {
                    LinearLayout highlightLayout = findViewById(R.id.layout_asr);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                    TextView salatTimeText = findViewById(R.id.ikama_aser);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                } else {
                    LinearLayout highlightLayout = findViewById(R.id.layout_asr);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_aser_short));
                    TextView salatTimeText = findViewById(R.id.digital_aser);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                }
            } else if (startInt == 7) {
                if (!joumou3aEnabled && isFriday) {
                    LinearLayout highlightLayout = findViewById(R.id.layout_maghreb);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_magreb_short));
                    TextView salatTimeText = findViewById(R.id.digital_maghreb);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                } else {
                    LinearLayout highlightLayout = findViewById(R.id.layout_asr);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                    TextView salatTimeText = findViewById(R.id.ikama_aser);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                }
            } else if (startInt == 8) {
                if (!joumou3aEnabled && isFriday) {
                    LinearLayout highlightLayout = findViewById(R.id.layout_maghreb);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                    TextView salatTimeText = findViewById(R.id.ikama_maghreb);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                } else {
                    LinearLayout highlightLayout = findViewById(R.id.layout_maghreb);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_magreb_short));
                    TextView salatTimeText = findViewById(R.id.digital_maghreb);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                }
            } else if (startInt == 9) {
                if (!joumou3aEnabled && isFriday) {
                    LinearLayout highlightLayout = findViewById(R.id.layout_isha);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_isha_short));
                    TextView salatTimeText = findViewById(R.id.digital_isha);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                } else {
                    LinearLayout highlightLayout = findViewById(R.id.layout_maghreb);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                    TextView salatTimeText = findViewById(R.id.ikama_maghreb);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                }
            } else if (startInt == 10) {
                if (!joumou3aEnabled && isFriday) {
                    LinearLayout highlightLayout = findViewById(R.id.layout_isha);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                    TextView salatTimeText = findViewById(R.id.ikama_isha);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                } else {
                    LinearLayout highlightLayout = findViewById(R.id.layout_isha);
                    highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                    highlightLayout.setActivated(true);
                    mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_isha_short));
                    TextView salatTimeText = findViewById(R.id.digital_isha);
                    salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
                }
            } else if (startInt == 11) {
                LinearLayout highlightLayout = findViewById(R.id.layout_isha);
                highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                highlightLayout.setActivated(true);
                mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                TextView salatTimeText = findViewById(R.id.ikama_isha);
                salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
            }
        } catch (Exception e) {
            // Parse or view failures end here with a log line and leave the timer and ring as they
            // were. One example is a previous entry that is null and therefore prints as
            // "null:00".
            Log.e("MainActivity", "Error in getCounterPlus", e);
        }
    }


    /**
     * Shows the countdown from the end of the day's list to the next Fajr. The prayer-time
     * builders call it when no nearestPrayerTimes entry is still ahead, passing the last entry as
     * "HH:mm:00" despite the parameter name. The Fajr comes from PrayerStore.tomorrowFajr when
     * times are calculated, and from todayTimes when a CSV source is active.
     */
    public final void updateCountdown(String dhohrTime) {

        resetTimeViewStyles();

        moutabakiView = findViewById(R.id.txtMoutabaki);

        // Load prayer durations
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // These values are copied into static fields for other readers. "athanDuration" is stored
        // as read (default 180) into asrOffset, which the builders divide by 60, so the default
        // adds 3 minutes to Asr when asrOffsetEnabled. The other three are minutes turned into
        // seconds, so an ikama of 5 becomes 300.
        int athanDuration = sharedPreferences.getInt("athanDuration", 180);
        int afterAthanDuration = sharedPreferences.getInt("athkarAfterAthanDuration", 1) * 60;
        int ikamaDuration = sharedPreferences.getInt("salat_isha_duration_pref", 5) * 60;
        int afterSalatDuration = sharedPreferences.getInt("athkarAfterSalatDuration", 15) * 60;

        // Store them as class fields for reuse
        MainActivity.asrOffset = athanDuration;
        MainActivity.athkarAfterAthanSeconds = afterAthanDuration;
        MainActivity.ikamaDurationSeconds = ikamaDuration;
        MainActivity.athkarAfterSalatSeconds = afterSalatDuration;

        Log.d("MainActivity", "Durations: athan=" + athanDuration + " afterAthan=" + afterAthanDuration + " ikama=" + ikamaDuration + " afterSalat=" + afterSalatDuration);


        try {
            // The location's time, one hour later when addHourOffset is set, the same way the
            // countdown clock below is built.
            Calendar currentCalendar = Calendar.getInstance(timeZone, locale);
            if (addHourOffset) currentCalendar.add(Calendar.HOUR_OF_DAY, 1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", formatLocale);
            simpleDateFormat.setTimeZone(timeZone);

            // === Empty-list check: without the CSV list there is no countdown ===
            if (!calPrefApp && (todayTimes == null || todayTimes.isEmpty())) {
                Log.e("Timer", "Tomorrow prayer list is null or empty — skipping countdown");
                return;
            }

            String tomorrowFajrTimeStr;
            // todayTimes is filled by the next-day loaders (loadTomorrowTimes,
            // loadTomorrowTimesForDate and loadTomorrow) for the nextDay key. With calculation the
            // value comes from calculateTomorrowPrayerTimes instead.
            if (calPrefApp)  {
                tomorrowFajrTimeStr = PrayerStore.tomorrowFajr;
            } else {
                // Index 0 of todayTimes is taken as tomorrow's Fajr.
                tomorrowFajrTimeStr = todayTimes.get(0);
            }


            // A null or blank Fajr skips the rest and leaves the timer text and ring unchanged.
            if (tomorrowFajrTimeStr != null && !tomorrowFajrTimeStr.trim().isEmpty()) {

                Calendar now = Calendar.getInstance(timeZone, formatLocale);
                // The daylight-saving option moves this clock forward one hour, matching the hour
                // updateDates adds to the shown day.
                if (addHourOffset) now.add(Calendar.HOUR_OF_DAY, 1);

                // TimeParser is built on now and returns a Calendar for each "HH:mm" string it is
                // applied to; the casts below depend on that return type.
                TimeParser parser = new TimeParser(now);

                Calendar dhohrNow = (Calendar) parser.apply(dhohrTime);
                Calendar nextFajr = (Calendar) parser.apply(tomorrowFajrTimeStr);

                // if fajr time passed (today), shift to tomorrow
                if (!nextFajr.after(now))
                    nextFajr.add(Calendar.DAY_OF_YEAR, 1);


                // Worked example: last entry 20:30, now 22:00, next Fajr 05:00 after its
                // roll-over. Then 25200 s remain out of a 30600 s span, so the ring shows 82 and
                // the text reads "07:00".
                long nowMillis = now.getTimeInMillis();
                long dhohrMillis = dhohrNow.getTimeInMillis(); // start of the span shown by the progress ring
                long nextFajrMillis = nextFajr.getTimeInMillis();


                // nearestPrayerTimes starts at 00:00, so this method runs only between the last
                // entry and midnight. Fajr is therefore moved to the next day by the roll-over
                // above, and the span from the last entry stays positive.
                long totalRemainingSeconds = (nextFajrMillis - nowMillis) / 1000L;
                long totalSecondsDay = (nextFajrMillis - dhohrMillis) / 1000L;

                long remainingHours = totalRemainingSeconds / 3600L; // Convert to hours
                long remainingMinutes = totalRemainingSeconds / 60L % 60L; // Convert remaining to minutes
                long remainingSeconds = totalRemainingSeconds % 60L; // Remaining seconds

                Log.d("Timer", String.format(formatLocale,"Remaining: %02d:%02d:%02d", remainingHours, remainingMinutes, remainingSeconds));

                // The checks below use the split parts: 1830 s gives 0 hours, 30 minutes and 30
                // seconds.
                boolean hasLessThan1Hour = (remainingHours == 0);

                // Same three display forms as updateNextPrayer: seconds only, then minutes and
                // seconds, then hours and minutes.
                if (remainingHours == 0 && remainingMinutes == 0)
                    countdownText = String.format(formatLocale, "%02d", remainingSeconds);
                else if (remainingHours == 0)
                    countdownText = String.format(formatLocale, "%02d:%02d", remainingMinutes, remainingSeconds);
                else
                    countdownText = String.format(formatLocale, "%02d:%02d", remainingHours, remainingMinutes);

                // Public static for other readers. It is true from 29 minutes 59 seconds left down
                // to zero.
                isWithinHalfHour = (remainingHours == 0 && remainingMinutes <= 29);

                // The label names Fajr, since after the last entry the next event can only be the
                // coming Fajr.
                moutabakiView.setText(getString(R.string.moutabaki_fajr_short));


                ((TextView) findViewById(R.id.nextPrayerTimer)).setText(countdownText);
                CircularProgressIndicator progressRing = findViewById(R.id.countdown_progress_ring);
                if (progressRing != null && totalSecondsDay > 0) {
                    int percent = 0;

                    // In the final minute the ring measures seconds against 60 (45 s gives 75).
                    // Before that, including the rest of the last hour, it uses the share of the
                    // span between the last entry and Fajr.
                    if (hasLessThan1Hour) {
                        if (remainingMinutes == 0) {
                            // FINAL MINUTE → percent based on seconds
                            percent = (int) ((totalRemainingSeconds * 100L) / 60L); // 60s = 100%
                        } else {
                            percent = (int) ((totalRemainingSeconds * 100L) / totalSecondsDay);
                        }
                    } else {
                        // NORMAL COUNTDOWN
                        percent = (int) ((totalRemainingSeconds * 100L) / totalSecondsDay);
                    }

                    progressRing.setProgressCompat(Math.max(0, Math.min(100, percent)), true);
                }


                // The " +" marker is appended after the timer view was set above, so it goes only
                // into the static countdownText that other code reads, not into this pass's
                // on-screen text.
                if (isWithinHalfHour) {
                    countdownText += " +"; // marks the last half hour
                }
                // The timer pulses only in the final minute, matching updateNextPrayer.
                if (hasLessThan1Hour && remainingMinutes == 0) {
                    AppUtils.pulse(findViewById(R.id.nextPrayerTimer));
                }

                ((TextView)findViewById(R.id.ikama_isha)).setTextAppearance(R.style.salat_times_mobile);

            }else{
                Log.e("Timer", "Tomorrow Fajr is null/empty");
            }

        } catch (Exception e) {
            // Failures, including a Fajr string TimeParser cannot read, end here with a log line;
            // the ring and text keep their last values.
            Log.e("TimerError", "Error formatting countdown", e);
        }
    }

    /**
     * Builds the day's rows from the calculated base times that calculatePrayerTimes stores, so it
     * must run after that method. It rebuilds nearestPrayerTimes, the events the countdown walks
     * through, which changes on Fridays, and displayTimes, which is read back by position as
     * twelve slots to fill the screen. It then finds the next event and hands it to
     * updateNextPrayer, or to updateCountdown after the last one.
     */
    public final void updatePrayerTimes() {


        // The 12-hour "hh:mm" form used when isSobhTimeSet is true. 13:45 prints as "01:45" with
        // no AM/PM mark; the separate *_ampm views supply that mark when morningEveningPref is on.
        DateTimeFormatter dtfLt = DateTimeFormatter.ofPattern("hh:mm").withLocale(locale);

        // isFriday comes from the location's current date, not from the shown-day calendar, so
        // Friday handling here follows today even while another day is shown.
        Calendar cal = Calendar.getInstance(timeZone, locale);
        cal.getTime();

        isFriday = (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY);

        // Display Prayer Times
        TextView labelSobhTime = findViewById(R.id.chourouk_time);
        TextView digitalSobh = findViewById(R.id.digital_sobh);
        TextView digitalDuha = findViewById(R.id.digital_duha);
        TextView ikamaSobh = findViewById(R.id.ikama_sobh);
        TextView digitalDhohr = findViewById(R.id.digital_dhohr);
        TextView dhohrAmPm = findViewById(R.id.dhohr_ampm);
        TextView ikamaDhuhr = findViewById(R.id.ikama_dhohr);
        TextView ikamaDhuhrAmPm = findViewById(R.id.ikama_dhohr_ampm);
        TextView labelJoumou3aTime = findViewById(R.id.joumou3a_time);
        TextView joumou3aAmPm = findViewById(R.id.joumou3a_ampm);

        TextView digitalAser = findViewById(R.id.digital_aser);
        TextView ikamaAser = findViewById(R.id.ikama_aser);

        TextView digitalMaghreb = findViewById(R.id.digital_maghreb);
        TextView ikamaMaghreb = findViewById(R.id.ikama_maghreb);

        TextView digitalIsha = findViewById(R.id.digital_isha);
        TextView ikamaIsha = findViewById(R.id.ikama_isha);
        // Both sets are new on every call, so entries from a previous pass never remain. TreeSet
        // keeps them sorted and drops a time that is already present.
        nearestPrayerTimes = new TreeSet<LocalTime>();
        displayTimes = new TreeSet<LocalTime>();


        // Offsets are minute strings in separate preference files. "sobh" is the ikama delay after
        // Fajr (default 30), and "sobhPrayer" shifts the athan itself, where "0" keeps the base
        // time.
        SharedPreferences sharedPrefInterval = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        String preferenceSobhValue = sharedPrefInterval.getString("sobh", "30");

        SharedPreferences sobhPrayerShared = getSharedPreferences("MyPrefsSobhPrayer", MODE_PRIVATE);
        String preferenceSobhPrayerValue = sobhPrayerShared.getString("sobhPrayer", "0");

        SharedPreferences sharedPrefKey = PreferenceManager.getDefaultSharedPreferences(this);

        // A fixed ikama clock time that replaces the relative delay when sobhKeyEnabled
        // (syncSobihOption) is on.
        sobhTime = sharedPrefKey.getString("sobih_key", "06:00");



        // Each set starts with 00:00, so ceiling finds an entry from midnight on, and the shown
        // slots start one position in.
        nearestPrayerTimes.add(LocalTime.parse("00:00:00"));
        if("0".equals(preferenceSobhPrayerValue))
            nearestPrayerTimes.add(LocalTime.parse(fajrBaseTime));
        else {
            CsvFileUtils.addPlusMinutes(preferenceSobhPrayerValue, LocalTime.parse(fajrBaseTime), nearestPrayerTimes);
        }

        if ( sobhKeyEnabled){
            nearestPrayerTimes.add(LocalTime.parse(sobhTime));
        }else {
            CsvFileUtils.addPlusMinutes( preferenceSobhValue, LocalTime.parse(fajrBaseTime), nearestPrayerTimes);
        }

        displayTimes.add(LocalTime.parse("00:00:00"));
        if("0".equals(preferenceSobhPrayerValue))
            displayTimes.add(LocalTime.parse(fajrBaseTime));
        else {
            CsvFileUtils.addPlusMinutes(preferenceSobhPrayerValue,LocalTime.parse(fajrBaseTime), displayTimes);
        }

        if(sobhKeyEnabled){
            displayTimes.add(LocalTime.parse(sobhTime));
        }else {
            CsvFileUtils.addPlusMinutes(preferenceSobhValue,LocalTime.parse(fajrBaseTime), displayTimes);
        }

        //Add chouroukTime to the "prayers" selector
        SharedPreferences sharedPrefChouroukPrayer = getSharedPreferences("MyPrefsChouroukTime", MODE_PRIVATE);
        // Sunrise follows the same rule, where "0" means the base time. Its label is written here
        // directly, because the sunrise slot of displayTimes is skipped when the rows are filled.
        String preferenceChouroukValue = sharedPrefChouroukPrayer.getString("chouroukTime", "0");


        // The Tunisia branch and the general branch do the same work in this method. The split
        // matters in updatePrayerTimes2, where other countries take sunrise from the CSV list.
        if (Objects.equals(country, this.getString(R.string.tunisia)) && calPrefCsvAffRel) {
            if (!"0".equals(preferenceChouroukValue)) {
                CsvFileUtils.addPlusMinutes(preferenceChouroukValue, LocalTime.parse(chouroukBaseTime), nearestPrayerTimes);
                // Sunrise 06:41 with a "chouroukTime" of "5" shows 06:46. A value that is not a
                // number makes Long.parseLong throw, and this method does not catch it.
                labelSobhTime.setText(LocalTime.parse(chouroukBaseTime).plusMinutes(Long.parseLong(preferenceChouroukValue)).toString());

            } else {
                nearestPrayerTimes.add(LocalTime.parse(chouroukBaseTime));
                labelSobhTime.setText(LocalTime.parse(chouroukBaseTime).toString());


            }
            if (!"0".equals(preferenceChouroukValue))
                CsvFileUtils.addPlusMinutes(preferenceChouroukValue, LocalTime.parse(chouroukBaseTime), displayTimes);
            else
                displayTimes.add(LocalTime.parse(chouroukBaseTime));
        } else {

            if (!"0".equals(preferenceChouroukValue)) {
                CsvFileUtils.addPlusMinutes(preferenceChouroukValue, LocalTime.parse(chouroukBaseTime), nearestPrayerTimes);
                labelSobhTime.setText(LocalTime.parse(chouroukBaseTime).plusMinutes(Long.parseLong(preferenceChouroukValue)).toString());
            } else {
                nearestPrayerTimes.add(LocalTime.parse(chouroukBaseTime));
                labelSobhTime.setText(LocalTime.parse(chouroukBaseTime).toString());

            }
            if (!"0".equals(preferenceChouroukValue))
                CsvFileUtils.addPlusMinutes(preferenceChouroukValue, LocalTime.parse(chouroukBaseTime), displayTimes);
            else
                displayTimes.add(LocalTime.parse(chouroukBaseTime));
        }
        // ----------------------------------------------------------------------------------
        // 3- Paramètres
        // 3.1- Paramètres Duha
        if (Objects.equals(country, this.getString(R.string.indonesia))) {

            // Duha is shown only for Indonesia and is read from prayerTimes index 6, the Duha slot
            // that searchByDate's Indonesia branch fills.
            findViewById(R.id.layout_duha).setVisibility(View.VISIBLE);
            digitalDuha.setText(MainActivity.prayerTimes.get(6));
        }



        // Dhohr settings. "dhorAthan_key" is a fixed athan time used with dhohrAthanEnabled,
        // "dhohr" the ikama delay (default 15), "dhohrPrayer" an athan shift, "dhohr_key" a fixed
        // ikama time for syncDhohrOption, and "dhohr_Asr_key" the minutes before Asr at which the
        // ikama falls when asrIkamaEnabled.
        SharedPreferences sharedPrefDhohrAthan = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        dhohrAthanTime = sharedPrefDhohrAthan.getString("dhorAthan_key", "14:00");
        String preferenceDhohrValue = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE).getString("dhohr", "15");
        String dhohrPrayerShared = getSharedPreferences("MyPrefsDhohrPrayer", MODE_PRIVATE).getString("dhohrPrayer", "0");

        dhohrTime = sharedPrefKey.getString("dhohr_key", "13:00");
        int asrToDhohr = sharedPrefKey.getInt("dhohr_Asr_key", 20);

        // Three weekday blocks follow, then three Friday blocks for joumou3aEnabled true. Each
        // adds a dhohr athan and a dhohr ikama. With syncDhohrOption and asrIkamaEnabled both on,
        // no block matches and no dhohr pair enters nearestPrayerTimes.
        if (!isFriday && !syncDhohrOption && !asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addPlusMinutes(preferenceDhohrValue, LocalTime.parse(dhohrAthanTime), nearestPrayerTimes);
            } else {

                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);
                else
                    nearestPrayerTimes.add(LocalTime.parse(dhohrBaseTime));

                CsvFileUtils.addPlusMinutes(preferenceDhohrValue, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);

            }
        }
        if (!isFriday && syncDhohrOption && !asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);
                else
                    nearestPrayerTimes.add(LocalTime.parse(dhohrBaseTime));

                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            }
        }


        if (!isFriday && !syncDhohrOption && asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                // Here the dhohr ikama is counted back from Asr: Asr 15:50 with the default 20
                // minutes gives 15:30.
                nearestPrayerTimes.add(LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr));
            } else {
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);
                else
                    nearestPrayerTimes.add(LocalTime.parse(dhohrBaseTime));

                nearestPrayerTimes.add(LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr));
            }
            // Kept as text for the dhohr ikama cell, which is written further down when
            // asrIkamaEnabled.
            asrIkamaTime = LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr).toString();
        }


        //FRIDAY
        if (isFriday && joumou3aEnabled && !syncDhohrOption && !asrIkamaEnabled) {
            // On a Friday with joumou3aEnabled true, Friday keeps the ordinary dhohr pair. With it
            // false, none of these blocks runs and the Jumu'a time is added further down instead.
            if (MainActivity.dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addPlusMinutes(preferenceDhohrValue, LocalTime.parse(dhohrAthanTime), nearestPrayerTimes);
            } else {
                //dhr  athan disabled ==> add dhr time to pray time list
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);
                else
                    nearestPrayerTimes.add(LocalTime.parse(dhohrBaseTime));

                CsvFileUtils.addPlusMinutes(preferenceDhohrValue, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);
            }


        }
        if (isFriday && joumou3aEnabled && syncDhohrOption && !asrIkamaEnabled) {

            if (MainActivity.dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);
                else
                    nearestPrayerTimes.add(LocalTime.parse(dhohrBaseTime));

                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));

            }

        }

        if (isFriday && joumou3aEnabled && !syncDhohrOption && asrIkamaEnabled) {

            if (MainActivity.dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr));
            } else {
                //dhr  athan disabled ==> add dhr time to pray time list
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);
                else
                    nearestPrayerTimes.add(LocalTime.parse(dhohrBaseTime));

                nearestPrayerTimes.add(LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr));

            }
            asrIkamaTime = LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr).toString();
        }


        //END FRIDAY




        if (!syncDhohrOption && !asrIkamaEnabled) {
            // displayTimes gets the dhohr pair on every day, Friday included, because the dhohr
            // row on screen is filled from it whatever the Jumu'a setting. The next two blocks
            // test the same two options without isFriday.
            if (MainActivity.dhohrAthanEnabled) {
                displayTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addPlusMinutes(preferenceDhohrValue, LocalTime.parse(dhohrAthanTime), displayTimes);
            } else {
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), displayTimes);
                else
                    displayTimes.add(LocalTime.parse(dhohrBaseTime));

                CsvFileUtils.addPlusMinutes(preferenceDhohrValue, LocalTime.parse(dhohrBaseTime), displayTimes);
            }

        }if (syncDhohrOption && !asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                displayTimes.add(LocalTime.parse(dhohrAthanTime));
                displayTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), displayTimes);
                else
                    displayTimes.add(LocalTime.parse(dhohrBaseTime));

                displayTimes.add(LocalTime.parse(dhohrTime));

            }

        } if (!syncDhohrOption && asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                displayTimes.add(LocalTime.parse(dhohrAthanTime));
                displayTimes.add(LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr));
            } else {
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), displayTimes);
                else
                    displayTimes.add(LocalTime.parse(dhohrBaseTime));

                displayTimes.add(LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr));

            }
            asrIkamaTime = LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr).toString();
        }








        // --------------------------------------------------------------------------------------
        // 3.2- Paramètres Joumou3a

        SharedPreferences sharedPrefJoumou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
        // The Jumu'a athan is a stored clock time (default 13:00) and its ikama a minute count
        // (default 30).
        joumou3aTime = sharedPrefJoumou3a.getString("joumou3a", "13:00");
        SharedPreferences sharedPrefJoumou3aIKAMA = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
        String preferenceJourmou3aIKAMAValue = sharedPrefJoumou3aIKAMA.getString("joumou3aIKAMA", "30");

        //Only if it's Friday and joumou3a IKAMA is manually set
        if (isFriday && !joumou3aEnabled) {
            // This parses joumou3aTime, the value labelJoumou3aTime is given further down in
            // this method. The ikama is that time plus joumou3aIKAMA minutes, default 30: 13:00
            // gives 13:30.
            nearestPrayerTimes.add(LocalTime.parse(joumou3aTime));
            Log.d("MainActivity", "ikama joumou3aa =  " + LocalTime.parse(joumou3aTime).plusMinutes(Long.parseLong(preferenceJourmou3aIKAMAValue)));
        }

        // --------------------------------------------------------------------------------------
        // 3.3- Paramètres Aser

        SharedPreferences sharedPrefAser = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
        // Asr offsets follow the Fajr pattern. The default for the fixed "asr_key" time is the
        // base time plus an hour at minute 0, so a base of 15:42 gives 16:00.
        String preferenceAsrValue = sharedPrefAser.getString("asr", "10");
        SharedPreferences asrPrayerShared = getSharedPreferences("MyPrefsAsrPrayer", MODE_PRIVATE);
        String preferenceAsrPrayerValue = asrPrayerShared.getString("asrPrayer", "0");

        asrTime = sharedPrefKey.getString("asr_key", String.valueOf(LocalTime.parse(asrBaseTime).plusHours(1).withMinute(0)));
        Log.d("MainActivity", "preferenceAsrValue is  " + asrTime);
        if (!"0".equals(preferenceAsrPrayerValue))
            CsvFileUtils.addPlusMinutes(preferenceAsrPrayerValue, LocalTime.parse(asrBaseTime), nearestPrayerTimes);
        else
            nearestPrayerTimes.add(LocalTime.parse(asrBaseTime));
        if (!"0".equals(preferenceAsrPrayerValue))
            CsvFileUtils.addPlusMinutes(preferenceAsrPrayerValue, LocalTime.parse(asrBaseTime), displayTimes);
        else
            displayTimes.add(LocalTime.parse(asrBaseTime));
        // Three sources for the Asr ikama, in this order of priority: a fixed time
        // (asrKeyEnabled), asrOffset seconds turned into minutes (asrOffsetEnabled; 180 gives 3),
        // or the relative "asr" delay (default 10).
        if (asrKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(asrTime));
            displayTimes.add(LocalTime.parse(asrTime));
        } else if (asrOffsetEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(asrBaseTime).plusMinutes(asrOffset / 60L));
            displayTimes.add(LocalTime.parse(asrBaseTime).plusMinutes(asrOffset / 60L));
        } else {
            CsvFileUtils.addPlusMinutes(preferenceAsrValue, LocalTime.parse(asrBaseTime), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(preferenceAsrValue, LocalTime.parse(asrBaseTime), displayTimes);
        }


        // --------------------------------------------------------------------------------------
        // 3.4- Paramètres Maghreb
        SharedPreferences sharedPrefMaghreb = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        // Maghreb uses the same layout: "maghreb" is the ikama delay (default 10), "maghrebPrayer"
        // the athan shift, and "maghreb_key" the fixed ikama time used with maghrebKeyEnabled.
        String preferenceMaghrebValue = sharedPrefMaghreb.getString("maghreb", "10");

        SharedPreferences maghrebPrayerShared = getSharedPreferences("MyPrefsMaghrebPrayer", MODE_PRIVATE);
        String preferenceMaghrebPrayerValue = maghrebPrayerShared.getString("maghrebPrayer", "0");

        maghrebTime = sharedPrefKey.getString("maghreb_key", String.valueOf(LocalTime.parse(maghrebBaseTime).plusHours(1).withMinute(0)));
        Log.d("MainActivity", "preferenceMaghrebValue is  " + maghrebTime);

        if (!"0".equals(preferenceMaghrebPrayerValue))
            CsvFileUtils.addPlusMinutes(preferenceMaghrebPrayerValue, LocalTime.parse(maghrebBaseTime), nearestPrayerTimes);
        else
            nearestPrayerTimes.add(LocalTime.parse(maghrebBaseTime));
        if (!"0".equals(preferenceMaghrebPrayerValue))
            CsvFileUtils.addPlusMinutes(preferenceMaghrebPrayerValue, LocalTime.parse(maghrebBaseTime), displayTimes);
        else
            displayTimes.add(LocalTime.parse(maghrebBaseTime));

        // A fixed Maghreb ikama time replaces the relative delay when maghrebKeyEnabled is on.
        if (maghrebKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(maghrebTime));
            displayTimes.add(LocalTime.parse(maghrebTime));
        } else {
            CsvFileUtils.addPlusMinutes(preferenceMaghrebValue, LocalTime.parse(maghrebBaseTime), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(preferenceMaghrebValue, LocalTime.parse(maghrebBaseTime), displayTimes);
        }

        // --------------------------------------------------------------------------------------
        // 3.5- Paramètres Isha

        SharedPreferences sharedPrefIsha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        String preferenceIshaValue = sharedPrefIsha.getString("isha", "15");

        SharedPreferences ishaPrayerShared = getSharedPreferences("MyPrefsIshaPrayer", MODE_PRIVATE);
        String preferenceIshaPrayerValue = ishaPrayerShared.getString("ishaPrayer", "0");

        // The minutes from Maghreb to the Isha athan (default 60), stored in the Isha preference
        // file.
        maghrebIshaDelay = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE).getString("maghreb_Isha_key", "60");
        LogUtils.logValue(new StringBuilder("maghreb_Isha_key is  "), maghrebIshaDelay, "MainActivity");

        if (ishaUseMaghrebOffset) {
            // Isha follows maghreb plus the configured delay
            CsvFileUtils.addPlusMinutes(maghrebIshaDelay, LocalTime.parse(maghrebBaseTime), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(maghrebIshaDelay, LocalTime.parse(maghrebBaseTime), displayTimes);
        } else {
            if (!"0".equals(preferenceIshaPrayerValue))
                CsvFileUtils.addPlusMinutes(preferenceIshaPrayerValue, LocalTime.parse(ishaBaseTime), nearestPrayerTimes);
            else
                nearestPrayerTimes.add(LocalTime.parse(ishaBaseTime));
            if (!"0".equals(preferenceIshaPrayerValue))
                CsvFileUtils.addPlusMinutes(preferenceIshaPrayerValue, LocalTime.parse(ishaBaseTime), displayTimes);
            else
                displayTimes.add(LocalTime.parse(ishaBaseTime));
        }


        ishaTime = sharedPrefKey.getString("isha_key", String.valueOf(LocalTime.parse(ishaBaseTime).plusHours(1).withMinute(0)));

        LogUtils.logValue(new StringBuilder("preferenceIshaValue is  "), ishaTime, "MainActivity");
        // The Isha ikama follows the same order of priority. In the Maghreb-offset case it is
        // counted from Maghreb plus that delay: Maghreb 18:20, delay 60 and ikama 15 give an athan
        // at 19:20 and an ikama at 19:35.
        if (ishaKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(ishaTime));
            displayTimes.add(LocalTime.parse(ishaTime));
        } else if (ishaUseMaghrebOffset) {

            CsvFileUtils.addPlusMinutes(preferenceIshaValue, LocalTime.parse(maghrebBaseTime).plusMinutes(Long.parseLong(maghrebIshaDelay)), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(preferenceIshaValue, LocalTime.parse(maghrebBaseTime).plusMinutes(Long.parseLong(maghrebIshaDelay)), displayTimes);
        }else {
            CsvFileUtils.addPlusMinutes(preferenceIshaValue, LocalTime.parse(ishaBaseTime), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(preferenceIshaValue, LocalTime.parse(ishaBaseTime), displayTimes);
        }

        //==============================
        // 4-Prefs - Paramètres
        morningEveningPref = sharedPrefKey.getBoolean("morning_evening_pref", false);
        // These flags are read again on every pass, so a change made in settings shows at the next
        // rebuild without recreating the activity.
        CsvFileUtils.logBoolean( new StringBuilder("morning_evening_pref is "), morningEveningPref, "MainActivity");

        // IkamaFull-pref
        ikamaFull = sharedPrefKey.getBoolean("IkamaFull-pref", false);
        CsvFileUtils.logBoolean(new StringBuilder("IkamaFull-pref is "), ikamaFull , "MainActivity");

        // IkamaFull-minutes-pref
        ikamaFullMinutesPref = sharedPrefKey.getBoolean("IkamaFull-minutes-pref", false);
        CsvFileUtils.logBoolean( new StringBuilder("IkamaFull-minutes-pref is "), ikamaFullMinutesPref, "MainActivity");

        //Display Prayer Times with Ikama
        Iterator keysetDisplay = displayTimes.iterator();
        // skip the midnight entry
        keysetDisplay.next();
        // Reading by position assumes the sorted set holds midnight, Fajr, its ikama, sunrise,
        // then dhohr, Asr, Maghreb and Isha each followed by its ikama, twelve entries. If two
        // share a time the set holds one fewer, and a later next() throws NoSuchElementException,
        // which this method does not catch. An ikama later than the next athan would be read into
        // the wrong slot.
        LocalTime displaySobhTime = (LocalTime) keysetDisplay.next();

        LocalTime displaySobhIkamaTime = (LocalTime) keysetDisplay.next();
        // skip chourouk
        keysetDisplay.next();
        LocalTime displayDhouhrTime = (LocalTime) keysetDisplay.next();
        LocalTime displayDhouhrIkamaTime = (LocalTime) keysetDisplay.next();
        LocalTime displayAserTime = (LocalTime) keysetDisplay.next();
        LocalTime displayAserIkamaTime = (LocalTime) keysetDisplay.next();
        LocalTime displayMaghrebTime = (LocalTime) keysetDisplay.next();
        LocalTime displayMaghrebIkamaTime = (LocalTime) keysetDisplay.next();
        LocalTime displayIshaTime = (LocalTime) keysetDisplay.next();
        LocalTime displayIshaIkamaTime = (LocalTime) keysetDisplay.next();


        // With ikamaFull the ikama cells show clock times instead of refreshPrayerTimeViews'
        // "+minutes" text. The Fajr and dhohr ikama use toString in this branch, while Asr,
        // Maghreb and Isha switch with the 12-hour setting.
        if (ikamaFull) {
            ikamaSobh.setText(displaySobhIkamaTime.toString());
            ikamaDhuhr.setText(displayDhouhrIkamaTime.toString());
            if (!isSobhTimeSet) {
                ikamaAser.setText(displayAserIkamaTime.toString());
            } else {
                ikamaAser.setText(displayAserIkamaTime.format(dtfLt));
            }
            if (!isSobhTimeSet) {
                ikamaMaghreb.setText(displayMaghrebIkamaTime.toString());
            } else {
                ikamaMaghreb.setText(displayMaghrebIkamaTime.format(dtfLt));
            }
            if (!isSobhTimeSet) {
                ikamaIsha.setText(displayIshaIkamaTime.toString());
            } else {
                ikamaIsha.setText(displayIshaIkamaTime.format(dtfLt));
            }
            // AMPM_OF_DAY is 0 before noon and 1 after, and Calendar.AM is 0, so a dhohr at 11:55
            // gets the morning label and 12:05 the afternoon one. The Jumu'a label copies the
            // dhohr label.
            if (isSobhTimeSet && morningEveningPref) {
                int AM_PM_indicator1 = displayDhouhrTime.get(ChronoField.AMPM_OF_DAY);
                int AM_PM_indicator2 = displayDhouhrIkamaTime.get(ChronoField.AMPM_OF_DAY);
                if (AM_PM_indicator1 == Calendar.AM) {
                    dhohrAmPm.setText(R.string.ampm_morning);
                    joumou3aAmPm.setText(R.string.ampm_morning);
                } else {
                    dhohrAmPm.setText(R.string.ampm_afternoon);
                    joumou3aAmPm.setText(R.string.ampm_afternoon);
                }
                if (AM_PM_indicator2 == Calendar.AM) {
                    ikamaDhuhrAmPm.setText(R.string.ampm_morning);
                } else {
                    ikamaDhuhrAmPm.setText(R.string.ampm_afternoon);

                }
                findViewById(R.id.chourouk_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.joumou3a_ampm).setVisibility(View.VISIBLE);

                findViewById(R.id.sobh_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.dhohr_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.aser_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.maghreb_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.isha_ampm).setVisibility(View.VISIBLE);

            }

        } else {

            // Without ikamaFull the same labels are set, except the Jumu'a one, which is made
            // visible but keeps its current text.
            if (isSobhTimeSet && morningEveningPref) {
                int AM_PM_indicator1 = displayDhouhrTime.get(ChronoField.AMPM_OF_DAY);
                int AM_PM_indicator2 = displayDhouhrIkamaTime.get(ChronoField.AMPM_OF_DAY);
                if (AM_PM_indicator1 == Calendar.AM) {
                    dhohrAmPm.setText(R.string.ampm_morning);
                } else {
                    dhohrAmPm.setText(R.string.ampm_afternoon);
                }
                if (AM_PM_indicator2 == Calendar.AM) {
                    ikamaDhuhrAmPm.setText(R.string.ampm_morning);
                } else {
                    ikamaDhuhrAmPm.setText(R.string.ampm_afternoon);

                }
                findViewById(R.id.chourouk_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.joumou3a_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.sobh_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.dhohr_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.aser_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.maghreb_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.isha_ampm).setVisibility(View.VISIBLE);

            }

        }

        // Display Prayer Times without Ikama
        if (!isSobhTimeSet) {
            digitalSobh.setText(displaySobhTime.toString());
            digitalDhohr.setText(displayDhouhrTime.toString());
            digitalAser.setText(displayAserTime.toString());
            digitalMaghreb.setText(displayMaghrebTime.toString());
            digitalIsha.setText(displayIshaTime.toString());
        } else {
            digitalSobh.setText(displaySobhTime.format(dtfLt));
            digitalDhohr.setText(displayDhouhrTime.format(dtfLt));
            digitalAser.setText(displayAserTime.format(dtfLt));
            digitalMaghreb.setText(displayMaghrebTime.format(dtfLt));
            digitalIsha.setText(displayIshaTime.format(dtfLt));
        }
        //l'heure de joumou3a avec l'Ikama

        if (!joumou3aEnabled) {
            // The Jumu'a label is written only when joumou3aEnabled is false. A stored time that
            // is not "HH:mm" throws from LocalTime.parse in the 12-hour branch.
            if (!isSobhTimeSet)
                labelJoumou3aTime.setText(joumou3aTime);
            else {
                LocalTime timedhohrsura2 = LocalTime.parse(joumou3aTime);
                labelJoumou3aTime.setText(dtfLt.format(timedhohrsura2));
            }
        }
        // The Asr-based time from above replaces the dhohr ikama cell when asrIkamaEnabled is on.
        if (asrIkamaEnabled) {
            if (!isSobhTimeSet)
                ikamaDhuhr.setText(asrIkamaTime);
            else {
                LocalTime timedhohrsura2 = LocalTime.parse(asrIkamaTime);
                ikamaDhuhr.setText(dtfLt.format(timedhohrsura2));
            }
        }
        // --------------------------------------------------------------------------------------

        // Find the next prayer according to the current time.
        //get the timezone id
        ZoneId tdZone = ZoneId.of(timeZone.getID());
        // ceiling returns the first entry at or after the location's current time; entries carry
        // no date, so only clock times are compared. At 13:05 with entries 00:00, 04:50, 05:20,
        // 06:25, 12:30, 12:45, 15:50 and so on, the next entry is 15:50, the previous 12:45 and
        // the index 6, the Asr case of updateNextPrayer.
        nextPrayer = (LocalTime) nearestPrayerTimes.ceiling(LocalTime.now(tdZone));
        firstPrayer = (LocalTime) nearestPrayerTimes.first();
        lastPrayer = (LocalTime) nearestPrayerTimes.last();
        if (nextPrayer != null) {
            previousPrayer = (LocalTime) nearestPrayerTimes.lower(nextPrayer);
            selectedIndex = nearestPrayerTimes.headSet(nextPrayer).size();
            String nextPrayerTime = nextPrayer + ":00";
            String prevPrayerTime = previousPrayer + ":00";
            updateNextPrayer(nextPrayerTime, selectedIndex, prevPrayerTime);

            StringBuilder builder = new StringBuilder("Next Prayer is at : ").append(nextPrayer).append(" index = ");
            Log.d("MainActivity",
                    CsvFileUtils.logIndexAndStart(selectedIndex, "MainActivity", "ceiling is : ", builder).append(nextPrayer).append(":00").toString());
            Log.d("MainActivity", "first Time is : " + firstPrayer + ":00");
            Log.d("MainActivity", "last Time is : " + lastPrayer + ":00");
            Log.d("MainActivity", "Lower Time is : " + previousPrayer + ":00");

            previousPrayer = (LocalTime) nearestPrayerTimes.lower(nextPrayer);
        } else {

            // After the last entry there is no ceiling. The index becomes 0 and the countdown runs
            // to the next Fajr through updateCountdown, which counts from the last entry.
            selectedIndex = nearestPrayerTimes.headSet(firstPrayer).size();
            String prevPrayerTime = lastPrayer + ":00";
            updateCountdown(prevPrayerTime);

            Log.d("MainActivity", "There are no prayers at this time. Next one will go in: " + firstPrayer + " index = "
                    + selectedIndex);

        }
    }

    public final void updatePrayerTimes2() {
        // A null or empty list means no CSV row matched the key, so the calculated times are used
        // instead.
        if ((prayerTimes == null) || prayerTimes.isEmpty()) {
            Log.w("MainActivity", "getNearestPrayerCsv: List is null/empty. Switching to App Calculation.");
            updatePrayerTimes();
            return; // 1. إيقاف حاسم (Return فوري) لمنع تنفيذ الرمز أدناه
        }
        DateTimeFormatter timeOnlyFormatter = DateTimeFormatter.ofPattern("hh:mm").withLocale(locale);
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        calendar.getTime();
        isFriday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        TextView chourouk =  findViewById(R.id.chourouk_time);
        TextView digitalSobh = findViewById(R.id.digital_sobh);
        TextView digitalDuha = findViewById(R.id.digital_duha);
        TextView ikamaSobh =  findViewById(R.id.ikama_sobh);
        TextView digitalDhohr =  findViewById(R.id.digital_dhohr);
        TextView dhohrAmPm =  findViewById(R.id.dhohr_ampm);
        TextView ikamaDhohr =  findViewById(R.id.ikama_dhohr);
        TextView ikamaDhohrAmpm =  findViewById(R.id.ikama_dhohr_ampm);
        TextView digitalJoumou3a =  findViewById(R.id.joumou3a_time);
        TextView digitalJoumou3aAmpm = findViewById(R.id.joumou3a_ampm);
        TextView digitalAser =  findViewById(R.id.digital_aser);
        TextView ikamaAser =  findViewById(R.id.ikama_aser);
        TextView digitalMaghreb =  findViewById(R.id.digital_maghreb);
        TextView ikamaMaghreb =  findViewById(R.id.ikama_maghreb);
        TextView digitalIsha =  findViewById(R.id.digital_isha);
        TextView ikamaIsha =  findViewById(R.id.ikama_isha);

        // CSV counterpart of updatePrayerTimes: the same two sets and the same screen filling,
        // with base times taken from prayerTimes as loaded for the shown day. Positions: 0 Fajr, 1
        // dhohr, 2 Asr, 3 Maghreb, 4 Isha, 5 sunrise.
        nearestPrayerTimes = new TreeSet();
        displayTimes = new TreeSet();
        SharedPreferences sharedPreferencesSobh = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        String sobhIkama = sharedPreferencesSobh.getString("sobh", "30");

        SharedPreferences sharedPreferencesSobhPrayer = getSharedPreferences("MyPrefsSobhPrayer", MODE_PRIVATE);
        String sobhPrayer = sharedPreferencesSobhPrayer.getString("sobhPrayer", "0");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored "sobih_key", the default is an hour past Fajr on the hour: Fajr 04:47
        // gives 05:00.
        sobhTime = prefs.getString("sobih_key", String.valueOf(LocalTime.parse(prayerTimes.get(0).toString()).plusHours(1).withMinute(0)));


        nearestPrayerTimes.add(LocalTime.parse("00:00:00"));
        if (!"0".equals(sobhPrayer)) {
            CsvFileUtils.addPlusMinutes(sobhPrayer, LocalTime.parse(prayerTimes.get(SOBH_INDEX).toString()), nearestPrayerTimes);
        } else {
            nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(SOBH_INDEX)).toString()));
        }
        if (sobhKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(sobhTime));
        } else {
            CsvFileUtils.addPlusMinutes(sobhIkama, (LocalTime.parse((prayerTimes.get(SOBH_INDEX)).toString())), nearestPrayerTimes);
        }

        //displayTimes
        displayTimes.add(LocalTime.parse("00:00:00"));
        if (!"0".equals(sobhPrayer)) {
            CsvFileUtils.addPlusMinutes(sobhPrayer, LocalTime.parse(prayerTimes.get(SOBH_INDEX).toString()), displayTimes);
        } else {
            displayTimes.add(LocalTime.parse((prayerTimes.get(SOBH_INDEX)).toString()));
        }
        if (sobhKeyEnabled) {
            displayTimes.add(LocalTime.parse(sobhTime));
        } else {
            CsvFileUtils.addPlusMinutes(sobhIkama, (LocalTime.parse((prayerTimes.get(SOBH_INDEX)).toString())), displayTimes);
        }


        SharedPreferences sharedChouroukPreferencesTime = getSharedPreferences("MyPrefsChouroukTime", MODE_PRIVATE);
        String chouroukTime = sharedChouroukPreferencesTime.getString("chouroukTime", "0");
        // searchByDate gives Tunisian lists five times without sunrise, so under that source
        // sunrise comes from the calculated chouroukBaseTime. Other sources supply it at
        // CHOUROUK_INDEX.
        if (Objects.equals(country, getString(R.string.tunisia)) && calPrefCsvAffRel) {
            if (!"0".equals(chouroukTime)) {
                CsvFileUtils.addPlusMinutes(chouroukTime, LocalTime.parse(chouroukBaseTime), nearestPrayerTimes);
                chourouk.setText(LocalTime.parse(chouroukBaseTime).plusMinutes(Long.parseLong(chouroukTime)).toString());
            } else {
                nearestPrayerTimes.add(LocalTime.parse(chouroukBaseTime));
                chourouk.setText(LocalTime.parse(chouroukBaseTime).toString());
            }
            if (!"0".equals(chouroukTime)) {
                CsvFileUtils.addPlusMinutes(chouroukTime, LocalTime.parse(chouroukBaseTime), displayTimes);
            } else {
                displayTimes.add(LocalTime.parse((chouroukBaseTime).toString()));
            }

        } else {
            if (!"0".equals(chouroukTime)) {
                CsvFileUtils.addPlusMinutes(chouroukTime, LocalTime.parse(prayerTimes.get(CHOUROUK_INDEX).toString()), nearestPrayerTimes);
                chourouk.setText(LocalTime.parse(prayerTimes.get(CHOUROUK_INDEX).toString()).plusMinutes(Long.parseLong(chouroukTime)).toString());
            } else {
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(CHOUROUK_INDEX)).toString()));
                chourouk.setText(LocalTime.parse((prayerTimes.get(CHOUROUK_INDEX)).toString()).toString());
            }
            if (!"0".equals(chouroukTime)) {
                CsvFileUtils.addPlusMinutes(chouroukTime, LocalTime.parse(prayerTimes.get(CHOUROUK_INDEX).toString()), displayTimes);
            } else {
                displayTimes.add(LocalTime.parse((prayerTimes.get(CHOUROUK_INDEX)).toString()));
            }
        }

        // Duha is read from AFTER_SOBH, the slot searchByDate's Indonesia branch fills.
        if (Objects.equals(country, getString(R.string.indonesia))) {
            View duhaLayout =  findViewById(R.id.layout_duha);
            duhaLayout.setVisibility(View.VISIBLE);
            digitalDuha.setText(prayerTimes.get(AFTER_SOBH).toString());

        }
        SharedPreferences sharedPreferencesDhorATh = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        dhohrAthanTime = sharedPreferencesDhorATh.getString("dhorAthan_key", "14:00");

        SharedPreferences sharedPreferencesIkama = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        String dhohrIkama = sharedPreferencesIkama.getString("dhohr", "15");

        SharedPreferences sharedPreferencesPrayer = getSharedPreferences("MyPrefsDhohrPrayer", MODE_PRIVATE);
        String dhohrPrayer = sharedPreferencesPrayer.getString("dhohrPrayer", "0");
        // Here the default fixed dhohr ikama is the CSV dhohr plus an hour at minute 0 (12:31
        // gives 13:00); updatePrayerTimes uses a fixed 13:00 instead.
        dhohrTime = prefs.getString("dhohr_key", String.valueOf(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()).plusHours(1).withMinute(0)));
        int asrMinutes = prefs.getInt("dhohr_Asr_key", 20);


        // The six blocks below match updatePrayerTimes case by case, with list entries in place of
        // the base-time fields. Both options on still adds no dhohr pair.
        if (!isFriday && !syncDhohrOption && !asrIkamaEnabled) {

            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addPlusMinutes(dhohrIkama, (LocalTime.parse(dhohrAthanTime)), nearestPrayerTimes);
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                CsvFileUtils.addPlusMinutes(dhohrIkama, (LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString())), nearestPrayerTimes);
            }
        }
        if (!isFriday && syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            }
        }

        if (!isFriday && !syncDhohrOption && asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()).minusMinutes(asrMinutes));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).minusMinutes(asrMinutes));
            }
            // Kept for the dhohr ikama cell written near the end when asrIkamaEnabled.
            asrIkamaTime = LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()).minusMinutes(asrMinutes).toString();

        }
        if (isFriday && joumou3aEnabled && !syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addPlusMinutes(dhohrIkama, (LocalTime.parse(dhohrAthanTime)), nearestPrayerTimes);
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                CsvFileUtils.addPlusMinutes(dhohrIkama, (LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString())), nearestPrayerTimes);

            }
        }

        if (isFriday && joumou3aEnabled && syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            }
        }
        if (isFriday && joumou3aEnabled && !syncDhohrOption && asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).minusMinutes(asrMinutes));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).minusMinutes(asrMinutes));
            }
            asrIkamaTime = LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()).minusMinutes(asrMinutes).toString();
        }


        // displayTimes

        if (!syncDhohrOption && !asrIkamaEnabled) {
            // The display blocks ignore isFriday, as in updatePrayerTimes, so the dhohr row is
            // filled on Fridays too.
            if (dhohrAthanEnabled) {
                displayTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addPlusMinutes(dhohrIkama, (LocalTime.parse(dhohrAthanTime)), displayTimes);
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), displayTimes);
                } else {
                    displayTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                CsvFileUtils.addPlusMinutes(dhohrIkama, (LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString())), displayTimes);
            }
        }
        if (syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                displayTimes.add(LocalTime.parse(dhohrAthanTime));
                displayTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), displayTimes);
                } else {
                    displayTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                displayTimes.add(LocalTime.parse(dhohrTime));
            }
        }

        if (!syncDhohrOption && asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                displayTimes.add(LocalTime.parse(dhohrAthanTime));
                displayTimes.add(LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()).minusMinutes(asrMinutes));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addPlusMinutes(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), displayTimes);
                } else {
                    displayTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                displayTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).minusMinutes(asrMinutes));
            }
            asrIkamaTime = LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()).minusMinutes(asrMinutes).toString();
        }




        SharedPreferences sharedPreferencesJoumou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
        joumou3aTime = sharedPreferencesJoumou3a.getString("joumou3a", "13:00");

        SharedPreferences sharedPreferencesJoumou3aIKAMA = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
        // Unlike updatePrayerTimes, the Jumu'a ikama minutes are kept in the static
        // joumou3aIkamaMinutes.
        joumou3aIkamaMinutes = sharedPreferencesJoumou3aIKAMA.getString("joumou3aIKAMA", "30");

        if (isFriday && !joumou3aEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(joumou3aTime));
            Log.d("MainActivity", "ikama joumou3aa =  " + LocalTime.parse(joumou3aTime).plusMinutes(Long.parseLong(joumou3aIkamaMinutes)));
        }

        SharedPreferences sharedPreferencesAsr = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
        String asrIkama = sharedPreferencesAsr.getString("asr", "10");

        SharedPreferences sharedPreferencesAsrPrayer = getSharedPreferences("MyPrefsAsrPrayer", MODE_PRIVATE);
        String asrPrayer = sharedPreferencesAsrPrayer.getString("asrPrayer", "0");
        asrTime = prefs.getString("asr_key", String.valueOf(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).plusHours(1).withMinute(0)));
        Log.d("MainActivity", "preferenceAsrValue is  " + asrTime);
        if (!"0".equals(asrPrayer)) {
            CsvFileUtils.addPlusMinutes(asrPrayer, LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()), nearestPrayerTimes);
        } else {
            nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()));
        }
        if (!"0".equals(asrPrayer)) {
            CsvFileUtils.addPlusMinutes(asrPrayer, LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()), displayTimes);
        } else {
            displayTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()));
        }

        if (asrKeyEnabled){
            nearestPrayerTimes.add(LocalTime.parse(asrTime));
            displayTimes.add(LocalTime.parse(asrTime));
        } else if (asrOffsetEnabled) {

            // Integer division here: 150 s gives 2 minutes and 180 gives 3, the same result as the
            // 60L division in updatePrayerTimes.
            nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).plusMinutes(asrOffset / 60));
            displayTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).plusMinutes(asrOffset / 60));
        }
        else
        {
            CsvFileUtils.addPlusMinutes(asrIkama, (LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString())), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(asrIkama, (LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString())), displayTimes);
        }


        SharedPreferences sharedPreferencesMaghreb = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        String maghrebIkama = sharedPreferencesMaghreb.getString("maghreb", "10");

        SharedPreferences sharedPreferencesMaghrebPrayer = getSharedPreferences("MyPrefsMaghrebPrayer", MODE_PRIVATE);
        String maghrebPrayer = sharedPreferencesMaghrebPrayer.getString("maghrebPrayer", "0");
        maghrebTime = prefs.getString("maghreb_key", String.valueOf(LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString()).plusHours(1).withMinute(0)));
        Log.d("MainActivity", "preferenceMaghrebValue is  " + maghrebTime);
        if (!"0".equals(maghrebPrayer)) {
            CsvFileUtils.addPlusMinutes(maghrebPrayer, LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString()), nearestPrayerTimes);
        } else {
            nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString()));
        }
        if (!"0".equals(maghrebPrayer)) {
            CsvFileUtils.addPlusMinutes(maghrebPrayer, LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString()), displayTimes);
        } else {
            displayTimes.add(LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString()));
        }


        if (maghrebKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(maghrebTime));
            displayTimes.add(LocalTime.parse(maghrebTime));
        } else  {
            CsvFileUtils.addPlusMinutes(maghrebIkama, (LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString())), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(maghrebIkama, (LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString())), displayTimes);
        }


        SharedPreferences sharedPreferencesIsha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        String ishaIkama = sharedPreferencesIsha.getString("isha", "15");

        SharedPreferences sharedPreferencesIshaPrayer = getSharedPreferences("MyPrefsIshaPrayer", MODE_PRIVATE);
        String ishaPrayer = sharedPreferencesIshaPrayer.getString("ishaPrayer", "0");

        SharedPreferences maghreb_Isha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        maghrebIshaDelay = maghreb_Isha.getString("maghreb_Isha_key", "60");
        LogUtils.logValue(new StringBuilder("maghreb_Isha_key is  "), maghrebIshaDelay, "MainActivity");
        // The Isha athan follows Maghreb by maghrebIshaDelay minutes instead of the CSV Isha.
        if (ishaUseMaghrebOffset) {
            CsvFileUtils.addPlusMinutes(maghrebIshaDelay, (LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString())), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(maghrebIshaDelay, (LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString())), displayTimes);
        } else {
            if (!"0".equals(ishaPrayer)) {
                CsvFileUtils.addPlusMinutes(ishaPrayer, LocalTime.parse(prayerTimes.get(ISHA_INDEX).toString()), nearestPrayerTimes);
            } else {
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString()));
            }
            if (!"0".equals(ishaPrayer)) {
                CsvFileUtils.addPlusMinutes(ishaPrayer, LocalTime.parse(prayerTimes.get(ISHA_INDEX).toString()), displayTimes);
            } else {
                displayTimes.add(LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString()));
            }
        }

        ishaTime = prefs.getString("isha_key", String.valueOf(LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString()).plusHours(1).withMinute(0)));
        LogUtils.logValue(new StringBuilder("preferenceIshaValue is  "), ishaTime, "MainActivity");

        if (ishaKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(ishaTime));
            displayTimes.add(LocalTime.parse(ishaTime));

        } else if (ishaUseMaghrebOffset){
            // Maghreb 18:20 with delay 60 and ikama 15 gives 19:35.
            CsvFileUtils.addPlusMinutes(ishaIkama, ((LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString()).plusMinutes(Long.parseLong(maghrebIshaDelay)))), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(ishaIkama, ((LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString()).plusMinutes(Long.parseLong(maghrebIshaDelay)))), displayTimes);
        }else {
            CsvFileUtils.addPlusMinutes(ishaIkama, (LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString())), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(ishaIkama, (LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString())), displayTimes);
        }
        morningEveningPref = prefs.getBoolean("morning_evening_pref", false); // false is the default value
        CsvFileUtils.logBoolean(new StringBuilder("morning_evening_pref is "), morningEveningPref, "MainActivity");
        ikamaFull = prefs.getBoolean("IkamaFull-pref", false);
        CsvFileUtils.logBoolean(new StringBuilder("IkamaFull-pref is "), ikamaFull, "MainActivity");
        ikamaFullMinutesPref = prefs.getBoolean("IkamaFull-minutes-pref", false);
        CsvFileUtils.logBoolean(new StringBuilder("IkamaFull-minutes-pref is "), ikamaFullMinutesPref, "MainActivity");

        Iterator iterator = displayTimes.iterator();
        iterator.next(); // skip the 00:00 entry
        // Same positional reading as in updatePrayerTimes. The value read into duha is the fourth
        // slot, the sunrise entry, and it is not shown.
        LocalTime sobhAthan = (LocalTime) iterator.next();
        LocalTime sobhIkamaTime = (LocalTime) iterator.next();
        LocalTime duha = (LocalTime) iterator.next();
        LocalTime dhohr = (LocalTime) iterator.next();
        LocalTime dhohrIkamaTime = (LocalTime) iterator.next();
        LocalTime asr = (LocalTime) iterator.next();
        LocalTime asrIkamaTimeOfDay = (LocalTime) iterator.next();
        LocalTime maghreb = (LocalTime) iterator.next();
        LocalTime maghrebIkamaTime = (LocalTime) iterator.next();
        LocalTime isha = (LocalTime) iterator.next();
        LocalTime ishaIkamaTime = (LocalTime) iterator.next();

        // As in updatePrayerTimes, the Fajr and dhohr ikama are printed with toString even in
        // 12-hour mode.
        if (ikamaFull) {
            ikamaSobh.setText(sobhIkamaTime.toString());
            ikamaDhohr.setText(dhohrIkamaTime.toString());

            if (!isSobhTimeSet) {
                ikamaAser.setText(asrIkamaTimeOfDay.toString());

            } else {
                String formatedAsrTimeWithIkama = asrIkamaTimeOfDay.format(timeOnlyFormatter);
                ikamaAser.setText(formatedAsrTimeWithIkama);

            }


            if (!isSobhTimeSet) {
                ikamaMaghreb.setText(maghrebIkamaTime.toString());
            } else {
                String formatedMaghrebTimeWithIkama = maghrebIkamaTime.format(timeOnlyFormatter);
                ikamaMaghreb.setText(formatedMaghrebTimeWithIkama);

            }
            if (!isSobhTimeSet) {
                ikamaIsha.setText(ishaIkamaTime.toString());
            } else {
                String formatedIshaTimeWithIkama = ishaIkamaTime.format(timeOnlyFormatter);
                ikamaIsha.setText(formatedIshaTimeWithIkama);

            }

            if (isSobhTimeSet && morningEveningPref) {
                int hours = dhohr.get(ChronoField.AMPM_OF_DAY);
                int hoursIkama = dhohrIkamaTime.get(ChronoField.AMPM_OF_DAY);
                if (hours == Calendar.AM) {
                    dhohrAmPm.setText(R.string.ampm_morning);
                    digitalJoumou3aAmpm.setText(R.string.ampm_morning);
                } else {
                    dhohrAmPm.setText(R.string.ampm_afternoon);
                    digitalJoumou3aAmpm.setText(R.string.ampm_afternoon);
                }
                if (hoursIkama == Calendar.AM) {
                    ikamaDhohrAmpm.setText(R.string.ampm_morning);
                } else {
                    ikamaDhohrAmpm.setText(R.string.ampm_afternoon);
                }
                View cAmPm =  findViewById(R.id.chourouk_ampm);
                cAmPm.setVisibility(View.VISIBLE);
                View cAmPmj =  findViewById(R.id.joumou3a_ampm);
                cAmPmj.setVisibility(View.VISIBLE);
                View sAmPm =  findViewById(R.id.sobh_ampm);
                sAmPm.setVisibility(View.VISIBLE);
                View dAmPm =  findViewById(R.id.dhohr_ampm);
                dAmPm.setVisibility(View.VISIBLE);
                View aAmPm =  findViewById(R.id.aser_ampm);
                aAmPm.setVisibility(View.VISIBLE);
                View mAmPm =  findViewById(R.id.maghreb_ampm);
                mAmPm.setVisibility(View.VISIBLE);
                View iAmPm =  findViewById(R.id.isha_ampm);
                iAmPm.setVisibility(View.VISIBLE);
            }
        } else {
            if (isSobhTimeSet && morningEveningPref) {
                int hours = dhohr.get(ChronoField.AMPM_OF_DAY);
                int hoursIkama = dhohrIkamaTime.get(ChronoField.AMPM_OF_DAY);
                if (hours == Calendar.AM) {
                    dhohrAmPm.setText(R.string.ampm_morning);

                } else {
                    dhohrAmPm.setText(R.string.ampm_afternoon);

                }
                if (hoursIkama == Calendar.AM) {
                    ikamaDhohrAmpm.setText(R.string.ampm_morning);
                } else {
                    ikamaDhohrAmpm.setText(R.string.ampm_afternoon);
                }
                View sAmPm =  findViewById(R.id.sobh_ampm);
                sAmPm.setVisibility(View.VISIBLE);
                View dAmPm =  findViewById(R.id.dhohr_ampm);
                dAmPm.setVisibility(View.VISIBLE);
                View aAmPm =  findViewById(R.id.aser_ampm);
                aAmPm.setVisibility(View.VISIBLE);
                View mAmPm =  findViewById(R.id.maghreb_ampm);
                mAmPm.setVisibility(View.VISIBLE);
                View iAmPm =  findViewById(R.id.isha_ampm);
                iAmPm.setVisibility(View.VISIBLE);

            }
        }


        // In 24-hour mode the sunrise and Jumu'a labels get weight 1 and wrap-content height
        // before the texts are set. The 12-hour branch leaves their layout unchanged.
        if (!isSobhTimeSet) {
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
            );
            LinearLayout.LayoutParams childParamsSobh = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f
            );

            chourouk.setLayoutParams(childParams);
            digitalJoumou3a.setLayoutParams(childParams);
            digitalSobh.setText(sobhAthan.toString());
            digitalDhohr.setText(dhohr.toString());
            digitalAser.setText(asr.toString());
            digitalMaghreb.setText(maghreb.toString());
            digitalIsha.setText(isha.toString());

        } else {

            String formatedSobhTime = sobhAthan.format(timeOnlyFormatter);
            digitalSobh.setText(formatedSobhTime);
            String formatedDhorTime = dhohr.format(timeOnlyFormatter);
            digitalDhohr.setText(formatedDhorTime);
            String formatedAserTime = asr.format(timeOnlyFormatter);
            digitalAser.setText(formatedAserTime);
            String formatedmaghrebTime = maghreb.format(timeOnlyFormatter);
            digitalMaghreb.setText(formatedmaghrebTime);
            String formatedIshaTime = isha.format(timeOnlyFormatter);
            digitalIsha.setText(formatedIshaTime);
        }


        if (!joumou3aEnabled) {
            if (!isSobhTimeSet) {
                digitalJoumou3a.setText(joumou3aTime);
            } else {
                LocalTime localTimejoumou3aTime = LocalTime.parse(joumou3aTime);
                String formattedJoumou3aTime = localTimejoumou3aTime.format(timeOnlyFormatter);
                digitalJoumou3a.setText(formattedJoumou3aTime);
            }
        }
        // syncDhohrOption puts the fixed "dhohr_key" time in the dhohr ikama cell. asrIkamaEnabled
        // is checked after it and wins when both are on.
        if (syncDhohrOption) {
            if (!isSobhTimeSet) {
                ikamaDhohr.setText(dhohrTime);
            } else {
                LocalTime formatedDhohrTime = LocalTime.parse(dhohrTime);
                String formatedDhohrTimeWithIkama = formatedDhohrTime.format(timeOnlyFormatter);
                ikamaDhohr.setText(formatedDhohrTimeWithIkama);
            }

        }

        if (asrIkamaEnabled) {
            if (!isSobhTimeSet) {
                ikamaDhohr.setText(asrIkamaTime);
            } else {
                LocalTime formatedDhohrTime2 = LocalTime.parse(asrIkamaTime);
                String formatedDhohrTimeWithIkama = formatedDhohrTime2.format(timeOnlyFormatter);
                ikamaDhohr.setText(formatedDhohrTimeWithIkama);
            }

        }

        ZoneId zoneId = ZoneId.of(MainActivity.timeZone.getID());

        // Same next-event lookup as updatePrayerTimes, in the location's zone.
        nextPrayer = (LocalTime) nearestPrayerTimes.ceiling(LocalTime.now(zoneId));
        firstPrayer = (LocalTime) nearestPrayerTimes.first();
        lastPrayer = (LocalTime) nearestPrayerTimes.last();

        // Log all times in times

        Log.d("times", "All times in times:");
        for (Object o : nearestPrayerTimes) {
            LocalTime time = (LocalTime) o;
            Log.d("times", String.valueOf(time));
        }

        // The displayed Fajr text is parsed back. A morning time reads the same in "HH:mm" and
        // "hh:mm", so 05:10 plus the 30 sobh minutes logs 05:40.
        LocalTime sobhIkamahora = LocalTime.parse(digitalSobh.getText());
        LocalTime sobhIkamahoraPlus = sobhIkamahora.plusMinutes(Long.parseLong(sobhIkama));

        Log.d("MainActivity", "إقامة الصبح: " + sobhIkamahoraPlus);
        if (nextPrayer != null) {
            previousPrayer = (LocalTime) nearestPrayerTimes.lower(nextPrayer);
            selectedIndex = nearestPrayerTimes.headSet(nextPrayer).size();
            String formattedTime = nextPrayer + ":00";
            String formattedTime2 = previousPrayer + ":00";
            updateNextPrayer(formattedTime, selectedIndex, formattedTime2);
            StringBuilder builder = new StringBuilder("Next Prayer is at : ").append(nextPrayer).append(" index = ");
            Log.d("MainActivity", CsvFileUtils.logIndexAndStart(selectedIndex, "MainActivity", "ceiling is : ", builder).append(nextPrayer).append(":00").toString());
            Log.d("MainActivity", "first Time is : " + firstPrayer + ":00");
            Log.d("MainActivity", "last Time is : " + lastPrayer + ":00");
            Log.d("MainActivity", "Lower Time is : " + previousPrayer + ":00");
            previousPrayer = (LocalTime) nearestPrayerTimes.lower(nextPrayer);
        } else {
            selectedIndex = nearestPrayerTimes.headSet(firstPrayer).size();
            String formattedTime = lastPrayer + ":00";

            updateCountdown(formattedTime);
            Log.d("MainActivity", "There are no prayers at this time. Next one will go in: " + firstPrayer + "index = " + selectedIndex);
        }
    }

    /**
     * this method search by true date and put prayer time in array depend on the country and city
     * @param dateString
     * @throws IOException
     */
    public final void searchByDate(String dateString) throws IOException {

        // Loads the shown day's row of the CSV source chosen by calPrefCsvAffRel into prayerTimes.
        // dateString is a calendarName key from updateDates; a row matches when any of its cells
        // equals it. A file downloaded into the Salaty directory wins over the bundled assets,
        // whose folder layout depends on the country.
        InputStream inputStream1;
        inputStream1 = null;

        InputStreamReader csvStreamReader = null;
        Log.d("CSVDateSearch", "HijriYear  "+hijriYear);

        // we declare this variable so we can know the delegation is in which folder
        boolean this_delegation_there_in_delegation_folder = false;

        // The resource array lists delegations that have their own table. For Tunisia, membership
        // selects the delegation file over the governorate file. The loop keeps going after a
        // match with the same outcome.
        String[] availableDelegations = getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية);

        for (String availableDelegation: availableDelegations){
            if(availableDelegation.contentEquals(delegation)){
                this_delegation_there_in_delegation_folder = true;
            }
        }

        // if false delegation is not there so only government will be read

        // search in the app directory if we have the country and government csv files

        File SalatyDir = getSalatyDir();
        // Oman, Saudi Arabia and Egypt use a downloaded file named after the governorate, Qatar
        // one named after the country, and other countries one named after the delegation. When
        // getSalatyDir returns null the path starts with "null/", the file does not exist, and the
        // assets are used.
        String fileName11 = Objects.equals(country, getString(R.string.oman))
                || Objects.equals(country, getString(R.string.saudi_arabia)) ||
                Objects.equals(country, getString(R.string.egypt)

                ) ?

                SalatyDir + "/affaireRel/" + government + ".csv" :

                 Objects.equals(country, getString(R.string.qatar)) ?
                            SalatyDir + "/affaireRel/" + country + ".csv"

                :

                SalatyDir + "/affaireRel/" + delegation + ".csv";

        File file = new File(fileName11);
        // A directory of that name is not read; the file is opened only when it exists as a plain
        // file.
        if (file.exists() && !file.isDirectory()) {

            try {
                FileInputStream fis = new FileInputStream(file);
                csvStreamReader = new InputStreamReader(fis);

            } catch (FileNotFoundException e) {
                // If opening fails, the reader stays null and the check below ends the method; the
                // asset branches are not tried in that case.
                e.printStackTrace();
            }
        }

        // check if the delegation.csv or government.csv is not exist
        else if (this_delegation_there_in_delegation_folder && Objects.equals(country, getString(R.string.tunisia))) {

            // The Tunisian delegation table is read from its own folder under the governorate
            // folder; the governorate table in the next branch uses the governorate name twice.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolder).append("/").append(delegationFolder).append("/"), delegationFolder, ".csv", getAssets());
            // getting the csv reader of the delegation
            csvStreamReader = new InputStreamReader(inputStream1);


        } else if (!this_delegation_there_in_delegation_folder && Objects.equals(country, getString(R.string.tunisia))) {

            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolder).append("/").append(governmentFolder).append("/"), governmentFolder, ".csv", getAssets());
            // getting the csv reader of the government
            csvStreamReader = new InputStreamReader(inputStream1);

        }


        // for algeria
        else if (Objects.equals(country, getString(R.string.algeria))) {

            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolder).append("/").append(delegationFolder).append("/"), delegationFolder, ".csv", getAssets());
            // getting the csv reader of the delegation
            csvStreamReader = new InputStreamReader(inputStream1);

        }
        // for oman
        else if (Objects.equals(country, getString(R.string.oman))) {

            // Oman, Saudi Arabia and Egypt keep one file per city directly under the source folder
            // of the country.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/"), cityFolder, ".csv", getAssets());
            // getting the csv reader of the city
            csvStreamReader = new InputStreamReader(inputStream1);

        }
        // for saudi arabia
        else if (Objects.equals(country, getString(R.string.saudi_arabia))) {

            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/"), cityFolder, ".csv", getAssets());
            // getting the csv reader of the city
            csvStreamReader = new InputStreamReader(inputStream1);

        }
        // for egypt
        else if (Objects.equals(country, getString(R.string.egypt))) {

            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/"), cityFolder, ".csv", getAssets());
            // getting the csv reader of the city
            csvStreamReader = new InputStreamReader(inputStream1);

        }

        // for indonesia
        else if (Objects.equals(country, getString(R.string.indonesia))) {

            // Indonesian paths use the fallback governorate name and area, the fallback delegation
            // name.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolderEn).append("/").append(area).append("/"), area, ".csv", getAssets());
            // getting the csv reader of the area
            csvStreamReader = new InputStreamReader(inputStream1);

        }

        // for UAE
        else if (Objects.equals(country, getString(R.string.united_arab_emirates))) {
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolder).append("/").append(delegationFolder).append("/"), delegationFolder, ".csv", getAssets());
            // getting the csv reader of the delegation
            csvStreamReader = new InputStreamReader(inputStream1);

        }
        // for qatar
        else if (Objects.equals(country, getString(R.string.qatar))) {
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(countryFolder).append("/"), countryFolder, ".csv", getAssets());
            // getting the csv reader of the country
            csvStreamReader = new InputStreamReader(inputStream1);

        }



        // Only a country outside the branches above, or a failed file open, leaves the reader
        // null. prayerTimes then keeps its previous content.
        if (csvStreamReader == null) {
            Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }

        BufferedReader reader = new BufferedReader(csvStreamReader);
        // The try/finally closes the BufferedReader, and with it the file or asset stream, however
        // parsing ends.
        try {
        // The first record is the header, so columns are read by name. A missing column makes
        // CSVRecord.get throw IllegalArgumentException out of this method.
        CSVFormat customStrategy = CSVFormat.DEFAULT.withFirstRecordAsHeader();
        CSVParser csvReader = new CSVParser(reader, customStrategy);
        Iterator<CSVRecord> iterator = csvReader.iterator();

        while (iterator.hasNext()) {

            CSVRecord row = (CSVRecord) iterator.next();

            // now we start loop to search if today is there
            for (String item : (Iterable<String>) row) {

                // Rows match on any cell, not just the Date column. Each matching row rebuilds
                // prayerTimes, so a later match replaces an earlier one, and the scan runs to the
                // end of the file.
                if (item.contentEquals(dateString)) {

                    // Tunisian tables give five times and sunrise is left out; updatePrayerTimes2
                    // covers sunrise with the calculated value.
                    if (Objects.equals(country, getString(R.string.tunisia))) {

                        String date = row.get("Date");
                        date = AppUtils.cleanTime(date);


                        String E_dawn, E_Dhuhur, E_Asher, E_Maghrib, E_isha;

                        E_dawn = AppUtils.toTimeString(row.get("Fajr"));
                        E_Dhuhur = AppUtils.toTimeString(row.get("Dhuhr"));
                        E_Asher = AppUtils.toTimeString(row.get("Asr"));
                        E_Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                        E_isha = AppUtils.toTimeString(row.get("Isha"));

                        // Each time is split into hour and minute, then padded to two digits, so
                        // parts 4 and 7 become "04:07". A part that is not a number throws
                        // NumberFormatException to the caller.
                        int hh_E_dawn = Integer.parseInt(TimeParser.splitTime(E_dawn)[0]);
                        int hh_E_Dhuhur = Integer.parseInt(TimeParser.splitTime(E_Dhuhur)[0]);
                        int hh_E_Asher = Integer.parseInt(TimeParser.splitTime(E_Asher)[0]);
                        int hh_E_Maghrib = Integer.parseInt(TimeParser.splitTime(E_Maghrib)[0]);
                        int hh_E_isha = Integer.parseInt(TimeParser.splitTime(E_isha)[0]);

                        int mm_E_dawn = Integer.parseInt(TimeParser.splitTime(E_dawn)[1]);

                        int mm_E_Dhuhur = Integer.parseInt(TimeParser.splitTime(E_Dhuhur)[1]);
                        int mm_E_Asher = Integer.parseInt(TimeParser.splitTime(E_Asher)[1]);
                        int mm_E_Maghrib = Integer.parseInt(TimeParser.splitTime(E_Maghrib)[1]);
                        int mm_E_isha = Integer.parseInt(TimeParser.splitTime(E_isha)[1]);

                        String E_dawn_hh = String.format(formatLocale, "%02d", hh_E_dawn);

                        String E_Dhuhur_hh = String.format(formatLocale, "%02d", hh_E_Dhuhur);
                        String E_Asher_hh = String.format(formatLocale, "%02d", hh_E_Asher);
                        String E_Maghrib_hh = String.format(formatLocale, "%02d", hh_E_Maghrib);
                        String E_isha_hh = String.format(formatLocale, "%02d", hh_E_isha);

                        String E_dawn_mm = String.format(formatLocale, "%02d", mm_E_dawn);

                        String E_Dhuhur_mm = String.format(formatLocale, "%02d", mm_E_Dhuhur);
                        String E_Asher_mm = String.format(formatLocale, "%02d", mm_E_Asher);
                        String E_Maghrib_mm = String.format(formatLocale, "%02d", mm_E_Maghrib);
                        String E_isha_mm = String.format(formatLocale, "%02d", mm_E_isha);


                        String time_for_E_Dhuhur = E_Dhuhur_hh + ":" + E_Dhuhur_mm;

                        String time_for_E_Asher = E_Asher_hh + ":" + E_Asher_mm;
                        String time_for_E_Maghrib = E_Maghrib_hh + ":" + E_Maghrib_mm;
                        String time_for_E_isha = E_isha_hh + ":" + E_isha_mm;

                        String time_for_E_dawn = E_dawn_hh + ":" + E_dawn_mm;

                        // List order: Fajr, dhohr, Asr, Maghreb, Isha, the positions that
                        // updatePrayerTimes2's index constants expect.
                        prayerTimes = new ArrayList<String>();
                        prayerTimes.add(time_for_E_dawn);
                        prayerTimes.add(time_for_E_Dhuhur);
                        prayerTimes.add(time_for_E_Asher);
                        prayerTimes.add(time_for_E_Maghrib);
                        prayerTimes.add(time_for_E_isha);

                        StringBuilder sb = new StringBuilder();

                        sb.append("values : ");
                        sb.append(date);
                        sb.append(" ");
                        sb.append(E_dawn);
                        sb.append(" ");
                        sb.append(E_Dhuhur);
                        sb.append(" ");
                        sb.append(E_Asher);
                        sb.append(" ");
                        sb.append(E_Maghrib);
                        sb.append(" ");
                        sb.append(E_isha);
                        Log.d("CSVDateSearch", sb.toString());

                    } else if (Objects.equals(country, getString(R.string.algeria)) || Objects.equals(country, getString(R.string.egypt))) {

                        // Algerian and Egyptian rows give six times; sunrise is appended last, at
                        // index 5, which is CHOUROUK_INDEX.
                        String date = row.get("Date");

                        date = AppUtils.cleanTime(date);


                        String E_dawn, E_Sunrise, E_Dhuhur, E_Asher, E_Maghrib, E_isha;

                        E_dawn = AppUtils.toTimeString(row.get("Fajr"));
                        E_Sunrise = AppUtils.toTimeString(row.get("Sunrise"));
                        E_Dhuhur = AppUtils.toTimeString(row.get("Dhuhr"));
                        E_Asher = AppUtils.toTimeString(row.get("Asr"));
                        E_Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                        E_isha = AppUtils.toTimeString(row.get("Isha"));

                        int hh_E_dawn = Integer.parseInt(TimeParser.splitTime(E_dawn)[0]);
                        int hh_E_Sunrise = Integer.parseInt(TimeParser.splitTime(E_Sunrise)[0]);
                        int hh_E_Dhuhur = Integer.parseInt(TimeParser.splitTime(E_Dhuhur)[0]);
                        int hh_E_Asher = Integer.parseInt(TimeParser.splitTime(E_Asher)[0]);
                        int hh_E_Maghrib = Integer.parseInt(TimeParser.splitTime(E_Maghrib)[0]);
                        int hh_E_isha = Integer.parseInt(TimeParser.splitTime(E_isha)[0]);

                        int mm_E_dawn = Integer.parseInt(TimeParser.splitTime(E_dawn)[1]);
                        int mm_E_Sunrise = Integer.parseInt(TimeParser.splitTime(E_Sunrise)[1]);

                        int mm_E_Dhuhur = Integer.parseInt(TimeParser.splitTime(E_Dhuhur)[1]);
                        int mm_E_Asher = Integer.parseInt(TimeParser.splitTime(E_Asher)[1]);
                        int mm_E_Maghrib = Integer.parseInt(TimeParser.splitTime(E_Maghrib)[1]);
                        int mm_E_isha = Integer.parseInt(TimeParser.splitTime(E_isha)[1]);

                        String E_dawn_hh = String.format(formatLocale, "%02d", hh_E_dawn);
                        String E_Sunrise_hh = String.format(formatLocale, "%02d", hh_E_Sunrise);
                        String E_Dhuhur_hh = String.format(formatLocale, "%02d", hh_E_Dhuhur);
                        String E_Asher_hh = String.format(formatLocale, "%02d", hh_E_Asher);
                        String E_Maghrib_hh = String.format(formatLocale, "%02d", hh_E_Maghrib);
                        String E_isha_hh = String.format(formatLocale, "%02d", hh_E_isha);

                        String E_dawn_mm = String.format(formatLocale, "%02d", mm_E_dawn);
                        String E_Sunrise_mm = String.format(formatLocale, "%02d", mm_E_Sunrise);
                        String E_Dhuhur_mm = String.format(formatLocale, "%02d", mm_E_Dhuhur);
                        String E_Asher_mm = String.format(formatLocale, "%02d", mm_E_Asher);
                        String E_Maghrib_mm = String.format(formatLocale, "%02d", mm_E_Maghrib);
                        String E_isha_mm = String.format(formatLocale, "%02d", mm_E_isha);

                        String time_for_E_Sunrise = E_Sunrise_hh + ":" + E_Sunrise_mm;
                        String time_for_E_Dhuhur = E_Dhuhur_hh + ":" + E_Dhuhur_mm;

                        String time_for_E_Asher = E_Asher_hh + ":" + E_Asher_mm;
                        String time_for_E_Maghrib = E_Maghrib_hh + ":" + E_Maghrib_mm;
                        String time_for_E_isha = E_isha_hh + ":" + E_isha_mm;

                        String time_for_E_dawn = E_dawn_hh + ":" + E_dawn_mm;

                        prayerTimes = new ArrayList<String>();
                        prayerTimes.add(time_for_E_dawn);
                        prayerTimes.add(time_for_E_Dhuhur);
                        prayerTimes.add(time_for_E_Asher);
                        prayerTimes.add(time_for_E_Maghrib);
                        prayerTimes.add(time_for_E_isha);
                        // Sunrise goes last so the first five positions match the Tunisian layout.
                        prayerTimes.add(time_for_E_Sunrise);

                        StringBuilder sb = new StringBuilder();

                        sb.append("values : ");
                        sb.append(date);
                        sb.append(" ");
                        sb.append(E_dawn);
                        sb.append(" ");
                        sb.append(E_Sunrise);
                        sb.append(" ");
                        sb.append(E_Dhuhur);
                        sb.append(" ");
                        sb.append(E_Asher);
                        sb.append(" ");
                        sb.append(E_Maghrib);
                        sb.append(" ");
                        sb.append(E_isha);
                        Log.d("CSVDateSearch", sb.toString());


                    } else if (Objects.equals(country, getString(R.string.oman)) || Objects.equals(country, getString(R.string.qatar)) || Objects.equals(country, getString(R.string.saudi_arabia)) || Objects.equals(country, getString(R.string.united_arab_emirates)) || Objects.equals(country, getString(R.string.qatar))) {

                        // The Gulf group (Oman, Qatar, Saudi Arabia, UAE) builds the same
                        // six-entry list as Algeria and Egypt.
                        String date = row.get("Date");

                        date = AppUtils.cleanTime(date);


                        String E_dawn, E_Sunrise, E_Dhuhur, E_Asher, E_Maghrib, E_isha;

                        E_dawn = AppUtils.toTimeString(row.get("Fajr"));
                        E_Sunrise = AppUtils.toTimeString(row.get("Sunrise"));
                        E_Dhuhur = AppUtils.toTimeString(row.get("Dhuhr"));
                        E_Asher = AppUtils.toTimeString(row.get("Asr"));
                        E_Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                        E_isha = AppUtils.toTimeString(row.get("Isha"));

                        int hh_E_dawn = Integer.parseInt(TimeParser.splitTime(E_dawn)[0]);
                        int hh_E_Sunrise = Integer.parseInt(TimeParser.splitTime(E_Sunrise)[0]);
                        int hh_E_Dhuhur = Integer.parseInt(TimeParser.splitTime(E_Dhuhur)[0]);
                        int hh_E_Asher = Integer.parseInt(TimeParser.splitTime(E_Asher)[0]);
                        int hh_E_Maghrib = Integer.parseInt(TimeParser.splitTime(E_Maghrib)[0]);
                        int hh_E_isha = Integer.parseInt(TimeParser.splitTime(E_isha)[0]);

                        int mm_E_dawn = Integer.parseInt(TimeParser.splitTime(E_dawn)[1]);
                        int mm_E_Sunrise = Integer.parseInt(TimeParser.splitTime(E_Sunrise)[1]);

                        int mm_E_Dhuhur = Integer.parseInt(TimeParser.splitTime(E_Dhuhur)[1]);
                        int mm_E_Asher = Integer.parseInt(TimeParser.splitTime(E_Asher)[1]);
                        int mm_E_Maghrib = Integer.parseInt(TimeParser.splitTime(E_Maghrib)[1]);
                        int mm_E_isha = Integer.parseInt(TimeParser.splitTime(E_isha)[1]);

                        String E_dawn_hh = String.format(formatLocale, "%02d", hh_E_dawn);
                        String E_Sunrise_hh = String.format(formatLocale, "%02d", hh_E_Sunrise);
                        String E_Dhuhur_hh = String.format(formatLocale, "%02d", hh_E_Dhuhur);
                        String E_Asher_hh = String.format(formatLocale, "%02d", hh_E_Asher);
                        String E_Maghrib_hh = String.format(formatLocale, "%02d", hh_E_Maghrib);
                        String E_isha_hh = String.format(formatLocale, "%02d", hh_E_isha);

                        String E_dawn_mm = String.format(formatLocale, "%02d", mm_E_dawn);
                        String E_Sunrise_mm = String.format(formatLocale, "%02d", mm_E_Sunrise);
                        String E_Dhuhur_mm = String.format(formatLocale, "%02d", mm_E_Dhuhur);
                        String E_Asher_mm = String.format(formatLocale, "%02d", mm_E_Asher);
                        String E_Maghrib_mm = String.format(formatLocale, "%02d", mm_E_Maghrib);
                        String E_isha_mm = String.format(formatLocale, "%02d", mm_E_isha);

                        String time_for_E_Dhuhur = E_Dhuhur_hh + ":" + E_Dhuhur_mm;

                        String time_for_E_Asher = E_Asher_hh + ":" + E_Asher_mm;
                        String time_for_E_Maghrib = E_Maghrib_hh + ":" + E_Maghrib_mm;
                        String time_for_E_isha = E_isha_hh + ":" + E_isha_mm;

                        String time_for_E_dawn = E_dawn_hh + ":" + E_dawn_mm;

                        String time_for_E_Sunrise = E_Sunrise_hh + ":" + E_Sunrise_mm;

                        prayerTimes = new ArrayList<String>();
                        prayerTimes.add(time_for_E_dawn);
                        prayerTimes.add(time_for_E_Dhuhur);
                        prayerTimes.add(time_for_E_Asher);
                        prayerTimes.add(time_for_E_Maghrib);
                        prayerTimes.add(time_for_E_isha);
                        prayerTimes.add(time_for_E_Sunrise);

                        StringBuilder sb = new StringBuilder();

                        sb.append("values : ");
                        sb.append(date);
                        sb.append(" ");
                        sb.append(E_dawn);
                        sb.append(" ");
                        sb.append(E_Sunrise);
                        sb.append(" ");
                        sb.append(E_Dhuhur);
                        sb.append(" ");
                        sb.append(E_Asher);
                        sb.append(" ");
                        sb.append(E_Maghrib);
                        sb.append(" ");
                        sb.append(E_isha);
                        Log.d("CSVDateSearch", sb.toString());

                    } else if (Objects.equals(country, getString(R.string.indonesia))) {
                        // Indonesian rows give seven times: the five prayers, sunrise at 5 and
                        // Duha at 6 (AFTER_SOBH).
                        String date = row.get("Date");

                        date = AppUtils.cleanTime(date);


                        String E_dawn, E_Sunrise, E_Duha, E_Dhuhur, E_Asher, E_Maghrib, E_isha;

                        E_dawn = AppUtils.toTimeString(row.get("Fajr"));
                        E_Sunrise = AppUtils.toTimeString(row.get("Sunrise"));
                        E_Duha = AppUtils.toTimeString(row.get("Duha"));
                        E_Dhuhur = AppUtils.toTimeString(row.get("Dhuhr"));
                        E_Asher = AppUtils.toTimeString(row.get("Asr"));
                        E_Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                        E_isha = AppUtils.toTimeString(row.get("Isha"));

                        int hh_E_dawn = Integer.parseInt(TimeParser.splitTime(E_dawn)[0]);
                        int hh_E_Sunrise = Integer.parseInt(TimeParser.splitTime(E_Sunrise)[0]);
                        int hh_E_Duha = Integer.parseInt(TimeParser.splitTime(E_Duha)[0]);
                        int hh_E_Dhuhur = Integer.parseInt(TimeParser.splitTime(E_Dhuhur)[0]);
                        int hh_E_Asher = Integer.parseInt(TimeParser.splitTime(E_Asher)[0]);
                        int hh_E_Maghrib = Integer.parseInt(TimeParser.splitTime(E_Maghrib)[0]);
                        int hh_E_isha = Integer.parseInt(TimeParser.splitTime(E_isha)[0]);

                        int mm_E_dawn = Integer.parseInt(TimeParser.splitTime(E_dawn)[1]);
                        int mm_E_Sunrise = Integer.parseInt(TimeParser.splitTime(E_Sunrise)[1]);
                        int mm_E_Duha = Integer.parseInt(TimeParser.splitTime(E_Duha)[1]);

                        int mm_E_Dhuhur = Integer.parseInt(TimeParser.splitTime(E_Dhuhur)[1]);
                        int mm_E_Asher = Integer.parseInt(TimeParser.splitTime(E_Asher)[1]);
                        int mm_E_Maghrib = Integer.parseInt(TimeParser.splitTime(E_Maghrib)[1]);
                        int mm_E_isha = Integer.parseInt(TimeParser.splitTime(E_isha)[1]);

                        String E_dawn_hh = String.format(formatLocale, "%02d", hh_E_dawn);
                        String E_Sunrise_hh = String.format(formatLocale, "%02d", hh_E_Sunrise);
                        String E_Duha_hh = String.format(formatLocale, "%02d", hh_E_Duha);
                        String E_Dhuhur_hh = String.format(formatLocale, "%02d", hh_E_Dhuhur);
                        String E_Asher_hh = String.format(formatLocale, "%02d", hh_E_Asher);
                        String E_Maghrib_hh = String.format(formatLocale, "%02d", hh_E_Maghrib);
                        String E_isha_hh = String.format(formatLocale, "%02d", hh_E_isha);

                        String E_dawn_mm = String.format(formatLocale, "%02d", mm_E_dawn);
                        String E_Sunrise_mm = String.format(formatLocale, "%02d", mm_E_Sunrise);
                        String E_Duha_mm = String.format(formatLocale, "%02d", mm_E_Duha);
                        String E_Dhuhur_mm = String.format(formatLocale, "%02d", mm_E_Dhuhur);
                        String E_Asher_mm = String.format(formatLocale, "%02d", mm_E_Asher);
                        String E_Maghrib_mm = String.format(formatLocale, "%02d", mm_E_Maghrib);
                        String E_isha_mm = String.format(formatLocale, "%02d", mm_E_isha);

                        String time_for_E_Dhuhur = E_Dhuhur_hh + ":" + E_Dhuhur_mm;

                        String time_for_E_Asher = E_Asher_hh + ":" + E_Asher_mm;
                        String time_for_E_Maghrib = E_Maghrib_hh + ":" + E_Maghrib_mm;
                        String time_for_E_isha = E_isha_hh + ":" + E_isha_mm;

                        String time_for_E_dawn = E_dawn_hh + ":" + E_dawn_mm;

                        String time_for_E_Sunrise = E_Sunrise_hh + ":" + E_Sunrise_mm;
                        String time_for_E_Duha = E_Duha_hh + ":" + E_Duha_mm;

                        prayerTimes = new ArrayList<String>();
                        prayerTimes.add(time_for_E_dawn);
                        prayerTimes.add(time_for_E_Dhuhur);
                        prayerTimes.add(time_for_E_Asher);
                        prayerTimes.add(time_for_E_Maghrib);
                        prayerTimes.add(time_for_E_isha);
                        prayerTimes.add(time_for_E_Sunrise);
                        prayerTimes.add(time_for_E_Duha);

                        StringBuilder sb = new StringBuilder();

                        sb.append("values : ");
                        sb.append(date);
                        sb.append(" ");
                        sb.append(E_dawn);
                        sb.append(" ");
                        sb.append(E_Sunrise);
                        sb.append(" ");
                        sb.append(E_Duha);
                        sb.append(" ");
                        sb.append(E_Dhuhur);
                        sb.append(" ");
                        sb.append(E_Asher);
                        sb.append(" ");
                        sb.append(E_Maghrib);
                        sb.append(" ");
                        sb.append(E_isha);
                        Log.d("CSVDateSearch", sb.toString());

                    }
                }
            }
        }
        } finally {
            // Closing the BufferedReader closes the underlying InputStreamReader and stream as
            // well.
            reader.close();
        }
    }

    /**
     * Reads the coming Friday's row into jumouaValues from the same sources and paths as
     * searchByDate; updatePrayerTimes(String) calls it when hasNextFridayTimes is on. Here assets
     * are opened directly with AssetManager.open, so a missing asset throws IOException to the
     * caller.
     */
    public final void findPrayerTimes(String dateToFind) throws IOException {
        Log.d("CSVDateSearch", "HijriYear  " + hijriYear);
        String[] listTwa3id = getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية);
        boolean isDelegationAvailable = false;
        for (String singleDelegation : listTwa3id) {
            if (singleDelegation.contentEquals(delegation)) {
                isDelegationAvailable = true;
            }
        }

        File secondaryDir = getSalatyDir();
// تحديد المسار بناءً على الشروط
        String filePath = "";

        // Same file naming as searchByDate: governorate for Oman, Saudi Arabia and Egypt, country
        // for Qatar, delegation for the rest.
        if (Objects.equals(country, getString(R.string.oman))
                || Objects.equals(country, getString(R.string.saudi_arabia))
                || Objects.equals(country, getString(R.string.egypt))) {
            filePath = secondaryDir + "/affaireRel/" + government + ".csv";
        } else if (Objects.equals(country, getString(R.string.qatar))) {
            filePath = secondaryDir + "/affaireRel/" + country + ".csv";
        } else {
            filePath = secondaryDir + "/affaireRel/" + delegation + ".csv";
        }

// قراءة الملف من المسار المحدد
        File csvFile = new File(filePath);
        InputStreamReader inputStreamReader = null;

        if (csvFile.exists() && !csvFile.isDirectory()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(csvFile);
                inputStreamReader = new InputStreamReader(fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (isDelegationAvailable && Objects.equals(country, getString(R.string.tunisia))) {
            AssetManager assetManager = getAssets();
            // Full asset paths are built inline, with the file named after its own folder.
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (!isDelegationAvailable && Objects.equals(country, getString(R.string.tunisia))) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + governmentFolder + "/" + governmentFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.algeria))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.oman))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.saudi_arabia))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.egypt))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);

        } else if (Objects.equals(country, getString(R.string.indonesia))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolderEn + "/" + area + "/" + area + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);

        } else if (Objects.equals(country, getString(R.string.united_arab_emirates))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.qatar))) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + countryFolder + "/" + countryFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);

        }

        // A null reader ends the method and leaves jumouaValues as it was.
        if (inputStreamReader == null) {
            Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }


        BufferedReader reader = new BufferedReader(inputStreamReader);
        try {

        // قراءة CSV
        CSVFormat format = CSVFormat.DEFAULT.withFirstRecordAsHeader();
        // Header taken from the first record, so columns are read by name.
        CSVParser parser = new CSVParser(reader, format);


        // Iterate through the parsed CSV records
        while (true) {
            // Each pass takes the next record from the parser. The loop ends only through the
            // return when no record is left, and the finally block still closes the reader.
            Iterator<CSVRecord> rows = parser.iterator();
            if (!rows.hasNext()) {
                return;
            }
            CSVRecord record = (CSVRecord) rows.next();
            for (String cell : (Iterable<String>) record) {
                // Values here go through AppUtils.cleanTime, whereas searchByDate uses
                // toTimeString.
                if (cell.contentEquals(dateToFind)) {
                    if (Objects.equals(country, getString(R.string.tunisia))) {

                        // get string from csv file

                        String dateFound = AppUtils.cleanTime(record.get("Date"));
                        String fajrTime = AppUtils.cleanTime(record.get("Fajr"));
                        String dhuhrTime = AppUtils.cleanTime(record.get("Dhuhr"));
                        String asrTime = AppUtils.cleanTime(record.get("Asr"));
                        String maghribTime = AppUtils.cleanTime(record.get("Maghrib"));
                        String ishaTime = AppUtils.cleanTime(record.get("Isha"));

                        int hourFajer = Integer.parseInt(TimeParser.splitTime(fajrTime)[0]);
                        int hourDhuhr = Integer.parseInt(TimeParser.splitTime(dhuhrTime)[0]);
                        int hourAsr = Integer.parseInt(TimeParser.splitTime(asrTime)[0]);
                        int hourMaghrib = Integer.parseInt(TimeParser.splitTime(maghribTime)[0]);
                        int hourIsha = Integer.parseInt(TimeParser.splitTime(ishaTime)[0]);

                        int minFajer = Integer.parseInt(TimeParser.splitTime(fajrTime)[1]);
                        int minDhuhr = Integer.parseInt(TimeParser.splitTime(dhuhrTime)[1]);
                        int minAsr = Integer.parseInt(TimeParser.splitTime(asrTime)[1]);
                        int minMaghrib = Integer.parseInt(TimeParser.splitTime(maghribTime)[1]);
                        int minIsha = Integer.parseInt(TimeParser.splitTime(ishaTime)[1]);


                        String hourFajerStr = String.format(formatLocale, "%02d", hourFajer);
                        String hourDhuhrStr = String.format(formatLocale, "%02d", hourDhuhr);
                        String hourAsrStr = String.format(formatLocale, "%02d", hourAsr);
                        String hourMaghribStr = String.format(formatLocale, "%02d", hourMaghrib);
                        String hourIshaStr = String.format(formatLocale, "%02d", hourIsha);

                        String minFajerStr = String.format(formatLocale, "%02d", minFajer);
                        String minDhuhrStr = String.format(formatLocale, "%02d", minDhuhr);
                        String minAsrStr = String.format(formatLocale, "%02d", minAsr);
                        String minMaghribStr = String.format(formatLocale, "%02d", minMaghrib);
                        String minIshaStr = String.format(formatLocale, "%02d", minIsha);
                        // Tunisia gives five entries; index 1, the dhohr, is what
                        // refreshPrayerTimeViews copies as the next Jumu'a time.
                        jumouaValues = new ArrayList<>();
                        jumouaValues.add(hourFajerStr + ":" + minFajerStr);
                        jumouaValues.add(hourDhuhrStr + ":" + minDhuhrStr);
                        jumouaValues.add(hourAsrStr + ":" + minAsrStr);
                        jumouaValues.add(hourMaghribStr + ":" + minMaghribStr);
                        jumouaValues.add(hourIshaStr + ":" + minIshaStr);
                        Log.d("CSVDateSearch -> NextJumou3a", "values : " + fajrTime + " " + dhuhrTime + " " + asrTime + " " + maghribTime + " " + ishaTime + " " + dateFound);


                    } else if (Objects.equals(country, getString(R.string.algeria))
                            || Objects.equals(country, getString(R.string.egypt))
                    ) {
                        // get string from csv file
                        String dateFound = AppUtils.cleanTime(record.get("Date"));
                        String fajrTime = AppUtils.cleanTime(record.get("Fajr"));
                        String shuruqTime = AppUtils.cleanTime(record.get("Sunrise"));
                        String dhuhrTime = AppUtils.cleanTime(record.get("Dhuhr"));
                        String asrTime = AppUtils.cleanTime(record.get("Asr"));
                        String maghribTime = AppUtils.cleanTime(record.get("Maghrib"));
                        String ishaTime = AppUtils.cleanTime(record.get("Isha"));

                        int hourFajer = Integer.parseInt(TimeParser.splitTime(fajrTime)[0]);
                        int hourShuruq = Integer.parseInt(TimeParser.splitTime(shuruqTime)[0]);
                        int hourDhuhr = Integer.parseInt(TimeParser.splitTime(dhuhrTime)[0]);
                        int hourAsr = Integer.parseInt(TimeParser.splitTime(asrTime)[0]);
                        int hourMaghrib = Integer.parseInt(TimeParser.splitTime(maghribTime)[0]);
                        int hourIsha = Integer.parseInt(TimeParser.splitTime(ishaTime)[0]);

                        int minFajer = Integer.parseInt(TimeParser.splitTime(fajrTime)[1]);
                        int minShuruq = Integer.parseInt(TimeParser.splitTime(shuruqTime)[1]);
                        int minDhuhr = Integer.parseInt(TimeParser.splitTime(dhuhrTime)[1]);
                        int minAsr = Integer.parseInt(TimeParser.splitTime(asrTime)[1]);
                        int minMaghrib = Integer.parseInt(TimeParser.splitTime(maghribTime)[1]);
                        int minIsha = Integer.parseInt(TimeParser.splitTime(ishaTime)[1]);


                        String hourFajerStr = String.format(formatLocale, "%02d", hourFajer);
                        String hourShuruqStr = String.format(formatLocale, "%02d", hourShuruq);
                        String hourDhuhrStr = String.format(formatLocale, "%02d", hourDhuhr);
                        String hourAsrStr = String.format(formatLocale, "%02d", hourAsr);
                        String hourMaghribStr = String.format(formatLocale, "%02d", hourMaghrib);
                        String hourIshaStr = String.format(formatLocale, "%02d", hourIsha);

                        String minFajerStr = String.format(formatLocale, "%02d", minFajer);
                        String minShuruqStr = String.format(formatLocale, "%02d", minShuruq);
                        String minDhuhrStr = String.format(formatLocale, "%02d", minDhuhr);
                        String minAsrStr = String.format(formatLocale, "%02d", minAsr);
                        String minMaghribStr = String.format(formatLocale, "%02d", minMaghrib);
                        String minIshaStr = String.format(formatLocale, "%02d", minIsha);
                        // Six entries with sunrise last.
                        jumouaValues = new ArrayList<>();
                        jumouaValues.add(hourFajerStr + ":" + minFajerStr);
                        jumouaValues.add(hourDhuhrStr + ":" + minDhuhrStr);
                        jumouaValues.add(hourAsrStr + ":" + minAsrStr);
                        jumouaValues.add(hourMaghribStr + ":" + minMaghribStr);
                        jumouaValues.add(hourIshaStr + ":" + minIshaStr);
                        jumouaValues.add(hourShuruqStr + ":" + minShuruqStr);
                        Log.d("CSVDateSearch -> NextJumou3a", "values : " + dateFound + " " + fajrTime + " " + shuruqTime + " " + dhuhrTime + " " + asrTime + " " + maghribTime + " " + ishaTime);
                    } else if (Objects.equals(country, getString(R.string.oman))
                            || Objects.equals(country, getString(R.string.qatar))
                            || Objects.equals(country, getString(R.string.saudi_arabia))
                            || Objects.equals(country, getString(R.string.indonesia))
                            || Objects.equals(country, getString(R.string.united_arab_emirates))
                            || Objects.equals(country, getString(R.string.qatar))) {

                        // get string from csv file
                        String dateFound = AppUtils.cleanTime(record.get("Date"));
                        // Indonesia is grouped with the Gulf countries here, so its list has six
                        // entries and no Duha.
                        String fajrTime = AppUtils.cleanTime(record.get("Fajr"));
                        String shuruqTime = AppUtils.cleanTime(record.get("Sunrise"));
                        String dhuhrTime = AppUtils.cleanTime(record.get("Dhuhr"));
                        String asrTime = AppUtils.cleanTime(record.get("Asr"));
                        String maghribTime = AppUtils.cleanTime(record.get("Maghrib"));
                        String ishaTime = AppUtils.cleanTime(record.get("Isha"));

                        int hourFajer = Integer.parseInt(TimeParser.splitTime(fajrTime)[0]);
                        int hourShuruq = Integer.parseInt(TimeParser.splitTime(shuruqTime)[0]);
                        int hourDhuhr = Integer.parseInt(TimeParser.splitTime(dhuhrTime)[0]);
                        int hourAsr = Integer.parseInt(TimeParser.splitTime(asrTime)[0]);
                        int hourMaghrib = Integer.parseInt(TimeParser.splitTime(maghribTime)[0]);
                        int hourIsha = Integer.parseInt(TimeParser.splitTime(ishaTime)[0]);

                        int minFajer = Integer.parseInt(TimeParser.splitTime(fajrTime)[1]);
                        int minShuruq = Integer.parseInt(TimeParser.splitTime(shuruqTime)[1]);
                        int minDhuhr = Integer.parseInt(TimeParser.splitTime(dhuhrTime)[1]);
                        int minAsr = Integer.parseInt(TimeParser.splitTime(asrTime)[1]);
                        int minMaghrib = Integer.parseInt(TimeParser.splitTime(maghribTime)[1]);
                        int minIsha = Integer.parseInt(TimeParser.splitTime(ishaTime)[1]);


                        String hourFajerStr = String.format(formatLocale, "%02d", hourFajer);
                        String hourShuruqStr = String.format(formatLocale, "%02d", hourShuruq);
                        String hourDhuhrStr = String.format(formatLocale, "%02d", hourDhuhr);
                        String hourAsrStr = String.format(formatLocale, "%02d", hourAsr);
                        String hourMaghribStr = String.format(formatLocale, "%02d", hourMaghrib);
                        String hourIshaStr = String.format(formatLocale, "%02d", hourIsha);

                        String minFajerStr = String.format(formatLocale, "%02d", minFajer);
                        String minShuruqStr = String.format(formatLocale, "%02d", minShuruq);
                        String minDhuhrStr = String.format(formatLocale, "%02d", minDhuhr);
                        String minAsrStr = String.format(formatLocale, "%02d", minAsr);
                        String minMaghribStr = String.format(formatLocale, "%02d", minMaghrib);
                        String minIshaStr = String.format(formatLocale, "%02d", minIsha);
                        jumouaValues = new ArrayList<>();
                        jumouaValues.add(hourFajerStr + ":" + minFajerStr);
                        jumouaValues.add(hourDhuhrStr + ":" + minDhuhrStr);
                        jumouaValues.add(hourAsrStr + ":" + minAsrStr);
                        jumouaValues.add(hourMaghribStr + ":" + minMaghribStr);
                        jumouaValues.add(hourIshaStr + ":" + minIshaStr);
                        jumouaValues.add(hourShuruqStr + ":" + minShuruqStr);
                        Log.d("CSVDateSearch -> NextJumou3a", "values : " + dateFound + " " + fajrTime + " " + shuruqTime + " " + dhuhrTime + " " + asrTime + " " + maghribTime + " " + ishaTime);
                    }

                }
            }
        }
        } finally {
            reader.close();
        }
    }

    /**
     * Tap handler that switches the Fajr row's name between the two resource strings and stores
     * the shown name under "sobih_name_user"; subscribed users cannot change it.
     */
    public void FejerSobih(View view) {
        if (!isSubscribed) {

            TextView salatWord = findViewById(R.id.salat_sobh);
            String sobh_name = getString(R.string.sobh_name);
            String fajer_name = getString(R.string.fajer_name);

            // The test is against the current label, so a label with any other text becomes the
            // sobh name.
            if (salatWord.getText().equals(sobh_name)) {
                salatWord.setText(fajer_name);
            } else {
                salatWord.setText(sobh_name);
            }
            // save the chosen name to shared preferences
            SharedPreferences sharedPreferences = getSharedPreferences("\u0627\u0644\u0635\u0628\u062d", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The stored text is the label after the switch.
            editor.putString("sobih_name_user", salatWord.getText().toString());
            editor.apply();
            String submit = getString(R.string.Dialog_submit_confirm);
            Toast.makeText(this, submit, Toast.LENGTH_SHORT).show();
        }
    }


    // Reads the times of the given date from the downloaded CSV file, or else from the bundled assets
    public final void loadTomorrowTimesForDate(String searchDate) throws IOException {

        // Called with nextDay under calPrefCsvAffRel. It fills todayTimes, from which
        // updateCountdown reads the next Fajr. Paths repeat searchByDate's, but here Indonesia is
        // read like the Gulf countries, without Duha.
        Log.d("CSVDateSearch", "HijriYear  " + hijriYear);
        InputStreamReader csvBufferReader;

        boolean checkDelegationTunisia = false;
        String[] delegationsWaqfMinistry = getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية);
        for (String item : delegationsWaqfMinistry) {
            if (item.contentEquals(delegation)) {
                checkDelegationTunisia = true;
            }
        }

        String filename;

        InputStream stream = null;

        File salatyDir = getSalatyDir();

        // Same downloaded-file naming as searchByDate; a null Salaty directory gives a path that
        // does not exist.
        if (Objects.equals(country, getString(R.string.oman)) ||
                (Objects.equals(country, getString(R.string.saudi_arabia))) ||
                (Objects.equals(country, getString(R.string.egypt)))
        ) {
            filename = salatyDir + "/affaireRel/" + government + ".csv";
        } else if ((Objects.equals(country, getString(R.string.qatar)))) {
            filename = salatyDir + "/affaireRel/" + country + ".csv";
        } else {
            filename = salatyDir + "/affaireRel/" + delegation + ".csv";
        }

        File file = new File(filename);
        if (file.exists() && !file.isDirectory()) {
            try {
                // Ouvrir le fichier avec FileInputStream pour le InputStreamReader
                FileInputStream fileInputStream = new FileInputStream(file);
                csvBufferReader = new InputStreamReader(fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                csvBufferReader = null; // En cas d'erreur, l'InputStreamReader sera null
            }
        } else if (checkDelegationTunisia && Objects.equals(country, getString(R.string.tunisia))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else if (!checkDelegationTunisia && Objects.equals(country, getString(R.string.tunisia))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + governmentFolder + "/" + governmentFolder + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else if (Objects.equals(country, getString(R.string.algeria))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else if (Objects.equals(country, getString(R.string.oman))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else if (Objects.equals(country, getString(R.string.saudi_arabia))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else if (Objects.equals(country, getString(R.string.egypt))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else if (Objects.equals(country, getString(R.string.indonesia))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + governmentFolderEn + "/" + area + "/" + area + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else if (Objects.equals(country, getString(R.string.united_arab_emirates))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else if (Objects.equals(country, getString(R.string.qatar))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + countryFolder + "/" + countryFolder + ".csv";
            stream = getAssets().open(filename);
            csvBufferReader = new InputStreamReader(stream);
        } else {
            csvBufferReader = null;
        }

        if (csvBufferReader == null) {
            Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }

        BufferedReader bf = new BufferedReader(csvBufferReader);
        try {
        // withHeader() with no names also takes the first record as the header, so columns are
        // read by name as in the other loaders.
        CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader();
        CSVParser csvReader = new CSVParser(bf, csvFormat);

        // Records are consumed one per pass, in file order, until the parser has none left.
        while (csvReader.iterator().hasNext()) {

            CSVRecord csvRecord = (CSVRecord) csvReader.iterator().next();


            for (String cell : (Iterable<String>) csvRecord) {
                if (cell.contentEquals(searchDate)) {

                    if (Objects.equals(country, getString(R.string.tunisia))) {

                        String date = AppUtils.cleanTime(csvRecord.get("Date"));
                        String fajr = AppUtils.toTimeString(csvRecord.get("Fajr"));
                        String dhuhr = AppUtils.toTimeString(csvRecord.get("Dhuhr"));
                        String asr = AppUtils.toTimeString(csvRecord.get("Asr"));
                        String maghrib = AppUtils.toTimeString(csvRecord.get("Maghrib"));
                        String isha = AppUtils.toTimeString(csvRecord.get("Isha"));

                        int fajrHour = Integer.parseInt(unnamed.TimeParser.splitTime(fajr)[0]);
                        int dhuhrHour = Integer.parseInt(unnamed.TimeParser.splitTime(dhuhr)[0]);
                        int asrHour = Integer.parseInt(unnamed.TimeParser.splitTime(asr)[0]);
                        int maghribHour = Integer.parseInt(unnamed.TimeParser.splitTime(maghrib)[0]);
                        int ishaHour = Integer.parseInt(unnamed.TimeParser.splitTime(isha)[0]);

                        int fajrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(fajr)[1]);
                        int dhuhrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(dhuhr)[1]);
                        int asrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(asr)[1]);
                        int maghribMinute = Integer.parseInt(unnamed.TimeParser.splitTime(maghrib)[1]);
                        int ishaMinute = Integer.parseInt(unnamed.TimeParser.splitTime(isha)[1]);

                        String fajrHour1 = String.format(formatLocale, "%02d", fajrHour);
                        String dhuhrHour1 = String.format(formatLocale, "%02d", dhuhrHour);
                        String asrHour1 = String.format(formatLocale, "%02d", asrHour);
                        String maghribHour1 = String.format(formatLocale, "%02d", maghribHour);
                        String ishaHour1 = String.format(formatLocale, "%02d", ishaHour);

                        String fajrMinute1 = String.format(formatLocale, "%02d", fajrMinute);
                        String dhuhrMinute1 = String.format(formatLocale, "%02d", dhuhrMinute);
                        String asrMinute1 = String.format(formatLocale, "%02d", asrMinute);
                        String maghribMinute1 = String.format(formatLocale, "%02d", maghribMinute);
                        String ishaMinute1 = String.format(formatLocale, "%02d", ishaMinute);

                        // New ArrayList
                        todayTimes = new ArrayList<String>();
                        // Tunisia: five entries and no sunrise.
                        todayTimes.add(fajrHour1 + ":" + fajrMinute1);
                        todayTimes.add(dhuhrHour1 + ":" + dhuhrMinute1);
                        todayTimes.add(asrHour1 + ":" + asrMinute1);
                        todayTimes.add(maghribHour1 + ":" + maghribMinute1);
                        todayTimes.add(ishaHour1 + ":" + ishaMinute1);

                        Log.d("CSVDateSearch -> Tomorrow", "values : " + date + " " + fajr + " " + dhuhr + " " + asr + " " + maghrib + " " + isha);

                    } else if (Objects.equals(country, getString(R.string.algeria)) || Objects.equals(country, getString(R.string.egypt))) {

                        String date = AppUtils.cleanTime(csvRecord.get("Date"));
                        String fajr = AppUtils.toTimeString(csvRecord.get("Fajr"));
                        // dohr holds the Sunrise column and is stored last, at index 5.
                        String dohr = AppUtils.toTimeString(csvRecord.get("Sunrise"));
                        String dhuhr = AppUtils.toTimeString(csvRecord.get("Dhuhr"));
                        String asr = AppUtils.toTimeString(csvRecord.get("Asr"));
                        String maghrib = AppUtils.toTimeString(csvRecord.get("Maghrib"));
                        String isha = AppUtils.toTimeString(csvRecord.get("Isha"));

                        int fajrHour = Integer.parseInt(unnamed.TimeParser.splitTime(fajr)[0]);
                        int dohrHour = Integer.parseInt(unnamed.TimeParser.splitTime(dohr)[0]);
                        int dhuhrHour = Integer.parseInt(unnamed.TimeParser.splitTime(dhuhr)[0]);
                        int asrHour = Integer.parseInt(unnamed.TimeParser.splitTime(asr)[0]);
                        int maghribHour = Integer.parseInt(unnamed.TimeParser.splitTime(maghrib)[0]);
                        int ishaHour = Integer.parseInt(unnamed.TimeParser.splitTime(isha)[0]);

                        int fajrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(fajr)[1]);
                        int dohrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(dohr)[1]);
                        int dhuhrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(dhuhr)[1]);
                        int asrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(asr)[1]);
                        int maghribMinute = Integer.parseInt(unnamed.TimeParser.splitTime(maghrib)[1]);
                        int ishaMinute = Integer.parseInt(unnamed.TimeParser.splitTime(isha)[1]);

                        String fajrHour1 = String.format(formatLocale, "%02d", fajrHour);
                        String dohrHour1 = String.format(formatLocale, "%02d", dohrHour);
                        String dhuhrHour1 = String.format(formatLocale, "%02d", dhuhrHour);
                        String asrHour1 = String.format(formatLocale, "%02d", asrHour);
                        String maghribHour1 = String.format(formatLocale, "%02d", maghribHour);
                        String ishaHour1 = String.format(formatLocale, "%02d", ishaHour);

                        String fajrMinute1 = String.format(formatLocale, "%02d", fajrMinute);
                        String dohrMinute1 = String.format(formatLocale, "%02d", dohrMinute);
                        String dhuhrMinute1 = String.format(formatLocale, "%02d", dhuhrMinute);
                        String asrMinute1 = String.format(formatLocale, "%02d", asrMinute);
                        String maghribMinute1 = String.format(formatLocale, "%02d", maghribMinute);
                        String ishaMinute1 = String.format(formatLocale, "%02d", ishaMinute);

                        // New ArrayList
                        todayTimes = new ArrayList<String>();
                        todayTimes.add(fajrHour1 + ":" + fajrMinute1);
                        todayTimes.add(dhuhrHour1 + ":" + dhuhrMinute1);
                        todayTimes.add(asrHour1 + ":" + asrMinute1);
                        todayTimes.add(maghribHour1 + ":" + maghribMinute1);
                        todayTimes.add(ishaHour1 + ":" + ishaMinute1);
                        todayTimes.add(dohrHour1 + ":" + dohrMinute1);

                        Log.d("CSVDateSearch -> Tomorrow", "values : " + date + " " + fajr + " " + dohr + " " + dhuhr + " " + asr + " " + maghrib + " " + isha);

                    } else if (Objects.equals(country, getString(R.string.oman)) ||
                            (Objects.equals(country, getString(R.string.qatar))) ||
                            (Objects.equals(country, getString(R.string.saudi_arabia))) ||
                            (Objects.equals(country, getString(R.string.indonesia)) ||
                                    (Objects.equals(country, getString(R.string.united_arab_emirates)) ||
                                            (Objects.equals(country, getString(R.string.qatar))
                                            )))
                    ) {

                        // Extract values from the row
                        String date = AppUtils.cleanTime(csvRecord.get("Date"));
                        String fajr = AppUtils.toTimeString(csvRecord.get("Fajr"));
                        String dohr = AppUtils.toTimeString(csvRecord.get("Sunrise"));
                        String dhuhr = AppUtils.toTimeString(csvRecord.get("Dhuhr"));
                        String asr = AppUtils.toTimeString(csvRecord.get("Asr"));
                        String maghrib = AppUtils.toTimeString(csvRecord.get("Maghrib"));
                        String isha = AppUtils.toTimeString(csvRecord.get("Isha"));

                        int fajrHour = Integer.parseInt(unnamed.TimeParser.splitTime(fajr)[0]);
                        int dohrHour = Integer.parseInt(unnamed.TimeParser.splitTime(dohr)[0]);
                        int dhuhrHour = Integer.parseInt(unnamed.TimeParser.splitTime(dhuhr)[0]);
                        int asrHour = Integer.parseInt(unnamed.TimeParser.splitTime(asr)[0]);
                        int maghribHour = Integer.parseInt(unnamed.TimeParser.splitTime(maghrib)[0]);
                        int ishaHour = Integer.parseInt(unnamed.TimeParser.splitTime(isha)[0]);

                        int fajrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(fajr)[1]);
                        int dohrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(dohr)[1]);
                        int dhuhrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(dhuhr)[1]);
                        int asrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(asr)[1]);
                        int maghribMinute = Integer.parseInt(unnamed.TimeParser.splitTime(maghrib)[1]);
                        int ishaMinute = Integer.parseInt(unnamed.TimeParser.splitTime(isha)[1]);

                        String fajrHour1 = String.format(formatLocale, "%02d", fajrHour);
                        String dohrHour1 = String.format(formatLocale, "%02d", dohrHour);
                        String dhuhrHour1 = String.format(formatLocale, "%02d", dhuhrHour);
                        String asrHour1 = String.format(formatLocale, "%02d", asrHour);
                        String maghribHour1 = String.format(formatLocale, "%02d", maghribHour);
                        String ishaHour1 = String.format(formatLocale, "%02d", ishaHour);

                        String fajrMinute1 = String.format(formatLocale, "%02d", fajrMinute);
                        String dohrMinute1 = String.format(formatLocale, "%02d", dohrMinute);
                        String dhuhrMinute1 = String.format(formatLocale, "%02d", dhuhrMinute);
                        String asrMinute1 = String.format(formatLocale, "%02d", asrMinute);
                        String maghribMinute1 = String.format(formatLocale, "%02d", maghribMinute);
                        String ishaMinute1 = String.format(formatLocale, "%02d", ishaMinute);

                        // New ArrayList
                        todayTimes = new ArrayList<String>();
                        todayTimes.add(fajrHour1 + ":" + fajrMinute1);
                        todayTimes.add(dhuhrHour1 + ":" + dhuhrMinute1);
                        todayTimes.add(asrHour1 + ":" + asrMinute1);
                        todayTimes.add(maghribHour1 + ":" + maghribMinute1);
                        todayTimes.add(ishaHour1 + ":" + ishaMinute1);
                        todayTimes.add(dohrHour1 + ":" + dohrMinute1);

                        Log.d("CSVDateSearch -> Tomorrow", "values : " + date + " " + fajr + " " + dohr + " " + dhuhr + " " + asr + " " + maghrib + " " + isha);


                    }
                }
            }


        }
        } finally {
            bf.close();
        }
    }

    // Reads the times of the given date from the bundled assets
    public final void loadTomorrowTimesFromAssets(String searchDate) throws IOException {

        // Fills prayerTimes, the shown-day list read by updatePrayerTimes2;
        // updatePrayerTimes(String) calls it with calendarName under calPrefCsvMeteo. It reads
        // only the bundled "oetemDel" delegation asset, with no downloaded file taking its place,
        // and a missing asset throws IOException from getAssets().open.
        String filename = "atad/" + countryFolder + "/oetemDel/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv";

        InputStream stream = getAssets().open(filename);
        InputStreamReader csvBufferReader = new InputStreamReader(stream);

        BufferedReader bf = new BufferedReader(csvBufferReader);
        try {
        CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader();
        CSVParser csvReader = new CSVParser(bf, csvFormat);

        while (csvReader.iterator().hasNext()) {

            CSVRecord csvRecord = (CSVRecord) csvReader.iterator().next();

            for (String cell : (Iterable<String>) csvRecord) {
                if (cell.contentEquals(searchDate) ) {

                    // Extract values from the row
                    String date = AppUtils.cleanTime(csvRecord.get("Date"));
                    String fajr = AppUtils.toTimeString(csvRecord.get("Fajr"));
                    String dohr = AppUtils.toTimeString(csvRecord.get("Sunrise"));
                    String dhuhr = AppUtils.toTimeString(csvRecord.get("Dhuhr"));
                    String asr = AppUtils.toTimeString(csvRecord.get("Asr"));
                    String maghrib = AppUtils.toTimeString(csvRecord.get("Maghrib"));
                    String isha = AppUtils.toTimeString(csvRecord.get("Isha"));

                    int fajrHour = Integer.parseInt(unnamed.TimeParser.splitTime(fajr)[0]);
                    int dohrHour = Integer.parseInt(unnamed.TimeParser.splitTime(dohr)[0]);
                    int dhuhrHour = Integer.parseInt(unnamed.TimeParser.splitTime(dhuhr)[0]);
                    int asrHour = Integer.parseInt(unnamed.TimeParser.splitTime(asr)[0]);
                    int maghribHour = Integer.parseInt(unnamed.TimeParser.splitTime(maghrib)[0]);
                    int ishaHour = Integer.parseInt(unnamed.TimeParser.splitTime(isha)[0]);

                    int fajrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(fajr)[1]);
                    int dohrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(dohr)[1]);
                    int dhuhrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(dhuhr)[1]);
                    int asrMinute = Integer.parseInt(unnamed.TimeParser.splitTime(asr)[1]);
                    int maghribMinute = Integer.parseInt(unnamed.TimeParser.splitTime(maghrib)[1]);
                    int ishaMinute = Integer.parseInt(unnamed.TimeParser.splitTime(isha)[1]);

                    String fajrHour1 = String.format(formatLocale, "%02d", fajrHour);
                    String dohrHour1 = String.format(formatLocale, "%02d", dohrHour);
                    String dhuhrHour1 = String.format(formatLocale, "%02d", dhuhrHour);
                    String asrHour1 = String.format(formatLocale, "%02d", asrHour);
                    String maghribHour1 = String.format(formatLocale, "%02d", maghribHour);
                    String ishaHour1 = String.format(formatLocale, "%02d", ishaHour);

                    String fajrMinute1 = String.format(formatLocale, "%02d", fajrMinute);
                    String dohrMinute1 = String.format(formatLocale, "%02d", dohrMinute);
                    String dhuhrMinute1 = String.format(formatLocale, "%02d", dhuhrMinute);
                    String asrMinute1 = String.format(formatLocale, "%02d", asrMinute);
                    String maghribMinute1 = String.format(formatLocale, "%02d", maghribMinute);
                    String ishaMinute1 = String.format(formatLocale, "%02d", ishaMinute);

                    // New ArrayList
                    prayerTimes = new ArrayList<String>();
                    // Six entries: the five prayers, then sunrise at index 5.
                    prayerTimes.add(fajrHour1 + ":" + fajrMinute1);
                    prayerTimes.add(dhuhrHour1 + ":" + dhuhrMinute1);
                    prayerTimes.add(asrHour1 + ":" + asrMinute1);
                    prayerTimes.add(maghribHour1 + ":" + maghribMinute1);
                    prayerTimes.add(ishaHour1 + ":" + ishaMinute1);
                    prayerTimes.add(dohrHour1 + ":" + dohrMinute1);

                    Log.d("CSVDateSearch", "values : " + date + " " + fajr + " " + dohr + " " + dhuhr + " " + asr + " " + maghrib + " " + isha);
                }
            }


        }
        } finally {
            bf.close();
        }
    }

    /**
     * Counterpart of findPrayerTimes under calPrefCsvMeteo: reads the coming Friday's row from the
     * "oetemDel" delegation asset into jumouaValues.
     */
    public final void loadNextJoumou3a(String dateNow) throws IOException {

        AssetManager assetManager = getAssets();

        StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/oetemDel/")
                .append(governmentFolder).append("/").append(delegationFolder).append("/");
        // CsvFileUtils.openAsset receives the folder prefix, the file's base name and its
        // extension.
        InputStream is = CsvFileUtils.openAsset(prayerFilePath, delegationFolder, ".csv", assetManager);
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        try {

        CSVFormat format = CSVFormat.DEFAULT.withFirstRecordAsHeader();

        CSVParser reader = new CSVParser(br, format);
        Iterator<CSVRecord> rowIterator = reader.iterator();

        while (rowIterator.hasNext()) {
            CSVRecord row = rowIterator.next();
            for (String value : row){
                if (value.contentEquals(dateNow)) {
                    String CsvDate = AppUtils.cleanTime(row.get("Date"));
                    String Fajr = AppUtils.toTimeString(row.get("Fajr"));
                    String Sunrise = AppUtils.toTimeString(row.get("Sunrise"));
                    String Dhuhr = AppUtils.toTimeString(row.get("Dhuhr"));
                    String Asr = AppUtils.toTimeString(row.get("Asr"));
                    String Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                    String Isha = AppUtils.toTimeString(row.get("Isha"));

                    int HoursAdjFajr = Integer.parseInt(TimeParser.splitTime(Fajr)[0]);
                    int HoursAdjSunrise = Integer.parseInt(TimeParser.splitTime(Sunrise)[0]);
                    int HoursAdjDhuhr = Integer.parseInt(TimeParser.splitTime(Dhuhr)[0]);
                    int HoursAdjAsr = Integer.parseInt(TimeParser.splitTime(Asr)[0]);
                    int HoursAdjMaghrib = Integer.parseInt(TimeParser.splitTime(Maghrib)[0]);
                    int HoursAdjIsha = Integer.parseInt(TimeParser.splitTime(Isha)[0]);
                    int MinutesAdjFajr = Integer.parseInt(TimeParser.splitTime(Fajr)[1]);
                    int MinutesAdjSunrise = Integer.parseInt(TimeParser.splitTime(Sunrise)[1]);
                    int MinutesAdjDhuhr = Integer.parseInt(TimeParser.splitTime(Dhuhr)[1]);
                    int MinutesAdjAsr = Integer.parseInt(TimeParser.splitTime(Asr)[1]);
                    int MinutesAdjMaghrib = Integer.parseInt(TimeParser.splitTime(Maghrib)[1]);
                    int MinutesAdjIsha = Integer.parseInt(TimeParser.splitTime(Isha)[1]);

                    String HFajr = String.format(formatLocale, "%02d", HoursAdjFajr);
                    String HSunrise = String.format(formatLocale, "%02d", HoursAdjSunrise);
                    String HDhuhr = String.format(formatLocale, "%02d", HoursAdjDhuhr);
                    String HAsr = String.format(formatLocale, "%02d", HoursAdjAsr);
                    String HMaghrib = String.format(formatLocale, "%02d", HoursAdjMaghrib);
                    String HIsha = String.format(formatLocale, "%02d", HoursAdjIsha);
                    String MFajr = String.format(formatLocale, "%02d", MinutesAdjFajr);
                    String MSunrise = String.format(formatLocale, "%02d", MinutesAdjSunrise);
                    String MDhuhr = String.format(formatLocale, "%02d", MinutesAdjDhuhr);
                    String MAsr = String.format(formatLocale, "%02d", MinutesAdjAsr);
                    String MMaghrib = String.format(formatLocale, "%02d", MinutesAdjMaghrib);
                    String MIsha = String.format(formatLocale, "%02d", MinutesAdjIsha);

                    // A new list for each matching row, filled in Fajr, dhohr, Asr, Maghreb, Isha
                    // order, then sunrise.
                    jumouaValues = new ArrayList<>();

                    CsvFileUtils.addJoined(HFajr, ":", MFajr, jumouaValues);
                    CsvFileUtils.addJoined(HDhuhr, ":", MDhuhr, jumouaValues);
                    CsvFileUtils.addJoined(HAsr, ":", MAsr, jumouaValues);
                    CsvFileUtils.addJoined(HMaghrib, ":", MMaghrib, jumouaValues);
                    CsvFileUtils.addJoined(HIsha, ":", MIsha, jumouaValues);
                    // sunrise goes last in the list
                    StringBuilder builder = CsvFileUtils.addJoinedAndBuild(HSunrise, ":", MSunrise, jumouaValues, "values Nextjoumou3a: ");
                    LogUtils.appendParts(builder, CsvDate, " ", Fajr, " ");
                    LogUtils.appendParts(builder, Sunrise, " ", Dhuhr, " ");
                    LogUtils.appendParts(builder, Asr, " ", Maghrib, " ");
                    LogUtils.logValue(builder, Isha, "CSVDateSearch");
                }

            }
        }
        } finally {
            br.close();
        }

    }

    /**
     * Same as loadNextJoumou3a, but fills todayTimes for the nextDay key, giving updateCountdown
     * the next Fajr under calPrefCsvMeteo.
     */
    public final void loadTomorrow(String dateNow) throws IOException {

        AssetManager assetManager = getAssets();

        StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/oetemDel/")
                .append(governmentFolder).append("/").append(delegationFolder).append("/");
        InputStream is = CsvFileUtils.openAsset(prayerFilePath, delegationFolder, ".csv", assetManager);
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        try {

        CSVFormat format = CSVFormat.DEFAULT.withFirstRecordAsHeader();

        CSVParser reader = new CSVParser(br, format);
        Iterator<CSVRecord> rowIterator = reader.iterator();

        while (rowIterator.hasNext()) {
            CSVRecord row = rowIterator.next();
            for (String value : row){
                if (value.contentEquals(dateNow)) {

                    String TdCsvDate = AppUtils.cleanTime(row.get("Date"));
                    String TdFajr = AppUtils.toTimeString(row.get("Fajr"));
                    String TdSunrise = AppUtils.toTimeString(row.get("Sunrise"));
                    String TdDhuhr = AppUtils.toTimeString(row.get("Dhuhr"));
                    String TdAsr = AppUtils.toTimeString(row.get("Asr"));
                    String TdMaghrib = AppUtils.toTimeString(row.get("Maghrib"));
                    String TdIsha = AppUtils.toTimeString(row.get("Isha"));

                    int HoursAdjFajr = Integer.parseInt(TimeParser.splitTime(TdFajr)[0]);
                    int HoursAdjSunrise = Integer.parseInt(TimeParser.splitTime(TdSunrise)[0]);
                    int HoursAdjDhuhr = Integer.parseInt(TimeParser.splitTime(TdDhuhr)[0]);
                    int HoursAdjAsr = Integer.parseInt(TimeParser.splitTime(TdAsr)[0]);
                    int HoursAdjMaghrib = Integer.parseInt(TimeParser.splitTime(TdMaghrib)[0]);
                    int HoursAdjIsha = Integer.parseInt(TimeParser.splitTime(TdIsha)[0]);
                    int MinutesAdjFajr = Integer.parseInt(TimeParser.splitTime(TdFajr)[1]);
                    int MinutesAdjSunrise = Integer.parseInt(TimeParser.splitTime(TdSunrise)[1]);
                    int MinutesAdjDhuhr = Integer.parseInt(TimeParser.splitTime(TdDhuhr)[1]);
                    int MinutesAdjAsr = Integer.parseInt(TimeParser.splitTime(TdAsr)[1]);
                    int MinutesAdjMaghrib = Integer.parseInt(TimeParser.splitTime(TdMaghrib)[1]);
                    int MinutesAdjIsha = Integer.parseInt(TimeParser.splitTime(TdIsha)[1]);

                    String HFajr = String.format(formatLocale, "%02d", HoursAdjFajr);
                    String HSunrise = String.format(formatLocale, "%02d", HoursAdjSunrise);
                    String HDhuhr = String.format(formatLocale, "%02d", HoursAdjDhuhr);
                    String HAsr = String.format(formatLocale, "%02d", HoursAdjAsr);
                    String HMaghrib = String.format(formatLocale, "%02d", HoursAdjMaghrib);
                    String HIsha = String.format(formatLocale, "%02d", HoursAdjIsha);
                    String MFajr = String.format(formatLocale, "%02d", MinutesAdjFajr);
                    String MSunrise = String.format(formatLocale, "%02d", MinutesAdjSunrise);
                    String MDhuhr = String.format(formatLocale, "%02d", MinutesAdjDhuhr);
                    String MAsr = String.format(formatLocale, "%02d", MinutesAdjAsr);
                    String MMaghrib = String.format(formatLocale, "%02d", MinutesAdjMaghrib);
                    String MIsha = String.format(formatLocale, "%02d", MinutesAdjIsha);

                    // todayTimes is replaced only when a row matches; with no match the previous
                    // list stays.
                    todayTimes = new ArrayList<>();

                    CsvFileUtils.addJoined(HFajr, ":", MFajr, todayTimes);
                    CsvFileUtils.addJoined(HDhuhr, ":", MDhuhr, todayTimes);
                    CsvFileUtils.addJoined(HAsr, ":", MAsr, todayTimes);
                    CsvFileUtils.addJoined(HMaghrib, ":", MMaghrib, todayTimes);
                    CsvFileUtils.addJoined(HIsha, ":", MIsha, todayTimes);
                    // sunrise goes last in the list
                    StringBuilder builder = CsvFileUtils.addJoinedAndBuild(HSunrise, ":", MSunrise, todayTimes, "values : ");
                    LogUtils.appendParts(builder, TdCsvDate, " ", TdFajr, " ");
                    LogUtils.appendParts(builder, TdSunrise, " ", TdDhuhr, " ");
                    LogUtils.appendParts(builder, TdAsr, " ", TdMaghrib, " ");
                    LogUtils.logValue(builder, TdIsha, "CSVDateSearch -> Tomorrow");
                }
            }
        }
        } finally {
            br.close();
        }
    }

    // a user CSV in the custom folder takes precedence over the bundled assets
    public final void loadTodayTimes(String dateNow) throws IOException {

        // Table source (calPrefTable): loads the shown day's row into prayerTimes. The "/custom/"
        // file is named by delegation, by country for Qatar, or by governorate for Oman and Saudi
        // Arabia, and takes the place of the bundled "motsuc" assets. Among the assets, the choice
        // depends on delegationListed and the country.
        String[] delegationList = getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);
        for (String delegationTemp : delegationList) {
            if (delegationTemp.contentEquals(delegation)) {
                // delegationListed is only ever set to true and never reset, so once one loader
                // finds the delegation, the flag holds for every later load of this instance.
                delegationListed = true;
            }
        }

        File file;
        String Temppath;


        File directory = getSalatyDir();

        // Oman and Saudi Arabia use the governorate, Qatar the country and other countries the
        // delegation for the custom file's name.
        if (!(Objects.equals(country, getString(R.string.oman)) || Objects.equals(country, getString(R.string.saudi_arabia)))) {
            if (!(Objects.equals(country, getString(R.string.qatar)))) {
                StringBuilder bufferPath = new StringBuilder();
                CsvFileUtils.appendPath(directory, bufferPath, "/custom/");
                Temppath = LogUtils.buildPath(bufferPath, delegation, ".csv");
            } else {
                // Qatar: file named after the country
                StringBuilder bufferPath = new StringBuilder();
                CsvFileUtils.appendPath(directory, bufferPath, "/custom/");
                Temppath = LogUtils.buildPath(bufferPath, country, ".csv");
            }
        } else {
            // Oman, Saudi Arabia: file named after the government
            StringBuilder bufferPath = new StringBuilder();
            CsvFileUtils.appendPath(directory, bufferPath, "/custom/");
            Temppath = LogUtils.buildPath(bufferPath, government, ".csv");
        }
        file = new File(Temppath);

        InputStream is = null;
        FileInputStream fis = null;

        AssetManager assetManager;

        InputStreamReader isr;

        // The custom file wins when it exists as a plain file. A failure to open it leaves the
        // reader null, and the method ends below.
        if (file.exists() && !file.isDirectory()) {
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                isr = null;
            }
        } else {

            // Assets: listed Tunisian delegations and all Algerian ones use the
            // governorate/delegation folder; listed Omani, Saudi and Egyptian places the city
            // folder; listed Indonesian ones the governorate/delegation folder; anything else the
            // governorate's own file.
            if ((delegationListed && (Objects.equals(country, getString(R.string.tunisia)))) || (Objects.equals(country, getString(R.string.algeria)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(governmentFolder).append("/").append(delegationFolder).append("/");
                is = CsvFileUtils.openAsset(prayerFilePath, delegationFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else if (delegationListed && (Objects.equals(country, getString(R.string.oman)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(cityFolder).append("/").append(cityFolder).append("/");
                is = CsvFileUtils.openAsset(prayerFilePath, cityFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else if (delegationListed && (Objects.equals(country, getString(R.string.saudi_arabia)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(cityFolder).append("/").append(cityFolder).append("/");
                is = CsvFileUtils.openAsset(prayerFilePath, cityFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else if (delegationListed && (Objects.equals(country, getString(R.string.egypt)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(cityFolder).append("/").append(cityFolder).append("/");
                is = CsvFileUtils.openAsset(prayerFilePath, cityFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else if (delegationListed && (Objects.equals(country, getString(R.string.indonesia)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(governmentFolder).append("/").append(delegationFolder).append("/");
                is = CsvFileUtils.openAsset(prayerFilePath, delegationFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(governmentFolder).append("/").append(governmentFolder).append("/");
                is = CsvFileUtils.openAsset(prayerFilePath, governmentFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);
            }
        }


        // The reader is null only after a failed open of the custom file.
        if (isr == null) {
            Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }
        BufferedReader br = new BufferedReader(isr);
        try {

        CSVFormat format = CSVFormat.DEFAULT.withFirstRecordAsHeader();

        CSVParser reader = new CSVParser(br, format);
        Iterator<CSVRecord> rowIterator = reader.iterator();

        while (rowIterator.hasNext()) {
            CSVRecord row = rowIterator.next();
            for (String value : row){
                if (value.contentEquals(dateNow)) {
                    String CsvDate = AppUtils.cleanTime(row.get("Date"));
                    String Fajr = AppUtils.toTimeString(row.get("Fajr"));
                    String Sunrise = AppUtils.toTimeString(row.get("Sunrise"));
                    String Dhuhr = AppUtils.toTimeString(row.get("Dhuhr"));
                    String Asr = AppUtils.toTimeString(row.get("Asr"));
                    String Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                    String Isha = AppUtils.toTimeString(row.get("Isha"));

                    int HoursAdjFajr = Integer.parseInt(TimeParser.splitTime(Fajr)[0]);
                    int HoursAdjSunrise = Integer.parseInt(TimeParser.splitTime(Sunrise)[0]);
                    int HoursAdjDhuhr = Integer.parseInt(TimeParser.splitTime(Dhuhr)[0]);
                    int HoursAdjAsr = Integer.parseInt(TimeParser.splitTime(Asr)[0]);
                    int HoursAdjMaghrib = Integer.parseInt(TimeParser.splitTime(Maghrib)[0]);
                    int HoursAdjIsha = Integer.parseInt(TimeParser.splitTime(Isha)[0]);
                    int MinutesAdjFajr = Integer.parseInt(TimeParser.splitTime(Fajr)[1]);
                    int MinutesAdjSunrise = Integer.parseInt(TimeParser.splitTime(Sunrise)[1]);
                    int MinutesAdjDhuhr = Integer.parseInt(TimeParser.splitTime(Dhuhr)[1]);
                    int MinutesAdjAsr = Integer.parseInt(TimeParser.splitTime(Asr)[1]);
                    int MinutesAdjMaghrib = Integer.parseInt(TimeParser.splitTime(Maghrib)[1]);
                    int MinutesAdjIsha = Integer.parseInt(TimeParser.splitTime(Isha)[1]);

                    String HFajr = String.format(formatLocale, "%02d", HoursAdjFajr);
                    String HSunrise = String.format(formatLocale, "%02d", HoursAdjSunrise);
                    String HDhuhr = String.format(formatLocale, "%02d", HoursAdjDhuhr);
                    String HAsr = String.format(formatLocale, "%02d", HoursAdjAsr);
                    String HMaghrib = String.format(formatLocale, "%02d", HoursAdjMaghrib);
                    String HIsha = String.format(formatLocale, "%02d", HoursAdjIsha);
                    String MFajr = String.format(formatLocale, "%02d", MinutesAdjFajr);
                    String MSunrise = String.format(formatLocale, "%02d", MinutesAdjSunrise);
                    String MDhuhr = String.format(formatLocale, "%02d", MinutesAdjDhuhr);
                    String MAsr = String.format(formatLocale, "%02d", MinutesAdjAsr);
                    String MMaghrib = String.format(formatLocale, "%02d", MinutesAdjMaghrib);
                    String MIsha = String.format(formatLocale, "%02d", MinutesAdjIsha);

                    // prayerTimes gets six entries, sunrise last at index 5.
                    prayerTimes = new ArrayList<>();

                    CsvFileUtils.addJoined(HFajr, ":", MFajr, prayerTimes);
                    CsvFileUtils.addJoined(HDhuhr, ":", MDhuhr, prayerTimes);
                    CsvFileUtils.addJoined(HAsr, ":", MAsr, prayerTimes);
                    CsvFileUtils.addJoined(HMaghrib, ":", MMaghrib, prayerTimes);
                    CsvFileUtils.addJoined(HIsha, ":", MIsha, prayerTimes);
                    // sunrise goes last in the list
                    StringBuilder builder = CsvFileUtils.addJoinedAndBuild(HSunrise, ":", MSunrise, prayerTimes, "values : ");
                    LogUtils.appendParts(builder, CsvDate, " ", Fajr, " ");
                    LogUtils.appendParts(builder, Sunrise, " ", Dhuhr, " ");
                    LogUtils.appendParts(builder, Asr, " ", Maghrib, " ");
                    LogUtils.logValue(builder, Isha, "CSVDateSearch");
                }
            }
        }
        } finally {
            br.close();
        }
    }


  /**
   * Table-source reader for the coming Friday. It chooses the file as loadTodayTimes does and
   * stores the matching row in jumouaValues, sunrise last.
   */
  public final void loadTodayTimes2(String today) throws IOException {

    String[] cities_with_index =
            getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);
    for (String con : cities_with_index) {
      if (con.contentEquals(delegation)) {
        delegationListed = true;
      }
    }
    File salatyDir = getSalatyDir();

    String fileName;
    // Prefer a custom file in the app's Salaty directory if it exists
    if (!Objects.equals(country, getString(R.string.oman))
            && !Objects.equals(country, getString(R.string.saudi_arabia))) {
      // Qatar's custom file is named after the country, and other countries except Oman and Saudi
      // Arabia use the delegation.
      if (Objects.equals(country, getString(R.string.qatar))) {
        fileName = salatyDir + "/custom/" + country + ".csv";

      } else {
        fileName = salatyDir + "/custom/" + delegation + ".csv";
      }
    } else {
      fileName = salatyDir + "/custom/" + government + ".csv";
    }

    File file = new File(fileName);

    InputStreamReader inputStreamReader = null;

    if (file.exists() && !file.isDirectory()) {
      try {
        FileInputStream fis = new FileInputStream(file);
        inputStreamReader = new InputStreamReader(fis);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
    } else if (delegationListed && (Objects.equals(country, getString(R.string.tunisia))) || Objects.equals(country, getString(R.string.algeria))) {
      // && binds tighter than ||, so Algeria takes this branch whether or not its delegation is
      // listed, the same rule loadTodayTimes writes with explicit parentheses.
      AssetManager assetManager = getAssets();
      InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                      .append(governmentFolder).append("/").append(delegationFolder).append("/"),
              delegationFolder, ".csv", assetManager);
      inputStreamReader = new InputStreamReader(localised_location);

    } else if (delegationListed && (Objects.equals(country, getString(R.string.oman)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.saudi_arabia)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.egypt)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        }  else if (delegationListed && (Objects.equals(country, getString(R.string.indonesia)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(governmentFolder).append("/").append(delegationFolder).append("/"),
                  delegationFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else {

      AssetManager assetManager = getAssets();
      InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                      .append(governmentFolder).append("/").append(governmentFolder).append("/"),
              governmentFolder, ".csv", assetManager);
      inputStreamReader = new InputStreamReader(localised_location);

    }

    if (inputStreamReader == null) {
      Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
      return;
    }
    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
    try {
    CSVFormat csvFormat = CSVFormat.DEFAULT.withFirstRecordAsHeader();
    CSVParser csvReader = new CSVParser(bufferedReader, csvFormat);

    // One record per pass until the parser runs out; a row matches when any cell equals the key.
    while (csvReader.iterator().hasNext()) {
      CSVRecord row3 = (CSVRecord) csvReader.iterator().next();
      // Check every value in the row against the given date
      for (String value : (Iterable<String>) row3) {
        if (value.contentEquals(today)) {
          String dateFromCsv = row3.get("Date");
          String fajrSalaty = row3.get("Fajr");
          String shurukSalaty = row3.get("Sunrise");
          String dohrSalaty = row3.get("Dhuhr");
          String asrSalaty = row3.get("Asr");
          String myrbSalaty = row3.get("Maghrib");
          String aichaSalaty = row3.get("Isha");

          dateFromCsv = AppUtils.cleanTime(dateFromCsv);
          fajrSalaty = AppUtils.toTimeString(fajrSalaty);
          shurukSalaty = AppUtils.toTimeString(shurukSalaty);
          dohrSalaty = AppUtils.toTimeString(dohrSalaty);
          asrSalaty = AppUtils.toTimeString(asrSalaty);
          myrbSalaty = AppUtils.toTimeString(myrbSalaty);
          aichaSalaty = AppUtils.toTimeString(aichaSalaty);


          int fajrSalatyH = Integer.parseInt(TimeParser.splitTime(fajrSalaty)[0]);
          int shurukSalatyH = Integer.parseInt(TimeParser.splitTime(shurukSalaty)[0]);
          int dohrSalatyH = Integer.parseInt(TimeParser.splitTime(dohrSalaty)[0]);
          int asrSalatyH = Integer.parseInt(TimeParser.splitTime(asrSalaty)[0]);
          int myrbSalatyH = Integer.parseInt(TimeParser.splitTime(myrbSalaty)[0]);
          int aichaSalatyH = Integer.parseInt(TimeParser.splitTime(aichaSalaty)[0]);
          int fajrSalatyM = Integer.parseInt(TimeParser.splitTime(fajrSalaty)[1]);
          int shurukSalatyM = Integer.parseInt(TimeParser.splitTime(shurukSalaty)[1]);
          int dohrSalatyM = Integer.parseInt(TimeParser.splitTime(dohrSalaty)[1]);
          int asrSalatyM = Integer.parseInt(TimeParser.splitTime(asrSalaty)[1]);
          int myrbSalatyM = Integer.parseInt(TimeParser.splitTime(myrbSalaty)[1]);
          int aichaSalatyM = Integer.parseInt(TimeParser.splitTime(aichaSalaty)[1]);
          String fajrMin = String.format(formatLocale, "%02d", fajrSalatyM);
          String shurukMin = String.format(formatLocale, "%02d", shurukSalatyM);
          String dohrMin = String.format(formatLocale, "%02d", dohrSalatyM);
          String asrMin = String.format(formatLocale, "%02d", asrSalatyM);
          String myrbMin = String.format(formatLocale, "%02d", myrbSalatyM);
          String aichaMin = String.format(formatLocale, "%02d", aichaSalatyM);

          String fajrHour = String.format(formatLocale, "%02d", fajrSalatyH);
          String shurukHour = String.format(formatLocale, "%02d", shurukSalatyH);
          String dohrHour = String.format(formatLocale, "%02d", dohrSalatyH);
          String asrHour = String.format(formatLocale, "%02d", asrSalatyH);
          String myrbHour = String.format(formatLocale, "%02d", myrbSalatyH);
          String aichaHour = String.format(formatLocale, "%02d", aichaSalatyH);
          // jumouaValues is rebuilt for each matching row, so the last match wins.
          jumouaValues = new ArrayList<String>();
          CsvFileUtils.addJoined(fajrHour, ":", fajrMin, jumouaValues);

          CsvFileUtils.addJoined(dohrHour, ":", dohrMin, jumouaValues);

          CsvFileUtils.addJoined(asrHour, ":", asrMin, jumouaValues);

          CsvFileUtils.addJoined(myrbHour, ":", myrbMin, jumouaValues);

          CsvFileUtils.addJoined(aichaHour, ":", aichaMin, jumouaValues);

          // Adds the sunrise time and starts the log line
          StringBuilder values = CsvFileUtils.addJoinedAndBuild(shurukHour, ":", shurukMin, jumouaValues, "values : ");

          LogUtils.appendParts(values, dateFromCsv, " ", fajrSalaty, " ");
          LogUtils.appendParts(values, shurukSalaty, " ", dohrSalaty, " ");
          LogUtils.appendParts(values, asrSalaty, " ", myrbSalaty, " ");
          LogUtils.logValue(values, aichaSalaty, "CSVDateSearch");
        }
      }
    }
    } finally {
      bufferedReader.close();
    }

  }

  // Method for loading tomorrow times
  public final void loadTomorrowTimes(String tomorrow) throws IOException {


        // Table-source reader for the nextDay key. It fills todayTimes, with file choice as in
        // loadTodayTimes2.
        String[] cities_with_index =
                getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);
        for (String con : cities_with_index) {
        if (con.contentEquals(delegation)) {
        delegationListed = true;
        }
        }
        File salatyDir = getSalatyDir();

        String fileName;
        // Prefer a custom file in the app's Salaty directory if it exists
        if (!Objects.equals(country, getString(R.string.oman))
                && !Objects.equals(country, getString(R.string.saudi_arabia))) {
        if (Objects.equals(country, getString(R.string.qatar))) {
        fileName = salatyDir + "/custom/" + country + ".csv";

        } else {
        fileName = salatyDir + "/custom/" + delegation + ".csv";
        }
        } else {
        fileName = salatyDir + "/custom/" + government + ".csv";
        }

        File file = new File(fileName);

        InputStreamReader inputStreamReader = null;

        // A plain custom file wins; otherwise the asset rules of loadTodayTimes apply.
        if (file.exists() && !file.isDirectory()) {
        try {
        FileInputStream fis = new FileInputStream(file);
        inputStreamReader = new InputStreamReader(fis);
        } catch (FileNotFoundException e) {
        e.printStackTrace();
        }
        } else if (delegationListed && (Objects.equals(country, getString(R.string.tunisia)))
            || Objects.equals(country, getString(R.string.algeria))) {
          // The same && before || grouping as in loadTodayTimes2: Algeria always uses the
          // delegation folder.
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(governmentFolder).append("/").append(delegationFolder).append("/"),
                  delegationFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.oman)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.saudi_arabia)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.egypt)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        }  else if (delegationListed && (Objects.equals(country, getString(R.string.indonesia)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(governmentFolder).append("/").append(delegationFolder).append("/"),
                  delegationFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else {

          AssetManager assetManager = getAssets();
            InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                            .append(governmentFolder).append("/").append(governmentFolder).append("/"),
                    governmentFolder, ".csv", assetManager);
            inputStreamReader = new InputStreamReader(localised_location);
        }

        if (inputStreamReader == null) {
        Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
        return;
      }
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      try {
      CSVFormat csvFormat = CSVFormat.DEFAULT.withFirstRecordAsHeader();
      CSVParser csvReader = new CSVParser(bufferedReader, csvFormat);

      while (csvReader.iterator().hasNext()) {
        CSVRecord row3 = (CSVRecord) csvReader.iterator().next();
        // Check every value in the row against the given date
        for (String value : (Iterable<String>) row3) {
          if (value.contentEquals(tomorrow)) {
            String dateFromCsv = row3.get("Date");
            String fajrSalaty = row3.get("Fajr");
            String shurukSalaty = row3.get("Sunrise");
            String dohrSalaty = row3.get("Dhuhr");
            String asrSalaty = row3.get("Asr");
            String myrbSalaty = row3.get("Maghrib");
            String aichaSalaty = row3.get("Isha");

            dateFromCsv = AppUtils.cleanTime(dateFromCsv);
            fajrSalaty = AppUtils.toTimeString(fajrSalaty);
            shurukSalaty = AppUtils.toTimeString(shurukSalaty);
            dohrSalaty = AppUtils.toTimeString(dohrSalaty);
            asrSalaty = AppUtils.toTimeString(asrSalaty);
            myrbSalaty = AppUtils.toTimeString(myrbSalaty);
            aichaSalaty = AppUtils.toTimeString(aichaSalaty);


            int fajrSalatyH = Integer.parseInt(TimeParser.splitTime(fajrSalaty)[0]);
            int shurukSalatyH = Integer.parseInt(TimeParser.splitTime(shurukSalaty)[0]);
            int dohrSalatyH = Integer.parseInt(TimeParser.splitTime(dohrSalaty)[0]);
            int asrSalatyH = Integer.parseInt(TimeParser.splitTime(asrSalaty)[0]);
            int myrbSalatyH = Integer.parseInt(TimeParser.splitTime(myrbSalaty)[0]);
            int aichaSalatyH = Integer.parseInt(TimeParser.splitTime(aichaSalaty)[0]);
            int fajrSalatyM = Integer.parseInt(TimeParser.splitTime(fajrSalaty)[1]);
            int shurukSalatyM = Integer.parseInt(TimeParser.splitTime(shurukSalaty)[1]);
            int dohrSalatyM = Integer.parseInt(TimeParser.splitTime(dohrSalaty)[1]);
            int asrSalatyM = Integer.parseInt(TimeParser.splitTime(asrSalaty)[1]);
            int myrbSalatyM = Integer.parseInt(TimeParser.splitTime(myrbSalaty)[1]);
            int aichaSalatyM = Integer.parseInt(TimeParser.splitTime(aichaSalaty)[1]);
            String fajrMin = String.format(formatLocale, "%02d", fajrSalatyM);
            String shurukMin = String.format(formatLocale, "%02d", shurukSalatyM);
            String dohrMin = String.format(formatLocale, "%02d", dohrSalatyM);
            String asrMin = String.format(formatLocale, "%02d", asrSalatyM);
            String myrbMin = String.format(formatLocale, "%02d", myrbSalatyM);
            String aichaMin = String.format(formatLocale, "%02d", aichaSalatyM);

            String fajrHour = String.format(formatLocale, "%02d", fajrSalatyH);
            String shurukHour = String.format(formatLocale, "%02d", shurukSalatyH);
            String dohrHour = String.format(formatLocale, "%02d", dohrSalatyH);
            String asrHour = String.format(formatLocale, "%02d", asrSalatyH);
            String myrbHour = String.format(formatLocale, "%02d", myrbSalatyH);
            String aichaHour = String.format(formatLocale, "%02d", aichaSalatyH);

            // Six entries, sunrise last; updateCountdown reads index 0, the next day's Fajr.
            todayTimes = new ArrayList<String>();
            CsvFileUtils.addJoined(fajrHour, ":", fajrMin, todayTimes);

            CsvFileUtils.addJoined(dohrHour, ":", dohrMin, todayTimes);

            CsvFileUtils.addJoined(asrHour, ":", asrMin, todayTimes);

            CsvFileUtils.addJoined(myrbHour, ":", myrbMin, todayTimes);

            CsvFileUtils.addJoined(aichaHour, ":", aichaMin, todayTimes);

            // Adds the sunrise time and starts the log line
            StringBuilder values = CsvFileUtils.addJoinedAndBuild(shurukHour, ":", shurukMin, todayTimes, "values : ");

            LogUtils.appendParts(values, dateFromCsv, " ", fajrSalaty, " ");
            LogUtils.appendParts(values, shurukSalaty, " ", dohrSalaty, " ");
            LogUtils.appendParts(values, asrSalaty, " ", myrbSalaty, " ");
            LogUtils.logValue(values, aichaSalaty, "CSVDateSearch -> Tomorrow");
          }
        }
      }
      } finally {
        bufferedReader.close();
      }

  }



  /**
   * Returns the "Salaty" folder under the app-specific external files directory and creates it
   * when missing. The folder is returned whether or not mkdirs succeeds. It returns null when
   * external storage is unavailable; the callers then build a "null/..." path that does not exist
   * and fall back to the assets.
   */
  public final File getSalatyDir() {
    File baseDir = getExternalFilesDir(null);

    if (baseDir != null) {
      File salatyDir = new File(baseDir, "Salaty");

      // mkdirs also creates any missing parent folders.
      if (!salatyDir.exists()) {
        salatyDir.mkdirs();
      }
      return salatyDir;
    } else {
      Log.d("DownloadTask", "External storage not available for creating directory");
      return null;
    }
  }


    /**
     * Recomputes everything derived from the shown day in the static calendar: the Friday and
     * Saturday flags, the CSV keys calendarName, nextDay and nextFriday, and the Hijri and
     * Gregorian date texts. The loaders search by those keys, so this must run before
     * updatePrayerTimes(String), as onCreate arranges.
     */
    public final void updateDates() {
        SharedPreferences sharedPreferencesCountry = getSharedPreferences("country", MODE_PRIVATE);
        // The country saved in the "country" preference file, used here only to decide on digit
        // conversion for Arabic dates.
        String recordedCountry = sharedPreferencesCountry.getString("country", "country");

        // Created on first use in the location's zone; later calls keep the existing shown day.
        if (calendar == null) {
            calendar = Calendar.getInstance(timeZone, locale);
        }
        // addHourOffset's hour is added once to each shown-day calendar, so the day navigation
        // then moves it by whole days.
        if (addHourOffset && calendar != offsetCalendar) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            offsetCalendar = calendar;
        }

        currentYear = calendar.get(Calendar.YEAR);
        Log.d(TAG, "currentYear = " + currentYear);
        // Set from the shown day; the prayer-time builders later overwrite isFriday from the
        // current date.
        isFriday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        isSaturday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        Log.d(TAG, "friday is = " + isFriday);
        Log.d(TAG, "saturday is = " + isSaturday);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // "1" is the 12-hour choice, and the default "2" is 24-hour.
            String listPreferenceKey = pref.getString("list_preference_key", "2");
            isSobhTimeSet = listPreferenceKey.equals("1");
            Log.d(TAG, "time12 is  =  " + isSobhTimeSet);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss", formatLocale);
            @SuppressLint("SimpleDateFormat")  SimpleDateFormat sdf24h = new SimpleDateFormat("HH:mm:ss", formatLocale);
            sdf.setTimeZone(timeZone);
            sdf24h.setTimeZone(timeZone);

            final int today = calendar.get(Calendar.DAY_OF_MONTH);
            // Month names come from formatLocale (French) to match the CSV keys. NFD splits "É"
            // into "E" plus a combining accent that the non-ASCII filter removes, so "FÉVRIER"
            // becomes "FEVRIER" and the key is the day number, a dash and that name.
            @SuppressLint("DefaultLocale") String monthFull = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, formatLocale).toUpperCase(formatLocale);

            // Supprimer les accents
            monthFull = Normalizer.normalize(monthFull, Normalizer.Form.NFD);
            monthFull = monthFull.replaceAll("[^\\p{ASCII}]", "");
            calendarName = today + "-" + monthFull;

            // Récupérer la date de demain
            Calendar calendarTomorrow = (Calendar) calendar.clone();
            // A clone, so moving it a day leaves the shown-day calendar untouched; the month can
            // change here, which is why its name is read again.
            calendarTomorrow.add(Calendar.DATE, 1);

            // Récupérer le numéro du jour de demain
            int dayNextOfMonth = calendarTomorrow.get(Calendar.DAY_OF_MONTH);

            // Récupérer le nom complet du mois de demain
            @SuppressLint("DefaultLocale") String monthFullNextDay = calendarTomorrow.getDisplayName(Calendar.MONTH, Calendar.LONG, formatLocale).toUpperCase(formatLocale);

            // Supprimer les accents
            monthFullNextDay = Normalizer.normalize(monthFullNextDay, Normalizer.Form.NFD);
            monthFullNextDay = monthFullNextDay.replaceAll("[^\\p{ASCII}]", "");
            nextDay = dayNextOfMonth + "-" + monthFullNextDay;

            // Récupérer la date du prochain vendredi
            Calendar calendarNextFridayDate = (Calendar) calendar.clone();
            // Days to the next Friday: Wednesday gives (6 − 4 + 7) % 7 = 2 and Saturday (6 − 7 +
            // 7) % 7 = 6. Friday gives 0, which becomes 7, so on a Friday the key names the Friday
            // of the following week.
            int daysToAdd = (Calendar.FRIDAY - calendarNextFridayDate.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            if (daysToAdd == 0) {
                daysToAdd = 7; // Si aujourd'hui est vendredi, ajouter 7 jours pour obtenir le vendredi suivant
            }
            calendarNextFridayDate.add(Calendar.DATE, daysToAdd);

            // Récupérer le numéro du jour de la date du prochain vendredi
            int dayNextjoumou3a = calendarNextFridayDate.get(Calendar.DAY_OF_MONTH);

            // Récupérer le nom complet du mois de la date du prochain vendredi
            @SuppressLint("DefaultLocale") String monthFullNextFriday = calendarNextFridayDate.getDisplayName(Calendar.MONTH, Calendar.LONG, formatLocale).toUpperCase(formatLocale);

            // Supprimer les accents
            monthFullNextFriday = java.text.Normalizer.normalize(monthFullNextFriday, Normalizer.Form.NFD);
            monthFullNextFriday = monthFullNextFriday.replaceAll("[^\\p{ASCII}]", "");


            nextFriday = dayNextjoumou3a + "-" + monthFullNextFriday;

            Log.d(TAG, "list_preference_key Time Option== " + listPreferenceKey);
            Log.d(TAG, "time12== " + isSobhTimeSet);
            if (isSobhTimeSet) {
                sdf.format(calendar.getTimeInMillis());
            } else {
                sdf24h.format(calendar.getTimeInMillis());
            }

            Locale userLocale = appLocale;
            // For an Arabic app language, Gulf and Egyptian country codes get an ar-SA locale and
            // others ar-TN. Other languages keep appLocale.
            String language = appLocale.getLanguage();
            if ("ar".equals(language)) {
                HashSet<String> arabicRegions = new HashSet<>(Arrays.asList("SA", "AE", "OM", "QA", "KW", "BH", "IQ", "YE", "EG"));
                if (Objects.nonNull(this.countryCode) && arabicRegions.contains(this.countryCode.toUpperCase())) {
                    userLocale = new Locale("ar", "SA"); // Langue arabe, région flexible
                } else {
                    userLocale = new Locale("ar", "TN"); // Valeur par défaut pour l'arabe
                }
            }
            final String hijriPattern = "dd LLLL yyyy";
            // Hijri dates use the Umm al-Qura variant and the CLDR pattern "dd LLLL yyyy":
            // two-digit day, stand-alone month name, year.
            ChronoFormatter<HijriCalendar> formatter  =  ChronoFormatter.setUp(HijriCalendar.family(),userLocale).addPattern(
                    hijriPattern, PatternType.CLDR).build().withCalendarVariant(HijriCalendar.VARIANT_UMALQURA);

            // Calendar months are zero-based, hence the + 1 for PlainDate.
            final HijriCalendar currentHijri = PlainDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)).transform(HijriCalendar.class, HijriCalendar.VARIANT_UMALQURA);

            Log.d(TAG, " التاريخ الهجري"+formatter.format(currentHijri));
            long adjust;
            // Subscribed users read the day adjustment from "MyPrefsHijri"/"hijri", others from
            // "MyPrefsHijriUser"/"hijriUser". "1" shows the next Hijri day and "-1" the previous
            // one. A value that is not a number throws, and the catch below skips both date views.
            final SharedPreferences sharedPreferencesHijri = getSharedPreferences((isSubscribed ? "MyPrefsHijri" : "MyPrefsHijriUser"), MODE_PRIVATE);
            adjust = Long.parseLong(sharedPreferencesHijri.getString((isSubscribed ? "hijri" : "hijriUser"), "0"));

            final HijriCalendar adjustedHijri = currentHijri.plus(CalendarDays.of(adjust));
            String hijriDate = formatter.format(adjustedHijri);
            // hijriYear is the adjusted year; the CSV loaders only log it.
            hijriYear=String.valueOf(adjustedHijri.getYear());
            PrayerStore.hijriDate = hijriDate;

            TextView hijridate = findViewById(R.id.HijriDDD);
            hijridate.setText(PrayerStore.hijriDate);

            Log.d("gettime", "Final userLocale: " + appLocale.toLanguageTag());
            Log.d("gettime", "getCurrentHijriDate --> hijriDate ==> " + PrayerStore.hijriDate);

            hijriYear=String.valueOf(adjustedHijri.getYear());
            // FULL style gives the long weekday-first date in userLocale; in French it has four
            // space-separated words.
            DateFormat dateFormatG = DateFormat.getDateInstance(DateFormat.FULL, userLocale);
            String gerorgionDate = dateFormatG.format(calendar.getTime());

            // Appliquer le formatage pour les langues autres que l'arabe
            if (!langCode.equals("ar")) {
                // For other languages the first and third words are capitalized. French weekday
                // and month names come out capitalized, while an English full date, whose first
                // and third words already start with a capital or a digit, stays as it was. Dates
                // with fewer than four words are left alone.
                String[] parts = gerorgionDate.split(" ");
                if (parts.length >= 4) {
                    String day = parts[0];
                    String shortMonth = parts[1];
                    String weekDay = parts[2];
                    String year = parts[3];

                    day = day.isEmpty() ? day : day.substring(0, 1).toUpperCase(locale) + day.substring(1);
                    weekDay = weekDay.isEmpty() ? weekDay : weekDay.substring(0, 1).toUpperCase(locale) + weekDay.substring(1);

                    gerorgionDate = day + " " + shortMonth + " " + weekDay + " " + year;
                    Log.d("gettime", "gettime --> gerorgionDate ==> " + gerorgionDate);
                }
            } else {
                // Pour l'arabe, on adapte selon le pays
                if (recordedCountry.equals(getString(R.string.tunisia)) || recordedCountry.equals(getString(R.string.algeria))) {
                    // Arabic dates for Tunisia and Algeria get ASCII digits through
                    // toEnglishDigits.
                    gerorgionDate = toEnglishDigits(gerorgionDate);
                    Log.d("gettime", "gettime --> gregorianDate TN/DZ/CA/ID ==> " + gerorgionDate);
                }
            }

            // Kept in the static field so other screens can read the shown date.
            gregorianDate = gerorgionDate;

            TextView gregorianDateTV = findViewById(R.id.current_date);
            gregorianDateTV.setText(gerorgionDate);
            Log.d("gettime", "gettime --> gerorgionDate ==> " + gregorianDate);
        } catch (Exception e) {
            // A failure, such as a non-numeric Hijri adjustment, is logged; fields set before it
            // keep their new values.
            Log.e("gettime", "Error occured", e);

        }

    }

    /**
     * Handles the "click_action" extra from onCreate and onNewIntent. OPEN_MORE_SCREEN also sets
     * moreScreenOpen; onCreate calls this method before it tests that flag, so a launch with that
     * action skips the overlay logo and keeps the content visible.
     */
    public final void handleClickAction(Intent intent) {
        if (intent != null) {
            String clickAction = intent.getStringExtra("click_action");
            if (clickAction != null) {
                // Remove the click_action extra to prevent re-triggering
                intent.removeExtra("click_action");

                // Unknown action values match no case and do nothing, but the extra is still
                // removed.
                switch (clickAction) {
                    case "OPEN_HOME_SCREEN":
                        LinearLayout homeButton = findViewById(R.id.linearLayout_home);
                        if (homeButton != null) {
                            homeButton.performClick();
                        }
                        break;


                    // The athkar fragment replaces the container's content and is added to the
                    // back stack, so Back returns to the previous fragment.
                    case "OPEN_MORE_SCREEN":
                        // Open the athkar fragment in the more screen
                        moreScreenOpen = true;
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentContainer, new AthkarFragment(), "athkarFragmentTag");
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    case "OPEN_SUPPORT_SCREEN":
                        // Open support screen if network is available
                        if (!AppUtils.isNetworkAvailable(this)) {
                            // Without a network the donation screen is replaced by
                            // NoInternetActivity.
                            Intent intent2 = new Intent(this, NoInternetActivity.class);
                            startActivity(intent2);
                            return;
                        }
                        startActivity(new Intent(this, donation.class));
                        break;
                }
            }
        }
    }

    /**
     * Rewrites the labels around the times: the Jumu'a name and time, and the "+minutes" text of
     * each ikama cell. It reloads joumou3aEnabled and syncDhohrOption from preferences and, under
     * the Jumu'a sync options, overwrites the stored Jumu'a time from the loaded lists.
     */
    public final void refreshPrayerTimeViews() {
        Log.d(TAG, "isAndroidTv " + splash_screen.isAndroidTv);
        Log.d(TAG, "isBoxAndoid " + splash_screen.isBoxAndroid);
        Log.d(TAG, "isMobileTablet " + splash_screen.isMobileTablet);

        // isDeviceTV holds whether the device reports a touchscreen; both feature values only go
        // to the log.
        boolean isDevicePhone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        boolean isDeviceTV = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
        Log.d(TAG, "Running on phone is " + isDevicePhone);
        Log.d(TAG,"Have a touchscreen is " + isDeviceTV);

        TextView sobhIkamaTV = findViewById(R.id.ikama_sobh);
        TextView dhohrIkamaTV = findViewById(R.id.ikama_dhohr);
        TextView asrIkamaTV = findViewById(R.id.ikama_aser);
        TextView maghribIkamaTV = findViewById(R.id.ikama_maghreb);
        TextView ishaIkamaTV = findViewById(R.id.ikama_isha);
        // Switch the delegates to night mode 1 and apply it to each live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        final SharedPreferences sharedPreferencesJomouaMode = PreferenceManager.getDefaultSharedPreferences(this);

        // Read again here, so a toggle made by jumuaImsakUpdateTime shows on the next refresh.
        joumou3aEnabled = sharedPreferencesJomouaMode.getBoolean("joumou3a_pref", false);


        // With joumou3aEnabled false, the Jumu'a slot shows the Jumu'a name and time.
        if (!joumou3aEnabled) {
            TextView chouroukDigit = findViewById(R.id.joumou3a_time);
            TextView chouroukMode = findViewById(R.id.salat_jomou3a);
            TextView ampmJomouaTV = findViewById(R.id.joumou3a_ampm);
            final int jomouaIKAMA=sharedPreferencesJomouaMode.getInt("Jumua_Asr_key",30);
            // syncJumuaDhohrOption copies a dhohr time into the stored Jumu'a time: today's dhohr
            // (prayerTimes index 1) when next-Friday times are off, otherwise the coming Friday's
            // dhohr from jumouaValues. The latter is skipped on Fridays, so the current day's
            // stored value stands. A list too short for index 1 leaves the stored time alone.
            if (joumou3aModeOne){
                if (!hasNextFridayTimes)
                {if(prayerTimes != null && prayerTimes.size() > 1)
                {
                    SharedPreferences sharedPreferencesJomou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
                    SharedPreferences.Editor editorJumou3a = sharedPreferencesJomou3a.edit();
                    editorJumou3a.putString("joumou3a", LocalTime.parse(prayerTimes.get(1)).toString());
                    editorJumou3a.apply();
                }}
                else
                    if(!isFriday) {
                        if (jumouaValues != null && jumouaValues.size() > 1) {
                            SharedPreferences sharedPreferencesJomou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
                            SharedPreferences.Editor editorJumou3a = sharedPreferencesJomou3a.edit();
                            editorJumou3a.putString("joumou3a", LocalTime.parse(jumouaValues.get(1)).toString());
                            editorJumou3a.apply();
                        }

                    }
            }
             else
            if(intervalSeconds)
            {
            // syncJumuaAsrOption sets Jumu'a to Asr minus "Jumua_Asr_key" minutes (default 30):
            // Asr 15:40 gives 15:10. This needs at least three entries in prayerTimes.
            if(prayerTimes != null && prayerTimes.size() > 2)
            {
            SharedPreferences sharedPreferencesJomou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
            SharedPreferences.Editor editorJumou3a = sharedPreferencesJomou3a.edit();
             editorJumou3a.putString("joumou3a", LocalTime.parse(prayerTimes.get(2)).minusMinutes(jomouaIKAMA).toString());
            editorJumou3a.apply();
            }}
            // apply updates the in-memory preferences at once, so this read already sees a value
            // copied above.
            final SharedPreferences sharedPreferencesJomou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
            chouroukDigit.setText(sharedPreferencesJomou3a.getString("joumou3a", "13:00"));
            chouroukMode.setText(R.string.Joumou3a_Name);
            if (ampmJomouaTV.getVisibility()==View.VISIBLE)
                ampmJomouaTV.setText(R.string.ampm_afternoon);
        }

        final SharedPreferences sharedPreferencesSobh = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        // Ikama cells get "+" and the stored minutes, such as "+30" for Fajr. The prayer-time
        // builders replace them with clock times when ikamaFull is on.
        sobhIkamaTV.setText( "+" + sharedPreferencesSobh.getString("sobh", "30"));

        SharedPreferences sharedPreferencesDhohrOption = PreferenceManager.getDefaultSharedPreferences(this);
        syncDhohrOption = sharedPreferencesDhohrOption.getBoolean("syncDhohrOption", false);
        Log.d(TAG, "syncDhohrOption is  " + syncDhohrOption);
        dhohrTime = sharedPreferencesDhohrOption.getString("dhohr_key", "13:00");

        Log.d(TAG, "preferenceDhohrValue is  " + dhohrTime);

        // With syncDhohrOption the dhohr cell shows the fixed "dhohr_key" time instead of a delay.
        if (!syncDhohrOption) {
            final SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
            dhohrIkamaTV.setText( "+" + sharedPreferences.getString("dhohr", "15"));
        } else {
            dhohrIkamaTV.setText(dhohrTime);
        }
        TextView asrAdhanTV = findViewById(R.id.salat_aser);
        final SharedPreferences sharedPreferencesAsr = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
        // asrOffsetEnabled shows the fixed "03+" text; otherwise the stored Asr delay is shown and
        // the Asr name restored.
        if (asrOffsetEnabled) {
            asrIkamaTV.setText("03+");}

        if (!asrOffsetEnabled) {
            asrIkamaTV.setText( "+" + sharedPreferencesAsr.getString("asr", "10"));
            asrAdhanTV.setText(getString(R.string.aser_name));
        }
        Log.d(TAG, "Janaza is " + asrOffsetEnabled);
        final SharedPreferences sharedPreferencesMaghreb = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        maghribIkamaTV.setText( "+" + sharedPreferencesMaghreb.getString("maghreb", "10"));
        final SharedPreferences sharedPreferencesIsha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        ishaIkamaTV.setText( "+" + sharedPreferencesIsha.getString("isha", "15"));

    }

    /**
     * Returns the five prayer rows and their ten time texts to the normal style, so the highlights
     * set by updateNextPrayer and updateCountdown do not pile up from one event to the next. A
     * missing view would throw a NullPointerException in these loops.
     */
    public final void resetTimeViewStyles() {
        LinearLayout[] timeViews = {
                findViewById(R.id.layout_sobh),
                findViewById(R.id.layout_dhor),
                findViewById(R.id.layout_asr),
                findViewById(R.id.layout_maghreb),
                findViewById(R.id.layout_isha)
        };

        for (LinearLayout view: timeViews) {
            view.setBackground(getDrawable(R.drawable.layout_bg_islamic));
            view.setActivated(false);
        }

        // also need to update text styling for time text views
        TextView[] timeTextViews = {
                findViewById(R.id.digital_sobh),
                findViewById(R.id.ikama_sobh),
                findViewById(R.id.digital_dhohr),
                findViewById(R.id.ikama_dhohr),
                findViewById(R.id.digital_aser),
                findViewById(R.id.ikama_aser),
                findViewById(R.id.digital_maghreb),
                findViewById(R.id.ikama_maghreb),
                findViewById(R.id.digital_isha),
                findViewById(R.id.ikama_isha)
        };

        // Text styles are reset separately from the rows, since the highlight may be on either the
        // athan or the ikama text.
        for (TextView view: timeTextViews) {
            view.setTextAppearance(R.style.salat_times_mobile);
        }
    }

    /**
     * Stores the tag of the last chosen bottom tab; onResume reads it back to colour that tab.
     */
    public final void saveSelectedTab(String tag) {
        SharedPreferences prefs = getSharedPreferences("nav_prefs", MODE_PRIVATE);
        prefs.edit().putString("selected_tab", tag).apply();
    }

    /**
     * Dialog that edits the stored Jumu'a athan time and its ikama minutes together. Both fields
     * start from the stored values, 13:00 and 30 by default.
     */
    public void ikamaUpdateJomou3a(View view) {
        final SharedPreferences sharedPreferencesJomouaIKAMA = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
        String sharedPreferencesJomouaValueIKAMA = sharedPreferencesJomouaIKAMA.getString("joumou3a", "13:00");
        final SharedPreferences sharedPreferencesJomou3aIKAMAPositive = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
        String ikamaPositive = sharedPreferencesJomou3aIKAMAPositive.getString("joumou3aIKAMA", "30");
        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setTextDirection(View.TEXT_DIRECTION_RTL);
        EditText myData = new EditText(this);
        TextView myTag = new TextView(this);
        myData.setText(sharedPreferencesJomouaValueIKAMA);
        myTag.setText("\u062a\u0639\u062f\u064a\u0644 \u0648\u0642\u062a \u0622\u0630\u0627\u0646 \u0627\u0644\u062c\u0645\u0639\u0629");
        myTag.setTextColor(getResources().getColor(R.color.black));
        myTag.setTypeface(null, Typeface.BOLD);
        dialogLayout.addView(myTag);
        dialogLayout.addView(myData);
        EditText myData2 = new EditText(this);
        TextView myTag2 = new TextView(this);
        myTag2.setText("\u062a\u0639\u062f\u064a\u0644 \u0625\u0642\u0627\u0645\u0629 \u0635\u0644\u0627\u0629 \u0627\u0644\u062c\u0645\u0639\u0629");
        myTag2.setTextColor(getResources().getColor(R.color.black));
        myTag2.setTypeface(null, Typeface.BOLD);
        myData2.setText(ikamaPositive);
        dialogLayout.addView(myTag2);
        dialogLayout.addView(myData2);
        // The negative button needs no handler; the dialog closes and nothing is saved.
        new AlertDialog.Builder(this)
                .setView(dialogLayout)
                .setPositiveButton(R.string.Dialog_ok, (dialog, which) -> {
                    String value = myData.getText().toString();
                    // Checks run before anything is saved. The time must pass a lenient
                    // SimpleDateFormat parse and a strict "HH:mm" parse, which rejects "9:30" and
                    // "24:00", and the ikama text must be a whole number. A failure shows the
                    // invalid-time toast and nothing is written.
                    try {
                        // Verify the value is a valid time
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", formatLocale);
                        sdf.parse(value);
                        LocalTime.parse(value, TIME_FORMATTER.withResolverStyle(ResolverStyle.STRICT));
                        Long.parseLong(myData2.getText().toString());
                        SharedPreferences mPrefs = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
                        SharedPreferences.Editor editorIkama = mPrefs.edit();
                        editorIkama.putString("joumou3a", value);
                        editorIkama.apply();
                        String value2 = myData2.getText().toString();
                        SharedPreferences mPrefsValue2 = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
                        SharedPreferences.Editor editorIkama2 = mPrefsValue2.edit();
                        editorIkama2.putString("joumou3aIKAMA", value2);
                        editorIkama2.apply();
                        // Reloads the CSV lists for the shown day, then recreates the activity so
                        // every view is rebuilt with the new Jumu'a values.
                        updatePrayerTimes(calendarName);
                        recreate();

                    } catch (ParseException | DateTimeParseException | NumberFormatException e) {
                        Toast.makeText(MainActivity.this, getString(R.string.InvalideTime), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.Dialog_cancel, null)
                .create().show();
    }

    /**
     * Flips the "joumou3a_pref" preference. When it is false, it becomes true, the sunrise slot
     * gets its title back with an empty time, and the disabled toast shows. When true, it becomes
     * false with the enabled toast. The static joumou3aEnabled keeps the value read at the start;
     * later readers such as refreshPrayerTimeViews pick up the new one.
     */
    public void jumuaImsakUpdateTime(View view) {
        TextView chouroukMode = findViewById(R.id.chourouk_title);
        TextView chouroukDigit = findViewById(R.id.chourouk_time);

        SharedPreferences sharedPreferencesJomouaMode = PreferenceManager.getDefaultSharedPreferences(this);

        joumou3aEnabled = sharedPreferencesJomouaMode.getBoolean("joumou3a_pref", false);



        // The stored value is read first, so this branch depends on the state before the tap.
        if (!joumou3aEnabled) {
            // Jomoua Mode is enabled, let's disable it.
            chouroukMode.setText(R.string.Chourouk_Title);
            chouroukDigit.setText(null);
            sharedPreferencesJomouaMode.edit().putBoolean("joumou3a_pref", true).apply();
            Toast.makeText(MainActivity.this, getString(R.string.joumou3a_disabled), Toast.LENGTH_SHORT).show();
            return;
        }
        sharedPreferencesJomouaMode.edit().putBoolean("joumou3a_pref", false).apply();
        Toast.makeText(MainActivity.this, getString(R.string.joumou3a_enabled), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs before onCreate. Wrapping the base context with the saved language makes every resource
     * lookup of the activity, layout strings included, use that language.
     */
    @Override
    public final void attachBaseContext(Context base) {
        String langCode = AppUtils.getSavedLanguage(base);
        super.attachBaseContext(LocaleContextWrapper.wrap(base, langCode));
    }


    /**
     * Fills the three shared lists from the active CSV source: prayerTimes for the shown day (the
     * calendarName argument), todayTimes for nextDay and, when hasNextFridayTimes is on,
     * jumouaValues for nextFriday. The flags are tested separately, so if more than one is set,
     * each source runs in turn and the last one's lists remain.
     */
    public final void updatePrayerTimes(String calendarName) {
        try {
            // The table source reads the "/custom/" file or the "motsuc" assets.
            if (calPrefTable) {
                Log.d("gettime", "monthFull = " + calendarName);
                Log.d("gettime", "monthFullNextDay = " + nextDay);
                Log.d("gettime", "monthFullNextjoumou3a = " + nextFriday);
                loadTodayTimes(calendarName);
                loadTomorrowTimes(nextDay);
                if (hasNextFridayTimes)
                    loadTodayTimes2(nextFriday);
            }
            // This source reads a downloaded "/affaireRel/" file or the per-country assets.
            if (calPrefCsvAffRel) {
                Log.d("gettime", "monthFull = " + calendarName);
                Log.d("gettime", "monthFullNextDay = " + nextDay);
                Log.d("gettime", "monthFullNextjoumou3a = " + nextFriday);
                searchByDate(calendarName);
                loadTomorrowTimesForDate(nextDay);
                if (hasNextFridayTimes)
                    findPrayerTimes(nextFriday);
            }
            // This source reads only the bundled "oetemDel" assets.
            if (calPrefCsvMeteo) {
                Log.d("gettime", "monthFull = " + calendarName);
                Log.d("gettime", "monthFullNextDay = " + nextDay);
                Log.d("gettime", "monthFullNextjoumou3a = " + nextFriday);
                loadTomorrowTimesFromAssets(calendarName);
                loadTomorrow(nextDay);
                if (hasNextFridayTimes)
                    loadNextJoumou3a(nextFriday);
            }
        } catch (IOException e) {
            // An IOException, such as a missing asset, stops the remaining loads of every source
            // and is only logged.
            Log.d("PrayerTimesUpdate", "Error updating prayer times", e);
            e.printStackTrace();
        }
    }

    /**
     * REQUEST_CODE 1 matches the code onNavigationItemSelected uses for settingActivity, so an OK
     * result from settings rebuilds the screen with the new language and preferences.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            recreate(); // Refresh the activity to apply language change
        }
    }

    /**
     * Sets up the screen in a fixed order: theme before super.onCreate, layout, location and
     * preference state, the date keys, base times and CSV lists, and finally the navigation
     * handlers and the one-second MainScreenTick. updateDates has to come before
     * updatePrayerTimes(String) because the loaders search by its keys.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // With readAgain true, the XML defaults are applied to keys not yet stored, without
        // overwriting values the user already set.
        PreferenceManager.setDefaultValues(this, R.xml.root_preferences, true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        SharedPreferences themePrefs = getSharedPreferences("app_theme_prefs", MODE_PRIVATE);
        String savedTheme = themePrefs.getString("selected_theme", "islamic_green");

        int themeResId;
        // The stored theme name selects the style; an unknown name falls back to the green theme.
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
        // The theme has to be set before super.onCreate and setContentView so inflated views take
        // its attributes, including archDrawableRes and colorPrimary read further down.
        setTheme(themeResId);

        super.onCreate(savedInstanceState);
        Log.d("DEBUG_LANG", getString(R.string.nextPrayerTimeText));

        // Analytics, billing, banner loader and a second ad SDK are initialized before any ad
        // request below.
        FirebaseAnalytics.getInstance(this);
        billingManager = BillingManager.getInstance(this);
        unnamed.BannerLoader.init(this);

        com.facebook.ads.AudienceNetworkAds.initialize(this);

        adFree = BillingManager.isAdFree(this);

        boolean isOnline = AppUtils.isNetworkAvailable(this);

        // Ads are requested only for users without the ad-free purchase and with a network.
        if (!adFree && isOnline) {

            new unnamed.AppOpenAdManager(getApplication(), billingManager);

            Context context = getApplicationContext();
            String adUnitId = getString(R.string.Rewarded_Ad);

            // The static rewardedAd and isLoading fields of RewardedAdManager keep a second
            // rewarded request from starting while one is loaded or loading, including across
            // recreations.
            if (RewardedAdManager.rewardedAd == null && !RewardedAdManager.isLoading) {
                RewardedAdManager.isLoading = true;
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                RewardedAd.load(context, adUnitId, requestBuilder.build(), new RewardedLoadCallback());
            } else {
                android.util.Log.d("AdManager", "Ad already loaded or loading in progress");
            }

            String adUnitIdInterstitial = getString(R.string.Interstitial_Ads);

            // A new interstitial is requested only when the banner loader holds none.
            if (unnamed.BannerLoader.interstitialAd == null) {
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                InterstitialAd.load(
                        this,
                        adUnitIdInterstitial,
                        requestBuilder.build(),
                        new InterstitialLoadCallback(this, 1, adUnitIdInterstitial)
                );
            }
        }

        // AndroidThreeTen installs the zone-rules initializer only once per process. ThreeTenBP
        // accepts an initializer only once, so a recreated activity must not install it again.
        AndroidThreeTen.init(this);
        net.time4j.android.ApplicationStarter.initialize(this, true);

        Intent launchIntent = getIntent();
        // The flag test only writes a log line; starts carrying FLAG_ACTIVITY_NEW_TASK are logged
        // as boot starts.
        int f = launchIntent.getFlags();
        if ( (f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 ) {
            Log.d("MainActivity", "The activity was started from the BOOT_COMPLETED broadcast");
        }

        // Needed before the layout direction below and before updateDates' capitalization rule.
        langCode = AppUtils.getSavedLanguage(this);
        Log.d("MainActivity", "langCode: " + langCode);

        setContentView(R.layout.activity_main);

        // The ring starts full until the first countdown update sets its real value.
        CircularProgressIndicator circularProgress = findViewById(R.id.countdown_progress_ring);
        if (circularProgress != null) {
            circularProgress.setProgress(100);
        }

        // Billing events go to an ActionTarget in mode 5, and the header is updated once right
        // away; contentHidden is still false here.
        billingManager.setListener(new ActionTarget(this, 5));
        updateSubscriptionUi();

        ImageView archBg = findViewById(R.id.arch_bg_decoration);
        TypedValue typedValue = new TypedValue();
        // archDrawableRes comes from the theme set above. A theme without it resolves to resource
        // 0, and the arch image is left as it is.
        getTheme().resolveAttribute(R.attr.archDrawableRes, typedValue, true);

        int archResId = typedValue.resourceId;
        if (archResId != 0) {
            archBg.setImageResource(archResId);
        }

        // Apply edge-to-edge insets
        View view = findViewById(R.id.main_layout);

        // Padding the root by the system bar insets keeps content from being drawn under the
        // status and navigation bars.
        OnApplyWindowInsetsListener insetsListener = (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        };
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);

        // Right-to-left languages mirror the whole window; the drawer gets the same direction
        // further down.
        if (AppUtils.isRtl(langCode)) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        appLocale = AppUtils.getLocale(this);

        Intent intent = getIntent();

        // Handled before the overlay step below, so an OPEN_MORE_SCREEN launch can turn the
        // overlay off.
        handleClickAction(intent);

        // Registered dynamically for reboot, time, date and time-zone broadcasts; onDestroy
        // unregisters it.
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

        // LocaleSettings supplies the display names, the folder names, the zone and the locale
        // that the rest of onCreate relies on.
        LocaleSettings settings = LocaleSettings.getInstance(this);
        settings.loadSettings();

        countryCode = settings.selectedCountryCode;

        country = settings.countryDisplayName;
        government = settings.governorateDisplayName;
        delegation = settings.delegationDisplayName;
        city = settings.cityDisplayName;

        timeZone = settings.timeZone;
        locale = settings.locale;
        // The shown day starts at the location's current moment; it is replaced by a clone further
        // down.
        calendar = Calendar.getInstance(timeZone, locale);

        android.util.Log.d(
                "MainActivity",
                "Loaded → " + country + " | "
                        + government + " | "
                        + delegation + " | "
                        + city
        );

        // A null folder name falls back to the same sentinel word used for the display names, and
        // the asset paths then name files after that word.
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

        // area takes the fallback delegation name, which the Indonesian asset paths use.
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
        // The offset is whole hours by integer division, so a +5:30 zone logs as UTC+5. These
        // strings only go to the log; the local gmtOffset hides the static field of the same name.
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

        // The location defaults are written once per install. Gulf codes get the 12-hour format,
        // morning/evening labels, both Jumu'a–dhohr sync options and the Fajr name; other codes
        // get 24-hour. The flag stored with them stops later launches from overwriting user
        // choices.
        if (!isSettingsApplied && countryCode != null) {

            Log.d("MainActivity", "⚙️ First time setup: Applying default settings for " + countryCode);
            // Set only on this first pass, so isGulfCountry stays false on later launches.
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
            // One apply writes the format, label, sync and done flags together.
            editor.apply();

        } else {
            Log.d("MainActivity", "⚙️ User settings preserved (Defaults already applied previously).");
        }

        boolean notificationPref = prefs.getBoolean("notification_pref_user", true);
        // The service is only started when permission is already held
        // and the user preference is on. After a fresh request it is not started here.
        boolean hasPermission = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;

        // Without the notification permission, it is requested with code 1001, which
        // onRequestPermissionsResult answers. With the permission held and the user option on,
        // NotificationService starts unless its running flag shows it already runs.
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
        } else {
            if (notificationPref) {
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

        // initialized gates the delayed MainActivityTask further down.
        initialized = true;
        isRefreshing = false;

        // isSubscribed must be known before the drawer title, header mode and tap handlers below
        // are chosen.
        isSubscribed = prefs.getBoolean("MY_PREFS_SEARCH_MASJID", false);

        Log.d("MainActivity", "searchMasjid == " + isSubscribed);

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true);
        // The resolved theme colour is kept for onResume's tab tint.
        primaryColor = tv.data;

        // Same 12-hour rule as updateDates, so the builders know the format before updateDates
        // runs.
        isSobhTimeSet = "1".equals(prefs.getString("list_preference_key", "2"));

        mainLayout = findViewById(R.id.main_layout);

        ImageView resetUser = findViewById(R.id.resetUser);

        // The reset icon's ClickListener runs in mode 3 and receives the default preferences.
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
        // Each alarm defaults to "SOUND" when nothing is stored.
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
        // Lets the shared AlarmClickListener find the stored key for the tapped button and update
        // both the map and its icon.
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

        // One NavigationClickListener per tab, told apart by the last argument: 1 qibla, 2 home, 3
        // azkar, 4 setting and 0 theme. Each button and its surrounding layout share the same
        // instance.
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

        // The drawer follows the language direction, so it opens from the matching side.
        if (drawerLayout != null) {
            int layoutDirection =
                     AppUtils.isRtl(langCode)
                            ? View.LAYOUT_DIRECTION_RTL
                            : View.LAYOUT_DIRECTION_LTR;
            drawerLayout.setLayoutDirection(layoutDirection);
        }

        // The toggle ties the drawer to the open and close descriptions; the hamburger button
        // below opens the drawer through MainActionListener mode 13.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the toggle's indicator to the drawer's state at start-up.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        // Moves the navigation view to the top of its parent's drawing order so it draws, and
        // receives touches, above its siblings.
        navigationView.bringToFront();
        navigationView.setVerticalScrollBarEnabled(true);
        navigationView.setNavigationItemSelectedListener(this);

        ImageView hamburgerButton = findViewById(R.id.hamburger_menu);
        // MainActionListener's mode number selects the action; 13 belongs to the hamburger button.
        MainActionListener actionListener = new MainActionListener(this, 13);
        hamburgerButton.setOnClickListener(actionListener);

        Menu menu1 = navigationView.getMenu();

        // The build label string is formatted into the info item's title.
        String endString = getString(R.string.buildVersion, "3.4.39");
        MenuItem menuItem3 = menu1.findItem(R.id.infoBuild);
        menuItem3.setTitle(endString);

        // For non-subscribed users the location item shows the city, else the delegation, else its
        // own title. Subscribers see the delegation when one is set.
        if (!isSubscribed) {

            Menu menu = navigationView.getMenu();
            MenuItem menuItem;

            CharSequence location;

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

        // The masjid name falls back to the masjid_Name resource when none is stored.
        String masjid = prefs1.getString("masjid", getString(R.string.masjid_Name));
        Log.d("MainActivity", "Masjid Name: " + masjid);

        ConstraintLayout layout = findViewById(R.id.masjid_name_location_group);
        mosqueNameView = findViewById(R.id.masjid_name);
        ImageView locationIcon = findViewById(R.id.location_icon);

        // Setting a constraint to -1 clears it. The group is anchored between the menu button and
        // the reset icon, centred (bias 0.5) in masjid-name mode and pushed to the end (bias 1.0)
        // in standard mode.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();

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

            // Standard mode shows the city, else the delegation with the location icon, else the
            // masjid name without it.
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

            // A single ellipsized line keeps long place names inside the header.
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

        // Only non-subscribed users get the theme tab handlers; for subscribers those views keep
        // no click listener.
        if (!isSubscribed) {
            // Set OnClickListener to the themeButton
            themeButton.setOnClickListener(navigationClickListener);

            // Set OnClickListener to the linearLayout_theme
            linearLayout_theme.setOnClickListener(navigationClickListener);
        }

        // Athkar Enabled or Not
        athkarEnabled = prefs.getBoolean("athkar-pref", false);
        // The flags below are read from the default preferences and logged one by one; the
        // builders and refreshPrayerTimeViews read them as static fields.
        Log.d("MainActivity", "athkarOption is " + athkarEnabled);

        // Joumou3a Enabled or Not
        joumou3aEnabled = prefs.getBoolean("joumou3a_pref", false);

        // Dhohr athan
        dhohrAthanEnabled = prefs.getBoolean("athanDhohrOption", false);
        Log.d("MainActivity", "athanDhohrOption is " + dhohrAthanEnabled);

        // Sync Sobih time
        sobhKeyEnabled = prefs.getBoolean("syncSobihOption", false);
        Log.d("MainActivity", "syncSobihOption is " + sobhKeyEnabled);

        // Sync Dhohr time
        syncDhohrOption = prefs.getBoolean("syncDhohrOption", false);
        Log.d("MainActivity", "syncDhohrOption is " + syncDhohrOption);

        // Sync Dhohr Asr
        asrIkamaEnabled = prefs.getBoolean("syncDhohrAsrOption", false);
        Log.d("MainActivity", "syncDhohrAsrOption is " + asrIkamaEnabled);

        // Sync Jumua Dhhor Time
        joumou3aModeOne = prefs.getBoolean("syncJumuaDhohrOption", false);
        // joumou3aModeOne, hasNextFridayTimes and intervalSeconds hold the three Jumu'a sync
        // options; refreshPrayerTimeViews and updatePrayerTimes(String) act on them.
        Log.d("MainActivity", "syncJumuaDhohrOption is " + joumou3aModeOne);

        // Sync Next Jumua Dhhor Time
        hasNextFridayTimes = prefs.getBoolean("syncNextJumuaDhohrOption", false);
        Log.d("MainActivity", "syncNextJumuaDhohrOption is " + hasNextFridayTimes);

        // Sync Jumua Asr
        intervalSeconds = prefs.getBoolean("syncJumuaAsrOption", false);
        Log.d("MainActivity", "syncJumuaAsrOption is " + intervalSeconds);

        // Get the delay preference value from SharedPreferences
        jumuaAsrDelay = prefs.getInt("Jumua_Asr_key", 30);
        // A stored 30 becomes 1800.
        jumuaAsrDelay = jumuaAsrDelay * 60;  // Convert minutes to seconds
        Log.d("MainActivity", "preferenceJumuaAsrValue = " + jumuaAsrDelay + "s");

        // Get the delay preference value from SharedPreferences
        dhohrAsrDelay = prefs.getInt("dhohr_Asr_key", 20);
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
        // cal_pref_app defaults to true, so with no stored choice, times are calculated.
        Log.d("MainActivity", "cal_pref_app is " + calPrefApp);

        calPrefCsvMeteo = prefs.getBoolean("cal_pref_csv_meteo", false);
        Log.d("MainActivity", "calPrefCsvMeteo is " + calPrefCsvMeteo);

        calPrefCsvAffRel = prefs.getBoolean("cal_pref_csv_AffRel", false);
        Log.d("MainActivity", "calPrefCsvAffRel is " + calPrefCsvAffRel);

        calPrefTable = prefs.getBoolean("cal_pref_table", false);
        Log.d("MainActivity", "calPrefTable is " + calPrefTable);

        // Daylight Saving Time
        addHourOffset = prefs.getBoolean("daylight_saving_time", false);

        // Imsak settings: the feature flag, the user flag and the minutes before Fajr.
        imsaakEnabled = prefs.getBoolean("imsaak_pref", false);
        Log.d("MainActivity", "imsaak_pref = " + imsaakEnabled);

        imsaakUserPref = prefs.getBoolean("imsaak_pref_user", false);

        Log.d("MainActivity", "imsaak_pref_user = " + imsaakUserPref);

        imsaakTime = prefs.getInt("imsaak_pref_time", 10);
        Log.d("MainActivity", "imsaak_pref_time = " + imsaakTime);

        // The hook is registered with the runtime once per process.
        if (!shutdownHookAdded) {
            Runtime.getRuntime().addShutdownHook(new ShutdownTask());
            shutdownHookAdded = true;
        }

        // Tapping the Hijri date runs MainActionListener mode 0, only for non-subscribed users.
        TextView hijriDate = findViewById(R.id.HijriDDD);
        if (!isSubscribed) {
            MainActionListener actionListener2 = new MainActionListener(this, 0);
            hijriDate.setOnClickListener(actionListener2);
        }

        // The header group's tap runs MainActionListener mode 1.
        MainActionListener actionListener1 = new MainActionListener(this, 1);
        layout.setOnClickListener(actionListener1);

        // Unless handleClickAction opened the athkar screen, the overlay logo fragment is added
        // once (found again by tag after a recreation) and every direct child of the main layout
        // is hidden.
        if (!moreScreenOpen) {

            if (getSupportFragmentManager().findFragmentByTag("OverlayLogo") == null) {
                // First launch → add fragment
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(
                        R.id.overlayFragment,
                        new OverlayLogoFragment(),
                        "OverlayLogo"
                );
                transaction.commit();

                Log.d("Overlay", "OverlayLogo fragment added.");
            } else {
                // Activity retained / recreated → do nothing
                Log.d("Overlay", "OverlayLogo already exists, not adding again.");
            }

            // contentHidden makes updateSubscriptionUi skip its work while the overlay covers the
            // screen.
            contentHidden = true;
            int childCount = mainLayout.getChildCount();

            for (int i1 = 0; i1 < childCount; i1++) {
                mainLayout.getChildAt(i1).setVisibility(View.GONE);
            }
        }

        TextView sobihDigit = findViewById(R.id.digital_sobh);
        // Each time cell opens its own MainActionListener action: athan cells 2 to 6 from Fajr to
        // Isha, ikama cells 7 to 11 in the same order.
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
        // The sunrise time cell gets a ClickListener built with the sunrise title view; the
        // variable is then reused for each ikama cell.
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

        // findit records whether the delegation or governorate has its own table; it is only
        // logged.
        boolean findit = false;

        for (String iterator : delegationArray) {
            if (iterator.equals(delegation) || iterator.equals(government)) {
                findit = true;
                break; // Exit the loop immediately
            }
        }

        // Switch the prayer calculation method automatically for some countries
        if (!calPrefCsvAffRel && !calPrefTable && "TN".equals(countryCode)) {
            // Tunisian users who chose neither the CSV source nor the table are moved to
            // calPrefCsvMeteo, and the choice is stored so settings shows it.
            calPrefCsvAffRel = false;
            calPrefCsvMeteo = true;
            calPrefApp = false;
            prefs.edit().putBoolean("cal_pref_csv_meteo", true).putBoolean("cal_pref_app", false).putBoolean("cal_pref_csv_AffRel", false).apply();
        }

        List<String> countryCodesArray = Arrays.asList("DZ", "OM", "QA", "SA", "EG", "ID", "AE");

        // The seven listed countries use calPrefCsvAffRel unless the table is chosen; Tunisia is
        // not in this list.
        if (!calPrefTable && countryCodesArray.contains(countryCode)) {
            calPrefCsvMeteo = false;
            calPrefCsvAffRel = true;
            calPrefApp = false;
            prefs.edit().putBoolean("cal_pref_csv_AffRel", true).putBoolean("cal_pref_app", false).putBoolean("cal_pref_csv_meteo", false).apply();
        }

        // apply updates the in-memory preferences at once, so these reads see the values just
        // written.
        calPrefApp = prefs.getBoolean("cal_pref_app", true);
        calPrefCsvMeteo = prefs.getBoolean("cal_pref_csv_meteo", false);
        calPrefCsvAffRel = prefs.getBoolean("cal_pref_csv_AffRel", false);
        calPrefTable = prefs.getBoolean("cal_pref_table", false);

        Log.d("MainActivity", "findit = " + findit);
        Log.d("MainActivity", "calPrefApp = " + calPrefApp);
        Log.d("MainActivity", "calPrefCsvMeteo = " + calPrefCsvMeteo);
        Log.d("MainActivity", "calPrefCsvAffRel = " + calPrefCsvAffRel);
        Log.d("MainActivity", "calPrefTable = " + calPrefTable);

        // updateDates comes first for the keys and the shown day. calculatePrayerTimes runs
        // whatever the source, because updatePrayerTimes2 also uses chouroukBaseTime for Tunisia.
        updateDates();
        calculatePrayerTimes();

        // With calculation the base times are computed again together with the next day's Fajr for
        // updateCountdown; otherwise the CSV lists are loaded for the keys updateDates built.
        if (calPrefApp) {
            calculatePrayerTimes();
            calculateTomorrowPrayerTimes();
        } else {
            updatePrayerTimes(calendarName);
        }

        // initialized was set above, so MainActivityTask is posted after 30 seconds whenever a
        // network is present.
        if (AppUtils.isNetworkAvailable(getApplicationContext()) && initialized) {

            handler.postDelayed(
                    new unnamed.MainActivityTask(this, 0),
                    30000
            );
        }

        // The shown day is reset to now. calendar2 keeps that object while calendar becomes a
        // separate clone, so moving the shown day leaves calendar2 on today. As a new object, the
        // clone receives the daylight-saving hour on the next updateDates call.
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

        // DateNavigationClickListener modes: 0 on the left arrow, 1 on the right arrow, 2 on the
        // day label. All three share one ViewUpdateRunnable.
        DateNavigationClickListener leftarrowClick = new DateNavigationClickListener(this, updateScreen, leftarrow, rightarrow, 0);
        leftarrow.setOnClickListener(leftarrowClick);

        DateNavigationClickListener rightarrowClick = new DateNavigationClickListener(this, updateScreen, rightarrow, leftarrow, 1);
        rightarrow.setOnClickListener(rightarrowClick);

        DateNavigationClickListener currentDayClick = new DateNavigationClickListener(this, updateScreen, rightarrow, leftarrow, 2);
        currentDayText.setOnClickListener(currentDayClick);

        // Runs the shared runnable once to draw the starting state before any tap.
        updateScreen.run();  // Initial call to update the visibility and data

        View chouroukTimeText = findViewById(R.id.chourouk_title);

        // The sunrise title runs MainActionListener mode 12.
        MainActionListener chouroukTimeClickListener = new MainActionListener(this, 12);
        chouroukTimeText.setOnClickListener(chouroukTimeClickListener);

        // MainScreenTick receives the default preferences and runs on the Timer's thread after a
        // one-second delay and every second after that, until onDestroy cancels the timer.
        SharedPreferences sync = PreferenceManager.getDefaultSharedPreferences(this);

        // Periodic task that receives the default preferences
        MainScreenTick task = new MainScreenTick(this, sync);

        // Set the task to run every 1000 milliseconds (i.e., every second)
        startWorkTimer.schedule(task, 1000, 1000);
    }


    /**
     * Returning false shows no options menu; the drawer offers the same destinations through
     * onNavigationItemSelected.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Stops what onCreate started that could outlive the activity: queued handler work, both
     * timers, the receiver and the billing connection, then calls super last.
     */
    @Override
    public final void onDestroy() {
        // 1) Cancel handler callbacks
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // 2) Cancel timers
        if (startWorkTimer != null) {
            // purge drops the cancelled tasks from the timer's queue.
            startWorkTimer.cancel();
            startWorkTimer.purge();
        }
        if (startTimeTimer != null) {
            startTimeTimer.cancel();
            startTimeTimer.purge();
        }

        // 3) Unregister receiver safely
        if (isReceiverRegistered && bootReceiver != null) {
            // Unregistered only when this instance registered it, so there is no unregister of a
            // receiver that was never registered.
            unregisterReceiver(bootReceiver);
            bootReceiver = null;
            isReceiverRegistered = false;
        }

        // 4) Disconnect billing
        if (billingManager != null) {
            billingManager.disconnect();
            billingManager = null;
        }

        // super.onDestroy runs after the instance's own resources are released.
        super.onDestroy();
    }


    /**
     * For an activity reused with a new intent, setIntent makes later getIntent calls return it,
     * and its click action is handled at once.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleClickAction(intent);
    }


    /**
     * Handles the same destinations as the drawer. Unlike the drawer, settings start without a
     * result code and the language item builds its own single-choice dialog.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The location screen needs no network.
        if (id == R.id.masjid_location) {
            startActivity(new Intent(this, location.class));
            return true;
        }

        if (id == R.id.masjid_search) {
            if (AppUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, searchActivity.class);
                // CLEAR_TOP reuses a search activity already in the task and finishes the ones
                // above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, NoInternetActivity.class));
            }
            return true;
        }

        if (id == R.id.language) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.select_language);
            builder.setCancelable(true);

            String[] languages = getResources().getStringArray(R.array.language_names_native);

            // Get the user's language preference
            SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
            String lang = prefs.getString("pref_language", "ar");

            // The positions assume language_names_native lists ar (the default, 0), en, fr, id, tr
            // and ur in that order.
            int checkedItem = switch (lang) {
                case "en" -> 1;
                case "fr" -> 2;
                case "id" -> 3;
                case "tr" -> 4;
                case "ur" -> 5;
                default -> 0;
            };

            // A one-element array lets ApplyListener change the chosen index from inside its
            // callback.
            final int[] selectedItem = {checkedItem};

            // ApplyListener receives the index array and the activity and applies the chosen
            // language.
            builder.setSingleChoiceItems(languages, checkedItem, new ApplyListener(selectedItem ,this));

            AlertDialog dialog = builder.create();
            dialog.show();

            // Force LTR for the list view
            View listView = dialog.getListView();
            // The list is set left to right after show, since getListView needs the created
            // dialog.
            if (listView != null) {
                listView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                listView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            return true;
        }

        if (id == R.id.setting) {
            startActivity(new Intent(this, settingActivity.class));
            return true;
        }

        if (id == R.id.support_us) {
            if (AppUtils.isNetworkAvailable(this)) {
                // The donation sheet needs a network; without one the offline screen opens.
                DonationBottomSheet sheet = new DonationBottomSheet();
                sheet.show(getSupportFragmentManager(), "DonationBottomSheet");
            } else {
                startActivity(new Intent(this, NoInternetActivity.class));
            }
            return true;
        }

        if (id == R.id.website) {
            DialogUtils.showInfoDialog(MainActivity.this, R.layout.info_website);
            return true;
        }

        if (id == R.id.whatsapp) {
            DialogUtils.showInfoDialog(MainActivity.this, R.layout.info_whatsapp);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Answers the code 1001 request from onCreate. A grant starts the service unless it already
     * runs; the user's notification option is not read here. A denial opens a dialog that cannot
     * be cancelled, whose buttons PermissionDialogListener handles in modes 0 and 1.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {

            // An empty result array, such as an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "Notification permission granted from system dialog.");
                // Permission granted
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    if (!NotificationService.serviceRunning.get()) {
                        Intent serviceIntent = new Intent(this, NotificationService.class);
                        // From Android O on, the service starts as a foreground service; older
                        // versions use a plain start.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(this, serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                        Log.d("tite", "MainActivity --> startNotificationService");
                    }
                }

            } else {
                // The dialog's positive button opens the settings action and the negative one
                // cancels.
                Log.d("MainActivity", "Notification permission denied from system dialog.");

                // Permission denied
                new AlertDialog.Builder(this)
                        .setTitle(R.string.notification_permission_dialogue_title)
                        .setMessage(R.string.notification_permission_dialogue_text)
                        .setIcon(R.drawable.icon_notifications_24)
                        .setPositiveButton(R.string.action_settings, new PermissionDialogListener(this ,0))
                        .setNegativeButton(R.string.Dialog_cancel, new PermissionDialogListener(this ,1))
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }


    /**
     * Refreshes state on every visit: the saved tab's tint, a one-time celebration after a
     * completed donation, a delayed daily donation prompt outside the skipped countries, and the
     * subscription header.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // The buttons are assigned in onCreate; the null test guards a resume before they exist.
        if (homeButton != null && themeButton != null && qiblaButton != null && azkarButton != null && settingButton != null) {
            // ------------------ Load saved tab ------------------
            SharedPreferences prefs = getSharedPreferences("nav_prefs", MODE_PRIVATE);
            String selectedTab = prefs.getString("selected_tab", "home"); // fallback: home

            // ------------------ Default colors ------------------
            int defaultColor = getColor(R.color.white);
            // All tabs are reset to white before one is tinted, so only the saved tab stands out.
            homeButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            themeButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            qiblaButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            azkarButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            settingButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);

            homeLabel.setTextColor(defaultColor);
            themeLabel.setTextColor(defaultColor);
            qiblaLabel.setTextColor(defaultColor);
            azkarLabel.setTextColor(defaultColor);
            settingLabel.setTextColor(defaultColor);

            // ------------------ Activate saved tab ------------------
            switch (selectedTab) {
                // Unknown tags fall through to home, the same as the stored default.
                case "theme":
                    themeButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    themeLabel.setTextColor(primaryColor);
                    break;
                case "qibla":
                    qiblaButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    qiblaLabel.setTextColor(primaryColor);
                    break;
                case "azkar":
                    azkarButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    azkarLabel.setTextColor(primaryColor);
                    break;
                case "setting":
                    settingButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    settingLabel.setTextColor(primaryColor);
                    break;
                case "home":
                default:
                    homeButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    homeLabel.setTextColor(primaryColor);
                    break;
            }
        }

        // --- check if donation completed ---
        SharedPreferences prefs = getSharedPreferences("salaty_prefs", MODE_PRIVATE);
        boolean donationCompleted = prefs.getBoolean("donationCompleted", false);

        // The flag is cleared before the overlay shows, so the celebration plays once per
        // completed donation.
        if (donationCompleted) {
            prefs.edit().putBoolean("donationCompleted", false).apply();

            FrameLayout celebrationContainer = findViewById(R.id.unlockCelebrationContainer);
            Button btnClose = findViewById(R.id.btnCloseOverlay);
            LottieAnimationView confettiAnim = findViewById(R.id.confettiAnim);

            // overlay visibility setup
            celebrationContainer.setClickable(true); // intercept touch
            celebrationContainer.setFocusable(true);
            celebrationContainer.setFocusableInTouchMode(true);

            // disable underlying content interaction
            celebrationContainer.setOnClickListener(v -> {
                // do nothing, just consume clicks
            });
            // The overlay is clickable and consumes taps, so the screen underneath does not react
            // while it shows.
            celebrationContainer.setVisibility(View.VISIBLE);
            confettiAnim.setVisibility(View.VISIBLE);
            confettiAnim.playAnimation();

            // Closing cancels the animation, hides both views and makes the container stop
            // catching taps.
            btnClose.setOnClickListener(v -> {
                confettiAnim.cancelAnimation();
                confettiAnim.setVisibility(View.GONE);
                celebrationContainer.setVisibility(View.GONE);
                celebrationContainer.setClickable(false);
            });


            // fade-in
            celebrationContainer.setAlpha(0f);
            // The container starts transparent and fades in over 350 ms.
            celebrationContainer.animate().alpha(1f).setDuration(350).start();
        }

        // --- skip dialogue donation sheet ---------
        List<String> skippedCountries = Arrays.asList("TN", "DZ", "LY");
        // The code is upper-cased before the lookup, so "tn" is skipped as well.
        if (countryCode != null && skippedCountries.contains(countryCode.toUpperCase())) {
            Log.d("MainActivity", "Donation sheet skipped: User is in a MENA country (" + countryCode + ")");
            // Skip showing the donation sheet
        } else {
            // --- show the donation sheet at most once a day
            SharedPreferences donationPrefs = getSharedPreferences("salaty_prefs", MODE_PRIVATE);
            // No stored time gives 0, so the prompt is due on the first visit.
            long lastShown = donationPrefs.getLong("last_donation_prompt", 0);
            long currentTime = System.currentTimeMillis();
            long oneDayMillis = 24 * 60 * 60 * 1000;

            // 24 × 60 × 60 × 1000 = 86,400,000 ms, within int range. The prompt is posted 10
            // seconds later on the main looper as SwitchTaskRunnable mode 10, which receives the
            // donation preferences.
            if (currentTime - lastShown > oneDayMillis) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        new SwitchTaskRunnable(this ,10 ,donationPrefs)
                        , 10_000
                );
            }
        }

        // Runs again on every resume, so the header follows a purchase or masjid link made on
        // another screen.
        updateSubscriptionUi();

        Log.d("onResume", "onResume called, we are in MainActivity");

    }

    /**
     * Opens a 24-hour, keyboard-mode time picker preset to the stored Jumu'a time, only while
     * joumou3aEnabled is false. ClickListener mode 1 receives the picker and handles the OK press.
     */
    public void timePickerMateriel(View view) {


        if (!joumou3aEnabled) {

            // Parse joumou3a time into calendar
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", formatLocale);

            // Parsing "HH:mm" gives a Date on the epoch day in the device default zone, and
            // Date.getHours() reads back in that same zone. The stored "13:00" therefore returns
            // hour 13, minute 0. If parsing fails, calendar keeps the current time. It is a local
            // calendar, so the shared one keeps the day the screen shows.
            Calendar calendar = Calendar.getInstance(timeZone, locale);

            SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE);
            String joumou3a = sharedPreferences.getString("joumou3a", "13:00");
            try {
                // A stored value that does not parse leaves the calendar at the current time, so
                // the picker opens on the current hour.
                Date timeToSet = dateFormat.parse(joumou3a);

                calendar.setTime(timeToSet);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            Log.d("HGD123", "joumou3a  == " + joumou3a);
            Log.d("HGD123", "getHours  == " + calendar.getTime().getHours());
            Log.d("HGD123", "getMinutes  == " + calendar.getTime().getMinutes());

            // Initialize the material time picker with a 24-hour time model
            final MaterialTimePicker.Builder input;

            // The 24-hour clock format matches the "HH:mm" stored value.
            input = new MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_24H);
            // Overwritten two lines below by the stored minute.
            input.setMinute(0);
            int hours = calendar.getTime().getHours();
            input.setHour(hours);
            input.setMinute(calendar.getTime().getMinutes());

            final String positiveButton = getString(R.string.Dialog_ok);
            final String negativeButton = getString(R.string.Dialog_cancel);
            final String title = getString(R.string.joumouaUpdateTime);

            MaterialTimePicker picker;

            // Keyboard mode opens the picker with text fields instead of the dial.
            input.setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD);
            // Override default resources if not null
            if (title != null) {
                input.setTitleText(title);
            }
            if (positiveButton != null) {
                input.setPositiveButtonText(positiveButton);
            }
            if (negativeButton != null) {
                input.setNegativeButtonText(negativeButton);
            }
            picker = input.build();

            picker.show(getSupportFragmentManager(), "time");

            // The OK handler is attached after show; it reads the picker's chosen time.
            ClickListener t = new ClickListener(this, 1 ,picker);
            picker.addOnPositiveButtonClickListener(t);
        }

    }

    /**
     * Opens the slider screen for the Fajr ikama with "sobh" and the stored minute string (default
     * "30") as extras; subscribed users get nothing.
     */
    public void updateSobh(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE);
        String sobhTime = sharedPreferences.getString("sobh", "30");

        // The intent carries both extras in a single Bundle.
        if (!isSubscribed) {

            Intent sobhIntent = new Intent(MainActivity.this, slider.class);
            Bundle sobhBundle = new Bundle();
            sobhBundle.putString("salat", "sobh");
            sobhBundle.putString("minutes", sobhTime);

            sobhIntent.putExtras(sobhBundle);
            startActivity(sobhIntent); // Start the activity with the intent

        }
    }
    /**
     * Computes the shown day's times for the saved coordinates and stores them as "HH:mm" strings
     * in the *BaseTime fields, which the prayer-time builders read. The schedule goes to
     * PrayerStore.todayPrayerSchedule. It also sets qiblaDirection and writes the sunrise label.
     */
    public final void calculatePrayerTimes() {

        try {
            // === Get saved coordinates ===
            SharedPreferences latSP = getSharedPreferences("latitude", Context.MODE_PRIVATE);
            SharedPreferences lonSP = getSharedPreferences("longitude", Context.MODE_PRIVATE);
            // Coordinates are strings in two separate preference files. Missing values give 0, 0,
            // and text that is not a number throws into the outer catch, leaving each base time as
            // it was.
            double lat = Double.parseDouble(latSP.getString("latitude", "0"));
            double lon = Double.parseDouble(lonSP.getString("longitude", "0"));
            Coordinates coordinates = new Coordinates(lat, lon);

            // === Calculate Qibla direction ===
            Coordinates qiblaCoordinates = new Coordinates(lat, lon); // Re-using latitude and longitude
            Qibla qibla = new Qibla(qiblaCoordinates);
            // Degrees from north toward the Qibla; logged with one decimal.
            qiblaDirection = qibla.direction;
            String formattedDirection = String.format(formatLocale, "%.1f°", qiblaDirection);
            Log.d("PRAYER_TIMES_ADHAN_MainActivity", "Qibla direction: " + formattedDirection);


            // The date is the day the screen shows (calendar, moved by the day navigation), while
            // the times below are formatted in the location's zone.
            LocalDate today = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            // === Prayer calculation settings ===
            DateComponents date = new DateComponents(today.getYear(), today.getMonthValue(), today.getDayOfMonth());

            // === Perform prayer calculations ===
            Log.d("PRAYER_TIMES_ADHAN", "City: " + city + ", Country: " + country + ", Latitude: " + lat + ", Longitude: " + lon);
            // LocationResolver provides the calculation parameters and the time zone for the
            // delegation and country.
            CustomTabLaunchRequest locationInfo = LocationResolver.resolveLocation(this, delegation, country);

            CalculationParameters settings = LocationResolver.getCitySettings(this, locationInfo);

            // The date is the shown day from calendar, so moving days recomputes times for that
            // date.
            PrayerStore.todayPrayerSchedule = new PrayerTimes(coordinates , date , settings);

            // === Format and output prayer times ===
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", formatLocale);
            // Times are printed in the resolved zone, so they are the location's wall-clock times
            // even if that zone differs from timeZone.
            format.setTimeZone(TimeZone.getTimeZone(locationInfo.zone.getId()));
            fajrBaseTime = format.format(new Date(PrayerStore.todayPrayerSchedule.fajr.getTime()));
            chouroukBaseTime = format.format(new Date(PrayerStore.todayPrayerSchedule.sunrise.getTime()));
            dhohrBaseTime = format.format(new Date(PrayerStore.todayPrayerSchedule.dhuhr.getTime()));
            asrBaseTime = format.format(new Date(PrayerStore.todayPrayerSchedule.asr.getTime()));
            maghrebBaseTime = format.format(new Date(PrayerStore.todayPrayerSchedule.maghrib.getTime()));
            ishaBaseTime = format.format(new Date(PrayerStore.todayPrayerSchedule.isha.getTime()));

            Log.d("PRAYER_TIMES_ADHAN_MainActivity", "Fajr: " + fajrBaseTime + ", Dhuhr: " + dhohrBaseTime + ", Asr: " + asrBaseTime + ", Maghrib: " + maghrebBaseTime + ", Isha: " + ishaBaseTime);

            // === Apply Chourouk time offset ===
            SharedPreferences chouroukPrefs = getSharedPreferences("MyPrefsChouroukTime", Context.MODE_PRIVATE);
            int timeOffset = 0;
            try {
                // An offset that is not a number is logged and treated as 0.
                timeOffset = Integer.parseInt(chouroukPrefs.getString("chouroukTime", "0"));

            } catch (NumberFormatException e) {
                Log.e("PRAYER_TIMES_ADHAN_MainActivity", "Invalid Chourouk offset.", e);
            }

            TextView chouroukTitle = findViewById(R.id.chourouk_title);
            TextView chouroktext = findViewById(R.id.chourouk_time);
            String adjustedTimeText = chouroukBaseTime;
            try {
                // An offset of 5 moves 06:41 to "06:46"; with 0 the base text is used as is.
                if (timeOffset != 0) {
                    LocalTime baseTime = LocalTime.parse(chouroukBaseTime);
                    baseTime = baseTime.plusMinutes(timeOffset);
                    adjustedTimeText = baseTime.toString();
                }

                // The label is written only while the title shows the sunrise name, so a slot
                // switched to another mode keeps its text.
                if (chouroukTitle.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
                    chouroktext.setText(adjustedTimeText);
                }

            } catch (Exception e) {
                Log.e("PRAYER_TIMES_ADHAN_MainActivity", "Error adjusting Chourouk time.", e);
            }


        } catch (Exception e) {
            // A failure anywhere above leaves the base-time fields as they were.
            Log.e("PRAYER_TIMES_ADHAN_MainActivity", "Error calculating prayer times.", e);
        }
    }
    /**
     * Computes the next day's schedule into PrayerStore.tomorrowPrayerSchedule and keeps its Fajr
     * in PrayerStore.tomorrowFajr, which updateCountdown reads when calPrefApp is on. Qibla is
     * recomputed as in calculatePrayerTimes.
     */
    public final void calculateTomorrowPrayerTimes() {
        try {
            // === Get saved coordinates ===
            SharedPreferences latSP = getSharedPreferences("latitude", Context.MODE_PRIVATE);
            SharedPreferences lonSP = getSharedPreferences("longitude", Context.MODE_PRIVATE);
            double lat = Double.parseDouble(latSP.getString("latitude", "0"));
            double lon = Double.parseDouble(lonSP.getString("longitude", "0"));
            Coordinates coordinates = new Coordinates(lat, lon);

            // === Calculate Qibla direction ===
            Coordinates qiblaCoordinates = new Coordinates(lat, lon); // Re-using latitude and longitude
            Qibla qibla = new Qibla(qiblaCoordinates);
            qiblaDirection = qibla.direction;
            String formattedDirection = String.format(formatLocale, "%.1f°", qiblaDirection);
            Log.d("PRAYER_TIMES_ADHAN_MainActivity", "Qibla direction: " + formattedDirection);


            // Counted from the device's current date in its default zone, not from the shown-day
            // calendar, so moving between days does not change it.
            LocalDate today = LocalDate.now();
            LocalDate tomorrow = today.plusDays(1);
            // === Prayer calculation settings ===
            DateComponents date = new DateComponents(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());

            // === Perform prayer calculations ===
            Log.d("PRAYER_TIMES_ADHAN", "City: " + city + ", Country: " + country + ", Latitude: " + lat + ", Longitude: " + lon);
            CustomTabLaunchRequest locationInfo = LocationResolver.resolveLocation(this, delegation, country);

            CalculationParameters settings = LocationResolver.getCitySettings(this, locationInfo);

            // Only tomorrow's Fajr is extracted. The full schedule stays in
            // PrayerStore.tomorrowPrayerSchedule.
            PrayerStore.tomorrowPrayerSchedule = new PrayerTimes(coordinates , date , settings);

            // === Format and output prayer times ===
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", formatLocale);
            format.setTimeZone(TimeZone.getTimeZone(locationInfo.zone.getId()));
            // Printed in the resolved zone as "HH:mm", the form that updateCountdown's TimeParser
            // reads.
            PrayerStore.tomorrowFajr = format.format(new Date(PrayerStore.tomorrowPrayerSchedule.fajr.getTime()));

            Log.d("PRAYER_TIMES_ADHAN_MainActivityTomorrow", "Fajr: " + PrayerStore.tomorrowFajr);

        } catch (Exception e) {
            // On failure tomorrowFajr keeps its previous value, which may still be null;
            // updateCountdown then logs and skips.
            Log.e("PRAYER_TIMES_ADHAN_MainActivity", "Error calculating prayer times.", e);
        }
    }
    /**
     * Returns the imsak time as the displayed Fajr minus fasting_preference minutes, as "HH:mm".
     * "05:10" with 10 gives "05:00", and "00:05" with 10 wraps to "23:55".
     */
    public final String calculateImsaakTime(int fasting_preference) {
        // Get the fajr time from the TextView
        TextView digitalClockTextView = findViewById(R.id.digital_sobh);
        // The Fajr text on screen is used, so it follows the user's Fajr shift; a 12-hour morning
        // time reads the same as its 24-hour form.
        String fajrText = digitalClockTextView.getText().toString();

        try {
            // Parse the fajr time into a LocalTime object using ThreeTenABP
            LocalTime imsaakTime = LocalTime.parse(
                    fajrText,
                    TIME_FORMATTER.withLocale(locale)
            ).minusMinutes(fasting_preference);

            Log.d("imsaakTime", "fajrText = " + fajrText);
            Log.d("imsaakTime", "imsaak_time = " + imsaakTime.format(TIME_FORMATTER.withLocale(locale)));

            // Format the imsaak time as a string
            return imsaakTime.format(TIME_FORMATTER.withLocale(locale));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the text does not parse as two-digit hours and minutes, the Fajr text comes back
        // unchanged.
        return fajrText; // Fallback in case of error
    }

    /**
     * Updates the header for purchases and masjid linking. A masjid counts as linked when
     * isSubscribed is on and the stored "masjidID" is not the "ID" default; only then do the ID
     * text and reset icon show.
     */
    public final void updateSubscriptionUi() {

        // Returns at once while the overlay hides the content. onCreate calls it before the
        // overlay is set up, and onResume calls it again.
        if (contentHidden) {
            Log.d("TrialButtonCheck", "Overlay active → skip subscription UI update");
            return;
        }

        // Get adFree status
        adFree = BillingManager.isAdFree(this);
        SharedPreferences Ids = getSharedPreferences("ID", MODE_PRIVATE);
        masjidId = Ids.getString("masjidID", "ID");
        Log.d("masjidID", "masjidID -> MY_PREFS_MASJID_ID == " + masjidId);

        // A null or default "ID" value means no linked masjid.
        boolean hasValidMasjid = isSubscribed && masjidId != null && !"ID".equals(masjidId);

        Log.d("TrialButtonCheck", "hasValidMasjid == " + hasValidMasjid);
        Log.d("TrialButtonCheck", "adsRemoved == " + adFree);
        TextView textViewMasjidId = findViewById(R.id.masjidID);
        ImageView icon_setting = findViewById(R.id.resetUser);

        // Neither ad-free nor linked hides both views. INVISIBLE keeps the ID text's space in the
        // layout, while GONE removes the icon's.
        if (!adFree && !hasValidMasjid) {
            icon_setting.setVisibility(View.GONE);
            textViewMasjidId.setVisibility(View.INVISIBLE);
            return;
        }

        icon_setting.setVisibility(View.GONE);
        // Ad-free alone keeps the icon hidden and the ID text invisible; a linked masjid shows
        // both.
        if (hasValidMasjid){
            textViewMasjidId.setVisibility(View.VISIBLE);
            textViewMasjidId.setText(getString(R.string.masjid_id_format, masjidId));
            icon_setting.setVisibility(View.VISIBLE);
        } else {
            textViewMasjidId.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Returns true when the item was handled. Opens the screen of the drawer item, then closes the
     * navigation drawer if it is open.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
            MainActivity mainActivity = this;
            // Items that return early (search, support) skip the drawer step at the end; the rest
            // fall through to it.
            int itemId = menuItem.getItemId();
            if (itemId == R.id.masjid_location) {
                mainActivity.startActivity(new Intent(mainActivity, location.class));
            } else if (itemId == R.id.masjid_search) {
                // When no network is available, NoInternetActivity opens instead and the method
                // returns at once, skipping the drawer step below.
                if (!AppUtils.isNetworkAvailable(mainActivity)) {
                    mainActivity.startActivity(new Intent(mainActivity, NoInternetActivity.class));
                    return true;
                }
                Intent intent = new Intent(mainActivity, searchActivity.class);
                // An existing search
                // activity in the task is reused, and the activities above it are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
                return true;
            } else if (itemId == R.id.language) {
                // Unlike onOptionsItemSelected, the drawer uses LanguageDialog for the language
                // choice.
                new LanguageDialog(mainActivity, false).show();
            } else if (itemId == R.id.setting) {
                // Opened for a result with code 1, which onActivityResult matches to recreate on
                // OK.
                mainActivity.startActivityForResult(new Intent(mainActivity, settingActivity.class), 1);
            } else if (itemId == R.id.support_us) {
                if (!AppUtils.isNetworkAvailable(mainActivity)) {
                    mainActivity.startActivity(new Intent(mainActivity, NoInternetActivity.class));
                    return true;
                }
                mainActivity.startActivity(new Intent(mainActivity, donation.class));
                return true;
            } else if (itemId == R.id.rate_us) {
                String packageName = mainActivity.getPackageName();
                // The store app link is tried first. If no activity can open it, the store's web
                // page opens instead.
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            } else if (itemId == R.id.website) {
                DialogUtils.showInfoDialog(mainActivity, R.layout.info_website);
            } else if (itemId == R.id.getApp) {
                DialogUtils.showInfoDialog(mainActivity, R.layout.info_playstore);
            } else if (itemId == R.id.shareApp) {
                // Plain-text share through the system chooser, with the chooser title from
                // share_via.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "Check this out: https://play.google.com/store/apps/details?id=com.example.prayertimes");
                mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.share_via)));
            } else if (itemId == R.id.whatsapp) {
                DialogUtils.showInfoDialog(mainActivity, R.layout.info_whatsapp);
            } else if (itemId == R.id.privacy_policy) {
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://prayertimes.example/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9-%D8%A7%D9%84%D8%AE%D8%B5%D9%88%D8%B5%D9%8A%D8%A9/"));

                // NEW_TASK opens the page in its own task.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(intent2);
            } else if (itemId == R.id.terms_of_use) {
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://prayertimes.example/%D8%B4%D8%B1%D9%88%D8%B7-%D8%A7%D9%84%D8%A7%D8%B3%D8%AA%D8%AE%D8%AF%D8%A7%D9%85/"));

                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(intent2);
            }

            // Close the navigation drawer if it is open
            DrawerLayout drawerLayout = mainActivity.drawerLayout;
            // Closes the drawer only when it is open on the start side.
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(android.view.Gravity.START)) {
                    drawerLayout.closeDrawer(android.view.Gravity.START);
                }
            }

            // Every path returns true, so the tapped item is shown as selected.
            return true;
    }
}
