package com.talralix.salaty.ui.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.talralix.salaty.R;
import j$.util.Objects;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoField;

import unnamed.BaseActivity;
import unnamed.ConfigListener;
import unnamed.CsvFileUtils;
import unnamed.LogUtils;

/**
 * State lives in public static fields shared by every instance. updatePrayerTimes needs the base
 * time strings, timeZone, locale and all Boolean flags set beforehand. A null Boolean throws
 * NullPointerException when unboxed, and a base string that is not HH:mm or HH:mm:ss throws
 * DateTimeParseException.
 */
public class MainActivity extends BaseActivity implements ConfigListener {
    public static LocalTime nextPrayer;
    public static LocalTime previousPrayer;
    public static LocalTime firstPrayer;
    public static LocalTime lastPrayer;
    public static String joumou3aTime;
    public static String sobhTime;
    public static int asrOffset;
    public static String dhohrTime ;
    public static String asrTime ;
    public static String maghrebTime ;
    public static String ishaTime ;
    public static ArrayList prayerTimes;
    public static TreeSet nearestPrayerTimes;
    public static Boolean isSobhTimeSet;
    public static TreeSet displayTimes;
    public static Boolean ikamaFull;
    public static String asrIkamaTime;
    public static String dhohrAthanTime;

    public static String fajrBaseTime;
    public static String chouroukBaseTime;
    public static String dhohrBaseTime;
    public static String asrBaseTime;
    public static String maghrebBaseTime;
    public static String ishaBaseTime;
    public static String maghrebIshaDelay;

    public static int selectedIndex;

    public static TimeZone timeZone;
    public static Locale locale;

    public static Boolean calPrefCsvAffRel;
    public static Boolean asrOffsetEnabled;
    public static Boolean morningEveningPref;
    public static Boolean ikamaFullMinutesPref;
    public static Boolean joumou3aEnabled;
    public static Boolean sobhKeyEnabled;
    public static Boolean dhohrAthanEnabled;
    public static Boolean syncDhohrOption ;
    public static Boolean asrKeyEnabled;
    public static Boolean maghrebKeyEnabled;
    public static Boolean ishaKeyEnabled;
    public static Boolean asrIkamaEnabled;
    public static Boolean ishaUseMaghrebOffset;
    public static Boolean isFriday;

    public String country = "country";

