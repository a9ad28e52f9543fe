package com.talralix.salaty.ui.main;
import android.util.Log;
import com.talralix.salaty.R;
import j$.util.Objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ConfigListener;
import unnamed.BaseActivity;
import unnamed.CsvFormat;
import unnamed.CsvReader;
import unnamed.CsvRecord;
import unnamed.TimeSplitter;
import unnamed.AppUtils;

public class MainActivity extends BaseActivity implements ConfigListener {

    public static int selectedIndex;

    public String country = "country";
    public String government = "government";
    public String delegation = "delegation";

    public String countryFolder, governmentFolder, delegationFolder;
    public String cityFolder;
    public String governmentFolderEn;
    public String area;

    /**
     * hijriYear is only logged in this code.
     */
    public static String hijriYear;
    /**
     * prayerTimes and todayTimes are static, so every instance shares them. Each successful lookup
     * replaces the whole list.
     */
    public static ArrayList<String> prayerTimes,todayTimes;
    public static Boolean syncDhohrOption;

     /**
      * The fixed locale makes String.format emit ASCII digits, so the padded times always have the
      * HH:mm shape whatever the device language.
      */
     public static final Locale formatLocale = Locale.FRANCE;

    public static TimeZone timeZone;


    // Reads the times of the given date from the downloaded CSV file, or else from the bundled assets
    public final void loadTomorrowTimesForDate(String searchDate) throws IOException {

        // The value is logged only, for tracing which Hijri year the lookup ran under.
        Log.d("CSVDateSearch", "HijriYear  " + hijriYear);
        InputStreamReader csvBufferReader;

        // The delegation is looked up in the ministry list to choose the Tunisian asset path
        // further down. The loop does not stop at the first hit, so duplicate entries in the array
        // are harmless.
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

        // Downloaded files are named by a different level per country. Oman, Saudi Arabia and
        // Egypt use the government, Qatar uses the country, and every other country uses the
        // delegation.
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
        // A downloaded file under affaireRel takes precedence over the bundled assets. Every asset
        // branch below is reached only when that file is absent or is a directory.
        if (file.exists() && !file.isDirectory()) {
            try {
                // Ouvrir le fichier avec FileInputStream pour le InputStreamReader
                FileInputStream fileInputStream = new FileInputStream(file);
                csvBufferReader = new InputStreamReader(fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Open can still fail after exists() succeeded, for example when the file vanishes
                // or cannot be read. The method then returns without falling back to the assets.
                csvBufferReader = null; // En cas d'erreur, l'InputStreamReader sera null
            }
        } else if (checkDelegationTunisia && Objects.equals(country, getString(R.string.tunisia))) {
            filename = "atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv";
            // If the asset path does not exist, open throws an IOException, which reaches the
            // caller instead of the null check below.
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
            // A country with no branch here and no downloaded file has no source, so the method
            // returns early.
            csvBufferReader = null;
        }

        // On early return, todayTimes keeps whatever value it held before the call.
        if (csvBufferReader == null) {
            Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }

        BufferedReader bf = new BufferedReader(csvBufferReader);
        // The first row is taken as the header, so the column names used with get below must match
        // it exactly. The header row never counts as a data row when matching the date.
        CsvFormat csvFormat = CsvFormat.DEFAULT.withHeader();
        CsvReader csvReader = new CsvReader(bf, csvFormat);

        // Every row is scanned to the end without breaking. If several rows hold the date, the
        // last match wins.
        while (csvReader.rowIterator.hasNext()) {

            CsvRecord csvRecord = (CsvRecord) csvReader.rowIterator.next();


            // The date may match any cell of the row, not only the Date column. If it appears in
            // two cells of one row, the block simply runs twice with the same result.
            for (String cell : (Iterable<String>) csvRecord) {
                if (cell.contentEquals(searchDate)) {

                    // Tunisia gets five entries, without Sunrise. Consumers of todayTimes must not
                    // expect index 5 for Tunisia.
                    if (Objects.equals(country, getString(R.string.tunisia))) {

                        // The formatted date is only logged.
                        String date = AppUtils.formatDate(csvRecord.get("Date"));
                        String fajr = AppUtils.formatTime(csvRecord.get("Fajr"));
                        String dhuhr = AppUtils.formatTime(csvRecord.get("Dhuhr"));
                        String asr = AppUtils.formatTime(csvRecord.get("Asr"));
                        String maghrib = AppUtils.formatTime(csvRecord.get("Maghrib"));
                        String isha = AppUtils.formatTime(csvRecord.get("Isha"));

                        // Index 0 of the split is read as the hour and index 1 as the minute.
                        // Integer.parseInt throws NumberFormatException on anything that is not
                        // digits, and that exception is not caught here.
                        int fajrHour = Integer.parseInt(unnamed.TimeSplitter.split(fajr)[0]);
                        int dhuhrHour = Integer.parseInt(unnamed.TimeSplitter.split(dhuhr)[0]);
                        int asrHour = Integer.parseInt(unnamed.TimeSplitter.split(asr)[0]);
                        int maghribHour = Integer.parseInt(unnamed.TimeSplitter.split(maghrib)[0]);
                        int ishaHour = Integer.parseInt(unnamed.TimeSplitter.split(isha)[0]);

                        int fajrMinute = Integer.parseInt(unnamed.TimeSplitter.split(fajr)[1]);
                        int dhuhrMinute = Integer.parseInt(unnamed.TimeSplitter.split(dhuhr)[1]);
                        int asrMinute = Integer.parseInt(unnamed.TimeSplitter.split(asr)[1]);
                        int maghribMinute = Integer.parseInt(unnamed.TimeSplitter.split(maghrib)[1]);
                        int ishaMinute = Integer.parseInt(unnamed.TimeSplitter.split(isha)[1]);

                        // Hour and minute are re-padded to two digits, so an hour of 4 and a
                        // minute of 5 come out as "04:05". The fixed locale keeps the digits ASCII
                        // whatever the device language.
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
                        // The list is replaced rather than cleared, so anyone holding the previous
                        // list keeps the old values. The order is Fajr, Dhuhr, Asr, Maghrib, Isha.
                        todayTimes.add(fajrHour1 + ":" + fajrMinute1);
                        todayTimes.add(dhuhrHour1 + ":" + dhuhrMinute1);
                        todayTimes.add(asrHour1 + ":" + asrMinute1);
                        todayTimes.add(maghribHour1 + ":" + maghribMinute1);
                        todayTimes.add(ishaHour1 + ":" + ishaMinute1);

                        Log.d("CSVDateSearch -> Tomorrow", "values : " + date + " " + fajr + " " + dhuhr + " " + asr + " " + maghrib + " " + isha);

                    } else if (Objects.equals(country, getString(R.string.algeria)) || Objects.equals(country, getString(R.string.egypt))) {

                        String date = AppUtils.formatDate(csvRecord.get("Date"));
                        String fajr = AppUtils.formatTime(csvRecord.get("Fajr"));
                        // Despite its name, dohr holds the Sunrise column. It is appended last,
                        // after Isha, so the first five indices line up with the Tunisian list.
                        String dohr = AppUtils.formatTime(csvRecord.get("Sunrise"));
                        String dhuhr = AppUtils.formatTime(csvRecord.get("Dhuhr"));
                        String asr = AppUtils.formatTime(csvRecord.get("Asr"));
                        String maghrib = AppUtils.formatTime(csvRecord.get("Maghrib"));
                        String isha = AppUtils.formatTime(csvRecord.get("Isha"));

                        int fajrHour = Integer.parseInt(unnamed.TimeSplitter.split(fajr)[0]);
                        int dohrHour = Integer.parseInt(unnamed.TimeSplitter.split(dohr)[0]);
                        int dhuhrHour = Integer.parseInt(unnamed.TimeSplitter.split(dhuhr)[0]);
                        int asrHour = Integer.parseInt(unnamed.TimeSplitter.split(asr)[0]);
                        int maghribHour = Integer.parseInt(unnamed.TimeSplitter.split(maghrib)[0]);
                        int ishaHour = Integer.parseInt(unnamed.TimeSplitter.split(isha)[0]);

                        int fajrMinute = Integer.parseInt(unnamed.TimeSplitter.split(fajr)[1]);
                        int dohrMinute = Integer.parseInt(unnamed.TimeSplitter.split(dohr)[1]);
                        int dhuhrMinute = Integer.parseInt(unnamed.TimeSplitter.split(dhuhr)[1]);
                        int asrMinute = Integer.parseInt(unnamed.TimeSplitter.split(asr)[1]);
                        int maghribMinute = Integer.parseInt(unnamed.TimeSplitter.split(maghrib)[1]);
                        int ishaMinute = Integer.parseInt(unnamed.TimeSplitter.split(isha)[1]);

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
                        // Index 5 is Sunrise.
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
                        String date = AppUtils.formatDate(csvRecord.get("Date"));
                        String fajr = AppUtils.formatTime(csvRecord.get("Fajr"));
                        String dohr = AppUtils.formatTime(csvRecord.get("Sunrise"));
                        String dhuhr = AppUtils.formatTime(csvRecord.get("Dhuhr"));
                        String asr = AppUtils.formatTime(csvRecord.get("Asr"));
                        String maghrib = AppUtils.formatTime(csvRecord.get("Maghrib"));
                        String isha = AppUtils.formatTime(csvRecord.get("Isha"));

                        int fajrHour = Integer.parseInt(unnamed.TimeSplitter.split(fajr)[0]);
                        int dohrHour = Integer.parseInt(unnamed.TimeSplitter.split(dohr)[0]);
                        int dhuhrHour = Integer.parseInt(unnamed.TimeSplitter.split(dhuhr)[0]);
                        int asrHour = Integer.parseInt(unnamed.TimeSplitter.split(asr)[0]);
                        int maghribHour = Integer.parseInt(unnamed.TimeSplitter.split(maghrib)[0]);
                        int ishaHour = Integer.parseInt(unnamed.TimeSplitter.split(isha)[0]);

                        int fajrMinute = Integer.parseInt(unnamed.TimeSplitter.split(fajr)[1]);
                        int dohrMinute = Integer.parseInt(unnamed.TimeSplitter.split(dohr)[1]);
                        int dhuhrMinute = Integer.parseInt(unnamed.TimeSplitter.split(dhuhr)[1]);
                        int asrMinute = Integer.parseInt(unnamed.TimeSplitter.split(asr)[1]);
                        int maghribMinute = Integer.parseInt(unnamed.TimeSplitter.split(maghrib)[1]);
                        int ishaMinute = Integer.parseInt(unnamed.TimeSplitter.split(isha)[1]);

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
    }

    // Reads the times of the given date from the bundled assets
    public final void loadTomorrowTimesFromAssets(String searchDate) throws IOException {

        // The path always goes down to delegation level, in the oetemDel tree rather than
        // gileReriaffa. There is no country branching and no downloaded file is consulted.
        String filename = "atad/" + countryFolder + "/oetemDel/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv";

        // A missing asset throws IOException out of this method, and prayerTimes is left
        // untouched.
        InputStream stream = getAssets().open(filename);
        InputStreamReader csvBufferReader = new InputStreamReader(stream);

        BufferedReader bf = new BufferedReader(csvBufferReader);
        CsvFormat csvFormat = CsvFormat.DEFAULT.withHeader();
        CsvReader csvReader = new CsvReader(bf, csvFormat);

        // As above, every row is read and the last row holding the date decides the result.
        while (csvReader.rowIterator.hasNext()) {

            CsvRecord csvRecord = (CsvRecord) csvReader.rowIterator.next();

            for (String cell : (Iterable<String>) csvRecord) {
                if (cell.contentEquals(searchDate) ) {

                    // Extract values from the row
                    String date = AppUtils.formatDate(csvRecord.get("Date"));
                    String fajr = AppUtils.formatTime(csvRecord.get("Fajr"));
                    String dohr = AppUtils.formatTime(csvRecord.get("Sunrise"));
                    String dhuhr = AppUtils.formatTime(csvRecord.get("Dhuhr"));
                    String asr = AppUtils.formatTime(csvRecord.get("Asr"));
                    String maghrib = AppUtils.formatTime(csvRecord.get("Maghrib"));
                    String isha = AppUtils.formatTime(csvRecord.get("Isha"));

                    // Parsing failures throw an unchecked NumberFormatException, leaving
                    // prayerTimes as it was.
                    int fajrHour = Integer.parseInt(unnamed.TimeSplitter.split(fajr)[0]);
                    int dohrHour = Integer.parseInt(unnamed.TimeSplitter.split(dohr)[0]);
                    int dhuhrHour = Integer.parseInt(unnamed.TimeSplitter.split(dhuhr)[0]);
                    int asrHour = Integer.parseInt(unnamed.TimeSplitter.split(asr)[0]);
                    int maghribHour = Integer.parseInt(unnamed.TimeSplitter.split(maghrib)[0]);
                    int ishaHour = Integer.parseInt(unnamed.TimeSplitter.split(isha)[0]);

                    int fajrMinute = Integer.parseInt(unnamed.TimeSplitter.split(fajr)[1]);
                    int dohrMinute = Integer.parseInt(unnamed.TimeSplitter.split(dohr)[1]);
                    int dhuhrMinute = Integer.parseInt(unnamed.TimeSplitter.split(dhuhr)[1]);
                    int asrMinute = Integer.parseInt(unnamed.TimeSplitter.split(asr)[1]);
                    int maghribMinute = Integer.parseInt(unnamed.TimeSplitter.split(maghrib)[1]);
                    int ishaMinute = Integer.parseInt(unnamed.TimeSplitter.split(isha)[1]);

                    // Two-digit padding gives, for example, "05:07" from 5 and 7. The fixed locale
                    // keeps the digits ASCII.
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
                    // The order is Fajr, Dhuhr, Asr, Maghrib, Isha, then Sunrise at index 5.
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
    }


}
