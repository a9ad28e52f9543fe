package com.talralix.salaty.ui.main;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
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
import unnamed.CsvRowIterator;
import unnamed.CsvReader;
import unnamed.CsvRecord;
import unnamed.TimeSplitter;
import unnamed.AppUtils;

public class MainActivity extends BaseActivity implements ConfigListener {
    /**
     * This locale is used for every time string built from the CSV.
     */
    public static final Locale formatLocale = Locale.FRANCE;


    /**
     * While this is true, FejerSobih does nothing.
     */
    public static boolean isSubscribed = false;// for subs
    public static Boolean syncDhohrOption;
    public static ArrayList<String> jumouaValues;
    public static TimeZone timeZone;
    public static int selectedIndex;

    public static String hijriYear;

    /**
     * These are compared with getString results, so they must hold the text of the current string
     * resources for the branches to match.
     */
    public String country = "country";
    public String government = "government";
    public String delegation = "delegation";
    public String countryFolder;
    public String governmentFolder;
    public String delegationFolder;
    public String cityFolder;
    public String governmentFolderEn;
    public String area;

    /**
     * Finds the row for dateToFind in the prayer-time CSV for the selected location. It stores
     * that day's times as zero-padded "HH:mm" strings in jumouaValues. The source is a file in
     * storage when one exists, otherwise a bundled asset chosen by country.
     */
    public final void findPrayerTimes(String dateToFind) throws IOException {
        Log.d("CSVDateSearch", "HijriYear  " + hijriYear);
        // Only Tunisia uses this list. It picks between the per-delegation and per-government
        // asset paths, and matching is exact and case-sensitive.
        String[] listTwa3id = getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية);
        boolean isDelegationAvailable = false;
        for (String singleDelegation : listTwa3id) {
            if (singleDelegation.contentEquals(delegation)) {
                isDelegationAvailable = true;
            }
        }

        File secondaryDir = getSalatyDir();
// تحديد المسار بناءً على الشروط
        String filePath = "";

        // The storage file name depends on the country. Oman, Saudi Arabia and Egypt use the
        // government, Qatar uses the country itself, and all others use the delegation.
        if (Objects.equals(country, getString(R.string.oman))
                || Objects.equals(country, getString(R.string.saudi_arabia))
                || Objects.equals(country, getString(R.string.egypt))) {
            filePath = secondaryDir + "/affaireRel/" + government + ".csv";
        } else if (Objects.equals(country, getString(R.string.qatar))) {
            filePath = secondaryDir + "/affaireRel/" + country + ".csv";
        } else {
            filePath = secondaryDir + "/affaireRel/" + delegation + ".csv";
        }

// قراءة الملف من المسار المحدد
        File csvFile = new File(filePath);
        InputStreamReader inputStreamReader = null;

