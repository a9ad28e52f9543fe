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

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ConfigListener;
import unnamed.CsvFileUtils;
import unnamed.CsvFormat;
import unnamed.CsvReader;
import unnamed.CsvRecord;
import unnamed.CsvRowIterator;
import unnamed.TimeSplitter;

/**
 * The location fields choose which prayer-time CSV searchByDate reads. The static fields hold
 * state shared by every instance of this activity.
 */
public class MainActivity extends BaseActivity implements ConfigListener {

    /**
     * String.format writes %d with the locale's digits, so fixing the locale keeps ASCII digits in
     * the stored times whatever the device language is.
     */
    public static final Locale formatLocale = Locale.FRANCE;
    /**
     * Shared by all instances and replaced, never cleared, by searchByDate. It holds "HH:mm"
     * strings in the order Fajr, Dhuhr, Asr, Maghrib, Isha, followed by Sunrise and Duha where the
     * country's file is read with them.
     */
    public static ArrayList prayerTimes;
    public static TimeZone timeZone;
    /**
     * country is compared with localized string resources, so it must hold the exact text that
     * getString returns for the current language. The default "country" matches none of them.
     */
    public String country = "country";
    public String government = "government";
    public String governmentFolderEn;
    public String delegation = "delegation";
    public String countryFolder, governmentFolder, delegationFolder, cityFolder;
    public String area; // Indonésie
    public static int selectedIndex;
    public static String hijriYear;
    public static Boolean syncDhohrOption;

    /**
     * this method search by true date and put prayer time in array depend on the country and city
     * @param dateString
     * @throws IOException
     */
    public final void searchByDate(String dateString) throws IOException {

        InputStream inputStream1;
        inputStream1 = null;

        InputStreamReader csvStreamReader = null;
        // hijriYear is only logged here and plays no part in the lookup.
        Log.d("CSVDateSearch", "HijriYear  "+hijriYear);

        // we declare this variable so we can know the delegation is in which folder
        boolean this_delegation_there_in_delegation_folder = false;

        // Tunisian delegations listed in this array have their own CSV under a delegation folder.
        // Any other delegation falls back to its government's file.
        String[] availableDelegations = getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية);

        // Exact, case-sensitive comparison. The flag only ever changes from false to true, so
        // later entries cannot reset it.
        for (String availableDelegation: availableDelegations){
            if(availableDelegation.contentEquals(delegation)){
                this_delegation_there_in_delegation_folder = true;
            }
        }

        // if false delegation is not there so only government will be read

        // search in the app directory if we have the country and government csv files

        File SalatyDir = getSalatyDir();
        // A file in the app's affaireRel directory takes precedence over the bundled assets. Its
        // name comes from government for Oman, Saudi Arabia and Egypt, from country for Qatar, and
        // from delegation for every other value. With the default field values this looks for
        // "delegation.csv".
        String fileName11 = Objects.equals(country, getString(R.string.oman))
                || Objects.equals(country, getString(R.string.saudi_arabia)) ||
                Objects.equals(country, getString(R.string.egypt)

                ) ?

                SalatyDir + "/affaireRel/" + government + ".csv" :

                 Objects.equals(country, getString(R.string.qatar)) ?
                            SalatyDir + "/affaireRel/" + country + ".csv"

                :

                SalatyDir + "/affaireRel/" + delegation + ".csv";