    public final void updatePrayerTimes() {


        // "hh" is the 12-hour clock with no AM/PM marker, so 13:05 shows as 01:05. The
        // morning/afternoon labels set below carry that distinction. The toString branches show
        // the 24-hour form.
        DateTimeFormatter dtfLt = DateTimeFormatter.ofPattern("hh:mm").withLocale(locale);

        Calendar cal = Calendar.getInstance(timeZone, locale);
        cal.getTime();

        // The day of week is taken in the configured timeZone, so Friday starts at midnight in
        // that zone, not in the device zone.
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
        // Both sets sort and drop duplicate times and are rebuilt on every call.
        // nearestPrayerTimes drives the next-prayer lookup and displayTimes feeds the positional
        // reads further down.
        nearestPrayerTimes = new TreeSet<LocalTime>();
        displayTimes = new TreeSet<LocalTime>();


        SharedPreferences sharedPrefInterval = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        String preferenceSobhValue = sharedPrefInterval.getString("sobh", "30");

        SharedPreferences sobhPrayerShared = getSharedPreferences("MyPrefsSobhPrayer", MODE_PRIVATE);
        String preferenceSobhPrayerValue = sobhPrayerShared.getString("sobhPrayer", "0");

        SharedPreferences sharedPrefKey = PreferenceManager.getDefaultSharedPreferences(this);

        sobhTime = sharedPrefKey.getString("sobih_key", "06:00");



        // The 00:00 entry keeps first() at midnight and gives every real time a lower neighbour.
        // In displayTimes the same entry is skipped before the positional reads.
        nearestPrayerTimes.add(LocalTime.parse("00:00:00"));
        // Only the exact string "0" adds the base time unchanged. Any other value, including "00",
        // goes through addPlusMinutes.
        if("0".equals(preferenceSobhPrayerValue))
            nearestPrayerTimes.add(LocalTime.parse(fajrBaseTime));
        else {
            CsvFileUtils.addPlusMinutes(preferenceSobhPrayerValue, LocalTime.parse(fajrBaseTime), nearestPrayerTimes);
        }

        // Sobh ikama is the fixed sobih_key time when enabled, otherwise preferenceSobhValue,
        // default "30", applied to the fajr base.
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
        String preferenceChouroukValue = sharedPrefChouroukPrayer.getString("chouroukTime", "0");


        if (Objects.equals(country, this.getString(R.string.tunisia)) && calPrefCsvAffRel) {
            if (!"0".equals(preferenceChouroukValue)) {
                CsvFileUtils.addPlusMinutes(preferenceChouroukValue, LocalTime.parse(chouroukBaseTime), nearestPrayerTimes);
                // The label shows the chourouk base plus the same value read as minutes, so 06:20
                // with "5" shows 06:25. A non-numeric value throws NumberFormatException.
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

            findViewById(R.id.layout_duha).setVisibility(View.VISIBLE);
            // Entry 6 of prayerTimes is shown only for Indonesia and must be a CharSequence.
            digitalDuha.setText((CharSequence) MainActivity.prayerTimes.get(6));
        }



        SharedPreferences sharedPrefDhohrAthan = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        dhohrAthanTime = sharedPrefDhohrAthan.getString("dhorAthan_key", "14:00");
        String preferenceDhohrValue = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE).getString("dhohr", "15");
        String dhohrPrayerShared = getSharedPreferences("MyPrefsDhohrPrayer", MODE_PRIVATE).getString("dhohrPrayer", "0");

        dhohrTime = sharedPrefKey.getString("dhohr_key", "13:00");
        // getInt throws ClassCastException if this key was stored as a different type.
        int asrToDhohr = sharedPrefKey.getInt("dhohr_Asr_key", 20);

        // The three weekday blocks are keyed on syncDhohrOption and asrIkamaEnabled. When both are
        // true none of them runs and no dhohr entries are added. Dhohr ikama comes from one of
        // three sources: preferenceDhohrValue minutes after the athan or base time, the fixed
        // dhohrTime when synced, or asr minus asrToDhohr.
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


        // The ikama is placed before asr. With asr at 15:30 and asrToDhohr 20, dhohr ikama is
        // 15:10.
        if (!isFriday && !syncDhohrOption && asrIkamaEnabled) {
            if (MainActivity.dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr));
            } else {
                if (!"0".equals(dhohrPrayerShared))
                    CsvFileUtils.addPlusMinutes(dhohrPrayerShared, LocalTime.parse(dhohrBaseTime), nearestPrayerTimes);
                else
                    nearestPrayerTimes.add(LocalTime.parse(dhohrBaseTime));

                nearestPrayerTimes.add(LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr));
            }
            asrIkamaTime = LocalTime.parse(asrBaseTime).minusMinutes(asrToDhohr).toString();
        }


        //FRIDAY
        if (isFriday && joumou3aEnabled && !syncDhohrOption && !asrIkamaEnabled) {
            // On Friday with joumou3aEnabled the same three cases apply as on weekdays. With
            // joumou3aEnabled false nothing is added here, and the joumou3a pair further down
            // takes their place.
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
            // The display blocks do not check isFriday, so on every day they add a dhohr pair.
            // When both syncDhohrOption and asrIkamaEnabled are true they add nothing.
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
                // In this case the offset starts from prayerTimes entry 2, cast to CharSequence,
                // so that entry must hold a parsable time string.
                displayTimes.add(LocalTime.parse((CharSequence) prayerTimes.get(2)).minusMinutes(asrToDhohr));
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
        joumou3aTime = sharedPrefJoumou3a.getString("joumou3a", "13:00");
        SharedPreferences sharedPrefJoumou3aIKAMA = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
        String preferenceJourmou3aIKAMAValue = sharedPrefJoumou3aIKAMA.getString("joumou3aIKAMA", "30");

        //Only if it's Friday and joumou3a IKAMA is manually set
        if (isFriday && !joumou3aEnabled) {
            // labelJoumou3aTime is only written further down in this method, so this parses the
            // text left by an earlier update or by the layout. That text must parse as a
            // LocalTime. The ikama is the label time plus joumou3aIKAMA minutes, default 30: 13:00
            // gives 13:30.
            nearestPrayerTimes.add(LocalTime.parse(labelJoumou3aTime.getText()));
            nearestPrayerTimes.add(LocalTime.parse(labelJoumou3aTime.getText()).plusMinutes(Long.parseLong(preferenceJourmou3aIKAMAValue)));
            Log.d("MainActivity", "ikama joumou3aa =  " + LocalTime.parse(labelJoumou3aTime.getText()).plusMinutes(Long.parseLong(preferenceJourmou3aIKAMAValue)));
        }

        // --------------------------------------------------------------------------------------
        // 3.3- Paramètres Aser

        SharedPreferences sharedPrefAser = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
        String preferenceAsrValue = sharedPrefAser.getString("asr", "10");
        SharedPreferences asrPrayerShared = getSharedPreferences("MyPrefsAsrPrayer", MODE_PRIVATE);
        String preferenceAsrPrayerValue = asrPrayerShared.getString("asrPrayer", "0");

        // When asr_key is unset the default is the base time moved to the next whole hour: 15:42
        // gives 16:00, and 23:10 wraps to 00:00. The same rule applies to maghreb and isha.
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
        if (asrKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(asrTime));
            displayTimes.add(LocalTime.parse(asrTime));
        } else if (asrOffsetEnabled) {
            // Integer division truncates: an asrOffset of 900 gives 15 minutes, and 59 gives 0.
            nearestPrayerTimes.add(LocalTime.parse(asrBaseTime).plusMinutes(asrOffset / 60L));
            displayTimes.add(LocalTime.parse(asrBaseTime).plusMinutes(asrOffset / 60L));
        } else {
            CsvFileUtils.addPlusMinutes(preferenceAsrValue, LocalTime.parse(asrBaseTime), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(preferenceAsrValue, LocalTime.parse(asrBaseTime), displayTimes);
        }


        // --------------------------------------------------------------------------------------
        // 3.4- Paramètres Maghreb
        SharedPreferences sharedPrefMaghreb = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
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

        maghrebIshaDelay = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE).getString("maghreb_Isha_key", "60");
        LogUtils.logValue(new StringBuilder("maghreb_Isha_key is  "), maghrebIshaDelay, "MainActivity");

        // Isha is maghreb plus maghrebIshaDelay minutes here, so maghreb 18:40 with the default 60
        // gives 19:40.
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
        if (ishaKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(ishaTime));
            displayTimes.add(LocalTime.parse(ishaTime));
        } else if (ishaUseMaghrebOffset) {

            // The ikama stacks the isha minutes on top of the delay: 18:40 + 60 + 15 gives 19:55.
            // A non-numeric delay throws NumberFormatException.
            CsvFileUtils.addPlusMinutes(preferenceIshaValue, LocalTime.parse(maghrebBaseTime).plusMinutes(Long.parseLong(maghrebIshaDelay)), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(preferenceIshaValue, LocalTime.parse(maghrebBaseTime).plusMinutes(Long.parseLong(maghrebIshaDelay)), displayTimes);
        }else {
            CsvFileUtils.addPlusMinutes(preferenceIshaValue, LocalTime.parse(ishaBaseTime), nearestPrayerTimes);
            CsvFileUtils.addPlusMinutes(preferenceIshaValue, LocalTime.parse(ishaBaseTime), displayTimes);
        }

        //==============================
        // 4-Prefs - Paramètres
        morningEveningPref = sharedPrefKey.getBoolean("morning_evening_pref", false);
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
        // The reads below take entries by position. displayTimes must therefore hold midnight plus
        // eleven ascending times in this order: sobh, sobh ikama, chourouk, dhohr, dhohr ikama,
        // asr, asr ikama, maghreb, maghreb ikama, isha, isha ikama. In a TreeSet two equal times
        // collapse into one, and every later read then shifts by a slot. A time pushed past
        // midnight also moves, for example isha 23:50 plus 15 gives 00:05, which sorts just after
        // midnight. Too few entries make next() throw NoSuchElementException.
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
            if (isSobhTimeSet && morningEveningPref) {
                // AMPM_OF_DAY is 0 before noon and 1 from 12:00 on, which matches Calendar.AM (0).
                // So 12:15 counts as afternoon.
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
            if (!isSobhTimeSet)
                labelJoumou3aTime.setText(joumou3aTime);
            else {
                // joumou3aTime must parse as a LocalTime here. The other branch shows the stored
                // string as is.
                LocalTime timedhohrsura2 = LocalTime.parse(joumou3aTime);
                labelJoumou3aTime.setText(dtfLt.format(timedhohrsura2));
            }
        }
        if (asrIkamaEnabled) {
            if (!isSobhTimeSet)
                ikamaDhuhr.setText(asrIkamaTime);
            else {
                // asrIkamaTime is set only in the asrIkamaEnabled blocks above, which all run
                // before this point in the same call.
                LocalTime timedhohrsura2 = LocalTime.parse(asrIkamaTime);
                ikamaDhuhr.setText(dtfLt.format(timedhohrsura2));
            }
        }
        // --------------------------------------------------------------------------------------

        // Find the next prayer according to the current time.
        //get the timezone id
        ZoneId tdZone = ZoneId.of(timeZone.getID());
        // ceiling includes equality, so at exactly a prayer time that time is still the next one.
        // After the last entry of the day it returns null and the else branch wraps to the first
        // entry.
        nextPrayer = (LocalTime) nearestPrayerTimes.ceiling(LocalTime.now(tdZone));
        firstPrayer = (LocalTime) nearestPrayerTimes.first();
        lastPrayer = (LocalTime) nearestPrayerTimes.last();
        if (nextPrayer != null) {
            // lower() is null only when nextPrayer is 00:00 itself, which ceiling returns only at
            // exactly midnight.
            previousPrayer = (LocalTime) nearestPrayerTimes.lower(nextPrayer);
            // This counts the entries strictly before nextPrayer, which is its sorted position.
            // Midnight holds position 0, so at 04:00 with sobh at 05:12 the index is 1.
            selectedIndex = nearestPrayerTimes.headSet(nextPrayer).size();
            // LocalTime.toString drops zero seconds, so 05:12 becomes "05:12:00". A time with
            // nonzero seconds would gain a second ":00".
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

            // Here firstPrayer is always the midnight entry, so this size is 0, and lastPrayer
            // serves as the previous time.
            selectedIndex = nearestPrayerTimes.headSet(firstPrayer).size();
            String prevPrayerTime = lastPrayer + ":00";
            updateCountdown(prevPrayerTime);

            Log.d("MainActivity", "There are no prayers at this time. Next one will go in: " + firstPrayer + " index = "
                    + selectedIndex);

        }
    }

}
