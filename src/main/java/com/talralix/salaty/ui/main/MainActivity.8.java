package com.talralix.salaty.ui.main;

import android.content.res.AssetManager;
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

import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.ConfigListener;
import unnamed.CsvFormat;
import unnamed.CsvRow;
import unnamed.CsvRowIterator;
import unnamed.CsvReader;
import unnamed.LogUtils;
import unnamed.TimeParser;
import unnamed.TimeStrings;

public class MainActivity extends BaseActivity implements ConfigListener {
    /**
     * A fixed locale keeps two-digit formatting the same whatever the device language is.
     */
    public static final Locale formatLocale = Locale.FRANCE;
    public static TimeZone timeZone;

    /**
     * These placeholders must be replaced with the real selection before loading. The country
     * comparisons and path building below depend on them.
     */
    public String country = "country";
    public String government = "government";
    public String delegation = "delegation";
    public Boolean delegationListed = Boolean.FALSE;
    /**
     * These folder names are joined directly into asset paths, so they must match the asset folder
     * names exactly.
     */
    public String countryFolder;
    public String governmentFolder;
    public String delegationFolder;
    public String cityFolder;
    /**
     * These lists are static, so every instance shares the results of the last load. They stay
     * null until a matching row has been read.
     */
    public static ArrayList prayerTimes, jumouaValues, todayTimes;
    public static int selectedIndex;
    public static Boolean syncDhohrOption;

    /**
     * Loads the row for dateNow from the bundled per-delegation CSV into jumouaValues. It throws
     * IOException if the asset cannot be opened or read.
     */
    public final void loadNextJoumou3a(String dateNow) throws IOException {

        AssetManager assetManager = getAssets();

        // This method always reads from the bundled assets and never from the user's custom
        // folder. Its asset subfolder differs from the one loadTodayTimes uses for bundled files.
        StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/oetemDel/")
                .append(governmentFolder).append("/").append(delegationFolder).append("/");
        InputStream is = CommonHelpers.openAsset(prayerFilePath, delegationFolder, ".csv", assetManager);
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);

        CsvFormat format = CsvFormat.DEFAULT.copy();

        CsvReader reader = new CsvReader(br, format);
        CsvRowIterator rowIterator = reader.rowIterator;

