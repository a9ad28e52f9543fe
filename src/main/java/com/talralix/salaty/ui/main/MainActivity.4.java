package com.talralix.salaty.ui.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * Main screen that shows the day's prayer and ikama times and publishes them through static
 * fields.
 */
public class MainActivity extends BaseActivity implements ConfigListener {
    // Indexes into prayerTimes
    private static final int CHOUROUK_INDEX = 5;
    /**
     * Indexes follow the CSV column order, not the order of the day. Chourouk is at 5 and the
     * post-sobh value at 6.
     */
    private static final int SOBH_INDEX = 0;
    private static final int AFTER_SOBH = 6;
    private static final int DHOHR_INDEX = 1;
    private static final int ASR_INDEX = 2;
    private static final int MAGHREB_INDEX = 3;
    private static final int ISHA_INDEX = 4;
    public static Boolean sobhKeyEnabled;
    public static String asrIkamaTime;
    public static String joumou3aIkamaMinutes;
    public static String dhohrAthanTime;
    public static String maghrebIshaDelay;
    public static LocalTime nextPrayer;
    public static LocalTime previousPrayer;
    public static LocalTime firstPrayer;
    public static LocalTime lastPrayer;
    public static Boolean ikamaFull;
    /**
     * Raw TreeSets holding LocalTime. Callers cast on every read.
     */
    public static TreeSet nearestPrayerTimes;
    public static TreeSet displayTimes;
    public static Boolean ikamaFullMinutesPref;
    public static String joumou3aTime;
    public static String dhohrTime;
    public static String sobhTime;
    public static String asrTime;
    public static String maghrebTime;
    public static String ishaTime;
    public static String chouroukBaseTime;
    public static ArrayList prayerTimes;
    public static int selectedIndex;
    public static TimeZone timeZone;
    public static Locale locale;
    public static int asrOffset;
    public static Boolean morningEveningPref, isSobhTimeSet, calPrefCsvAffRel;
    public static Boolean asrOffsetEnabled;
    public static Boolean joumou3aEnabled;
    public static Boolean dhohrAthanEnabled;
    public static Boolean syncDhohrOption;
    public static Boolean asrKeyEnabled;
    public static Boolean maghrebKeyEnabled;
    public static Boolean ishaKeyEnabled;
    public static Boolean asrIkamaEnabled;
    public static Boolean ishaUseMaghrebOffset;
    public static Boolean isFriday;
    public String country = "country";

