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

import unnamed.ConfigListener;
import unnamed.BaseActivity;
import unnamed.CsvFormat;
import unnamed.LogUtils;
import unnamed.CsvReader;
import unnamed.CsvRecord;
import unnamed.CsvFileUtils;
import unnamed.TimeSplitter;
import unnamed.AppUtils;

/**
 * Loads the day's times from CSV tables. The chosen country, government, delegation and folder
 * fields decide which table is read.
 */
public class MainActivity extends BaseActivity
    implements ConfigListener {

  /**
   * Filled by loadTomorrowTimes with the times for the "tomorrow" date.
   */
  public static ArrayList todayTimes;
  /**
   * Filled by loadTodayTimes2. Each load replaces the list rather than appending to it.
   */
  public static ArrayList jumouaValues;
  public String country = "country";
  public String government = "government";
  public String delegation = "delegation";
  /**
   * Set when the current delegation appears in the resource array of tables per city. It selects a
   * per-delegation or per-city asset instead of the government table.
   */
  public Boolean delegationListed = false;
  /**
   * Fixed locale so %02d always gives ASCII digits, whatever the device language.
   */
  public static final Locale formatLocale = Locale.FRANCE;
  public static Boolean syncDhohrOption;
  public static int selectedIndex;
  public static TimeZone timeZone;
  public String countryFolder;
  public String governmentFolder;
  public String delegationFolder;
  public String cityFolder;


  /**
   * Finds the row for the given date and stores its six times in jumouaValues. The source is the
   * custom CSV in the Salaty directory if one exists, otherwise a bundled asset table. If no row
   * matches, jumouaValues keeps its earlier contents.
   */
  public final void loadTodayTimes2(String today) throws IOException {

    // Only delegations named in this array have their own bundled table.
    String[] cities_with_index =
            getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);
    for (String con : cities_with_index) {
      if (con.contentEquals(delegation)) {
        delegationListed = true;
      }
    }
    File salatyDir = getSalatyDir();

    // The custom file is keyed by country for Qatar, by government for Oman and Saudi Arabia, and
    // by delegation for every other country.
    String fileName;
    // Prefer a custom file in the app's Salaty directory if it exists
    if (!Objects.equals(country, getString(R.string.oman))
            && !Objects.equals(country, getString(R.string.saudi_arabia))) {
      if (Objects.equals(country, getString(R.string.qatar))) {
        fileName = salatyDir + "/custom/" + country + ".csv";

      } else {
        fileName = salatyDir + "/custom/" + delegation + ".csv";
      }
    } else {
      fileName = salatyDir + "/custom/" + government + ".csv";
    }

    File file = new File(fileName);

    InputStreamReader inputStreamReader = null;

    // A custom file takes priority over every bundled asset, whatever delegationListed is.
    if (file.exists() && !file.isDirectory()) {
      try {
        FileInputStream fis = new FileInputStream(file);
        inputStreamReader = new InputStreamReader(fis);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
    } else if (delegationListed && (Objects.equals(country, getString(R.string.tunisia))) || Objects.equals(country, getString(R.string.algeria))) {
      AssetManager assetManager = getAssets();
      // Reads the delegation's own table, found under its government folder.
      InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                      .append(governmentFolder).append("/").append(delegationFolder).append("/"),
              delegationFolder, ".csv", assetManager);
      inputStreamReader = new InputStreamReader(localised_location);

    } else if (delegationListed && (Objects.equals(country, getString(R.string.oman)))) {
          AssetManager assetManager = getAssets();
          // For Oman, Saudi Arabia and Egypt the city folder names both path levels and the file.
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.saudi_arabia)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.egypt)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        }  else if (delegationListed && (Objects.equals(country, getString(R.string.indonesia)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(governmentFolder).append("/").append(delegationFolder).append("/"),
                  delegationFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else {

      AssetManager assetManager = getAssets();
      // Used when the delegation has no table of its own or the country has no branch above, so
      // every place in the government shares one table.
      InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                      .append(governmentFolder).append("/").append(governmentFolder).append("/"),
              governmentFolder, ".csv", assetManager);
      inputStreamReader = new InputStreamReader(localised_location);

    }

    // Only the custom-file branch can leave the reader null, when opening the file throws. The
    // asset branches always assign it.
    if (inputStreamReader == null) {
      Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
      return;
    }
    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
    // The first line is read as the header. The table must have the columns Date, Fajr, Sunrise,
    // Dhuhr, Asr, Maghrib and Isha, and the header line is never compared with the date.
    CsvFormat csvFormat = CsvFormat.DEFAULT.withFirstRecordAsHeader();
    CsvReader csvReader = new CsvReader(bufferedReader, csvFormat);

    while (csvReader.rowIterator.hasNext()) {
      CsvRecord row3 = (CsvRecord) csvReader.rowIterator.next();
      // Check every value in the row against the given date
      for (String value : (Iterable<String>) row3) {
        if (value.contentEquals(today)) {
          String dateFromCsv = row3.get("Date");
          String fajrSalaty = row3.get("Fajr");
          String shurukSalaty = row3.get("Sunrise");
          String dohrSalaty = row3.get("Dhuhr");
          String asrSalaty = row3.get("Asr");
          String myrbSalaty = row3.get("Maghrib");
          String aichaSalaty = row3.get("Isha");

          // Values are normalised before splitting, so the split sees a uniform format.
          dateFromCsv = AppUtils.normalizeDate(dateFromCsv);
          fajrSalaty = AppUtils.normalizeTime(fajrSalaty);
          shurukSalaty = AppUtils.normalizeTime(shurukSalaty);
          dohrSalaty = AppUtils.normalizeTime(dohrSalaty);
          asrSalaty = AppUtils.normalizeTime(asrSalaty);
          myrbSalaty = AppUtils.normalizeTime(myrbSalaty);
          aichaSalaty = AppUtils.normalizeTime(aichaSalaty);


          // parseInt throws NumberFormatException on a part that is not a number. It is unchecked
          // and leaves this method.
          int fajrSalatyH = Integer.parseInt(TimeSplitter.split(fajrSalaty)[0]);
          int shurukSalatyH = Integer.parseInt(TimeSplitter.split(shurukSalaty)[0]);
          int dohrSalatyH = Integer.parseInt(TimeSplitter.split(dohrSalaty)[0]);
          int asrSalatyH = Integer.parseInt(TimeSplitter.split(asrSalaty)[0]);
          int myrbSalatyH = Integer.parseInt(TimeSplitter.split(myrbSalaty)[0]);
          int aichaSalatyH = Integer.parseInt(TimeSplitter.split(aichaSalaty)[0]);
          int fajrSalatyM = Integer.parseInt(TimeSplitter.split(fajrSalaty)[1]);
          int shurukSalatyM = Integer.parseInt(TimeSplitter.split(shurukSalaty)[1]);
          int dohrSalatyM = Integer.parseInt(TimeSplitter.split(dohrSalaty)[1]);
          int asrSalatyM = Integer.parseInt(TimeSplitter.split(asrSalaty)[1]);
          int myrbSalatyM = Integer.parseInt(TimeSplitter.split(myrbSalaty)[1]);
          int aichaSalatyM = Integer.parseInt(TimeSplitter.split(aichaSalaty)[1]);
          // Pads to two digits, so an hour of 5 and a minute of 7 become "05" and "07" and join to
          // "05:07".
          String fajrMin = String.format(formatLocale, "%02d", fajrSalatyM);
          String shurukMin = String.format(formatLocale, "%02d", shurukSalatyM);
          String dohrMin = String.format(formatLocale, "%02d", dohrSalatyM);
          String asrMin = String.format(formatLocale, "%02d", asrSalatyM);
          String myrbMin = String.format(formatLocale, "%02d", myrbSalatyM);
          String aichaMin = String.format(formatLocale, "%02d", aichaSalatyM);

          String fajrHour = String.format(formatLocale, "%02d", fajrSalatyH);
          String shurukHour = String.format(formatLocale, "%02d", shurukSalatyH);
          String dohrHour = String.format(formatLocale, "%02d", dohrSalatyH);
          String asrHour = String.format(formatLocale, "%02d", asrSalatyH);
          String myrbHour = String.format(formatLocale, "%02d", myrbSalatyH);
          String aichaHour = String.format(formatLocale, "%02d", aichaSalatyH);
          // The list order is Fajr, Dhuhr, Asr, Maghrib, Isha, then Sunrise last. Readers index by
          // this order, so keep it when adding or moving entries.
          jumouaValues = new ArrayList<String>();
          CsvFileUtils.addJoined(fajrHour, ":", fajrMin, jumouaValues);

          CsvFileUtils.addJoined(dohrHour, ":", dohrMin, jumouaValues);

          CsvFileUtils.addJoined(asrHour, ":", asrMin, jumouaValues);

          CsvFileUtils.addJoined(myrbHour, ":", myrbMin, jumouaValues);

          CsvFileUtils.addJoined(aichaHour, ":", aichaMin, jumouaValues);

          // Adds the sunrise time and starts the log line
          StringBuilder values = CsvFileUtils.addJoinedAndBuild(shurukHour, ":", shurukMin, jumouaValues, "values : ");

          // The log line lists the normalised times in the usual order, with sunrise second. This
          // differs from the list order above.
          LogUtils.appendAll(values, dateFromCsv, " ", fajrSalaty, " ");
          LogUtils.appendAll(values, shurukSalaty, " ", dohrSalaty, " ");
          LogUtils.appendAll(values, asrSalaty, " ", myrbSalaty, " ");
          LogUtils.appendAndLog(values, aichaSalaty, "CSVDateSearch");
        }
      }
    }

  }

  // Method for loading tomorrow times
  public final void loadTomorrowTimes(String tomorrow) throws IOException {


        // Same lookup as loadTodayTimes2, but the row for the "tomorrow" date fills todayTimes. If
        // no row matches, todayTimes keeps its earlier contents.
        String[] cities_with_index =
                getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);
        for (String con : cities_with_index) {
        if (con.contentEquals(delegation)) {
        delegationListed = true;
        }
        }
        File salatyDir = getSalatyDir();

        // The custom file is keyed by country for Qatar, by government for Oman and Saudi Arabia,
        // and by delegation otherwise.
        String fileName;
        // Prefer a custom file in the app's Salaty directory if it exists
        if (!Objects.equals(country, getString(R.string.oman))
                && !Objects.equals(country, getString(R.string.saudi_arabia))) {
        if (Objects.equals(country, getString(R.string.qatar))) {
        fileName = salatyDir + "/custom/" + country + ".csv";

        } else {
        fileName = salatyDir + "/custom/" + delegation + ".csv";
        }
        } else {
        fileName = salatyDir + "/custom/" + government + ".csv";
        }

        File file = new File(fileName);

        InputStreamReader inputStreamReader = null;

        // A custom file takes priority over every bundled asset.
        if (file.exists() && !file.isDirectory()) {
        try {
        FileInputStream fis = new FileInputStream(file);
        inputStreamReader = new InputStreamReader(fis);
        } catch (FileNotFoundException e) {
        e.printStackTrace();
        }
        } else if (delegationListed && (Objects.equals(country, getString(R.string.tunisia)))
            || Objects.equals(country, getString(R.string.algeria))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(governmentFolder).append("/").append(delegationFolder).append("/"),
                  delegationFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.oman)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.saudi_arabia)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else if (delegationListed && (Objects.equals(country, getString(R.string.egypt)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(cityFolder).append("/").append(cityFolder).append("/"),
                  cityFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        }  else if (delegationListed && (Objects.equals(country, getString(R.string.indonesia)))) {
          AssetManager assetManager = getAssets();
          InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                          .append(governmentFolder).append("/").append(delegationFolder).append("/"),
                  delegationFolder, ".csv", assetManager);
          inputStreamReader = new InputStreamReader(localised_location);

        } else {

          AssetManager assetManager = getAssets();
            // Government-wide table, used when no per-delegation or per-city table applies.
            InputStream localised_location = CsvFileUtils.openAsset(new StringBuilder().append("atad/").append(countryFolder).append("/motsuc/")
                            .append(governmentFolder).append("/").append(governmentFolder).append("/"),
                    governmentFolder, ".csv", assetManager);
            inputStreamReader = new InputStreamReader(localised_location);
        }

        // Only a failed open of an existing custom file leaves this null.
        if (inputStreamReader == null) {
        Log.e("CSVDateSearch", "❌ InputStreamReader is NULL. File not found or condition mismatch.");
        return;
      }
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      // The first line is the header, so the seven named columns must be present.
      CsvFormat csvFormat = CsvFormat.DEFAULT.withFirstRecordAsHeader();
      CsvReader csvReader = new CsvReader(bufferedReader, csvFormat);

      while (csvReader.rowIterator.hasNext()) {
        CsvRecord row3 = (CsvRecord) csvReader.rowIterator.next();
        // Check every value in the row against the given date
        for (String value : (Iterable<String>) row3) {
          if (value.contentEquals(tomorrow)) {
            String dateFromCsv = row3.get("Date");
            String fajrSalaty = row3.get("Fajr");
            String shurukSalaty = row3.get("Sunrise");
            String dohrSalaty = row3.get("Dhuhr");
            String asrSalaty = row3.get("Asr");
            String myrbSalaty = row3.get("Maghrib");
            String aichaSalaty = row3.get("Isha");

            dateFromCsv = AppUtils.normalizeDate(dateFromCsv);
            fajrSalaty = AppUtils.normalizeTime(fajrSalaty);
            shurukSalaty = AppUtils.normalizeTime(shurukSalaty);
            dohrSalaty = AppUtils.normalizeTime(dohrSalaty);
            asrSalaty = AppUtils.normalizeTime(asrSalaty);
            myrbSalaty = AppUtils.normalizeTime(myrbSalaty);
            aichaSalaty = AppUtils.normalizeTime(aichaSalaty);


            // A non-numeric part makes parseInt throw NumberFormatException out of this method.
            int fajrSalatyH = Integer.parseInt(TimeSplitter.split(fajrSalaty)[0]);
            int shurukSalatyH = Integer.parseInt(TimeSplitter.split(shurukSalaty)[0]);
            int dohrSalatyH = Integer.parseInt(TimeSplitter.split(dohrSalaty)[0]);
            int asrSalatyH = Integer.parseInt(TimeSplitter.split(asrSalaty)[0]);
            int myrbSalatyH = Integer.parseInt(TimeSplitter.split(myrbSalaty)[0]);
            int aichaSalatyH = Integer.parseInt(TimeSplitter.split(aichaSalaty)[0]);
            int fajrSalatyM = Integer.parseInt(TimeSplitter.split(fajrSalaty)[1]);
            int shurukSalatyM = Integer.parseInt(TimeSplitter.split(shurukSalaty)[1]);
            int dohrSalatyM = Integer.parseInt(TimeSplitter.split(dohrSalaty)[1]);
            int asrSalatyM = Integer.parseInt(TimeSplitter.split(asrSalaty)[1]);
            int myrbSalatyM = Integer.parseInt(TimeSplitter.split(myrbSalaty)[1]);
            int aichaSalatyM = Integer.parseInt(TimeSplitter.split(aichaSalaty)[1]);
            String fajrMin = String.format(formatLocale, "%02d", fajrSalatyM);
            String shurukMin = String.format(formatLocale, "%02d", shurukSalatyM);
            String dohrMin = String.format(formatLocale, "%02d", dohrSalatyM);
            String asrMin = String.format(formatLocale, "%02d", asrSalatyM);
            String myrbMin = String.format(formatLocale, "%02d", myrbSalatyM);
            String aichaMin = String.format(formatLocale, "%02d", aichaSalatyM);

            String fajrHour = String.format(formatLocale, "%02d", fajrSalatyH);
            String shurukHour = String.format(formatLocale, "%02d", shurukSalatyH);
            String dohrHour = String.format(formatLocale, "%02d", dohrSalatyH);
            String asrHour = String.format(formatLocale, "%02d", asrSalatyH);
            String myrbHour = String.format(formatLocale, "%02d", myrbSalatyH);
            String aichaHour = String.format(formatLocale, "%02d", aichaSalatyH);

            // The order is Fajr, Dhuhr, Asr, Maghrib, Isha, then Sunrise, the same as
            // jumouaValues.
            todayTimes = new ArrayList<String>();
            CsvFileUtils.addJoined(fajrHour, ":", fajrMin, todayTimes);

            CsvFileUtils.addJoined(dohrHour, ":", dohrMin, todayTimes);

            CsvFileUtils.addJoined(asrHour, ":", asrMin, todayTimes);

            CsvFileUtils.addJoined(myrbHour, ":", myrbMin, todayTimes);

            CsvFileUtils.addJoined(aichaHour, ":", aichaMin, todayTimes);

            // Adds the sunrise time and starts the log line
            StringBuilder values = CsvFileUtils.addJoinedAndBuild(shurukHour, ":", shurukMin, todayTimes, "values : ");

            LogUtils.appendAll(values, dateFromCsv, " ", fajrSalaty, " ");
            LogUtils.appendAll(values, shurukSalaty, " ", dohrSalaty, " ");
            LogUtils.appendAll(values, asrSalaty, " ", myrbSalaty, " ");
            LogUtils.appendAndLog(values, aichaSalaty, "CSVDateSearch -> Tomorrow");
          }
        }
      }

  }



  /**
   * Returns the Salaty folder inside the app's external files directory and creates it when
   * missing. The mkdirs result is not checked.
   */
  public final File getSalatyDir() {
    File baseDir = getExternalFilesDir(null);

    // getExternalFilesDir returns null when shared storage is unavailable. Callers then get null,
    // and a path built from it by string concatenation starts with "null".
    if (baseDir != null) {
      File salatyDir = new File(baseDir, "Salaty");

      if (!salatyDir.exists()) {
        salatyDir.mkdirs();
      }
      return salatyDir;
    } else {
      Log.d("DownloadTask", "External storage not available for creating directory");
      return null;
    }
  }

}
