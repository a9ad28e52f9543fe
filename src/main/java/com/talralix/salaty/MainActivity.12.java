package com.talralix.salaty;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.utils.ApplicationUtils;
import com.talralix.salaty.utils.FetchWeatherTask;
import com.talralix.salaty.utils.HttpPostTask;
import com.talralix.salaty.utils.MosqueGetID;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {


    /**
     * Reads every setting from its preference files, collects the current screen values and queues
     * two GET-style URLs, one for the mosque row and one for the device row. Both share the same
     * android_id, which links the rows. Call it on the UI thread after the prayer-time views have
     * been filled, because the times are read from the visible TextViews.
     */
    public void sendData() {

        // The online check is only logged. The method goes on to build and queue the requests
        // either way.
        Log.d("isOnline", "isOnline sending Data == " + ApplicationUtils.isOnline(this));
        Log.d("isOnline", "isFirstTimeOnline is " + isFirstTimeOnline);


            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            // Each value lives in its own preferences file named after its key. The file name and
            // the key must both match what the writer used exactly. If they don't, the default is
            // returned.
            SharedPreferences sharedPref = getSharedPreferences("اسم المسحد و المدينة", Context.MODE_PRIVATE);
            String masjid = sharedPref.getString("masjid", "اسم المسجد و المدينة");

            SharedPreferences sharedPrefg = getSharedPreferences("government", Context.MODE_PRIVATE);
            // Defaults here are the key names themselves. When nothing is stored, the literal
            // word, for example "latitude", is sent to the server.
            String g = sharedPrefg.getString("government", "government");

            SharedPreferences sharedPrefd = getSharedPreferences("delegation", Context.MODE_PRIVATE);
            String d = sharedPrefd.getString("delegation", "delegation");

            SharedPreferences sharedPrefDp = getSharedPreferences("positionGovernment", Context.MODE_PRIVATE);
            // This assigns the static setting.positionGovernment and setting.positionDelegation as
            // a side effect. Other readers see the stored value after this call.
            setting.positionGovernment = sharedPrefDp.getString("positionGovernment", "positionGovernment");

            Log.d("setting", "stored positionGovernment  " + setting.positionGovernment);

            // The file name is lowercase while the key is camelCase. Keep both as they are, or
            // values saved earlier will not be found.
            SharedPreferences sharedPrefDL = getSharedPreferences("positiondelegation", Context.MODE_PRIVATE);
            setting.positionDelegation = sharedPrefDL.getString("positionDelegation", "positionDelegation");

            Log.d("setting", "stored positionDelegation  " + setting.positionDelegation);

            SharedPreferences sharedPrefL = getSharedPreferences("latitude", Context.MODE_PRIVATE);
            String lati = sharedPrefL.getString("latitude", "latitude");

            SharedPreferences sharedPrefLo = getSharedPreferences("longitude", Context.MODE_PRIVATE);
            String longi = sharedPrefLo.getString("longitude", "longitude");

            SharedPreferences sobhIkamaPref = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
            // The ikama offsets are kept as strings and sent unchanged. The defaults are 30, 15,
            // 10, 10 and 15 for the five prayers in order.
            String ikamaSobh = sobhIkamaPref.getString("sobh", "30");

            SharedPreferences dhohrIkamaPref = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
            String ikamaDhohr = dhohrIkamaPref.getString("dhohr", "15");

            SharedPreferences asrIkamaPref = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
            String ikamaAser = asrIkamaPref.getString("asr", "10");

            SharedPreferences margebIkamaPref = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
            String ikamaMagreb = margebIkamaPref.getString("maghreb", "10");

            SharedPreferences ishaIkamaPref = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
            String ikamaIsha = ishaIkamaPref.getString("isha", "15");

            SharedPreferences Default = getSharedPreferences("Default", MODE_PRIVATE);
            int background_id = Default.getInt("theme", 0);
            int backgroundAthkar_id = Default.getInt("themeAthkar", 0);

            // Retrieve values from SharedPreferences
            int salatFajrDuration = sharedPreferences.getInt("salat_fajr_duration_pref", 5);
            int salatDhohrDuration = sharedPreferences.getInt("salat_dhohr_duration_pref", 5);
            int salatAsrDuration = sharedPreferences.getInt("salat_asr_duration_pref", 5);
            int salatMaghrebDuration = sharedPreferences.getInt("salat_maghreb_duration_pref", 5);
            int salatIshaDuration = sharedPreferences.getInt("salat_isha_duration_pref", 5);

            // Retrieve values from SharedPreferences
            boolean syncSobih = sharedPreferences.getBoolean("syncSobihOption", false);
            boolean syncDhohr = sharedPreferences.getBoolean("syncDhohrOption", false);
            boolean syncDhohrAsr = sharedPreferences.getBoolean("syncDhohrAsrOption", false);
            boolean syncJumuaDhohr = sharedPreferences.getBoolean("syncJumuaDhohrOption", false);

            // The server receives booleans as 1 or 0, so every flag is converted before it is
            // concatenated.
            int syncSobih_value = syncSobih ? 1 : 0;
            int syncDhohr_value = syncDhohr ? 1 : 0;
            int syncDhohrAsr_value = syncDhohrAsr ? 1 : 0;
            int syncJumuaDhohr_value = syncJumuaDhohr ? 1 : 0;
            // The value is read under dhohr_Asr_key but sent as preferenceDhohrAsrValue. Its
            // default is 20.
            int dhohrAsrKey = sharedPreferences.getInt("dhohr_Asr_key", 20);

            time1224 = sharedPreferences.getString("list_preference_key", "2");
            // time1224 is "1" for the 12-hour format and "2" for the 24-hour format, with "2" as
            // the default. Any other stored value sends 0 for both flags.
            int time_12 = time1224.equals("1") ? 1 : 0;
            int time_24 = time1224.equals("2") ? 1 : 0;

              IkamaFull = sharedPreferences.getBoolean("IkamaFull-pref", true);
             IkamaFullMinutes = sharedPreferences.getBoolean("IkamaFull-minutes-pref", false);
             morning_evening_pref = sharedPreferences.getBoolean("morning_evening_pref", false);

            int IkamaFull_value = IkamaFull ? 1 : 0;
            int IkamaFullMinutes_value = IkamaFullMinutes ? 1 : 0;
            int morning_evening_pref_value = morning_evening_pref ? 1 : 0;

             janaza = getSharedPreferences("MyPrefsjanaza", MODE_PRIVATE).getBoolean("janaza", false);
            int janaza_value = janaza ? 1 : 0;

            SharedPreferences sharedPrefThemeFundecorationsobihName = getSharedPreferences("الصبح", Context.MODE_PRIVATE);
            String sobih_name = sharedPrefThemeFundecorationsobihName .getString("sobih_name", "الصبح");

            Joumou3IsNotActive = sharedPreferences.getBoolean("joumou3a_pref", false);
            // The preference stores "not active", so the flag sent is inverted. A stored true
            // gives jumua_enabled=0.
            int jumua_enabled = Joumou3IsNotActive ? 0 : 1;
            SharedPreferences sharedPreferencesNewJoumou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
            joumou3a = sharedPreferencesNewJoumou3a.getString("joumou3a", "13:00");

            // These two flags are not read from preferences in this method. They use the current
            // static values, which start as false.
            int joumou3a_pref_cancel_all_value = joumou3a_pref_cancel_all ? 1 : 0;
            int joumou3a_black_screen_value = joumou3a_black_screen ? 1 : 0;

            ikama_tite_sound = sharedPreferences.getBoolean("ikama_tite_sound", true);
            ikama_black_screen = sharedPreferences.getBoolean("ikama_black_screen", false);

            int ikama_tite_sound_value = ikama_tite_sound ? 1 : 0;
            int ikama_black_screen_value = ikama_black_screen ? 1 : 0;

            athkarOption = sharedPreferences.getBoolean("athkar-pref", true);
            athkarAthanOption = sharedPreferences.getBoolean("athkar-athan-pref", true);

            int athkarOptionValue = athkarOption ? 1 : 0;
            int athkarAthanOptionValue = athkarAthanOption ? 1 : 0;

            athan_tite_sound = sharedPreferences.getBoolean("athan_tite_sound", true);
            athan_sound = sharedPreferences.getBoolean("athan_sound", false);
            // The default of 180 is sent when "athanDuration" has never been stored.
            int athanDuration = sharedPreferences.getInt("athanDuration", 180);

            int athan_tite_sound_value = athan_tite_sound ? 1 : 0;
            int athan_sound_value = athan_sound ? 1 : 0;

            int athkarAfterSalatDuration = sharedPreferences.getInt("athkarAfterSalatDuration", 15);
            int timeBetweenAthkarAfterSalat = sharedPreferences.getInt("timeBetweenAthkarAfterSalat", 10);

            athkarAfterSalatOption = sharedPreferences.getBoolean("athkar-after-salat-pref", true);
            int athkarAfterSalatOption_value = athkarAfterSalatOption ? 1 : 0;

            boolean enable_TimeNextPrayerAthkar_pref = sharedPreferences.getBoolean("enable_TimeNextPrayerAthkar_pref", false);
            int enable_TimeNextPrayerAthkar_pref_value = enable_TimeNextPrayerAthkar_pref ? 1 : 0;
            boolean enable_PrayersAthkar_pref = sharedPreferences.getBoolean("enable_PrayersAthkar_pref", false);
            int enable_PrayersAthkar_pref_value = enable_PrayersAthkar_pref ? 1 : 0;
            // These primitive flags keep their last assigned value. If they were never set, they
            // default to false and send 0.
            int athkar_out_salat_pref_announce_value = athkar_out_salat_pref_announce ? 1 : 0;
            int Bigathkar_between_salates_pref_value = Bigathkar_between_salates_pref ? 1 : 0;
            boolean enable_TimeNextPrayerMinutes_pref = sharedPreferences.getBoolean("enable_TimeNextPrayerMinutes_pref", false);
            int enable_TimeNextPrayerMinutes_pref_value = enable_TimeNextPrayerMinutes_pref ? 1 : 0;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The Charset overload of URLEncoder.encode exists only from API 33
                    // (TIRAMISU). Below that, the mosque name goes into the URL exactly as stored.
                    masjid = URLEncoder.encode(masjid, StandardCharsets.UTF_8);
                }

                String androidId = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // Objects.equals tolerates a null country. A null country falls into the else
                // branch and uses active_layout_dz.
                if (Objects.equals(setting.country, getString(R.string.tunisia))) {
                    color_2 = getResources().getColor(R.color.active_layout);
                } else {
                    color_2 = getResources().getColor(R.color.active_layout_dz);
                }

                // The stored colour overrides the country default. color_2 is used only when the
                // "color" key is missing from this file.
                SharedPreferences sharedPreferencesS = getSharedPreferences("#B3FF0017", MODE_PRIVATE);
                colorActive = sharedPreferencesS.getInt("color", color_2);

                SharedPreferences DeviceTypePref = getSharedPreferences("نوعية الجهاز", MODE_PRIVATE);
                DeviceType = DeviceTypePref.getString("My_PREFS_DEVICE_TYPE", "نوعية الجهاز");

                int calPrefApp_value = calPrefApp ? 1 : 0;
                int calPrefTable_value = calPrefTable ? 1 : 0;
                int calPrefCsvMeteo_value = calPrefCsvMeteo ? 1 : 0;
                int calPrefCsvAffRel_value = calPrefCsvAffRel ? 1 : 0;

                // At most one of these is 1. The placeholder default, or any unrecognised string,
                // sends 0 for all three.
                int isAndroidTv_value = DeviceType.equals("isAndroidTv") ? 1 : 0;
                int isBoxAndoid_value = DeviceType.equals("isBoxAndoid") ? 1 : 0;
                int isMobileTablet_value = DeviceType.equals("isMobileTablet") ? 1 : 0;

                // imsaakOption and aidOption are not read from preferences here. They are sent
                // with whatever value the static fields hold at call time.
                int imsaakOptionValue = imsaakOption  ? 1 : 0;
                int aidOptionValue = aidOption ? 1 : 0;
                 weatherOption = sharedPreferences.getBoolean("weather_pref", false);
                 online_pref = sharedPreferences.getBoolean("online_pref", false);

                int weatherOptionValue = weatherOption  ? 1 : 0;
                int online_pref_value = online_pref ? 1 : 0;

                // MainActivity IDs
                 TextView digital_sobh = findViewById(R.id.digital_sobh);
                 TextView chourouk_time = findViewById(R.id.chourouk_time);
                 TextView digital_dhohr = findViewById(R.id.digital_dhohr);
                 TextView digital_aser = findViewById(R.id.digital_aser);
                 TextView digital_maghreb = findViewById(R.id.digital_maghreb);
                 TextView digital_isha = findViewById(R.id.digital_isha);

                 TextView ikama_sobh = findViewById(R.id.ikama_sobh);
                 TextView ikama_dhohr = findViewById(R.id.ikama_dhohr);
                 TextView ikama_aser = findViewById(R.id.ikama_aser);
                 TextView ikama_magreb = findViewById(R.id.ikama_magreb);
                 TextView ikama_isha = findViewById(R.id.ikama_isha);

                // Get the boolean value from shared preferences
                announce_pref = sharedPreferences.getBoolean("announce_pref", false);
                int announce_pref_value = announce_pref ? 1 : 0;
                // The default text comes from a string resource, so it follows the device locale.
                txt_Announce_pref = sharedPreferences.getString("text_Announce_pref", getString(R.string.masjidAnnonce));
                // Announce List

                announce_pref_list = sharedPreferences.getBoolean("announce_pref_list", false);
                int announce_pref_list_value = announce_pref_list ? 1 : 0;
                txt_Announce_pref_list = sharedPreferences.getString("txt_Announce_pref_list", "1");

                 enable_Announce_day_pref = sharedPreferences.getBoolean("enable_Announce_day_pref", false);
                 int enable_Announce_day_pref_value = enable_Announce_day_pref ? 1 : 0;
                 event_Announce_pref = sharedPreferences.getString("event_Announce_pref", "1");
                 day_Announce_pref = sharedPreferences.getString("day_Announce_pref", "1");

                 enable_Announce_time_pref = sharedPreferences.getBoolean("enable_Announce_time_pref", false);
                 int enable_Announce_time_pref_value = enable_Announce_time_pref ? 1 : 0;
                 time_Announce_pref = sharedPreferences.getString("time_Announce_pref", "06:30");
                 timeOne_Announce_pref = sharedPreferences.getString("timeOne_Announce_pref", "1");

                 enable_Announce_zakat_pref = sharedPreferences.getBoolean("enable_Announce_zakat_pref", false);
                 int enable_Announce_zakat_pref_value = enable_Announce_zakat_pref ? 1 : 0;
                 text_Announce_pref_zakat = sharedPreferences.getString("text_Announce_pref_zakat", "قيمة زكاة الفطر 2 دينار ");


                 Default = getSharedPreferences("Default", MODE_PRIVATE);
                 clickedAnnounce = Default.getInt("announce", 1);

                // The mosque URL ends with the constants isOnline=1 and isActive=0, whatever the
                // state. Any String field that is still null is concatenated as the text "null".
                String postData = "https://prayer-times.example/online/api/api.php?data_into=mosques&" +

                        "android_id=" + androidId +
                        "&masjid_name=" + masjid +
                        "&country=" + setting.country +
                        "&gouvernorate=" + g +
                        "&delegation=" + d +
                        "&positionGovernment=" + setting.positionGovernment +
                        "&positionDelegation=" + setting.positionDelegation +
                        "&latitude=" + lati +
                        "&longitude=" + longi +
                        "&calPrefApp=" + calPrefApp_value +
                        "&calPrefTable=" + calPrefTable_value +
                        "&calPrefCsvMeteo=" + calPrefCsvMeteo_value +
                        "&calPrefCsvAffRel=" + calPrefCsvAffRel_value +
                        "&sobh=" + digital_sobh.getText() +
                        "&chrouk=" + chourouk_time.getText() +
                        "&dhor=" + digital_dhohr.getText() +
                        "&asr=" + digital_aser.getText() +
                        "&maghreb=" + digital_maghreb.getText() +
                        "&isha=" + digital_isha.getText() +
                        "&sobh_ikama=" + ikamaSobh +
                        "&dhor_ikama=" + ikamaDhohr +
                        "&asr_ikama=" + ikamaAser +
                        "&maghreb_ikama=" + ikamaMagreb +
                        "&isha_ikama=" + ikamaIsha +
                        "&sobih_Ikama_Full=" + ikama_sobh.getText() +
                        "&dhohr_Ikama_Full=" + ikama_dhohr.getText() +
                        "&asr_Ikama_Full=" + ikama_aser.getText() +
                        "&magreb_Ikama_Full=" + ikama_magreb.getText() +
                        "&isha_Ikama_Full=" + ikama_isha.getText() +
                        "&salatDuration_sobih=" + salatFajrDuration +
                        "&salatDuration_dhohr=" + salatDhohrDuration +
                        "&salatDuration_asr=" + salatAsrDuration +
                        "&salatDuration_maghreb=" + salatMaghrebDuration +
                        "&salatDuration_isha=" + salatIshaDuration +
                        "&syncSobihOption=" + syncSobih_value +
                        "&preferenceSobihValue=" + preferenceSobihValue +
                        "&syncDhohrOption=" + syncDhohr_value +
                        "&preferenceDhohrValue=" + preferenceDhohrValue +
                        "&syncDhohrAsrOption=" + syncDhohrAsr_value +
                        "&syncJumuaDhohrOption=" + syncJumuaDhohr_value +
                        "&preferenceDhohrAsrValue=" + dhohrAsrKey +
                        "&gerorgionDate=" + gerorgionDate +
                        "&hijriDate=" + hijriDate +
                        "&sobih_name=" + sobih_name +
                        "&background_id=" + background_id +
                        "&backgroundAthkar_id=" + backgroundAthkar_id +
                        "&time_12=" + time_12 +
                        "&time_24=" + time_24 +
                            "&jumua_enabled=" + jumua_enabled +
                        "&joumua=" + joumou3a +
                            "&joumou3a_pref_cancel_all=" + joumou3a_pref_cancel_all_value +
                            "&joumou3a_black_screen=" + joumou3a_black_screen_value +
                           "&ikama_tite_sound=" + ikama_tite_sound_value +
                        "&ikama_black_screen=" + ikama_black_screen_value +
                            "&athkarOption=" + athkarOptionValue +
                        "&athkarAthanOption=" + athkarAthanOptionValue +
                        "&athkarAfterSalatOption=" + athkarAfterSalatOption_value +
                        "&athkarAfterSalatDuration=" + athkarAfterSalatDuration +
                        "&timeBetweenAthkarAfterSalat=" + timeBetweenAthkarAfterSalat +
                        "&enable_TimeNextPrayerAthkar_pref=" + enable_TimeNextPrayerAthkar_pref_value +
                        "&enable_PrayersAthkar_pref=" + enable_PrayersAthkar_pref_value +
                        "&enable_TimeNextPrayerMinutes_pref=" + enable_TimeNextPrayerMinutes_pref_value +
                            "&athkar_out_salat_pref_announce=" + athkar_out_salat_pref_announce_value +
                            "&Bigathkar_between_salates_pref=" + Bigathkar_between_salates_pref_value +
                            "&BigtimeBetweenAthkar=" + BigtimeBetweenAthkar +

                        "&athan_tite_sound=" + athan_tite_sound_value +
                        "&athan_sound=" + athan_sound_value +
                        "&athanDuration=" + athanDuration +


                        "&IkamaFull=" + IkamaFull_value +
                        "&IkamaFullMinutes=" + IkamaFullMinutes_value +
                        "&morning_evening_pref=" + morning_evening_pref_value +


                        "&janazaInt=" + janaza_value +
                        "&colorActive=" + colorActive +
                        "&weather=" + weatherOptionValue +
                        "&temp=" + FetchWeatherTask.temp +
                        "&icon=" + FetchWeatherTask.icon +
                        "&online_pref=" + online_pref_value +
                        "&fontPref=" + fontPref +
                            "&fontPrefBigAthkar=" + fontPrefBigAthkar +
                        "&imsaakOptionInt=" + imsaakOptionValue +
                        "&aidOptionInt=" + aidOptionValue +
                        "&aidTime=" + aidTime +
                        "&announce_pref=" + announce_pref_value +
                        "&txt_Announce_pref=" + txt_Announce_pref +
                            "&announce_pref_list=" + announce_pref_list_value +
                            "&txt_Announce_pref_list=" + txt_Announce_pref_list +
                            "&enable_Announce_day_pref=" + enable_Announce_day_pref_value +
                            "&event_Announce_pref=" + event_Announce_pref +
                            "&day_Announce_pref=" + day_Announce_pref +
                            "&enable_Announce_time_pref=" + enable_Announce_time_pref_value +
                            "&time_Announce_pref=" + time_Announce_pref +
                            "&timeOne_Announce_pref=" + timeOne_Announce_pref +
                            "&enable_Announce_zakat_pref=" + enable_Announce_zakat_pref_value +
                            "&text_Announce_pref_zakat=" + text_Announce_pref_zakat +
                            "&clickedAnnounce=" + clickedAnnounce +
                         // ------------------------DeVICE TYPE
                        "&isAndroidTvInt=" + isAndroidTv_value +
                        "&isBoxAndoidInt=" + isBoxAndoid_value +
                        "&isMobileTabletInt=" + isMobileTablet_value +
                         // ------------------------DeVICE TYPE
                        "&isOnline=1" +
                        "&isActive=0";

    // Use AsyncTask to send the request to your server
    new HttpPostTask(postData).execute();

                            // The device URL sends the version code, version name and application
                            // id as literals. These do not follow the build, so they must be
                            // edited for each release.
                            String postData2 = "https://prayer-times.example/online/api/api.php?data_into=deviceInfo&" +
                                    "android_id=" + androidId +
                                                "&model=" + Build.MODEL +
                                                "&manufacturer=" + Build.MANUFACTURER +
                                                "&board=" + Build.BOARD +
                                                "&device=" + Build.DEVICE +
                                                "&brand=" + Build.BRAND +
                                                "&product=" + Build.PRODUCT +
                                                "&display=" + Build.DISPLAY +
                                                "&fingerprint=" + Build.FINGERPRINT +
                                                "&serial=" + Build.SERIAL +
                                                "&build_id=" + Build.ID +
                                                "&build_type=" + Build.TYPE +
                                                "&build_user=" + Build.USER +
                                                "&version_code=20240725" +
                                                "&version_name=3.2.8" +
                                                "&application_id=com.talralix.salaty" +
                                                "&sdk_int=" + Build.VERSION.SDK_INT +
                                                "&version_release=" + Build.VERSION.RELEASE +

                                            "&isAndroidTvInt=" + isAndroidTv_value +
                                            "&isBoxAndoidInt=" + isBoxAndoid_value +
                                            "&isMobileTabletInt=" + isMobileTablet_value;
                            // This uses the same androidId as the mosque request, so the server
                            // can join the two records.
                            new HttpPostTask(postData2).execute();

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Cleared only after both requests have been queued without an exception.
            isFirstTimeOnline = false;
    }

    /**
     * These public static fields are shared with other classes. sendData refreshes only the ones
     * it reads from preferences, and the rest keep whatever another class last wrote.
     */
    public static boolean ikama_tite_sound;
    public static boolean athan_tite_sound;
    private String time1224;
    public static int BigtimeBetweenAthkar;

    public static boolean athan_sound = false;
    public static boolean ikama_black_screen = false;
    public static Boolean morning_evening_pref = false;
    /**
     * Has no initializer, so it is null until sendData reads "IkamaFull-pref", which defaults to
     * true.
     */
    public static Boolean IkamaFull;
    public static Boolean IkamaFullMinutes = false;


    public static Boolean weatherOption = false;
    public static Boolean imsaakOption = false;
    public static Boolean aidOption = false;
    /**
     * Until aidTime is assigned, the URL carries "aidTime=null".
     */
    public static String aidTime;



    public static Boolean online_pref;

    public static boolean isFirstTimeOnline = false;

    public static Boolean calPrefApp;
    public static Boolean calPrefTable;
    public static Boolean calPrefCsvMeteo;
    public static Boolean calPrefCsvAffRel;

    public static String DeviceType;
    public static int color_2;
    public static int colorActive;

    /**
     * Until gerorgionDate and hijriDate are assigned, both go into the URL as "null".
     */
    public static String gerorgionDate;
    public static String hijriDate;

    public static Boolean janaza = false;
    public static Boolean athkarOption = false;
    public static Boolean athkarAthanOption = false;
    public static Boolean athkarAfterSalatOption = true;
    public static boolean athkar_out_salat_pref_announce;
    public static boolean Bigathkar_between_salates_pref;

    public static Boolean Joumou3IsNotActive = false;
    public static Boolean joumou3a_pref_cancel_all = false;
    public static Boolean joumou3a_black_screen = false;
    public String joumou3a;

    /**
     * Until preferenceDhohrValue and preferenceSobihValue are assigned, both are sent as "null".
     */
    public String preferenceDhohrValue;
    public String preferenceSobihValue;

    /**
     * Set from the "announce" key in "Default" and sent as clickedAnnounce. It is 1 when the key
     * is absent.
     */
    int clickedAnnounce;


    public static boolean enable_Announce_day_pref, enable_Announce_time_pref, enable_Announce_zakat_pref;
    public static String text_Announce_pref_zakat, txt_Announce_pref_list, event_Announce_pref, day_Announce_pref, time_Announce_pref, timeOne_Announce_pref;
    public static Boolean announce_pref = false;
    public static String txt_Announce_pref;
    public static Boolean announce_pref_list = false;



    /**
     * Until fontPref and fontPrefBigAthkar are assigned, both are sent as "null".
     */
    public static String fontPref ;
    public static String fontPrefBigAthkar ;


}