    /**
     * Rebuilds both time sets from prayerTimes and the stored preferences, fills the labels, and
     * picks the next and previous entries for the countdown. It falls back to updatePrayerTimes
     * when the CSV list is null or empty.
     */
    public final void updatePrayerTimes2() {
        if ((prayerTimes == null) || prayerTimes.isEmpty()) {
            Log.w("MainActivity", "getNearestPrayerCsv: List is null/empty. Switching to App Calculation.");
            updatePrayerTimes();
            return; // 1. إيقاف حاسم (Return فوري) لمنع تنفيذ الرمز أدناه
        }
        // "hh" is a 12-hour clock with no marker, so morning and afternoon are told apart by the
        // separate ampm views below.
        DateTimeFormatter timeOnlyFormatter = DateTimeFormatter.ofPattern("hh:mm").withLocale(locale);
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        calendar.getTime();
        // Friday is decided in the configured time zone, not the device default.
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

        // Both sets are TreeSets of LocalTime, so they stay sorted by time of day and silently
        // drop any time that is already present. nearestPrayerTimes drives the countdown, while
        // displayTimes feeds the labels.
        nearestPrayerTimes = new TreeSet();
        displayTimes = new TreeSet();
        SharedPreferences sharedPreferencesSobh = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        String sobhIkama = sharedPreferencesSobh.getString("sobh", "30");

        SharedPreferences sharedPreferencesSobhPrayer = getSharedPreferences("MyPrefsSobhPrayer", MODE_PRIVATE);
        String sobhPrayer = sharedPreferencesSobhPrayer.getString("sobhPrayer", "0");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // If no fixed sobh time is stored, the default is the athan plus one hour with minutes
        // zeroed. For example, 05:12 gives "06:00", which LocalTime.parse accepts. The same
        // default rule is used for dhohr, asr, maghreb and isha.
        sobhTime = prefs.getString("sobih_key", String.valueOf(LocalTime.parse(prayerTimes.get(0).toString()).plusHours(1).withMinute(0)));


        // Midnight is added first, so first() is always 00:00 and every index computed from this
        // set counts it as entry 0.
        nearestPrayerTimes.add(LocalTime.parse("00:00:00"));
        // A stored offset of "0" means the CSV time is used unchanged. Any other value is applied
        // through addIkamaTime. The same convention holds for dhohr, asr, maghreb and isha.
        if (!"0".equals(sobhPrayer)) {
            CsvFileUtils.addIkamaTime(sobhPrayer, LocalTime.parse(prayerTimes.get(SOBH_INDEX).toString()), nearestPrayerTimes);
        } else {
            nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(SOBH_INDEX)).toString()));
        }
        // A fixed sobh ikama time takes the place of the minutes offset. The offset is added only
        // when that key is off.
        if (sobhKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(sobhTime));
        } else {
            CsvFileUtils.addIkamaTime(sobhIkama, (LocalTime.parse((prayerTimes.get(SOBH_INDEX)).toString())), nearestPrayerTimes);
        }

        //displayTimes
        displayTimes.add(LocalTime.parse("00:00:00"));
        if (!"0".equals(sobhPrayer)) {
            CsvFileUtils.addIkamaTime(sobhPrayer, LocalTime.parse(prayerTimes.get(SOBH_INDEX).toString()), displayTimes);
        } else {
            displayTimes.add(LocalTime.parse((prayerTimes.get(SOBH_INDEX)).toString()));
        }
        if (sobhKeyEnabled) {
            displayTimes.add(LocalTime.parse(sobhTime));
        } else {
            CsvFileUtils.addIkamaTime(sobhIkama, (LocalTime.parse((prayerTimes.get(SOBH_INDEX)).toString())), displayTimes);
        }


        SharedPreferences sharedChouroukPreferencesTime = getSharedPreferences("MyPrefsChouroukTime", MODE_PRIVATE);
        String chouroukTime = sharedChouroukPreferencesTime.getString("chouroukTime", "0");
        // For Tunisia with this preference set, sunrise comes from chouroukBaseTime instead of
        // index 5 of prayerTimes.
        if (Objects.equals(country, getString(R.string.tunisia)) && calPrefCsvAffRel) {
            if (!"0".equals(chouroukTime)) {
                CsvFileUtils.addIkamaTime(chouroukTime, LocalTime.parse(chouroukBaseTime), nearestPrayerTimes);
                // The label shows the offset sunrise. For example, a base of 06:30 with
                // chouroukTime "5" shows 06:35.
                chourouk.setText(LocalTime.parse(chouroukBaseTime).plusMinutes(Long.parseLong(chouroukTime)).toString());
            } else {
                nearestPrayerTimes.add(LocalTime.parse(chouroukBaseTime));
                chourouk.setText(LocalTime.parse(chouroukBaseTime).toString());
            }
            if (!"0".equals(chouroukTime)) {
                CsvFileUtils.addIkamaTime(chouroukTime, LocalTime.parse(chouroukBaseTime), displayTimes);
            } else {
                displayTimes.add(LocalTime.parse((chouroukBaseTime).toString()));
            }

        } else {
            if (!"0".equals(chouroukTime)) {
                CsvFileUtils.addIkamaTime(chouroukTime, LocalTime.parse(prayerTimes.get(CHOUROUK_INDEX).toString()), nearestPrayerTimes);
                chourouk.setText(LocalTime.parse(prayerTimes.get(CHOUROUK_INDEX).toString()).plusMinutes(Long.parseLong(chouroukTime)).toString());
            } else {
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(CHOUROUK_INDEX)).toString()));
                chourouk.setText(LocalTime.parse((prayerTimes.get(CHOUROUK_INDEX)).toString()).toString());
            }
            if (!"0".equals(chouroukTime)) {
                CsvFileUtils.addIkamaTime(chouroukTime, LocalTime.parse(prayerTimes.get(CHOUROUK_INDEX).toString()), displayTimes);
            } else {
                displayTimes.add(LocalTime.parse((prayerTimes.get(CHOUROUK_INDEX)).toString()));
            }
        }

        // Duha is only shown here and is never added to either set, so it takes no part in the
        // countdown or the positional read below.
        if (Objects.equals(country, getString(R.string.indonesia))) {
            View duhaLayout =  findViewById(R.id.layout_duha);
            duhaLayout.setVisibility(View.VISIBLE);
            digitalDuha.setText(prayerTimes.get(AFTER_SOBH).toString());

        }
        SharedPreferences sharedPreferencesDhorATh = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        dhohrAthanTime = sharedPreferencesDhorATh.getString("dhorAthan_key", "14:00");

        // This is the same preferences file as the dhohr athan time above, read under a different
        // key.
        SharedPreferences sharedPreferencesIkama = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        String dhohrIkama = sharedPreferencesIkama.getString("dhohr", "15");

        SharedPreferences sharedPreferencesPrayer = getSharedPreferences("MyPrefsDhohrPrayer", MODE_PRIVATE);
        String dhohrPrayer = sharedPreferencesPrayer.getString("dhohrPrayer", "0");
        dhohrTime = prefs.getString("dhohr_key", String.valueOf(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()).plusHours(1).withMinute(0)));
        // getInt requires the value under this key to have been stored as an int. A value stored
        // under another type makes SharedPreferences throw ClassCastException.
        int asrMinutes = prefs.getInt("dhohr_Asr_key", 20);


        // Exactly one of these nearest-set dhohr blocks runs, chosen by isFriday, syncDhohrOption
        // and asrIkamaEnabled. If syncDhohrOption and asrIkamaEnabled are both true, no block runs
        // and no dhohr entries are added. On a Friday with joumou3aEnabled false, only the
        // joumou3a time below is added.
        if (!isFriday && !syncDhohrOption && !asrIkamaEnabled) {

            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addIkamaTime(dhohrIkama, (LocalTime.parse(dhohrAthanTime)), nearestPrayerTimes);
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                CsvFileUtils.addIkamaTime(dhohrIkama, (LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString())), nearestPrayerTimes);
            }
        }
        if (!isFriday && syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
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
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).minusMinutes(asrMinutes));
            }
            // The asr ikama time doubles as the dhohr ikama when asrIkamaEnabled is set, and it is
            // shown in the dhohr ikama label further down. For example, asr 15:40 with the default
            // 20 minutes gives 15:20.
            asrIkamaTime = LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()).minusMinutes(asrMinutes).toString();

        }
        if (isFriday && joumou3aEnabled && !syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addIkamaTime(dhohrIkama, (LocalTime.parse(dhohrAthanTime)), nearestPrayerTimes);
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                CsvFileUtils.addIkamaTime(dhohrIkama, (LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString())), nearestPrayerTimes);

            }
        }

        if (isFriday && joumou3aEnabled && syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                nearestPrayerTimes.add(LocalTime.parse(dhohrAthanTime));
                nearestPrayerTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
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
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), nearestPrayerTimes);
                } else {
                    nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).minusMinutes(asrMinutes));
            }
            asrIkamaTime = LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()).minusMinutes(asrMinutes).toString();
        }


        // displayTimes

        if (!syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                displayTimes.add(LocalTime.parse(dhohrAthanTime));
                CsvFileUtils.addIkamaTime(dhohrIkama, (LocalTime.parse(dhohrAthanTime)), displayTimes);
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), displayTimes);
                } else {
                    displayTimes.add(LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString()));
                }
                CsvFileUtils.addIkamaTime(dhohrIkama, (LocalTime.parse((prayerTimes.get(DHOHR_INDEX)).toString())), displayTimes);
            }
        }
        if (syncDhohrOption && !asrIkamaEnabled) {
            if (dhohrAthanEnabled) {
                displayTimes.add(LocalTime.parse(dhohrAthanTime));
                displayTimes.add(LocalTime.parse(dhohrTime));
            } else {
                if (!"0".equals(dhohrPrayer)) {
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), displayTimes);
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
                    CsvFileUtils.addIkamaTime(dhohrPrayer, LocalTime.parse(prayerTimes.get(DHOHR_INDEX).toString()), displayTimes);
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
        joumou3aIkamaMinutes = sharedPreferencesJoumou3aIKAMA.getString("joumou3aIKAMA", "30");

        // When joumou3aEnabled is false on a Friday, only the joumou3a start time enters the
        // countdown set. Its ikama is computed for the log alone.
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
            CsvFileUtils.addIkamaTime(asrPrayer, LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()), nearestPrayerTimes);
        } else {
            nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()));
        }
        if (!"0".equals(asrPrayer)) {
            CsvFileUtils.addIkamaTime(asrPrayer, LocalTime.parse(prayerTimes.get(ASR_INDEX).toString()), displayTimes);
        } else {
            displayTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()));
        }

        // Precedence is the fixed asr time, then asrOffset, then the ikama minutes. Only one asr
        // ikama entry is added.
        if (asrKeyEnabled){
            nearestPrayerTimes.add(LocalTime.parse(asrTime));
            displayTimes.add(LocalTime.parse(asrTime));
        } else if (asrOffsetEnabled) {

            // Integer division truncates. For example, asrOffset 150 gives 2 minutes, and any
            // value below 60 adds nothing.
            nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).plusMinutes(asrOffset / 60));
            displayTimes.add(LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString()).plusMinutes(asrOffset / 60));
        }
        else
        {
            CsvFileUtils.addIkamaTime(asrIkama, (LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString())), nearestPrayerTimes);
            CsvFileUtils.addIkamaTime(asrIkama, (LocalTime.parse((prayerTimes.get(ASR_INDEX)).toString())), displayTimes);
        }


        SharedPreferences sharedPreferencesMaghreb = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        String maghrebIkama = sharedPreferencesMaghreb.getString("maghreb", "10");

        SharedPreferences sharedPreferencesMaghrebPrayer = getSharedPreferences("MyPrefsMaghrebPrayer", MODE_PRIVATE);
        String maghrebPrayer = sharedPreferencesMaghrebPrayer.getString("maghrebPrayer", "0");
        maghrebTime = prefs.getString("maghreb_key", String.valueOf(LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString()).plusHours(1).withMinute(0)));
        Log.d("MainActivity", "preferenceMaghrebValue is  " + maghrebTime);
        if (!"0".equals(maghrebPrayer)) {
            CsvFileUtils.addIkamaTime(maghrebPrayer, LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString()), nearestPrayerTimes);
        } else {
            nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString()));
        }
        if (!"0".equals(maghrebPrayer)) {
            CsvFileUtils.addIkamaTime(maghrebPrayer, LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString()), displayTimes);
        } else {
            displayTimes.add(LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString()));
        }


        if (maghrebKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(maghrebTime));
            displayTimes.add(LocalTime.parse(maghrebTime));
        } else  {
            CsvFileUtils.addIkamaTime(maghrebIkama, (LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString())), nearestPrayerTimes);
            CsvFileUtils.addIkamaTime(maghrebIkama, (LocalTime.parse((prayerTimes.get(MAGHREB_INDEX)).toString())), displayTimes);
        }


        SharedPreferences sharedPreferencesIsha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        String ishaIkama = sharedPreferencesIsha.getString("isha", "15");

        SharedPreferences sharedPreferencesIshaPrayer = getSharedPreferences("MyPrefsIshaPrayer", MODE_PRIVATE);
        String ishaPrayer = sharedPreferencesIshaPrayer.getString("ishaPrayer", "0");

        // This is the same file as the isha ikama minutes, read under another key.
        SharedPreferences maghreb_Isha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        maghrebIshaDelay = maghreb_Isha.getString("maghreb_Isha_key", "60");
        LogUtils.logMessage(new StringBuilder("maghreb_Isha_key is  "), maghrebIshaDelay, "MainActivity");
        // With this option on, the isha athan comes from maghreb plus the stored delay, and the
        // CSV isha time is not used.
        if (ishaUseMaghrebOffset) {
            CsvFileUtils.addIkamaTime(maghrebIshaDelay, (LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString())), nearestPrayerTimes);
            CsvFileUtils.addIkamaTime(maghrebIshaDelay, (LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString())), displayTimes);
        } else {
            if (!"0".equals(ishaPrayer)) {
                CsvFileUtils.addIkamaTime(ishaPrayer, LocalTime.parse(prayerTimes.get(ISHA_INDEX).toString()), nearestPrayerTimes);
            } else {
                nearestPrayerTimes.add(LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString()));
            }
            if (!"0".equals(ishaPrayer)) {
                CsvFileUtils.addIkamaTime(ishaPrayer, LocalTime.parse(prayerTimes.get(ISHA_INDEX).toString()), displayTimes);
            } else {
                displayTimes.add(LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString()));
            }
        }

        // A fixed isha time replaces both the maghreb-offset rule and the minutes offset for the
        // ikama entry.
        ishaTime = prefs.getString("isha_key", String.valueOf(LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString()).plusHours(1).withMinute(0)));
        LogUtils.logMessage(new StringBuilder("preferenceIshaValue is  "), ishaTime, "MainActivity");

        if (ishaKeyEnabled) {
            nearestPrayerTimes.add(LocalTime.parse(ishaTime));
            displayTimes.add(LocalTime.parse(ishaTime));

        } else if (ishaUseMaghrebOffset){
            // The isha ikama base is maghreb plus the delay. For example, maghreb 18:30 with delay
            // "60" gives a base of 19:30, and ishaIkama is then applied on top of it.
            CsvFileUtils.addIkamaTime(ishaIkama, ((LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString()).plusMinutes(Long.parseLong(maghrebIshaDelay)))), nearestPrayerTimes);
            CsvFileUtils.addIkamaTime(ishaIkama, ((LocalTime.parse(prayerTimes.get(MAGHREB_INDEX).toString()).plusMinutes(Long.parseLong(maghrebIshaDelay)))), displayTimes);
        }else {
            CsvFileUtils.addIkamaTime(ishaIkama, (LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString())), nearestPrayerTimes);
            CsvFileUtils.addIkamaTime(ishaIkama, (LocalTime.parse((prayerTimes.get(ISHA_INDEX)).toString())), displayTimes);
        }
        morningEveningPref = prefs.getBoolean("morning_evening_pref", false); // false is the default value
        CsvFileUtils.logBoolean(new StringBuilder("morning_evening_pref is "), morningEveningPref, "MainActivity");
        ikamaFull = prefs.getBoolean("IkamaFull-pref", false);
        CsvFileUtils.logBoolean(new StringBuilder("IkamaFull-pref is "), ikamaFull, "MainActivity");
        ikamaFullMinutesPref = prefs.getBoolean("IkamaFull-minutes-pref", false);
        CsvFileUtils.logBoolean(new StringBuilder("IkamaFull-minutes-pref is "), ikamaFullMinutesPref, "MainActivity");

        // The labels are read by position from the sorted set, so displayTimes must hold at least
        // thirteen distinct times in the order midnight, sobh, sobh ikama, chourouk, dhohr, dhohr
        // ikama, asr, asr ikama, maghreb, maghreb ikama, isha, isha ikama. A TreeSet drops equal
        // times, and the thirteenth call to next() throws NoSuchElementException if fewer exist.
        Iterator iterator = displayTimes.iterator();
        iterator.next(); // skip the 00:00 entry
        LocalTime sobhAthan = (LocalTime) iterator.next();
        LocalTime sobhIkamaTime = (LocalTime) iterator.next();
        // This fourth entry is the chourouk time added above. The Duha value shown for Indonesia
        // never enters displayTimes.
        LocalTime duha = (LocalTime) iterator.next();
        LocalTime dhohr = (LocalTime) iterator.next();
        LocalTime dhohrIkamaTime = (LocalTime) iterator.next();
        LocalTime asr = (LocalTime) iterator.next();
        LocalTime asrIkamaTimeOfDay = (LocalTime) iterator.next();
        LocalTime maghreb = (LocalTime) iterator.next();
        LocalTime maghrebIkamaTime = (LocalTime) iterator.next();
        LocalTime isha = (LocalTime) iterator.next();
        LocalTime ishaIkamaTime = (LocalTime) iterator.next();

        if (ikamaFull) {
            ikamaSobh.setText(sobhIkamaTime.toString());
            ikamaDhohr.setText(dhohrIkamaTime.toString());

            // isSobhTimeSet switches every label between the 24-hour LocalTime text and the
            // 12-hour hh:mm form.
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
                // AMPM_OF_DAY is 0 before noon and 1 from noon on. Calendar.AM is 0, so the
                // comparison matches.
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


        // The joumou3a label is set only when joumou3aEnabled is false, and it reuses the time
        // added to the countdown set above.
        if (!joumou3aEnabled) {
            if (!isSobhTimeSet) {
                digitalJoumou3a.setText(joumou3aTime);
            } else {
                LocalTime localTimejoumou3aTime = LocalTime.parse(joumou3aTime);
                String formattedJoumou3aTime = localTimejoumou3aTime.format(timeOnlyFormatter);
                digitalJoumou3a.setText(formattedJoumou3aTime);
            }
        }
        // These overrides run after the ikamaFull labels and replace the dhohr ikama text. If both
        // options are on, the asr-based value set next is the one left showing.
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

        // The java.util TimeZone ID is turned into a threetenbp ZoneId so that now() uses the
        // configured zone rather than the device default.
        ZoneId zoneId = ZoneId.of(MainActivity.timeZone.getID());

        // ceiling returns the first entry at or after the current time in the configured zone. It
        // is null only when now is later than the last entry of the day, which is what the else
        // branch below handles.
        nextPrayer = (LocalTime) nearestPrayerTimes.ceiling(LocalTime.now(zoneId));
        firstPrayer = (LocalTime) nearestPrayerTimes.first();
        lastPrayer = (LocalTime) nearestPrayerTimes.last();

        // Log all times in times

        Log.d("times", "All times in times:");
        for (Object o : nearestPrayerTimes) {
            LocalTime time = (LocalTime) o;
            Log.d("times", String.valueOf(time));
        }

        // This parses the sobh athan label back from its text. In the 12-hour form, a morning
        // value such as "05:12" still parses, and the result is only logged.
        LocalTime sobhIkamahora = LocalTime.parse(digitalSobh.getText());
        LocalTime sobhIkamahoraPlus = sobhIkamahora.plusMinutes(Long.parseLong(sobhIkama));

        Log.d("MainActivity", "إقامة الصبح: " + sobhIkamahoraPlus);
        if (nextPrayer != null) {
            // Because 00:00 is always in the set, lower() is null only when nextPrayer is that
            // midnight entry itself.
            previousPrayer = (LocalTime) nearestPrayerTimes.lower(nextPrayer);
            // The index is the number of entries strictly before nextPrayer, counting the midnight
            // entry. For example, if the next entry is the sobh athan, selectedIndex is 1.
            selectedIndex = nearestPrayerTimes.headSet(nextPrayer).size();
            // LocalTime.toString gives "HH:mm" when seconds and nanos are zero, so 05:12 becomes
            // "05:12:00" here.
            String formattedTime = nextPrayer + ":00";
            String formattedTime2 = previousPrayer + ":00";
            updateNextPrayer(formattedTime, selectedIndex, formattedTime2);
            StringBuilder builder = new StringBuilder("Next Prayer is at : ").append(nextPrayer).append(" index = ");
            Log.d("MainActivity", CsvFileUtils.appendAndLog(selectedIndex, "MainActivity", "ceiling is : ", builder).append(nextPrayer).append(":00").toString());
            Log.d("MainActivity", "first Time is : " + firstPrayer + ":00");
            Log.d("MainActivity", "last Time is : " + lastPrayer + ":00");
            Log.d("MainActivity", "Lower Time is : " + previousPrayer + ":00");
            previousPrayer = (LocalTime) nearestPrayerTimes.lower(nextPrayer);
        } else {
            // headSet of the first element is always empty, so after the last entry of the day
            // selectedIndex is 0.
            selectedIndex = nearestPrayerTimes.headSet(firstPrayer).size();
            String formattedTime = lastPrayer + ":00";

            updateCountdown(formattedTime);
            Log.d("MainActivity", "There are no prayers at this time. Next one will go in: " + firstPrayer + "index = " + selectedIndex);
        }
    }

}