        // A CSV in the affaireRel folder of the storage directory takes precedence over the
        // bundled assets for every country.
        if (csvFile.exists() && !csvFile.isDirectory()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(csvFile);
                inputStreamReader = new InputStreamReader(fileInputStream);
            } catch (FileNotFoundException e) {
                // If opening fails after the exists check, the reader stays null and the method
                // returns at the null check below.
                e.printStackTrace();
            }
        } else if (isDelegationAvailable && Objects.equals(country, getString(R.string.tunisia))) {
            AssetManager assetManager = getAssets();
            // AssetManager.open throws IOException when the asset is absent, and that leaves this
            // method through its throws clause.
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (!isDelegationAvailable && Objects.equals(country, getString(R.string.tunisia))) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + governmentFolder + "/" + governmentFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.algeria))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.oman))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.saudi_arabia))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.egypt))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + cityFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);

        } else if (Objects.equals(country, getString(R.string.indonesia))
        ) {
            AssetManager assetManager = getAssets();
            // Indonesia is the only country whose asset path uses governmentFolderEn and area.
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolderEn + "/" + area + "/" + area + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);

        } else if (Objects.equals(country, getString(R.string.united_arab_emirates))
        ) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + governmentFolder + "/" + delegationFolder + "/" + delegationFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);
        } else if (Objects.equals(country, getString(R.string.qatar))) {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("atad/" + countryFolder + "/gileReriaffa/" + countryFolder + "/" + countryFolder + ".csv");
            inputStreamReader = new InputStreamReader(inputStream);

        }

        // This is reached when no source matched the country, for example a country outside every
        // branch. jumouaValues then keeps whatever it held before.
        if (inputStreamReader == null) {
            Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }


        BufferedReader reader = new BufferedReader(inputStreamReader);

        // قراءة CSV
        CsvFormat format = CsvFormat.DEFAULT.withFirstRecordAsHeader();
        CsvReader parser = new CsvReader(reader, format);


        // Iterate through the parsed CSV records
        while (true) {
            // The loop does not stop at the first match and ends only when the rows run out. If
            // the date appears in more than one row, jumouaValues holds the values from the last
            // matching row.
            CsvRowIterator rows = parser.rows;
            if (!rows.hasNext()) {
                // Running out of rows without a match also leaves jumouaValues unchanged.
                return;
            }
            CsvRecord record = (CsvRecord) rows.next();
            // Every cell is compared, not only the Date column. The comparison is exact text, so
            // dateToFind must be written exactly as in the file. Any cell holding that text counts
            // as a match.
            for (String cell : (Iterable<String>) record) {
                if (cell.contentEquals(dateToFind)) {
                    // The country alone decides which columns are read, whether the file came from
                    // storage or from assets.
                    if (Objects.equals(country, getString(R.string.tunisia))) {

                        // get string from csv file

                        String dateFound = AppUtils.cleanDate(record.get("Date"));
                        String fajrTime = AppUtils.cleanTime(record.get("Fajr"));
                        String dhuhrTime = AppUtils.cleanTime(record.get("Dhuhr"));
                        String asrTime = AppUtils.cleanTime(record.get("Asr"));
                        String maghribTime = AppUtils.cleanTime(record.get("Maghrib"));
                        String ishaTime = AppUtils.cleanTime(record.get("Isha"));

                        // Integer.parseInt throws an unchecked NumberFormatException on a
                        // non-numeric part. It is not caught here and ends the search.
                        int hourFajer = Integer.parseInt(TimeSplitter.split(fajrTime)[0]);
                        int hourDhuhr = Integer.parseInt(TimeSplitter.split(dhuhrTime)[0]);
                        int hourAsr = Integer.parseInt(TimeSplitter.split(asrTime)[0]);
                        int hourMaghrib = Integer.parseInt(TimeSplitter.split(maghribTime)[0]);
                        int hourIsha = Integer.parseInt(TimeSplitter.split(ishaTime)[0]);

                        int minFajer = Integer.parseInt(TimeSplitter.split(fajrTime)[1]);
                        int minDhuhr = Integer.parseInt(TimeSplitter.split(dhuhrTime)[1]);
                        int minAsr = Integer.parseInt(TimeSplitter.split(asrTime)[1]);
                        int minMaghrib = Integer.parseInt(TimeSplitter.split(maghribTime)[1]);
                        int minIsha = Integer.parseInt(TimeSplitter.split(ishaTime)[1]);


                        // The fixed locale keeps ASCII digits whatever the device language is.
                        // %02d pads single digits, so hour 4 and minute 5 become "04:05".
                        String hourFajerStr = String.format(formatLocale, "%02d", hourFajer);
                        String hourDhuhrStr = String.format(formatLocale, "%02d", hourDhuhr);
                        String hourAsrStr = String.format(formatLocale, "%02d", hourAsr);
                        String hourMaghribStr = String.format(formatLocale, "%02d", hourMaghrib);
                        String hourIshaStr = String.format(formatLocale, "%02d", hourIsha);

                        String minFajerStr = String.format(formatLocale, "%02d", minFajer);
                        String minDhuhrStr = String.format(formatLocale, "%02d", minDhuhr);
                        String minAsrStr = String.format(formatLocale, "%02d", minAsr);
                        String minMaghribStr = String.format(formatLocale, "%02d", minMaghrib);
                        String minIshaStr = String.format(formatLocale, "%02d", minIsha);
                        // List order is Fajr, Dhuhr, Asr, Maghrib, Isha. Tunisian files are not
                        // read for sunrise, so this list has five entries. The other branches
                        // append Sunrise sixth, so indices 0 to 4 mean the same prayer for every
                        // country.
                        jumouaValues = new ArrayList<>();
                        jumouaValues.add(hourFajerStr + ":" + minFajerStr);
                        jumouaValues.add(hourDhuhrStr + ":" + minDhuhrStr);
                        jumouaValues.add(hourAsrStr + ":" + minAsrStr);
                        jumouaValues.add(hourMaghribStr + ":" + minMaghribStr);
                        jumouaValues.add(hourIshaStr + ":" + minIshaStr);
                        Log.d("CSVDateSearch -> NextJumou3a", "values : " + fajrTime + " " + dhuhrTime + " " + asrTime + " " + maghribTime + " " + ishaTime + " " + dateFound);


                    } else if (Objects.equals(country, getString(R.string.algeria))
                            || Objects.equals(country, getString(R.string.egypt))
                    ) {
                        // get string from csv file
                        String dateFound = AppUtils.cleanDate(record.get("Date"));
                        String fajrTime = AppUtils.cleanTime(record.get("Fajr"));
                        String shuruqTime = AppUtils.cleanTime(record.get("Sunrise"));
                        String dhuhrTime = AppUtils.cleanTime(record.get("Dhuhr"));
                        String asrTime = AppUtils.cleanTime(record.get("Asr"));
                        String maghribTime = AppUtils.cleanTime(record.get("Maghrib"));
                        String ishaTime = AppUtils.cleanTime(record.get("Isha"));

                        int hourFajer = Integer.parseInt(TimeSplitter.split(fajrTime)[0]);
                        int hourShuruq = Integer.parseInt(TimeSplitter.split(shuruqTime)[0]);
                        int hourDhuhr = Integer.parseInt(TimeSplitter.split(dhuhrTime)[0]);
                        int hourAsr = Integer.parseInt(TimeSplitter.split(asrTime)[0]);
                        int hourMaghrib = Integer.parseInt(TimeSplitter.split(maghribTime)[0]);
                        int hourIsha = Integer.parseInt(TimeSplitter.split(ishaTime)[0]);

                        int minFajer = Integer.parseInt(TimeSplitter.split(fajrTime)[1]);
                        int minShuruq = Integer.parseInt(TimeSplitter.split(shuruqTime)[1]);
                        int minDhuhr = Integer.parseInt(TimeSplitter.split(dhuhrTime)[1]);
                        int minAsr = Integer.parseInt(TimeSplitter.split(asrTime)[1]);
                        int minMaghrib = Integer.parseInt(TimeSplitter.split(maghribTime)[1]);
                        int minIsha = Integer.parseInt(TimeSplitter.split(ishaTime)[1]);


                        String hourFajerStr = String.format(formatLocale, "%02d", hourFajer);
                        String hourShuruqStr = String.format(formatLocale, "%02d", hourShuruq);
                        String hourDhuhrStr = String.format(formatLocale, "%02d", hourDhuhr);
                        String hourAsrStr = String.format(formatLocale, "%02d", hourAsr);
                        String hourMaghribStr = String.format(formatLocale, "%02d", hourMaghrib);
                        String hourIshaStr = String.format(formatLocale, "%02d", hourIsha);

                        String minFajerStr = String.format(formatLocale, "%02d", minFajer);
                        String minShuruqStr = String.format(formatLocale, "%02d", minShuruq);
                        String minDhuhrStr = String.format(formatLocale, "%02d", minDhuhr);
                        String minAsrStr = String.format(formatLocale, "%02d", minAsr);
                        String minMaghribStr = String.format(formatLocale, "%02d", minMaghrib);
                        String minIshaStr = String.format(formatLocale, "%02d", minIsha);
                        jumouaValues = new ArrayList<>();
                        jumouaValues.add(hourFajerStr + ":" + minFajerStr);
                        jumouaValues.add(hourDhuhrStr + ":" + minDhuhrStr);
                        jumouaValues.add(hourAsrStr + ":" + minAsrStr);
                        jumouaValues.add(hourMaghribStr + ":" + minMaghribStr);
                        jumouaValues.add(hourIshaStr + ":" + minIshaStr);
                        jumouaValues.add(hourShuruqStr + ":" + minShuruqStr);
                        Log.d("CSVDateSearch -> NextJumou3a", "values : " + dateFound + " " + fajrTime + " " + shuruqTime + " " + dhuhrTime + " " + asrTime + " " + maghribTime + " " + ishaTime);
                    } else if (Objects.equals(country, getString(R.string.oman))
                            || Objects.equals(country, getString(R.string.qatar))
                            || Objects.equals(country, getString(R.string.saudi_arabia))
                            || Objects.equals(country, getString(R.string.indonesia))
                            || Objects.equals(country, getString(R.string.united_arab_emirates))
                            || Objects.equals(country, getString(R.string.qatar))) {

                        // get string from csv file
                        String dateFound = AppUtils.cleanDate(record.get("Date"));
                        String fajrTime = AppUtils.cleanTime(record.get("Fajr"));
                        String shuruqTime = AppUtils.cleanTime(record.get("Sunrise"));
                        String dhuhrTime = AppUtils.cleanTime(record.get("Dhuhr"));
                        String asrTime = AppUtils.cleanTime(record.get("Asr"));
                        String maghribTime = AppUtils.cleanTime(record.get("Maghrib"));
                        String ishaTime = AppUtils.cleanTime(record.get("Isha"));

                        int hourFajer = Integer.parseInt(TimeSplitter.split(fajrTime)[0]);
                        int hourShuruq = Integer.parseInt(TimeSplitter.split(shuruqTime)[0]);
                        int hourDhuhr = Integer.parseInt(TimeSplitter.split(dhuhrTime)[0]);
                        int hourAsr = Integer.parseInt(TimeSplitter.split(asrTime)[0]);
                        int hourMaghrib = Integer.parseInt(TimeSplitter.split(maghribTime)[0]);
                        int hourIsha = Integer.parseInt(TimeSplitter.split(ishaTime)[0]);

                        int minFajer = Integer.parseInt(TimeSplitter.split(fajrTime)[1]);
                        int minShuruq = Integer.parseInt(TimeSplitter.split(shuruqTime)[1]);
                        int minDhuhr = Integer.parseInt(TimeSplitter.split(dhuhrTime)[1]);
                        int minAsr = Integer.parseInt(TimeSplitter.split(asrTime)[1]);
                        int minMaghrib = Integer.parseInt(TimeSplitter.split(maghribTime)[1]);
                        int minIsha = Integer.parseInt(TimeSplitter.split(ishaTime)[1]);


                        String hourFajerStr = String.format(formatLocale, "%02d", hourFajer);
                        String hourShuruqStr = String.format(formatLocale, "%02d", hourShuruq);
                        String hourDhuhrStr = String.format(formatLocale, "%02d", hourDhuhr);
                        String hourAsrStr = String.format(formatLocale, "%02d", hourAsr);
                        String hourMaghribStr = String.format(formatLocale, "%02d", hourMaghrib);
                        String hourIshaStr = String.format(formatLocale, "%02d", hourIsha);

                        String minFajerStr = String.format(formatLocale, "%02d", minFajer);
                        String minShuruqStr = String.format(formatLocale, "%02d", minShuruq);
                        String minDhuhrStr = String.format(formatLocale, "%02d", minDhuhr);
                        String minAsrStr = String.format(formatLocale, "%02d", minAsr);
                        String minMaghribStr = String.format(formatLocale, "%02d", minMaghrib);
                        String minIshaStr = String.format(formatLocale, "%02d", minIsha);
                        jumouaValues = new ArrayList<>();
                        jumouaValues.add(hourFajerStr + ":" + minFajerStr);
                        jumouaValues.add(hourDhuhrStr + ":" + minDhuhrStr);
                        jumouaValues.add(hourAsrStr + ":" + minAsrStr);
                        jumouaValues.add(hourMaghribStr + ":" + minMaghribStr);
                        jumouaValues.add(hourIshaStr + ":" + minIshaStr);
                        jumouaValues.add(hourShuruqStr + ":" + minShuruqStr);
                        Log.d("CSVDateSearch -> NextJumou3a", "values : " + dateFound + " " + fajrTime + " " + shuruqTime + " " + dhuhrTime + " " + asrTime + " " + maghribTime + " " + ishaTime);
                    }

                }
            }
        }
    }

    /**
     * Toggles the label of the dawn prayer between the two names, saves the shown name and
     * confirms with a toast. It does nothing when isSubscribed is true.
     */
    public void FejerSobih(View view) {
        if (!isSubscribed) {

            TextView salatWord = findViewById(R.id.salat_sobh);
            String sobh_name = getString(R.string.sobh_name);
            String fajer_name = getString(R.string.fajer_name);

            // Any text other than sobh_name, including an empty label, is switched to sobh_name.
            if (salatWord.getText().equals(sobh_name)) {
                salatWord.setText(fajer_name);
            } else {
                salatWord.setText(sobh_name);
            }
            // save the chosen name to shared preferences
            SharedPreferences sharedPreferences = getSharedPreferences("\u0627\u0644\u0635\u0628\u062d", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The text saved is the one shown after the toggle, so the stored preference matches
            // the screen.
            editor.putString("sobih_name_user", salatWord.getText().toString());
            // apply writes in the background without waiting for the write to finish.
            editor.apply();
            String submit = getString(R.string.Dialog_submit_confirm);
            Toast.makeText(this, submit, Toast.LENGTH_SHORT).show();
        }
    }
}
