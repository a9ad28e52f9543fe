package com.talralix.salaty.ui.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.splash.splash_screen;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import net.time4j.PlainDate;
import net.time4j.calendar.HijriCalendar;
import net.time4j.engine.CalendarDays;
import net.time4j.format.expert.ChronoFormatter;
import net.time4j.format.expert.PatternType;
import org.threeten.bp.LocalTime;

import unnamed.AppUtils;
import unnamed.AthkarFragment;
import unnamed.BaseActivity;
import unnamed.ConfigListener;
import unnamed.ErrorReporter;
import unnamed.LocaleContextWrapper;
import unnamed.PrayerStore;
import unnamed.a8;
import unnamed.cd0;
import unnamed.gb;
import unnamed.m8;
import unnamed.ud;

public class MainActivity extends BaseActivity implements ConfigListener {

    private static final int REQUEST_CODE = 1;
    /**
     * Month names for the lookup keys come from this locale. Keys must therefore match French
     * month names, such as "1-JANVIER".
     */
    public static final Locale formatLocale = Locale.FRANCE;
    public static ArrayList jumouaValues;
    public static ArrayList prayerTimes;
    private static final String TAG = "MainActivity";
    public static Boolean asrIkamaEnabled, calPrefTable, calPrefCsvAffRel, calPrefCsvMeteo, syncDhohrOption;
    public static Boolean hasNextFridayTimes, isSobhTimeSet, isFriday, joumou3aEnabled, joumou3aModeOne, intervalSeconds, asrOffsetEnabled;
    public static String hijriYear, gregorianDate, nextDay, nextFriday, dhohrTime, calendarName;
    public static boolean isSaturday, isSubscribed = false, addHourOffset;
    public static Calendar calendar;
    public static TimeZone timeZone;
    public static Locale locale;
    public Locale appLocale;
    public final Handler handler = new Handler();
    /**
     * countryCode starts as the text "null", never as a null reference.
     */
    public String langCode, countryCode = "null";
    public static int currentYear;
    public boolean moreScreenOpen = false;


    /**
     * Builds the lookup keys calendarName, nextDay and nextFriday as "day-MONTH", with the month
     * in upper-case French and its accents removed. For example, 14 August gives "14-AOUT" and 3
     * February gives "3-FEVRIER". It also fills the Hijri and Gregorian date views. Any exception
     * is only logged, so statics and views after the failing step keep their previous values.
     */
    public final void updateDates() {
        SharedPreferences sharedPreferencesCountry = getSharedPreferences("country", MODE_PRIVATE);
        String recordedCountry = sharedPreferencesCountry.getString("country", "country");

        // The calendar is created only on the first call. Later calls reuse it together with its
        // time zone and locale.
        if (calendar == null) {
            calendar = Calendar.getInstance(timeZone, locale);
        }
        // The calendar is kept across calls, so each call with addHourOffset set moves it forward
        // one more hour.
        if (addHourOffset) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }

        currentYear = calendar.get(Calendar.YEAR);
        Log.d(TAG, "currentYear = " + currentYear);
        isFriday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        isSaturday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        Log.d(TAG, "friday is = " + isFriday);
        Log.d(TAG, "saturday is = " + isSaturday);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // "1" selects the 12-hour pattern; any other value, including the default "2", selects
            // 24-hour.
            String listPreferenceKey = pref.getString("list_preference_key", "2");
            isSobhTimeSet = listPreferenceKey.equals("1");
            Log.d(TAG, "time12 is  =  " + isSobhTimeSet);
            // hh is the 12-hour clock and HH is the 24-hour clock.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss", formatLocale);
            @SuppressLint("SimpleDateFormat")  SimpleDateFormat sdf24h = new SimpleDateFormat("HH:mm:ss", formatLocale);
            DateFormat dfw = new SimpleDateFormat("MMdd", formatLocale);
            DateFormat dfWslash = new SimpleDateFormat("MM_yyyy", formatLocale);
            sdf.setTimeZone(timeZone);
            sdf24h.setTimeZone(timeZone);
            dfw.setTimeZone(timeZone);

