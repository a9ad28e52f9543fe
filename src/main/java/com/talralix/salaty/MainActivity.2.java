package com.talralix.salaty;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.navigation.NavigationView;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.talralix.salaty.utils.ApplicationUtils;
import com.talralix.salaty.utils.MosqueGetID;
import com.talralix.salaty.utils.MosqueGetMosqueInfo;
import java.io.IOException;
import java.util.Objects;
import net.time4j.android.ApplicationStarter;

/**
 * This is the main prayer-time display. It reads all settings into static fields that other
 * classes use, and it receives the result of the mosque-ID lookup.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {

    public static boolean Bigathkar_between_salates_pref, athkar_out_salat_pref_announce;

     public static int
            My_PREFS_ATHKARAFTERATHANDURATION,
            My_PREFS_ATHANDURATION,
            preferenceDhohrAsrValue,
            BigtimeBetweenAthkar, color_2, colorActive;

     public static String
            fontPref,
            fontPrefBigAthkar,
            masjid_name,
            DeviceType,
            version_name,
            monthDay,
            monthFull;

    public static Boolean
            calPrefApp, calPrefTable, announce_pref = false, calPrefCsvMeteo, calPrefCsvAffRel, fontChoice,
            athkarOption = false, athkarAthanOption = false, athkarAfterSalatOption = true, Joumou3IsNotActive = false,
            joumou3a_pref_cancel_all = false,
            syncDhohrOption = false, syncAsrOption = false, syncDhohrAsrOption = false, syncJumuaDhohrOption = false,
            joumou3a_black_screen = false, weatherOption = false,
            online_pref;

    public static NavigationView navigationView;

    final Handler handlerupdateWeather = new Handler(Looper.getMainLooper());
    private final Runnable updateWeatherRunnable;

    LinearLayout main_layout;
    int clicked;
    public static String API_URL_ID = "";
    public static boolean
            athan_sound = false,
            AutoLunch_pref = true,
            addMasjid,
            restoreMasjid;

    /**
     * zekerIDD is reset to 1 whenever the short athkar loop starts.
     */
    public static int zekerIDD = 1;
    private String time1224;
    public ImageView humburger, flag;
    private StartActivityOnBootReceiver timeDateChangeReceiver;
    public static int[] images;
    public static String API_URL;
    public static boolean friday = false;
    public String preferenceAsrValue, preferenceDhohrValue;
    public static boolean isFirstTimeOnline = false;
    public static Boolean BigAthkarIsSetting = false;

    public static boolean shouldExit = false;
    /**
     * imagesIndex is static, so the background cycle position survives the activity reload done on
     * drawer close.
     */
    public static int imagesIndex = 0;
    public static boolean searchMasjid = false;
    static String picturePath;
    public static String idMasjid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both time libraries are initialised before any date or time work later in onCreate.
        AndroidThreeTen.init(this);
        ApplicationStarter.initialize(this, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A window feature must be requested before setContentView, so this must stay above the
        // layout selection.
        MainActivity.this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences sp = getSharedPreferences("نوعية الجهاز", 0);
        String defaultValue = "نوعية الجهاز";
        DeviceType = sp.getString("My_PREFS_DEVICE_TYPE", defaultValue);
        Log.d("HGD", "DeviceType is " + DeviceType);
        // The layout depends on the stored device type. TV and box each have their own layout.
        if (DeviceType.equals("isAndroidTv")) {
            Log.d("HGD", "Running on a TV Android Device");
            setContentView(R.layout.activity_main);
        } else if (DeviceType.equals("isBoxAndoid")) {
            Log.d("HGD", "Running on a Android Box Device");
            setContentView(R.layout.activity_main_box);
        }
        checkCanDrawOverlaysPermission();
        timeDateChangeReceiver = new StartActivityOnBootReceiver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        actionFilter.addAction(Intent.ACTION_REBOOT);
        actionFilter.addAction(Intent.ACTION_TIME_CHANGED);
        actionFilter.addAction(Intent.ACTION_DATE_CHANGED);
        actionFilter.addAction(Intent.ACTION_SCREEN_ON);
        actionFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(timeDateChangeReceiver, actionFilter);
        SharedPreferences prefs;
        prefs = getSharedPreferences("country", 0);
        setting.country = prefs.getString("country", "country");
        Log.d("HGD", "country == " + setting.country);
        TextView masjidID = findViewById(R.id.masjidID);
        SharedPreferences prefs5 = getSharedPreferences("ID", 0);
        idMasjid = prefs5.getString("masjidID", "ID");

        // "ID" is the fallback for an unset mosque ID, so the label is filled only once an ID has
        // been stored.
        if (!Objects.equals(idMasjid, "ID")) {
            masjidID.setText(String.format("ID %s", idMasjid));
        }
        // The server is asked for an ID only when none is stored and the device is online. The
        // result comes back to this activity through MosqueGetIDListener.
        if (Objects.equals(idMasjid, "ID") && ApplicationUtils.isOnline(getApplicationContext())) {


            splash_screen.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            API_URL_ID = "https://prayer-app.example/online/api/api_get_id?android_id=" + splash_screen.androidId;

            new MosqueGetID(MainActivity.this, API_URL_ID, MainActivity.this).execute();
        }

        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        addMasjid = sharedPreferences1.getBoolean("MY_PREFS_ADD_MASJID", false);
        restoreMasjid = sharedPreferences1.getBoolean("MY_PREFS_RESTORE_MASJID", false);
        searchMasjid = sharedPreferences1.getBoolean("MY_PREFS_SEARCH_MASJID", false);
        Log.d("masjidID", "addMasjid is " + addMasjid);
        Log.d("masjidID", "restoreMasjid is " + restoreMasjid);
        Log.d("masjidID", "searchMasjid is " + searchMasjid);
        if (searchMasjid) {
            // Search mode needs both a stored ID and a connection. Otherwise no mosque info is
            // fetched.
            if (!Objects.equals(idMasjid, "ID") && ApplicationUtils.isOnline(getApplicationContext())) {
                String API_URL_Search = "https://prayer-app.example/online/api/api_get_masjid_info_by_id?id=" +
                        idMasjid;
                new MosqueGetMosqueInfo(MainActivity.this, API_URL_Search).execute();
            }
        }
        SharedPreferences prefs2 = getSharedPreferences("3.2", 0);
        version_name = prefs2.getString("version", "3.2");
        TextView mSalatyVersion = findViewById(R.id.info);
        // The fixed version string is shown unless a mosque is being restored or searched. In
        // those cases the version stored in prefs is shown.
        if (!restoreMasjid && !searchMasjid) {
            mSalatyVersion.setText(getString(R.string.salaty_tn_Ver) + "3.2.8");
        } else {
            mSalatyVersion.setText(getString(R.string.salaty_tn_Ver) + version_name);
        }
        // This is set before the check at 661, so an online launch outside search mode always
        // schedules sendData.
        isFirstTimeOnline = true;
        shouldExit = false;
        main_layout = findViewById(R.id.main_layout);
        SharedPreferences prefs1 = getSharedPreferences("Default", 0);
        int themeUserSelectedIndex = prefs1.getInt("theme", 0);
        Log.d("imagesIndex", "themeUserSelectedIndex is  " + themeUserSelectedIndex);
        userThemePreferenceLinearLayout(main_layout, themeUserSelectedIndex);
        picturePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("My_PREFS_MOSQUE_IMAGE_PATH", "/storage/emulated/0/Android/data/com.talralix.salaty/files/Pictures/image_mosque.jpg");
        Log.d("imageUri", "Stored picturePath: " + picturePath);
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.oman))) {
            color_2 = getResources().getColor(R.color.active_layout);

        } else if (Objects.equals(setting.country, getString(R.string.algerie))) {
            color_2 = getResources().getColor(R.color.active_layout_dz);
        }
        SharedPreferences prefs13 = getSharedPreferences("#B3FF0017", 0);
        // The fallback active colour is the country default chosen above. For any other country,
        // color_2 keeps whatever value it already holds.
        colorActive = prefs13.getInt("color", color_2);
        Drawable center_Data = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active);
        Drawable Adhan = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active_centerdata);
        // Both backgrounds get the active colour at alpha 70 out of 255.
        Adhan.setTint(colorActive);
        Adhan.setAlpha(70);
        center_Data.setTint(colorActive);
        center_Data.setAlpha(70);

        // The mask drops the alpha byte, so only RGB is logged. For example, colorActive
        // 0x80123456 gives "#123456".
        String hexColor = String.format("#%06X", (0xFFFFFF & colorActive));
        Log.d("color", "colorActive Main = " + colorActive);
        Log.d("color", "colorActive in hexColor =" + hexColor);

        // With readAgain true, the XML defaults are applied on every launch, but keys that already
        // have a value are left unchanged.
        PreferenceManager.setDefaultValues(MainActivity.this, R.xml.root_preferences, true);
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // "2" is the default time format used when the user has never chosen one.
        time1224 = shared.getString("list_preference_key", "2");
        updateTime();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // Closing the drawer clears BigAthkarIsSetting and reloads the activity, so settings
            // changed there take effect.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                BigAthkarIsSetting = false;
                Log.d("drawer", "drawer Closed");
                reloadActivity();

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerView.requestFocus();
            }
        };

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.bringToFront();
        navigationView.setVerticalScrollBarEnabled(true);
        navigationView.setNavigationItemSelectedListener(this);
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.oman))) {
            Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.menu, null);
            navigationView.setItemBackground(background);
        } else if (Objects.equals(setting.country, getString(R.string.algerie))) {
            Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.menu_dz, null);
            navigationView.setItemBackground(background);
        }
        humburger = findViewById(R.id.humburger_menu);
        // BigAthkarIsSetting stays true while the drawer is open and is cleared in onDrawerClosed.
        humburger.setOnClickListener(v -> {
            drawer.openDrawer(GravityCompat.START);
            BigAthkarIsSetting = true;
            Log.d("drawer", "drawer Opened");
        });
        // Same rule as the version label at 165, applied to the drawer's build item.
        if (!restoreMasjid && !searchMasjid) {
            navigationView.getMenu().findItem(R.id.infoBuild).
                    setTitle(getResources().getString(R.string.buildVersion) + "3.2.8");
        } else {
            navigationView.getMenu().findItem(R.id.infoBuild).
                    setTitle(getResources().getString(R.string.buildVersion) + version_name);
        }


        SharedPreferences Prefs = getSharedPreferences("delegation", 0);
        String delegation = Prefs.getString("delegation", "delegation");
        // The location title is the delegation in Tunisia and Algeria, and the government in Oman.
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            navigationView.getMenu().findItem(R.id.masjid_location).setTitle(delegation);
        }
        SharedPreferences Prefs3 = getSharedPreferences("government", 0);
        String government = Prefs3.getString("government", "government");

        if (Objects.equals(setting.country, getString(R.string.oman))) {
            navigationView.getMenu().findItem(R.id.masjid_location).setTitle(government);
        }

        Log.d("setting", "stored government  " + government);

        SharedPreferences prefs4 = getSharedPreferences("اسم المسحد و المدينة", 0);
        String defaultValue4 = "اسم المسجد و المدينة";
        String masjidTitle = prefs4.getString("masjid", defaultValue4);

        navigationView.getMenu().findItem(R.id.masjid_name).setTitle(masjidTitle);
        navigationView.requestFocus(R.id.masjid_location);
        // Length 26, but only slots 0 to 24 hold bundled drawables. Index 25 is the position of
        // the user's mosque picture, and the flag handler never reads images[25].
        images = new int[26];
        images[0] = R.drawable.img0;
        images[1] = R.drawable.img1;
        images[2] = R.drawable.img2;
        images[3] = R.drawable.img3;
        images[4] = R.drawable.img4;
        images[5] = R.drawable.img5;
        images[6] = R.drawable.img6;
        images[7] = R.drawable.img7;
        images[8] = R.drawable.img8;
        images[9] = R.drawable.img9;
        images[10] = R.drawable.img10;
        images[11] = R.drawable.img11;
        images[12] = R.drawable.img12;
        images[13] = R.drawable.img13;
        images[14] = R.drawable.img14;
        images[15] = R.drawable.img15;
        images[16] = R.drawable.img16;
        images[17] = R.drawable.img17;
        images[18] = R.drawable.img18;
        images[19] = R.drawable.img19;
        images[20] = R.drawable.img20;
        images[21] = R.drawable.img21;
        images[22] = R.drawable.img22;
        images[23] = R.drawable.img23;
        images[24] = R.drawable.img24;

        main_layout.setOnClickListener(v -> {
            // clicked is shared with the Hijri, mosque-name and athkar-text tap handlers, so where
            // this cycle stands depends on taps made on those views too.
            clicked += 1;
            // The count alternates 1, 2, 1, 2, so outside search mode the image chooser opens on
            // every second tap.
            if (clicked > 2) {
                clicked = 1;
            }
            if (!searchMasjid) {
                if (clicked == 2) {
                    chooseImage();
                }
            }
        });
        flag = findViewById(R.id.flag);
        flag.setOnClickListener(v -> {
                    BigAthkarIsSetting = true;
                    // the last slot shows the user's own mosque picture instead of a bundled drawable
                    if (imagesIndex != 25) {
                        main_layout.setBackgroundResource(images[imagesIndex]);
                        imagesIndex += 1;
                    }

                    else {
                    Bitmap b1 = BitmapFactory.decodeFile("/storage/emulated/0/Android/data/com.talralix.salaty/files/Pictures/image_mosque.jpg");
                    BitmapDrawable ob = new BitmapDrawable(b1);
                    main_layout.setBackground(ob);
                    imagesIndex += 1;
                }

                SharedPreferences prefs12 = getSharedPreferences("Default", 0);
                SharedPreferences.Editor editor = prefs12.edit();
                // imagesIndex has already been advanced, so the saved theme is the index of the
                // background just shown. The range is 0 to 25, and 25 means the mosque picture.
                editor.putInt("theme", imagesIndex - 1);
                editor.apply();

                Log.d("imagesIndex", "imagesIndex is  " + imagesIndex);
                Log.d("imagesIndex", "images.length is  " + images.length);

                // The wrap happens after index 25 is shown, since the index then becomes 26 ==
                // images.length. The full cycle is 25 drawables and then the picture.
                if (imagesIndex == images.length) {
                    imagesIndex = 0;
                }

        });

        //============================= Getting Stored GEO_Values  =========================================
        SharedPreferences perf = getSharedPreferences("latitude", 0);
        String latitude = perf.getString("latitude", "latitude");
        Log.d("HGD", "stored latitude  " + latitude);
        SharedPreferences perf2 = getSharedPreferences("longitude", 0);
        String longitude = perf2.getString("longitude", "longitude");
        Log.d("HGD", "stored longitude  " + longitude);
        API_URL = "https://api.openweathermap.org/data/2.5/weather?lat=" + latitude + "&lon="
                + longitude + "&&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY";

        joumou3a_pref_cancel_all = sharedPreferences1.getBoolean("joumou3a_pref_cancel_all", false);
        // The stored Friday option only takes effect on a Friday while Joumou3IsNotActive is
        // false; on any other day it is forced to false, whatever the preference says.
        joumou3a_pref_cancel_all = friday && !Joumou3IsNotActive && (joumou3a_pref_cancel_all);
        Log.d("HGD", "joumou3a_pref_cancel_all = " + joumou3a_pref_cancel_all);
        joumou3a_black_screen = sharedPreferences1.getBoolean("joumou3a_black_screen", false);
        // Same gating as the cancel-all flag: the black-screen option holds only when friday is
        // true and Joumou3IsNotActive is false.
        joumou3a_black_screen = friday && !Joumou3IsNotActive && (joumou3a_black_screen);
        Log.d("HGD", "joumou3a_black_screen is " + joumou3a_black_screen);
        athan_sound = sharedPreferences1.getBoolean("athan_sound", false);
        Log.d("athan", "athan_sound is " + athan_sound);
        if (athan_sound) {
            if (setting.country.equals(getString(R.string.tunisia))) {
                // 2 * 60 + 10 = 130 s. The sound length is fixed per country. If the country
                // matches none of the three, the previous value is kept.
                My_PREFS_ATHANDURATION = 2 * 60 + 10;
            } else if (setting.country.equals(getString(R.string.algerie))) {
                My_PREFS_ATHANDURATION = 3 * 60;
            } else if (setting.country.equals(getString(R.string.oman))) {
                // 2.6 * 60 = 156.0, and the cast makes it 156 s.
                My_PREFS_ATHANDURATION = (int) (2.6 * 60);
            }
            Log.d("HGD", "My_PREFS_ATHANDURATION = " + My_PREFS_ATHANDURATION + "s");
        } else {
            // Without the athan sound, the user's duration is used. It defaults to 180 s when
            // unset.
            My_PREFS_ATHANDURATION = sharedPreferences1.getInt("athanDuration", 3 * 60);
            Log.d("HGD", "My_PREFS_ATHANDURATION = " + My_PREFS_ATHANDURATION + "s");
        }
        athkarOption = sharedPreferences1.getBoolean("athkar-pref", true);
        Log.d("HGD", "athkarOption is " + athkarOption);

        My_PREFS_ATHKARAFTERATHANDURATION = sharedPreferences1.getInt("athkarAfterAthanDuration", 1);
        // Stored in minutes and converted to seconds: the default 1 becomes 60 s.
        My_PREFS_ATHKARAFTERATHANDURATION *= 60;
        Log.d("HGD", "My_PREFS_ATHKARAFTERATHANDURATION = " + My_PREFS_ATHKARAFTERATHANDURATION + "s");
        preferenceDhohrAsrValue = sharedPreferences1.getInt("dhohr_Asr_key", 20);
        // Stored in minutes and converted to seconds: the default 20 becomes 1200 s.
        preferenceDhohrAsrValue *= 60;
        Log.d("HGD", "preferenceDhohrAsrValue = " + preferenceDhohrAsrValue + "s");
        athkarAthanOption = sharedPreferences1.getBoolean("athkar-athan-pref", false);
        Log.d("HGD", "athkar-athan-pref is " + athkarAthanOption);
        athkarAfterSalatOption = sharedPreferences1.getBoolean("athkar-after-salat-pref", true);
        Log.d("HGD", "athkar-after-salat-pref is " + athkarAfterSalatOption);
        // athkarOption is turned off when neither the athan athkar nor the after-salat athkar is
        // enabled, so it is true only when at least one of them is.
        if (athkarOption && !athkarAthanOption && !athkarAfterSalatOption) {
            athkarOption = false;
        }
        syncDhohrOption = sharedPreferences1.getBoolean("syncDhohrOption", false);
        Log.d("HGD", "syncDhohrOption is " + syncDhohrOption);
        preferenceDhohrValue = sharedPreferences1.getString("dhohr_key", "13:00");
        Log.d("HGD", "preferenceDhohrValue is  " + preferenceDhohrValue);

        syncDhohrAsrOption = sharedPreferences1.getBoolean("syncDhohrAsrOption", false);
        Log.d("HGD", "syncDhohrAsrOption is " + syncDhohrAsrOption);
        syncJumuaDhohrOption = sharedPreferences1.getBoolean("syncJumuaDhohrOption", false);
        Log.d("HGD", "syncJumuaDhohrOption is " + syncJumuaDhohrOption);
        preferenceDhohrAsrValue = sharedPreferences1.getInt("dhohr_Asr_key", 20);
        preferenceDhohrAsrValue *= 60;
        Log.d("HGD", "preferenceDhohrAsrValue = " + preferenceDhohrAsrValue + "s");
        syncAsrOption = sharedPreferences1.getBoolean("syncAsrOption", false);
        Log.d("HGD", "syncAsrOption is " + syncAsrOption);
        preferenceAsrValue = sharedPreferences1.getString("asr_key", "16:00");
        Log.d("HGD", "preferenceAsrValue is  " + preferenceAsrValue);

        weatherOption = sharedPreferences1.getBoolean("weather_pref", false);
        Log.d("HGD", "weather_pref is " + weatherOption);
        online_pref = sharedPreferences1.getBoolean("online_pref", false);
        Log.d("HGD", "online_pref is " + online_pref);
        AutoLunch_pref = sharedPreferences1.getBoolean("lunch_pref", true);
        Log.d("HGD", "lunch_pref is " + AutoLunch_pref);

        if (!AutoLunch_pref) {
            // With auto-launch turned off, any default-activity choices recorded for this package
            // are cleared.
            getPackageManager().clearPackagePreferredActivities(getPackageName());
        }
        announce_pref = sharedPreferences1.getBoolean("announce_pref", false);
        Log.d("HGD", "announce_pref is " + announce_pref);
        Bigathkar_between_salates_pref = sharedPreferences1.getBoolean("Bigathkar_between_salates_pref", false);
        Log.d("HGD", "Bigathkar_between_salates_pref is " + Bigathkar_between_salates_pref);
        BigtimeBetweenAthkar = sharedPreferences1.getInt("BigtimeBetweenAthkar", 2);
        Log.d("HGD", "Bigathkar_between_salates is " + BigtimeBetweenAthkar + " minutes");
        athkar_out_salat_pref_announce = sharedPreferences1.getBoolean("athkar_out_salat_pref_announce", false);
        Log.d("HGD", "athkar_out_salat_pref_announce is " + athkar_out_salat_pref_announce);
        calPrefApp = sharedPreferences1.getBoolean("cal_pref_app", true);
        Log.d("HGD", "cal_pref_app is " + calPrefApp);
        calPrefTable = sharedPreferences1.getBoolean("cal_pref_table", false);
        Log.d("HGD", "calPrefTable is " + calPrefTable);
        calPrefCsvMeteo = sharedPreferences1.getBoolean("cal_pref_csv_meteo", false);
        Log.d("HGD", "calPrefCsvMeteo is " + calPrefCsvMeteo);
        calPrefCsvAffRel = sharedPreferences1.getBoolean("cal_pref_csv_AffRel", false);
       Log.d("HGD", "calPrefCsvAffRel is " + calPrefCsvAffRel);
        fontPref = sharedPreferences1.getString("list_preference_font_key", "1");
        Log.d("fontPref", "fontPref = " + fontPref);
        // "1" means the default font. Any other choice overrides the fonts of the layout.
        fontChoice = fontPref.equals("1");
        if (!fontChoice) {
            overrideFonts(fontPref);
        }
        fontPrefBigAthkar = sharedPreferences1.getString("list_preference_font_key_bigAthkar", "1");
        Log.d("fontPrefBigAthkar", "fontPrefBigAthkar = " + fontPrefBigAthkar);

        TextView masjid = findViewById(R.id.HijriDDD);
        masjid.setOnClickListener(v -> {
            BigAthkarIsSetting = true;
            SharedPreferences pref3 = getSharedPreferences("MyPrefsHijri", 0);
            SharedPreferences.Editor editor3 = pref3.edit();
            clicked = clicked + 1;
            // Each tap steps through five stored Hijri offsets in order: 1, 2, -2, -1, 0. The
            // value is stored as a string.
            if (clicked > 5) {
                clicked = 1;
            }
            if (clicked == 1) {
                editor3.putString("hijri", String.valueOf(1));
                editor3.apply();
            }
            if (clicked == 2) {
                editor3.putString("hijri", String.valueOf(2));
                editor3.apply();
            }
            if (clicked == 3) {
                editor3.putString("hijri", String.valueOf(-2));
                editor3.apply();
            }
            if (clicked == 4) {
                editor3.putString("hijri", String.valueOf(-1));
                editor3.apply();
            }
            if (clicked == 5) {
                editor3.putString("hijri", String.valueOf(0));
                editor3.apply();
            }
            Toast.makeText(MainActivity.this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();
            isFirstTimeOnline = true;
        });
        TextView masjid_name = findViewById(R.id.masjid_name);
        masjid_name.setOnClickListener(v -> {

            SharedPreferences pref3 = getSharedPreferences("40", 0);
            SharedPreferences.Editor editor3 = pref3.edit();

            clicked = clicked + 1;
            // The tap cycles through four mosque-name sizes. TV devices use the TV dimensions and
            // every other device type uses the box ones. The size is stored in pixels as a string.
            if (clicked > 4) {
                clicked = 1;
            }
            if (DeviceType.equals("isAndroidTv")) {
                if (clicked == 1) {
                    masjid_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.masjid_name_textSize_big01));
                    editor3.putString("masjidTextSize", String.valueOf(getResources().getDimension(R.dimen.masjid_name_textSize_big01)));
                    editor3.apply();
                }
                if (clicked == 2) {
                    masjid_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.masjid_name_textSize_small02));
                    editor3.putString("masjidTextSize", String.valueOf(getResources().getDimension(R.dimen.masjid_name_textSize_small02)));
                    editor3.apply();
                }
                if (clicked == 3) {
                    masjid_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.masjid_name_textSize_small01));
                    editor3.putString("masjidTextSize", String.valueOf(getResources().getDimension(R.dimen.masjid_name_textSize_small01)));
                    editor3.apply();
                }
                if (clicked == 4) {
                    masjid_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.masjid_name_textSize_normal));
                    editor3.putString("masjidTextSize", String.valueOf(getResources().getDimension(R.dimen.masjid_name_textSize_normal)));
                    editor3.apply();
                }
            } else {
                if (clicked == 1) {
                    masjid_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.masjid_name_box_textSize_big01));
                    editor3.putString("masjidTextSize", String.valueOf(getResources().getDimension(R.dimen.masjid_name_box_textSize_big01)));
                    editor3.apply();
                }
                if (clicked == 2) {
                    masjid_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.masjid_name_box_textSize_small02));
                    editor3.putString("masjidTextSize", String.valueOf(getResources().getDimension(R.dimen.masjid_name_box_textSize_small02)));
                    editor3.apply();
                }
                if (clicked == 3) {
                    masjid_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.masjid_name_box_textSize_small01));
                    editor3.putString("masjidTextSize", String.valueOf(getResources().getDimension(R.dimen.masjid_name_box_textSize_small01)));
                    editor3.apply();
                }
                if (clicked == 4) {
                    masjid_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.masjid_name_box_textSize_normal));
                    editor3.putString("masjidTextSize", String.valueOf(getResources().getDimension(R.dimen.masjid_name_box_textSize_normal)));
                    editor3.apply();
                }
            }
            Toast.makeText(MainActivity.this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();
            Log.d("clicked", "clicked == " + clicked);
            isFirstTimeOnline = true;
        });
        TextView txtLoopAthkar = findViewById(R.id.txtLoopAthkar);

        txtLoopAthkar.setOnClickListener(v -> {
            SharedPreferences pref3 = getSharedPreferences("30", 0);
            SharedPreferences.Editor editor3 = pref3.edit();
            clicked = clicked + 1;
            // Taps alternate between the normal and small athkar text sizes.
            if (clicked > 2) {
                clicked = 1;
            }
            if (clicked == 1) {
                txtLoopAthkar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtLoopAthkar_textSize_normal));
                editor3.putString("txtLoopAthkarSize", String.valueOf(getResources().getDimension(R.dimen.txtLoopAthkar_textSize_normal)));
                editor3.apply();
            }
            if (clicked == 2) {
                txtLoopAthkar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtLoopAthkar_textSize_small));
                editor3.putString("txtLoopAthkarSize", String.valueOf(getResources().getDimension(R.dimen.txtLoopAthkar_textSize_small)));
                editor3.apply();
            }

            Toast.makeText(MainActivity.this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();
        });
        TextView sobh = findViewById(R.id.digital_sobh);
        sobh.setOnClickListener(v -> {
            // Prayer times can be edited by hand only when they come from a table: the Tunisian
            // table, or the AffRel CSV in Algeria or Oman.
            if (calPrefTable == true || ((Objects.equals(setting.country, getString(R.string.algerie))) &&
                    (calPrefCsvAffRel == true)) || ((Objects.equals(setting.country, getString(R.string.oman))) &&
                    (calPrefCsvAffRel == true))) {
                showTimePickerAthanTimeSobh();
            }
        });
        TextView chourouk = findViewById(R.id.chourouk_time);
        chourouk.setOnClickListener(v -> {
            if (calPrefTable == true || ((Objects.equals(setting.country, getString(R.string.algerie))) &&
                    (calPrefCsvAffRel == true)) || ((Objects.equals(setting.country, getString(R.string.oman))) &&
                    (calPrefCsvAffRel == true))) {
                showTimePickerChouroukTime();
            }
        });
        TextView dhohr = findViewById(R.id.digital_dhohr);
        dhohr.setOnClickListener(v -> {
            if (calPrefTable == true || ((Objects.equals(setting.country, getString(R.string.algerie))) &&
                    (calPrefCsvAffRel == true)) || ((Objects.equals(setting.country, getString(R.string.oman))) &&
                    (calPrefCsvAffRel == true))) {
                showTimePickerAthanTimeDhohr();
            }
        });
        TextView aser = findViewById(R.id.digital_aser);
        aser.setOnClickListener(v -> {
            if (calPrefTable == true || ((Objects.equals(setting.country, getString(R.string.algerie))) &&
                    (calPrefCsvAffRel == true)) || ((Objects.equals(setting.country, getString(R.string.oman))) &&
                    (calPrefCsvAffRel == true))) {
                showTimePickerAthanTimeAser();
            }
        });
        TextView maghreb = findViewById(R.id.digital_maghreb);
        maghreb.setOnClickListener(v -> {
            if (calPrefTable == true || ((Objects.equals(setting.country, getString(R.string.algerie))) &&
                    (calPrefCsvAffRel == true)) || ((Objects.equals(setting.country, getString(R.string.oman))) &&
                    (calPrefCsvAffRel == true))) {
                showTimePickerAthanTimeMaghreb();
            }
        });
        TextView isha = findViewById(R.id.digital_isha);
        isha.setOnClickListener(v -> {
            if (calPrefTable == true || ((Objects.equals(setting.country, getString(R.string.algerie))) &&
                    (calPrefCsvAffRel == true)) || ((Objects.equals(setting.country, getString(R.string.oman))) &&
                    (calPrefCsvAffRel == true))) {
                showTimePickerAthanTimeIsha();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .add(R.id.fragmentContainer, new OverlayLogo())
                .commit();

        String[] delegationURL_list2 = getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);

        boolean test = false;

        // test becomes true when the stored delegation or government appears in the list of places
        // that have their own timetable.
        for (String s : delegationURL_list2) {
            if (s.contentEquals(delegation) || s.contentEquals(government)) {
                test = true;
            }
        }

        // In Tunisia, a place with no timetable of its own falls back to the app's calculation
        // even if the table option was chosen.
        if (Objects.equals(setting.country, getString(R.string.tunisia)) && !test && calPrefTable) {
            calPrefApp = true;
            calPrefTable = false;
        }
        // In Algeria and Oman only the AffRel CSV or the app's calculation is used. Without
        // AffRel, both the table and the meteo CSV options are switched off.
        if ((Objects.equals(setting.country, getString(R.string.algerie)) && calPrefCsvAffRel != true) ||
                ((Objects.equals(setting.country, getString(R.string.oman)) && calPrefCsvAffRel != true))) {
            calPrefApp = true;
            calPrefTable = false;
            calPrefCsvMeteo = false;
        }
        // This runs after the source flags are settled above and before the CSV loaders, which
        // take monthFull.
        gettime();
        if (Objects.equals(setting.country, getString(R.string.tunisia)) && calPrefTable) {
            // A read failure is rethrown unchecked and is not handled in this method.
            try {
                Log.d("gettime", "monthFull = " + monthFull);
                getPrayerTimesCSVTABLE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if (Objects.equals(setting.country, getString(R.string.tunisia)) && calPrefCsvMeteo) {
            try {
                Log.d("gettime", "monthDay = " + monthDay);
                getPrayerTimesCSVMETEO(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        if (calPrefCsvAffRel) {
            try {
                Log.d("gettime", "monthFull = " + monthFull);
                getPrayerTimesCSVAffRel(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        if (announce_pref) {
            scrollMarquee();
        }
        // The two athkar loops exclude each other. If both options are on, or both are off,
        // neither loop starts.
        if (!Bigathkar_between_salates_pref && athkar_out_salat_pref_announce) {
            // Restarts the short athkar sequence from the first entry.
            zekerIDD = 1;
            athkar_loop();
        }
        if (Bigathkar_between_salates_pref && !athkar_out_salat_pref_announce) {
            big_athkar_loop();
        }
        startWork();
        if (weatherOption) {
            // The first weather update runs 1 s after start.
            handlerupdateWeather.postDelayed(updateWeatherRunnable, 1000);
        }
        // With the single &, isOnline is always evaluated. Adding or restoring a mosque sends data
        // even when offline or in search mode. The send starts 30 s after launch.
        if ((ApplicationUtils.isOnline(getApplicationContext()) & isFirstTimeOnline && !searchMasjid) || addMasjid || restoreMasjid) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(this::sendData, 30000);
        }
        // In search mode every tappable element is made unfocusable and unclickable, so the
        // displayed mosque cannot be edited from this screen.
        if (searchMasjid) {

            findViewById(R.id.masjid_name).setFocusable(false);
            findViewById(R.id.masjid_name).setClickable(false);
            findViewById(R.id.flag).setFocusable(false);
            findViewById(R.id.flag).setClickable(false);
            findViewById(R.id.HijriDDD).setFocusable(false);
            findViewById(R.id.HijriDDD).setClickable(false);
            findViewById(R.id.centerData).setFocusable(false);
            findViewById(R.id.centerData).setClickable(false);
            findViewById(R.id.chourouk_title).setFocusable(false);
            findViewById(R.id.chourouk_title).setClickable(false);
            findViewById(R.id.chourouk_time).setFocusable(false);
            findViewById(R.id.chourouk_time).setClickable(false);
            findViewById(R.id.salat_jomou3a).setFocusable(false);
            findViewById(R.id.salat_jomou3a).setClickable(false);
            findViewById(R.id.joumou3a_time).setFocusable(false);
            findViewById(R.id.joumou3a_time).setClickable(false);
            findViewById(R.id.digital_sobh).setFocusable(false);
            findViewById(R.id.digital_sobh).setClickable(false);
            findViewById(R.id.ikama_sobh).setFocusable(false);
            findViewById(R.id.ikama_sobh).setClickable(false);
            findViewById(R.id.digital_dhohr).setFocusable(false);
            findViewById(R.id.digital_dhohr).setClickable(false);
            findViewById(R.id.ikama_dhohr).setFocusable(false);
            findViewById(R.id.ikama_dhohr).setClickable(false);
            findViewById(R.id.digital_aser).setFocusable(false);
            findViewById(R.id.digital_aser).setClickable(false);
            findViewById(R.id.ikama_aser).setFocusable(false);
            findViewById(R.id.ikama_aser).setClickable(false);
            findViewById(R.id.digital_maghreb).setFocusable(false);
            findViewById(R.id.digital_maghreb).setClickable(false);
            findViewById(R.id.ikama_magreb).setFocusable(false);
            findViewById(R.id.ikama_magreb).setClickable(false);
            findViewById(R.id.digital_isha).setFocusable(false);
            findViewById(R.id.digital_isha).setClickable(false);
            findViewById(R.id.ikama_isha).setFocusable(false);
            findViewById(R.id.ikama_isha).setClickable(false);
            findViewById(R.id.salat_sobh).setFocusable(false);
            findViewById(R.id.salat_sobh).setClickable(false);
            findViewById(R.id.salat_aser).setFocusable(false);
            findViewById(R.id.salat_aser).setClickable(false);
        }
    }

}
