package com.talralix.salaty;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.MosqueGetID;
import com.skyfishjy.library.RippleBackground;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {

    public static Boolean Joumou3IsNotActive = false;
    public static Boolean calPrefCsvMeteo;
    public static Boolean calPrefTable;
    public static Boolean calPrefCsvAffRel;

    public static Boolean time12;
    public String chouroukTime;
    public static ArrayList<String> prayerTimes;
    public static ArrayList<String> prayerTimes12;
    public static ArrayList<String> prayerTimesCsv = null;
    public String imsaakTime;
    public String joumou3a;
    public static boolean playAthanAlarm = true;

    MediaPlayer mediaPlayer;
    public static int OffestSobih;
    public static int OffestSunrise;
    public static int OffestDhor;
    public static int OffestAsr;
    public static int OffestSunset;
    public static int OffestMagreb;
    public static int OffestIsha;
    public static int My_PREFS_OFFSETFajr;
    public static int My_PREFS_OFFSETSunrise;
    public static int My_PREFS_OFFSETDhuhr;
    public static int My_PREFS_OFFSETAsr;
    public static int My_PREFS_OFFSETSunset;
    public static int My_PREFS_OFFSETMaghrib;
    public static int My_PREFS_OFFSETIsha;
    public static boolean friday = false;
    int clicked;

    public void Prayer_Times() {

        SharedPreferences latitudePref = getSharedPreferences("latitude", 0); // 0 - for private mode
        String latitudeString = latitudePref.getString("latitude", "latitude");
        // A missing entry returns the text "latitude", which Double.parseDouble rejects with a
        // NumberFormatException, so a numeric latitude and longitude must be stored before this
        // method runs.
        double latitude = Double.parseDouble(latitudeString);

        SharedPreferences longitudePref = getSharedPreferences("longitude", 0);
        String longitudeString = longitudePref.getString("longitude", "longitude");
        double longitude = Double.parseDouble(longitudeString);

        //Offets Sobih
        SharedPreferences OffsetSobihPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETFajr), 0);
        // The preference file name is the decimal text of a static int field, so every offset
        // whose field holds the same number shares one file and only the key tells them apart. The
        // defaults -1, -1, 7, 0, 0, 3, 1 match the "default" log line and the fixed CSV offsets.
        OffestSobih = OffsetSobihPref0.getInt("OffestSobih", -1);

        //Offets Sunrise
        SharedPreferences OffsetSunrisePref8 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETSunrise), 0);
        OffestSunrise = OffsetSunrisePref8.getInt("OffestSunrise", -1);

        //Offets DHOR
        SharedPreferences OffsetDhorPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETDhuhr), 0);
        OffestDhor = OffsetDhorPref0.getInt("OffestDhuhr", 7);

        //Offets ASR
        SharedPreferences OffestAsrPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETAsr), 0);
        OffestAsr = OffestAsrPref0.getInt("OffestAsr", 0);

        //Offets Sunset
        SharedPreferences OffestSunsetPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETSunset), 0);
        OffestSunset = OffestSunsetPref0.getInt("OffestSunset", 0);

        //Offets Maghrib
        SharedPreferences OffestMagrebPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETMaghrib), 0);
        OffestMagreb = OffestMagrebPref0.getInt("OffestMaghrib", 3);

        //Offets Isha
        SharedPreferences OffestIshaPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETIsha), 0);
        OffestIsha = OffestIshaPref0.getInt("OffestIsha", 1);

        // TimeZone.setDefault changes the default for the whole process, not just this screen. For
        // any other country the earlier default is kept.
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        // This sets the process-wide default locale, and both SimpleDateFormat instances below are
        // built from it.
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        TimeZone timeZone = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(timeZone);

        Date dateRepresentation = cal.getTime();
        SimpleDateFormat dateWriteFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateWriteFormat.setTimeZone(timeZone);

        SimpleDateFormat hourWriteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hourWriteFormat.setTimeZone(timeZone);

        PrayTime prayers = new PrayTime();
        PrayTime prayers12 = new PrayTime();

        prayers.setTimeZone(1);

        if (Objects.equals(setting.country, getString(R.string.tunisia))) {
            prayers.setCalcMethod(7);
        }
        if (Objects.equals(setting.country, getString(R.string.algerie))) {
            prayers.setCalcMethod(8);
        }
        if (Objects.equals(setting.country, getString(R.string.oman))) {
            prayers.setCalcMethod(4);
        }

        prayers12.setTimeZone(1);
        if (Objects.equals(setting.country, getString(R.string.tunisia))) {
            prayers12.setCalcMethod(7);
        }
        if (Objects.equals(setting.country, getString(R.string.algerie))) {
            prayers12.setCalcMethod(8);
        }
        if (Objects.equals(setting.country, getString(R.string.oman))) {
            prayers12.setCalcMethod(4);
        }
        prayers12.setTimeFormat(1);

        // Only Tunisia uses all seven stored offsets. Algeria uses just Asr, Sunset and Maghrib
        // and zeroes the rest. Every other country, Oman included, passes an empty array.
        int[] offsets = {};
        if (Objects.equals(setting.country, getString(R.string.tunisia))) {
            offsets = new int[]{OffestSobih, OffestSunrise, OffestDhor, OffestAsr, OffestSunset, OffestMagreb, OffestIsha};
        }
        if (Objects.equals(setting.country, getString(R.string.algerie))) {
            offsets = new int[]{0, 0, 0, OffestAsr, OffestSunset, OffestMagreb, 0};
        }
        prayers.tune(offsets);
        prayers12.tune(offsets);

        if (Objects.equals(setting.country, getString(R.string.oman))) {
            prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, 4);
            prayerTimes12 = prayers12.getPrayerTimes(cal, latitude, longitude, 4);
        } else {
            prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, 1);
            prayerTimes12 = prayers12.getPrayerTimes(cal, latitude, longitude, 1);
        }

        String offsetstring0 = String.valueOf(OffestSobih);
        String offsetstring8 = String.valueOf(OffestSunrise);
        String offsetstring1 = String.valueOf(OffestDhor);
        String offsetstring2 = String.valueOf(OffestAsr);
        String offsetstring3 = String.valueOf(OffestSunset);
        String offsetstring4 = String.valueOf(OffestMagreb);
        String offsetstring7 = String.valueOf(OffestIsha);

        // A plus sign is added only for positive values, because String.valueOf already gives
        // negatives their minus sign. For example, 7 becomes "+7", -1 stays "-1" and 0 stays "0".
        if (Integer.signum(OffestSobih) == 1) {
            offsetstring0 = "+" + OffestSobih;
        }
        if (Integer.signum(OffestSunrise) == 1) {
            offsetstring8 = "+" + OffestSunrise;
        }
        if (Integer.signum(OffestDhor) == 1) {
            offsetstring1 = "+" + OffestDhor;
        }
        if (Integer.signum(OffestAsr) == 1) {
            offsetstring2 = "+" + OffestAsr;
        }
        if (Integer.signum(OffestSunset) == 1) {
            offsetstring3 = "+" + OffestSunset;
        }
        if (Integer.signum(OffestMagreb) == 1) {
            offsetstring4 = "+" + OffestMagreb;
        }
        if (Integer.signum(OffestIsha) == 1) {
            offsetstring7 = "+" + OffestIsha;
        }

        // This reads indices 0 to 6, so getPrayerTimes must return at least seven entries in the
        // order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha. Index 4 (Sunset) is logged but
        // never displayed.
        Log.d("HGDPrayers", "Prayer Times  :" + prayerTimes.get(0) + "||" + prayerTimes.get(1) + "||" + prayerTimes.get(2) + "||" + prayerTimes.get(3) + "||" + prayerTimes.get(4) + "||" + prayerTimes.get(5) + "||" + prayerTimes.get(6));
        Log.d("HGDPrayers", "offsets  :{" + offsetstring0 + ", " + offsetstring8 + ", " + offsetstring1 + ", " + offsetstring2 + ", " + offsetstring3 + ", " + offsetstring4 + ", " + offsetstring7 + "}");
        Log.d("HGDPrayers", "default  :{-1, -1, +7, 0, 0, +3, +1}");

        // Salat Sobh

        String time_sobh = prayerTimes.get(0);
        String[] time_sobh_timetable = time_sobh.split(":");
        Calendar sobih = Calendar.getInstance();
        sobih.set(Calendar.HOUR, Integer.parseInt(time_sobh_timetable[0]));
        sobih.set(Calendar.MINUTE, Integer.parseInt(time_sobh_timetable[1]));

        TextView Digital_sobah_time = findViewById(R.id.digital_sobh);
        Digital_sobah_time.setText(prayerTimes.get(0));

        SharedPreferences sharedPreferencesSobih = getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE);
        // The stored value is a string of minutes, "30" by default. A non-numeric value makes
        // Integer.parseInt throw a NumberFormatException, which the ParseException catch does not
        // handle.
        String items_sobih = sharedPreferencesSobih.getString("sobh", "30");
        try {
            Date Date_sobah = hourWriteFormat.parse(Digital_sobah_time.getText().toString());
            Calendar CalSobih = Calendar.getInstance();
            CalSobih.setTime(Date_sobah);
            CalSobih.add(Calendar.MINUTE, Integer.parseInt(items_sobih));
            Date result = CalSobih.getTime();
            String time_is_sobih = hourWriteFormat.format(result);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        TextView Digital_chourouk_timeTextView = findViewById(R.id.chourouk_time);
        TextView Digital_chourouk_titleTextView = findViewById(R.id.chourouk_title);

        chouroukTime = prayerTimes.get(1);
        // The shared slot is filled with the sunrise time only while its title reads Chourouk.
        // chouroukTime is updated either way.
        if (Digital_chourouk_titleTextView.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
            Digital_chourouk_timeTextView.setText(prayerTimes.get(1));
        }

        String time_dhor = prayerTimes.get(2);
        String[] time_dhor_timetable = time_dhor.split(":");
        Calendar dhor = Calendar.getInstance();
        dhor.set(Calendar.HOUR, Integer.parseInt(time_dhor_timetable[0]));
        dhor.set(Calendar.MINUTE, Integer.parseInt(time_dhor_timetable[1]));

        TextView Digital_clock_dhor = findViewById(R.id.digital_dhohr);
        Digital_clock_dhor.setText(prayerTimes.get(2));

        SharedPreferences sharedPreferencesdhohr = getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE);
        String items_dhohr = sharedPreferencesdhohr.getString("dhohr", "15");

        try {
            Date Date_dhohr = hourWriteFormat.parse(Digital_clock_dhor.getText().toString());
            Calendar CalDhohr = Calendar.getInstance();
            CalDhohr.setTime(Date_dhohr);
            CalDhohr.add(Calendar.MINUTE, Integer.parseInt(items_dhohr));
            Date result_dhohr = CalDhohr.getTime();
            String time_is_dohr = hourWriteFormat.format(result_dhohr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String time_asr = prayerTimes.get(3);
        String[] time_asr_timetable = time_asr.split(":");
        Calendar asr = Calendar.getInstance();
        asr.set(Calendar.HOUR, Integer.parseInt(time_asr_timetable[0]));
        asr.set(Calendar.MINUTE, Integer.parseInt(time_asr_timetable[1]));

        TextView Digital_clock_asr = findViewById(R.id.digital_aser);
        // time12 is a Boolean, so it must be set before this runs, or the unboxing in the check
        // below throws a NullPointerException.
        Digital_clock_asr.setText(prayerTimes.get(3));

        // determine 12 or 24, pm or am
        if (!time12) {
            Digital_clock_asr.setText(prayerTimes.get(3));
        } else {
            // In 12-hour mode the " pm" suffix is cut off, so "3:45 pm" becomes "3:45". If the
            // suffix is absent, split returns the whole string unchanged.
            String split_asr = prayerTimes12.get(3).split(" pm")[0];
            Digital_clock_asr.setText(split_asr);
        }
        SharedPreferences sharedPreferencesasr = getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE);
        String items_asr = sharedPreferencesasr.getString("asr", "10");

        try {
            // The parse uses the text shown on screen, so in 12-hour mode "3:45" is read as 03:45
            // rather than 15:45.
            Date Date_asr = hourWriteFormat.parse(Digital_clock_asr.getText().toString());
            Calendar CalASR = Calendar.getInstance();
            CalASR.setTime(Date_asr);
            CalASR.add(Calendar.MINUTE, Integer.parseInt(items_asr));
            Date result_asr = CalASR.getTime();
            String time_asr_time = hourWriteFormat.format(result_asr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String time_Mgreb = prayerTimes.get(5);
        String[] time_mgreb_timetable = time_Mgreb.split(":");
        Calendar Mgreb = Calendar.getInstance();
        Mgreb.set(Calendar.HOUR, Integer.parseInt(time_mgreb_timetable[0]));
        Mgreb.set(Calendar.MINUTE, Integer.parseInt(time_mgreb_timetable[1]));

        TextView Digital_clock_Maghreb = findViewById(R.id.digital_maghreb);
        Digital_clock_Maghreb.setText(prayerTimes.get(5));

        // determine 12 or 24, pm or am
        if (!time12) {
            Digital_clock_Maghreb.setText(prayerTimes.get(5));
        } else {
            String split_maghreb = prayerTimes12.get(5).split(" pm")[0];
            Digital_clock_Maghreb.setText(split_maghreb);
        }
        SharedPreferences sharedPreferencesmaghreb = getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE);
        // The key is spelled "mahgreb", and whatever writes this preference must use the same
        // spelling.
        String items_maghreb = sharedPreferencesmaghreb.getString("mahgreb", "10");
        try {
            Date Date_maghreb = hourWriteFormat.parse(Digital_clock_Maghreb.getText().toString());
            Calendar CalMghreb = Calendar.getInstance();
            CalMghreb.setTime(Date_maghreb);
            CalMghreb.add(Calendar.MINUTE, Integer.parseInt(items_maghreb));
            Date result_maghreb = CalMghreb.getTime();
            String time_aser_maghreb = hourWriteFormat.format(result_maghreb);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Imsaak time: 10 minutes before the displayed Sobh time
        try {
            // Only the hour and minute survive formatting, so the result wraps past midnight. For
            // example, 05:12 becomes 05:02, and 00:05 would become 23:55.
            Date imsakTimeDate = hourWriteFormat.parse(Digital_sobah_time.getText().toString());
            Calendar calImsakTime = Calendar.getInstance();
            calImsakTime.setTime(imsakTimeDate);
            calImsakTime.add(Calendar.MINUTE, -10);

            imsaakTime = hourWriteFormat.format(calImsakTime.getTime());

            // When Friday prayer is inactive, its slot is reused to show Imsaak. The am/pm label
            // is rewritten only while it is visible.
            if (Joumou3IsNotActive) {
                TextView digital_joumou3a_time = findViewById(R.id.joumou3a_time);
                TextView digital_joumou3a = findViewById(R.id.salat_jomou3a);
                @SuppressLint("CutPasteId") TextView joumou3a_Ampm = findViewById(R.id.joumou3a_ampm);
                digital_joumou3a.setText(R.string.Imsaak_Title);
                if (joumou3a_Ampm.getVisibility() == View.VISIBLE) {
                    joumou3a_Ampm.setText(R.string.ampm_morning);
                }
                digital_joumou3a_time.setText(imsaakTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView Digital_clock_Isha = findViewById(R.id.digital_isha);
        Digital_clock_Isha.setText(prayerTimes.get(6));

        // determine 12 or 24, pm or am
        if (!time12) {
            Digital_clock_Isha.setText(prayerTimes.get(6));
        } else {
            String split_isha = prayerTimes12.get(6).split(" pm")[0];
            Digital_clock_Isha.setText(split_isha);
        }

        SharedPreferences sharedPreferencesisha = getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE);
        String items_isha = sharedPreferencesisha.getString("isha", "15");

        try {
            Date Date_isha = hourWriteFormat.parse(Digital_clock_Isha.getText().toString());
            Calendar CalIsha = Calendar.getInstance();
            CalIsha.setTime(Date_isha);
            CalIsha.add(Calendar.MINUTE, Integer.parseInt(items_isha));
            Date result_isha = CalIsha.getTime();
            String time_isha_isha = hourWriteFormat.format(result_isha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * This version always uses calculation method 7 and the fixed default offsets, whatever the
     * country. Only the time zone still depends on the country.
     */
    public void Prayer_TimesCSV() {
        SharedPreferences latitudePref = getSharedPreferences("latitude", 0); // 0 - for private mode
        String latitudeString = latitudePref.getString("latitude", "latitude");
        double latitude = Double.parseDouble(latitudeString);

        SharedPreferences longitudePref = getSharedPreferences("longitude", 0); // 0 - for private mode
        String longitudeString = longitudePref.getString("longitude", "longitude");
        double longitude = Double.parseDouble(longitudeString);

        SharedPreferences governmentPref = getSharedPreferences("government", 0); // 0 - for private mode
        String governmentString = governmentPref.getString("government", "government");

        SharedPreferences delegationPref = getSharedPreferences("delegation", 0); // 0 - for private mode
        String delegationString = delegationPref.getString("delegation", "delegation");

        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        TimeZone timeZone = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(timeZone);

        Date dateRepresentation = cal.getTime();
        SimpleDateFormat dateWriteFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateWriteFormat.setTimeZone(timeZone);

        SimpleDateFormat hourWriteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hourWriteFormat.setTimeZone(timeZone);

        PrayTime prayers = new PrayTime();
        PrayTime prayers12 = new PrayTime();

        prayers.setTimeZone(1);
        prayers.setCalcMethod(7);

        prayers12.setTimeZone(1);
        prayers12.setCalcMethod(7);
        prayers12.setTimeFormat(1);

        int[] offsets = {-1, -1, 7, 0, 0, 3, 1}; // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
        prayers12.tune(offsets);

        prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, 1);
        prayerTimes12 = prayers12.getPrayerTimes(cal, latitude, longitude, 1);
        String time_asr_aff = prayerTimes12.get(3).split(" pm")[0];
        String time_Mgreb_aff = prayerTimes12.get(5).split(" pm")[0];
        String time_Isha_aff = prayerTimes12.get(6).split(" pm")[0];

        String time_sobh = prayerTimes.get(0);
        String[] time_sobh_timetable = time_sobh.split(":");
        Calendar sobih = Calendar.getInstance();
        sobih.set(Calendar.HOUR, Integer.parseInt(time_sobh_timetable[0]));
        sobih.set(Calendar.MINUTE, Integer.parseInt(time_sobh_timetable[1]));


        TextView Digital_chourouk_timeTextView = findViewById(R.id.chourouk_time);
        TextView Digital_chourouk_titleTextView = findViewById(R.id.chourouk_title);

        // When any of these branches holds, prayerTimesCsv must be non-null with at least six
        // entries, because index 5 supplies the sunrise time. The calPref fields are Booleans, so
        // each one that is evaluated must be non-null.
        if (calPrefCsvMeteo || calPrefTable || (calPrefCsvAffRel && Objects.equals(setting.country, getString(R.string.algerie))) ||  (calPrefCsvAffRel && Objects.equals(setting.country, getString(R.string.oman)))) {
            chouroukTime = prayerTimesCsv.get(5);
            if (Digital_chourouk_titleTextView.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
                Digital_chourouk_timeTextView.setText(prayerTimesCsv.get(5));
            }
        } else {
            chouroukTime = prayerTimes.get(1);
            if (Digital_chourouk_titleTextView.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
                Digital_chourouk_timeTextView.setText(prayerTimes.get(1));
            }
        }

        // Imsaak time: 10 minutes before the displayed Sobh time
        try {
            // This method never writes digital_sobh, so Imsaak is derived from whatever Sobh time
            // is already on screen.
            TextView Digital_clock_sobh = findViewById(R.id.digital_sobh);
            Date imsakTimeDate = hourWriteFormat.parse(Digital_clock_sobh.getText().toString());
            Calendar calImsakTime = Calendar.getInstance();
            calImsakTime.setTime(imsakTimeDate);
            calImsakTime.add(Calendar.MINUTE, -10);

            imsaakTime = hourWriteFormat.format(calImsakTime.getTime());

            if (Joumou3IsNotActive) {
                TextView digital_joumou3a_time = findViewById(R.id.joumou3a_time);
                TextView digital_joumou3a = findViewById(R.id.salat_jomou3a);
                @SuppressLint("CutPasteId") TextView joumou3a_Ampm = findViewById(R.id.joumou3a_ampm);
                digital_joumou3a.setText(R.string.Imsaak_Title);
                if (joumou3a_Ampm.getVisibility() == View.VISIBLE) {
                    joumou3a_Ampm.setText(R.string.ampm_morning);
                }
                digital_joumou3a_time.setText(imsaakTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra is stored under the caller's title, so the receiving screen must look it up with
     * the same string. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance and closes the
     * activities above it.
     */
    public void salatPitanja(String ikamaTitle, String ikamaContene) {

        Intent intentikama = new Intent(MainActivity.this, ikama.class);
        intentikama.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle2 = new Bundle();
        bundle2.putString(ikamaTitle, ikamaContene);
        intentikama.putExtras(bundle2);
        startActivity(intentikama);
        Log.d("HGD1", "title  " + "MainActivity" + " " + ikamaTitle + " content " + clicked);
    }

    public void salatPitanjaBig(String ikamaTitle, Long ikamaContene) {

        Intent intentikama = new Intent(MainActivity.this, AlarmIkama.class);
        intentikama.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle2 = new Bundle();
        // putLong takes a primitive, so a null ikamaContene throws a NullPointerException while
        // unboxing.
        bundle2.putLong(ikamaTitle, ikamaContene);
        intentikama.putExtras(bundle2);
        startActivity(intentikama);
        Log.d("HGD", "title  " + "MainActivity" + " " + ikamaTitle + " content " + clicked);
    }

    /**
     * This hides the clock, the mosque name and the two side images, shows the athan image, and
     * starts the ripple. The tone plays only while playAthanAlarm is true.
     */
    private void playAthanOn() {
        RippleBackground rippleBackground = findViewById(R.id.ripple);
        TextView currentTime = findViewById(R.id.current_time);
        TextView nextPrayerTimer = findViewById(R.id.nextPrayerTimer);
        TextView txtMoutabaki = findViewById(R.id.txtMoutabaki);
        ImageView athanImg = findViewById(R.id.athanImg);
        TextView masjidName = findViewById(R.id.masjid_name);
        ImageView athanImgOne = findViewById(R.id.athanImgOne);
        ImageView athanImgTwo = findViewById(R.id.athanImgTwo);

        currentTime.setVisibility(View.INVISIBLE);
        nextPrayerTimer.setVisibility(View.VISIBLE);
        txtMoutabaki.setVisibility(View.INVISIBLE);
        athanImgOne.setVisibility(View.INVISIBLE);
        athanImgTwo.setVisibility(View.INVISIBLE);
        athanImg.setVisibility(View.VISIBLE);
        masjidName.setVisibility(View.INVISIBLE);
        rippleBackground.startRippleAnimation();

        if (playAthanAlarm) {
            try {
                // 100 is the top of ToneGenerator's 0 to 100 volume range, and the pip lasts 5000
                // ms. Failures to create or start the tone are logged instead of stopping the
                // visual switch.
                ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is static and is cleared after the first attempt, so later calls stay
            // silent until something sets it true again.
            playAthanAlarm = false;
        }
    }

    /**
     * This reverses playAthanOn, stops the ripple, and releases any player held in mediaPlayer.
     */
    private void playAthanOff() {
        RippleBackground rippleBackground = findViewById(R.id.ripple);
        TextView currentTime = findViewById(R.id.current_time);
        @SuppressLint({"CutPasteId", "LocalSuppress"}) TextView textViewCurrentTime = findViewById(R.id.current_time);
        TextView nextPrayerTimer = findViewById(R.id.nextPrayerTimer);
        TextView txtMoutabaki = findViewById(R.id.txtMoutabaki);
        ImageView athanImg = findViewById(R.id.athanImg);
        TextView masjidName = findViewById(R.id.masjid_name);
        currentTime.setBackground(getResources().getDrawable(R.drawable.layout_bg_active));
        ImageView athanImgOne = findViewById(R.id.athanImgOne);
        ImageView athanImgTwo = findViewById(R.id.athanImgTwo);

        textViewCurrentTime.setVisibility(View.VISIBLE);
        nextPrayerTimer.setVisibility(View.VISIBLE);
        txtMoutabaki.setVisibility(View.VISIBLE);
        athanImgOne.setVisibility(View.VISIBLE);
        athanImgTwo.setVisibility(View.VISIBLE);
        athanImg.setVisibility(View.INVISIBLE);
        masjidName.setVisibility(View.VISIBLE);
        rippleBackground.stopRippleAnimation();
        playSoundOff();
    }

    /**
     * Once the field is cleared, repeated calls do nothing.
     */
    public void playSoundOff() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The player is held only in a local variable and never assigned to mediaPlayer, so
     * playSoundOff cannot stop it.
     */
    public void playSound() {
        MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.beep);
        mPlayer.setLooping(false);
        mPlayer.start();
    }

    /**
     * Prayer times are read from the TextViews, so they reflect whatever is currently displayed,
     * including 12-hour text with the suffix cut off.
     */
    public void salatPitanjaBigAthkar(String ikamaTitle, String athkar, String athkarID, int zekerRS, int zekerID) {
        TextView Digital_clock_sobh = findViewById(R.id.digital_sobh);
        TextView Digital_clock_dhor = findViewById(R.id.digital_dhohr);
        TextView Digital_clock_asr = findViewById(R.id.digital_aser);
        TextView Digital_clock_Maghreb = findViewById(R.id.digital_maghreb);
        TextView Digital_clock_Isha = findViewById(R.id.digital_isha);

        Intent intentikama = new Intent(MainActivity.this, Athkar.class);
        intentikama.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle2 = new Bundle();
        bundle2.putString("salat", athkar);
        bundle2.putString("hadith", athkarID);
        bundle2.putInt("index", zekerRS);
        bundle2.putString("sobih", Digital_clock_sobh.getText().toString());

        // On Friday with Friday prayer active, the joumou3a field replaces the displayed Dhuhr
        // time.
        if ((friday) && (!Joumou3IsNotActive)) {
            bundle2.putString("dhor", joumou3a);
        } else {
            bundle2.putString("dhor", Digital_clock_dhor.getText().toString());
        }


        bundle2.putString("asr", Digital_clock_asr.getText().toString());
        bundle2.putString("magreb", Digital_clock_Maghreb.getText().toString());
        bundle2.putString("isha", Digital_clock_Isha.getText().toString());
        bundle2.putInt("zekerID", zekerID);
        intentikama.putExtras(bundle2);
        startActivity(intentikama);
        Log.d("HGD", "title  " + "Athkar" + " " + ikamaTitle + " content " + clicked);
    }

    /**
     * This matches salatPitanjaBigAthkar, except that it also stores the caller's title and
     * content pair and sends no "hadith" extra.
     */
    public void salatPitanjaAthkar(String ikamaTitle, String ikamaContene, String athkar, int zekerRS, int zekerID) {
        TextView Digital_clock_sobh = findViewById(R.id.digital_sobh);
        TextView Digital_clock_dhor = findViewById(R.id.digital_dhohr);
        TextView Digital_clock_asr = findViewById(R.id.digital_aser);
        TextView Digital_clock_Maghreb = findViewById(R.id.digital_maghreb);
        TextView Digital_clock_Isha = findViewById(R.id.digital_isha);

        Intent intentikama = new Intent(MainActivity.this, Athkar.class);
        intentikama.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle2 = new Bundle();
        bundle2.putString(ikamaTitle, ikamaContene);
        bundle2.putString("salat", athkar);
        bundle2.putInt("index", zekerRS);

        bundle2.putString("sobih", Digital_clock_sobh.getText().toString());
        if ((friday) && (!Joumou3IsNotActive)) {
            // This takes the same Friday substitution as salatPitanjaBigAthkar, so both screens
            // see the same "dhor" value.
            bundle2.putString("dhor", joumou3a);
        } else {
            bundle2.putString("dhor", Digital_clock_dhor.getText().toString());
        }
        bundle2.putString("asr", Digital_clock_asr.getText().toString());
        bundle2.putString("magreb", Digital_clock_Maghreb.getText().toString());
        bundle2.putString("isha", Digital_clock_Isha.getText().toString());
        bundle2.putInt("zekerID", zekerID);
        intentikama.putExtras(bundle2);
        startActivity(intentikama);
        Log.d("HGD", "title  " + "Athkar" + " " + ikamaTitle + " content " + clicked);
    }
}
