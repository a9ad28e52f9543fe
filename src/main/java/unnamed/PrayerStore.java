/*
 * Keeps the app's prayer-time state in public static fields and fills it from one of several
 * sources. Times either come from the adhan library, using stored coordinates, or from rows of
 * bundled or downloaded CSV tables matched by a day-month key. refreshPrayerSettings reads the
 * location and source preferences, builds the keys for today and tomorrow, and calls the matching
 * loaders. The nearest-prayer methods turn the loaded strings into sorted sets of times and alarm
 * entries, pick the next one, and derive the countdown text, label and red flags. The scheduling
 * methods then pass those sets to AlarmManager as PendingIntents for NotificationService, so each
 * step depends on the fields filled by the one before it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.talralix.salaty.R;
import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.ui.main.MainActivity;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeSet;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import net.time4j.PlainDate;
import net.time4j.calendar.HijriCalendar;
import net.time4j.engine.CalendarDays;
import net.time4j.format.expert.ChronoFormatter;
import net.time4j.format.expert.PatternType;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/**
 * Abstract class with only static members, so all callers share one copy of the prayer state below
 * and nothing is meant to be instantiated. Most fields are written by one method here and read by
 * another, or by MainActivity, which also owns many of the flags consulted here.
 */
@SuppressWarnings("Convert2MethodRef")
public abstract class PrayerStore {

    /**
     * Seconds left until tomorrow's Fajr, written only by updatePrayerCountdown; for example, at
     * 22:00 with Fajr at 05:10 it holds 29400.
     */
    public static long countdownSeconds;
    /**
     * hijriDate is the formatted Umm al-Qura date from updateHijriDate; arabicDayName is the
     * Arabic weekday name set in refreshPrayerSettings from the shared calendar.
     */
    public static String hijriDate, arabicDayName;
    /**
     * Schedules computed by the adhan library for today and tomorrow; they are replaced on each
     * load and their instants are formatted into the HH:mm strings below.
     */
    public static PrayerTimes todayPrayerSchedule;
    public static PrayerTimes tomorrowPrayerSchedule;

    // Today strings
    public static String todayFajr, todayDhuhr, todayAsr, todayMaghrib, todayIsha, todaySunrise;

    // Tomorrow Fajr string
    public static String tomorrowFajr;
    /**
     * Bound to the main looper, so any work posted through it runs on the UI thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fixed French locale used for number padding, duration formats and month names, so the
     * day-month keys and "HH:mm" strings look the same whatever the user's language; the French
     * month names must match the keys stored in the CSV tables.
     */
    public static final Locale formatLocale = Locale.FRANCE;
    /**
     * counterLabel, counterText, remainingText and afterAthanText are the display outputs of
     * updatePrayerCounter and updatePrayerCountdown; each keeps its last value when a call returns
     * early or skips the branch that sets it.
     */
    public static String counterLabel = null;
    public static String counterText = null;
    public static String remainingText = null;
    public static String afterAthanText = null;
    /**
     * Every time point of the day (athan, ikama, sunrise and a 00:00 entry) in ascending order;
     * ceiling and lower on this set find the next and previous entries, and equal times merge into
     * one element.
     */
    public static TreeSet<LocalTime> prayerTimes = new TreeSet<>();
    /**
     * Alarm entries built alongside prayerTimes; athanAlarms and ikamaAlarms are handed to
     * scheduleAthanAlarms and scheduleIkamaAlarms respectively.
     */
    public static TreeSet<PrayerAlarm> athanAlarms = new TreeSet<>();
    public static TreeSet<PrayerAlarm> ikamaAlarms = new TreeSet<>();
    /**
     * redCounter is true when the next entry is under 30 minutes away; redCounterPlus is true when
     * the previous entry passed less than 30 minutes ago and its index belongs to the groups
     * tested in updatePrayerCounter.
     */
    public static boolean redCounterPlus = false, redCounter;
    /**
     * appContext, timeZone and locale are set by initialize or refreshPrayerSettings; most methods
     * here read timeZone and locale directly, so they must be set before any counter or Hijri
     * call.
     */
    public static Context appContext;
    public static TimeZone timeZone;
    public static Locale locale;
    /**
     * prayerIndex is the number of prayerTimes entries strictly before the next one, which
     * updatePrayerCounter uses to choose the label.
     */
    public static int currentYear, prayerIndex = 0;
    /**
     * Set by the nearest-prayer methods: firstPrayer and lastPrayer are the ends of prayerTimes,
     * nextPrayer its ceiling of the current time, and previousPrayer the entry just below
     * nextPrayer.
     */
    public static LocalTime previousPrayer, firstPrayer, lastPrayer, nextPrayer;
    public static ArrayList prayerNames, prayerTimeStrings;
    /**
     * Parsed "HH:mm" strings from a CSV row, in the order Fajr, Dhuhr, Asr, Maghrib, Isha and,
     * when the table has one, Sunrise at index 5; the nearest-prayer and countdown methods read
     * them by these indices.
     */
    public static ArrayList<String> todayPrayerStrings, tomorrowPrayerStrings;
    /**
     * The plain fields hold the display names used in the string comparisons and downloaded-file
     * names; the *Folder fields hold key names used in asset paths, and the *En fields hold the
     * fallback names used for Indonesian asset paths.
     */
    public static String cityFolder, cityFolderEn, selectedCountryCode = null;
    /**
     * The literal defaults only serve until refreshPrayerSettings overwrites them with the saved
     * location.
     */
    public static String country = "country", countryFolder, countryFolderEn;
    public static String government = "government";
    public static String governmentFolder, governmentFolderEn;
    public static String delegation = "delegation", delegationFolder, delegationFolderEn;
    public static String city = "city";

    /**
     * Sets appContext, locale and timeZone once; later calls return at once while all three are
     * non-null, so a language or zone change needs refreshPrayerSettings, which overwrites locale
     * and timeZone itself.
     */
    public static void initialize(Context context) {

        if (appContext != null && locale != null && timeZone != null) return;

        // ✅ حفظ مرجع السياق بعد attachLocale
        appContext = AppUtils.attachLocale(context.getApplicationContext());

        // ✅ تحميل إعدادات اللغة والمنطقة الزمنية
        LocaleSettings settings = LocaleSettings.getInstance(appContext);
        settings.loadSettings();

        locale = settings.locale;
        timeZone = settings.timeZone;

        Log.d("PrayerTimesUtils", "PrayerTimesUtils initialized → locale=" + locale.toLanguageTag() + ", timezone=" + timeZone.getID());
    }

    /**
     * Computes today's schedule with the adhan library and stores each prayer as an "HH:mm" string
     * in the zone of the resolved location.
     */
    public static void loadTodayPrayerTimes(Context context) {

        // Latitude and longitude are kept as strings in two separate preference files; a missing
        // value gives "0", so an unset location computes times for 0,0, and a non-numeric value
        // throws NumberFormatException to the caller.
        SharedPreferences latSharedPref = context.getSharedPreferences("latitude", Context.MODE_PRIVATE);
        String latValue = latSharedPref.getString("latitude", "0");
        double lat = Double.parseDouble(latValue);
        SharedPreferences lonSharedPref = context.getSharedPreferences("longitude", Context.MODE_PRIVATE);
        String lonValue = lonSharedPref.getString("longitude", "0");
        double lon = Double.parseDouble(lonValue);
        Coordinates coordinates = new Coordinates(lat, lon);
        // The date comes from the device's default zone, not from the timeZone field, so near
        // midnight the two can name different days.
        LocalDate today = LocalDate.now();
        DateComponents date = new DateComponents(today.getYear(), today.getMonthValue(), today.getDayOfMonth());

        Log.d("PRAYER_TIMES_ADHAN_PrayerTimesUtils", "Stored Country: " + country + " Stored delegation: " + delegation +
                " Stored latitude: " + lat + " Stored longitude: " + lon);

        // The resolved location supplies both the calculation parameters and the zone used below
        // for printing.
        CustomTabLaunchRequest result = LocationResolver.resolveLocation(context, delegation, country);
        CalculationParameters currentCity = LocationResolver.getCitySettings(context, result);
        todayPrayerSchedule = new PrayerTimes(coordinates, date, currentCity);
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("HH:mm", formatLocale);
        // Formatting in the location's zone turns each instant into local clock time there; for
        // example, an instant at 03:12 UTC prints as "04:12" in a UTC+1 zone. These strings are
        // later parsed by LocalTime.parse, which needs this two-digit form.
        df.setTimeZone(TimeZone.getTimeZone(result.zone.getId()));

        todayFajr = df.format(new Date(todayPrayerSchedule.fajr.getTime())); // print as HH:mm
        todaySunrise = df.format(new Date(todayPrayerSchedule.sunrise.getTime())); // print as HH:mm
        todayDhuhr = df.format(new Date(todayPrayerSchedule.dhuhr.getTime())); // print as HH:mm
        todayAsr = df.format(new Date(todayPrayerSchedule.asr.getTime())); // print as HH:mm
        todayMaghrib = df.format(new Date(todayPrayerSchedule.maghrib.getTime())); // print as HH:mm
        todayIsha = df.format(new Date(todayPrayerSchedule.isha.getTime())); // print as HH:mm

        Log.d("PRAYER_TIMES_ADHAN_PrayerTimesUtils", "Fajr: " + todayFajr +
                ", Dhuhr: " + todayDhuhr +
                ", Asr: " + todayAsr +
                ", Maghrib: " + todayMaghrib +
                ", Isha: " + todayIsha);
    }

    /**
     * Same steps as loadTodayPrayerTimes for the next date, but only Fajr is kept as a string,
     * because tomorrowFajr is all updatePrayerCountdown reads from the calculated schedule.
     */
    public static void loadTomorrowPrayerTimes(Context context) {

        SharedPreferences latSharedPref = context.getSharedPreferences("latitude", Context.MODE_PRIVATE);
        String latValue = latSharedPref.getString("latitude", "0");
        double lat = Double.parseDouble(latValue);
        SharedPreferences lonSharedPref = context.getSharedPreferences("longitude", Context.MODE_PRIVATE);
        String lonValue = lonSharedPref.getString("longitude", "0");
        double lon = Double.parseDouble(lonValue);
        Coordinates coordinates = new Coordinates(lat, lon);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        DateComponents date = new DateComponents(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());

        Log.d("PRAYER_TIMES_ADHAN_PrayerTimesUtils", "Stored Country: " + country + " Stored delegation: " + delegation +
                " Stored latitude: " + lat + " Stored longitude: " + lon);

        CustomTabLaunchRequest result = LocationResolver.resolveLocation(context, delegation, country);
        CalculationParameters currentCity = LocationResolver.getCitySettings(context, result);
        // Stored so that tomorrow's other times are available as instants even though only Fajr is
        // formatted.
        tomorrowPrayerSchedule = new PrayerTimes(coordinates, date, currentCity);
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("HH:mm", formatLocale);
        df.setTimeZone(TimeZone.getTimeZone(result.zone.getId()));

        tomorrowFajr = df.format(new Date(tomorrowPrayerSchedule.fajr.getTime())); // print as HH:mm

        Log.d("PRAYER_TIMES_ADHAN_PrayerTimesUtilsTomorrow", "Fajr: " + tomorrowFajr);
    }

