/*
 * Runs one of three actions on a MainActivity, chosen by the int given at construction. Action 0
 * collects settings from several SharedPreferences files, static MainActivity fields, the
 * activity's location fields and the text in its time views. It then builds two query URLs on a
 * server base read from the salaty.server system property and starts a SearchTask for each. Some
 * of the reads also write static MainActivity flags. Action 1 marks the app ad-free and refreshes
 * the subscription UI, and any other value relaunches MainActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.net.URLEncoder;

public final class MainActivityTask implements Runnable {

    /**
     * 0 sends the two reports, 1 applies the ad-free state, and any other value restarts the
     * activity.
     */
    public final int action;
    public final MainActivity mainActivity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.action = i;
        this.mainActivity = mainActivity;
    }

    /**
     * Each branch works only through mainActivity and static MainActivity fields, and nothing is
     * returned to the caller.
     */
    @Override
    public final void run() {

        String masjid_name;
        String latitude;
        String longitude;
        String sobh_value;
        String dhohr_value;
        String asr_value;
        String maghreb_value;
        String isha_value;
        String time_12Hours;
        String janazaInt;
        String extraParam;
        String jumuaEnable;
        String athkarOption;
        String android_id;
        String color;
        String calPrefApp;
        String calPrefTable;
        String calPrefCsvMeteo;
        String calPrefOther;
        String weather;
        String country;
        String gouvernorate;
        String delegation;
        String sobh;
        String chrouk;
        String dhohr;
        String asr;
        String maghreb;
        String isha;
        String sobh_Ikama_Full;
        String dhohr_Ikama_Full;
        String asr_Ikama_Full;
        String magreb_Ikama_Full;
        String isha_Ikama_Full;

        int positionGovernment;
        int positionDelegation;
        switch (this.action) {
            case 0:
                MainActivity arg = this.mainActivity;


                // Network availability is only logged; the reports are built and started whether
                // or not it is true.
                android.util.Log.d("isOnline", "isOnline sending Data == " + AppUtils.isNetworkAvailable(arg));
                android.util.Log.d("isOnline", "isFirstTimeOnline is " + MainActivity.isFirstTimeOnline);

                SharedPreferences masjidSharedPreferences = arg.getSharedPreferences("اسم المسجد و المدينة", Context.MODE_PRIVATE);
                // The masjid value defaults to a string resource.
                masjid_name = masjidSharedPreferences.getString("masjid", arg.getString(R.string.masjid_Name));

                SharedPreferences latitudeSharedPreferences = arg.getSharedPreferences("latitude", Context.MODE_PRIVATE);
                // Latitude and longitude stay strings, default to "0", and are appended to the URL
                // without encoding.
                latitude = latitudeSharedPreferences.getString("latitude", "0");

                SharedPreferences longitudeSharedPreferences = arg.getSharedPreferences("longitude", Context.MODE_PRIVATE);
                longitude = longitudeSharedPreferences.getString("longitude", "0");

                SharedPreferences prefs1 = arg.getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE);
                // The sobh offset defaults to "30". Like the other four offsets, it goes into the
                // URL unencoded as an _ikama parameter.
                sobh_value = prefs1.getString("sobh", "30");

                SharedPreferences prefs2 = arg.getSharedPreferences("", Context.MODE_PRIVATE);
                dhohr_value = prefs2.getString("", "15");

                SharedPreferences seetingprefs1 = arg.getSharedPreferences("", Context.MODE_PRIVATE);
                asr_value = seetingprefs1.getString("", "10");

                SharedPreferences MyPrefsMaghreb = arg.getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE);
                maghreb_value = MyPrefsMaghreb.getString("maghreb", "10");

                SharedPreferences MyPrefsIsha = arg.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE);
                isha_value = MyPrefsIsha.getString("isha", "15");

                SharedPreferences defaultTheme = arg.getSharedPreferences("Default", Context.MODE_PRIVATE);
                // Theme index, 0 when unset, sent as background_id.
                int background_id = defaultTheme.getInt("theme", 0);

                SharedPreferences prefsSet = PreferenceManager.getDefaultSharedPreferences(arg);
                String stringtime = prefsSet.getString("list_preference_key", "24");
                String NOM = "12".toLowerCase();
                String TEST = stringtime.toLowerCase();
                // Any stored value containing "12" counts as 12-hour. The default "24" gives
                // time_12=0 and time_24=1, and "12h" gives the reverse.
                boolean is12Hours = TEST.contains(NOM);
                time_12Hours = is12Hours ? "1" : "0";

                String time_24Hours = is12Hours ? "0" : "1";

                // Writes the preference into the static MainActivity.ikamaFull, which is sent as
                // true or false rather than 1 or 0.
                MainActivity.ikamaFull = prefsSet.getBoolean("IkamaFull-pref", false);
                android.util.Log.d("MainActivity", "IkamaFull-pref is " + MainActivity.ikamaFull);

                SharedPreferences prefsjanaza = arg.getSharedPreferences("MyPrefsjanaza", Context.MODE_PRIVATE);
                // The janaza preference is stored in MainActivity.asrOffsetEnabled and then
                // reported as janazaInt, 1 or 0.
                MainActivity.asrOffsetEnabled = prefsjanaza.getBoolean("janaza", false) ;

                boolean isJumua = MainActivity.asrOffsetEnabled;
                janazaInt = isJumua ? "1" : "0";

                SharedPreferences dss = arg.getSharedPreferences("", Context.MODE_PRIVATE);
                extraParam = dss.getString("", "");

                boolean jumuaActive = prefsSet.getBoolean("", false) ;
                MainActivity.isJumuaActive = jumuaActive;

                jumuaEnable = jumuaActive ? "1" : "0";

                // Athkar counts as enabled when the preference was never set.
                MainActivity.athkarEnabled = prefsSet.getBoolean("athkar-pref", true);

                athkarOption = MainActivity.athkarEnabled ? "1" : "0";

                // Any exception in here prints its trace and returns before isFirstTimeOnline is
                // cleared. This includes a NullPointerException when a view id is not in the
                // current layout and findViewById returns null.
                try {
                    String android_id2 = masjid_name;

                    // A null name becomes empty so that URLEncoder.encode is never given null.
                    if (android_id2 == null)
                        android_id2 = "";

                    android_id2 = android_id2.replaceAll("", " ");

                    android_id2 = android_id2.trim();

                    android_id2 = URLEncoder.encode(android_id2, "UTF-8");

                    // Settings.Secure.ANDROID_ID identifies the device in both reports and is
                    // appended without encoding.
                    android_id = Settings.Secure.getString(arg.getContentResolver(), Settings.Secure.ANDROID_ID);

                    ContextCompat.getDrawable(arg, R.drawable.layout_bg_active);

                    SharedPreferences preferences = arg.getSharedPreferences("", Context.MODE_PRIVATE);
                    // The stored color int, 0 when unset, is sent as decimal text in colorActive.
                    int colors = preferences.getInt("color", 0);
                    color = colors + "";

                    /***** calPrefApp *******/

                    boolean calPrefApp2 = MainActivity.calPrefApp;

                    // Static MainActivity flags are turned into "1" or "0" for the query.
                    calPrefApp = calPrefApp2 ? "1" : "0";

                    /***** calPrefTable *******/

                    boolean calPrefTable2 = MainActivity.calPrefTable;

                    calPrefTable = calPrefTable2 ? "1" : "0";

                    /***** calPrefCsvMeteo *******/

                    boolean calPrefCsvMeteo2 = MainActivity.calPrefCsvMeteo;

                    calPrefCsvMeteo = calPrefCsvMeteo2 ? "1" : "0";

                    boolean calPrefOther2 = MainActivity.calPrefCsvAffRel;

                    calPrefOther = calPrefOther2 ? "1" : "0";

                    /***** Weather *******/

                    boolean weather2 = MainActivity.weatherEnabled;
                    weather = weather2 ? "1" : "0";

                    // These logs always run, and temp and icon are always sent as the literal text
                    // null.
                    Log.d("sendDATA", "temp == null");
                    Log.d("sendDATA", "tempIcon == null");

                    /***** Countries, Governorates and Delegations *******/

                    country = arg.country;

                    // Each of these is later joined with "", so a null field becomes the text
                    // "null" before encoding.
                    gouvernorate = arg.government;

                    delegation = arg.delegation;

                    /**** Start Horaire Data ****/

                    TextView sobhTextView = mainActivity.findViewById(R.id.digital_sobh);
                    // Captures the text the view currently shows, so the report holds whatever the
                    // activity last displayed. Joining with "" turns the CharSequence into a
                    // String.
                    sobh = sobhTextView.getText() + "";

                    TextView chouroukTextView = mainActivity.findViewById(R.id.chourouk_time);
                    chrouk = chouroukTextView.getText() + "";

                    TextView dhohrTextView = mainActivity.findViewById(R.id.digital_dhohr);
                    dhohr = dhohrTextView.getText() + "";

                    TextView aserTextView = mainActivity.findViewById(R.id.digital_aser);
                    asr = aserTextView.getText() + "";

                    TextView maghrebTextView = mainActivity.findViewById(R.id.digital_maghreb);
                    maghreb = maghrebTextView.getText() + "";

                    TextView ishaTextView = mainActivity.findViewById(R.id.digital_isha);
                    isha = ishaTextView.getText() + "";

                    /*** Ikama Full Data ****/

                    TextView sobh_Ikama_FullTextView = mainActivity.findViewById(R.id.ikama_sobh);
                    // Full iqama times come from the ikama views and are URL-encoded like the
                    // times above.
                    sobh_Ikama_Full = sobh_Ikama_FullTextView.getText() + "";

                    TextView dhohr_Ikama_FullTextView = mainActivity.findViewById(R.id.ikama_dhohr);
                    dhohr_Ikama_Full = dhohr_Ikama_FullTextView.getText() + "";

                    TextView asr_Ikama_FullTextView = mainActivity.findViewById(R.id.ikama_aser);
                    asr_Ikama_Full = asr_Ikama_FullTextView.getText() + "";

                    TextView maghreb_Ikama_FullTextView = mainActivity.findViewById(R.id.ikama_maghreb);
                    magreb_Ikama_Full = maghreb_Ikama_FullTextView.getText() + "";

                    TextView isha_Ikama_FullTextView = mainActivity.findViewById(R.id.ikama_isha);
                    isha_Ikama_Full = isha_Ikama_FullTextView.getText() + "";

                    SharedPreferences sharedPreferences = arg.getSharedPreferences("setting_positions", Context.MODE_PRIVATE);
                    // -1 marks a position that was never saved.
                    positionGovernment = sharedPreferences.getInt("positionGovernment", -1);
                    positionDelegation = sharedPreferences.getInt("positionDelegation", -1);

                    // Free-text values are URL-encoded. Numbers, flags, offsets and static
                    // MainActivity and PrayerStore values are appended in their plain string
                    // forms.
                    String sendData5 = System.getProperty("salaty.server", "https://prayer-api.example") + "/online/api/api.php?data_into=mobiletablets&android_id=" + android_id + "&&masjid_name=" + android_id2 + "&&country=" + URLEncoder.encode(country + "", "UTF-8") + "&&gouvernorate=" + URLEncoder.encode(gouvernorate + "", "UTF-8") + "&&delegation=" + URLEncoder.encode(delegation + "", "UTF-8") + "&&positionGovernment=" + positionGovernment + "&&positionDelegation=" + positionDelegation + "&&latitude=" + latitude + "&&longitude=" + longitude + "&calPrefApp=" + calPrefApp + "&calPrefTable=" + calPrefTable + "&calPrefCsvMeteo=" + calPrefCsvMeteo + "" + calPrefOther + "&sobh=" + URLEncoder.encode(sobh, "UTF-8") + "&chrouk=" + URLEncoder.encode(chrouk, "UTF-8") + "&dhor=" + URLEncoder.encode(dhohr, "UTF-8") + "" + URLEncoder.encode(asr, "UTF-8") + "&maghreb=" + URLEncoder.encode(maghreb, "UTF-8") + "&isha=" + URLEncoder.encode(isha, "UTF-8") + "&sobh_ikama=" + sobh_value + "&dhor_ikama=" + dhohr_value + "&asr_ikama=" + asr_value + "&maghreb_ikama=" + maghreb_value + "&isha_ikama=" + isha_value + "&sobih_Ikama_Full=" + URLEncoder.encode(sobh_Ikama_Full, "UTF-8") + "&dhohr_Ikama_Full=" + URLEncoder.encode(dhohr_Ikama_Full, "UTF-8") + "&asr_Ikama_Full=" + URLEncoder.encode(asr_Ikama_Full, "UTF-8") + "&magreb_Ikama_Full=" + URLEncoder.encode(magreb_Ikama_Full, "UTF-8") + "&isha_Ikama_Full=" + URLEncoder.encode(isha_Ikama_Full, "UTF-8") + "&syncSobihOption=" + MainActivity.sobhKeyEnabled + "&preference_Sobih_Value=" + MainActivity.sobhTime + "&syncDhohrOption=" + MainActivity.syncDhohrOption + "&preference_Dhohr_Value=" + MainActivity.dhohrTime + "&gerorgionDate=" + MainActivity.gregorianDate + "" + PrayerStore.hijriDate + "" + extraParam + "&background_id=" + background_id + "&time_12=" + time_12Hours + "&time_24=" + time_24Hours + "&jumua_enabled=" + jumuaEnable + "&joumua=" + MainActivity.joumou3aTime + "&athkarOption=" + athkarOption + "&IkamaFull=" + MainActivity.ikamaFull + "&janazaInt=" + janazaInt + "&colorActive=" + color + "&weather=" + weather + "&temp=null&icon=null&online_pref=1&fontPref=null&isAndroidTvInt=0&isBoxAndoidInt=0&isMobileTabletInt=1&isOnline=1";

                    // The settings report is handed to a new SearchTask and started with execute.
                    new SearchTask(sendData5, 0).execute();

                    // Each Build field is URL-encoded. The query ends with the fixed values
                    // isAndroidTvInt=0, isBoxAndoidInt=0 and isMobileTabletInt=1.
                    String deviceInfo = System.getProperty("salaty.server", "https://prayer-api.example") + "/online/api/api.php?data_into=deviceInfo&android_id=" + android_id + "&model=" + URLEncoder.encode(Build.MODEL, "UTF-8") + "&manufacturer=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8") + "&board=" + URLEncoder.encode(Build.BOARD, "UTF-8") + "&device=" + URLEncoder.encode(Build.DEVICE, "UTF-8") + "&brand=" + URLEncoder.encode(Build.BRAND, "UTF-8") + "&product=" + URLEncoder.encode(Build.PRODUCT, "UTF-8") + "&display=" + URLEncoder.encode(Build.DISPLAY, "UTF-8") + "&fingerprint=" + URLEncoder.encode(Build.FINGERPRINT, "UTF-8") + "&serial=" + URLEncoder.encode(Build.SERIAL, "UTF-8") + "&build_id=" + URLEncoder.encode(Build.ID, "UTF-8") + "&build_type=" + URLEncoder.encode(Build.TYPE, "UTF-8") + "&build_user=" + URLEncoder.encode(Build.USER, "UTF-8") + "&version_code=20260325&version_name=3.4.39&application_id=com.example.prayerapp&sdk_int=" + Build.VERSION.SDK_INT + "&version_release=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8") + "&isAndroidTvInt=0&isBoxAndoidInt=0&isMobileTabletInt=1";

                    new SearchTask(deviceInfo, 0).execute();

                } catch (Exception e) {
                    // The failure is only printed, and isFirstTimeOnline keeps its current value.
                    e.printStackTrace();
                    return;
                }

                // Reached only after both SearchTasks were started without an exception.
                MainActivity.isFirstTimeOnline = false;
                break;
            case 1:
                MainActivity activity = this.mainActivity;
                // Sets the static ad-free flag first, then asks the activity to refresh its
                // subscription UI.
                MainActivity.adFree = true;
                activity.updateSubscriptionUi();
                android.util.Log.d("MainActivity", "Ads status updated instantly from background check!");
                break;
            default:
                // Starts a new MainActivity, with the given flag bits added to the intent.
                Intent intent = new Intent(this.mainActivity, MainActivity.class);
                intent.addFlags(268468224);
                this.mainActivity.startActivity(intent);
                break;
        }

    }
}