        File file = new File(fileName11);
        // If the file exists but cannot be opened, the exception is printed and the reader stays
        // null. The method then logs and returns below without trying the assets.
        if (file.exists() && !file.isDirectory()) {

            try {
                FileInputStream fis = new FileInputStream(file);
                csvStreamReader = new InputStreamReader(fis);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // check if the delegation.csv or government.csv is not exist
        else if (this_delegation_there_in_delegation_folder && Objects.equals(country, getString(R.string.tunisia))) {

            // Listed Tunisian delegation: the delegation folder is nested under the government
            // folder, and the file is named after the delegation.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolder).append("/").append(delegationFolder).append("/"), delegationFolder, ".csv", getAssets());
            // getting the csv reader of the delegation
            csvStreamReader = new InputStreamReader(inputStream1);


        } else if (!this_delegation_there_in_delegation_folder && Objects.equals(country, getString(R.string.tunisia))) {

            // Government fallback: the government folder name serves as both the parent and the
            // leaf directory, and as the file name.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolder).append("/").append(governmentFolder).append("/"), governmentFolder, ".csv", getAssets());
            // getting the csv reader of the government
            csvStreamReader = new InputStreamReader(inputStream1);

        }


        // for algeria
        else if (Objects.equals(country, getString(R.string.algeria))) {

            // Algeria uses the same government and delegation nesting as a listed Tunisian
            // delegation, without the array check.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolder).append("/").append(delegationFolder).append("/"), delegationFolder, ".csv", getAssets());
            // getting the csv reader of the delegation
            csvStreamReader = new InputStreamReader(inputStream1);

        }
        // for oman
        else if (Objects.equals(country, getString(R.string.oman))) {

            // Oman keeps one file per city directly under the country's directory, with no
            // government or delegation level.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/"), cityFolder, ".csv", getAssets());
            // getting the csv reader of the city
            csvStreamReader = new InputStreamReader(inputStream1);

        }
        // for saudi arabia
        else if (Objects.equals(country, getString(R.string.saudi_arabia))) {

            // Saudi Arabia has the same flat city layout as Oman.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/"), cityFolder, ".csv", getAssets());
            // getting the csv reader of the city
            csvStreamReader = new InputStreamReader(inputStream1);

        }
        // for egypt
        else if (Objects.equals(country, getString(R.string.egypt))) {

            // Egypt has the same flat city layout as Oman, although its user file above is named
            // after the government.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/"), cityFolder, ".csv", getAssets());
            // getting the csv reader of the city
            csvStreamReader = new InputStreamReader(inputStream1);

        }

        // for indonesia
        else if (Objects.equals(country, getString(R.string.indonesia))) {

            // Indonesia uses governmentFolderEn for the directory, and area for both the leaf
            // directory and the file name.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolderEn).append("/").append(area).append("/"), area, ".csv", getAssets());
            // getting the csv reader of the area
            csvStreamReader = new InputStreamReader(inputStream1);

        }

        // for UAE
        else if (Objects.equals(country, getString(R.string.united_arab_emirates))) {
            // The UAE uses the same government and delegation nesting as Algeria.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(governmentFolder).append("/").append(delegationFolder).append("/"), delegationFolder, ".csv", getAssets());
            // getting the csv reader of the delegation
            csvStreamReader = new InputStreamReader(inputStream1);

        }
        // for qatar
        else if (Objects.equals(country, getString(R.string.qatar))) {
            // Qatar has one country-wide file, so countryFolder serves as the directory and as the
            // file name.
            inputStream1 = CsvFileUtils.openAsset(new StringBuilder("atad/").append(countryFolder).append("/gileReriaffa/").append(countryFolder).append("/"), countryFolder, ".csv", getAssets());
            // getting the csv reader of the country
            csvStreamReader = new InputStreamReader(inputStream1);

        }



        // Reached when the country matches no branch or the user file failed to open. prayerTimes
        // keeps whatever it held before, which is null if it was never set.
        if (csvStreamReader == null) {
            Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }

        // All branches above leave exactly one reader, so parsing is shared no matter where the
        // file came from.
        BufferedReader reader = new BufferedReader(csvStreamReader);
        // In header-row mode the first line supplies the column names. The get calls below need
        // the exact names Date, Fajr, Sunrise, Duha, Dhuhr, Asr, Maghrib and Isha.
        CsvFormat customStrategy = CsvFormat.BASE.withHeaderRow();
        CsvReader csvReader = new CsvReader(reader, customStrategy);
        CsvRowIterator iterator = csvReader.rowIterator;

        while (iterator.hasNext()) {

            CsvRecord row = (CsvRecord) iterator.next();

            // now we start loop to search if today is there
            for (String item : (Iterable<String>) row) {

                // Any cell of the row that equals dateString selects the row, not only the Date
                // column, so the text must match the file's cell format character for character.
                // Each match rebuilds prayerTimes, so the last matching cell of the last matching
                // row wins. A null dateString throws NullPointerException at the first cell.
                if (item.contentEquals(dateString)) {

                    // The country decides which columns are read. A file that opens for a country
                    // none of these branches names is scanned, but nothing is stored.
                    if (Objects.equals(country, getString(R.string.tunisia))) {

                        String date = row.get("Date");
                        // The cleaned date is used only in the debug log.
                        date = AppUtils.cleanTime(date);


                        String E_dawn, E_Dhuhur, E_Asher, E_Maghrib, E_isha;

                        E_dawn = AppUtils.toTimeString(row.get("Fajr"));
                        E_Dhuhur = AppUtils.toTimeString(row.get("Dhuhr"));
                        E_Asher = AppUtils.toTimeString(row.get("Asr"));
                        E_Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                        E_isha = AppUtils.toTimeString(row.get("Isha"));

                        // Each time is split into hour and minute parts, and both are re-padded to
                        // two digits. For parts "5" and "7" the stored text is "05:07". A part
                        // that is not an integer throws NumberFormatException out of this method
                        // before prayerTimes is replaced, so the previous list stays.
                        int hh_E_dawn = Integer.parseInt(TimeSplitter.split(E_dawn)[0]);
                        int hh_E_Dhuhur = Integer.parseInt(TimeSplitter.split(E_Dhuhur)[0]);
                        int hh_E_Asher = Integer.parseInt(TimeSplitter.split(E_Asher)[0]);
                        int hh_E_Maghrib = Integer.parseInt(TimeSplitter.split(E_Maghrib)[0]);
                        int hh_E_isha = Integer.parseInt(TimeSplitter.split(E_isha)[0]);

                        int mm_E_dawn = Integer.parseInt(TimeSplitter.split(E_dawn)[1]);

                        int mm_E_Dhuhur = Integer.parseInt(TimeSplitter.split(E_Dhuhur)[1]);
                        int mm_E_Asher = Integer.parseInt(TimeSplitter.split(E_Asher)[1]);
                        int mm_E_Maghrib = Integer.parseInt(TimeSplitter.split(E_Maghrib)[1]);
                        int mm_E_isha = Integer.parseInt(TimeSplitter.split(E_isha)[1]);

                        String E_dawn_hh = String.format(formatLocale, "%02d", hh_E_dawn);

                        String E_Dhuhur_hh = String.format(formatLocale, "%02d", hh_E_Dhuhur);
                        String E_Asher_hh = String.format(formatLocale, "%02d", hh_E_Asher);
                        String E_Maghrib_hh = String.format(formatLocale, "%02d", hh_E_Maghrib);
                        String E_isha_hh = String.format(formatLocale, "%02d", hh_E_isha);

                        String E_dawn_mm = String.format(formatLocale, "%02d", mm_E_dawn);

                        String E_Dhuhur_mm = String.format(formatLocale, "%02d", mm_E_Dhuhur);
                        String E_Asher_mm = String.format(formatLocale, "%02d", mm_E_Asher);
                        String E_Maghrib_mm = String.format(formatLocale, "%02d", mm_E_Maghrib);
                        String E_isha_mm = String.format(formatLocale, "%02d", mm_E_isha);


                        String time_for_E_Dhuhur = E_Dhuhur_hh + ":" + E_Dhuhur_mm;

                        String time_for_E_Asher = E_Asher_hh + ":" + E_Asher_mm;
                        String time_for_E_Maghrib = E_Maghrib_hh + ":" + E_Maghrib_mm;
                        String time_for_E_isha = E_isha_hh + ":" + E_isha_mm;

                        String time_for_E_dawn = E_dawn_hh + ":" + E_dawn_mm;

                        // Tunisian files are read without a Sunrise column, so here the list holds
                        // only five entries, indices 0 to 4: Fajr, Dhuhr, Asr, Maghrib, Isha. Code
                        // reading index 5 or 6 must check the size first.
                        prayerTimes = new ArrayList<String>();
                        prayerTimes.add(time_for_E_dawn);
                        prayerTimes.add(time_for_E_Dhuhur);
                        prayerTimes.add(time_for_E_Asher);
                        prayerTimes.add(time_for_E_Maghrib);
                        prayerTimes.add(time_for_E_isha);

                        // The log shows the unpadded values from the file, not the padded strings
                        // stored in prayerTimes.
                        StringBuilder sb = new StringBuilder();

                        sb.append("values : ");
                        sb.append(date);
                        sb.append(" ");
                        sb.append(E_dawn);
                        sb.append(" ");
                        sb.append(E_Dhuhur);
                        sb.append(" ");
                        sb.append(E_Asher);
                        sb.append(" ");
                        sb.append(E_Maghrib);
                        sb.append(" ");
                        sb.append(E_isha);
                        Log.d("CSVDateSearch", sb.toString());

                    } else if (Objects.equals(country, getString(R.string.algeria)) || Objects.equals(country, getString(R.string.egypt))) {

                        String date = row.get("Date");

                        date = AppUtils.cleanTime(date);


                        String E_dawn, E_Sunrise, E_Dhuhur, E_Asher, E_Maghrib, E_isha;

                        E_dawn = AppUtils.toTimeString(row.get("Fajr"));
                        E_Sunrise = AppUtils.toTimeString(row.get("Sunrise"));
                        E_Dhuhur = AppUtils.toTimeString(row.get("Dhuhr"));
                        E_Asher = AppUtils.toTimeString(row.get("Asr"));
                        E_Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                        E_isha = AppUtils.toTimeString(row.get("Isha"));

                        int hh_E_dawn = Integer.parseInt(TimeSplitter.split(E_dawn)[0]);
                        int hh_E_Sunrise = Integer.parseInt(TimeSplitter.split(E_Sunrise)[0]);
                        int hh_E_Dhuhur = Integer.parseInt(TimeSplitter.split(E_Dhuhur)[0]);
                        int hh_E_Asher = Integer.parseInt(TimeSplitter.split(E_Asher)[0]);
                        int hh_E_Maghrib = Integer.parseInt(TimeSplitter.split(E_Maghrib)[0]);
                        int hh_E_isha = Integer.parseInt(TimeSplitter.split(E_isha)[0]);

                        int mm_E_dawn = Integer.parseInt(TimeSplitter.split(E_dawn)[1]);
                        int mm_E_Sunrise = Integer.parseInt(TimeSplitter.split(E_Sunrise)[1]);

                        int mm_E_Dhuhur = Integer.parseInt(TimeSplitter.split(E_Dhuhur)[1]);
                        int mm_E_Asher = Integer.parseInt(TimeSplitter.split(E_Asher)[1]);
                        int mm_E_Maghrib = Integer.parseInt(TimeSplitter.split(E_Maghrib)[1]);
                        int mm_E_isha = Integer.parseInt(TimeSplitter.split(E_isha)[1]);

                        String E_dawn_hh = String.format(formatLocale, "%02d", hh_E_dawn);
                        String E_Sunrise_hh = String.format(formatLocale, "%02d", hh_E_Sunrise);
                        String E_Dhuhur_hh = String.format(formatLocale, "%02d", hh_E_Dhuhur);
                        String E_Asher_hh = String.format(formatLocale, "%02d", hh_E_Asher);
                        String E_Maghrib_hh = String.format(formatLocale, "%02d", hh_E_Maghrib);
                        String E_isha_hh = String.format(formatLocale, "%02d", hh_E_isha);

                        String E_dawn_mm = String.format(formatLocale, "%02d", mm_E_dawn);
                        String E_Sunrise_mm = String.format(formatLocale, "%02d", mm_E_Sunrise);
                        String E_Dhuhur_mm = String.format(formatLocale, "%02d", mm_E_Dhuhur);
                        String E_Asher_mm = String.format(formatLocale, "%02d", mm_E_Asher);
                        String E_Maghrib_mm = String.format(formatLocale, "%02d", mm_E_Maghrib);
                        String E_isha_mm = String.format(formatLocale, "%02d", mm_E_isha);

                        String time_for_E_Sunrise = E_Sunrise_hh + ":" + E_Sunrise_mm;
                        String time_for_E_Dhuhur = E_Dhuhur_hh + ":" + E_Dhuhur_mm;

                        String time_for_E_Asher = E_Asher_hh + ":" + E_Asher_mm;
                        String time_for_E_Maghrib = E_Maghrib_hh + ":" + E_Maghrib_mm;
                        String time_for_E_isha = E_isha_hh + ":" + E_isha_mm;

                        String time_for_E_dawn = E_dawn_hh + ":" + E_dawn_mm;

                        prayerTimes = new ArrayList<String>();
                        prayerTimes.add(time_for_E_dawn);
                        prayerTimes.add(time_for_E_Dhuhur);
                        prayerTimes.add(time_for_E_Asher);
                        prayerTimes.add(time_for_E_Maghrib);
                        prayerTimes.add(time_for_E_isha);
                        // Sunrise is appended after Isha, not in time order, so indices 0 to 4
                        // mean the same prayers for every country and Sunrise is always index 5
                        // when present.
                        prayerTimes.add(time_for_E_Sunrise);

                        StringBuilder sb = new StringBuilder();

                        sb.append("values : ");
                        sb.append(date);
                        sb.append(" ");
                        sb.append(E_dawn);
                        sb.append(" ");
                        sb.append(E_Sunrise);
                        sb.append(" ");
                        sb.append(E_Dhuhur);
                        sb.append(" ");
                        sb.append(E_Asher);
                        sb.append(" ");
                        sb.append(E_Maghrib);
                        sb.append(" ");
                        sb.append(E_isha);
                        Log.d("CSVDateSearch", sb.toString());


                    } else if (Objects.equals(country, getString(R.string.oman)) || Objects.equals(country, getString(R.string.qatar)) || Objects.equals(country, getString(R.string.saudi_arabia)) || Objects.equals(country, getString(R.string.united_arab_emirates)) || Objects.equals(country, getString(R.string.qatar))) {

                        String date = row.get("Date");

                        date = AppUtils.cleanTime(date);


                        String E_dawn, E_Sunrise, E_Dhuhur, E_Asher, E_Maghrib, E_isha;

                        E_dawn = AppUtils.toTimeString(row.get("Fajr"));
                        E_Sunrise = AppUtils.toTimeString(row.get("Sunrise"));
                        E_Dhuhur = AppUtils.toTimeString(row.get("Dhuhr"));
                        E_Asher = AppUtils.toTimeString(row.get("Asr"));
                        E_Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                        E_isha = AppUtils.toTimeString(row.get("Isha"));

                        int hh_E_dawn = Integer.parseInt(TimeSplitter.split(E_dawn)[0]);
                        int hh_E_Sunrise = Integer.parseInt(TimeSplitter.split(E_Sunrise)[0]);
                        int hh_E_Dhuhur = Integer.parseInt(TimeSplitter.split(E_Dhuhur)[0]);
                        int hh_E_Asher = Integer.parseInt(TimeSplitter.split(E_Asher)[0]);
                        int hh_E_Maghrib = Integer.parseInt(TimeSplitter.split(E_Maghrib)[0]);
                        int hh_E_isha = Integer.parseInt(TimeSplitter.split(E_isha)[0]);

                        int mm_E_dawn = Integer.parseInt(TimeSplitter.split(E_dawn)[1]);
                        int mm_E_Sunrise = Integer.parseInt(TimeSplitter.split(E_Sunrise)[1]);

                        int mm_E_Dhuhur = Integer.parseInt(TimeSplitter.split(E_Dhuhur)[1]);
                        int mm_E_Asher = Integer.parseInt(TimeSplitter.split(E_Asher)[1]);
                        int mm_E_Maghrib = Integer.parseInt(TimeSplitter.split(E_Maghrib)[1]);
                        int mm_E_isha = Integer.parseInt(TimeSplitter.split(E_isha)[1]);

                        String E_dawn_hh = String.format(formatLocale, "%02d", hh_E_dawn);
                        String E_Sunrise_hh = String.format(formatLocale, "%02d", hh_E_Sunrise);
                        String E_Dhuhur_hh = String.format(formatLocale, "%02d", hh_E_Dhuhur);
                        String E_Asher_hh = String.format(formatLocale, "%02d", hh_E_Asher);
                        String E_Maghrib_hh = String.format(formatLocale, "%02d", hh_E_Maghrib);
                        String E_isha_hh = String.format(formatLocale, "%02d", hh_E_isha);

                        String E_dawn_mm = String.format(formatLocale, "%02d", mm_E_dawn);
                        String E_Sunrise_mm = String.format(formatLocale, "%02d", mm_E_Sunrise);
                        String E_Dhuhur_mm = String.format(formatLocale, "%02d", mm_E_Dhuhur);
                        String E_Asher_mm = String.format(formatLocale, "%02d", mm_E_Asher);
                        String E_Maghrib_mm = String.format(formatLocale, "%02d", mm_E_Maghrib);
                        String E_isha_mm = String.format(formatLocale, "%02d", mm_E_isha);

                        String time_for_E_Dhuhur = E_Dhuhur_hh + ":" + E_Dhuhur_mm;

                        String time_for_E_Asher = E_Asher_hh + ":" + E_Asher_mm;
                        String time_for_E_Maghrib = E_Maghrib_hh + ":" + E_Maghrib_mm;
                        String time_for_E_isha = E_isha_hh + ":" + E_isha_mm;

                        String time_for_E_dawn = E_dawn_hh + ":" + E_dawn_mm;

                        String time_for_E_Sunrise = E_Sunrise_hh + ":" + E_Sunrise_mm;

                        prayerTimes = new ArrayList<String>();
                        prayerTimes.add(time_for_E_dawn);
                        prayerTimes.add(time_for_E_Dhuhur);
                        prayerTimes.add(time_for_E_Asher);
                        prayerTimes.add(time_for_E_Maghrib);
                        prayerTimes.add(time_for_E_isha);
                        prayerTimes.add(time_for_E_Sunrise);

                        StringBuilder sb = new StringBuilder();

                        sb.append("values : ");
                        sb.append(date);
                        sb.append(" ");
                        sb.append(E_dawn);
                        sb.append(" ");
                        sb.append(E_Sunrise);
                        sb.append(" ");
                        sb.append(E_Dhuhur);
                        sb.append(" ");
                        sb.append(E_Asher);
                        sb.append(" ");
                        sb.append(E_Maghrib);
                        sb.append(" ");
                        sb.append(E_isha);
                        Log.d("CSVDateSearch", sb.toString());

                    } else if (Objects.equals(country, getString(R.string.indonesia))) {
                        String date = row.get("Date");

                        date = AppUtils.cleanTime(date);


                        String E_dawn, E_Sunrise, E_Duha, E_Dhuhur, E_Asher, E_Maghrib, E_isha;

                        E_dawn = AppUtils.toTimeString(row.get("Fajr"));
                        E_Sunrise = AppUtils.toTimeString(row.get("Sunrise"));
                        E_Duha = AppUtils.toTimeString(row.get("Duha"));
                        E_Dhuhur = AppUtils.toTimeString(row.get("Dhuhr"));
                        E_Asher = AppUtils.toTimeString(row.get("Asr"));
                        E_Maghrib = AppUtils.toTimeString(row.get("Maghrib"));
                        E_isha = AppUtils.toTimeString(row.get("Isha"));

                        int hh_E_dawn = Integer.parseInt(TimeSplitter.split(E_dawn)[0]);
                        int hh_E_Sunrise = Integer.parseInt(TimeSplitter.split(E_Sunrise)[0]);
                        int hh_E_Duha = Integer.parseInt(TimeSplitter.split(E_Duha)[0]);
                        int hh_E_Dhuhur = Integer.parseInt(TimeSplitter.split(E_Dhuhur)[0]);
                        int hh_E_Asher = Integer.parseInt(TimeSplitter.split(E_Asher)[0]);
                        int hh_E_Maghrib = Integer.parseInt(TimeSplitter.split(E_Maghrib)[0]);
                        int hh_E_isha = Integer.parseInt(TimeSplitter.split(E_isha)[0]);

                        int mm_E_dawn = Integer.parseInt(TimeSplitter.split(E_dawn)[1]);
                        int mm_E_Sunrise = Integer.parseInt(TimeSplitter.split(E_Sunrise)[1]);
                        int mm_E_Duha = Integer.parseInt(TimeSplitter.split(E_Duha)[1]);

                        int mm_E_Dhuhur = Integer.parseInt(TimeSplitter.split(E_Dhuhur)[1]);
                        int mm_E_Asher = Integer.parseInt(TimeSplitter.split(E_Asher)[1]);
                        int mm_E_Maghrib = Integer.parseInt(TimeSplitter.split(E_Maghrib)[1]);
                        int mm_E_isha = Integer.parseInt(TimeSplitter.split(E_isha)[1]);

                        String E_dawn_hh = String.format(formatLocale, "%02d", hh_E_dawn);
                        String E_Sunrise_hh = String.format(formatLocale, "%02d", hh_E_Sunrise);
                        String E_Duha_hh = String.format(formatLocale, "%02d", hh_E_Duha);
                        String E_Dhuhur_hh = String.format(formatLocale, "%02d", hh_E_Dhuhur);
                        String E_Asher_hh = String.format(formatLocale, "%02d", hh_E_Asher);
                        String E_Maghrib_hh = String.format(formatLocale, "%02d", hh_E_Maghrib);
                        String E_isha_hh = String.format(formatLocale, "%02d", hh_E_isha);

                        String E_dawn_mm = String.format(formatLocale, "%02d", mm_E_dawn);
                        String E_Sunrise_mm = String.format(formatLocale, "%02d", mm_E_Sunrise);
                        String E_Duha_mm = String.format(formatLocale, "%02d", mm_E_Duha);
                        String E_Dhuhur_mm = String.format(formatLocale, "%02d", mm_E_Dhuhur);
                        String E_Asher_mm = String.format(formatLocale, "%02d", mm_E_Asher);
                        String E_Maghrib_mm = String.format(formatLocale, "%02d", mm_E_Maghrib);
                        String E_isha_mm = String.format(formatLocale, "%02d", mm_E_isha);

                        String time_for_E_Dhuhur = E_Dhuhur_hh + ":" + E_Dhuhur_mm;

                        String time_for_E_Asher = E_Asher_hh + ":" + E_Asher_mm;
                        String time_for_E_Maghrib = E_Maghrib_hh + ":" + E_Maghrib_mm;
                        String time_for_E_isha = E_isha_hh + ":" + E_isha_mm;

                        String time_for_E_dawn = E_dawn_hh + ":" + E_dawn_mm;

                        String time_for_E_Sunrise = E_Sunrise_hh + ":" + E_Sunrise_mm;
                        String time_for_E_Duha = E_Duha_hh + ":" + E_Duha_mm;

                        prayerTimes = new ArrayList<String>();
                        prayerTimes.add(time_for_E_dawn);
                        prayerTimes.add(time_for_E_Dhuhur);
                        prayerTimes.add(time_for_E_Asher);
                        prayerTimes.add(time_for_E_Maghrib);
                        prayerTimes.add(time_for_E_isha);
                        prayerTimes.add(time_for_E_Sunrise);
                        // Duha goes last at index 6, after Sunrise at 5, so the first six entries
                        // keep the order shared with the other countries.
                        prayerTimes.add(time_for_E_Duha);

                        StringBuilder sb = new StringBuilder();

                        sb.append("values : ");
                        sb.append(date);
                        sb.append(" ");
                        sb.append(E_dawn);
                        sb.append(" ");
                        sb.append(E_Sunrise);
                        sb.append(" ");
                        sb.append(E_Duha);
                        sb.append(" ");
                        sb.append(E_Dhuhur);
                        sb.append(" ");
                        sb.append(E_Asher);
                        sb.append(" ");
                        sb.append(E_Maghrib);
                        sb.append(" ");
                        sb.append(E_isha);
                        Log.d("CSVDateSearch", sb.toString());

                    }
                }
            }
        }
    }


}
