package com.talralix.salaty.ui.main;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.talralix.salaty.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ConfigListener;
import unnamed.BaseActivity;
import unnamed.PrayerStore;
import unnamed.TimeParser;
import unnamed.AppUtils;

public class MainActivity extends BaseActivity implements ConfigListener {

    public static Boolean calPrefApp;
    public static TimeZone timeZone;
    public static Locale locale;

    public static Boolean intervalSeconds;
    public static final Locale formatLocale = Locale.FRANCE;
    public TextView moutabakiView;
    public static int athkarAfterAthanSeconds;
    public static int ikamaDurationSeconds;

    public static int athkarAfterSalatSeconds;
    public static int asrOffset;
    public static Boolean syncDhohrOption;
    public static boolean addHourOffset;
    public static String countdownText;
    public static boolean isWithinHalfHour;

    public static ArrayList todayTimes;
    public static String fajrBaseTime;

    public static int selectedIndex;


    public final void updateCountdown(String dhohrTime) {

        prepareCountdown();

        moutabakiView = findViewById(R.id.txtMoutabaki);

        // Load prayer durations
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int athanDuration = sharedPreferences.getInt("athanDuration", 180);
        // These three preferences are stored in minutes and converted to seconds. athanDuration is
        // used as stored.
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
            Calendar currentCalendar = Calendar.getInstance(timeZone, locale);
            if (addHourOffset) currentCalendar.add(Calendar.HOUR_OF_DAY, 1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", formatLocale);
            simpleDateFormat.setTimeZone(timeZone);

            // === SECURITY CHECK for lists ===
            if (!calPrefApp && (todayTimes == null || todayTimes.isEmpty())) {
                Log.e("Timer", "Tomorrow prayer list is null or empty — skipping countdown");
                return;
            }

            String tomorrowFajrTimeStr;
            // calPrefApp is a Boolean; if it is null, unboxing throws, and the exception is only
            // logged below. The empty-list check above applies only to the todayTimes source.
            if (calPrefApp)  {
                tomorrowFajrTimeStr = PrayerStore.tomorrowFajrTime;
            } else {
                // Index 0 of todayTimes is taken as tomorrow's Fajr; it must hold a String.
                tomorrowFajrTimeStr = (String) todayTimes.get(0);
            }


            if (tomorrowFajrTimeStr != null && !tomorrowFajrTimeStr.trim().isEmpty()) {

                Calendar now = Calendar.getInstance(timeZone, formatLocale);
                // The same one-hour shift as above is applied, so both "now" calendars agree.
                if (addHourOffset) now.add(Calendar.HOUR_OF_DAY, 1);

                TimeParser parser = new TimeParser(now);

                Calendar nextDay = (Calendar) parser.apply("24:00:00");
                Calendar dhohrNow = (Calendar) parser.apply(dhohrTime);
                // A Fajr time at or before now is moved one day ahead, so totalRemainingSeconds
                // stays positive.
                Calendar nextFajr = (Calendar) parser.apply(tomorrowFajrTimeStr);

                // if fajr time passed (today), shift to tomorrow
                if (!nextFajr.after(now))
                    nextFajr.add(Calendar.DAY_OF_YEAR, 1);


                long nowMillis = now.getTimeInMillis();
                long nextDayMillis = nextDay.getTimeInMillis();
                long dhohrMillis = dhohrNow.getTimeInMillis(); // start of the span shown by the progress ring
                long nextFajrMillis = nextFajr.getTimeInMillis();


                long totalRemainingSeconds = (nextFajrMillis - nowMillis) / 1000L;
                long totalSecondsDay = (nextFajrMillis - dhohrMillis) / 1000L;

                long remainingHours = totalRemainingSeconds / 3600L; // Convert to hours
                long remainingMinutes = totalRemainingSeconds / 60L % 60L; // Convert remaining to minutes
                long remainingSeconds = totalRemainingSeconds % 60L; // Remaining seconds

                Log.d("Timer", String.format(formatLocale,"Remaining: %02d:%02d:%02d", remainingHours, remainingMinutes, remainingSeconds));

                boolean hasLessThan1Hour = (remainingHours == 0);

                // Under a minute only seconds are shown ("SS"), and under an hour "MM:SS". From an
                // hour up it is "HH:MM" and seconds are dropped. For example, 3725 s gives
                // "01:02".
                if (remainingHours == 0 && remainingMinutes == 0)
                    countdownText = String.format(formatLocale, "%02d", remainingSeconds);
                else if (remainingHours == 0)
                    countdownText = String.format(formatLocale, "%02d:%02d", remainingMinutes, remainingSeconds);
                else
                    countdownText = String.format(formatLocale, "%02d:%02d", remainingHours, remainingMinutes);

                // This is true for 0 to 29 whole minutes left, so anything under 30 minutes.
                isWithinHalfHour = (remainingHours == 0 && remainingMinutes <= 29);

                moutabakiView.setText(getString(R.string.moutabaki_fajr_short));


                ((TextView) findViewById(R.id.nextPrayerTimer)).setText(countdownText);
                CircularProgressIndicator progressRing = findViewById(R.id.countdown_progress_ring);
                // The ring is skipped when Dhohr is not before the next Fajr, which also keeps the
                // divisions below from dividing by zero.
                if (progressRing != null && totalSecondsDay > 0) {
                    int percent = 0;

                    if (hasLessThan1Hour) {
                        if (remainingMinutes == 0) {
                            // FINAL MINUTE → percent based on seconds
                            percent = (int) ((totalRemainingSeconds * 100L) / 60L); // 60s = 100%
                        } else {
                            // Otherwise the percentage is the share still left of the span from
                            // Dhohr to the next Fajr, so the ring empties as Fajr approaches.
                            percent = (int) ((totalRemainingSeconds * 100L) / totalSecondsDay);
                        }
                    } else {
                        // NORMAL COUNTDOWN
                        percent = (int) ((totalRemainingSeconds * 100L) / totalSecondsDay);
                    }

                    // Values outside 0..100 are clamped.
                    progressRing.setProgressCompat(Math.max(0, Math.min(100, percent)), true);
                }


                if (isWithinHalfHour) {
                    countdownText += " +"; // marks the last half hour
                }
                if (hasLessThan1Hour && remainingMinutes == 0) {
                    AppUtils.pulse(((TextView) findViewById(R.id.nextPrayerTimer)));
                }

                ((TextView)findViewById(R.id.ikama_isha)).setTextAppearance(R.style.salat_times_mobile);

            }else{
                Log.e("Timer", "Tomorrow Fajr is null/empty");
            }

        } catch (Exception e) {
            // Any failure, including a parse error or a cast error, leaves the views as they were.
            Log.e("TimerError", "Error formatting countdown", e);
        }
    }
}
