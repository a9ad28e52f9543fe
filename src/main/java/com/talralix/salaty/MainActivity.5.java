package com.talralix.salaty;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.MosqueGetID;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeSet;

import net.time4j.PlainDate;
import net.time4j.SystemClock;
import net.time4j.ZonalClock;
import net.time4j.calendar.HijriCalendar;
import net.time4j.engine.CalendarDays;
import net.time4j.format.expert.ChronoFormatter;
import net.time4j.format.expert.PatternType;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {

    public static ArrayList<String> prayerTimesCsv = null;
    public static String time = null, hijriDate;
    public static int index;
    public String joumou3a;
    public static Boolean janaza = false;
    public String preferenceSobihValue, preferenceDhohrValue, preferenceAsrValue;
    public static Boolean morning_evening_pref = false;
    public static Boolean IkamaFull;
    public static Boolean IkamaFullMinutes = false;
    public static Boolean Joumou3IsNotActive = false;
    public static Boolean syncSobihOption = false;
    public static Boolean syncDhohrOption = false;
    public static Boolean syncAsrOption = false;
    public static Boolean syncDhohrAsrOption = false;
    public static Boolean time12;
    public static String ikamaAsrSynch;
    TreeSet<LocalTime> times;
    TreeSet<LocalTime> timesFullIkama;
    public Calendar cal;
    public static boolean sunday = false, wednesday = false;
    public static String HijriYear, HijriMonth, HijriDay, HijriNextDayMonth, HijriNextDay, monthDay, monthFull, monthDayNew;
    public static boolean syamYawmArafah = false, SyamYawmAshoora = false, SyamMonday = false, SyamThursday = false, NewHijriYear = false,Aiddays =false;
    public static boolean friday = false;
    public static LocalTime ceiling, first, last, lower;

    public void getNearestPrayerCsv() {
        // "hh" is a 12-hour clock with no AM/PM marker; the separate *_ampm views carry that when
        // morning_evening_pref is on.
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("hh:mm");
        Calendar c = Calendar.getInstance();
        c.getTime();
        // Calendar uses the default time zone, which gettime replaces for some countries, so the
        // result depends on whether gettime has already run.
        friday = (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY);
        Log.d("HGD", "friday is  =  " + friday);
        TextView sobb = findViewById(R.id.digital_sobh);
        TextView shourok_ikama = findViewById(R.id.ikama_sobh);
        TextView dhohr = findViewById(R.id.digital_dhohr);
        TextView dhohr_ikama = findViewById(R.id.ikama_dhohr);
        TextView joumou3a = findViewById(R.id.joumou3a_time);
        TextView aser = findViewById(R.id.digital_aser);
        TextView aser_ikama = findViewById(R.id.ikama_aser);
        TextView magreb = findViewById(R.id.digital_maghreb);
        TextView magreb_ikama = findViewById(R.id.ikama_magreb);
        TextView esha = findViewById(R.id.digital_isha);
        TextView esha_ikama = findViewById(R.id.ikama_isha);

        times = new TreeSet<>();
        timesFullIkama = new TreeSet<>();
        SharedPreferences prefsSobh = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        // Ikama offsets are stored as minute strings; a non-numeric value makes Long.parseLong
        // throw.
        String SobihIkama = prefsSobh.getString("sobh", "30");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        preferenceSobihValue = sharedPreferences.getString("sobih_key", "06:00");
        // The midnight marker gives lower(ceiling) something to return for the first prayer of the
        // day.
        times.add(LocalTime.parse("00:00:00"));
        // prayerTimesCsv must hold at least five ISO times: index 0 Sobh, 1 Dhohr, 2 Asr, 3
        // Maghreb, 4 Isha.
        times.add(LocalTime.parse(prayerTimesCsv.get(0)));
        // The sync option replaces the minute offset with a fixed clock time taken from
        // preferences.
        if (syncSobihOption) {
            times.add(LocalTime.parse(preferenceSobihValue));
        } else {
            times.add(LocalTime.parse(prayerTimesCsv.get(0)).plusMinutes(Long.parseLong(SobihIkama)));
        }
        timesFullIkama.add(LocalTime.parse("00:00:00"));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(0)));
        if (syncSobihOption) {
            timesFullIkama.add(LocalTime.parse(preferenceSobihValue));
        } else {
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(0)).plusMinutes(Long.parseLong(SobihIkama)));
        }
        SharedPreferences prefsDhohr = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        String too_late_dhohr = prefsDhohr.getString("dhohr", "15");
        preferenceDhohrValue = sharedPreferences.getString("dhohr_key", "13:00");
        int timeOffset = sharedPreferences.getInt("dhohr_Asr_key", 20);
        preferenceAsrValue = sharedPreferences.getString("asr_key", "16:00");
        Log.d("HGD", "preferenceAsrValue is  " + preferenceAsrValue);
        // On a non-Friday, exactly one of these three blocks adds Dhohr, depending on the two sync
        // flags. With both flags set, none of them matches and no Dhohr times are added.
        if ((!friday) & (!syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(prayerTimesCsv.get(1)).plusMinutes(Long.parseLong(too_late_dhohr)));
        }
        if ((!friday) & (syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(preferenceDhohrValue));
        }
        if ((!friday) & (!syncDhohrOption) & (syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset));
            ikamaAsrSynch = LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset).toString();
        }
        // On Friday, Dhohr goes into times only when Joumou3a is inactive; otherwise the Joumou3a
        // pair below takes its slot in the countdown.
        if ((friday) & (Joumou3IsNotActive) & (!syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(prayerTimesCsv.get(1)).plusMinutes(Long.parseLong(too_late_dhohr)));
        }
        if ((friday) & (Joumou3IsNotActive) & (syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(preferenceDhohrValue));
        }
        if ((friday) & (Joumou3IsNotActive) & (!syncDhohrOption) & (syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset));
            ikamaAsrSynch = LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset).toString();
        }
        // Unlike times, this set always gets Dhohr, even on Friday, so the displayed table keeps
        // the full Dhohr row.
        if (!syncDhohrOption & !syncDhohrAsrOption) {
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(1)));
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(1)).plusMinutes(Long.parseLong(too_late_dhohr)));
        }
        if (syncDhohrOption & !syncDhohrAsrOption) {
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(1)));
            timesFullIkama.add(LocalTime.parse(preferenceDhohrValue));
        }
        if (!syncDhohrOption & syncDhohrAsrOption) {
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(1)));
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset));
            ikamaAsrSynch = LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset).toString();
        }
        SharedPreferences prefsJoumou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
        this.joumou3a = prefsJoumou3a.getString("joumou3a", "13:00");
        SharedPreferences prefsJoumou3aIKAMA = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
        String joumou3aIKMA = prefsJoumou3aIKAMA.getString("joumou3aIKAMA", "30");
        if ((friday) && (!Joumou3IsNotActive)) {
            // This reads the text the joumou3a view already shows, not the stored preference; it
            // must hold an ISO time such as "13:00" for parse to succeed.
            times.add(LocalTime.parse(joumou3a.getText()));
            times.add(LocalTime.parse(joumou3a.getText()).plusMinutes(Long.parseLong(joumou3aIKMA)));
            Log.d("HGD", "ikama joumou3aa =  " + LocalTime.parse(joumou3a.getText()).plusMinutes(Long.parseLong(joumou3aIKMA)));
        }

        SharedPreferences prefsAsr = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
        String aserIKAMA = prefsAsr.getString("asr", "10");
        preferenceAsrValue = sharedPreferences.getString("asr_key", "16:00");
        Log.d("HGD", "preferenceAsrValue is  " + preferenceAsrValue);
        times.add(LocalTime.parse(prayerTimesCsv.get(2)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(2)));
        if (syncAsrOption) {
            times.add(LocalTime.parse(preferenceAsrValue));
            timesFullIkama.add(LocalTime.parse(preferenceAsrValue));
        } else if (janaza) {
            times.add(LocalTime.parse(prayerTimesCsv.get(2)).plusMinutes(3));
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(2)).plusMinutes(3));
        } else {
            times.add(LocalTime.parse(prayerTimesCsv.get(2)).plusMinutes(Long.parseLong(aserIKAMA)));
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(2)).plusMinutes(Long.parseLong(aserIKAMA)));

        }
        SharedPreferences prefsMaghreb = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        String magrebIKAMA = prefsMaghreb.getString("maghreb", "10");
        times.add(LocalTime.parse(prayerTimesCsv.get(3)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(3)));

        times.add(LocalTime.parse(prayerTimesCsv.get(3)).plusMinutes(Long.parseLong(magrebIKAMA)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(3)).plusMinutes(Long.parseLong(magrebIKAMA)));

        SharedPreferences prefsIsha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        String IshaIKAMA = prefsIsha.getString("isha", "15");
        times.add(LocalTime.parse(prayerTimesCsv.get(4)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(4)));
        times.add(LocalTime.parse(prayerTimesCsv.get(4)).plusMinutes(Long.parseLong(IshaIKAMA)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(4)).plusMinutes(Long.parseLong(IshaIKAMA)));
        morning_evening_pref = (sharedPreferences.getBoolean("morning_evening_pref", false));
        Log.d("HGD", "morning_evening_pref is " + morning_evening_pref);
        IkamaFull = (sharedPreferences.getBoolean("IkamaFull-pref", true));
        Log.d("HGD", "IkamaFull-pref is " + IkamaFull);
        IkamaFullMinutes = (sharedPreferences.getBoolean("IkamaFull-minutes-pref", false));
        Log.d("HGD", "IkamaFull-minutes-pref is " + IkamaFullMinutes);
        // The first entry is the midnight marker
        Iterator<LocalTime> it = timesFullIkama.iterator();
        it.next();
        LocalTime sobh = it.next();
        LocalTime sobh_ikama = it.next();
        LocalTime dhohr_ = it.next();
        LocalTime dhohr_ikama_ = it.next();
        LocalTime aser_ = it.next();
        LocalTime aser_ikama_ = it.next();
        LocalTime maghreb = it.next();
        LocalTime magrab_iakama = it.next();
        LocalTime isha = it.next();
        LocalTime isha_ikama = it.next();

        LinearLayout ikama_minutes = findViewById(R.id.ikama_minutes);
        // IkamaFull defaults to true. When it is off, only the adhan times are written and the
        // ikama labels keep their previous text.
        if (IkamaFull) {
            if (IkamaFullMinutes) {
                ikama_minutes.setVisibility(View.INVISIBLE);
            }

            shourok_ikama.setText(sobh_ikama.toString());
            dhohr_ikama.setText(dhohr_ikama_.toString());
            if (!time12) {
                aser_ikama.setText(aser_ikama_.toString());
            } else {
                aser_ikama.setText(aser_ikama_.format(timeFormatter));
            }
            if (!time12) {
                magreb_ikama.setText(magrab_iakama.toString());
            } else {
                magreb_ikama.setText(magrab_iakama.format(timeFormatter));
            }
            if (!time12) {
                esha_ikama.setText(isha_ikama.toString());
            } else {
                esha_ikama.setText(isha_ikama.format(timeFormatter));
            }
            if (morning_evening_pref) {
                findViewById(R.id.chourouk_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.joumou3a_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.sobh_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_sobh_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.dhohr_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_dhohr_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.aser_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_aser_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.maghreb_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_magreb_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.isha_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_isha_ampm).setVisibility(View.VISIBLE);
            }
        } else {
            ikama_minutes.setVisibility(View.INVISIBLE);
        }
        if (!time12) {
            sobb.setText(sobh.toString());
            dhohr.setText(dhohr_.toString());
            aser.setText(aser_.toString());
            magreb.setText(maghreb.toString());
            esha.setText(isha.toString());
        } else {
            sobb.setText(sobh.format(timeFormatter));
            dhohr.setText(dhohr_.format(timeFormatter));
            aser.setText(aser_.format(timeFormatter));
            magreb.setText(maghreb.format(timeFormatter));
            esha.setText(isha.format(timeFormatter));
        }
        if (!Joumou3IsNotActive) {
            if (!time12) {
                joumou3a.setText(this.joumou3a);
            } else {
                joumou3a.setText(timeFormatter.format(LocalTime.parse(this.joumou3a)));
            }
        }
        // This overwrites the Dhohr ikama label set above with the Asr-derived time.
        if (syncDhohrAsrOption) {
            if (!time12) {
                dhohr_ikama.setText(ikamaAsrSynch);
            } else {
                dhohr_ikama.setText(timeFormatter.format(LocalTime.parse(ikamaAsrSynch)));
            }
        }
        // ceiling is the next entry at or after now. index counts the entries before it, midnight
        // included. For example, at 05:10 with Sobh 05:00 and ikama 05:30, ceiling is 05:30 and
        // index is 2.
        ceiling = times.ceiling(LocalTime.now());
        first = times.first();
        last = times.last();
        Log.d("HGD", "إقامة الصبح: " + LocalTime.parse(sobb.getText()).plusMinutes(Long.parseLong(SobihIkama)));

        if (ceiling != null) {
            lower = times.lower(ceiling);
            index = times.headSet(ceiling).size();
            getCounter(ceiling + ":00", lower + ":00", index);
            Log.d("HGD", "Next Prayer is at : " + ceiling + " index = " + index);
            Log.d("HGD", "ceiling is : " + ceiling + ":00");
            Log.d("HGD", "first Time is : " + first + ":00");
            Log.d("HGD", "last Time is : " + last + ":00");
            Log.d("HGD", "Lower Time is : " + lower + ":00");
            lower = times.lower(ceiling);
        } else {
            // Situation between El3echa & l mafrood next Sobh
            index = times.headSet(first).size();
            LinearLayout LinLayout = findViewById(R.id.layout_isha);
            LinLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
            LinLayout = findViewById(R.id.centerData);
            LinLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_centerdata, null));
            getCounterPlus(first + ":00", last + ":00", "العشاء");
            Log.d("HGD", "There are no prayers at this time. Next one will go in: " + first + "index = " + index);
        }
    }

    // function to use time
    public void gettime() {

        // TimeZone.setDefault is process-wide and affects every later Calendar, SimpleDateFormat
        // and LocalTime.now(). Countries not listed keep the device zone.
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        Locale.setDefault(new Locale("fr", "TN"));
        cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        cal.getTime();
        try {
            Locale.setDefault(Locale.getDefault());
            DateFormat format_time_12 = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
            DateFormat format_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // "MMdd" gives, for example, "0305" for the fifth of March; "MM_yyyy" gives the month
            // and four-digit year joined by an underscore.
            DateFormat format_month_day = new SimpleDateFormat("MMdd", Locale.getDefault());
            DateFormat monthDayy = new SimpleDateFormat("MM_yyyy", Locale.getDefault());
            format_time_12.setTimeZone(TimeZone.getDefault());
            format_time.setTimeZone(TimeZone.getDefault());
            format_month_day.setTimeZone(TimeZone.getDefault());
            monthDayy.setTimeZone(TimeZone.getDefault());
            time = format_time.format(System.currentTimeMillis());
            sunday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            wednesday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY;
            Date currentDate = cal.getTime();
            monthDay = format_month_day.format(currentDate);
            monthDayNew = monthDayy.format(currentDate);
            // The French month name is upper-cased, decomposed with NFD, and stripped of non-ASCII
            // marks. For example, the fifth of décembre becomes "5-DECEMBRE".
            monthFull = cal.get(Calendar.DAY_OF_MONTH) + "-" + Normalizer.normalize((cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRANCE)).toUpperCase(Locale.FRANCE), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
            Locale.setDefault(new Locale("ar", "TN"));
            ChronoFormatter<HijriCalendar> formatter = ChronoFormatter.setUp(HijriCalendar.family(), Locale.getDefault()).addPattern("dd MMM yyyy", PatternType.CLDR).build().withCalendarVariant("islamic-umalqura"); // ici, la variante saoudienne est explicitée
            ZonalClock clock = SystemClock.inLocalView();
            PlainDate today2 = clock.today();
            HijriCalendar hijri = today2.transform(HijriCalendar.class, "islamic-umalqura");
            TextView d = findViewById(R.id.HijriDDD);
            Log.d("HGD", " التاريخ الهجري" + formatter.format(hijri));
            SharedPreferences prefsHijri = getSharedPreferences("MyPrefsHijri", MODE_PRIVATE);
            String dayNUm = prefsHijri.getString("hijri", "0");
            // The day is formatted and parsed back, then shifted by the stored "hijri" day count,
            // which may be negative; "-1" moves the shown date back one day. A non-numeric value
            // throws and lands in the catch below.
            HijriCalendar adjusted = formatter.parse(formatter.format(hijri)).plus(CalendarDays.of(Long.parseLong(dayNUm)));
            hijriDate = formatter.format(adjusted) + getString(R.string.hijri_letter);
            d.setText(formatter.format(adjusted) + getString(R.string.hijri_letter));
            HijriYear = String.valueOf(adjusted.getYear());
            // getMonth() yields the HijriMonth enum, so this string is a constant name such as
            // "MUHARRAM" or "DHU_AL_HIJJAH", which is what the comparisons below match against.
            HijriMonth = String.valueOf(adjusted.getMonth());
            // HijriDay and HijriNextDay come from the unadjusted date, while HijriYear and
            // HijriMonth come from the adjusted one. The checks below therefore pair today's
            // adjusted month with tomorrow's unadjusted day number.
            HijriDay = String.valueOf(formatter.parse(formatter.format(hijri)).getDayOfMonth());
            HijriNextDayMonth = String.valueOf(formatter.parse(formatter.format(hijri)).plus(CalendarDays.of(Long.parseLong("1"))).getMonth());
            HijriNextDay = String.valueOf(formatter.parse(formatter.format(hijri)).plus(CalendarDays.of(Long.parseLong("1"))).getDayOfMonth());
            // These flags are static and are only ever set to true here. Nothing in this method
            // clears them, so once set they stay set for the life of the process.
            if ("MUHARRAM".equals(HijriMonth) && "1".equals(HijriNextDay)) {
                NewHijriYear = true;
            }
            if ("MUHARRAM".equals(HijriMonth) && "9".equals(HijriNextDay)) {
                SyamYawmAshoora = true;
            }
            // Tomorrow being one of these days sets Aiddays, which then blocks the Monday and
            // Thursday flags.
            if ("SHAWWAL".equals(HijriMonth) && "1".equals(HijriNextDay) ||
                    "SHAWWAL".equals(HijriMonth) && "2".equals(HijriNextDay) ||
                    "SHAWWAL".equals(HijriMonth) && "3".equals(HijriNextDay)) {
                Aiddays = true;
            }
            if ("DHU_AL_HIJJAH".equals(HijriMonth) && "10".equals(HijriNextDay)||
                    "DHU_AL_HIJJAH".equals(HijriMonth) && "11".equals(HijriNextDay)||
                    "DHU_AL_HIJJAH".equals(HijriMonth) && "12".equals(HijriNextDay)) {
                 Aiddays = true;
            }
            if ("DHU_AL_HIJJAH".equals(HijriMonth) && "9".equals(HijriNextDay)) {
                syamYawmArafah = true;
            }
            // This must run after the Arafah, Eid, new-year and Ashoora flags above, because it
            // reads them. Sunday here means the flag is about the next day, Monday.
            if (!"RAMADAN".equals(HijriNextDayMonth) && !"RAMADAN".equals(HijriMonth) && sunday && !syamYawmArafah && !Aiddays && !NewHijriYear && !SyamYawmAshoora) {
                SyamMonday = true;
            }
            if (!"RAMADAN".equals(HijriNextDayMonth) && !"RAMADAN".equals(HijriMonth) && wednesday && !syamYawmArafah && ! Aiddays && !NewHijriYear && !SyamYawmAshoora) {
                SyamThursday = true;
            }
            // Both zone and locale are set again here, so the Gregorian date line is formatted in
            // Arabic for the selected country.
            if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
                Locale.setDefault(new Locale("ar", "TN"));
            } else if (Objects.equals(setting.country, getString(R.string.oman))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
                Locale.setDefault(new Locale("ar", "OM"));
            }
            Date todayC2 = Calendar.getInstance(TimeZone.getDefault()).getTime();
            DateFormat format_date = new SimpleDateFormat("EEE dd MMMM yyyy", Locale.getDefault());
            format_date.setTimeZone(TimeZone.getDefault());
            String str_date = format_date.format(todayC2);
            // Only Oman's date text passes through convertArabicToFrenchNumerals.
            if (Objects.equals(setting.country, getString(R.string.oman))) {
                str_date = convertArabicToFrenchNumerals(str_date);
            }
            TextView cDate = findViewById(R.id.current_date);
            cDate.setText(str_date);
        } catch (Exception e) {
            e.printStackTrace();
            reloadActivity();
        }
    }
}