            final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            final int dayOfWeekTomorow = calendar.get(Calendar.DAY_OF_WEEK);

            final Date date = calendar.getTime();
            final String thisMonth = dfw.format(date);
            final String thisDate = dfWslash.format(date);
            final int today = calendar.get(Calendar.DAY_OF_MONTH);
            @SuppressLint("DefaultLocale") String monthFull = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, formatLocale).toUpperCase(formatLocale);

            // Supprimer les accents
            monthFull = Normalizer.normalize(monthFull, Normalizer.Form.NFD);
            // NFD splits "Û" into "U" plus a combining mark, and the regex drops the mark, so
            // "AOÛT" becomes "AOUT".
            monthFull = monthFull.replaceAll("[^\\p{ASCII}]", "");
            calendarName = today + "-" + monthFull;

            // Récupérer la date de demain
            Calendar calendarTomorrow = (Calendar) calendar.clone();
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
            // Calendar.FRIDAY is 6. On a Tuesday (3), (6 - 3 + 7) % 7 = 3 days; on a Saturday (7),
            // (6 - 7 + 7) % 7 = 6 days; only a Friday gives 0.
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
            String language = appLocale.getLanguage();
            // Only Arabic changes the locale. Listed Gulf and Middle East codes use ar-SA and
            // every other country uses ar-TN. This choice sets both the Hijri month names and the
            // full Gregorian format.
            if ("ar".equals(language)) {
                HashSet<String> arabicRegions = new HashSet<>(Arrays.asList("SA", "AE", "OM", "QA", "KW", "BH", "IQ", "YE", "EG"));
                // countryCode defaults to the text "null", not to null. That passes this check and
                // then falls through to ar-TN.
                if (Objects.nonNull(this.countryCode) && arabicRegions.contains(this.countryCode.toUpperCase())) {
                    userLocale = new Locale("ar", "SA"); // Langue arabe, région flexible
                } else {
                    userLocale = new Locale("ar", "TN"); // Valeur par défaut pour l'arabe
                }
            }
            // LLLL is the CLDR stand-alone full month name.
            final String hijriPattern = "dd LLLL yyyy";
            ChronoFormatter<HijriCalendar> formatter  =  ChronoFormatter.setUp(HijriCalendar.family(),userLocale).addPattern(
                    hijriPattern, PatternType.CLDR).build().withCalendarVariant(HijriCalendar.VARIANT_UMALQURA);

            // Calendar.MONTH is zero-based and PlainDate expects 1 to 12, hence the + 1.
            final HijriCalendar currentHijri = PlainDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)).transform(HijriCalendar.class, HijriCalendar.VARIANT_UMALQURA);

            Log.d(TAG, " التاريخ الهجري"+formatter.format(currentHijri));
            long adjust;
            // Subscribed and unsubscribed users read separate files and keys. The day offset is
            // stored as a string, and non-numeric text throws, which skips both date views.
            final SharedPreferences sharedPreferencesHijri = getSharedPreferences((isSubscribed ? "MyPrefsHijri" : "MyPrefsHijriUser"), MODE_PRIVATE);
            adjust = Long.parseLong(sharedPreferencesHijri.getString((isSubscribed ? "hijri" : "hijriUser"), "0"));

            // Shifts the Umm al-Qura date by whole days. An adjust value of "-1" moves it one day
            // back.
            final HijriCalendar adjustedHijri = currentHijri.plus(CalendarDays.of(adjust));
            String hijriDate = formatter.format(adjustedHijri);
            hijriYear=String.valueOf(adjustedHijri.getYear());
            PrayerStore.hijriDate = hijriDate;

            TextView hijridate = findViewById(R.id.HijriDDD);
            hijridate.setText(PrayerStore.hijriDate);

            Log.d("gettime", "Final userLocale: " + appLocale.toLanguageTag());
            Log.d("gettime", "getCurrentHijriDate --> hijriDate ==> " + PrayerStore.hijriDate);

            hijriYear=String.valueOf(adjustedHijri.getYear());
            DateFormat dateFormatG = DateFormat.getDateInstance(DateFormat.FULL, userLocale);
            String gerorgionDate = dateFormatG.format(calendar.getTime());

            // Appliquer le formatage pour les langues autres que l'arabe
            if (!langCode.equals("ar")) {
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
                    gerorgionDate = toEnglishDigits(gerorgionDate);
                    Log.d("gettime", "gettime --> gregorianDate TN/DZ/CA/ID ==> " + gerorgionDate);
                }
            }

            // The static keeps the same text the view shows, for use outside this method.
            gregorianDate = gerorgionDate;

            TextView gregorianDateTV = findViewById(R.id.current_date);
            gregorianDateTV.setText(gerorgionDate);
            Log.d("gettime", "gettime --> gerorgionDate ==> " + gregorianDate);
        } catch (Exception e) {
            Log.e("gettime", "Error occured", e);

        }

    }

    public final void handleClickAction(Intent intent) {
        if (intent != null) {
            String clickAction = intent.getStringExtra("click_action");
            if (clickAction != null) {
                // Remove the click_action extra to prevent re-triggering
                intent.removeExtra("click_action");

                switch (clickAction) {
                    case "OPEN_HOME_SCREEN":
                        LinearLayout homeButton = findViewById(R.id.linearLayout_home);
                        if (homeButton != null) {
                            homeButton.performClick();
                        }
                        break;


                    case "OPEN_MORE_SCREEN":
                        // Open the athkar fragment in the more screen
                        moreScreenOpen = true;
                        cd0 fragmentManager = n();
                        ud transaction = new ud(fragmentManager);
                        transaction.i(R.id.fragmentContainer, new AthkarFragment(), "athkarFragmentTag");
                        transaction.c(null);
                        transaction.e(false);
                        break;
                    case "OPEN_SUPPORT_SCREEN":
                        // Open support screen if network is available
                        if (!AppUtils.isNetworkAvailable(this)) {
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
     * Fills the iqama views from one preference file per prayer. The defaults are +30 for Sobh,
     * +15 for Dhohr, +10 for Asr, +10 for Maghreb and +15 for Isha.
     */
    public final void refreshPrayerTimeViews() {
        Log.d(TAG, "isAndroidTv " + splash_screen.isAndroidTv);
        Log.d(TAG, "isBoxAndoid " + splash_screen.isBoxAndroid);
        Log.d(TAG, "isMobileTablet " + splash_screen.isMobileTablet);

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
        if (a8.w != 1) {
            a8.w = 1;
            synchronized (a8.C) {
                gb iterator = new gb(a8.B);

                while (iterator.hasNext()) {
                    a8 delegate = (a8) ((WeakReference) iterator.next()).get();
                    if (delegate != null) {
                        m8 activityDelegate = (m8) delegate;
                        activityDelegate.m(true, true);
                    }
                }
            }
        }
        final SharedPreferences sharedPreferencesJomouaMode = PreferenceManager.getDefaultSharedPreferences(this);

        // A false joumou3a_pref means the Jumu'a time replaces its row here. jumuaImsakUpdateTime
        // flips this same flag.
        joumou3aEnabled = sharedPreferencesJomouaMode.getBoolean("joumou3a_pref", false);


        if (!joumou3aEnabled) {
            TextView chouroukDigit = findViewById(R.id.joumou3a_time);
            TextView chouroukMode = findViewById(R.id.salat_jomou3a);
            TextView ampmJomouaTV = findViewById(R.id.joumou3a_ampm);
            final int jomouaIKAMA=sharedPreferencesJomouaMode.getInt("Jumua_Asr_key",30);
            // joumou3aModeOne, hasNextFridayTimes and intervalSeconds are Boolean objects and must
            // be assigned before this runs, because unboxing null throws.
            if (joumou3aModeOne){
                // Without next-Friday data, index 1 of today's times is used. With it, index 1 of
                // the next Friday's row is used, but not on Friday itself, so the stored value
                // stays. Entries must be ISO times such as "13:05", or LocalTime.parse throws.
                if (!hasNextFridayTimes)
                {if(prayerTimes != null && prayerTimes.size() > 1)
                {
                    SharedPreferences sharedPreferencesJomou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
                    SharedPreferences.Editor editorJumou3a = sharedPreferencesJomou3a.edit();
                    editorJumou3a.putString("joumou3a", LocalTime.parse((CharSequence) prayerTimes.get(1)).toString());
                    editorJumou3a.apply();
                }}
                else
                    if(!isFriday) {
                        if (jumouaValues != null && jumouaValues.size() > 1) {
                            SharedPreferences sharedPreferencesJomou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
                            SharedPreferences.Editor editorJumou3a = sharedPreferencesJomou3a.edit();
                            editorJumou3a.putString("joumou3a", LocalTime.parse((CharSequence) jumouaValues.get(1)).toString());
                            editorJumou3a.apply();
                        }

                    }
            }
             else
            if(intervalSeconds)
            {
            if(prayerTimes != null && prayerTimes.size() > 2)
            {
            SharedPreferences sharedPreferencesJomou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
            SharedPreferences.Editor editorJumou3a = sharedPreferencesJomou3a.edit();
             // Subtracts the Jumua_Asr_key minutes (default 30) from index 2, so "15:45" becomes
             // "15:15". LocalTime arithmetic wraps past midnight.
             editorJumou3a.putString("joumou3a", LocalTime.parse((CharSequence) prayerTimes.get(2)).minusMinutes(jomouaIKAMA).toString());
            editorJumou3a.apply();
            }}
            // The view always shows whatever is stored, with "13:00" as the default, even when no
            // branch above rewrote it.
            final SharedPreferences sharedPreferencesJomou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
            chouroukDigit.setText(sharedPreferencesJomou3a.getString("joumou3a", "13:00"));
            chouroukMode.setText(R.string.Joumou3a_Name);
            // The afternoon label is set only when the layout already shows the AM/PM view.
            if (ampmJomouaTV.getVisibility()==View.VISIBLE)
                ampmJomouaTV.setText(R.string.ampm_afternoon);
        }

        // Offsets are stored as strings and shown verbatim after "+"; nothing checks that they are
        // numeric.
        final SharedPreferences sharedPreferencesSobh = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        sobhIkamaTV.setText( "+" + sharedPreferencesSobh.getString("sobh", "30"));

        SharedPreferences sharedPreferencesDhohrOption = PreferenceManager.getDefaultSharedPreferences(this);
        syncDhohrOption = sharedPreferencesDhohrOption.getBoolean("syncDhohrOption", false);
        Log.d(TAG, "syncDhohrOption is  " + syncDhohrOption);
        dhohrTime = sharedPreferencesDhohrOption.getString("dhohr_key", "13:00");

        Log.d(TAG, "preferenceDhohrValue is  " + dhohrTime);

        // When synced, the Dhohr iqama view shows the absolute time from dhohr_key instead of a
        // "+minutes" offset.
        if (!syncDhohrOption) {
            final SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
            dhohrIkamaTV.setText( "+" + sharedPreferences.getString("dhohr", "15"));
        } else {
            dhohrIkamaTV.setText(dhohrTime);
        }
        TextView asrAdhanTV = findViewById(R.id.salat_aser);
        final SharedPreferences sharedPreferencesAsr = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
        // With the offset enabled, a fixed "03+" is shown and the Asr title is left as is.
        // Otherwise the stored offset is shown and the default title is restored.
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
     * Clears the highlight from all five prayer rows and their time texts. The layout must contain
     * every listed id, or the loop throws.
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

        for (TextView view: timeTextViews) {
            view.setTextAppearance(R.style.salat_times_mobile);
        }
    }

    public final void saveSelectedTab(String tag) {
        SharedPreferences prefs = getSharedPreferences("nav_prefs", MODE_PRIVATE);
        prefs.edit().putString("selected_tab", tag).apply();
    }

    public void ikamaUpdateJomou3a(View view) {
        final EditText jumu3aIKAMA = new EditText(this);
        final EditText jumu3aIKAMAPositive = new EditText(this);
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
        new AlertDialog.Builder(this)
                .setView(dialogLayout)
                .setPositiveButton(R.string.Dialog_ok, (dialog, which) -> {
                    String value = myData.getText().toString();
                    try {
                        // Verify the value is a valid time
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", formatLocale);
                        sdf.parse(value);
                        SharedPreferences mPrefs = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
                        SharedPreferences.Editor editorIkama = mPrefs.edit();
                        editorIkama.putString("joumou3a", value);
                        editorIkama.apply();
                        String value2 = myData2.getText().toString();
                        SharedPreferences mPrefsValue2 = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
                        SharedPreferences.Editor editorIkama2 = mPrefsValue2.edit();
                        editorIkama2.putString("joumou3aIKAMA", value2);
                        editorIkama2.apply();
                        // The new values are saved before updatePrayerTimes runs. recreate then
                        // redraws the screen with them.
                        updatePrayerTimes(calendarName);
                        recreate();

                    } catch (ParseException e) {
                        Toast.makeText(MainActivity.this, getString(R.string.InvalideTime), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.Dialog_cancel, null)
                .create().show();
    }

    public void jumuaImsakUpdateTime(View view) {
        TextView chouroukMode = findViewById(R.id.chourouk_title);
        TextView chouroukDigit = findViewById(R.id.chourouk_time);

        SharedPreferences sharedPreferencesJomouaMode = PreferenceManager.getDefaultSharedPreferences(this);

        joumou3aEnabled = sharedPreferencesJomouaMode.getBoolean("joumou3a_pref", false);



        // When the pref is false, this branch sets it to true, restores the Chourouk title and
        // clears its time, then returns before the code that sets it back to false.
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

    @Override
    public final void attachBaseContext(Context base) {
        // Wrapping here makes resources resolve in the saved language before any view is inflated.
        String langCode = AppUtils.getSavedLanguage(base);
        super.attachBaseContext(LocaleContextWrapper.wrap(base, langCode));
    }


    /**
     * The three sources are independent flags, and every one that is set runs in this order.
     * Next-Friday times load only when hasNextFridayTimes is set. Only IOException is caught here.
     */
    public final void updatePrayerTimes(String calendarName) {
        try {
            if (calPrefTable) {
                Log.d("gettime", "monthFull = " + calendarName);
                Log.d("gettime", "monthFullNextDay = " + nextDay);
                Log.d("gettime", "monthFullNextjoumou3a = " + nextFriday);
                loadTodayTimes(calendarName);
                loadTomorrowTimes(nextDay);
                if (hasNextFridayTimes)
                    loadTodayTimes2(nextFriday);
            }
            if (calPrefCsvAffRel) {
                Log.d("gettime", "monthFull = " + calendarName);
                Log.d("gettime", "monthFullNextDay = " + nextDay);
                Log.d("gettime", "monthFullNextjoumou3a = " + nextFriday);
                searchByDate(calendarName);
                loadTomorrowTimesForDate(nextDay);
                if (hasNextFridayTimes)
                    findPrayerTimes(nextFriday);
            }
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
            Log.d("PrayerTimesUpdate", "Error updating prayer times", e);
            ErrorReporter.report(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recreating runs attachBaseContext again, which picks up the newly saved language.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            recreate(); // Refresh the activity to apply language change
        }
    }
}
