package com.talralix.salaty;
import android.content.SharedPreferences;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.MosqueGetID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.StringUtils;

/**
 * Activity that also loads one day's prayer times from bundled or downloaded CSV tables into
 * prayerTimesCsv. It acts as the navigation drawer listener and the MosqueGetID callback.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        MosqueGetID.MosqueGetIDListener {

    /**
     * Shared by every caller and null until some lookup finds a matching row. Entries are "HH:MM"
     * strings in the order fajr, dhuhr, asr, maghrib, isha. The lookups that have a sunrise column
     * add sunrise as a sixth entry at index 5. A lookup with no match leaves the previous list in
     * place.
     */
    public static ArrayList<String> prayerTimesCsv = null;


/**
 * Loads times from the per-delegation asset table whose hours and minutes sit in separate columns.
 * It reads setting.country but never assigns it, so that value must already be set, as
 * getPrayerTimesCSVAffRel does.
 */
public void getPrayerTimesCSVMETEO(String query) throws IOException {
    // If nothing was stored yet, the key name itself comes back as the value and ends up in the
    // asset path below.
    SharedPreferences getGovernmentPref = getSharedPreferences("government", MODE_PRIVATE);
    String s = getGovernmentPref.getString("government", "government");
    Log.d("CSVDateSearch", "stored government  " + s);
    SharedPreferences getDelegationPref = getSharedPreferences("delegation", MODE_PRIVATE);
    String r = getDelegationPref.getString("delegation", "delegation");
    Log.d("CSVDateSearch", "stored delegation  " + r);

    // The path is country, then government, then delegation, then delegation.csv.
    // AssetManager.open throws an IOException when no asset exists at that path.
    InputStreamReader inputFile = new InputStreamReader(getAssets().open("abc123/xyz456/xmn354/cret987/harfd654/atad/"+setting.country+"/oetemDel/" +
            s + "/" + r + "/" + r + ".csv"));
    BufferedReader reader = new BufferedReader(inputFile);
    // The first CSV line is taken as the header, so record.get works by column name. It throws
    // IllegalArgumentException if a named column is absent.
    CSVParser parser = new CSVParser(reader, CSVFormat.RFC4180.withFirstRecordAsHeader());
    // Every cell of every row is compared with query, not only the Date column. Any cell equal to
    // query selects the row, and when several rows match the last one processed wins.
    for (CSVRecord record : parser) {
        for (String myString : record) {
            if (myString.contentEquals(query)) {
                String date = record.get("Date");
                String sobh_h = record.get("sobhH");
                String sobh_m = record.get("sobhM");
                String lever_h = record.get("leverH");
                String lever_m = record.get("leverM");
                String dhuhr_h = record.get("dohrH");
                String dhuhr_m = record.get("dohrM");
                String asr_h = record.get("aserH");
                String asr_m = record.get("aserM");
                String maghrib_h = record.get("magrebH");
                String maghrib_m = record.get("magrebM");
                String isha_h = record.get("ichaH");
                String isha_m = record.get("ichaM");
                // parseInt throws NumberFormatException on an empty or non-numeric cell, which
                // aborts the whole lookup.
                int sobh_h_int = Integer.parseInt(sobh_h);
                int sobh_m_int = Integer.parseInt(sobh_m);
                int lever_h_int = Integer.parseInt(lever_h);
                int lever_m_int = Integer.parseInt(lever_m);
                int dhuhr_h_int = Integer.parseInt(dhuhr_h);
                int dhuhr_m_int = Integer.parseInt(dhuhr_m);
                int asr_h_int = Integer.parseInt(asr_h);
                int asr_m_int = Integer.parseInt(asr_m);
                int maghrib_h_int = Integer.parseInt(maghrib_h);
                int maghrib_m_int = Integer.parseInt(maghrib_m);
                int isha_h_int = Integer.parseInt(isha_h);
                int isha_m_int = Integer.parseInt(isha_m);
                // The fixed locale keeps ASCII digits whatever the device language is, and %02d
                // pads to two digits. For example, sobhH "4" and sobhM "7" give "04:07".
                String sobh_h_s = String.format(Locale.FRANCE, "%02d", sobh_h_int);
                String sobh_m_s = String.format(Locale.FRANCE, "%02d", sobh_m_int);
                String lever_h_s = String.format(Locale.FRANCE, "%02d", lever_h_int);
                String lever_m_s = String.format(Locale.FRANCE, "%02d", lever_m_int);
                String dhuhr_h_s = String.format(Locale.FRANCE, "%02d", dhuhr_h_int);
                String dhuhr_m_s = String.format(Locale.FRANCE, "%02d", dhuhr_m_int);
                String asr_h_s = String.format(Locale.FRANCE, "%02d", asr_h_int);
                String asr_m_s = String.format(Locale.FRANCE, "%02d", asr_m_int);
                String maghrib_h_s = String.format(Locale.FRANCE, "%02d", maghrib_h_int);
                String maghrib_m_s = String.format(Locale.FRANCE, "%02d", maghrib_m_int);
                String isha_h_s = String.format(Locale.FRANCE, "%02d", isha_h_int);
                String isha_m_s = String.format(Locale.FRANCE, "%02d", isha_m_int);
                // A fresh list is created on each match, so code still holding the previous
                // reference keeps the old values.
                prayerTimesCsv = new ArrayList<>();
                prayerTimesCsv.add(sobh_h_s + ":" + sobh_m_s);//فجر
                prayerTimesCsv.add(dhuhr_h_s + ":" + dhuhr_m_s);//ظهر
                prayerTimesCsv.add(asr_h_s + ":" + asr_m_s);//عصر
                prayerTimesCsv.add(maghrib_h_s + ":" + maghrib_m_s);//مغرب
                prayerTimesCsv.add(isha_h_s + ":" + isha_m_s);//عشاء
                // Sunrise is appended last, at index 5, so indices 0 to 4 line up with the tables
                // that have no sunrise column.
                prayerTimesCsv.add(lever_h_s + ":" + lever_m_s);//طلوع
                Log.d("CSVDateSearch", "values : " + date + " " + sobh_h_s + ":" + sobh_m_s + "||"
                        + dhuhr_h_s + ":" + dhuhr_m_s + "||"
                        + asr_h_s + ":" + asr_m_s + "||"
                        + maghrib_h_s + ":" + maghrib_m_s + "||"
                        + isha_h_s + ":" + isha_m_s + "||"
                        + lever_h_s + ":" + lever_m_s
                );
            }
        }
    }
}

    /**
     * Picks the times table by the stored country, then fills prayerTimesCsv from the row matching
     * query. A downloaded file in the salaty directory takes precedence over the bundled assets.
     */
    public void getPrayerTimesCSVAffRel(String query) throws IOException {
        String country = "";
        SharedPreferences getCountryPref = getSharedPreferences("country", MODE_PRIVATE);
        country =  getCountryPref.getString("country", "country");
        // Stored into the shared setting so that the asset paths here and in the other lookups use
        // the same country.
        setting.country = country;
        Log.d("CSVDateSearch", "stored country  " + setting.country);
        SharedPreferences getGovernmentPref = getSharedPreferences("government", MODE_PRIVATE);
        String government = getGovernmentPref.getString("government", "government");
        Log.d("CSVDateSearch", "stored government  " + government);
        SharedPreferences getDelegationPref = getSharedPreferences("delegation", MODE_PRIVATE);
        String delegation = getDelegationPref.getString("delegation", "delegation");
        Log.d("CSVDateSearch", "stored delegation  " + delegation);
        boolean isTunisia = false;
        // True only when the stored delegation appears in this resource list. That decides whether
        // a Tunisian lookup uses a per-delegation table or a per-government table.
        for (String s : getResources().getStringArray(R.array.الولايات_وزارة_الشؤون_الدينية)){
            if(s.contentEquals(delegation)){isTunisia  = true;}
        }

        InputStreamReader InputFile = null;
        File salatyDir = getSalatyDirectory();
        String localFilePath;

        // Oman tables are kept per government; every other country is kept per delegation.
        if(Objects.equals(country, getString(R.string.oman))){
            localFilePath = salatyDir.getAbsolutePath() + "/" + government + ".csv";
        }
        else {
            localFilePath = salatyDir.getAbsolutePath() + "/" + delegation + ".csv";
        }


        File localFile = new File(localFilePath);

        // A local file wins over the bundled asset. If opening it fails anyway, the trace is
        // printed and InputFile stays null.
        if (localFile.exists() && !localFile.isDirectory()) {
            try {
                FileInputStream fis = new FileInputStream(localFile);
                InputFile = new InputStreamReader(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (isTunisia && Objects.equals(country, getString(R.string.tunisia))) {
            InputFile = new InputStreamReader(getAssets().open("abc123/xyz456/xmn354/cret987/harfd654/atad/"+setting.country+"/gileReriaffa/" +
                    government + "/" + delegation + "/" + delegation + ".csv"));
        } else if (!isTunisia && Objects.equals(country, getString(R.string.tunisia))) {
            InputFile = new InputStreamReader(getAssets().open("abc123/xyz456/xmn354/cret987/harfd654/atad/"+setting.country+"/gileReriaffa/" +
                    government + "/" + government + "/" + government + ".csv"));
        } else if (Objects.equals(country, getString(R.string.algerie))) {
            InputFile = new InputStreamReader(getAssets().open("abc123/xyz456/xmn354/cret987/harfd654/atad/"+setting.country+"/gileReriaffa/" +
                    government + "/" + delegation + "/" + delegation + ".csv"));
        } else if (Objects.equals(country, getString(R.string.oman))) {
            InputFile = new InputStreamReader(getAssets().open("abc123/xyz456/xmn354/cret987/harfd654/atad/"+setting.country+"/gileReriaffa/" +
                    government  + ".csv"));

        }

        BufferedReader reader = new BufferedReader(InputFile);
        CSVParser parser = new CSVParser(reader, CSVFormat.RFC4180.withFirstRecordAsHeader());
        // Matching works as in getPrayerTimesCSVMETEO: any cell equal to query selects the row,
        // and the last match wins.
        for (CSVRecord record : parser) {
            for (String myString : record) {
                if (myString.contentEquals(query)) {
                    // Each country's table has its own column names, so the branch is chosen by
                    // country. A matching row for any other country changes nothing.
                    if (Objects.equals(country, getString(R.string.tunisia))){
                    String id = record.get("id");
                    String t_fajr = record.get("T_fajr");
                    String t_dohr = record.get("T_Dohr");
                    String t_asr = record.get("T_Asr");
                    String t_maghrib = record.get("T_Maghrib");
                    String t_isha = record.get("T_Isha");
                    String ville_id = record.get("ville_id");
                    String date_priere = record.get("date_priere");

                    // Cells hold "H:MM" or "HH:MM". StringUtils.split drops empty tokens, so a
                    // cell without a minute part yields one token, and index 1 throws
                    // ArrayIndexOutOfBoundsException. For example, "4:07" gives hour 4 and minute
                    // 7, which format to "04:07".
                    int sobh_h_int = Integer.parseInt(StringUtils.split(t_fajr,":")[0]);
                    int dhuhr_h_int = Integer.parseInt(StringUtils.split(t_dohr,":")[0]);
                    int asr_h_int = Integer.parseInt(StringUtils.split(t_asr,":")[0]);
                    int maghrib_h_int = Integer.parseInt(StringUtils.split(t_maghrib,":")[0]);
                    int isha_h_int = Integer.parseInt(StringUtils.split(t_isha,":")[0]);
                    int sobh_m_int = Integer.parseInt(StringUtils.split(t_fajr,":")[1]);
                    int dhuhr_m_int = Integer.parseInt(StringUtils.split(t_dohr,":")[1]);
                    int asr_m_int = Integer.parseInt(StringUtils.split(t_asr,":")[1]);
                    int maghrib_m_int = Integer.parseInt(StringUtils.split(t_maghrib,":")[1]);
                    int isha_m_int = Integer.parseInt(StringUtils.split(t_isha,":")[1]);
                    String sobh_h_s = String.format(Locale.FRANCE, "%02d", sobh_h_int);
                    String dhuhr_h_s = String.format(Locale.FRANCE, "%02d", dhuhr_h_int);
                    String asr_h_s = String.format(Locale.FRANCE, "%02d", asr_h_int);
                    String maghrib_h_s = String.format(Locale.FRANCE, "%02d", maghrib_h_int);
                    String isha_h_s = String.format(Locale.FRANCE, "%02d", isha_h_int);
                    String sobh_m_s = String.format(Locale.FRANCE, "%02d", sobh_m_int);
                    String dhuhr_m_s = String.format(Locale.FRANCE, "%02d", dhuhr_m_int);
                    String asr_m_s = String.format(Locale.FRANCE, "%02d", asr_m_int);
                    String maghrib_m_s = String.format(Locale.FRANCE, "%02d", maghrib_m_int);
                    String isha_m_s = String.format(Locale.FRANCE, "%02d", isha_m_int);
                    // The Tunisian table has no sunrise column, so this list has only five entries
                    // and index 5 does not exist.
                    prayerTimesCsv = new ArrayList<>();
                    prayerTimesCsv.add(sobh_h_s + ":" + sobh_m_s);//فجر
                    prayerTimesCsv.add(dhuhr_h_s + ":" + dhuhr_m_s);//ظهر
                    prayerTimesCsv.add(asr_h_s + ":" + asr_m_s);//عصر
                    prayerTimesCsv.add(maghrib_h_s + ":" + maghrib_m_s);//مغرب
                    prayerTimesCsv.add(isha_h_s + ":" + isha_m_s);//عشاء
                    Log.d("CSVDateSearch", "values : " + id + " " + t_fajr + " "
                            + t_dohr + " "
                            + t_asr + " "
                            + t_maghrib + " "
                            + t_isha + " "
                            + ville_id + " "
                            + date_priere
                    );
                    }

                    else if (Objects.equals(country, getString(R.string.algerie))) {
                        // The Algerian columns are Fajr, Lever, Dohr, Asr, Maghrib and Isha. Lever
                        // is stored last as sunrise.
                        String date = record.get("Date");
                        String t_fajr = record.get("Fajr");
                        String t_lever = record.get("Lever");
                        String t_dohr = record.get("Dohr");
                        String t_asr = record.get("Asr");
                        String t_maghrib = record.get("Maghrib");
                        String t_isha = record.get("Isha");

                        int sobh_h_int = Integer.parseInt(StringUtils.split(t_fajr,":")[0]);
                        int lever_h_int = Integer.parseInt(StringUtils.split(t_lever,":")[0]);
                        int dhuhr_h_int = Integer.parseInt(StringUtils.split(t_dohr,":")[0]);
                        int asr_h_int = Integer.parseInt(StringUtils.split(t_asr,":")[0]);
                        int maghrib_h_int = Integer.parseInt(StringUtils.split(t_maghrib,":")[0]);
                        int isha_h_int = Integer.parseInt(StringUtils.split(t_isha,":")[0]);
                        int sobh_m_int = Integer.parseInt(StringUtils.split(t_fajr,":")[1]);
                        int lever_m_int = Integer.parseInt(StringUtils.split(t_lever,":")[1]);
                        int dhuhr_m_int = Integer.parseInt(StringUtils.split(t_dohr,":")[1]);
                        int asr_m_int = Integer.parseInt(StringUtils.split(t_asr,":")[1]);
                        int maghrib_m_int = Integer.parseInt(StringUtils.split(t_maghrib,":")[1]);
                        int isha_m_int = Integer.parseInt(StringUtils.split(t_isha,":")[1]);

                        String sobh_h_s = String.format(Locale.FRANCE, "%02d", sobh_h_int);
                        String lever_h_s = String.format(Locale.FRANCE, "%02d", lever_h_int);
                        String dhuhr_h_s = String.format(Locale.FRANCE, "%02d", dhuhr_h_int);
                        String asr_h_s = String.format(Locale.FRANCE, "%02d", asr_h_int);
                        String maghrib_h_s = String.format(Locale.FRANCE, "%02d", maghrib_h_int);
                        String isha_h_s = String.format(Locale.FRANCE, "%02d", isha_h_int);

                        String sobh_m_s = String.format(Locale.FRANCE, "%02d", sobh_m_int);
                        String lever_m_s = String.format(Locale.FRANCE, "%02d", lever_m_int);
                        String dhuhr_m_s = String.format(Locale.FRANCE, "%02d", dhuhr_m_int);
                        String asr_m_s = String.format(Locale.FRANCE, "%02d", asr_m_int);
                        String maghrib_m_s = String.format(Locale.FRANCE, "%02d", maghrib_m_int);
                        String isha_m_s = String.format(Locale.FRANCE, "%02d", isha_m_int);


                        prayerTimesCsv = new ArrayList<>();
                        prayerTimesCsv.add(sobh_h_s + ":" + sobh_m_s);
                        prayerTimesCsv.add(dhuhr_h_s + ":" + dhuhr_m_s);//ظهر
                        prayerTimesCsv.add(asr_h_s + ":" + asr_m_s);//عصر
                        prayerTimesCsv.add(maghrib_h_s + ":" + maghrib_m_s);//مغرب
                        prayerTimesCsv.add(isha_h_s + ":" + isha_m_s);//عشاء
                        prayerTimesCsv.add(lever_h_s + ":" + lever_m_s);
                        Log.d("CSVDateSearch", "values : " + date + " "
                                + t_fajr + " "
                                + t_lever + " "
                                + t_dohr + " "
                                + t_asr + " "
                                + t_maghrib + " "
                                + t_isha
                        );
                    } else if (Objects.equals(country, getString(R.string.oman))) {
                        // The Omani columns differ in spelling: Sunrise instead of Lever and Dhuhr
                        // instead of Dohr. Sunrise still goes to index 5.
                        String date = record.get("Date");
                        String t_fajr = record.get("Fajr");
                        String t_lever = record.get("Sunrise");
                        String t_dohr = record.get("Dhuhr");
                        String t_asr = record.get("Asr");
                        String t_maghrib = record.get("Maghrib");
                        String t_isha = record.get("Isha");


                        int sobh_h_int = Integer.parseInt(StringUtils.split(t_fajr,":")[0]);
                        int lever_h_int = Integer.parseInt(StringUtils.split(t_lever,":")[0]);
                        int dhuhr_h_int = Integer.parseInt(StringUtils.split(t_dohr,":")[0]);
                        int asr_h_int = Integer.parseInt(StringUtils.split(t_asr,":")[0]);
                        int maghrib_h_int = Integer.parseInt(StringUtils.split(t_maghrib,":")[0]);
                        int isha_h_int = Integer.parseInt(StringUtils.split(t_isha,":")[0]);
                        int sobh_m_int = Integer.parseInt(StringUtils.split(t_fajr,":")[1]);
                        int lever_m_int = Integer.parseInt(StringUtils.split(t_lever,":")[1]);
                        int dhuhr_m_int = Integer.parseInt(StringUtils.split(t_dohr,":")[1]);
                        int asr_m_int = Integer.parseInt(StringUtils.split(t_asr,":")[1]);
                        int maghrib_m_int = Integer.parseInt(StringUtils.split(t_maghrib,":")[1]);
                        int isha_m_int = Integer.parseInt(StringUtils.split(t_isha,":")[1]);

                        String sobh_h_s = String.format(Locale.FRANCE, "%02d", sobh_h_int);
                        String lever_h_s = String.format(Locale.FRANCE, "%02d", lever_h_int);
                        String dhuhr_h_s = String.format(Locale.FRANCE, "%02d", dhuhr_h_int);
                        String asr_h_s = String.format(Locale.FRANCE, "%02d", asr_h_int);
                        String maghrib_h_s = String.format(Locale.FRANCE, "%02d", maghrib_h_int);
                        String isha_h_s = String.format(Locale.FRANCE, "%02d", isha_h_int);

                        String sobh_m_s = String.format(Locale.FRANCE, "%02d", sobh_m_int);
                        String lever_m_s = String.format(Locale.FRANCE, "%02d", lever_m_int);
                        String dhuhr_m_s = String.format(Locale.FRANCE, "%02d", dhuhr_m_int);
                        String asr_m_s = String.format(Locale.FRANCE, "%02d", asr_m_int);
                        String maghrib_m_s = String.format(Locale.FRANCE, "%02d", maghrib_m_int);
                        String isha_m_s = String.format(Locale.FRANCE, "%02d", isha_m_int);


                        prayerTimesCsv = new ArrayList<>();
                        prayerTimesCsv.add(sobh_h_s + ":" + sobh_m_s);
                        prayerTimesCsv.add(dhuhr_h_s + ":" + dhuhr_m_s);//ظهر
                        prayerTimesCsv.add(asr_h_s + ":" + asr_m_s);//عصر
                        prayerTimesCsv.add(maghrib_h_s + ":" + maghrib_m_s);//مغرب
                        prayerTimesCsv.add(isha_h_s + ":" + isha_m_s);//عشاء
                        prayerTimesCsv.add(lever_h_s + ":" + lever_m_s);
                        Log.d("CSVDateSearch", "values : " + date + " "
                                + t_fajr + " "
                                + t_lever + " "
                                + t_dohr + " "
                                + t_asr + " "
                                + t_maghrib + " "
                                + t_isha
                        );
                    }
                }
            }
        }
    }
    /**
     * Loads times from the custom tables folder. A local file named after the delegation wins.
     * Otherwise the per-delegation asset is used when the delegation is listed, and the
     * per-government asset when it is not.
     */
    public void getPrayerTimesCSVTABLE(String query) throws IOException {
        boolean isWiriat = false;
        Boolean isHaidra = false;
        String latitude = "";
        SharedPreferences getLatitudePref = getSharedPreferences("latitude", MODE_PRIVATE);
        latitude =  getLatitudePref.getString("latitude", "latitude");

        String government = "";
        String delegation = "";
        SharedPreferences getGovernmentPref = getSharedPreferences("government", MODE_PRIVATE);
        government =  getGovernmentPref.getString("government", "government");

        SharedPreferences getDelegationPref = getSharedPreferences("delegation", MODE_PRIVATE);
        delegation =  getDelegationPref.getString("delegation", "delegation");
        Log.d("CSVDateSearch", "stored delegation  " + delegation);
        // A delegation found in this list has a table of its own under government/delegation.
        for (String s : getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات)) {
            if (s.contentEquals(delegation)) {
                isWiriat = true;
            }
        }
        for (String s : getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات)) {
            if (s.contentEquals(government)) {
                isHaidra = true;
            }
        }

        InputStreamReader InputFile = null;
        File salatyDir = getSalatyDirectory();
        // The local file is always looked up by delegation here, whatever the country, unlike the
        // Oman case in getPrayerTimesCSVAffRel.
        String localFilePath = salatyDir.getAbsolutePath() + "/" + delegation + ".csv";
        File localFile = new File(localFilePath);
        if (localFile.exists() && !localFile.isDirectory()) {
            try {
                FileInputStream fis = new FileInputStream(localFile);
                InputFile = new InputStreamReader(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (isWiriat) {
            InputFile = new InputStreamReader(getAssets().open("abc123/xyz456/xmn354/cret987/harfd654/atad/"+setting.country+"/motsuc/" +
                    government + "/" + delegation + "/" + delegation + ".csv"));

        } else {
            InputFile = new InputStreamReader(getAssets().open("abc123/xyz456/xmn354/cret987/harfd654/atad/"+setting.country+"/motsuc/" +
                    government + "/" + government + "/" + government + ".csv"));
        }

        BufferedReader reader = new BufferedReader(InputFile);
        CSVParser parser = new CSVParser(reader, CSVFormat.RFC4180.withFirstRecordAsHeader());
        for (CSVRecord record : parser) {
            for (String myString : record) {
                if (myString.contentEquals(query)) {
                    String date = record.get("Date");
                    String fajr = record.get("Fajr");
                    String lever = record.get("Lever");
                    String dhuhr = record.get("Dohr");
                    String asr = record.get("Asr");
                    String maghrib = record.get("Maghrib");
                    String isha = record.get("Isha");
                    // Same "H:MM" parsing as in getPrayerTimesCSVAffRel. A missing minute part
                    // throws ArrayIndexOutOfBoundsException, and non-digits throw
                    // NumberFormatException.
                    int fajr_h_int = Integer.parseInt(StringUtils.split(fajr,":")[0]);
                    int lever_h_int = Integer.parseInt(StringUtils.split(lever,":")[0]);
                    int dhuhr_h_int = Integer.parseInt(StringUtils.split(dhuhr,":")[0]);
                    int asr_h_int = Integer.parseInt(StringUtils.split(asr,":")[0]);
                    int maghrib_h_int = Integer.parseInt(StringUtils.split(maghrib,":")[0]);
                    int isha_h_int = Integer.parseInt(StringUtils.split(isha,":")[0]);
                    int fajr_m_int = Integer.parseInt(StringUtils.split(fajr,":")[1]);
                    int lever_m_int = Integer.parseInt(StringUtils.split(lever,":")[1]);
                    int dhuhr_m_int = Integer.parseInt(StringUtils.split(dhuhr,":")[1]);
                    int asr_m_int = Integer.parseInt(StringUtils.split(asr,":")[1]);
                    int maghrib_m_int = Integer.parseInt(StringUtils.split(maghrib,":")[1]);
                    int isha_m_int = Integer.parseInt(StringUtils.split(isha,":")[1]);
                    String fajr_h_s = String.format(Locale.FRANCE, "%02d", fajr_h_int);
                    String lever_h_s = String.format(Locale.FRANCE, "%02d", lever_h_int);
                    String dhuhr_h_s = String.format(Locale.FRANCE, "%02d", dhuhr_h_int);
                    String asr_h_s = String.format(Locale.FRANCE, "%02d", asr_h_int);
                    String maghrib_h_s = String.format(Locale.FRANCE, "%02d", maghrib_h_int);
                    String isha_h_s = String.format(Locale.FRANCE, "%02d", isha_h_int);
                    String fajr_m_s = String.format(Locale.FRANCE, "%02d", fajr_m_int);
                    String lever_m_s = String.format(Locale.FRANCE, "%02d", lever_m_int);
                    String dhuhr_m_s = String.format(Locale.FRANCE, "%02d", dhuhr_m_int);
                    String asr_m_s = String.format(Locale.FRANCE, "%02d", asr_m_int);
                    String maghrib_m_s = String.format(Locale.FRANCE, "%02d", maghrib_m_int);
                    String isha_m_s = String.format(Locale.FRANCE, "%02d", isha_m_int);

                    // Six entries with sunrise last at index 5, matching the order used by
                    // getPrayerTimesCSVMETEO.
                    prayerTimesCsv = new ArrayList<>();
                    prayerTimesCsv.add(fajr_h_s + ":" + fajr_m_s);
                    prayerTimesCsv.add(dhuhr_h_s + ":" + dhuhr_m_s);
                    prayerTimesCsv.add(asr_h_s + ":" + asr_m_s);
                    prayerTimesCsv.add(maghrib_h_s + ":" + maghrib_m_s);
                    prayerTimesCsv.add(isha_h_s + ":" + isha_m_s);
                    prayerTimesCsv.add(lever_h_s + ":" + lever_m_s);
                    Log.d("CSVDateSearch", "values : " + date + " " + fajr + " " + lever + " " + dhuhr + " " + asr + " " + maghrib + " " + isha);
                }
            }
        }
    }
}
