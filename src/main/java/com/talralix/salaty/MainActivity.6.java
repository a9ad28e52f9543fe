package com.talralix.salaty;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.MosqueGetID;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Activity that drives the prayer countdown screen. getCounter runs once per tick and opens or
 * closes the athan, athkar, minutes-counter, alarm and ikama screens from the seconds left and the
 * seconds elapsed. Most state is static, so it outlives a single instance and any later call sees
 * it.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {

    /**
     * Reset to false at the start of every getCounter call. It is true only on a tick where an
     * athan branch matched, so the close-athan check later in the same tick leaves that athan
     * open.
     */
    public static boolean athan;

    /**
     * Seconds, like every My_PREFS_*DURATION field. They are compared directly with the elapsed
     * values, which are also in seconds.
     */
    public static int My_PREFS_ATHANDURATION;
    public static int My_PREFS_ATHKARAFTERATHANDURATION;
    public static int My_PREFS_IKAMADURATION;
    public static int My_PREFS_ATHKARAFTERSALATDURATION;
    /**
     * Seconds: 1800 is 30 minutes. Compared with elapsed, the seconds left, in the synchronized
     * dhohr branches.
     */
    public static int My_PREFS_SYNCDHOHROPTION = 1800 ;
    /**
     * Minutes. It is read from preferences with a default of 3 and logged in minutes.
     */
    public static int BigtimeBetweenAthkar;
    public static boolean My_PREFS_ENABLE_JUMU3AHADITH = false;

    /**
     * Compared directly with elapsed, so it has to hold seconds.
     */
    public static int preferenceDhohrAsrValue;

    public static String txtMoutabakii;

    public static Boolean BigAthkarCondition;
    public static Boolean janaza = false;
    public static Boolean athkarOption = false;
    public static Boolean athkarAthanOption = false;
    public static Boolean athkarAfterSalatOption = true;
    public static Boolean Joumou3IsNotActive = false;
    public static Boolean joumou3a_pref_cancel_all = false;
    public static Boolean joumou3a_black_screen = false;
    public static Boolean syncDhohrOption = false;
    public static Boolean syncDhohrAsrOption = false;
    public static boolean friday = false;
    /**
     * Starts as null. It is only assigned when the formatted hour field starts with '0'. For 10
     * hours or more, no branch assigns it, and it keeps the text from the previous tick.
     */
    public static String moutabakiCounter = null;
    public static Boolean AthkarLoopCondition = false;
    public Calendar cal;
    public static Boolean BigAthkarIsSetting = false;
    public static boolean shouldStopBigathkarloop = false;
    public static boolean shouldExit = false;
    public static boolean shouldStopathkarloop;
    public static boolean athkar_out_salat_pref_announce;

    public static Timestamp timestamp;
    public long elapsed;
    public long elapsed2;
    public long elapsed3;
    /**
     * Reset every call. It is set when an ikama screen opens on this tick, so the closeIkama and
     * post-ikama athkar checks skip that same tick.
     */
    public static boolean ikama_2;

    /**
     * time2 is the next scheduled time and athan2 is the lower limit of the current phase, both as
     * "HH:mm:ss". salatID is even (2, 4, 6, 8, 10) between an athan and its ikama, and odd (3, 5,
     * 7, 9) after an ikama. ID 1 and IDs of 11 and above only affect durations and panel
     * highlighting. A bad string or a missing view ends the tick in the catch block.
     */
    public void getCounter(String time2, String athan2, int salatID) {

            athan = false;
            ikama_2 = false;

        // Durations come from the default shared preferences. The janaza flag and the fajr label
        // use separate named preference files.
        SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(this);

        //Get Ikama Duration
        if (salatID == 2 || salatID == 3){
            // Preferences store minutes and are converted to seconds here: the default 5 gives 300
            // s. IDs 2 and 3 both use the fajr value. ID 1 matches no branch and keeps the value
            // from the previous call.
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_fajr_duration_pref", 5);
        }

        if (salatID == 4 || salatID == 5){
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_dhohr_duration_pref", 5);
        }

        // ID 6 always gets a fixed 300 s. ID 7 gets 300 s only when janaza is set; otherwise it
        // uses the asr preference.
        if ((salatID == 6 || (salatID == 7 && janaza))){
            My_PREFS_IKAMADURATION = 300;
        } else if (salatID == 7) {
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_asr_duration_pref", 5);
        }

        if (salatID == 8 || salatID == 9){
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_maghreb_duration_pref", 5);
        }

        // Every ID from 10 upward uses the isha preference.
        if (salatID >= 10){
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_isha_duration_pref", 5);
        }

        Log.d("HGD","My_PREFS_IKAMADURATION = " + My_PREFS_IKAMADURATION + "s");

        //Get Athkar after salat Duration
        My_PREFS_ATHKARAFTERSALATDURATION = 60 * sharedpref
                .getInt("athkarAfterSalatDuration", 15);

        Log.d("HGD", "My_PREFS_ATHKARAFTERSALATDURATION = " + My_PREFS_ATHKARAFTERSALATDURATION + "s");

        // Only logged, converted to milliseconds: the default 10 logs as 10000 ms.
        Log.d("HGD","timeBetweenAthkarAfterSalat is " +
                1000 * sharedpref
                        .getInt("timeBetweenAthkarAfterSalat", 10)
                + "ms");
        BigtimeBetweenAthkar = sharedpref
                .getInt("BigtimeBetweenAthkar",3);
        Log.d("HGD","BigtimeBetweenAthkar is " + BigtimeBetweenAthkar + " minutes");

        My_PREFS_ENABLE_JUMU3AHADITH = sharedpref
                .getBoolean("enable_Jumu3aHadith_pref", false);
        Log.d("HGD", "enable_Jumu3aHadith_pref is " + My_PREFS_ENABLE_JUMU3AHADITH);

        TextView txtMoutabaki = findViewById(R.id.txtMoutabaki);
        DateFormat timeFormatHMS;
        DateFormat timeFormatGMT_2;
        DateFormat timeFormatHM1;
        DateFormat timeFormatHM2;
        DateFormat timeFormatMS;
        DateFormat timeFormatMS1;
        DateFormat timeFormatS;

        Bundle myEventParams;
        myEventParams = new Bundle();


        // Any exception from here on stops the rest of the tick. Panels and screens updated before
        // the failure stay as they are.
        try {

                // The country is compared with localized string resources, so a match depends on
                // the current resource language. If nothing matches, the default time zone is left
                // as it was.
                if (Objects.equals(setting.country, getString(R.string.tunisia))
                        || Objects.equals(setting.country, getString(R.string.algerie))){
                    // TimeZone.setDefault changes the zone for the whole process, not just this
                    // screen. The formatters below are built afterwards so they pick up the new
                    // zone.
                    TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
                } else if (Objects.equals(setting.country, getString(R.string.oman))) {
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
                }

            // The fr-TN locale is installed as the process default before the formatters read
            // Locale.getDefault().
            Locale tunisianLocale = new Locale( "fr", "TN" );
            Locale.setDefault(tunisianLocale);
            Locale.setDefault(Locale.getDefault());
            timeFormatHMS = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            timeFormatGMT_2 = new SimpleDateFormat("H:mm", Locale.getDefault());
            timeFormatHM1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            timeFormatMS = new SimpleDateFormat("mm:ss", Locale.getDefault());
            timeFormatMS1 = new SimpleDateFormat("m:ss", Locale.getDefault());
            timeFormatS = new SimpleDateFormat("ss", Locale.getDefault());

            // Every formatter uses the same zone, so parsing and then formatting a value returns
            // the same clock fields.
            timeFormatHMS.setTimeZone(TimeZone.getDefault());
            timeFormatGMT_2.setTimeZone(TimeZone.getDefault());
            timeFormatHM1.setTimeZone(TimeZone.getDefault());
            timeFormatMS.setTimeZone(TimeZone.getDefault());
            timeFormatMS1.setTimeZone(TimeZone.getDefault());
            timeFormatS.setTimeZone(TimeZone.getDefault());

            Date currentTime;
            Date sheduledTime;
            java.util.Date LowerLimitTime;

            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getDefault());

            cal.getTime();

            // Formatting now and parsing it back drops the date. A time-only SimpleDateFormat
            // parse lands on 1 January 1970, the same day as time2 and athan2, so the subtractions
            // below compare only times of day.
            currentTime = timeFormatHMS.parse(timeFormatHMS.format(cal.getTimeInMillis()));

            // Throws ParseException unless time2 starts with an H:mm:ss value. That exception
            // sends the whole tick to the catch block.
            sheduledTime = timeFormatHMS.parse(time2);

            LowerLimitTime = timeFormatHMS.parse(athan2);

            Log.d("HGD", "currentime = " + currentTime + " sheduled time = " + sheduledTime + "Lower Time = " + LowerLimitTime);
            Log.d("HGD", "timestamp = " + timestamp);

            // elapsed is the seconds left until time2, elapsed3 the seconds since athan2, and
            // elapsed2 the whole span. Example: athan2 12:10:00, time2 12:30:00 and now 12:10:15
            // give 1185, 15 and 1200. Because the date is dropped, a span across midnight goes
            // negative: now 23:50:00 and time2 00:10:00 give -85200, not 1200.
            elapsed = sheduledTime.getTime() - currentTime.getTime();
            elapsed2 = sheduledTime.getTime() - LowerLimitTime.getTime();
            elapsed3 = currentTime.getTime() - LowerLimitTime.getTime();

            // milliseconds to seconds
            elapsed /= 1000;
            // The parsed values are whole seconds, so dividing by 1000 loses nothing.
            elapsed2 /= 1000;
            elapsed3 /= 1000;
            Log.d("HGD", " el(1) " + elapsed + " + el(3) " + elapsed3 + " = el(2) " + elapsed2);

            // True only for odd IDs, at least 2 minutes (120 s) before time2, and after both the
            // ikama and the after-salat athkar windows have passed. It also requires that no
            // big-athkar setup is running and that no stop has been requested.
            BigAthkarCondition = salatID != 2
                    && salatID != 4
                    && salatID != 6
                    && salatID != 8
                    && salatID != 10
                    && BigAthkarIsSetting.equals(false)
                    && !shouldStopBigathkarloop
                    && elapsed >= 120
                    && elapsed3 > (My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION);


            // True once the ikama window has passed and while at least 10 s remain.
            AthkarLoopCondition = elapsed >= 10
                    && !shouldStopathkarloop
                    && elapsed3 > My_PREFS_IKAMADURATION;

            // The days are dropped, so the counter shows the remainder modulo 24 hours. Example:
            // 3725 s gives hours 1, minutes 2, seconds 5.
            long days = TimeUnit.SECONDS.toDays(elapsed);
            long hours = TimeUnit.SECONDS.toHours(elapsed) - (days * 24);
            long minutes = TimeUnit.SECONDS.toMinutes(elapsed) - (TimeUnit.SECONDS.toHours(elapsed) * 60);
            long seconds = TimeUnit.SECONDS.toSeconds(elapsed) - TimeUnit.SECONDS.toMinutes(elapsed) * 60;
            // Builds an unpadded string such as "1:2:5". Parsing it and formatting it back gives
            // the padded "01:02:05".
            java.util.Date mCounter = timeFormatHMS.parse(hours + ":" + minutes + ":" + seconds);
            String Moutabaki = timeFormatHMS.format(mCounter);

            Log.d("HGD", "Moutabakii: " + Moutabaki);
            Log.d("HGD", hours + String.valueOf(minutes) + seconds);

            // The format is chosen from the padded fields. "01:02:05" shows "01:02", "00:19:45"
            // shows "0:19", and "00:00:45" shows "45".
            String wagtSplit[] = Moutabaki.split(":");

            if (wagtSplit[0].charAt(0) == '0') {
                moutabakiCounter = timeFormatHM1.format(mCounter);
            }

            // With a zero hour field, this replaces the HH:mm text assigned just above. The hour
            // becomes a single digit.
            if (Objects.equals(wagtSplit[0], "00")) {
                moutabakiCounter = timeFormatGMT_2.format(mCounter);
            }

            if (Objects.equals(wagtSplit[0], "00") && wagtSplit[1].charAt(0) == '0') {
                moutabakiCounter = timeFormatGMT_2.format(mCounter);
            }

            // Checked last, so in the final minute it overrides the H:mm text with seconds only.
            if (Objects.equals(wagtSplit[0], "00") && Objects.equals(wagtSplit[1], "00")) {
                moutabakiCounter = timeFormatS.format(mCounter);
            }

            TextView countdown;
            countdown = findViewById(R.id.nextPrayerTimer);
            countdown.setText(moutabakiCounter);


            //********* <<<<<AfterSalat>>>>> *********//
            //JANAZA Athkar After Salat
            if (janaza
                    && salatID >= 7
                    && elapsed3 >= 30 * 60) {

                // Clears only the stored janaza flag, once 30 minutes (1800 s) have passed since
                // the lower limit on IDs 7 and above. The static janaza field is not changed here.
                SharedPreferences.Editor janaza_editor = getSharedPreferences("MyPrefsjanaza", Context.MODE_PRIVATE).edit();
                janaza_editor.putBoolean("janaza", false);
                janaza_editor.apply();

                if (athkarOption && athkarAfterSalatOption) {
                    closePitanja(MainActivity.this,"closeAthkar");
                }
            }

            //********* <<<<<Athan>>>>> *********//
            if (salatID == 2
                    && (elapsed3 >= 0 &
                    elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                // The fajr title depends on the stored sobih_name label. If that label matches
                // neither resource string, no athan screen opens, even though athan is already
                // true.
                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.sobh_name))) {

                    salatPitanjaAthan("stuff", elapsed, "أذان الصبح", salatID);
                }
                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.fajer_name))) {

                    salatPitanjaAthan("stuff", elapsed, "أذان الفجر", salatID);
                }
            }
            if (salatID == 4
                    && (elapsed3 >= 0
                    & elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                // On Friday, the jumu'a athan plays unless jumu'a is marked inactive or fully
                // cancelled. If it is cancelled while still active, no athan screen opens, but
                // athan stays true.
                if (friday){
                    if (!Joumou3IsNotActive && !joumou3a_pref_cancel_all){
                        salatPitanjaAthan("stuff", elapsed, "أذان الجمعة", salatID);
                    } else if (Joumou3IsNotActive)
                        salatPitanjaAthan("stuff", elapsed, "أذان الظهر", salatID);
                } else {
                    salatPitanjaAthan("stuff", elapsed, "أذان الظهر", salatID);
                }

            }
            if (salatID == 6
                    && (elapsed3 >= 0
                    & elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                salatPitanjaAthan("stuff", elapsed, "أذان العصر", salatID);

            }
            if (salatID == 8
                    && (elapsed3 >= 0
                    & elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                salatPitanjaAthan("stuff", elapsed, "أذان المغرب", salatID);

            }
            if (salatID == 10
                    && (elapsed3 >= 0
                    & elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                salatPitanjaAthan("stuff", elapsed, "أذان العشاء", salatID);

            }
            Log.d("HGD", "Athan == " + athan);
            Log.d("HGD", "My_PREFS_ATHANDURATION == " + My_PREFS_ATHANDURATION);

            // Closes the athan one second after its window, to give a second of grace. It waits
            // until the media player is null, so a recording still playing is not cut off.
            if (elapsed3 > My_PREFS_ATHANDURATION + 1
                    && !athan
                    && Athan.mMediaPlayer == null) {
                closePitanja(MainActivity.this,"closeAthan");
            }
            //********* <<<<<After Athan Athkar>>>>> *********//
            if (salatID == 2
                    && athkarOption
                    && athkarAthanOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                // The athan screen is closed before the athkar screen opens. The last argument 2
                // marks athkar after the athan; the after-salat calls below pass 4.
                closePitanja(MainActivity.this,"closeAthan");

                salatPitanjaAthkar("stuff", time2, "إقامة الصبح بعد :", salatID, 2);
            }

            if (salatID == 4
                    && athkarOption
                    && athkarAthanOption
                    && !janaza
                    && !joumou3a_pref_cancel_all
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanjaAthkar("stuff", time2, "إقامة الظهر بعد :", salatID, 2);
            }

            if (salatID == 6
                    && athkarOption
                    && athkarAthanOption
                    && !janaza
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");
                salatPitanjaAthkar("stuff", time2, "إقامة العصر بعد :", salatID, 2);

            }

            if (salatID == 8
                    && athkarOption
                    && athkarAthanOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanjaAthkar("stuff", time2, "إقامة المغرب بعد :", salatID, 2);
            }

            if (salatID == 10
                    && athkarOption
                    && athkarAthanOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanjaAthkar("stuff", time2, "إقامة العشاء بعد :", salatID, 2);
            }

            // Close athkar once the synchronized waiting time is exceeded
            if (salatID == 2
                    && (athkarOption
                    && athkarAthanOption)
                    && syncDhohrOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > My_PREFS_SYNCDHOHROPTION) {

                closePitanja(MainActivity.this,"closeAthkar");
            }

            // Same rule for dhohr, using preferenceDhohrAsrValue seconds.
            if (salatID == 4
                    && (athkarOption
                    && athkarAthanOption)
                    && syncDhohrAsrOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > (preferenceDhohrAsrValue)) {

                closePitanja(MainActivity.this,"closeAthkar");
            }
            //********* <<<<<Athan ended Ikama 5m>>>>> *********//
            if (salatID == 2
                    && (athkarOption
                    && athkarAthanOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60)
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                closePitanja(MainActivity.this,"closeAthkar");

                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.sobh_name))) {

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_sobih), salatID);
                }
                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.fajer_name))) {

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_fajr), salatID);
                }
            }

            // This runs on every tick for every ID. Any tick that does not match this black-screen
            // case shows the main layout again and restores the normal background.
            if (salatID == 4
                    && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60
                    && (joumou3a_pref_cancel_all && joumou3a_black_screen)
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                findViewById(R.id.main_layout).setVisibility(View.INVISIBLE);
                findViewById(R.id.drawer_layout).setBackground(ResourcesCompat.getDrawable(getResources(), R.color.black, null));
            } else {
                findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.drawer_layout).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.img0, null));
            }

            // Without synchronization, each dhohr variant waits for the athkar window to end. The
            // three cases are mutually exclusive: jumu'a active, jumu'a inactive, and not Friday.
            if (! syncDhohrAsrOption) {
                if (salatID == 4
                        && (athkarOption && athkarAthanOption)
                        && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                        && elapsed > 60
                        && friday
                        && !Joumou3IsNotActive
                        && !joumou3a_pref_cancel_all
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter) {

                    closePitanja(MainActivity.this,"closeAthkar");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                }

                if (salatID == 4
                        && (athkarOption && athkarAthanOption)
                        && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                        && elapsed > 60
                        && friday
                        && Joumou3IsNotActive
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter) {

                    closePitanja(MainActivity.this,"closeAthkar");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                }

                if (salatID == 4
                        && (athkarOption && athkarAthanOption)
                        && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                        && elapsed > 60
                        && !friday
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter) {

                    closePitanja(MainActivity.this,"closeAthkar");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                }
            } else {
                // With synchronization on, the dhohr counter has no elapsed3 check. It starts only
                // once My_PREFS_SYNCDHOHROPTION seconds or fewer remain (1800 by default). The
                // jumu'a case still waits for the athkar window.
                if (syncDhohrOption) {

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                            && elapsed > 60
                            && friday
                            && !Joumou3IsNotActive
                            && !joumou3a_pref_cancel_all
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && elapsed > 60
                            && elapsed <= My_PREFS_SYNCDHOHROPTION
                            && friday
                            && Joumou3IsNotActive

                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && elapsed > 60
                            && elapsed<= My_PREFS_SYNCDHOHROPTION
                            && !friday
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }
                } else {
                    // Here the start of the dhohr counter is bounded by preferenceDhohrAsrValue
                    // seconds left instead.
                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                            && elapsed > 60
                            && friday
                            && !Joumou3IsNotActive
                            && !joumou3a_pref_cancel_all
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && elapsed > 60
                            && elapsed <= preferenceDhohrAsrValue
                            && friday
                            && Joumou3IsNotActive

                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && elapsed > 60
                            && elapsed<= preferenceDhohrAsrValue
                            && !friday
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }
                }
            }

            if (salatID == 6
                    && (athkarOption && athkarAthanOption)
                    && !janaza
                    && elapsed3 >= (My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                closePitanja(MainActivity.this,"closeAthkar");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_asr), salatID);
            }

            if (salatID == 8
                    && (athkarOption && athkarAthanOption)
                    && elapsed3 >= (My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                closePitanja(MainActivity.this,"closeAthkar");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_magreb), salatID);
            }

            if (salatID == 10
                    && (athkarOption && athkarAthanOption)
                    && elapsed3 >= (My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                closePitanja(MainActivity.this,"closeAthkar");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_isha), salatID);
            }

            // With athkar off, the minutes counter follows the athan directly: from
            // My_PREFS_ATHANDURATION seconds after athan2, once the athan player has been
            // released.
            if (salatID == 2
                    && athkarOption.equals(false)
                    && elapsed3 >= My_PREFS_ATHANDURATION
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.sobh_name))) {

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_sobih), salatID);
                }
                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.fajer_name))) {

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_fajr), salatID);
                }
            }

            // Same three-way split as the athkar-on branches above. The only differences are that
            // athkar is off, the start is at the athan duration, and it waits for the athan
            // player.
            if (! syncDhohrAsrOption) {
                if (salatID == 4
                        && (athkarOption.equals(false))
                        && (elapsed3 >= My_PREFS_ATHANDURATION)
                        && elapsed > 60
                        && friday
                        && !Joumou3IsNotActive
                        && !joumou3a_pref_cancel_all
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter
                        && Athan.mMediaPlayer == null) {

                    closePitanja(MainActivity.this,"closeAthan");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                }

                if (salatID == 4
                        && (athkarOption.equals(false))
                        && (elapsed3 >= My_PREFS_ATHANDURATION)
                        && elapsed > 60
                        && friday
                        && Joumou3IsNotActive

                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter
                        && Athan.mMediaPlayer == null) {

                    closePitanja(MainActivity.this,"closeAthan");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                }

                if (salatID == 4
                        && (athkarOption.equals(false))
                        && (elapsed3 >= My_PREFS_ATHANDURATION)
                        && elapsed > 60
                        && !friday
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter
                        && Athan.mMediaPlayer == null) {

                    closePitanja(MainActivity.this,"closeAthan");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                }
            } else {
                if (syncDhohrOption) {

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && (elapsed3 >= My_PREFS_ATHANDURATION)
                            && elapsed > 60
                            && friday
                            && !Joumou3IsNotActive
                            && !joumou3a_pref_cancel_all
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && elapsed <= My_PREFS_SYNCDHOHROPTION
                            && elapsed > 60
                            && friday
                            && Joumou3IsNotActive
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && elapsed <= My_PREFS_SYNCDHOHROPTION
                            && elapsed > 60
                            && !friday
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }
                } else {
                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && (elapsed3 >= My_PREFS_ATHANDURATION)
                            && elapsed > 60
                            && friday
                            && !Joumou3IsNotActive
                            && !joumou3a_pref_cancel_all
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && elapsed <= preferenceDhohrAsrValue
                            && elapsed > 60
                            && friday
                            && Joumou3IsNotActive
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && elapsed <= preferenceDhohrAsrValue
                            && elapsed > 60
                            && !friday
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }
                }
            }

            if (salatID == 6
                    && (athkarOption.equals(false))
                    && (elapsed3 >= My_PREFS_ATHANDURATION)
                    && elapsed > 60
                    && !janaza
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_asr), salatID);
            }

            if (salatID == 8
                    && (athkarOption.equals(false))
                    && (elapsed3 >= My_PREFS_ATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_magreb), salatID);

            }

            if (salatID == 10
                    && (athkarOption.equals(false))
                    && (elapsed3 >= My_PREFS_ATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_isha), salatID);

            }
            //********* <<<<<iqama>>>>> *********//
            if (salatID == 2
                    && elapsed <= 60 //1 minute
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }

            if (salatID == 4
                    && elapsed <= 60 //1 minute
                    && !joumou3a_pref_cancel_all
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }

            // & binds tighter than &&, so this reads (elapsed <= 60 & !janaza). Both sides are
            // side-effect free, so the outcome is the same as with &&.
            if (salatID == 6
                    && elapsed <= 60 //1 minute
                    & !janaza
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }

            if (salatID == 8
                    && elapsed <= 60 //1 minute
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }

            if (salatID == 10
                    && elapsed <= 60 //1 minute
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }
            // The ikama screen is shown from 0 up to, but not including, My_PREFS_IKAMADURATION
            // seconds after the lower limit. The counter passed in is elapsed3, the time since the
            // lower limit, not the time left.
            if (salatID == 3
                    && (elapsed3 >= 0 &
                    elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {

                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.sobh_title), salatID);
            }

            if (!friday
                    && salatID == 5
                    && (elapsed3 >= 0 &
                    elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {

                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.dhohr_title), salatID);
            }

            // The three Friday/dhohr cases for ID 5 are mutually exclusive. If jumu'a is active
            // but fully cancelled, none of them opens.
            if (!Joumou3IsNotActive
                    && !joumou3a_pref_cancel_all
                    && friday
                    && salatID == 5
                    && (elapsed3 >= 0 &
                    elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {

                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.jumu3a_title), salatID);
            }

            if (Joumou3IsNotActive
                    && friday
                    && salatID == 5
                    && (elapsed3 >= 0 &
                    elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {

                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.dhohr_title), salatID);
            }
            if (salatID == 7 && (
                    elapsed3 >= 0
                            & elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {
                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.aser_title), salatID);

            }
            if (salatID == 9 && (
                    elapsed3 >= 0 &
                            elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {
                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.magreb_title), salatID);
            }

            // Closes the ikama screen one second after its window, unless one was opened on this
            // same tick.
            if (elapsed3 > My_PREFS_IKAMADURATION + 1
                    && !ikama_2) {
                closePitanja(MainActivity.this,"closeIkama");
            }

            // This fires only on a tick that lands exactly on the second after the ikama window
            // ends. A tick that skips that second never starts the loop.
            if (athkar_out_salat_pref_announce
                    && elapsed3 == My_PREFS_IKAMADURATION + 1
                    && !ikama_2) {

                athkar_loop();

            }

            // After-salat athkar runs from just after the ikama window up to, and including,
            // My_PREFS_IKAMADURATION plus My_PREFS_ATHKARAFTERSALATDURATION.
            if (salatID == 3
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkama");

                salatPitanjaAthkar("stuff", time2, "إقامة الصبح بعد :", salatID, 4);
            }

            // For dhohr this is skipped when jumu'a is fully cancelled or when dhohr/asr
            // synchronization is on.
            if (salatID == 5
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !joumou3a_pref_cancel_all
                    && !syncDhohrAsrOption
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkama");

                salatPitanjaAthkar("stuff", time2, "إقامة الظهر بعد :", salatID, 4);
            }

            if (salatID == 7
                    && janaza
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkma");

                salatPitanjaAthkar("stuff", time2, "إقامة العصر بعد :", salatID, 4);
            }

            if (salatID == 7
                    && !janaza
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkma");

                salatPitanjaAthkar("stuff", time2, "إقامة العصر بعد :", salatID, 4);
            }

            if (salatID == 9
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkama");

                salatPitanjaAthkar("stuff", time2, "إقامة المغرب بعد :", salatID, 4);
            }

            // Closes the after-salat athkar one second after its window, for any ID.
            if ((athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION + 1)) {

                closePitanja(MainActivity.this,"closeAthkar");

            }

            Log.d("HGD", " الوقت المتبقي " + hours + ":" + minutes + ":" + seconds);

            Log.d("HGD", "Joumou3IsNotActive is " + Joumou3IsNotActive);
            Log.d("HGD", "joumou3a_pref_cancel_all is " + joumou3a_pref_cancel_all);
            Log.d("HGD", "joumou3a_black_screen is " + joumou3a_black_screen);
            // Highlights the panel for the current phase. Odd IDs clear the previous panel and
            // highlight the next prayer. Even IDs keep the current panel and switch the label to
            // the ikama countdown.
            if (salatID == 1) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));
                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_sobh));

            } else if (salatID == 2) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));
                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

            } else if (salatID == 3 && friday == false) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_dhor)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_dhohr));

            }else if (salatID == 3 && Joumou3IsNotActive) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_dhor)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_dhohr));

            } else if (salatID == 3) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_joumou3a)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_jomou3a, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_joumou3a));

                myEventParams.putString("SALAT", "المتبقي لصلاة الجمعة");

            } else if (salatID == 4) {

                // Dhohr uses the normal panel unless it is Friday with jumu'a active.
                if (Joumou3IsNotActive || friday == false) {

                    ((LinearLayout) findViewById(R.id.layout_dhor)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                } else {

                    ((LinearLayout) findViewById(R.id.layout_joumou3a)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_jomou3a, null));

                }

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

            } else if (salatID == 5) {
                ((LinearLayout) findViewById(R.id.layout_joumou3a)).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                ((LinearLayout) findViewById(R.id.layout_dhor)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_asr)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_aser));

            } else if (salatID == 6) {
                ((LinearLayout) findViewById(R.id.layout_asr)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

            } else if (salatID == 7) {
                ((LinearLayout) findViewById(R.id.layout_asr)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_magred)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_magreb));

            } else if (salatID == 8) {
                ((LinearLayout) findViewById(R.id.layout_magred)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

            } else if (salatID == 9) {
                ((LinearLayout) findViewById(R.id.layout_magred)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_isha)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_isha));

            } else if (salatID == 10) {
                ((LinearLayout) findViewById(R.id.layout_isha)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));
                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

                myEventParams.putString("SALAT", "صلاة العشاء");
            }

            // Static copy of the label text as it stands at the end of this tick.
            txtMoutabakii = txtMoutabaki.getText().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