        while (rowIterator.hasNext()) {
            CsvRow row = rowIterator.next();
            // Each cell of the row is compared in turn, so a row can match through a column other
            // than Date.
            for (String value : row){
                // A row matches when any of its cells equals dateNow exactly, not only the Date
                // column. So dateNow must use the same text as the CSV cells. Every matching row
                // rebuilds jumouaValues, so the last match in the file wins. If nothing matches,
                // the list keeps whatever it held before.
                if (value.contentEquals(dateNow)) {
                    // The cleaned date and the raw column strings are used only in the log line
                    // built below.
                    String CsvDate = TimeStrings.cleanTime(row.get("Date"));
                    String Fajr = TimeStrings.toTimeString(row.get("Fajr"));
                    String Sunrise = TimeStrings.toTimeString(row.get("Sunrise"));
                    String Dhuhr = TimeStrings.toTimeString(row.get("Dhuhr"));
                    String Asr = TimeStrings.toTimeString(row.get("Asr"));
                    String Maghrib = TimeStrings.toTimeString(row.get("Maghrib"));
                    String Isha = TimeStrings.toTimeString(row.get("Isha"));

                    // A part that is not numeric throws NumberFormatException from here. It is not
                    // an IOException, so it passes through the declared throws clause unchanged.
                    int HoursAdjFajr = Integer.parseInt(TimeParser.splitTime(Fajr)[0]);
                    int HoursAdjSunrise = Integer.parseInt(TimeParser.splitTime(Sunrise)[0]);
                    int HoursAdjDhuhr = Integer.parseInt(TimeParser.splitTime(Dhuhr)[0]);
                    int HoursAdjAsr = Integer.parseInt(TimeParser.splitTime(Asr)[0]);
                    int HoursAdjMaghrib = Integer.parseInt(TimeParser.splitTime(Maghrib)[0]);
                    int HoursAdjIsha = Integer.parseInt(TimeParser.splitTime(Isha)[0]);
                    int MinutesAdjFajr = Integer.parseInt(TimeParser.splitTime(Fajr)[1]);
                    int MinutesAdjSunrise = Integer.parseInt(TimeParser.splitTime(Sunrise)[1]);
                    int MinutesAdjDhuhr = Integer.parseInt(TimeParser.splitTime(Dhuhr)[1]);
                    int MinutesAdjAsr = Integer.parseInt(TimeParser.splitTime(Asr)[1]);
                    int MinutesAdjMaghrib = Integer.parseInt(TimeParser.splitTime(Maghrib)[1]);
                    int MinutesAdjIsha = Integer.parseInt(TimeParser.splitTime(Isha)[1]);

                    // Parsing and reformatting pads each part to two digits, so "4:5" becomes
                    // "04:05". The fixed formatLocale keeps %02d from using the device's own
                    // digits. Under an Arabic-digit locale, the same call would print non-ASCII
                    // numerals.
                    String HFajr = String.format(formatLocale, "%02d", HoursAdjFajr);
                    String HSunrise = String.format(formatLocale, "%02d", HoursAdjSunrise);
                    String HDhuhr = String.format(formatLocale, "%02d", HoursAdjDhuhr);
                    String HAsr = String.format(formatLocale, "%02d", HoursAdjAsr);
                    String HMaghrib = String.format(formatLocale, "%02d", HoursAdjMaghrib);
                    String HIsha = String.format(formatLocale, "%02d", HoursAdjIsha);
                    String MFajr = String.format(formatLocale, "%02d", MinutesAdjFajr);
                    String MSunrise = String.format(formatLocale, "%02d", MinutesAdjSunrise);
                    String MDhuhr = String.format(formatLocale, "%02d", MinutesAdjDhuhr);
                    String MAsr = String.format(formatLocale, "%02d", MinutesAdjAsr);
                    String MMaghrib = String.format(formatLocale, "%02d", MinutesAdjMaghrib);
                    String MIsha = String.format(formatLocale, "%02d", MinutesAdjIsha);

                    // Prayers fill indexes 0 to 4 in the order Fajr, Dhuhr, Asr, Maghrib, Isha.
                    // Sunrise is index 5, not its place in the day. Readers of this list depend on
                    // those positions.
                    jumouaValues = new ArrayList<>();

                    CommonHelpers.addTime(HFajr, ":", MFajr, jumouaValues);
                    CommonHelpers.addTime(HDhuhr, ":", MDhuhr, jumouaValues);
                    CommonHelpers.addTime(HAsr, ":", MAsr, jumouaValues);
                    CommonHelpers.addTime(HMaghrib, ":", MMaghrib, jumouaValues);
                    CommonHelpers.addTime(HIsha, ":", MIsha, jumouaValues);
                    // sunrise goes last in the list
                    StringBuilder builder = CommonHelpers.addTimeAndStartLog(HSunrise, ":", MSunrise, jumouaValues, "values Nextjoumou3a: ");
                    LogUtils.appendParts(builder, CsvDate, " ", Fajr, " ");
                    LogUtils.appendParts(builder, Sunrise, " ", Dhuhr, " ");
                    LogUtils.appendParts(builder, Asr, " ", Maghrib, " ");
                    LogUtils.appendAndLog(builder, Isha, "CSVDateSearch");
                }

            }
        }

    }

    /**
     * Loads the row for dateNow from the bundled per-delegation CSV into todayTimes. Callers pass
     * the date they want, such as the next day.
     */
    public final void loadTomorrow(String dateNow) throws IOException {

        AssetManager assetManager = getAssets();

        // Like loadNextJoumou3a, this method always reads a bundled per-delegation asset, whatever
        // the country.
        StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/oetemDel/")
                .append(governmentFolder).append("/").append(delegationFolder).append("/");
        InputStream is = CommonHelpers.openAsset(prayerFilePath, delegationFolder, ".csv", assetManager);
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);

        CsvFormat format = CsvFormat.DEFAULT.copy();

        CsvReader reader = new CsvReader(br, format);
        CsvRowIterator rowIterator = reader.rowIterator;

        while (rowIterator.hasNext()) {
            CsvRow row = rowIterator.next();
            for (String value : row){
                // Matching works as in loadNextJoumou3a: any cell equal to dateNow counts, and the
                // last matching row wins.
                if (value.contentEquals(dateNow)) {

                    String TdCsvDate = TimeStrings.cleanTime(row.get("Date"));
                    String TdFajr = TimeStrings.toTimeString(row.get("Fajr"));
                    String TdSunrise = TimeStrings.toTimeString(row.get("Sunrise"));
                    String TdDhuhr = TimeStrings.toTimeString(row.get("Dhuhr"));
                    String TdAsr = TimeStrings.toTimeString(row.get("Asr"));
                    String TdMaghrib = TimeStrings.toTimeString(row.get("Maghrib"));
                    String TdIsha = TimeStrings.toTimeString(row.get("Isha"));

                    int HoursAdjFajr = Integer.parseInt(TimeParser.splitTime(TdFajr)[0]);
                    int HoursAdjSunrise = Integer.parseInt(TimeParser.splitTime(TdSunrise)[0]);
                    int HoursAdjDhuhr = Integer.parseInt(TimeParser.splitTime(TdDhuhr)[0]);
                    int HoursAdjAsr = Integer.parseInt(TimeParser.splitTime(TdAsr)[0]);
                    int HoursAdjMaghrib = Integer.parseInt(TimeParser.splitTime(TdMaghrib)[0]);
                    int HoursAdjIsha = Integer.parseInt(TimeParser.splitTime(TdIsha)[0]);
                    int MinutesAdjFajr = Integer.parseInt(TimeParser.splitTime(TdFajr)[1]);
                    int MinutesAdjSunrise = Integer.parseInt(TimeParser.splitTime(TdSunrise)[1]);
                    int MinutesAdjDhuhr = Integer.parseInt(TimeParser.splitTime(TdDhuhr)[1]);
                    int MinutesAdjAsr = Integer.parseInt(TimeParser.splitTime(TdAsr)[1]);
                    int MinutesAdjMaghrib = Integer.parseInt(TimeParser.splitTime(TdMaghrib)[1]);
                    int MinutesAdjIsha = Integer.parseInt(TimeParser.splitTime(TdIsha)[1]);

                    String HFajr = String.format(formatLocale, "%02d", HoursAdjFajr);
                    String HSunrise = String.format(formatLocale, "%02d", HoursAdjSunrise);
                    String HDhuhr = String.format(formatLocale, "%02d", HoursAdjDhuhr);
                    String HAsr = String.format(formatLocale, "%02d", HoursAdjAsr);
                    String HMaghrib = String.format(formatLocale, "%02d", HoursAdjMaghrib);
                    String HIsha = String.format(formatLocale, "%02d", HoursAdjIsha);
                    String MFajr = String.format(formatLocale, "%02d", MinutesAdjFajr);
                    String MSunrise = String.format(formatLocale, "%02d", MinutesAdjSunrise);
                    String MDhuhr = String.format(formatLocale, "%02d", MinutesAdjDhuhr);
                    String MAsr = String.format(formatLocale, "%02d", MinutesAdjAsr);
                    String MMaghrib = String.format(formatLocale, "%02d", MinutesAdjMaghrib);
                    String MIsha = String.format(formatLocale, "%02d", MinutesAdjIsha);

                    // The result lands in todayTimes, using the same index order as jumouaValues:
                    // the five prayers, then sunrise at index 5.
                    todayTimes = new ArrayList<>();

                    CommonHelpers.addTime(HFajr, ":", MFajr, todayTimes);
                    CommonHelpers.addTime(HDhuhr, ":", MDhuhr, todayTimes);
                    CommonHelpers.addTime(HAsr, ":", MAsr, todayTimes);
                    CommonHelpers.addTime(HMaghrib, ":", MMaghrib, todayTimes);
                    CommonHelpers.addTime(HIsha, ":", MIsha, todayTimes);
                    // sunrise goes last in the list
                    StringBuilder builder = CommonHelpers.addTimeAndStartLog(HSunrise, ":", MSunrise, todayTimes, "values : ");
                    LogUtils.appendParts(builder, TdCsvDate, " ", TdFajr, " ");
                    LogUtils.appendParts(builder, TdSunrise, " ", TdDhuhr, " ");
                    LogUtils.appendParts(builder, TdAsr, " ", TdMaghrib, " ");
                    LogUtils.appendAndLog(builder, TdIsha, "CSVDateSearch -> Tomorrow");
                }
            }
        }
    }

    // a user CSV in the custom folder takes precedence over the bundled assets
    public final void loadTodayTimes(String dateNow) throws IOException {

        // A delegation that appears in this resource array selects the per-delegation or per-city
        // asset branches below.
        String[] delegationList = getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);
        for (String delegationTemp : delegationList) {
            if (delegationTemp.contentEquals(delegation)) {
                // This loop only ever sets the flag to true.
                delegationListed = true;
            }
        }

        File file;
        String Temppath;


        File directory = getSalatyDir();

        // Qatar files are named after the country, and Oman and Saudi Arabia files after the
        // government. Every other country uses the delegation. country is compared with localized
        // resource strings, so it must hold the same display text as those resources.
        if (!(Objects.equals(country, getString(R.string.oman)) || Objects.equals(country, getString(R.string.saudi_arabia)))) {
            if (!(Objects.equals(country, getString(R.string.qatar)))) {
                StringBuilder bufferPath = new StringBuilder();
                CommonHelpers.appendPath(directory, bufferPath, "/custom/");
                Temppath = LogUtils.buildPath(bufferPath, delegation, ".csv");
            } else {
                // Qatar: file named after the country
                StringBuilder bufferPath = new StringBuilder();
                CommonHelpers.appendPath(directory, bufferPath, "/custom/");
                Temppath = LogUtils.buildPath(bufferPath, country, ".csv");
            }
        } else {
            // Oman, Saudi Arabia: file named after the government
            StringBuilder bufferPath = new StringBuilder();
            CommonHelpers.appendPath(directory, bufferPath, "/custom/");
            Temppath = LogUtils.buildPath(bufferPath, government, ".csv");
        }
        file = new File(Temppath);

        InputStream is = null;
        FileInputStream fis = null;

        AssetManager assetManager;

        InputStreamReader isr;

        // A user file takes over only if it exists and is a regular file. A directory with that
        // name falls through to the bundled assets.
        if (file.exists() && !file.isDirectory()) {
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                isr = null;
            }
        } else {

            // Algeria always uses the government/delegation layout. Tunisia uses it only when the
            // delegation is in the listed array; an unlisted Tunisian delegation falls to the
            // government-level file at the end.
            if ((delegationListed && (Objects.equals(country, getString(R.string.tunisia)))) || (Objects.equals(country, getString(R.string.algeria)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(governmentFolder).append("/").append(delegationFolder).append("/");
                is = CommonHelpers.openAsset(prayerFilePath, delegationFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else if (delegationListed && (Objects.equals(country, getString(R.string.oman)))) {

                // Oman, Saudi Arabia and Egypt nest the file under cityFolder twice and name it
                // after cityFolder. That only applies when the delegation is listed.
                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(cityFolder).append("/").append(cityFolder).append("/");
                is = CommonHelpers.openAsset(prayerFilePath, cityFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else if (delegationListed && (Objects.equals(country, getString(R.string.saudi_arabia)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(cityFolder).append("/").append(cityFolder).append("/");
                is = CommonHelpers.openAsset(prayerFilePath, cityFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else if (delegationListed && (Objects.equals(country, getString(R.string.egypt)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(cityFolder).append("/").append(cityFolder).append("/");
                is = CommonHelpers.openAsset(prayerFilePath, cityFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else if (delegationListed && (Objects.equals(country, getString(R.string.indonesia)))) {

                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(governmentFolder).append("/").append(delegationFolder).append("/");
                is = CommonHelpers.openAsset(prayerFilePath, delegationFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);

            } else {

                // This fallback uses one file per government, found at
                // governmentFolder/governmentFolder.
                assetManager = getAssets();
                StringBuilder prayerFilePath = new StringBuilder("atad/").append(countryFolder).append("/motsuc/")
                        .append(governmentFolder).append("/").append(governmentFolder).append("/");
                is = CommonHelpers.openAsset(prayerFilePath, governmentFolder, ".csv", assetManager);
                isr = new InputStreamReader(is);
            }
        }


        // A null reader only comes from a failed open of the user file. The method then returns
        // without touching prayerTimes.
        if (isr == null) {
            Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
            return;
        }
        BufferedReader br = new BufferedReader(isr);

        CsvFormat format = CsvFormat.DEFAULT.copy();

        CsvReader reader = new CsvReader(br, format);
        CsvRowIterator rowIterator = reader.rowIterator;

        while (rowIterator.hasNext()) {
            CsvRow row = rowIterator.next();
            for (String value : row){
                // Every row holding dateNow in any cell replaces prayerTimes, so the last such row
                // in the file decides the result.
                if (value.contentEquals(dateNow)) {
                    String CsvDate = TimeStrings.cleanTime(row.get("Date"));
                    String Fajr = TimeStrings.toTimeString(row.get("Fajr"));
                    String Sunrise = TimeStrings.toTimeString(row.get("Sunrise"));
                    String Dhuhr = TimeStrings.toTimeString(row.get("Dhuhr"));
                    String Asr = TimeStrings.toTimeString(row.get("Asr"));
                    String Maghrib = TimeStrings.toTimeString(row.get("Maghrib"));
                    String Isha = TimeStrings.toTimeString(row.get("Isha"));

                    int HoursAdjFajr = Integer.parseInt(TimeParser.splitTime(Fajr)[0]);
                    int HoursAdjSunrise = Integer.parseInt(TimeParser.splitTime(Sunrise)[0]);
                    int HoursAdjDhuhr = Integer.parseInt(TimeParser.splitTime(Dhuhr)[0]);
                    int HoursAdjAsr = Integer.parseInt(TimeParser.splitTime(Asr)[0]);
                    int HoursAdjMaghrib = Integer.parseInt(TimeParser.splitTime(Maghrib)[0]);
                    int HoursAdjIsha = Integer.parseInt(TimeParser.splitTime(Isha)[0]);
                    int MinutesAdjFajr = Integer.parseInt(TimeParser.splitTime(Fajr)[1]);
                    int MinutesAdjSunrise = Integer.parseInt(TimeParser.splitTime(Sunrise)[1]);
                    int MinutesAdjDhuhr = Integer.parseInt(TimeParser.splitTime(Dhuhr)[1]);
                    int MinutesAdjAsr = Integer.parseInt(TimeParser.splitTime(Asr)[1]);
                    int MinutesAdjMaghrib = Integer.parseInt(TimeParser.splitTime(Maghrib)[1]);
                    int MinutesAdjIsha = Integer.parseInt(TimeParser.splitTime(Isha)[1]);

                    String HFajr = String.format(formatLocale, "%02d", HoursAdjFajr);
                    String HSunrise = String.format(formatLocale, "%02d", HoursAdjSunrise);
                    String HDhuhr = String.format(formatLocale, "%02d", HoursAdjDhuhr);
                    String HAsr = String.format(formatLocale, "%02d", HoursAdjAsr);
                    String HMaghrib = String.format(formatLocale, "%02d", HoursAdjMaghrib);
                    String HIsha = String.format(formatLocale, "%02d", HoursAdjIsha);
                    String MFajr = String.format(formatLocale, "%02d", MinutesAdjFajr);
                    String MSunrise = String.format(formatLocale, "%02d", MinutesAdjSunrise);
                    String MDhuhr = String.format(formatLocale, "%02d", MinutesAdjDhuhr);
                    String MAsr = String.format(formatLocale, "%02d", MinutesAdjAsr);
                    String MMaghrib = String.format(formatLocale, "%02d", MinutesAdjMaghrib);
                    String MIsha = String.format(formatLocale, "%02d", MinutesAdjIsha);

                    // Same layout as the other lists: Fajr, Dhuhr, Asr, Maghrib and Isha at
                    // indexes 0 to 4, then sunrise at index 5.
                    prayerTimes = new ArrayList<>();

                    CommonHelpers.addTime(HFajr, ":", MFajr, prayerTimes);
                    CommonHelpers.addTime(HDhuhr, ":", MDhuhr, prayerTimes);
                    CommonHelpers.addTime(HAsr, ":", MAsr, prayerTimes);
                    CommonHelpers.addTime(HMaghrib, ":", MMaghrib, prayerTimes);
                    CommonHelpers.addTime(HIsha, ":", MIsha, prayerTimes);
                    // sunrise goes last in the list
                    StringBuilder builder = CommonHelpers.addTimeAndStartLog(HSunrise, ":", MSunrise, prayerTimes, "values : ");
                    LogUtils.appendParts(builder, CsvDate, " ", Fajr, " ");
                    LogUtils.appendParts(builder, Sunrise, " ", Dhuhr, " ");
                    LogUtils.appendParts(builder, Asr, " ", Maghrib, " ");
                    LogUtils.appendAndLog(builder, Isha, "CSVDateSearch");
                }
            }
        }
    }

}