    /**
     * Looks up and cancels every existing athan and ikama PendingIntent for the ids in the given
     * set; both scheduling methods call it before setting new alarms so that repeated runs do not
     * leave stale ones.
     */
    public static void cancelPrayerAlarms(Context context, TreeSet<PrayerAlarm> treeSet) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A null set or an unavailable AlarmManager makes this a no-op.
        if (alarmManager == null || treeSet == null) return;
        int requestCode;
        // FLAG_NO_CREATE returns an existing PendingIntent or null and never creates one, so only
        // alarms that were actually set get cancelled; on Android 12 and later the immutability
        // flag is added to these flags as well.
        int flags = PendingIntent.FLAG_NO_CREATE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Iterates over a copy, so changes to the caller's set during the loop cannot break the
        // iteration.
        for (PrayerAlarm alarm : new TreeSet<>(treeSet)) {
            // Uses the same request-code mapping as the scheduling methods; a match needs the same
            // code and an intent with the same component and action.
            requestCode = alarmRequestCode(alarm.prayerId);
            Intent intent = new Intent(context, NotificationService.class);

            //// Intent AthanIntent for ATHAN ALARM
            intent.setAction("LUNCH_ATHAN_NOW");
            // The athan and ikama intents differ only in their action, and the action is part of
            // PendingIntent matching, so each action needs its own lookup under the same request
            // code.
            PendingIntent existingAthan = PendingIntent.getService(context, requestCode, intent, flags);
            if (existingAthan != null) {
                // Cancelling in AlarmManager removes the pending trigger, and cancelling the
                // PendingIntent itself stops it from being found or reused later.
                alarmManager.cancel(existingAthan);
                existingAthan.cancel();
            }
            //// Intent AthanIntent for IKAMA ALARM
            intent.setAction("LUNCH_IKAMA_NOW");
            // The same intent object is reused with its action changed, which is enough for the
            // second lookup to target the ikama alarm.
            PendingIntent existingIkama = PendingIntent.getService(context, requestCode, intent, flags);
            if (existingIkama != null) {
                alarmManager.cancel(existingIkama);
                existingIkama.cancel();
            }
        }
    }

    /**
     * Runs after the last entry of the day has passed, and fills the countdown fields with the
     * time left until tomorrow's Fajr. The Fajr time comes from the calculated tomorrowFajr when
     * calPrefApp is set, otherwise from tomorrowPrayerStrings. Any exception is logged and the
     * fields keep their previous values.
     */
    public static void updatePrayerCountdown(Context context, String activeName1, String activeName2) {
        try {
            Context langCtx = LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context));

            // "now" is built in the shared timeZone; with MainActivity.addHourOffset set it is
            // moved one hour ahead before any difference is taken.
            Calendar now = Calendar.getInstance(timeZone, locale);
            if (MainActivity.addHourOffset) {
                now.add(Calendar.HOUR_OF_DAY, 1);
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", formatLocale);
            simpleDateFormat.setTimeZone(timeZone);

            // When tables are the source, an empty tomorrow list means no row matched the next-day
            // key, so there is nothing to count down to; in calculation mode the list is not read
            // and the check is passed over.
            if (tomorrowPrayerStrings == null || tomorrowPrayerStrings.isEmpty()) {
                if (!MainActivity.calPrefApp) {
                    Log.e("Timer", "Tomorrow prayer list is null or empty — skipping countdown");
                    return;
                }
            }

            String nameS5 = MainActivity.calPrefApp
                    ? tomorrowFajr
                    : tomorrowPrayerStrings.get(0);

            if (nameS5 == null || nameS5.trim().isEmpty()) {
                Log.e("Timer", "Tomorrow Fajr is null/empty");
                return;
            }

            // Each argument must be "H:mm" or "H:mm:ss"; fewer than two parts makes the method
            // return, and a non-numeric part throws and is caught below.
            String[] parts1 = activeName1.trim().split(":");
            String[] parts2 = activeName2.trim().split(":");
            String[] partsFajr = nameS5.trim().split(":");

            if (parts1.length < 2 || parts2.length < 2 || partsFajr.length < 2) return;

            // activeCal1 is today at the first argument; since it is subtracted once and added
            // once below, only its validity affects the result.
            Calendar activeCal1 = Calendar.getInstance(timeZone, locale);
            activeCal1.set(Calendar.YEAR, now.get(Calendar.YEAR));
            activeCal1.set(Calendar.MONTH, now.get(Calendar.MONTH));
            activeCal1.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
            activeCal1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts1[0]));
            activeCal1.set(Calendar.MINUTE, Integer.parseInt(parts1[1]));
            activeCal1.set(Calendar.SECOND, parts1.length > 2 ? Integer.parseInt(parts1[2]) : 0);
            activeCal1.set(Calendar.MILLISECOND, 0);

            Calendar activeCal2 = Calendar.getInstance(timeZone, locale);
            activeCal2.set(Calendar.YEAR, now.get(Calendar.YEAR));
            activeCal2.set(Calendar.MONTH, now.get(Calendar.MONTH));
            activeCal2.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
            activeCal2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts2[0]));
            activeCal2.set(Calendar.MINUTE, Integer.parseInt(parts2[1]));
            activeCal2.set(Calendar.SECOND, parts2.length > 2 ? Integer.parseInt(parts2[2]) : 0);
            activeCal2.set(Calendar.MILLISECOND, 0);

            // Builds Fajr on today's date first, then moves it to tomorrow when it is not after
            // now; for example, Fajr 05:10 at 22:00 becomes tomorrow 05:10, while at 04:00 it
            // stays today.
            Calendar inactiveCal = Calendar.getInstance(timeZone, locale);
            inactiveCal.set(Calendar.YEAR, now.get(Calendar.YEAR));
            inactiveCal.set(Calendar.MONTH, now.get(Calendar.MONTH));
            inactiveCal.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
            inactiveCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(partsFajr[0]));
            inactiveCal.set(Calendar.MINUTE, Integer.parseInt(partsFajr[1]));
            inactiveCal.set(Calendar.SECOND, partsFajr.length > 2 ? Integer.parseInt(partsFajr[2]) : 0);
            inactiveCal.set(Calendar.MILLISECOND, 0);

            if (!inactiveCal.after(now)) {
                inactiveCal.add(Calendar.DAY_OF_YEAR, 1);
            }

            // The two differences sum to inactiveCal minus now, the time left until Fajr; at 22:00
            // with Fajr 05:10 that is 26400000 + 3000000 ms after regrouping, giving 29400
            // seconds.
            long diffToStart = activeCal1.getTimeInMillis() - now.getTimeInMillis();
            long diffInactivePeriod = inactiveCal.getTimeInMillis() - activeCal1.getTimeInMillis();

            // Integer division drops the milliseconds, so a partial second counts down to the
            // lower whole second.
            long remainingSeconds = (diffInactivePeriod + diffToStart) / 1000;

            countdownSeconds = remainingSeconds;

            // Hours are taken within the current day
            int days = (int) (remainingSeconds / 86400);
            // Whole days are removed from the hour count, so the display wraps within 24 hours:
            // 29400 s gives days 0, hours 8, minutes 10, seconds 0.
            long hours = (remainingSeconds / 3600) - days * 24L;
            long minutes = (remainingSeconds / 60) % 60;
            long seconds = remainingSeconds % 60;

            // The padded string is parsed and reformatted with the same pattern and zone, which
            // yields the same "08:10:00" form for counterText and remainingText.
            String moutabaki2 = String.format(formatLocale, "%02d:%02d:%02d", hours, minutes, seconds);
            counterText = simpleDateFormat.format(simpleDateFormat.parse(moutabaki2));
            remainingText = counterText;
            // Turns red only in the final half hour, for example at 00:25:00 left, but not at
            // 01:10:00.
            redCounter = hours == 0 && minutes <= 29;
            counterLabel = langCtx.getString(R.string.moutabaki_fajr_tomorrow);

            Log.d("getCounterPlusUtil",
                    "Moutabaki=" + counterText +
                            " | redCounter=" + redCounter +
                            " | elapsed=" + remainingSeconds +
                            " | H=" + hours + " M=" + minutes + " S=" + seconds);

        } catch (Exception e) {
            Log.e("getCounterPlusUtil", "Error: " + e.getMessage(), e);
        }
    }

    /**
     * Fills the countdown fields for the period before the next entry of the day. activeName1 is
     * the next entry and activeName2 the previous one, both as "H:mm[:ss]", and indexUtil is the
     * count of earlier entries. It derives the time left, the time elapsed since the previous
     * entry, the red flags, the short remaining text, the after-athan text and a label chosen from
     * indexUtil and the Friday settings. Any exception, including a "null" previous time, is
     * logged and the fields keep the values they had when it was thrown.
     */
    public static void updatePrayerCounter(Context context, String activeName1, String activeName2, int indexUtil) {
        try {
            // Use the passed context with the correct locale
            Context langContext = LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context));
            Locale conLocale = AppUtils.getLocale(langContext);
            // Only the language of the wrapped context decides on which side of the after-athan
            // text the plus sign goes.
            boolean isArabic = "ar".equals(conLocale.getLanguage());

            Calendar now = Calendar.getInstance(timeZone, formatLocale);
            // The duration formats share the shared timeZone so that a duration parsed as a time
            // of day formats back to the same digits.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", formatLocale);
            SimpleDateFormat shortFormat1 = new SimpleDateFormat("H:mm:ss", formatLocale);
            SimpleDateFormat shortFormat2 = new SimpleDateFormat("mm:ss", formatLocale);
            SimpleDateFormat shortFormat3 = new SimpleDateFormat("m:ss", formatLocale);
            SimpleDateFormat shortFormat4 = new SimpleDateFormat("ss", formatLocale);
            List<DateFormat> durationFormats = Arrays.asList(
                    timeFormat, shortFormat1, shortFormat2, shortFormat3, shortFormat4
            );
            for (DateFormat fmt : durationFormats) {
                fmt.setTimeZone(timeZone);
            }

            // Friday is taken from the current date in the shared timeZone and feeds only the
            // group2 red-plus test; the labels use MainActivity.isFriday instead.
            boolean currentDay = now.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
            Calendar ACTIVETIME1 = Calendar.getInstance(timeZone, formatLocale);

            String[] parts1 = activeName1.split(":");
            int hour1 = Integer.parseInt(parts1[0]);
            int minute1 = Integer.parseInt(parts1[1]);
            int second1 = parts1.length > 2 ? Integer.parseInt(parts1[2]) : 0;

            String[] parts2 = activeName2.split(":");
            int hour2 = Integer.parseInt(parts2[0]);
            int minute2 = Integer.parseInt(parts2[1]);
            int second2 = parts2.length > 2 ? Integer.parseInt(parts2[2]) : 0;

            // The next entry on today's date; when it is already earlier than now it is moved to
            // tomorrow, so diff1 is never negative.
            Calendar TTTTIME1 = Calendar.getInstance(timeZone, formatLocale);
            TTTTIME1.set(Calendar.YEAR, ACTIVETIME1.get(Calendar.YEAR));
            TTTTIME1.set(Calendar.MONTH, ACTIVETIME1.get(Calendar.MONTH));
            TTTTIME1.set(Calendar.DAY_OF_MONTH, ACTIVETIME1.get(Calendar.DAY_OF_MONTH));
            TTTTIME1.set(Calendar.HOUR_OF_DAY, hour1);
            TTTTIME1.set(Calendar.MINUTE, minute1);
            TTTTIME1.set(Calendar.SECOND, second1);
            TTTTIME1.set(Calendar.MILLISECOND, 0);

            if (TTTTIME1.before(ACTIVETIME1)) {
                TTTTIME1.add(Calendar.DAY_OF_YEAR, 1);
            }

            // The previous entry on today's date, with no day adjustment, so diff2 is the number
            // of seconds elapsed since it.
            Calendar TTTTIME2 = Calendar.getInstance(timeZone, formatLocale);
            TTTTIME2.set(Calendar.YEAR, ACTIVETIME1.get(Calendar.YEAR));
            TTTTIME2.set(Calendar.MONTH, ACTIVETIME1.get(Calendar.MONTH));
            TTTTIME2.set(Calendar.DAY_OF_MONTH, ACTIVETIME1.get(Calendar.DAY_OF_MONTH));
            TTTTIME2.set(Calendar.HOUR_OF_DAY, hour2);
            TTTTIME2.set(Calendar.MINUTE, minute2);
            TTTTIME2.set(Calendar.SECOND, second2);
            TTTTIME2.set(Calendar.MILLISECOND, 0);

            // For example, at 12:40:00 with next entry 13:05 and previous 12:30, diff1 is 1500 and
            // diff2 is 600.
            long diff1 = (TTTTIME1.getTimeInMillis() - ACTIVETIME1.getTimeInMillis()) / 1000;
            long diff2 = (ACTIVETIME1.getTimeInMillis() - TTTTIME2.getTimeInMillis()) / 1000;
            ACTIVETIME1.getTime();

            // Splits into whole hours, minutes in the hour and seconds in the minute: 1500 s gives
            // 0, 25, 0.
            long hours1 = diff1 / 3600;
            long minutes1 = (diff1 / 60) % 60;
            long seconds1 = diff1 % 60;

            long hours2 = diff2 / 3600;
            long minutes2 = (diff2 / 60) % 60;
            long seconds2 = diff2 % 60;

            // redCounterPlus is reset on every call, so it holds only while the condition below is
            // true.
            redCounter = (hours1 == 0 && minutes1 <= 29);
            redCounterPlus = false;

            // group1 indices turn red-plus within 30 minutes after the previous entry on any day;
            // group2 indices only on Friday when joumou3aEnabled is false.
            List<Integer> group1 = Arrays.asList(3, 4, 6, 8, 10);
            List<Integer> group2 = Arrays.asList(5, 7, 9);

            // 1800 seconds is the 30-minute window; with diff2 at 600 and indexUtil 4 the flag is
            // set.
            if ((group1.contains(indexUtil) && diff2 <= 1800) || (group2.contains(indexUtil) && currentDay && !MainActivity.joumou3aEnabled && diff2 <= 1800)) {
                redCounterPlus = true;
            }

            // Unpadded values such as "0:25:0" are parsed leniently as a time of day and
            // reformatted as "00:25:00", so the fields can be compared as two-digit strings below.
            String formattedDuration1 = String.format(formatLocale, "%d:%d:%d", hours1, minutes1, seconds1);
            Date asrIqamaEnd = timeFormat.parse(formattedDuration1);
            if (asrIqamaEnd == null) return;
            formattedDuration1 = timeFormat.format(asrIqamaEnd);
            String[] timeParts = formattedDuration1.split(":");
            String hrString = timeParts[0];
            String milString = timeParts[1];

            // Picks the shortest form that keeps the leading non-zero unit: 1:05:09 shows as
            // "1:05:09", 0:25:00 as "25:00" and 0:00:42 as "42".
            if (!"00".equals(hrString)) {
                remainingText = shortFormat1.format(asrIqamaEnd);
            } else if (!"00".equals(milString)) {
                remainingText = shortFormat2.format(asrIqamaEnd);
            } else {
                remainingText = shortFormat4.format(asrIqamaEnd);
            }

            // afterAthanText is only rewritten while red-plus is on and less than an hour has
            // passed; otherwise it keeps its last value.
            if (redCounterPlus) {
                String formattedDuration2 = String.format(formatLocale, "%d:%d:%d", hours2, minutes2, seconds2);
                Date afterAthanDate = timeFormat.parse(formattedDuration2);

                if (afterAthanDate != null) {
                    formattedDuration2 = timeFormat.format(afterAthanDate);
                    String[] timeParts2 = formattedDuration2.split(":");
                    String hrString2 = timeParts2[0];
                    String milString2 = timeParts2[1];

                    if ("00".equals(hrString2)) {
                        // Uses Locale.US so the digits stay ASCII; 600 s elapsed becomes "10:00",
                        // shown as "+ 10:00" or, in Arabic, "10:00 +".
                        String raw = String.format(Locale.US, "%02d:%02d", minutes2, seconds2);
                        afterAthanText = isArabic ? (raw + " +") : ("+ " + raw);
                    }
                }
            }

            Log.d("PrayerTimesUtils", String.format("Remaining → %d:%d:%d | AfterAthan → %d:%d:%d",
                    hours1, minutes1, seconds1, hours2, minutes2, seconds2));
            Log.d("PrayerTimesUtils", "redCounterUtil=" + redCounter + ", redCounterPlusUtil=" + redCounterPlus);

            // Update label based on index
            if (indexUtil == 1) {
                counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_fajr);
            } else if (indexUtil == 2) {
                counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
            } else if (indexUtil == 3) {
                // While red-plus is on the label names the prayer that just passed; otherwise it
                // names what comes next.
                if (redCounterPlus) {
                    counterLabel = (String) langContext.getResources().getText(R.string.fajer_title);
                } else {
                    counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_chourouk);
                }
            } else if (indexUtil == 4) {
                if (redCounterPlus) {
                    counterLabel = (String) langContext.getResources().getText(R.string.chourouk);
                } else if (MainActivity.isFriday && !MainActivity.joumou3aEnabled) {
                    counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_joumou3a);
                } else {
                    counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_dhohr);
                }
            } else if (indexUtil == 5) {
                // For index 5 the red-plus branch is reached only on Friday with joumou3aEnabled
                // false, because index 5 is in group2.
                if (redCounterPlus) {
                    if (MainActivity.isFriday && !MainActivity.joumou3aEnabled) {
                        counterLabel = (String) langContext.getResources().getText(R.string.jumu3a_title);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.dhohr_title);
                    }
                } else {
                    if (MainActivity.isFriday && !MainActivity.joumou3aEnabled) {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_aser);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    }
                }
            } else if (indexUtil == 6) {
                if (redCounterPlus) {
                    if (MainActivity.joumou3aEnabled || !MainActivity.isFriday) {
                        counterLabel = (String) langContext.getResources().getText(R.string.dhohr_title);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    }
                } else {
                    if (MainActivity.joumou3aEnabled || !MainActivity.isFriday) {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_aser);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    }
                }
            } else if (indexUtil == 7) {
                if (redCounterPlus) {
                    if (MainActivity.isFriday && !MainActivity.joumou3aEnabled) {
                        counterLabel = (String) langContext.getResources().getText(R.string.aser_title);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.magreb_title);
                    }
                } else {
                    if (!MainActivity.joumou3aEnabled && MainActivity.isFriday) {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_magreb);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    }
                }
            } else if (indexUtil == 8) {
                if (redCounterPlus) {
                    if (MainActivity.isFriday && !MainActivity.joumou3aEnabled) {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.aser_title);
                    }
                } else {
                    if (MainActivity.joumou3aEnabled || !MainActivity.isFriday) {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_magreb);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    }
                }
            } else if (indexUtil == 9) {
                // With red-plus on and the Friday condition false, no label is assigned here and
                // counterLabel keeps its previous value.
                if (redCounterPlus) {
                    if (MainActivity.isFriday && !MainActivity.joumou3aEnabled) {
                        counterLabel = (String) langContext.getResources().getText(R.string.magreb_title);
                    }
                } else {
                    if (!MainActivity.joumou3aEnabled && MainActivity.isFriday) {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_isha);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    }
                }
            } else if (indexUtil == 10) {
                if (redCounterPlus) {
                    if (MainActivity.isFriday && !MainActivity.joumou3aEnabled) {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.magreb_title);
                    }
                } else {
                    if (!MainActivity.joumou3aEnabled && MainActivity.isFriday) {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
                    } else {
                        counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_isha);
                    }
                }
            } else if (indexUtil == 11) {
                // Index 11 only occurs when the set has at least twelve entries, which depends on
                // the enabled options.
                counterLabel = (String) langContext.getResources().getText(R.string.moutabaki_ikama);
            }
            Log.d("txtMoutabakiiUtil", "txtMoutabakiiUtil" + counterLabel);

        } catch (Exception e) {
            Log.e("getCounterUtil", "Error in prayer counter: " + e.getMessage(), e);
        }
    }

    /**
     * Formats today's date in the Umm al-Qura variant of the Hijri calendar, shifted by a user-set
     * number of days, and stores it in hijriDate. Any failure, such as a non-numeric adjustment,
     * is logged and hijriDate keeps its previous value.
     */
    public static void updateHijriDate(Context context) {
        try {
            // The context returned by attachLocale is not kept; the language is read from the
            // passed context on the next line.
            AppUtils.attachLocale(context);
            Locale currentLocale = AppUtils.getLocale(context);
            // For Arabic the country code chooses between two regional Arabic locales, which
            // affects the month names the formatter prints; other languages keep the context
            // locale.
            if ("ar".equals(currentLocale.getLanguage())) {
                HashSet<String> SOURCE_COUNTRIES = new HashSet<>(Arrays.asList("SA", "AE", "OM", "QA", "KW", "BH", "IQ", "YE", "EG")); // الدول التي نعتمدها
                // The country code is upper-cased before the lookup, and a null code leads to the
                // ar-TN variant.
                if (selectedCountryCode != null && SOURCE_COUNTRIES.contains(selectedCountryCode.toUpperCase())) {
                    currentLocale = new Locale("ar", "SA");
                } else {
                    currentLocale = new Locale("ar", "TN");
                }
            }

            // 1) تجهيز الفورمَات القالبي (اليوم + اسم الشهر الطويل + سنة)
            ChronoFormatter<HijriCalendar> hijriFormatter = ChronoFormatter.setUp(HijriCalendar.family(), currentLocale)
                    .addPattern("dd LLLL yyyy", PatternType.CLDR)
                    .build()
                    .withCalendarVariant("islamic-umalqura"); // تقويم أم القرى

            // 2) جلب التاريخ الميلادي بدقة (PlainDate) وتحويله إلى هجري مباشرة
            Calendar cal = Calendar.getInstance(timeZone, locale);
            // Takes the Gregorian date from a Calendar in the shared timeZone, adding 1 because
            // Calendar months start at 0 while PlainDate months start at 1.
            PlainDate gDate = PlainDate.of(
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH));
            HijriCalendar hDate = gDate.transform(HijriCalendar.class, "islamic-umalqura");

            // 3) قراءة إعداد تعديل الهجري من SharedPreferences
            String prefHijri = "0";
            // Subscribers and other users keep their adjustment in separate preference files and
            // keys, so switching subscription status changes which offset applies.
            SharedPreferences hDateSP = context.getSharedPreferences(MainActivity.isSubscribed ? "MyPrefsHijri" : "MyPrefsHijriUser", Context.MODE_PRIVATE);
            String key = MainActivity.isSubscribed ? "hijri" : "hijriUser";
            prefHijri = hDateSP.getString(key, "0");
            int hijriAdjust = Integer.parseInt(prefHijri);
            // Adds whole days to the Hijri date, so an adjustment of "-1" shows the previous Hijri
            // day and "0" leaves it unchanged.
            hDate = hDate.plus(CalendarDays.of(hijriAdjust));

            // 4) تنسيق التاريخ النهائي
            hijriDate = hijriFormatter.format(hDate);
            String hijriYear = String.valueOf(hDate.getYear());

            Log.d("PrayerTimesUtils", "Hijri locale = " + locale.toLanguageTag());
            Log.d("PrayerTimesUtils", "Hijri date = " + hijriDate);

        } catch (Exception e) {
            Log.e("PrayerTimesUtils", "Hijri date error", e);
        }
    }

    /**
     * Rebuilds prayerTimes, athanAlarms and ikamaAlarms from today's table strings plus the user's
     * offsets and fixed times, then updates the counter for the next entry, or the countdown to
     * tomorrow when none is left. Indices 0 to 5 of todayPrayerStrings are read as Fajr, Dhuhr,
     * Asr, Maghrib, Isha and Sunrise.
     */
    public static void updateNearestPrayerFromCsv(Context context) {
        // Without table strings, the computed today* strings are used instead, which needs
        // loadTodayPrayerTimes to have run.
        if (todayPrayerStrings == null || todayPrayerStrings.isEmpty()) {
            Log.w("PrayerTimesUtils", "getNearestPrayerCsvUtil: List is null/empty. Switching to App Calculation fallback.");

            updateNearestPrayerFromCalculation(context);
            return;
        }

        Context contextAttachLocale = AppUtils.attachLocale(context);

        // Date and weekday come from the shared timeZone; isFriday is written back to
        // MainActivity, where the blocks below and the label logic read it.
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        Date date = calendar.getTime();
        MainActivity.isFriday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;

        // The existing sets are emptied in place, so any holder of a reference to them sees the
        // new content.
        if (prayerTimes == null) {
            prayerTimes = new TreeSet<LocalTime>();
        } else {
            prayerTimes.clear();
        }

        if (athanAlarms == null) {
            athanAlarms = new TreeSet<PrayerAlarm>();
        } else {
            athanAlarms.clear();
        }

        if (ikamaAlarms == null) {
            ikamaAlarms = new TreeSet<PrayerAlarm>();
        } else {
            ikamaAlarms.clear();
        }

        ///// CALL PREFERNCES FOR AFTER ATHAN FROM SHAREDPREFERENCE
        String valueSobh = contextAttachLocale.getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE).getString("sobh", "30");
        // A per-prayer adjustment of "0" means the table time is used as is; any other value is
        // added in minutes to the athan.
        String prayerSobhMinutes = contextAttachLocale.getSharedPreferences("MyPrefsSobhPrayer", Context.MODE_PRIVATE).getString("sobhPrayer", "0");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A fixed Fajr ikama time, read as "HH:mm" and used only when sobhKeyEnabled is set.
        MainActivity.sobhTime = sharedPreferences.getString("sobih_key", "06:00");
        // Fajr
        prayerTimes.add(LocalTime.parse("00:00:00"));
        if (!"0".equals(prayerSobhMinutes)) {
            // For example, a table Fajr "05:10" with an adjustment of "3" puts both the entry and
            // the athan alarm at 05:13.
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(0)).plusMinutes(Long.parseLong(prayerSobhMinutes)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(0)).plusMinutes(Long.parseLong(prayerSobhMinutes)), "fajer_name", contextAttachLocale.getString(R.string.athan_fajr)));
        } else {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(0)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(0)), "fajer_name", contextAttachLocale.getString(R.string.athan_fajr)));
        }

        // Chourouk
        if (Objects.equals(country, contextAttachLocale.getString(R.string.tunisia)) && MainActivity.calPrefCsvAffRel) {
            prayerTimes.add(LocalTime.parse(todaySunrise));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todaySunrise), "chourouk", contextAttachLocale.getString(R.string.chourouk)));
        } else {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(5)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(5)), "chourouk", contextAttachLocale.getString(R.string.chourouk)));
        }

        if (MainActivity.sobhKeyEnabled) {
            prayerTimes.add(LocalTime.parse(MainActivity.sobhTime));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.sobhTime), "ikamaFajr", contextAttachLocale.getString(R.string.ikamaFajr)));
        } else {
            // The Fajr ikama follows the table Fajr by the stored minutes, "30" by default, so
            // 05:10 gives 05:40; it ignores the Fajr adjustment above.
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(0)).plusMinutes(Long.parseLong(valueSobh)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(0)).plusMinutes(Long.parseLong(valueSobh)), "ikamaFajr", contextAttachLocale.getString(R.string.ikamaFajr)));
        }

        // Dhohr
        MainActivity.dhohrAthanTime = contextAttachLocale.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).getString("dhorAthan_key", "14:00");
        // valueDhohr is the delay from the Dhuhr athan to its ikama, "15" by default;
        // prayerDhohrMinutes adjusts the athan itself.
        String valueDhohr = contextAttachLocale.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).getString("dhohr", "15");
        String prayerDhohrMinutes = contextAttachLocale.getSharedPreferences("MyPrefsDhohrPrayer", Context.MODE_PRIVATE).getString("dhohrPrayer", "0");
        // dhohrTime is a fixed ikama time used when syncDhohrOption is set; dhohr_Asr_key is how
        // many minutes before Asr the ikama falls when asrIkamaEnabled is set.
        MainActivity.dhohrTime = sharedPreferences.getString("dhohr_key", "13:00");
        int valueDelayIKAMATimeDhohr_BEFORE_ASR = sharedPreferences.getInt("dhohr_Asr_key", 20);

        // The Dhuhr blocks are chosen by Friday, joumou3aEnabled, syncDhohrOption and
        // asrIkamaEnabled; the non-short-circuit & evaluates every operand, which gives the same
        // results here because all are plain booleans.
        if (!MainActivity.isFriday & !MainActivity.syncDhohrOption & !MainActivity.asrIkamaEnabled) {
            // With dhohrAthanEnabled the athan uses the fixed dhohrAthanTime instead of the table;
            // for example 14:00 with the default delay gives an ikama at 14:15.
            if (MainActivity.dhohrAthanEnabled) {
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrAthanTime));
                athanAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrAthanTime), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrAthanTime).plusMinutes(Long.parseLong(valueDhohr)));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrAthanTime).plusMinutes(Long.parseLong(valueDhohr)), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            } else {
                if (!"0".equals(prayerDhohrMinutes)) {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                } else {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                }
                prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(valueDhohr)));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(valueDhohr)), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            }
        }
        // In the sync variant the ikama is the fixed dhohrTime while the athan still comes from
        // the table or dhohrAthanTime.
        if (!MainActivity.isFriday & MainActivity.syncDhohrOption & !MainActivity.asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrAthanTime));
                athanAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrAthanTime), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrTime));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrTime), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            } else {
                if (!"0".equals(prayerDhohrMinutes)) {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                } else {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                }
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrTime));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrTime), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            }
        }
        // In the Asr-relative variant the ikama is Asr minus the stored minutes: Asr 15:40 with
        // the default 20 gives 15:20.
        if (!MainActivity.isFriday & !MainActivity.syncDhohrOption & MainActivity.asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrAthanTime));
                athanAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrAthanTime), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            } else {
                if (!"0".equals(prayerDhohrMinutes)) {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                } else {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                }
                prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            }
            // The same Asr-relative time is kept in MainActivity.asrIkamaTime for other screens to
            // show.
            MainActivity.asrIkamaTime = LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR).toString();
        }
        // The Friday blocks repeat the weekday ones but require joumou3aEnabled; with it false,
        // the Jumu'a entry added below takes Dhuhr's place.
        if (MainActivity.isFriday & MainActivity.joumou3aEnabled & !MainActivity.syncDhohrOption & !MainActivity.asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrAthanTime));
                athanAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrAthanTime), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrAthanTime).plusMinutes(Long.parseLong(valueDhohr)));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrAthanTime).plusMinutes(Long.parseLong(valueDhohr)), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            } else {
                if (!"0".equals(prayerDhohrMinutes)) {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                } else {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                }
                prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(valueDhohr)));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(valueDhohr)), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            }
        }
        if (MainActivity.isFriday & MainActivity.joumou3aEnabled & MainActivity.syncDhohrOption & !MainActivity.asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrAthanTime));
                athanAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrAthanTime), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrTime));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrTime), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            } else {
                if (!"0".equals(prayerDhohrMinutes)) {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                } else {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                }
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrTime));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrTime), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            }
        }
        if (MainActivity.isFriday & MainActivity.joumou3aEnabled & !MainActivity.syncDhohrOption & MainActivity.asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                prayerTimes.add(LocalTime.parse(MainActivity.dhohrAthanTime));
                athanAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrAthanTime), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            } else {
                if (!"0".equals(prayerDhohrMinutes)) {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)).plusMinutes(Long.parseLong(prayerDhohrMinutes)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                } else {
                    prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(1)));
                    athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(1)), "dhohr_name", contextAttachLocale.getString(R.string.athan_dhor)));
                }
                prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR), "ikamaDhor", contextAttachLocale.getString(R.string.ikamaDhor)));
            }
            MainActivity.asrIkamaTime = LocalTime.parse(todayPrayerStrings.get(2)).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR).toString();
        }

        // The Jumu'a time and its ikama delay are read on every run so MainActivity holds current
        // values even on other days.
        MainActivity.joumou3aTime = contextAttachLocale.getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE).getString("joumou3a", "13:00");
        String joumou3aPreference = contextAttachLocale.getSharedPreferences("MyPrefsJoumou3aIKAMA", Context.MODE_PRIVATE).getString("joumou3aIKAMA", "30");
        if (MainActivity.isFriday) {
            if (!MainActivity.joumou3aEnabled) {
                // Only the Jumu'a athan is added to the sets; its ikama is computed solely for the
                // log line.
                prayerTimes.add(LocalTime.parse(MainActivity.joumou3aTime));
                athanAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.joumou3aTime), "Joumou3a_Name", contextAttachLocale.getString(R.string.athan_jumuaa)));
                Log.d("HGD", "ikama joumou3aa =  " + LocalTime.parse(MainActivity.joumou3aTime).plusMinutes(Long.parseLong(joumou3aPreference)));
            }
        }

        // Asr
        SharedPreferences sharedPreferences1 = contextAttachLocale.getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE);
        // getNumber1 is the Asr ikama delay, "10" by default; prayerAsr adjusts the Asr athan
        // itself.
        String getNumber1 = sharedPreferences1.getString("asr", "10");
        String prayerAsr = contextAttachLocale.getSharedPreferences("MyPrefsAsrPrayer", Context.MODE_PRIVATE).getString("asrPrayer", "0");

        // Without a saved value, the fixed Asr ikama defaults to the next full hour after the
        // table Asr, for example 15:40 gives "16:00".
        MainActivity.asrTime = sharedPreferences.getString("asr_key", String.valueOf(LocalTime.parse(todayPrayerStrings.get(2)).plusHours(1).withMinute(0)));
        Log.d("HGD", "preferenceAsrValue is  " + MainActivity.asrTime);
        if (!"0".equals(prayerAsr)) {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(2)).plusMinutes(Long.parseLong(prayerAsr)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(2)).plusMinutes(Long.parseLong(prayerAsr)), "aser_name", contextAttachLocale.getString(R.string.athan_asr)));
        } else {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(2)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(2)), "aser_name", contextAttachLocale.getString(R.string.athan_asr)));
        }
        // Three ways to place the Asr ikama, in priority order: the fixed asrTime, the table Asr
        // plus asrOffset divided by 60, then the table Asr plus the stored delay.
        if (MainActivity.asrKeyEnabled) {
            prayerTimes.add(LocalTime.parse(MainActivity.asrTime));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.asrTime), "ikamaAsr", contextAttachLocale.getString(R.string.ikamaAsr)));
        } else {
            if (MainActivity.asrOffsetEnabled) {
                // The division by 60L keeps whole minutes only, so an asrOffset of 900 adds 15
                // minutes and 930 also adds 15.
                prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(2)).plusMinutes(MainActivity.asrOffset / 60L));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(2)).plusMinutes(MainActivity.asrOffset / 60L), "ikamaAsr", contextAttachLocale.getString(R.string.ikamaAsr)));
            } else {
                prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(2)).plusMinutes(Long.parseLong(getNumber1)));
                ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(2)).plusMinutes(Long.parseLong(getNumber1)), "ikamaAsr", contextAttachLocale.getString(R.string.ikamaAsr)));
            }
        }

        // Maghreb
        SharedPreferences sharedPreferences2 = contextAttachLocale.getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE);
        // getNumber2 is the Maghrib ikama delay, "10" by default, and prayerMaghreb adjusts the
        // athan as for the other prayers.
        String getNumber2 = sharedPreferences2.getString("maghreb", "10");
        String prayerMaghreb = contextAttachLocale.getSharedPreferences("MyPrefsMaghrebPrayer", Context.MODE_PRIVATE).getString("maghrebPrayer", "0");

        // As for Asr, the default fixed Maghrib time is the next full hour after the table
        // Maghrib.
        MainActivity.maghrebTime = sharedPreferences.getString("maghreb_key", String.valueOf(LocalTime.parse(todayPrayerStrings.get(3)).plusHours(1).withMinute(0)));
        Log.d("HGD", "preferenceMaghrebValue is  " + MainActivity.maghrebTime);
        if (!"0".equals(prayerMaghreb)) {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(3)).plusMinutes(Long.parseLong(prayerMaghreb)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(3)).plusMinutes(Long.parseLong(prayerMaghreb)), "magreb_name", contextAttachLocale.getString(R.string.athan_maghreb)));
        } else {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(3)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(3)), "magreb_name", contextAttachLocale.getString(R.string.athan_maghreb)));
        }
        // A fixed maghrebTime replaces the delay-based ikama when maghrebKeyEnabled is set.
        if (MainActivity.maghrebKeyEnabled) {
            prayerTimes.add(LocalTime.parse(MainActivity.maghrebTime));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.maghrebTime), "ikamaMaghreb", contextAttachLocale.getString(R.string.ikamaMaghreb)));
        } else {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(3)).plusMinutes(Long.parseLong(getNumber2)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(3)).plusMinutes(Long.parseLong(getNumber2)), "ikamaMaghreb", contextAttachLocale.getString(R.string.ikamaMaghreb)));
        }

        // Isaha
        SharedPreferences sharedPreferences3 = contextAttachLocale.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE);
        // getNumber3 is the Isha ikama delay, "15" by default; maghrebIshaDelay, "60" by default,
        // places Isha relative to Maghrib.
        String getNumber3 = sharedPreferences3.getString("isha", "15");
        String prayerIsaha = contextAttachLocale.getSharedPreferences("MyPrefsIshaPrayer", Context.MODE_PRIVATE).getString("ishaPrayer", "0");

        MainActivity.maghrebIshaDelay = contextAttachLocale.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).getString("maghreb_Isha_key", "60");
        Log.d("HGD", "maghreb_Isha_key is  " + MainActivity.maghrebIshaDelay);
        // With ishaUseMaghrebOffset set, Isha is Maghrib plus maghrebIshaDelay and the table Isha
        // is ignored; Maghrib 18:30 gives 19:30.
        if (MainActivity.ishaUseMaghrebOffset) {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(3)).plusMinutes(Long.parseLong(MainActivity.maghrebIshaDelay)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(3)).plusMinutes(Long.parseLong(MainActivity.maghrebIshaDelay)), "isha_name", contextAttachLocale.getString(R.string.athan_icha)));
        } else if (!"0".equals(prayerIsaha)) {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(4)).plusMinutes(Long.parseLong(prayerIsaha)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(4)).plusMinutes(Long.parseLong(prayerIsaha)), "isha_name", contextAttachLocale.getString(R.string.athan_icha)));
        } else {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(4)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(4)), "isha_name", contextAttachLocale.getString(R.string.athan_icha)));
        }
        // The default fixed Isha ikama is the next full hour after the table Isha, whatever offset
        // option is active.
        MainActivity.ishaTime = sharedPreferences.getString("isha_key", String.valueOf(LocalTime.parse(todayPrayerStrings.get(4)).plusHours(1).withMinute(0)));
        Log.d("HGD", "preferenceIshaValue is  " + MainActivity.ishaTime);
        if (MainActivity.ishaKeyEnabled) {
            prayerTimes.add(LocalTime.parse(MainActivity.ishaTime));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.ishaTime), "ikamaIcha", contextAttachLocale.getString(R.string.ikamaIcha)));
        } else if (MainActivity.ishaUseMaghrebOffset) {
            // In the Maghrib-relative case the ikama adds the Isha delay on top of the derived
            // Isha time: 18:30 + 60 + 15 gives 19:45.
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(3)).plusMinutes(Long.parseLong(MainActivity.maghrebIshaDelay)).plusMinutes(Long.parseLong(getNumber3)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(3)).plusMinutes(Long.parseLong(MainActivity.maghrebIshaDelay)).plusMinutes(Long.parseLong(getNumber3)), "ikamaIcha", contextAttachLocale.getString(R.string.ikamaIcha)));
        } else {
            prayerTimes.add(LocalTime.parse(todayPrayerStrings.get(4)).plusMinutes(Long.parseLong(getNumber3)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayPrayerStrings.get(4)).plusMinutes(Long.parseLong(getNumber3)), "ikamaIcha", contextAttachLocale.getString(R.string.ikamaIcha)));
        }

        // The current time is taken in the shared timeZone so that it is compared on the same
        // clock as the table times.
        LocalTime nowLocalTime = LocalTime.now(ZoneId.of(timeZone.getID()));
        // ceiling returns the entry at or after now, so an entry equal to the current minute still
        // counts as next; it returns null only after the last entry of the day.
        nextPrayer = prayerTimes.ceiling(nowLocalTime);
        firstPrayer = prayerTimes.first();
        lastPrayer = prayerTimes.last();
        // LocalTime.toString omits zero seconds, so appending ":00" turns "13:05" into "13:05:00"
        // for the counter parser.
        if (nextPrayer != null) {
            // حساب الوقت السابق (الصلاة قبل ceilingUtil)
            previousPrayer = prayerTimes.lower(nextPrayer);

            // headSet excludes nextPrayer, so the index is the number of entries before it; with
            // 00:00 and a Fajr athan before it, the index is 2.
            prayerIndex = prayerTimes.headSet(nextPrayer).size();
            Context transContext = AppUtils.attachLocale(context);
            // The counter receives the previous entry as well, so it can measure the time elapsed
            // since it for the red-plus state.
            updatePrayerCounter(transContext, nextPrayer + ":00", previousPrayer + ":00", prayerIndex);
            Log.d("HGD", "Next Prayer is at : " + nextPrayer + " indexUtil = " + prayerIndex);
            Log.d("HGD", "ceilingUtil is : " + nextPrayer + ":00");
            Log.d("HGD", "firstUtil Time is : " + firstPrayer + ":00");
            Log.d("HGD", "last Time is : " + lastPrayer + ":00");
            Log.d("HGD", "Lower Time is : " + previousPrayer + ":00");

        } else {
            // No more prayers today
            prayerIndex = prayerTimes.headSet(firstPrayer).size();

            Context transContext = AppUtils.attachLocale(context);
            // firstPrayer is the 00:00 entry, which updatePrayerCountdown only checks for format;
            // the countdown itself aims at tomorrow's Fajr.
            updatePrayerCountdown(transContext, firstPrayer + ":00", lastPrayer + ":00");
            Log.d("HGD", "getNearestPrayerCsvUtil -->There are no prayers at this time. Next one will go in: " + firstPrayer + " indexUtil = " + prayerIndex);
        }
    }

    /**
     * Builds the same three sets as updateNearestPrayerFromCsv from the calculated today* strings,
     * with fewer options: no per-prayer athan adjustments, no fixed Dhuhr athan, and no fixed Asr,
     * Maghrib or Isha ikama.
     */
    public static void updateNearestPrayerFromCalculation(Context context) {

        Context transContext = AppUtils.attachLocale(context);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        Date date = calendar.getTime();
        MainActivity.isFriday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        // New sets are assigned here, unlike the table version which clears them, so any reference
        // taken to the previous sets keeps the old entries.
        prayerTimes = new TreeSet<LocalTime>();
        athanAlarms = new TreeSet<PrayerAlarm>();
        ikamaAlarms = new TreeSet<PrayerAlarm>();

        ///// CALL PREFERNCES FOR AFTER ATHAN FROM SHAREDPREFERENCE
        String valueSobh = transContext.getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE).getString("sobh", "30");

        MainActivity.sobhTime = sharedPreferences.getString("sobih_key", "06:00");
        // Fajr
        prayerTimes.add(LocalTime.parse("00:00:00"));
        prayerTimes.add(LocalTime.parse(todayFajr));
        athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayFajr), "fajer_name", transContext.getString(R.string.athan_fajr)));
        // Sunrise always comes from the calculated schedule here.
        prayerTimes.add(LocalTime.parse(todaySunrise));
        athanAlarms.add(new PrayerAlarm(LocalTime.parse(todaySunrise), "chourouk", transContext.getString(R.string.chourouk)));

        if (MainActivity.sobhKeyEnabled) {
            prayerTimes.add(LocalTime.parse(MainActivity.sobhTime));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.sobhTime), "ikamaFajr", transContext.getString(R.string.ikamaFajr)));
        } else {
            // The default Fajr ikama delay is "30" minutes, so a calculated Fajr of 04:50 gives
            // 05:20.
            prayerTimes.add(LocalTime.parse(todayFajr).plusMinutes(Long.parseLong(valueSobh)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayFajr).plusMinutes(Long.parseLong(valueSobh)), "ikamaFajr", transContext.getString(R.string.ikamaFajr)));
        }

        // Dhohr
        String valueDhohr = transContext.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).getString("dhohr", "15");
        MainActivity.dhohrTime = sharedPreferences.getString("dhohr_key", "13:00");
        int valueDelayIKAMATimeDhohr_BEFORE_ASR = sharedPreferences.getInt("dhohr_Asr_key", 20);

        // The weekday Dhuhr athan is always the calculated time; only the ikama follows the chosen
        // option.
        if (!MainActivity.isFriday & !MainActivity.syncDhohrOption & !MainActivity.asrIkamaEnabled) {
            prayerTimes.add(LocalTime.parse(todayDhuhr));
            prayerTimes.add(LocalTime.parse(todayDhuhr).plusMinutes(Long.parseLong(valueDhohr)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr), "dhohr_name", transContext.getString(R.string.athan_dhor)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr).plusMinutes(Long.parseLong(valueDhohr)), "ikamaDhor", transContext.getString(R.string.ikamaDhor)));
        }
        // In the sync variant the ikama is the fixed dhohrTime, "13:00" unless saved.
        if (!MainActivity.isFriday & MainActivity.syncDhohrOption & !MainActivity.asrIkamaEnabled) {
            prayerTimes.add(LocalTime.parse(todayDhuhr));
            prayerTimes.add(LocalTime.parse(MainActivity.dhohrTime));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr), "dhohr_name", transContext.getString(R.string.athan_dhor)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrTime), "ikamaDhor", transContext.getString(R.string.ikamaDhor)));
        }
        // The Asr-relative ikama uses the calculated Asr, so 15:40 with the default 20 gives
        // 15:20; unlike the table version, asrIkamaTime is not written here.
        if (!MainActivity.isFriday & !MainActivity.syncDhohrOption & MainActivity.asrIkamaEnabled) {
            prayerTimes.add(LocalTime.parse(todayDhuhr));
            prayerTimes.add(LocalTime.parse(todayAsr).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr), "dhohr_name", transContext.getString(R.string.athan_dhor)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayAsr).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR), "ikamaDhor", transContext.getString(R.string.ikamaDhor)));
        }
        // The Friday blocks here require joumou3aEnabled true, as in the CSV version; with it
        // false, the Jumu'a entries added below take Dhuhr's place.
        if (MainActivity.isFriday & MainActivity.joumou3aEnabled & !MainActivity.syncDhohrOption & !MainActivity.asrIkamaEnabled) {
            prayerTimes.add(LocalTime.parse(todayDhuhr));
            prayerTimes.add(LocalTime.parse(todayDhuhr).plusMinutes(Long.parseLong(valueDhohr)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr), "dhohr_name", transContext.getString(R.string.athan_dhor)));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr), "dhohr_name", transContext.getString(R.string.athan_dhor)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr).plusMinutes(Long.parseLong(valueDhohr)), "ikamaDhor", transContext.getString(R.string.ikamaDhor)));
        }
        if (MainActivity.isFriday & MainActivity.joumou3aEnabled & MainActivity.syncDhohrOption & !MainActivity.asrIkamaEnabled) {
            prayerTimes.add(LocalTime.parse(todayDhuhr));
            prayerTimes.add(LocalTime.parse(MainActivity.dhohrTime));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr), "dhohr_name", transContext.getString(R.string.athan_dhor)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.dhohrTime), "ikamaDhor", transContext.getString(R.string.ikamaDhor)));
        }
        if (MainActivity.isFriday & MainActivity.joumou3aEnabled & !MainActivity.syncDhohrOption & MainActivity.asrIkamaEnabled) {
            prayerTimes.add(LocalTime.parse(todayDhuhr));
            prayerTimes.add(LocalTime.parse(todayAsr).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR));
            athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayDhuhr), "dhohr_name", transContext.getString(R.string.athan_dhor)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayAsr).minusMinutes(valueDelayIKAMATimeDhohr_BEFORE_ASR), "ikamaDhor", transContext.getString(R.string.ikamaDhor)));
        }

        // The Jumu'a athan time and ikama delay are read the same way as in the table version.
        MainActivity.joumou3aTime = transContext.getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE).getString("joumou3a", "13:00");
        String joumou3aPreference = transContext.getSharedPreferences("MyPrefsJoumou3aIKAMA", Context.MODE_PRIVATE).getString("joumou3aIKAMA", "30");
        if (MainActivity.isFriday) {
            if (!MainActivity.joumou3aEnabled) {
                prayerTimes.add(LocalTime.parse(MainActivity.joumou3aTime));
                // The Jumu'a ikama is joumou3aTime plus joumou3aPreference minutes, default "30",
                // so 13:00 gives 13:30. As in the CSV version, it is computed for the log alone.
                Log.d("HGD", "ikama joumou3aa =  " + LocalTime.parse(MainActivity.joumou3aTime).plusMinutes(Long.parseLong(joumou3aPreference)));
                athanAlarms.add(new PrayerAlarm(LocalTime.parse(MainActivity.joumou3aTime), "Joumou3a_Name", transContext.getString(R.string.athan_jumuaa)));
            }
        }

        // Asr
        String getNumber1 = transContext.getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE).getString("asr", "10");
        // The Asr athan is the calculated time with no adjustment; the ikama below follows
        // asrOffset or the stored delay.
        prayerTimes.add(LocalTime.parse(todayAsr));
        athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayAsr), "aser_name", transContext.getString(R.string.athan_asr)));
        // asrOffset divided by 60 drops any remainder, so 930 adds 15 minutes.
        if (MainActivity.asrOffsetEnabled) {
            prayerTimes.add(LocalTime.parse(todayAsr).plusMinutes(MainActivity.asrOffset / 60L));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayAsr).plusMinutes(MainActivity.asrOffset / 60L), "ikamaAsr", transContext.getString(R.string.ikamaAsr)));
        } else {
            prayerTimes.add(LocalTime.parse(todayAsr).plusMinutes(Long.parseLong(getNumber1)));
            ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayAsr).plusMinutes(Long.parseLong(getNumber1)), "ikamaAsr", transContext.getString(R.string.ikamaAsr)));
        }

        // Maghreb
        String getNumber2 = transContext.getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE).getString("maghreb", "10");
        // Maghrib athan and ikama: the calculated time and that time plus the stored delay, "10"
        // by default.
        prayerTimes.add(LocalTime.parse(todayMaghrib));
        athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayMaghrib), "magreb_name", transContext.getString(R.string.athan_maghreb)));
        prayerTimes.add(LocalTime.parse(todayMaghrib).plusMinutes(Long.parseLong(getNumber2)));
        ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayMaghrib).plusMinutes(Long.parseLong(getNumber2)), "ikamaMaghreb", transContext.getString(R.string.ikamaMaghreb)));

        // Isaha
        String getNumber3 = transContext.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).getString("isha", "15");
        // Isha athan and ikama: the calculated time and that time plus the stored delay, "15" by
        // default.
        prayerTimes.add(LocalTime.parse(todayIsha));
        athanAlarms.add(new PrayerAlarm(LocalTime.parse(todayIsha), "isha_name", transContext.getString(R.string.athan_icha)));
        prayerTimes.add(LocalTime.parse(todayIsha).plusMinutes(Long.parseLong(getNumber3)));
        ikamaAlarms.add(new PrayerAlarm(LocalTime.parse(todayIsha).plusMinutes(Long.parseLong(getNumber3)), "ikamaIcha", transContext.getString(R.string.ikamaIcha)));

        // The current time is read in the shared timeZone, matching the zone of the calculated
        // strings when the location's zone is the shared one.
        LocalTime finalNow = LocalTime.now(ZoneId.of(timeZone.getID()));

        // The same next, first and last selection as in the table version, with the same null
        // meaning that the day's entries are over.
        nextPrayer = prayerTimes.ceiling(finalNow);
        firstPrayer = prayerTimes.first();
        lastPrayer = prayerTimes.last();
        if (nextPrayer != null) {
            // حساب الوقت السابق (الصلاة قبل ceiling)
            previousPrayer = prayerTimes.lower(nextPrayer);

            prayerIndex = prayerTimes.headSet(nextPrayer).size();
            // The counter context is wrapped with the saved language so the labels it loads use
            // that language.
            updatePrayerCounter(LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context)), nextPrayer + ":00", previousPrayer + ":00", prayerIndex);
            Log.d("HGD", "Next Prayer is at : " + nextPrayer + " indexUtil = " + prayerIndex);
            Log.d("HGD", "ceilingUtil is : " + nextPrayer + ":00");
            Log.d("HGD", "firstUtil Time is : " + firstPrayer + ":00");
            Log.d("HGD", "last Time is : " + lastPrayer + ":00");
            Log.d("HGD", "Lower Time is : " + previousPrayer + ":00");

        } else {
            // No more prayers today
            prayerIndex = prayerTimes.headSet(firstPrayer).size();
            // The countdown path is taken after the last entry of the day; it needs tomorrowFajr
            // from loadTomorrowPrayerTimes when calPrefApp is set.
            updatePrayerCountdown(LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context)), firstPrayer + ":00", lastPrayer + ":00");
            Log.d("HGD", "No upcoming prayer now. Next will be at: " + firstPrayer + " indexUtil = " + prayerIndex);
        }
    }

    /**
     * Maps an alarm id to a PendingIntent request code; the athan or ikama intent for that id is
     * identified by this code together with its action.
     */
    public static int alarmRequestCode(String prayerId) {
        switch (prayerId) {
            // The fixed codes pair an athan with its ikama as N000 and N001 per prayer.
            case "fajer_name":
                return 1000;
            case "ikamaFajr":
                return 1001;
            case "chourouk":
                return 2000;
            case "dhohr_name":
                return 3000;
            case "ikamaDhor":
                return 3001;
            case "asr_name":
                return 4000;
            case "ikamaAsr":
                return 4001;
            case "maghrib_name":
                return 5000;
            case "ikamaMaghrib":
                return 5001;
            case "isha_name":
                return 6000;
            case "ikamaIsha":
                return 6001;
            default:
                // Any id not listed, such as "Joumou3a_Name", uses its string hash, which stays
                // the same from run to run, so its alarm can still be found again for
                // cancellation.
                return prayerId.hashCode();
        }
    }

    /**
     * Reads today's row from the selected region's prayer table and stores its times in
     * todayPrayerStrings. A downloaded copy in the app's external folder is preferred; otherwise
     * the bundled asset chosen by country is opened. monthFull is the day-month key such as
     * "1-FEVRIER", and a row matches when any of its cells equals it.
     */
    public static void loadTodayCsvPrayers(Context context, String monthFull) throws IOException {
        // Resource strings are read through a context wrapped in the saved language, so the
        // country comparisons below match the display name stored in country.
        Context contextAttachLocale = LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context));
        InputStream inputStream;
        InputStreamReader inputStreamReader = null;
        boolean isOfficial = false;

        // A delegation listed in this resource array has its own table, so for Tunisia its table
        // is opened rather than the governorate one.
        for (String delmower : contextAttachLocale.getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية)) {
            if (delmower.contentEquals(delegation)) {
                isOfficial = true;
                break;
            }
        }

        // p can return null when external storage is unavailable; the path is then built from the
        // text "null".
        File dir = p(contextAttachLocale);
        File csvFile = null;

        // The downloaded file name depends on the country: the governorate name for Oman, Saudi
        // Arabia and Egypt, the country name for Qatar, and the delegation name for all others.
        if (Objects.equals(country, contextAttachLocale.getString(R.string.oman)) || Objects.equals(country, contextAttachLocale.getString(R.string.saudi_arabia)) || Objects.equals(country, contextAttachLocale.getString(R.string.egypt))) {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/affaireRel/");
            path.append(government).append(".csv");
            csvFile = new File(path.toString());
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.qatar))) {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/affaireRel/");
            path.append(country).append(".csv");
            csvFile = new File(path.toString());
        } else {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/affaireRel/");
            path.append(delegation).append(".csv");
            csvFile = new File(path.toString());
        }

        // A downloaded file takes priority over every bundled asset; if opening it fails, the
        // error is logged and the reader stays null, which ends the method below.
        if (csvFile != null && csvFile.exists() && !csvFile.isDirectory()) {
            try {
                InputStream fis = new FileInputStream(csvFile);
                inputStreamReader = new InputStreamReader(fis);
            } catch (FileNotFoundException e) {
                Log.e("PrayerTimesUtils", "An error occurred:FileNotFoundException", e);
            }
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.tunisia))) {
            // Asset paths use the folder key names, not the display names; a missing asset makes
            // open throw an IOException to the caller.
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (!isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.tunisia))) {
            // For Tunisian delegations without their own table, the governorate folder is used at
            // all three path levels.
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + governmentFolder + "/" + governmentFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.algeria))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.oman))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.saudi_arabia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.egypt))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.indonesia))) {
            // Indonesia uses the fallback folder names for its asset path.
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolderEn + "/" + delegationFolderEn + "/" + delegationFolderEn + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.united_arab_emirates))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.qatar))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + countryFolder + "/" + countryFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        }

        // A country with no downloaded file and no matching asset branch leaves the reader null,
        // so the method returns with todayPrayerStrings unchanged.
        if (inputStreamReader == null) {
            Log.e("PrayerTimesUtils", "InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }

        BufferedReader tableReader = new BufferedReader(inputStreamReader);
        // The first record is treated as the header, which lets the columns be read by name
        // ("Date", "Fajr" and so on).
        CSVParser csvParser = new CSVParser(tableReader, CSVFormat.DEFAULT.withFirstRecordAsHeader());
        // Every record is scanned, so if several rows match the key, the last one read wins.
        while (csvParser.iterator().hasNext()) {
            CSVRecord recordCsv = csvParser.iterator().next();
            // Every cell is compared, so the key may sit in any column.
            for (String date : (Iterable<String>) recordCsv) {
                if (date.contentEquals(monthFull)) {
                    // The country decides the row layout: Tunisian tables give five times without
                    // Sunrise, while the other countries give six with Sunrise at index 5.
                    if (Objects.equals(country, context.getString(R.string.tunisia))) {
                        String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                        String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                        String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                        String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                        String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                        String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                        // Each time is split into hour and minute, parsed as ints and padded again
                        // with %02d, so a value like "5:7" becomes "05:07", which LocalTime.parse
                        // accepts later.
                        int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]);
                        int dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]);
                        int aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]);
                        int magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]);
                        int ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]);
                        int fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]);
                        int dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]);
                        int aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]);
                        int magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]);
                        int ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);
                        String hourFajrVal = String.format(formatLocale, "%02d", fajrHours);
                        String hourDhohrVal = String.format(formatLocale, "%02d", dohrHours);
                        String hourAseerVal = String.format(formatLocale, "%02d", aseerHours);
                        String hourMagrebVal = String.format(formatLocale, "%02d", magrebHours);
                        String hourIshaVal = String.format(formatLocale, "%02d", ishaHours);
                        String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes);
                        String minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes);
                        String minAseerVal = String.format(formatLocale, "%02d", aseerMinutes);
                        String minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes);
                        String minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);
                        // A new list replaces the old one, so a partially filled list is never
                        // visible to readers; when no row matches, the previous list stays in
                        // place.
                        todayPrayerStrings = new ArrayList<>();
                        todayPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                        todayPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                        todayPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                        todayPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                        todayPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                        StringBuilder sb = new StringBuilder("values : ");
                        sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                        sb.append(dhohrVal).append(" ").append(AseerVal).append(" ");
                        sb.append(magrebVal).append(" ").append(ishaVal);
                        String fullLog = sb.toString();
                        Log.d("CSVDateSearch -> PrayerTimesUtils", fullLog);
                    } else if (Objects.equals(country, context.getString(R.string.algeria)) || Objects.equals(country, context.getString(R.string.egypt))) {
                        // Algeria and Egypt share the six-column layout with Sunrise, which is
                        // stored last so the five prayers keep indices 0 to 4.
                        String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                        String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                        String sunriseVal = AppUtils.toTimeString(recordCsv.get("Sunrise"));
                        String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                        String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                        String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                        String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                        int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]);
                        int sunriseHours = Integer.parseInt(TimeParser.splitTime(sunriseVal)[0]);
                        int dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]);
                        int aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]);
                        int magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]);
                        int ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]);
                        int fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]);
                        int sunriseMinutes = Integer.parseInt(TimeParser.splitTime(sunriseVal)[1]);
                        int dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]);
                        int aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]);
                        int magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]);
                        int ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);
                        String hourFajrVal = String.format(formatLocale, "%02d", fajrHours);
                        String hourSunriseVal = String.format(formatLocale, "%02d", sunriseHours);
                        String hourDhohrVal = String.format(formatLocale, "%02d", dohrHours);
                        String hourAseerVal = String.format(formatLocale, "%02d", aseerHours);
                        String hourMagrebVal = String.format(formatLocale, "%02d", magrebHours);
                        String hourIshaVal = String.format(formatLocale, "%02d", ishaHours);
                        String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes);
                        String minSunriseVal = String.format(formatLocale, "%02d", sunriseMinutes);
                        String minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes);
                        String minAseerVal = String.format(formatLocale, "%02d", aseerMinutes);
                        String minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes);
                        String minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);
                        todayPrayerStrings = new ArrayList<>();
                        todayPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                        todayPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                        todayPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                        todayPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                        todayPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                        todayPrayerStrings.add(hourSunriseVal + ":" + minSunriseVal);
                        StringBuilder sb = new StringBuilder("values : ");
                        sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                        sb.append(sunriseVal).append(" ").append(dhohrVal).append(" ");
                        sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                        sb.append(ishaVal);
                        String fullLog = sb.toString();
                        Log.d("CSVDateSearch -> PrayerTimesUtils", fullLog);
                    } else if (Objects.equals(country, context.getString(R.string.oman)) || Objects.equals(country, context.getString(R.string.qatar)) || Objects.equals(country, context.getString(R.string.saudi_arabia)) || Objects.equals(country, context.getString(R.string.indonesia)) || Objects.equals(country, context.getString(R.string.united_arab_emirates))) {
                        // The Gulf countries and Indonesia use the same six-column layout as the
                        // branch above.
                        String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                        String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                        String sunriseVal = AppUtils.toTimeString(recordCsv.get("Sunrise"));
                        String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                        String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                        String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                        String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                        int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]);
                        int sunriseHours = Integer.parseInt(TimeParser.splitTime(sunriseVal)[0]);
                        int dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]);
                        int aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]);
                        int magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]);
                        int ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]);
                        int fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]);
                        int sunriseMinutes = Integer.parseInt(TimeParser.splitTime(sunriseVal)[1]);
                        int dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]);
                        int aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]);
                        int magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]);
                        int ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);
                        String hourFajrVal = String.format(formatLocale, "%02d", fajrHours);
                        String hourSunriseVal = String.format(formatLocale, "%02d", sunriseHours);
                        String hourDhohrVal = String.format(formatLocale, "%02d", dohrHours);
                        String hourAseerVal = String.format(formatLocale, "%02d", aseerHours);
                        String hourMagrebVal = String.format(formatLocale, "%02d", magrebHours);
                        String hourIshaVal = String.format(formatLocale, "%02d", ishaHours);
                        String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes);
                        String minSunriseVal = String.format(formatLocale, "%02d", sunriseMinutes);
                        String minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes);
                        String minAseerVal = String.format(formatLocale, "%02d", aseerMinutes);
                        String minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes);
                        String minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);
                        todayPrayerStrings = new ArrayList<>();
                        todayPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                        todayPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                        todayPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                        todayPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                        todayPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                        todayPrayerStrings.add(hourSunriseVal + ":" + minSunriseVal);
                        StringBuilder sb = new StringBuilder("values : ");
                        sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                        sb.append(sunriseVal).append(" ").append(dhohrVal).append(" ");
                        sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                        sb.append(ishaVal);
                        String fullLog = sb.toString();
                        Log.d("CSVDateSearch -> PrayerTimesUtils", fullLog);
                    }
                }
            }
        }
        // Closing the parser also closes the reader chain it wraps.
        csvParser.close();
    }

    /**
     * Same source selection and row parsing as loadTodayCsvPrayers, but matches tomorrowMonthDay
     * and fills tomorrowPrayerStrings, which updatePrayerCountdown reads at index 0 for tomorrow's
     * Fajr.
     */
    public static void loadTomorrowCsvPrayers(Context context, String tomorrowMonthDay) throws IOException {

        Context contextAttachLocale = LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context));
        InputStream inputStream;
        InputStreamReader inputStreamReader = null;
        boolean isOfficial = false;

        for (String delmower : contextAttachLocale.getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية)) {
            if (delmower.contentEquals(delegation)) {
                isOfficial = true;
                break;
            }
        }

        // The downloaded folder, the file-name choice and the fallback order mirror the today
        // method, so both days read from the same table.
        File dir = p(contextAttachLocale);
        File csvFile = null;

        if (Objects.equals(country, contextAttachLocale.getString(R.string.oman)) || Objects.equals(country, contextAttachLocale.getString(R.string.saudi_arabia)) || Objects.equals(country, contextAttachLocale.getString(R.string.egypt))) {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/affaireRel/");
            path.append(government).append(".csv");
            csvFile = new File(path.toString());
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.qatar))) {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/affaireRel/");
            path.append(country).append(".csv");
            csvFile = new File(path.toString());
        } else {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/affaireRel/");
            path.append(delegation).append(".csv");
            csvFile = new File(path.toString());
        }

        if (csvFile != null && csvFile.exists() && !csvFile.isDirectory()) {
            try {
                InputStream fis = new FileInputStream(csvFile);
                inputStreamReader = new InputStreamReader(fis);
            } catch (FileNotFoundException e) {
                Log.e("PrayerTimesUtils", "An error occurred:FileNotFoundException", e);
            }
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.tunisia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (!isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.tunisia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + governmentFolder + "/" + governmentFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.algeria))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.oman))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.saudi_arabia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.egypt))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.indonesia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolderEn + "/" + delegationFolderEn + "/" + delegationFolderEn + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.united_arab_emirates))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.qatar))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/gileReriaffa/" + countryFolder + "/" + countryFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        }

        if (inputStreamReader == null) {
            Log.e("PrayerTimesUtils", "InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }

        BufferedReader tableReader = new BufferedReader(inputStreamReader);
        CSVParser csvParser = new CSVParser(tableReader, CSVFormat.DEFAULT.withFirstRecordAsHeader());

        // Iterate all prayer times
        while (csvParser.iterator().hasNext()) {
            CSVRecord recordCsv = csvParser.iterator().next();
            for (String date : (Iterable<String>) recordCsv) {
                if (date.contentEquals(tomorrowMonthDay)) {
                    if (Objects.equals(country, context.getString(R.string.tunisia))) {
                        // Prayer times metadata
                        String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                        String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                        String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                        String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                        String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                        String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                        // Hours and minutes are padded to two digits so that the stored strings
                        // split cleanly in updatePrayerCountdown.
                        int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]),
                                dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]),
                                aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]),
                                magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]),
                                ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]),
                                fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]),
                                dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]),
                                aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]),
                                magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]),
                                ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);
                        String hourFajrVal = String.format(formatLocale, "%02d", fajrHours),
                                hourDhohrVal = String.format(formatLocale, "%02d", dohrHours),
                                hourAseerVal = String.format(formatLocale, "%02d", aseerHours),
                                hourMagrebVal = String.format(formatLocale, "%02d", magrebHours),
                                hourIshaVal = String.format(formatLocale, "%02d", ishaHours);
                        String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes),
                                minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes),
                                minAseerVal = String.format(formatLocale, "%02d", aseerMinutes),
                                minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes),
                                minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);

                        // Tunisian rows give five entries, which is enough because only index 0 is
                        // read for tomorrow.
                        tomorrowPrayerStrings = new ArrayList<>();
                        tomorrowPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                        tomorrowPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                        tomorrowPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                        tomorrowPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                        tomorrowPrayerStrings.add(hourIshaVal + ":" + minIshaVal);

                        StringBuilder sb = new StringBuilder("values : ");
                        sb.append(fajerVal).append(" ").append(dhohrVal).append(" ");
                        sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                        sb.append(ishaVal).append(" ").append(dateToday);
                        String fullLog = sb.toString();

                        Log.d("CSVDateSearch -> Tomorrow -> PrayerTimesUtils", fullLog);

                    } else if (Objects.equals(country, context.getString(R.string.algeria)) || Objects.equals(country, context.getString(R.string.egypt))) {
                        // Prayer times metadata
                        String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                        String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                        String sunriseVal = AppUtils.toTimeString(recordCsv.get("Sunrise"));
                        String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                        String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                        String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                        String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                        int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]),
                                sunriseHours = Integer.parseInt(TimeParser.splitTime(sunriseVal)[0]),
                                dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]),
                                aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]),
                                magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]),
                                ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]),
                                fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]),
                                sunriseMinutes = Integer.parseInt(TimeParser.splitTime(sunriseVal)[1]),
                                dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]),
                                aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]),
                                magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]),
                                ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);

                        String hourFajrVal = String.format(formatLocale, "%02d", fajrHours),
                                hourSunriseVal = String.format(formatLocale, "%02d", sunriseHours),
                                hourDhohrVal = String.format(formatLocale, "%02d", dohrHours),
                                hourAseerVal = String.format(formatLocale, "%02d", aseerHours),
                                hourMagrebVal = String.format(formatLocale, "%02d", magrebHours),
                                hourIshaVal = String.format(formatLocale, "%02d", ishaHours);

                        String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes),
                                minSunriseVal = String.format(formatLocale, "%02d", sunriseMinutes),
                                minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes),
                                minAseerVal = String.format(formatLocale, "%02d", aseerMinutes),
                                minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes),
                                minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);

                        // The Algerian and Egyptian rows add Sunrise at index 5, as in the today
                        // method.
                        tomorrowPrayerStrings = new ArrayList<>();
                        tomorrowPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                        tomorrowPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                        tomorrowPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                        tomorrowPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                        tomorrowPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                        tomorrowPrayerStrings.add(hourSunriseVal + ":" + minSunriseVal);

                        StringBuilder sb = new StringBuilder("values : ");
                        sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                        sb.append(sunriseVal).append(" ").append(dhohrVal).append(" ");
                        sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                        sb.append(ishaVal);
                        String fullLog = sb.toString();

                        Log.d("CSVDateSearch -> Tomorrow -> PrayerTimesUtils", fullLog);
                    } else if (Objects.equals(country, context.getString(R.string.oman)) || Objects.equals(country, context.getString(R.string.qatar)) || Objects.equals(country, context.getString(R.string.saudi_arabia)) || Objects.equals(country, context.getString(R.string.indonesia)) || Objects.equals(country, context.getString(R.string.united_arab_emirates))) {
                        // Prayer times metadata
                        String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                        String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                        String sunriseVal = AppUtils.toTimeString(recordCsv.get("Sunrise"));
                        String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                        String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                        String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                        String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                        int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]),
                                sunriseHours = Integer.parseInt(TimeParser.splitTime(sunriseVal)[0]),
                                dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]),
                                aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]),
                                magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]),
                                ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]),
                                fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]),
                                sunriseMinutes = Integer.parseInt(TimeParser.splitTime(sunriseVal)[1]),
                                dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]),
                                aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]),
                                magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]),
                                ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);
                        String hourFajrVal = String.format(formatLocale, "%02d", fajrHours),
                                hourSunriseVal = String.format(formatLocale, "%02d", sunriseHours),
                                hourDhohrVal = String.format(formatLocale, "%02d", dohrHours),
                                hourAseerVal = String.format(formatLocale, "%02d", aseerHours),
                                hourMagrebVal = String.format(formatLocale, "%02d", magrebHours),
                                hourIshaVal = String.format(formatLocale, "%02d", ishaHours);

                        String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes),
                                minSunriseVal = String.format(formatLocale, "%02d", sunriseMinutes),
                                minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes),
                                minAseerVal = String.format(formatLocale, "%02d", aseerMinutes),
                                minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes),
                                minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);
                        tomorrowPrayerStrings = new ArrayList<>();
                        tomorrowPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                        tomorrowPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                        tomorrowPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                        tomorrowPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                        tomorrowPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                        tomorrowPrayerStrings.add(hourSunriseVal + ":" + minSunriseVal);

                        StringBuilder sb = new StringBuilder("values : ");
                        sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                        sb.append(sunriseVal).append(" ").append(dhohrVal).append(" ");
                        sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                        sb.append(ishaVal);
                        String fullLog = sb.toString();

                        Log.d("CSVDateSearch -> Tomorrow -> PrayerTimesUtils", fullLog);
                    }
                }
            }
        }
        csvParser.close();
    }

    /**
     * Reads today's row from the bundled table under the "oetemDel" folder for the current
     * governorate and delegation and stores six times, with Sunrise last, in todayPrayerStrings.
     * There is no downloaded-file lookup here, and a missing asset throws an IOException that
     * refreshPrayerSettings catches.
     */
    public static void loadTodayAssetPrayers(Context context, String monthFull) throws IOException {
        Context contextAttachLocale = LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context));
        AssetManager assetManager = contextAttachLocale.getAssets();
        // The asset path depends on the folder fields set by refreshPrayerSettings, which must run
        // first.
        InputStream inputStream = assetManager.open("atad/" + countryFolder + "/oetemDel/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader tableReader = new BufferedReader(inputStreamReader);
        CSVParser csvParser = new CSVParser(tableReader, CSVFormat.DEFAULT.withFirstRecordAsHeader());

        // Iterate all prayer times
        while (csvParser.iterator().hasNext()) {
            CSVRecord recordCsv = csvParser.iterator().next();
            // A row matches when any cell equals the day-month key, and the last matching row
            // wins.
            for (String date : (Iterable<String>) recordCsv) {
                if (date.contentEquals(monthFull)) {
                    String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                    String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                    String sunriseVal = AppUtils.toTimeString(recordCsv.get("Sunrise"));
                    String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                    String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                    String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                    String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                    int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]),
                            sunriseHours = Integer.parseInt(TimeParser.splitTime(sunriseVal)[0]),
                            dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]),
                            aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]),
                            magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]),
                            ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]),
                            fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]),
                            sunriseMinutes = Integer.parseInt(TimeParser.splitTime(sunriseVal)[1]),
                            dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]),
                            aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]),
                            magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]),
                            ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);
                    String hourFajrVal = String.format(formatLocale, "%02d", fajrHours),
                            hourSunriseVal = String.format(formatLocale, "%02d", sunriseHours),
                            hourDhohrVal = String.format(formatLocale, "%02d", dohrHours),
                            hourAseerVal = String.format(formatLocale, "%02d", aseerHours),
                            hourMagrebVal = String.format(formatLocale, "%02d", magrebHours),
                            hourIshaVal = String.format(formatLocale, "%02d", ishaHours);
                    String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes),
                            minSunriseVal = String.format(formatLocale, "%02d", sunriseMinutes),
                            minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes),
                            minAseerVal = String.format(formatLocale, "%02d", aseerMinutes),
                            minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes),
                            minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);
                    // The list order is the same as for the other tables, so the nearest-prayer
                    // method reads Sunrise from index 5.
                    todayPrayerStrings = new ArrayList<>();
                    todayPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                    todayPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                    todayPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                    todayPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                    todayPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                    todayPrayerStrings.add(hourSunriseVal + ":" + minSunriseVal);
                    StringBuilder sb = new StringBuilder("values : ");
                    sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                    sb.append(sunriseVal).append(" ").append(dhohrVal).append(" ");
                    sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                    sb.append(ishaVal);
                    String fullLog = sb.toString();
                    Log.d("CSVDateSearch -> PrayerTimesUtils", fullLog);
                }
            }
        }
        csvParser.close();
    }

    /**
     * Tomorrow counterpart of loadTodayAssetPrayers: the same asset file, matched against the next
     * day's key, filling tomorrowPrayerStrings.
     */
    public static void loadTomorrowAssetPrayers(Context context, String tomorrowMonthDay) throws IOException {
        Context contextAttachLocale = LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context));
        AssetManager assetManager = contextAttachLocale.getAssets();
        // Both days read one file, so a key that falls in a month the file lacks leaves
        // tomorrowPrayerStrings unchanged.
        InputStream inputStream = assetManager.open("atad/" + countryFolder + "/oetemDel/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader tableReader = new BufferedReader(inputStreamReader);
        CSVParser csvParser = new CSVParser(tableReader, CSVFormat.DEFAULT.withFirstRecordAsHeader());

        // Iterate all prayer times
        while (csvParser.iterator().hasNext()) {
            CSVRecord recordCsv = csvParser.iterator().next();
            for (String date : (Iterable<String>) recordCsv) {
                if (date.contentEquals(tomorrowMonthDay)) {
                    String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                    String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                    String sunriseVal = AppUtils.toTimeString(recordCsv.get("Sunrise"));
                    String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                    String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                    String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                    String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                    int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]),
                            sunriseHours = Integer.parseInt(TimeParser.splitTime(sunriseVal)[0]),
                            dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]),
                            aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]),
                            magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]),
                            ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]),
                            fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]),
                            sunriseMinutes = Integer.parseInt(TimeParser.splitTime(sunriseVal)[1]),
                            dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]),
                            aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]),
                            magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]),
                            ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);
                    String hourFajrVal = String.format(formatLocale, "%02d", fajrHours),
                            hourSunriseVal = String.format(formatLocale, "%02d", sunriseHours),
                            hourDhohrVal = String.format(formatLocale, "%02d", dohrHours),
                            hourAseerVal = String.format(formatLocale, "%02d", aseerHours),
                            hourMagrebVal = String.format(formatLocale, "%02d", magrebHours),
                            hourIshaVal = String.format(formatLocale, "%02d", ishaHours);
                    String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes),
                            minSunriseVal = String.format(formatLocale, "%02d", sunriseMinutes),
                            minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes),
                            minAseerVal = String.format(formatLocale, "%02d", aseerMinutes),
                            minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes),
                            minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);
                    // The Fajr entry at index 0 is what updatePrayerCountdown counts down to when
                    // tables are in use.
                    tomorrowPrayerStrings = new ArrayList<>();
                    tomorrowPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                    tomorrowPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                    tomorrowPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                    tomorrowPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                    tomorrowPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                    tomorrowPrayerStrings.add(hourSunriseVal + ":" + minSunriseVal);
                    StringBuilder sb = new StringBuilder("values : -> Tomorrow -> ");
                    sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                    sb.append(sunriseVal).append(" ").append(dhohrVal).append(" ");
                    sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                    sb.append(ishaVal);
                    String fullLog = sb.toString();
                    Log.d("CSVDateSearch -> Tomorrow -> PrayerTimesUtils", fullLog);
                }
            }
        }
        csvParser.close();
    }

    /**
     * Reads today's row from a custom table: first a downloaded file in the "custom" folder, then,
     * only for places listed in the custom-table resource array, a bundled asset under "motsuc".
     * The row is parsed into six times, with Sunrise last, in todayPrayerStrings.
     */
    public static void loadTodayCustomPrayers(Context context, String monthFull) throws IOException {
        Context contextAttachLocale = LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context));
        InputStream inputStream;
        InputStreamReader inputStreamReader = null;
        boolean isOfficial = false;

        // Only a delegation found in this array enables the bundled asset branches below.
        for (String delmower : contextAttachLocale.getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات)) {
            if (delmower.contentEquals(delegation)) {
                isOfficial = true;
                break;
            }
        }

        for (String delmower : contextAttachLocale.getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات)) {
            delmower.contentEquals(government);
        }

        File dir = p(contextAttachLocale);
        File csvFile = null;

        // The downloaded file name is the governorate for Oman and Saudi Arabia, the country for
        // Qatar, and the delegation otherwise.
        if (Objects.equals(country, contextAttachLocale.getString(R.string.oman)) || Objects.equals(country, contextAttachLocale.getString(R.string.saudi_arabia))) {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/custom/");
            path.append(government).append(".csv");
            csvFile = new File(path.toString());
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.qatar))) {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/custom/");
            path.append(country).append(".csv");
            csvFile = new File(path.toString());
        } else {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/custom/");
            path.append(delegation).append(".csv");
            csvFile = new File(path.toString());
        }

        // A downloaded custom file is used even when the place is not in the array.
        if (csvFile != null && csvFile.exists() && !csvFile.isDirectory()) {
            try {
                InputStream fis = new FileInputStream(csvFile);
                inputStreamReader = new InputStreamReader(fis);
            } catch (FileNotFoundException e) {
                Log.e("PrayerTimesUtils", "An error occurred:FileNotFoundException", e);
            }
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.tunisia))) {
            // Each country has its own folder layout: Tunisia and Indonesia use governorate and
            // delegation, Algeria the governorate three times, and Oman, Saudi Arabia and Egypt
            // the city three times.
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.algeria))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + governmentFolder + "/" + governmentFolder + "/" + governmentFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.oman))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + cityFolder + "/" + cityFolder + "/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.saudi_arabia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + cityFolder + "/" + cityFolder + "/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.egypt))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + cityFolder + "/" + cityFolder + "/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.indonesia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        }

        // With no downloaded file and no matching branch, the method returns without touching
        // todayPrayerStrings.
        if (inputStreamReader == null) {
            Log.e("PrayerTimesUtils", "InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }

        BufferedReader tableReader = new BufferedReader(inputStreamReader);
        CSVParser csvParser = new CSVParser(tableReader, CSVFormat.DEFAULT.withFirstRecordAsHeader());

        // Iterate all prayer times
        while (csvParser.iterator().hasNext()) {
            CSVRecord recordCsv = csvParser.iterator().next();
            for (String date : (Iterable<String>) recordCsv) {
                // As in the other loaders, a row matches on any cell equal to the key and the last
                // match wins.
                if (date.contentEquals(monthFull)) {
                    String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                    String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                    String sunriseVal = AppUtils.toTimeString(recordCsv.get("Sunrise"));
                    String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                    String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                    String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                    String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));
                    int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]),
                            sunriseHours = Integer.parseInt(TimeParser.splitTime(sunriseVal)[0]),
                            dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]),
                            aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]),
                            magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]),
                            ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]),
                            fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]),
                            sunriseMinutes = Integer.parseInt(TimeParser.splitTime(sunriseVal)[1]),
                            dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]),
                            aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]),
                            magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]),
                            ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);
                    String hourFajrVal = String.format(formatLocale, "%02d", fajrHours),
                            hourSunriseVal = String.format(formatLocale, "%02d", sunriseHours),
                            hourDhohrVal = String.format(formatLocale, "%02d", dohrHours),
                            hourAseerVal = String.format(formatLocale, "%02d", aseerHours),
                            hourMagrebVal = String.format(formatLocale, "%02d", magrebHours),
                            hourIshaVal = String.format(formatLocale, "%02d", ishaHours);
                    String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes),
                            minSunriseVal = String.format(formatLocale, "%02d", sunriseMinutes),
                            minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes),
                            minAseerVal = String.format(formatLocale, "%02d", aseerMinutes),
                            minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes),
                            minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);
                    todayPrayerStrings = new ArrayList<>();
                    todayPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                    todayPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                    todayPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                    todayPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                    todayPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                    todayPrayerStrings.add(hourSunriseVal + ":" + minSunriseVal);
                    StringBuilder sb = new StringBuilder("values : ");
                    sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                    sb.append(sunriseVal).append(" ").append(dhohrVal).append(" ");
                    sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                    sb.append(ishaVal);
                    String fullLog = sb.toString();
                    Log.d("CSVDateSearch -> PrayerTimesUtils", fullLog);
                }
            }
        }
        csvParser.close();
    }

    /**
     * Tomorrow counterpart of loadTodayCustomPrayers, with the same file choice and fallbacks,
     * filling tomorrowPrayerStrings from the next day's row.
     */
    public static void loadTomorrowCustomPrayers(Context context, String tomorrowMonthDay) throws IOException {
        Context contextAttachLocale = LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context));
        InputStream inputStream;
        InputStreamReader inputStreamReader = null;
        boolean isOfficial = false;

        for (String delmower : contextAttachLocale.getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات)) {
            if (delmower.contentEquals(delegation)) {
                isOfficial = true;
                break;
            }
        }

        for (String delmower : contextAttachLocale.getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات)) {
            delmower.contentEquals(government);
        }

        // The same folder and file name as the today call, so both days come from the same custom
        // table.
        File dir = p(contextAttachLocale);
        File csvFile = null;

        if (Objects.equals(country, contextAttachLocale.getString(R.string.oman)) || Objects.equals(country, contextAttachLocale.getString(R.string.saudi_arabia))) {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/custom/");
            path.append(government).append(".csv");
            csvFile = new File(path.toString());
        } else if (Objects.equals(country, contextAttachLocale.getString(R.string.qatar))) {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/custom/");
            path.append(country).append(".csv");
            csvFile = new File(path.toString());
        } else {
            StringBuilder path = new StringBuilder();
            path.append(dir).append("/custom/");
            path.append(delegation).append(".csv");
            csvFile = new File(path.toString());
        }

        if (csvFile != null && csvFile.exists() && !csvFile.isDirectory()) {
            try {
                InputStream fis = new FileInputStream(csvFile);
                inputStreamReader = new InputStreamReader(fis);
            } catch (FileNotFoundException e) {
                Log.e("PrayerTimesUtils", "An error occurred:FileNotFoundException", e);
            }
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.tunisia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.algeria))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + governmentFolder + "/" + governmentFolder + "/" + governmentFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.oman))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + cityFolder + "/" + cityFolder + "/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.saudi_arabia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + cityFolder + "/" + cityFolder + "/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.egypt))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + cityFolder + "/" + cityFolder + "/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (isOfficial && Objects.equals(country, contextAttachLocale.getString(R.string.indonesia))) {
            inputStream = contextAttachLocale.getAssets().open("atad/" + countryFolder + "/motsuc/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        }

        if (inputStreamReader == null) {
            Log.e("PrayerTimesUtils", "InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }

        BufferedReader tableReader = new BufferedReader(inputStreamReader);
        CSVParser csvParser = new CSVParser(tableReader, CSVFormat.DEFAULT.withFirstRecordAsHeader());

        // Iterate all prayer times
        while (csvParser.iterator().hasNext()) {
            CSVRecord recordCsv = csvParser.iterator().next();
            for (String date : (Iterable<String>) recordCsv) {
                if (date.contentEquals(tomorrowMonthDay)) {
                    String dateToday = AppUtils.cleanTime(recordCsv.get("Date"));
                    String fajerVal = AppUtils.toTimeString(recordCsv.get("Fajr"));
                    String sunriseVal = AppUtils.toTimeString(recordCsv.get("Sunrise"));
                    String dhohrVal = AppUtils.toTimeString(recordCsv.get("Dhuhr"));
                    String AseerVal = AppUtils.toTimeString(recordCsv.get("Asr"));
                    String magrebVal = AppUtils.toTimeString(recordCsv.get("Maghrib"));
                    String ishaVal = AppUtils.toTimeString(recordCsv.get("Isha"));

                    int fajrHours = Integer.parseInt(TimeParser.splitTime(fajerVal)[0]),
                            sunriseHours = Integer.parseInt(TimeParser.splitTime(sunriseVal)[0]),
                            dohrHours = Integer.parseInt(TimeParser.splitTime(dhohrVal)[0]),
                            aseerHours = Integer.parseInt(TimeParser.splitTime(AseerVal)[0]),
                            magrebHours = Integer.parseInt(TimeParser.splitTime(magrebVal)[0]),
                            ishaHours = Integer.parseInt(TimeParser.splitTime(ishaVal)[0]),
                            fajrMinutes = Integer.parseInt(TimeParser.splitTime(fajerVal)[1]),
                            sunriseMinutes = Integer.parseInt(TimeParser.splitTime(sunriseVal)[1]),
                            dohrMinutes = Integer.parseInt(TimeParser.splitTime(dhohrVal)[1]),
                            aseerMinutes = Integer.parseInt(TimeParser.splitTime(AseerVal)[1]),
                            magrebMinutes = Integer.parseInt(TimeParser.splitTime(magrebVal)[1]),
                            ishaMinutes = Integer.parseInt(TimeParser.splitTime(ishaVal)[1]);

                    String hourFajrVal = String.format(formatLocale, "%02d", fajrHours),
                            hourSunriseVal = String.format(formatLocale, "%02d", sunriseHours),
                            hourDhohrVal = String.format(formatLocale, "%02d", dohrHours),
                            hourAseerVal = String.format(formatLocale, "%02d", aseerHours),
                            hourMagrebVal = String.format(formatLocale, "%02d", magrebHours),
                            hourIshaVal = String.format(formatLocale, "%02d", ishaHours);

                    String minFajrVal = String.format(formatLocale, "%02d", fajrMinutes),
                            minSunriseVal = String.format(formatLocale, "%02d", sunriseMinutes),
                            minDhohrVal = String.format(formatLocale, "%02d", dohrMinutes),
                            minAseerVal = String.format(formatLocale, "%02d", aseerMinutes),
                            minMagrebVal = String.format(formatLocale, "%02d", magrebMinutes),
                            minIshaVal = String.format(formatLocale, "%02d", ishaMinutes);

                    // A new list replaces the old one only when a row matches.
                    tomorrowPrayerStrings = new ArrayList<>();
                    tomorrowPrayerStrings.add(hourFajrVal + ":" + minFajrVal);
                    tomorrowPrayerStrings.add(hourDhohrVal + ":" + minDhohrVal);
                    tomorrowPrayerStrings.add(hourAseerVal + ":" + minAseerVal);
                    tomorrowPrayerStrings.add(hourMagrebVal + ":" + minMagrebVal);
                    tomorrowPrayerStrings.add(hourIshaVal + ":" + minIshaVal);
                    tomorrowPrayerStrings.add(hourSunriseVal + ":" + minSunriseVal);

                    StringBuilder sb = new StringBuilder("values : -> Tomorrow -> ");
                    sb.append(dateToday).append(" ").append(fajerVal).append(" ");
                    sb.append(sunriseVal).append(" ").append(dhohrVal).append(" ");
                    sb.append(AseerVal).append(" ").append(magrebVal).append(" ");
                    sb.append(ishaVal);
                    String fullLog = sb.toString();

                    Log.d("CSVDateSearch -> Tomorrow -> PrayerTimesUtils", fullLog);
                }
            }
        }
        csvParser.close();
    }

    /**
     * Returns the app's folder inside its external files directory, creating it when absent;
     * downloaded tables are looked up in subfolders of it.
     */
    public static File p(Context context) {
        // getExternalFilesDir(null) is the app-specific external directory and returns null when
        // shared storage is not available.
        File downloadDir = context.getExternalFilesDir(null);
        if (downloadDir != null) {
            File salatyDir = new File(downloadDir, "Salaty");
            if (!salatyDir.exists()) {
                // A failed mkdirs is only logged; the File is returned anyway, and later existence
                // checks on files inside it simply fail.
                if (!salatyDir.mkdirs()) {
                    Log.e("DownloadTask", "Failed to create Salaty directory!");
                }
            }
            return salatyDir;
        } else {
            Log.d("DownloadTask", "External storage not available for creating directory");
        }
        // Callers append this result to a StringBuilder, so null becomes the text "null" in the
        // path.
        return null;
    }

    /**
     * Reloads everything that depends on the saved settings: language, location names and folders,
     * time zone, the active time source, the date keys for today and tomorrow, and then the prayer
     * times from every enabled source. The nearest-prayer and scheduling methods read what this
     * leaves in the static fields, so it has to run before them.
     */
    public static void refreshPrayerSettings(Context context) {
        Context curContext = AppUtils.attachLocale(context);
        // The saved language is also stored in AppUtils for other classes to read.
        AppUtils.currentLanguage = AppUtils.getSavedLanguage(context);
        Log.d("PrayerTimesUtils", "langCode == " + AppUtils.currentLanguage);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // ✅ تحميل إعدادات اللغة والمكان
        LocaleSettings settings = LocaleSettings.getInstance(context);
        // loadSettings refreshes the singleton before its fields are copied below.
        settings.loadSettings();

        // 🌍 الدولة
        selectedCountryCode = settings.selectedCountryCode;
        // The display names feed the string comparisons and downloaded-file names in the loaders;
        // they can be null if the settings hold none.
        country = settings.countryDisplayName;

        // 🏛 المحافظة
        government = settings.governorateDisplayName;

        // 📍 المعتمدية
        delegation = settings.delegationDisplayName;

        // 🏙 المدينة
        city = settings.cityDisplayName;

        // ⏰ المنطقة الزمنية
        timeZone = settings.timeZone;

        // 🗣 الـ Locale
        locale = settings.locale;

        // 🔧 أسماء المجلدات (Key Names)
        countryFolder = settings.countryName != null ? settings.countryName : "country";
        // Each folder key falls back to a literal placeholder when the settings hold no key name,
        // so asset paths are never built from null.
        governmentFolder = settings.governorateName != null ? settings.governorateName : "government";
        delegationFolder = settings.delegationName != null ? settings.delegationName : "delegation";
        cityFolder = settings.cityName != null ? settings.cityName : "city";

        // 🔧 النسخ الـ English fallback الخاصة بالجغرافيا
        countryFolderEn = settings.countryNameFallback != null ? settings.countryNameFallback : "country";
        // The fallback names are what the Indonesian asset paths use.
        governmentFolderEn = settings.governorateNameFallback != null ? settings.governorateNameFallback : "government";
        delegationFolderEn = settings.delegationNameFallback != null ? settings.delegationNameFallback : "delegation";
        cityFolderEn = settings.cityNameFallback != null ? settings.cityNameFallback : "city";

        Log.d("PrayerTimesUtils", "country: " + country);
        Log.d("PrayerTimesUtils", "government: " + government);
        Log.d("PrayerTimesUtils", "delegation: " + delegation);
        Log.d("PrayerTimesUtils", "city: " + city);
        Log.d("PrayerTimesUtils", "countryFolder: " + countryFolder);
        Log.d("PrayerTimesUtils", "governmentFolder: " + governmentFolder);
        Log.d("PrayerTimesUtils", "delegationFolder: " + delegationFolder);
        Log.d("PrayerTimesUtils", "cityFolder: " + cityFolder);
        Log.d("PrayerTimesUtils", "countryFolderEn: " + countryFolderEn);
        Log.d("PrayerTimesUtils", "governmentFolderEn: " + governmentFolderEn);
        Log.d("PrayerTimesUtils", "delegationFolderEn: " + delegationFolderEn);
        Log.d("PrayerTimesUtils", "cityFolderEn: " + cityFolderEn);

        // 🐞 (اختياري) طباعة معلومات التصحيح
        String gmtOffset = String.format(Locale.US, "GMT%+d", timeZone.getOffset(System.currentTimeMillis()) / 3600000);
        // Integer division by 3600000 keeps whole hours only, so a +5:30 zone (19800000 ms) logs
        // as "UTC+5".
        String utcOffset = String.format(Locale.US, "UTC%+d", timeZone.getOffset(System.currentTimeMillis()) / 3600000);
        Log.d("PrayerTimesUtils", "timezone: " + timeZone.getID());
        Log.d("PrayerTimesUtils", "gmtOffset: " + gmtOffset);
        Log.d("PrayerTimesUtils", "utcOffset: " + utcOffset);
        Log.d("PrayerTimesUtils", "timezoneDST: " + timeZone.inDaylightTime(new Date()));
        Log.d("PrayerTimesUtils", "locale: " + locale.toLanguageTag());
        // With no city name, the delegation name is used as the city.
        if (city == null || city.trim().isEmpty()) {
            city = delegation;
        }

        // The subscription flag is copied to MainActivity, where updateHijriDate reads it to pick
        // the Hijri adjustment file.
        boolean isSubscribed = prefs.getBoolean("MY_PREFS_SEARCH_MASJID", false);
        MainActivity.isSubscribed = isSubscribed;
        boolean firstRun = prefs.getBoolean("first_run_Activity", true);
        // On the first run, a non-subscriber keeps the source the location screen saved (the one
        // the main screen reads) and the custom tables are set to false. The first-run flag is
        // cleared in both branches, so this runs once.
        if (firstRun && !isSubscribed) {
            prefs.edit()
                    .putBoolean("cal_pref_table", false)
                    .putBoolean("first_run_Activity", false)
                    .apply();
        } else if (firstRun) {
            prefs.edit().putBoolean("first_run_Activity", false).apply();
        }

        // Each source flag defaults to calculation only; several flags can be true at once, and
        // each enabled source loads in turn below.
        MainActivity.calPrefApp = prefs.getBoolean("cal_pref_app", true);
        MainActivity.calPrefCsvMeteo = prefs.getBoolean("cal_pref_csv_meteo", false);
        MainActivity.calPrefCsvAffRel = prefs.getBoolean("cal_pref_csv_AffRel", false);
        MainActivity.calPrefTable = prefs.getBoolean("cal_pref_table", false);

        // A place listed in the custom-table array, by delegation or governorate name, keeps
        // whatever sources the user chose.
        boolean isOfficial = false;
        String[] delegations = context.getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);
        for (String name : delegations) {
            if (name.equals(delegation) || name.equals(government)) {
                isOfficial = true;
                break;
            }
        }

        // For other non-subscribers the source is forced by country and written back to
        // preferences: Tunisia uses the bundled asset tables, the seven listed countries the
        // official tables, and any other country the calculation.
        if (!isSubscribed && !isOfficial) {
            if (Objects.equals(country, curContext.getString(R.string.tunisia))) {
                MainActivity.calPrefApp = false;
                MainActivity.calPrefCsvMeteo = true;
                MainActivity.calPrefCsvAffRel = false;

                prefs.edit()
                        .putBoolean("cal_pref_csv_meteo", true)
                        .putBoolean("cal_pref_app", false)
                        .putBoolean("cal_pref_csv_AffRel", false)
                        .apply();

            } else if (Arrays.asList(curContext.getString(R.string.algeria), curContext.getString(R.string.oman), curContext.getString(R.string.qatar), curContext.getString(R.string.saudi_arabia), curContext.getString(R.string.egypt), curContext.getString(R.string.indonesia), curContext.getString(R.string.united_arab_emirates)).contains(country)) {
                // The other two flags are cleared so only the official tables load for these
                // countries.
                MainActivity.calPrefCsvAffRel = true;
                MainActivity.calPrefApp = false;
                MainActivity.calPrefCsvMeteo = false;

                prefs.edit()
                        .putBoolean("cal_pref_csv_AffRel", true)
                        .putBoolean("cal_pref_app", false)
                        .putBoolean("cal_pref_csv_meteo", false)
                        .apply();
            } else {
                // For any other country, calculation is the only source.
                MainActivity.calPrefApp = true;
                MainActivity.calPrefCsvAffRel = false;
                MainActivity.calPrefCsvMeteo = false;

                prefs.edit()
                        .putBoolean("cal_pref_csv_AffRel", false)
                        .putBoolean("cal_pref_app", true)
                        .putBoolean("cal_pref_csv_meteo", false)
                        .apply();
            }
        }

        Log.d("PrayerTimesUtils", "calPrefApp = " + MainActivity.calPrefApp);
        Log.d("PrayerTimesUtils", "calPrefCsvMeteo = " + MainActivity.calPrefCsvMeteo);
        Log.d("PrayerTimesUtils", "calPrefCsvAffRel = " + MainActivity.calPrefCsvAffRel);
        Log.d("PrayerTimesUtils", "calPrefTable = " + MainActivity.calPrefTable);

        try {
            // The shared calendar uses the configured zone and locale; with addHourOffset it is
            // moved ahead one hour, which can also move the date and the weekday.
            MainActivity.calendar = Calendar.getInstance(timeZone, locale);
            if (MainActivity.addHourOffset) {
                MainActivity.calendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            // The year, the weekday flag and the day name below are all taken from this shifted
            // calendar.
            PrayerStore.currentYear = MainActivity.calendar.get(Calendar.YEAR);
            Log.d("PrayerTimesUtils", "currentYear = " + PrayerStore.currentYear);

            MainActivity.isFriday = MainActivity.calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
            int dayOfWeek = MainActivity.calendar.get(Calendar.DAY_OF_WEEK);
            // Arabic day names are fixed strings, independent of the app language.
            PrayerStore.arabicDayName = switch (dayOfWeek) {
                case Calendar.SUNDAY -> "الأحد";
                case Calendar.MONDAY -> "الاثنين";
                case Calendar.TUESDAY -> "الثلاثاء";
                case Calendar.WEDNESDAY -> "الأربعاء";
                case Calendar.THURSDAY -> "الخميس";
                case Calendar.FRIDAY -> "الجمعة";
                case Calendar.SATURDAY -> "السبت";
                default -> "";
            };
            Log.d("HGD", "Day Name (Arabic): " + PrayerStore.arabicDayName);

            // Formatters
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss", formatLocale);
            // These formatters, and the two date formats below, are built but none of their output
            // is kept.
            simpleDateFormat.setTimeZone(timeZone);
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", formatLocale);
            dateFormat.setTimeZone(timeZone);
            SimpleDateFormat dateFormat11 = new SimpleDateFormat("MMdd", formatLocale);
            SimpleDateFormat dateFormat13 = new SimpleDateFormat("MM_yyyy", formatLocale);
            Date date = MainActivity.calendar.getTime();
            dateFormat11.format(date);
            dateFormat13.format(date);

            // Current Day Month
            final int dayOfMonth = MainActivity.calendar.get(Calendar.DAY_OF_MONTH);
            // The month name comes from formatLocale (French) and is upper-cased, then decomposed
            // so its accents can be stripped.
            String monthName = MainActivity.calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, formatLocale).toUpperCase(formatLocale);
            // Removing non-ASCII characters after NFD decomposition drops the accent marks, so 1
            // February gives "1-FEVRIER" and 14 August gives "14-AOUT"; the day is not
            // zero-padded.
            MainActivity.calendarName = dayOfMonth + "-" + Normalizer.normalize(monthName, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

            // Next Day Month
            Calendar nextDay = (Calendar) MainActivity.calendar.clone();
            // Adding a day to a clone rolls over month and year ends without changing the shared
            // calendar.
            nextDay.add(Calendar.DATE, 1);
            // The next-day key is built the same way, so 31 January gives "1-FEVRIER".
            MainActivity.nextDay = nextDay.get(Calendar.DAY_OF_MONTH) + "-" + Normalizer.normalize(nextDay.getDisplayName(Calendar.MONTH, Calendar.LONG, formatLocale).toUpperCase(formatLocale), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // In calculation mode both days are computed; tomorrowFajr is loaded only here, and
        // updatePrayerCountdown reads it only in this mode.
        if (MainActivity.calPrefApp) {
            try {
                loadTodayPrayerTimes(curContext);
                loadTomorrowPrayerTimes(curContext);
            } catch (Exception e) {
                Log.e("PrayerTimesUtils", " An error occured", e);
            }
        }

        // An IOException from either table load returns from the whole method, so the later
        // sources are not loaded.
        if (MainActivity.calPrefCsvMeteo) {
            try {
                Log.d("gettime -> PrayerTimesUtils", "monthFull = " + MainActivity.calendarName);
                Log.d("gettime -> PrayerTimesUtils", "monthFullNextDay = " + MainActivity.nextDay);
                loadTodayPrayerTimes(curContext); // what updateNearestPrayerFromCsv falls back to when no row is read
                // The keys built above match the day-month cells in the tables.
                loadTodayAssetPrayers(curContext, MainActivity.calendarName);
                loadTomorrowAssetPrayers(curContext, MainActivity.nextDay);

            } catch (IOException e) {
                Log.e("PrayerTimesUtils", "Loading the prayer table failed", e);
                return;
            }
        }

        // The official tables are also preceded by a calculated load, which fills todaySunrise for
        // Tunisia and the fallback strings.
        if (MainActivity.calPrefCsvAffRel) {
            try {
                Log.d("gettime -> PrayerTimesUtils", "monthFull = " + MainActivity.calendarName);
                Log.d("gettime -> PrayerTimesUtils", "monthFullNextDay = " + MainActivity.nextDay);
                loadTodayPrayerTimes(curContext);
                loadTodayCsvPrayers(curContext, MainActivity.calendarName);
                loadTomorrowCsvPrayers(curContext, MainActivity.nextDay);

            } catch (IOException e) {
                Log.e("PrayerTimesUtils", "Loading the prayer table failed", e);
                return;
            }
        }

        // A failure here is only logged, as it is the last step.
        if (MainActivity.calPrefTable) {
            try {
                Log.d("gettime -> PrayerTimesUtils", "monthFull = " + MainActivity.calendarName);
                Log.d("gettime -> PrayerTimesUtils", "monthFullNextDay = " + MainActivity.nextDay);
                loadTodayCustomPrayers(curContext, MainActivity.calendarName);
                loadTomorrowCustomPrayers(curContext, MainActivity.nextDay);
            } catch (IOException e) {
                Log.e("PrayerTimesUtils", "Loading the prayer table failed", e);
            }
        }
    }

    /**
     * Cancels the existing ikama alarms for the given set, then sets one alarm per entry still
     * ahead today, each firing the NotificationService with the "LUNCH_IKAMA_NOW" action. Entries
     * that have passed are skipped, not moved to tomorrow; the midnight alarm is what triggers the
     * next day's recalculation.
     */
    public static void scheduleIkamaAlarms(Context context, TreeSet<PrayerAlarm> treeSet) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Log.e("AlarmScheduler", "AlarmManager is null. Unable to schedule alarm ikama.");
            return;
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same code
        // and action; Android 12 and later require an explicit mutability flag, hence
        // FLAG_IMMUTABLE there.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE; // ✅ ضروري على أندرويد 12+
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The icon preference chooses between setAlarmClock, which the system shows as an upcoming
        // alarm, and a silent exact alarm.
        boolean showIcon = sharedPreferences.getBoolean("notification_alarm_icon", true);

        // Cancelling first removes the alarms set on an earlier run for these ids, including ones
        // whose time has since changed.
        cancelPrayerAlarms(context, treeSet);

        // Falls back to the device zone if timeZone has not been set yet.
        ZoneId zone = (timeZone != null) ? ZoneId.of(timeZone.getID()) : ZoneId.systemDefault();
        ZonedDateTime now = ZonedDateTime.now(zone);
        LocalDate today = LocalDate.now(zone);

        for (PrayerAlarm t : treeSet) {
            LocalTime time = t.time;
            String prayerId = t.prayerId;
            String name = t.name;

            // Each time is placed on today's date in that zone; an entry at 23:50 seen at 23:55 is
            // simply skipped below.
            ZonedDateTime alarmZdt = ZonedDateTime.of(today, time, zone);

            // تجاهل الأوقات الماضية
            if (now.isAfter(alarmZdt)) {
                Log.d("AlarmScheduler", "Skipping past ikama: " + name + " at " + time);
                continue;
            }
            // ✅ حماية إضافية - إذا كان الوقت الماضي اليوم لا تحدده
            long triggerAtMillis = alarmZdt.toInstant().toEpochMilli();
            // The second check also skips an entry whose instant equals the current millisecond,
            // which isAfter lets through.
            if (triggerAtMillis <= System.currentTimeMillis()) {
                Log.d("AlarmScheduler", "⏩ Skipping past prayer: " + name + " at " + time);
                continue;
            }

            Intent intent = new Intent(context, NotificationService.class);
            intent.setAction("LUNCH_IKAMA_NOW"); // ✅ إضافة Action مهم
            intent.putExtra("IKAMA_NAME", name);
            intent.putExtra("IKAMA_TIME", time.toString());
            intent.putExtra("PRAYER_ID", prayerId);

            // The request code comes from the prayer id, so each ikama replaces only its own
            // earlier alarm.
            PendingIntent pendingIntent = PendingIntent.getService(context, alarmRequestCode(prayerId), intent, flags);

            if (showIcon) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // setAlarmClock needs the exact-alarm permission on Android 12 and later;
                    // without it an inexact, idle-allowed alarm is used, and a SecurityException
                    // leaves the entry unscheduled.
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);
                    } else {
                        Log.w("AlarmScheduler", "Exact Alarm permission missing for setAlarmClock (Ikama). Falling back to setAndAllowWhileIdle.");
                        try {
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                        } catch (SecurityException e) {
                            Log.e("AlarmScheduler", "Permission denied for Ikama alarm: " + e.getMessage());
                        }
                    }
                } else {
                    // Before Android 12 no runtime check is made and the visible alarm is set
                    // directly.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);
                }
                Log.d("AlarmScheduler", "📢 Scheduled visible Alarm Ikama (with icon) for: " + name + " at " + time);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    } else {
                        // Without exact-alarm permission an inexact idle-allowed alarm is used; a
                        // SecurityException is logged and the entry stays unscheduled.
                        try {
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                        } catch (SecurityException e) {
                            Log.e("AlarmScheduler", "Permission denied for Exact Alarm: " + e.getMessage());
                        }
                    }
                } else {
                    // Before Android 12 the silent alarm is set as an exact alarm with no
                    // permission check.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                }
                Log.d("AlarmScheduler", "🔕 Scheduled silent Alarm Ikama (no icon) for: " + name + " at " + time);
            }
        }
    }

    /**
     * Sets one alarm for 00:00:01 of the next day in the shared zone, sent to NotificationService
     * with the "ACTION_RECALCULATE_PRAYER_TIMES" action. It uses a fixed request code, so each
     * call replaces the previous midnight alarm rather than adding another.
     */
    public static void scheduleMidnightAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Log.e("AlarmScheduler", "AlarmManager is null. Unable to schedule midnight alarm.");
            return;
        }

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // إعداد PendingIntent ثابت
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean showIcon = sharedPreferences.getBoolean("notification_alarm_icon", true);
        final Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("ACTION_RECALCULATE_PRAYER_TIMES");

        // The request code 999 and the action identify this PendingIntent; FLAG_UPDATE_CURRENT
        // reuses an existing one with the same identity.
        PendingIntent pendingIntent = PendingIntent.getService(context, 999, intent, flags);

        // 🧭 ثبّت وقت منتصف الليل القادم
        Calendar calendar = Calendar.getInstance(timeZone);
        // Starts from today at 00:00:01 in timeZone; the extra second places the trigger just
        // after the date change.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MILLISECOND, 0);

        // لو منتصف الليل عدّى، أضف يوم
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            // Today's 00:00:01 has nearly always passed, so a day is added: called at 22:15, the
            // alarm is set for 00:00:01 the next day.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        long triggerAtMillis = calendar.getTimeInMillis();

        // ❌ ألغِ أي Alarm قديم
        try {
            // Cancelling the same PendingIntent first ensures only one midnight trigger stays
            // registered.
            alarmManager.cancel(pendingIntent);
            Log.d("AlarmScheduler", "Cancelled previous Midnight Alarm (if any).");
        } catch (Exception e) {
            Log.e("AlarmScheduler", "Error cancelling previous alarm", e);
        }

        // ➕ أضف الجديد
        if (showIcon) {
            // The same permission logic as the prayer alarms: exact when allowed, otherwise
            // inexact and idle-allowed, with a SecurityException only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);
                } else {
                    Log.w("AlarmScheduler", "Exact Alarm permission missing for setAlarmClock (Midnight). Falling back to setAndAllowWhileIdle.");
                    try {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    } catch (SecurityException e) {
                        Log.e("AlarmScheduler", "Permission denied for Midnight alarm: " + e.getMessage());
                    }
                }
            } else {
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);
            }
            Log.d("AlarmScheduler", "📢 Scheduled visible Midnight Alarm (with icon) for: " + calendar.getTime() + " (triggerAtMillis = " + triggerAtMillis + ")");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                } else {
                    try {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    } catch (SecurityException e) {
                        Log.e("AlarmScheduler", "Permission denied for Exact Alarm: " + e.getMessage());
                    }
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
            Log.d("AlarmScheduler", "🔕 Scheduled silent Midnight Alarm (no icon) for: " + calendar.getTime());
        }
    }

    /**
     * Athan counterpart of scheduleIkamaAlarms: it cancels the set's existing alarms and then sets
     * one alarm per entry still ahead today, with the "LUNCH_ATHAN_NOW" action and the athan name,
     * time and id as extras. Past entries are skipped, and the midnight recalculation covers the
     * next day.
     */
    public static void scheduleAthanAlarms(Context context, TreeSet<PrayerAlarm> treeSet) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Log.e("AlarmScheduler", "AlarmManager is null. Unable to schedule alarm.");
            return;
        }

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE; // ✅ ضروري على أندرويد 12+
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean showAlarmIcon = sharedPreferences.getBoolean("notification_alarm_icon", true);

        // Cancelling before scheduling keeps repeated calls from stacking alarms for the same ids.
        cancelPrayerAlarms(context, treeSet); // ✅ مرة واحدة فقط

        // timeZone may still be null before the settings are loaded, so the device zone is used
        // then.
        ZoneId zone;
        if (timeZone != null) {
            zone = ZoneId.of(timeZone.getID());
        } else {
            zone = ZoneId.systemDefault();
        }

        ZonedDateTime now = ZonedDateTime.now(zone);
        LocalDate today = LocalDate.now(zone);

        for (PrayerAlarm t : treeSet) {
            LocalTime time = t.time;
            String name = t.name;
            String prayerId = t.prayerId;

            // Alarms are placed only on today's date, so the set is expected to hold today's
            // times.
            ZonedDateTime alarmZdt = ZonedDateTime.of(today, time, zone);

            // ✅ لو الوقت اللي فات، ما نضيفش alarm، لكن نسجّل بس
            if (now.isAfter(alarmZdt)) {
                Log.d("AlarmScheduler", "Skipping past prayer: " + name + " at " + time + " prayerId " + prayerId);
                continue;
            }
            // ✅ حماية إضافية - إذا كان الوقت الماضي اليوم لا تحدده
            long triggerAtMillis = alarmZdt.toInstant().toEpochMilli();

            // Skips an entry equal to the current millisecond as well as earlier ones.
            if (triggerAtMillis <= System.currentTimeMillis()) {
                Log.d("AlarmScheduler", "⏩ Skipping past prayer: " + name + " at " + time + " prayerId " + prayerId);
                continue;
            }

            Intent intent = new Intent(context, NotificationService.class);
            // NotificationService tells athan from ikama by this action, and cancelPrayerAlarms
            // finds the alarm by it.
            intent.setAction("LUNCH_ATHAN_NOW"); // ✅ إضافة Action مهم
            intent.putExtra("ATHAN_NAME", name);
            intent.putExtra("ATHAN_TIME", time.toString());
            intent.putExtra("PRAYER_ID", prayerId);

            // Athan ids map to their fixed codes and other ids to their hash, so the same prayer
            // always reuses one PendingIntent slot.
            PendingIntent pendingIntent = PendingIntent.getService(context, alarmRequestCode(prayerId), intent, flags);

            // With the icon on, the alarm is shown to the user as an upcoming alarm when the
            // exact-alarm permission allows it; otherwise an inexact alarm is set.
            if (showAlarmIcon) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);
                    } else {
                        Log.w("AlarmScheduler", "Exact Alarm permission missing for setAlarmClock. Falling back to setAndAllowWhileIdle.");
                        try {
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                        } catch (SecurityException e) {
                            Log.e("AlarmScheduler", "❌ Permission denied even for inexact alarm: " + e.getMessage());
                        }
                    }
                } else {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);
                }
                Log.d("AlarmScheduler", "📢 Scheduled visible Alarm Athan (with icon) for: " + name + " at " + time + " prayerId " + prayerId);
            } else {
                // Silent mode uses an exact idle-allowed alarm when permitted, and falls back to
                // an inexact one when not.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    } else {
                        Log.w("AlarmScheduler", "Exact Alarm permission missing. Falling back to setAndAllowWhileIdle (inexact).");
                        try {
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                        } catch (SecurityException e) {
                            Log.e("AlarmScheduler", "❌ Permission denied even for inexact alarm: " + e.getMessage());
                        }
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    Log.d("AlarmScheduler", "🔕 Scheduled silent Alarm Athan (no icon) for: " + name + " at " + time + " prayerID " + prayerId);
                }
            }
        }
    }
}
