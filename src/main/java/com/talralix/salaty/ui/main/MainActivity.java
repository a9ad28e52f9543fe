package com.talralix.salaty.ui.main;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.talralix.salaty.R;
import com.talralix.salaty.receiver.StartActivityOnBootReceiver;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TreeSet;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ConfigListener;

/**
 * Main screen. Most prayer-time state lives in static fields, so every instance of this activity
 * shares it, and it persists across recreation while the process lives.
 */
public class MainActivity extends BaseActivity implements ConfigListener {

    public String countryCode = "null";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    /**
     * Each java.util.Timer starts its own non-daemon thread as soon as this object is constructed.
     */
    public final Timer startWorkTimer = new Timer("Start Work");
    public final Timer startTimeTimer = new Timer("Start Time");
    public int currentPrayerIndex = 0;
    public boolean isReceiverRegistered = false;
    public boolean moreScreenOpen = false;
    public boolean contentHidden = false;
    public BillingManager billingManager;
    public DrawerLayout drawerLayout;
    public ImageButton homeButton, themeButton, qiblaButton, azkarButton, settingButton;
    public TextView homeLabel, themeLabel, qiblaLabel, azkarLabel, settingLabel;
    public String country = "country";
    public String government = "government";
    public String delegation = "delegation";
    public String city = "city";
    public String countryFolderEn, governmentFolderEn, delegationFolderEn, cityFolderEn;
    public static boolean isSubscribed = false;
    public static boolean adFree = false;

    public String area, countryName, governmentName, cityName;
    public static boolean isGulfCountry;
    public static boolean alarmsScheduled;
    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");
    /**
     * A fixed locale keeps digits from String.format and the date formatters in Latin form,
     * whatever the device language.
     */
    public static final Locale formatLocale = Locale.FRANCE;
    public static String countryFolder, governmentFolder, delegationFolder, cityFolder;
    public Boolean delegationListed = Boolean.FALSE;
    public static int athkarAfterSalatSeconds, athkarAfterAthanSeconds, ikamaDurationSeconds;
    public Calendar calendar2;
    public static int asrOffset, jumuaAsrDelay, dhohrAsrDelay;
    public TextView masjidNameView, moutabakiView;
    public static Boolean asrOffsetEnabled = false, imsaakUserPref = false, morningEveningPref = false, ikamaFullMinutesPref = false,
    athkarEnabled = false, joumou3aEnabled = false;
    /**
     * Every flag below starts as this one Boolean.FALSE. They are reassigned, never mutated, so
     * sharing one boxed instance cannot link them.
     */
    public static final Boolean defaultFalse = false;
    public static final Boolean sobhKeyEnabled = defaultFalse;
    public static Boolean dhohrAthanEnabled = sobhKeyEnabled, syncDhohrOption = sobhKeyEnabled,
            asrKeyEnabled = sobhKeyEnabled, maghrebKeyEnabled = sobhKeyEnabled, ishaKeyEnabled = sobhKeyEnabled,
            asrIkamaEnabled = sobhKeyEnabled, joumou3aModeOne = sobhKeyEnabled, hasNextFridayTimes = sobhKeyEnabled,
            intervalSeconds = sobhKeyEnabled, ishaUseMaghrebOffset = sobhKeyEnabled, isFriday = sobhKeyEnabled;
    public Locale appLocale;
    public static Locale deviceLocale;
    public static Boolean isSobhTimeSet;
    public static Boolean prefsLoaded;
    public static boolean isSaturday = false;
    public static boolean initialized = false;
    public static String countdownText = null;
    public static String gregorianDate, calendarName, nextDay, hijriYear;
    public static boolean isRefreshing = false;
    public static Calendar calendar = null;
    public static int currentYear;
    public static String sobhTime, dhohrTime, asrTime, maghrebTime, ishaTime, asrIkamaTime, joumou3aTime,
            joumou3aIkamaMinutes, maghrebIshaDelay, asrBaseTime, maghrebBaseTime, ishaBaseTime,
            masjidId, calendarPrefix, nextFriday;
    public StartActivityOnBootReceiver bootReceiver;
    public static TimeZone timeZone;
    public static int selectedIndex;
    public static double gmtOffset;
    public static ArrayList prayerTimes, todayTimes;
    public static ArrayList jumouaValues = null;
    public static int nextPrayerIndex;
    public static TreeSet nearestPrayerTimes, displayTimes;
    public static LocalTime nextPrayer, firstPrayer, lastPrayer, previousPrayer;
    public static boolean isWithinHalfHour;
    public static final boolean sobihAlarmActive = true, dhorAlarmActive = true, jumuaAlarmActive = true,
            aserAlarmActive = true, maghrebAlarmActive = true, ishaAlarmActive = true;
    public static Boolean imsaakEnabled, calPrefApp, calPrefCsvMeteo, calPrefCsvAffRel;
    public static NavigationView navigationView;
    public static int primaryColor, ikamaDuration;
    public static Boolean ikamaFull;
    public String langCode;
    public ConstraintLayout mainLayout;

