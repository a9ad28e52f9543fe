package com.talralix.salaty;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.opencsv.CSVWriter;
import com.talralix.salaty.utils.MosqueGetID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.StringUtils;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {

    public static final String My_PREFS_MOSQUE_IMAGE_PATH = null;
    public static Boolean calPrefTable, calPrefCsvAffRel;
    public static ArrayList<String> prayerTimesCsv = null;
    /**
     * Only My_PREFS_SYNCDHOHROPTION gets 1800. The other four ints start at 0.
     */
    public static int My_PREFS_ATHANDURATION, My_PREFS_IKAMADURATION, My_PREFS_ATHKARAFTERATHANDURATION, My_PREFS_ATHKARAFTERSALATDURATION, My_PREFS_SYNCDHOHROPTION = 1800;

    public void getPrayerTimesCSVTABLEWRITE(String currentGregorianDate) throws IOException {
        com.opencsv.CSVWriter csvWriter = null;
        BufferedReader bufferedReader = null;
        CSVParser csvParser = null;
        try {
            SharedPreferences settingsGouvernorat = this.getSharedPreferences("government", MODE_PRIVATE);
            // Each value has its own preference file, keyed by the same name. When nothing is
            // stored, the key name itself comes back.
            String FILENAME_GOUVERNORAT = settingsGouvernorat.getString("government", "government");
            Log.d("CSVDateSearch", "Stored government: " + FILENAME_GOUVERNORAT);
            SharedPreferences settingsDelegation = this.getSharedPreferences("delegation", MODE_PRIVATE);
            String FILENAME_DELEGATION = settingsDelegation.getString("delegation", "delegation");
            Log.d("CSVDateSearch", "Stored delegation: " + FILENAME_DELEGATION);
            // With the first record taken as the header, the header names come from the file, and
            // the iterator yields only data rows.
            CSVFormat csvFormat = CSVFormat.RFC4180.withFirstRecordAsHeader();
            String[] headers;
            InputStreamReader input = null;

            if (Objects.equals(setting.country, getString(R.string.tunisia)) && calPrefTable) {
                String tableCsvPath = "abc123/" + "xyz456/" + "xmn354/" + "cret987/" + "harfd654/" + "atad/" + setting.country + "/" + "motsuc/" + FILENAME_GOUVERNORAT + "/" + FILENAME_DELEGATION + "/" + FILENAME_DELEGATION + ".csv";
                input = new InputStreamReader(getAssets().open(tableCsvPath));
            } else if (Objects.equals(setting.country, getString(R.string.algerie)) && calPrefCsvAffRel) {
                String linearCsvPathAlgerieAffRel = "abc123/" + "xyz456/" + "xmn354/" + "cret987/" + "harfd654/" + "atad/" + setting.country + "/" + "gileReriaffa/" + FILENAME_GOUVERNORAT + "/" + FILENAME_DELEGATION + "/" + FILENAME_DELEGATION + ".csv";
                input = new InputStreamReader(getAssets().open(linearCsvPathAlgerieAffRel));
            } else if (Objects.equals(setting.country, getString(R.string.oman)) && calPrefCsvAffRel) {
                // For Oman the file is named after the gouvernorat, with no delegation folder.
                String linearCsvPathAlgerieAffRel = "abc123/" + "xyz456/" + "xmn354/" + "cret987/" + "harfd654/" + "atad/" + setting.country + "/" + "gileReriaffa/" + FILENAME_GOUVERNORAT + ".csv";
                input = new InputStreamReader(getAssets().open(linearCsvPathAlgerieAffRel));
            }
            bufferedReader = new BufferedReader(input);
            csvParser = new CSVParser(bufferedReader, csvFormat);
            File salatyDir = getSalatyDirectory();
            String mainCsvPath = salatyDir.getAbsolutePath() + "/" + FILENAME_DELEGATION + ".csv";
            // Fields are written without surrounding quotes, and each record ends with "\n".
            // FileWriter without append replaces any earlier file of the same name.
            csvWriter = new com.opencsv.CSVWriter(new FileWriter(mainCsvPath), ',', com.opencsv.CSVWriter.NO_QUOTE_CHARACTER, '"', "\n");
            List<String> headerNames = csvParser.getHeaderNames();
            headers = headerNames.toArray(new String[0]);
            csvWriter.writeNext(headers);
            // The header decides the column layout. With an "HjDate" column, the hijri date sits
            // in column 0 and the Gregorian date in column 1, so every prayer time moves one
            // column to the right.
            boolean containsHjDate = headerNames.contains("HjDate");
            Iterator<CSVRecord> iterator = csvParser.iterator();
            while (iterator.hasNext()) {
                CSVRecord currentRecord = iterator.next();
                // Only rows whose "Date" text equals currentGregorianDate exactly are rebuilt.
                // Every other row is copied through unchanged.
                if (currentRecord.get("Date").equals(currentGregorianDate)) {
                    String[] newRecord = new String[headers.length];
                    // Prayer times are "HH:mm" strings, split into hour and minute parts
                    int SobhGongHour = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(0), ":")[0]);
                    // prayerTimesCsv is indexed 0 Sobh, 1 Dhohr, 2 Asr, 3 Maghreb, 4 Isha and 5
                    // Sunrise. Sunrise comes last in the list but is written second in the row.
                    int SunriseGongHour = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(5), ":")[0]);
                    int dhohrGongHourFixed = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(1), ":")[0]);
                    int AsrGongHour = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(2), ":")[0]);
                    int MaghrebHour = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(3), ":")[0]);
                    int IshaHour = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(4), ":")[0]);
                    int SobhMinute = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(0), ":")[1]);
                    int SunriseMinute = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(5), ":")[1]);
                    int dhohrMinute = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(1), ":")[1]);
                    int AsrMinute = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(2), ":")[1]);
                    int MaghrebMinute = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(3), ":")[1]);
                    int IshaMinute = Integer.parseInt(StringUtils.split(prayerTimesCsv.get(4), ":")[1]);

                    if (!containsHjDate) {
                        newRecord[0] = currentGregorianDate; // Add current date as first element
                        // Parsing to int drops leading zeros, so "05:07" is written as "5:7".
                        newRecord[1] = SobhGongHour + ":" + SobhMinute;
                        newRecord[2] = SunriseGongHour + ":" + SunriseMinute;
                        newRecord[3] = dhohrGongHourFixed + ":" + dhohrMinute;
                        newRecord[4] = AsrGongHour + ":" + AsrMinute;
                        newRecord[5] = MaghrebHour + ":" + MaghrebMinute;
                        newRecord[6] = IshaHour + ":" + IshaMinute;

                    } else {
                        newRecord[0] = currentRecord.get("HjDate"); // Keep hijri date
                        newRecord[1] = currentGregorianDate; // Add current date
                        newRecord[2] = SobhGongHour + ":" + SobhMinute;
                        newRecord[3] = SunriseGongHour + ":" + SunriseMinute;
                        newRecord[4] = dhohrGongHourFixed + ":" + dhohrMinute;
                        newRecord[5] = AsrGongHour + ":" + AsrMinute;
                        newRecord[6] = MaghrebHour + ":" + MaghrebMinute;
                        newRecord[7] = IshaHour + ":" + IshaMinute;
                    }

                    csvWriter.writeNext(newRecord);
                    // A toast is shown once for each matching row.
                    Toast.makeText(this, "تم تحيين قاعدة البيانات بنجاح", Toast.LENGTH_SHORT).show();
                    Log.d("CSVDateSearch", "Found record: " + Arrays.toString(newRecord));
                } else {
                    csvWriter.writeNext(currentRecord.values());
                    Log.d("CSVDateSearch", "Writing record: " + Arrays.toString(currentRecord.values()));
                }
            }

            Log.d("CSVDateSearch", "New CSV file created successfully at: " + mainCsvPath);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (csvParser != null) {
                csvParser.close();
            }
            if (csvWriter != null) {
                // The flush makes buffered rows reach the file before the writer is closed.
                csvWriter.flush();
                csvWriter.close();
            }
        }
    }

    /**
     * Returns null when external storage is unavailable. The mkdirs result is not checked.
     */
    private File getSalatyDirectory() {
        File salatyDir = null;

        File externalDir = getExternalFilesDir(null);
        if (externalDir != null) {
            salatyDir = new File(externalDir, "Salaty");
            if (!salatyDir.exists()) {
                salatyDir.mkdirs();
            }
        } else {
            Log.w("DownloadTask", "External storage not available for creating directory");
        }

        return salatyDir;
    }

    private void clearAndRestart() {
        try {

            //clear all shared preferences  for the app including default
            PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().clear().apply();

            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
            prefs.clear();
            prefs.apply();

            Intent refresh = new Intent(this, firstActivity.class);
            // Clear the activity stack and start the new activity
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(refresh);
            // Finishing keeps back navigation from returning to this activity.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every listed preference file and then the default preferences. It then writes the
     * four calendar flags and fills in the remaining XML defaults.
     */
    private void deleteAllSharedPreferences() {
        final String MY_PREFS_COUNTRY = "country", MY_PREFS_GOVERNMENT = "government", MY_PREFS_DELEGATION = "delegation", MY_PREFS_positionCountry = "positionCountry", MY_PREFS_positionGovernment = "positionGovernment", MY_PREFS_positiondelegation = "positiondelegation",
                MY_PREFS_latitude = "latitude", MY_PREFS_longitude = "longitude", MY_PREFS_ID = "ID", MY_PREFS_MOSQUE_NAME = "اسم المسحد و المدينة", MY_PREFS_NUMBER_OF_IKAMA = "40", My_PREFS_SOBH_GONG_TYPE = "Default";
        final String MY_PREFS_SHAREINFODIALOGEBGCOL = "#B3FF0017", MY_PREFS_SHAREINFODIALOGEBGFONT = "Default", MY_PREFS_SOBH = "MyPrefsSobh", MY_PREFS_ASR = "MyPrefsAsr",
                MY_PREFS_DHOHR = "MyPrefsDhohr", MY_PREFS_MAGHREB = "MyPrefsMaghreb", MY_PREFS_ISHA = "MyPrefsIsha", MY_PREFS_JOUMOU3A = "MyPrefsJoumou3a", MY_PREFS_JOUMOU3A_IKAMA = "MyPrefsJoumou3aIKAMA", MY_PREFS_HIJRI = "MyPrefsHijri", MY_PREFS_janaza = "MyPrefsjanaza";
        final String MY_PREFS_ROBT_FALAH = "الصبح", MY_PREFS_HADD_PASSH = "30";

        final String My_PREFS_CustomMosquePrayerTime = My_PREFS_MOSQUE_IMAGE_PATH, My_PREFS_FIRST_INSTALL = "first_install",
                My_PREFS_4ACTION = "نوعية الجهاز", My_PREFS_APP_VERSION = "3.2";

        // The int fields enter this list as text, so with the starting values the loop clears
        // preference files named "0" and "1800". Every entry here is a preference file name,
        // including "40", "30" and "3.2".
        String[] sharedPrefNames = {My_PREFS_FIRST_INSTALL, My_PREFS_4ACTION, My_PREFS_APP_VERSION, MY_PREFS_COUNTRY, MY_PREFS_GOVERNMENT, MY_PREFS_DELEGATION,
                MY_PREFS_positionCountry, MY_PREFS_positionGovernment, MY_PREFS_positiondelegation,
                MY_PREFS_latitude, MY_PREFS_longitude, MY_PREFS_ID, MY_PREFS_MOSQUE_NAME, MY_PREFS_NUMBER_OF_IKAMA, My_PREFS_SOBH_GONG_TYPE,
                MY_PREFS_SHAREINFODIALOGEBGCOL, MY_PREFS_SHAREINFODIALOGEBGFONT, MY_PREFS_SOBH, MY_PREFS_ASR, MY_PREFS_DHOHR, MY_PREFS_MAGHREB,
                MY_PREFS_ISHA, MY_PREFS_JOUMOU3A, MY_PREFS_JOUMOU3A_IKAMA, MY_PREFS_HIJRI, MY_PREFS_janaza, MY_PREFS_ROBT_FALAH,
                MY_PREFS_HADD_PASSH, My_PREFS_CustomMosquePrayerTime, String.valueOf(My_PREFS_ATHANDURATION), String.valueOf(My_PREFS_IKAMADURATION), String.valueOf(My_PREFS_ATHKARAFTERATHANDURATION), String.valueOf(My_PREFS_ATHKARAFTERSALATDURATION), String.valueOf(My_PREFS_SYNCDHOHROPTION)};

        for (String sharedPrefName : sharedPrefNames) {
            SharedPreferences.Editor prefs = getSharedPreferences(sharedPrefName, MODE_PRIVATE).edit();
            prefs.clear();
            prefs.apply();
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        // The clear goes first so that the flags written next survive. The same editor is then
        // applied a second time for the puts.
        editor.clear().apply();
        // Only cal_pref_app is turned on. The table and CSV sources start off.
        editor.putBoolean("cal_pref_app", true).putBoolean("cal_pref_table", false).putBoolean("cal_pref_csv_meteo", false).putBoolean("cal_pref_csv_AffRel", false).apply();
        // Reload preferences to set default values
        PreferenceManager.setDefaultValues(this, R.xml.root_preferences, true);

    }

}