    /**
     * Only the ten Arabic-Indic digits U+0660 to U+0669 are mapped. Every other character,
     * including Persian digits, passes through unchanged. A null input throws
     * NullPointerException.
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

        // Highlights one row of the prayer table and shows the countdown to startTime. Both times
        // are "HH:mm" or "HH:mm:ss" in timeZone. stopTime is expected to be the earlier boundary,
        // because the window length is start minus stop. startInt picks the row, 1 to 11; any
        // other value updates only the timer and ring. Any failure, including a malformed time, is
        // caught and logged, and everything not yet updated keeps its previous state.
        resetDisplay();

        ConstraintLayout mainLayout = findViewById(R.id.main_layout);
        //show onscreen
        TextView mTxtMoutabaki = findViewById(R.id.txtMoutabaki);
        TextView mTimer = findViewById(R.id.nextPrayerTimer);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Preferences store minutes, so these convert to seconds; the default ikama of 5 becomes
        // 300. The two athkar locals shadow the static fields of the same name, so those statics
        // are not changed here.
        int athanSeconds = prefs.getInt("athanDuration", 3) * 60;
        int athkarAfterAthanSeconds = prefs.getInt("athkarAfterAthanDuration", 1) * 60;
        int ikamaSeconds = prefs.getInt("ikamaDuration", 5) * 60;
        int athkarAfterSalatSeconds = prefs.getInt("athkarAfterSalatDuration", 15) * 60;
        // This one is stored in seconds and converted to milliseconds; the default 10 becomes
        // 10000.
        int timeBetweenAthkar = prefs.getInt("timeBetweenAthkarAfterSalat", 10) * 1000;
        boolean cancelAll = prefs.getBoolean("joumou3a_pref_cancel_all", false);

        Log.d("Prefs", "Athan=" + athanSeconds + "s, AfterAthan=" + athkarAfterAthanSeconds +
                "s, Ikama=" + ikamaSeconds + "s, AfterSalat=" + athkarAfterSalatSeconds +
                "s, BetweenAthkar=" + timeBetweenAthkar + "ms, CancelJoumouaa=" + cancelAll);

        String format = "HH:mm:ss";
        Calendar currentTime = Calendar.getInstance(timeZone, formatLocale);
        SimpleDateFormat sdf = new SimpleDateFormat(format, formatLocale);
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", formatLocale);
        SimpleDateFormat sdf3 = new SimpleDateFormat("mm:ss", formatLocale);
        SimpleDateFormat sdf4 = new SimpleDateFormat("ss", formatLocale);

        // Formatters default to the device zone. Setting timeZone keeps their output consistent
        // with the Calendar values built below.
        for (SimpleDateFormat sdf_An : Arrays.asList(sdf, sdf2, sdf3, sdf4)) {
            sdf_An.setTimeZone(timeZone);
        }

        try {
            Calendar currentTime2 = Calendar.getInstance(timeZone, formatLocale);
            // Parse prayer start time
            String[] startParts = startTime.split(":");
            int startHour = Integer.parseInt(startParts[0]);
            int startMinute = Integer.parseInt(startParts[1]);
            // Seconds are optional and default to 0. Fewer than two parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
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
                startCal.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Unlike the start, the end always stays on today's date.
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
            // When stopTime is earlier than startTime on the same day, this is the window length.
            // If the start rolled to tomorrow, it includes the extra 86400 seconds. A stop at or
            // after the start gives zero or less, and the ring is left untouched.
            long totalTime = (startCal.getTimeInMillis() - endCal.getTimeInMillis()) / 1000;

            Date now = currentTime2.getTime();
            Date start = startCal.getTime();

            // Example: a timeLeft of 3725 gives 1 h, 2 min and 5 s.
            int hours = (int) (timeLeft / 3600);
            int minutes = (int) ((timeLeft % 3600) / 60);
            int seconds = (int) (timeLeft % 60);

            Log.d("Timer", String.format("Remaining: %02d:%02d:%02d", hours, minutes, seconds));

            // Over an hour, the display shows hours and minutes with no seconds ("01:02"). Under
            // an hour it shows minutes and seconds, and under a minute seconds only.
            String timerDisplay;
            if (hours == 0 && minutes == 0) {
                // sdf4 prints only the seconds field of a Date that many seconds after the epoch,
                // as two digits; 7 shows as "07".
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

            // totalTime > 0 also keeps the division below from dividing by zero.
            if (ring != null && totalTime > 0) {
                int progress;

                // Example: 30 s left gives 50. In the normal case, 600 s left of a 3600 s window
                // gives 16.
                if (hours == 0 && minutes == 0) {
                    // Last minute: smooth countdown
                    progress = (int) ((timeLeft * 100) / 60);
                } else {
                    // Normal: full prayer window
                    progress = (int) ((timeLeft * 100) / totalTime);
                }

                // timeLeft can exceed totalTime, so the value is clamped to 0..100.
                progress = Math.max(0, Math.min(100, progress));
                ring.setProgressCompat(progress, true);
            }


            // Normal mapping: 1 fajr athan, 2 fajr ikama, 3 chourouk on the dhohr row, 4 dhohr or
            // joumou3a, 5 dhohr ikama, 6 asr, 7 asr ikama, 8 maghreb, 9 maghreb ikama, 10 isha, 11
            // isha ikama.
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
                // isFriday and joumou3aEnabled are Boolean and unboxed here, so a null value
                // throws and is caught below.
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
                // On a Friday with joumou3aEnabled false, indices 5 to 10 shift one step later: 5
                // asr, 6 asr ikama, 7 maghreb, 8 maghreb ikama, 9 isha, 10 isha ikama. No step
                // highlights the dhohr ikama on that path.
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
                // Index 11 is always the isha ikama and has no Friday branch.
                LinearLayout highlightLayout = findViewById(R.id.layout_isha);
                highlightLayout.setBackground(getDrawable(R.drawable.layout_bg_active));
                highlightLayout.setActivated(true);
                mTxtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));
                TextView salatTimeText = findViewById(R.id.ikama_isha);
                salatTimeText.setTextAppearance(R.style.salat_times_mobile_highlight);
            }
        } catch (Exception e) {
            // Reached after a parse error or a missing view; the timer text and ring keep whatever
            // was last set.
            Log.e("MainActivity", "Error in getCounterPlus", e);
        }
    }
}
