package com.talralix.salaty;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.navigation.NavigationView;
import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.OverlayLogoFragment;
import com.talralix.salaty.receiver.StartActivityOnBootReceiver;
import com.talralix.salaty.ui.AlarmIkama;
import com.talralix.salaty.ui.ikama;
import com.talralix.salaty.ui.minutesCounter;
import com.talralix.salaty.ui.settings.settingActivity;
import com.talralix.salaty.ui.splash.splash_screen;
import com.talralix.salaty.utils.FetchWeatherTask;
import com.talralix.salaty.utils.MosqueGetID;
import com.skyfishjy.library.RippleBackground;
import java.io.File;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TreeSet;
import org.threeten.bp.LocalTime;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.talralix.salaty.utils.MosqueGetMosqueInfo;
import java.io.IOException;
import java.util.Objects;
import net.time4j.android.ApplicationStarter;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.Iterator;
import org.threeten.bp.format.DateTimeFormatter;
import java.text.Normalizer;
import java.util.Date;
import net.time4j.PlainDate;
import net.time4j.SystemClock;
import net.time4j.ZonalClock;
import net.time4j.calendar.HijriCalendar;
import net.time4j.engine.CalendarDays;
import net.time4j.format.expert.ChronoFormatter;
import net.time4j.format.expert.PatternType;
import java.util.concurrent.TimeUnit;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import java.text.ParseException;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import android.os.Build;
import com.talralix.salaty.utils.HttpPostTask;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.StringUtils;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talralix.salaty.utils.DownloadTask;
import com.talralix.salaty.utils.FetchVersionTask;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import com.opencsv.CSVWriter;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

/**
 * Most settings are held in static fields. They outlive any single instance of this activity and
 * are shared across the whole process, so values set before reloadActivity are still present in
 * the next instance.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener
        , MosqueGetID.MosqueGetIDListener {
    public static final String MY_PREFS_DHOHR = "MyPrefsDhohr";
    public static final String MY_PREFS_ASR = "MyPrefsAsr";
    public static final String MY_PREFS_ISHA = "MyPrefsIsha";
    public static final String MY_PREFS_MAGHREB = "MyPrefsMaghreb";
    public static final String MY_PREFS_SOBH = "MyPrefsSobh";
    private static final String LAST_TIME_DEVICE_TIME_CHANGED_KEY = "last_time_device_time_changed";
    public static final String ACTION_DATE_TIME_CHANGED = "Date_and_time_change_listener";
    /**
     * 60000 ms, i.e. one minute.
     */
    private static final long TIME_THRESHOLD = 60000;
    public static final String MY_PREFS_SOBH_NAME = "الصبح";
    public static final String MY_PREFS_VERSION_NAME = "3.2";
    public static final String MY_PREFS_MASJID = "اسم المسحد و المدينة";
    public static final String MY_PREFS_MASJID_ID = "ID";
    public static final String My_PREFS_JOUMOU3A = "MyPrefsJoumou3a";
    public static final String My_PREFS_JANAZA = "MyPrefsjanaza";
    public static final String MY_PREFS_latitude = "latitude";
    public static final String MY_PREFS_longitude = "longitude";
    public static final String My_PREFS_HIJRI = "MyPrefsHijri";
    public static final String My_PREFS_DEVICE_TYPE = "نوعية الجهاز";
    public static final String My_PREFS_THEME = "Default";
    public static final String My_PREFS_THEME_ANNONCE = "Default";
    public static final String My_PREFS_THEME_ATHKAR = "Default";
    public static final String My_PREFS_MOSQUE_IMAGE_PATH = null;
    public static final String My_PREFS_JOUMOU3AIKAMA = "MyPrefsJoumou3aIKAMA";
    public static final String My_PREFS_ACTIVE_LAYOUT = "#B3FF0017";
    public static final String My_PREFS_ATHKAR_SECONDS = "10";
    public static final String My_PREFS_MASJIDNAMESIZE = "40";
    public static final String My_PREFS_txtLoopAthkarSize = "30";
    private static final int REQUEST_CODE_PREFERENCES = 1;
    private static final int REQUEST_CODE_DRAW_OVER_OTHER_APPS = 123;
    public static final Boolean MY_PREFS_ADD_MASJID = false;
    public static final Boolean MY_PREFS_RESTORE_MASJID = false;
    public static final Boolean MY_PREFS_SEARCH_MASJID = false;
    static File filepicturePath;
    static String picturePath;
    public static ScrollViewText scrollTextView = null;
    /**
     * Both lists are static and start out null. Any reader must tolerate null until they are
     * assigned.
     */
    public static ArrayList<String> prayerTimes, prayerTimes12;
    public static String API_URL;
    public static String API_URL_ID = "";
    public static String API_URL_version;
    public static Boolean calPrefApp;
    public static Boolean calPrefTable;
    public static Boolean calPrefCsvMeteo;
    public static Boolean calPrefCsvAffRel;
    public static Boolean time12;
    public static Boolean TextColorBlack = false;
    public static String DeviceType, version_name;
    public static boolean athan;
    public static boolean athan_sound = false;
    public static boolean athan_tite_sound = false;
    public static boolean ikama_tite_sound = false;
    public static boolean ikama_2 = false;
    public static boolean ikama_black_screen = false;
    /**
     * This is the file decoded when the theme index is 25.
     */
    public static final String imagePath = "/storage/emulated/0/Android/data/com.talralix.salaty/files/Pictures/image_mosque.jpg";
    public static Boolean IkamaFull;
    private static final int REQUEST_STORAGE_PERMISSION = 1;
    private static final int REQUEST_IMAGE_SELECT = 123;
    private static final int REQUEST_INSTALL_PACKAGES_PERMISSION_CODE = 1001;
    public static int BigtimeBetweenAthkar;
    public static int timeBetweenAthkarAfterSalat;
    public static int My_PREFS_ATHANDURATION;
    public static int My_PREFS_IKAMADURATION;
    public static int My_PREFS_ATHKARAFTERATHANDURATION;
    public static int My_PREFS_ATHKARAFTERSALATDURATION;
    public static int My_PREFS_SYNCDHOHROPTION = 60 * 30;
    public static boolean My_PREFS_ENABLE_JUMU3AHADITH = false;
    public static int My_PREFS_OFFSETSunrise;
    public static int My_PREFS_OFFSETSunset;
    public static int OffestSobih;
    public static int OffestSunrise;
    public static int OffestDhor;
    public static int OffestAsr;
    public static int OffestSunset;
    public static int OffestMagreb;
    public static int OffestIsha;
    public static String gerorgionDate;
    public static String hijriDate;
    public static String HijriDay;
    public static String HijriNextDay;
    public static String monthFull;
    public static String monthDay;
    public static String monthDayNew;
    public static String HijriMonth;
    public static String HijriNextDayMonth;
    public static String HijriYear;
    public static Boolean online_pref;
    public static String idMasjid;
    public static int colorActive;
    public static int color_2;
    public String chouroukTime;
    public static String masjid_name;
    public static String fontPref;
    public static String fontPrefBigAthkar;
    public static Boolean fontChoice;
    public static Boolean fontChoiceBigAthkar = false;
    public static Timestamp timestamp;
    public static NavigationView navigationView;
    public MediaPlayer player;
    public Calendar cal;
    int clicked, clickedAsr, clickedSobih, clickedDhor, clickedAnnounce, clickedMagreb, clickedIsha, clickedSunrise;
    public static boolean athkar_out_salat_pref_announce, Bigathkar_between_salates_pref;
    public static Boolean janaza = false;
    public static Boolean janaza_txt_marquee = false;
    public static boolean restoreMasjid, addMasjid;
    public static String event_Announce_pref, day_Announce_pref, txt_Announce_pref, time_Announce_pref,
            txt_Announce_pref_list, timeOne_Announce_pref, aidTime, text_Announce_pref_zakat;
    public static boolean enable_Announce_day_pref, enable_Announce_time_pref, enable_Announce_zakat_pref;
    public static Boolean announce_pref = false;
    public static Boolean announce_pref_list = false;
    public static Boolean imsaakOption = false;
    public static Boolean aidOption = false;
    public static Boolean morning_evening_pref = false;
    public static Boolean IkamaFullMinutes = false;
    public static Boolean athkarOption = false;
    public static Boolean athkarAthanOption = false;
    public static Boolean athkarAfterSalatOption = true;
    public static Boolean Joumou3IsNotActive = false;
    public static Boolean joumou3a_pref_cancel_all = false;
    public static Boolean joumou3a_black_screen = false;
    public static Boolean weatherOption = false;
    public static Boolean syncSobihOption = false;
    public static Boolean syncDhohrOption = false;
    public static Boolean syncAsrOption = false;
    public static Boolean syncDhohrAsrOption = false;
    public static Boolean syncJumuaDhohrOption = false;
    public static boolean AutoLunch_pref = true;
    public static Boolean athkarAfterSalat = false;
    public static boolean playAthanAlarm = true;
    public static int preferenceDhohrAsrValue;
    public String preferenceSobihValue, preferenceDhohrValue, preferenceAsrValue;
    public static String ikamaAsrSynch;
    public static ArrayList<String> prayerTimesCsv = null;
    public String themeName;
    public static Boolean AthkarLoopCondition = false;
    public static boolean shouldStopathkarloop;
    public static int My_PREFS_OFFSETFajr;
    public static int My_PREFS_OFFSETDhuhr;
    public static int My_PREFS_OFFSETAsr;
    public static int My_PREFS_OFFSETMaghrib;
    public static int My_PREFS_OFFSETIsha;
    public static int zekerID;
    public static int zekerIDD = 1;
    public static String message;
    public static final String EXTRA_MESSAGE = "com.talralix.salaty.MESSAGE";
    public static String txtMoutabakii;
    public static String moutabakiCounter = null;
    public static String nextPrayerTimerr = null;
    public static String time = null;
    TreeSet<LocalTime> times;
    TreeSet<LocalTime> timesFullIkama;
    public static LocalTime lower;
    public static LocalTime first;
    public static LocalTime last;
    public static LocalTime ceiling;
    public String joumou3a;
    public TextView sobh, dhohr, magreb, isha;
    public TextView nextPrayer, txtTemp;
    public ImageView humburger, tempIcon, flag, online;
    public long elapsed;
    public long elapsed2;
    public long elapsed3;
    public static Boolean BigAthkarCondition;
    private StartActivityOnBootReceiver timeDateChangeReceiver;
    public String[] annonceTexts;
    public static Boolean BigAthkarIsSetting = false;
    RippleBackground rippleBackground;
    public static boolean shouldStopBigathkarloop = false;
    public static boolean shouldExit = false;
    LinearLayout main_layout;
    public static int index;
    public String imsaakTime;
    public String hexColorActive;
    public static int[] images;
    public static int imagesIndex = 0;
    MediaPlayer mediaPlayer;
    public static String sobih_name = "";
    public static boolean searchMasjid = false;
    public static boolean sunday = false;
    public static boolean wednesday = false;
    public static boolean syamYawmArafah = false;
    public static boolean SyamYawmAshoora = false;
    public static boolean SyamMonday = false;
    public static boolean SyamThursday = false;
    public static boolean NewHijriYear = false;
    public static boolean Aiddays = false;
    public static boolean friday = false;
    public static boolean isFirstTimeOnline = false;
    public static boolean isFirstTimeMarquee = false;
    private String time1224;

    /**
     * Both handlers are bound to the main looper. Runnables posted to them, such as
     * updateWeatherRunnable with its findViewById and setVisibility calls, therefore run on the UI
     * thread where views may be touched.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    final Handler handlerupdateWeather = new Handler(Looper.getMainLooper());

    private final LocalDate lastCheck = null;
    private final String correctPassword = "1234";
    private final Timer timer = new Timer("Start Work");
    private final Timer t = new Timer("Start Time");

    // Refreshes the weather display every 3 seconds, hiding it when disabled or offline
    private final Runnable updateWeatherRunnable = new Runnable() {
        @Override
        public void run() {
            if (weatherOption && AppUtils.isNetworkAvailable(getApplicationContext())) {
                new FetchWeatherTask().execute();
                // temp is read right after the fetch is started. The icon is only updated when
                // temp already holds a value; while it is null the views are left as they are.
                if (FetchWeatherTask.temp != null) {
                    tempIcon();
                }
            } else {
                // Both the temperature text and its icon are hidden together, so neither one shows
                // without the other.
                findViewById(R.id.temp).setVisibility(View.GONE);
                findViewById(R.id.tempIcon).setVisibility(View.GONE);
            }
            // The runnable re-posts itself after every pass, so once started it repeats every 3000
            // ms until it is removed from handlerupdateWeather. The weather setting and the
            // connection are checked again on each pass, so turning weather off or going offline
            // hides the display within about three seconds.
            handlerupdateWeather.postDelayed(this, 3000);
        }
    };
    boolean doubleBackToExitPressedOnce = false;
    /**
     * The retry counter starts at 3 and the admin flag starts off. Both are per instance, so a new
     * activity instance resets them.
     */
    private boolean AdminAccess = false;
    private int retryCount = 3;

    public static void closePitanja(Context context, String action) {
        // The same string is used both as the broadcast action and as the "action" extra. Only
        // receivers registered for that action string, through LocalBroadcastManager within this
        // process, receive it.
        Intent intent = new Intent(action);
        intent.putExtra("action", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void openPitanja(Context context) {
        // The action here is always "ikamAlarm" with the extra "open", whereas closePitanja takes
        // its action from the caller. A receiver must be registered for each action it expects.
        Intent intent = new Intent("ikamAlarm");
        intent.putExtra("action", "open");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // Sets the layout background from the theme image index; 25 uses the custom mosque image
    public static void userThemePreferenceLinearLayout(LinearLayout theme_1_Image, int i) {

        // Indices 0 to 24 select the bundled drawables img0 to img24, and 25 selects the image
        // file at imagePath. Any other value leaves the current background untouched.
        if (i == 0) {
            theme_1_Image.setBackgroundResource(R.drawable.img0);
        } else if (i == 1) {
            theme_1_Image.setBackgroundResource(R.drawable.img1);
        } else if (i == 2) {
            theme_1_Image.setBackgroundResource(R.drawable.img2);
        } else if (i == 3) {
            theme_1_Image.setBackgroundResource(R.drawable.img3);
        } else if (i == 4) {
            theme_1_Image.setBackgroundResource(R.drawable.img4);
        } else if (i == 5) {
            theme_1_Image.setBackgroundResource(R.drawable.img5);
        } else if (i == 6) {
            theme_1_Image.setBackgroundResource(R.drawable.img6);
        } else if (i == 7) {
            theme_1_Image.setBackgroundResource(R.drawable.img7);
        } else if (i == 8) {
            theme_1_Image.setBackgroundResource(R.drawable.img8);
        } else if (i == 9) {
            theme_1_Image.setBackgroundResource(R.drawable.img9);
        } else if (i == 10) {
            theme_1_Image.setBackgroundResource(R.drawable.img10);
        } else if (i == 11) {
            theme_1_Image.setBackgroundResource(R.drawable.img11);
        } else if (i == 12) {
            theme_1_Image.setBackgroundResource(R.drawable.img12);
        } else if (i == 13) {
            theme_1_Image.setBackgroundResource(R.drawable.img13);
        } else if (i == 14) {
            theme_1_Image.setBackgroundResource(R.drawable.img14);

        } else if (i == 15) {
            theme_1_Image.setBackgroundResource(R.drawable.img15);
        } else if (i == 16) {
            theme_1_Image.setBackgroundResource(R.drawable.img16);
        } else if (i == 17) {
            theme_1_Image.setBackgroundResource(R.drawable.img17);
        } else if (i == 18) {
            theme_1_Image.setBackgroundResource(R.drawable.img18);
        } else if (i == 19) {
            theme_1_Image.setBackgroundResource(R.drawable.img19);
        } else if (i == 20) {
            theme_1_Image.setBackgroundResource(R.drawable.img20);
        } else if (i == 21) {
            theme_1_Image.setBackgroundResource(R.drawable.img21);
        } else if (i == 22) {
            theme_1_Image.setBackgroundResource(R.drawable.img22);
        } else if (i == 23) {
            theme_1_Image.setBackgroundResource(R.drawable.img23);
        } else if (i == 24) {
            theme_1_Image.setBackgroundResource(R.drawable.img24);
        } else if (i == 25) {

            // The bitmap is decoded from disk each time index 25 is applied.
            // BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            theme_1_Image.setBackground(new BitmapDrawable(bitmap));
        }
    }

    public static int adjustAlpha(int color, float factor) {
        // Only the alpha channel is scaled; red, green and blue pass through unchanged. For
        // example, alpha 0xB3 (179) with factor 0.5 gives Math.round(89.5) = 90. A factor between
        // 0 and 1 keeps the result within 0..255.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    // Replaces Arabic-Indic digits with Western digits, leaving other characters as they are
    private static String convertArabicToFrenchNumerals(String input) {
        // The two arrays are index-aligned, so the Arabic-Indic digit at position i becomes the
        // Western digit at position i. For example, "١٢:٣٠" becomes "12:30", and the colon is
        // copied through.
        char[] arabicNumerals = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
        char[] frenchNumerals = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuilder result = new StringBuilder();

        // A null input throws when toCharArray is called. An empty input returns an empty string.
        for (char c : input.toCharArray()) {
            boolean foundMatch = false;

            for (int i = 0; i < arabicNumerals.length; i++) {
                if (c == arabicNumerals[i]) {
                    result.append(frenchNumerals[i]);
                    foundMatch = true;
                    break;
                }
            }

            if (!foundMatch) {
                result.append(c);
            }
        }

        return result.toString();
    }

    /**
     * Restarts the app flow by launching splash_screen and then closing this activity.
     */
    public void reloadActivity() {


        Intent intent = new Intent(this, splash_screen.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The enter animation is 0 (none), and this activity leaves with the slide_up animation.
        // This call comes after startActivity so that it applies to that transition.
        overridePendingTransition(0, R.anim.slide_up);
        // finish is called only after the splash screen has been started, so this instance does
        // not stay on the back stack behind the new one.
        finish();

    }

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
        SharedPreferences sp = getSharedPreferences("نوعية الجهاز", MODE_PRIVATE);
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
        prefs = getSharedPreferences("country", MODE_PRIVATE);
        setting.country = prefs.getString("country", "country");
        Log.d("HGD", "country == " + setting.country);
        TextView masjidID = findViewById(R.id.masjidID);
        SharedPreferences prefs5 = getSharedPreferences("ID", MODE_PRIVATE);
        idMasjid = prefs5.getString("masjidID", "ID");

        // "ID" is the fallback for an unset mosque ID, so the label is filled only once an ID has
        // been stored.
        if (!Objects.equals(idMasjid, "ID")) {
            masjidID.setText(String.format("ID %s", idMasjid));
        }
        // The server is asked for an ID only when none is stored and the device is online. The
        // result comes back to this activity through MosqueGetIDListener.
        if (Objects.equals(idMasjid, "ID") && AppUtils.isNetworkAvailable(getApplicationContext())) {


            splash_screen.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            API_URL_ID = System.getProperty("salaty.server", "https://prayer-app.example") + "/online/api/api_get_id?android_id=" + splash_screen.androidId;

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
            if (!Objects.equals(idMasjid, "ID") && AppUtils.isNetworkAvailable(getApplicationContext())) {
                String API_URL_Search = System.getProperty("salaty.server", "https://prayer-app.example") + "/online/api/api_get_masjid_info_by_id?id=" +
                        idMasjid;
                new MosqueGetMosqueInfo(MainActivity.this, API_URL_Search).execute();
            }
        }
        SharedPreferences prefs2 = getSharedPreferences("3.2", MODE_PRIVATE);
        version_name = prefs2.getString("version", "3.2");
        TextView mSalatyVersion = findViewById(R.id.info);
        // The fixed version string is shown unless a mosque is being restored or searched. In
        // those cases the version stored in prefs is shown.
        if (!restoreMasjid && !searchMasjid) {
            mSalatyVersion.setText(getString(R.string.salaty_tn_Ver) + "3.2.8");
        } else {
            mSalatyVersion.setText(getString(R.string.salaty_tn_Ver) + version_name);
        }
        // This is set before the online check later in onCreate, so an online launch outside search
        // mode always schedules sendData.
        isFirstTimeOnline = true;
        shouldExit = false;
        main_layout = findViewById(R.id.main_layout);
        SharedPreferences prefs1 = getSharedPreferences("Default", MODE_PRIVATE);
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
        SharedPreferences prefs13 = getSharedPreferences("#B3FF0017", MODE_PRIVATE);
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
        // Same rule as the version label above, applied to the drawer's build item.
        if (!restoreMasjid && !searchMasjid) {
            navigationView.getMenu().findItem(R.id.infoBuild).
                    setTitle(getResources().getString(R.string.buildVersion) + "3.2.8");
        } else {
            navigationView.getMenu().findItem(R.id.infoBuild).
                    setTitle(getResources().getString(R.string.buildVersion) + version_name);
        }
        // Online, the server is asked for the latest version; a newer one shows the infoBuildNew item.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            API_URL_version = System.getProperty("salaty.server", "https://updates.example") + "/wp-content/uploads/App_tv_version.json";
            new FetchVersionTask(MainActivity.this, API_URL_version).execute();
        }


        SharedPreferences Prefs = getSharedPreferences("delegation", MODE_PRIVATE);
        String delegation = Prefs.getString("delegation", "delegation");
        // The location title is the delegation in Tunisia and Algeria, and the government in Oman.
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            navigationView.getMenu().findItem(R.id.masjid_location).setTitle(delegation);
        }
        SharedPreferences Prefs3 = getSharedPreferences("government", MODE_PRIVATE);
        String government = Prefs3.getString("government", "government");

        if (Objects.equals(setting.country, getString(R.string.oman))) {
            navigationView.getMenu().findItem(R.id.masjid_location).setTitle(government);
        }

        Log.d("setting", "stored government  " + government);

        SharedPreferences prefs4 = getSharedPreferences("اسم المسحد و المدينة", MODE_PRIVATE);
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

                SharedPreferences prefs12 = getSharedPreferences("Default", MODE_PRIVATE);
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
        SharedPreferences perf = getSharedPreferences("latitude", MODE_PRIVATE);
        String latitude = perf.getString("latitude", "latitude");
        Log.d("HGD", "stored latitude  " + latitude);
        SharedPreferences perf2 = getSharedPreferences("longitude", MODE_PRIVATE);
        String longitude = perf2.getString("longitude", "longitude");
        Log.d("HGD", "stored longitude  " + longitude);
        API_URL = System.getProperty("salaty.server", "https://api.openweathermap.org") + "/data/2.5/weather?lat=" + latitude + "&lon="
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

        TextView hijriDateView = findViewById(R.id.HijriDDD);
        hijriDateView.setOnClickListener(v -> {
            BigAthkarIsSetting = true;
            SharedPreferences pref3 = getSharedPreferences("MyPrefsHijri", MODE_PRIVATE);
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

            SharedPreferences pref3 = getSharedPreferences("40", MODE_PRIVATE);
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
            SharedPreferences pref3 = getSharedPreferences("30", MODE_PRIVATE);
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
                .add(R.id.fragmentContainer, new OverlayLogoFragment())
                .commit();

        String[] delegationURL_list2 = getResources().getStringArray(R.array.الجداول_الخاصة_بالمدن_والولايات);

        boolean hasOwnTimetable = false;

        // hasOwnTimetable becomes true when the stored delegation or government appears in the list
        // of places that have their own timetable.
        for (String s : delegationURL_list2) {
            if (s.contentEquals(delegation) || s.contentEquals(government)) {
                hasOwnTimetable = true;
            }
        }

        // In Tunisia, a place with no timetable of its own falls back to the app's calculation
        // even if the table option was chosen.
        if (Objects.equals(setting.country, getString(R.string.tunisia)) && !hasOwnTimetable && calPrefTable) {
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
        // With the single &, isFirstTimeOnline is read even offline. Adding or restoring a mosque
        // sends data even when offline or in search mode. The send starts 30 s after launch.
        if ((AppUtils.isNetworkAvailable(getApplicationContext()) & isFirstTimeOnline && !searchMasjid) || addMasjid || restoreMasjid) {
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

    private void updateTime() {
        // This runs with no initial delay and then every 1000 ms on the Timer thread. The view
        // work is handed to the UI thread.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // This changes the process-wide default time zone on every tick. Countries
                    // other than the three listed leave the current default in place.
                    if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie)))
                        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
                    else if (Objects.equals(setting.country, getString(R.string.oman))) {
                        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
                    }
                    Locale.setDefault(new Locale("fr", "TN"));
                    Locale.setDefault(Locale.getDefault());
                    @SuppressLint("SimpleDateFormat") DateFormat simpleDateFormat12 = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
                    @SuppressLint("SimpleDateFormat") DateFormat simpleDateFormat24 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    // The formatters also get their zone set directly, so the displayed time
                    // follows the selected country even if the default zone is changed elsewhere.
                    if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
                        simpleDateFormat12.setTimeZone(TimeZone.getTimeZone("Africa/Tunis"));
                        simpleDateFormat24.setTimeZone(TimeZone.getTimeZone("Africa/Tunis"));
                    } else if (Objects.equals(setting.country, getString(R.string.oman))) {
                        simpleDateFormat12.setTimeZone(TimeZone.getTimeZone("Asia/Muscat"));
                        simpleDateFormat24.setTimeZone(TimeZone.getTimeZone("Asia/Muscat"));
                    }

                    TextView textView = findViewById(R.id.current_time);
                    // time1224 equal to "1" selects the 12-hour format. It has to be assigned
                    // before this timer's first run, because equals is called on it.
                    time12 = time1224.equals("1") ? true : false;

                    if (time12) time = simpleDateFormat12.format(System.currentTimeMillis());
                    else time = simpleDateFormat24.format(System.currentTimeMillis());

                    SpannableString spannableString = new SpannableString(time);
                    int originalColor = Color.WHITE;
                    int alphaColor = adjustAlpha(originalColor, 0.7f);
                    // The span runs from index 5 to the end, so with "09:41:27" the trailing ":27"
                    // is drawn at 70% alpha and "09:41" stays full white.
                    spannableString.setSpan(new ForegroundColorSpan(alphaColor), 5, time.length(), 0);
                    textView.setText(spannableString);
                });
            }
        }, 0, 1000);
    }

    private void startWork() {
        // The first run comes after 1 s, then every second. calPrefApp chooses calculated times
        // over CSV times, and the same flag picks the matching nearest-prayer lookup so the two
        // stay in step.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    try {
                        gettime();
                        if (calPrefApp) {
                            Prayer_Times();
                        } else {
                            Prayer_TimesCSV();
                        }
                        initiateNextPrayers();
                        if (calPrefApp) {
                            getNearestPrayer();
                        } else {
                            getNearestPrayerCsv();
                        }
                        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
                            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).commit();
                        }

                        // The non-short-circuit & also reads online_pref when offline. When
                        // online_pref is false, the icon is left as it was.
                        if (AppUtils.isNetworkAvailable(getApplicationContext()) & online_pref) {
                            findViewById(R.id.online).setVisibility(View.VISIBLE);
                            online = findViewById(R.id.online);
                            online.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi, null));

                        }
                        if (!AppUtils.isNetworkAvailable(getApplicationContext()) & online_pref) {
                            findViewById(R.id.online).setVisibility(View.VISIBLE);
                            online = findViewById(R.id.online);
                            online.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_off, null));

                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            }
        }, 1000, 1000);
    }

    @SuppressLint("DefaultLocale")
    private void big_athkar_loop() {
        // Handler() binds to the calling thread's looper, so this method has to be called on a
        // thread that has one.
        final Handler handler = new Handler();
        final String[][] big_athkar = {{}};

        // This converts minutes to milliseconds, so 5 gives 300000. Values above about 35791
        // minutes overflow int.
        int timeBetweenAthkar = BigtimeBetweenAthkar * 60000;
        final String adhan = "إقامة الصبح بعد :";
        final String ketbaPathName = "stuff";
        final Resources res = getResources();


        if (friday && index < 6) {
            big_athkar[0] = res.getStringArray(R.array.big_athkar);
            Log.d("BigAthkarRun", "array = jumua");
        } else {
            big_athkar[0] = res.getStringArray(R.array.big_athkar);
            Log.d("BigAthkarRun", "array = athkar");
        }


        final String[] finalBig_athkar_2 = big_athkar[0];
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (BigAthkarCondition) {
                        // The position is shared with the boot receiver
                        StartActivityOnBootReceiver.i[0]++;
                        // The index is advanced before use and wraps at the array length. Starting
                        // from 0 with 4 entries, the shown positions are 1, 2, 3, 0, 1 and so on.
                        if (StartActivityOnBootReceiver.i[0] == finalBig_athkar_2.length)
                            StartActivityOnBootReceiver.i[0] = 0;

                        salatPitanjaBigAthkar(ketbaPathName, adhan, finalBig_athkar_2[StartActivityOnBootReceiver.i[0]], index, 6);
                    }
                    // This reposts even when BigAthkarCondition is false, so the loop keeps
                    // polling. An exception skips the repost and ends the loop.
                    handler.postDelayed(this, timeBetweenAthkar);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, timeBetweenAthkar);
    }

    public void athkar_loop() {
        final String[][] athkar_loop = {{}};
        // These are one-element arrays so the anonymous Runnable can update them.
        final int[] i = {0};
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        announce_pref = prefs.getBoolean("announce_pref", false);
        enable_Announce_day_pref = prefs.getBoolean("enable_Announce_day_pref", false);
        enable_Announce_time_pref = prefs.getBoolean("enable_Announce_time_pref", false);
        enable_Announce_zakat_pref = prefs.getBoolean("enable_Announce_zakat_pref", false);

        String text_Announce_pref_zakat = prefs.getString("text_Announce_pref_zakat", "قيمة زكاة الفطر 2 دينار ");
        // This is a 1-based index into announces_txt, so the default "4" reads annonceTexts[3]. A
        // non-numeric value throws inside the try, and the loop then stops because the repost is
        // skipped.
        String text_Announce_pref = prefs.getString("txt_Announce_pref_list", "4");
        String day_Announce_pref = prefs.getString("day_Announce_pref", "يوم الإربعاء");
        String time_Announce_pref = prefs.getString("time_Announce_pref", "06:30");

        findViewById(R.id.txtLoopAthkar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        annonceTexts = getResources().getStringArray(R.array.announces_txt);

        findViewById(R.id.txtLoopAthkar).setVisibility(View.VISIBLE);
        final TextView textView = findViewById(R.id.txtLoopAthkar);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Stopping works by not posting again.
                if (shouldStopathkarloop == true) {
                    Log.d("athkar_loop", "athkar_loop IS STOPPED");
                    handler.removeCallbacks(this);
                } else {
                    // When AthkarLoopCondition is false, or zekerIDD is not 1, nothing is
                    // reposted, so the loop ends until athkar_loop is called again.
                    if (AthkarLoopCondition) {
                        if (zekerIDD == 1) {
                            final Resources res = getResources();
                            athkar_loop[0] = res.getStringArray(R.array.athkar_Loop);
                            final String[] finalAthkar_loop = athkar_loop[0];
                            try {
                                ++i[0];

                                // After the last entry, one seasonal message is shown and the
                                // counter returns to 0. If no flag matches, the previous text
                                // stays. Eid, Arafah and the new Hijri year suppress the Monday
                                // and Thursday fasting reminders.
                                if (i[0] == finalAthkar_loop.length) {
                                    if (!Aiddays && !syamYawmArafah && !NewHijriYear && sunday) {
                                        textView.setText(getResources().getString(R.string.SyamMonday));

                                    } else if (!Aiddays && !syamYawmArafah && !NewHijriYear && wednesday) {
                                        textView.setText(getResources().getString(R.string.SyamThursday));

                                    } else if (syamYawmArafah) {
                                        textView.setText(getResources().getString(R.string.SyamYawmArafah));

                                    } else if (NewHijriYear) {
                                        textView.setText(getResources().getString(R.string.flower) + " " + HijriYear + getResources().getString(R.string.flower) + " " + getResources().getString(R.string.NewHijriYear));
                                    }
                                    i[0] = 0;
                                } else {
                                    // Any enabled announcement combination replaces the athkar
                                    // entry for this step. The counter still advances.
                                    if (enable_Announce_day_pref && enable_Announce_time_pref && enable_Announce_zakat_pref) {
                                        textView.setText(annonceTexts[Integer.parseInt(text_Announce_pref) - 1] + " | " + day_Announce_pref + " |  على الساعة " + time_Announce_pref + " | " + text_Announce_pref_zakat);
                                    } else if (enable_Announce_day_pref && enable_Announce_time_pref) {
                                        textView.setText(annonceTexts[Integer.parseInt(text_Announce_pref) - 1] + " | " + day_Announce_pref + " |  على الساعة " + time_Announce_pref);
                                    } else if (!enable_Announce_day_pref && enable_Announce_time_pref && !enable_Announce_zakat_pref)
                                        textView.setText(annonceTexts[Integer.parseInt(text_Announce_pref) - 1] + " | " + time_Announce_pref);
                                    else
                                        textView.setText(finalAthkar_loop[i[0]]);

                                }

                                Log.d("athkar_loop", "i[0] == " + i[0]);

                                // This reads the entry at the current counter, which is 0 right
                                // after a wrap.
                                Log.d("athkar_loop", "step == " + finalAthkar_loop[i[0]]);

                                Log.d("athkar_loop", "zekerIDD loop == " + zekerIDD);

                                int timeBetweenAthkar = 10000;
                                // Each step is shown for 10 s, and the first step appears 10 s
                                // after the call.
                                handler.postDelayed(this, timeBetweenAthkar);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        findViewById(R.id.txtLoopAthkar).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, 10000); // every 10000ms
    }

    void date_loop() {
        TextView chourouk_title = findViewById(R.id.chourouk_title);
        TextView chourouk_time = findViewById(R.id.chourouk_time);


        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // The title alternates between sunrise and imsak every 5 s, and the time value
                    // is swapped along with it.
                    if (chourouk_title.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
                        chourouk_title.setText(R.string.Imsaak_Title);
                        chourouk_time.setText(imsaakTime);
                    } else {
                        chourouk_title.setText(getResources().getString(R.string.Chourouk_Title));
                        chourouk_time.setText(chouroukTime);

                    }
                    int titleSwapDelay = 5000;
                    handler.postDelayed(this, titleSwapDelay);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 5000); // every 5000ms

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Location, name and settings are ignored while searchMasjid is true. Reload, reset and
        // exit still work.
        if (id == R.id.masjid_location && !searchMasjid) {
            setting.Launch(this);
        } else if (id == R.id.masjid_name && !searchMasjid) {
            masjidNamee();
        } else if (id == R.id.setting && !searchMasjid) {
            // This flag is set before the settings screen opens.
            BigAthkarIsSetting = true;
            startActivity(new Intent(this, settingActivity.class));
        } else if (id == R.id.infoBuildNew) {
            checkAndRequestPermission();
        } else if (id == R.id.reload) {
            reloadActivity();
        } else if (id == R.id.whatsapp) {
            DialogUtils.showInfoDialog(this, R.layout.info_whatsapp);
        } else if (id == R.id.reset) {
            // All stored preferences are cleared first, so the reload starts from their defaults.
            deleteAllSharedPreferences();
            reloadActivity();
        } else if (id == R.id.exit) {
            finishAffinity();
            finish();
            System.exit(0);
        }
        return true;
    }


    /**
     * Rebuilds both sorted time sets and fills the ikama labels. It needs prayerTimes with at
     * least seven "HH:mm" entries, of which indices 0, 2, 3, 5 and 6 are read. time12 must be
     * non-null, or unboxing it throws.
     */
    public void getNearestPrayer(){

        // Time format
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("hh:mm");
        Calendar c = Calendar.getInstance();
        c.getTime();
        // Friday is judged by the device's default time zone.
        friday = c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        Log.d("HGD", "friday is  =  " + friday);

        //Prayer Time
        TextView sobh_ikama = findViewById(R.id.ikama_sobh);
        TextView dhohr_ikama = findViewById(R.id.ikama_dhohr);
        TextView joumou3a_text = findViewById(R.id.joumou3a_time);
        TextView aser_ikama = findViewById(R.id.ikama_aser);
        TextView maghreb_ikama = findViewById(R.id.ikama_magreb);
        TextView isha_ikama = findViewById(R.id.ikama_isha);



        // TreeSet keeps the times sorted and drops duplicates, and the positional reads below
        // depend on both. times drives the countdown and follows the Friday rules. timesFullIkama
        // feeds the ikama labels.
        times = new TreeSet<LocalTime>();
        timesFullIkama = new TreeSet<LocalTime>();



        SharedPreferences SObh = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        String sobh_mn = SObh.getString("sobh", "30");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String sobih_key = preferences.getString("sobih_key", "06:00");
        preferenceSobihValue = sobih_key;

        // The midnight entry gives the first prayer a lower neighbour, so before the morning
        // prayer the countdown starts from 00:00.
        times.add(LocalTime.parse("00:00:00"));
        times.add(LocalTime.parse(prayerTimes.get(0)));
        if(syncSobihOption){
            times.add(LocalTime.parse(preferenceSobihValue));
        }else{
            // The offset counts minutes after the adhan: an adhan at 05:20 with "30" gives 05:50.
            // A non-numeric stored string throws NumberFormatException.
            times.add(LocalTime.parse(prayerTimes.get(0)).plusMinutes(Long.parseLong(sobh_mn)));

        }

        timesFullIkama.add(LocalTime.parse("00:00:00"));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(0)));
        if(syncSobihOption){
            timesFullIkama.add(LocalTime.parse(preferenceSobihValue));
        }else{
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(0)).plusMinutes(Long.parseLong(sobh_mn)));

        }

        SharedPreferences SDhohr = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        String dhohr_mn = SDhohr.getString("dhohr", "15");
        preferenceDhohrValue = preferences.getString("dhohr_key", "13:00");
        int dhohrMinutes = preferences.getInt("dhohr_Asr_key", 20);


        // These six blocks are mutually exclusive. When syncDhohrOption and syncDhohrAsrOption are
        // both true, none of them adds a dhohr pair. The single & evaluates every operand.
        if ((!friday) & (!syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimes.get(2)));

            times.add(LocalTime.parse(prayerTimes.get(2)).plusMinutes(Long.parseLong(dhohr_mn)));
        }
        if ((!friday) & (syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            times.add(LocalTime.parse(preferenceDhohrValue));
        }
        if (!friday & !syncDhohrOption & syncDhohrAsrOption) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            // Here the dhohr ikama is counted back from the asr adhan: asr at 15:30 with 20 gives
            // 14:50.
            times.add(LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes));
            ikamaAsrSynch=LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes).toString();
        }

        if ((friday&Joumou3IsNotActive) & (!syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            times.add(LocalTime.parse(prayerTimes.get(2)).plusMinutes(Long.parseLong(dhohr_mn)));
        }
        if ((friday&Joumou3IsNotActive) & (syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            times.add(LocalTime.parse(preferenceDhohrValue));
        }
        if ((friday&Joumou3IsNotActive) & !syncDhohrOption & syncDhohrAsrOption) {
            times.add(LocalTime.parse(prayerTimes.get(2)));
            times.add(LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes));
            ikamaAsrSynch=LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes).toString();
        }


        // Unlike times, this set ignores Friday, so dhohr always keeps its slot for the ikama
        // labels.
        if (!syncDhohrOption & (!syncDhohrAsrOption)) {
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(2)));
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(2)).plusMinutes(Long.parseLong(dhohr_mn)));
        }
        if ((syncDhohrOption) & (!syncDhohrAsrOption)) {
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(2)));
            timesFullIkama.add(LocalTime.parse(preferenceDhohrValue));
        }
        if ( !syncDhohrOption & syncDhohrAsrOption) {
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(2)));
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes));
            ikamaAsrSynch=LocalTime.parse(prayerTimes.get(3)).minusMinutes(dhohrMinutes).toString();
        }

    //activer Joumou3a ikama "ADHAN WA IKAMA"
        SharedPreferences Sjoumou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
        joumou3a = Sjoumou3a.getString("joumou3a", "13:00");
        SharedPreferences SjoumouIkama = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
        String joumou3a_ikama_mn = SjoumouIkama.getString("joumou3aIKAMA", "30");
        if (friday && !Joumou3IsNotActive) {
            // This parses the label's current text, which this method sets only further down, so
            // the value comes from the previous call or from the layout.
            times.add(LocalTime.parse(joumou3a_text.getText()));
            times.add(LocalTime.parse(joumou3a_text.getText()).plusMinutes(Long.parseLong(joumou3a_ikama_mn)));
            Log.d("HGD", "ikama joumou3aa =  " + LocalTime.parse(joumou3a_text.getText()).plusMinutes(Long.parseLong(joumou3a_ikama_mn)));

        }

        SharedPreferences SAsr = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
        String asr_mn = SAsr.getString("asr", "10");

        preferenceAsrValue = preferences.getString("asr_key", "16:00");
        Log.d("HGD", "preferenceAsrValue is  " + preferenceAsrValue);
        times.add(LocalTime.parse(prayerTimes.get(3)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(3)));

        // Asr ikama precedence is the fixed preference time first, then janaza's fixed 3 minutes,
        // then the stored offset.
        if (syncAsrOption)
        {
            times.add(LocalTime.parse(preferenceAsrValue));
            timesFullIkama.add(LocalTime.parse(preferenceAsrValue));
        }

        else if (janaza){
            times.add(LocalTime.parse(prayerTimes.get(3)).plusMinutes(3));
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(3)).plusMinutes(3));
        }else{
            times.add(LocalTime.parse(prayerTimes.get(3)).plusMinutes(Long.parseLong(asr_mn)));
            timesFullIkama.add(LocalTime.parse(prayerTimes.get(3)).plusMinutes(Long.parseLong(asr_mn)));
        }

        SharedPreferences SMaghreb = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        String maghreb_mn = SMaghreb.getString("maghreb", "10");
        times.add(LocalTime.parse(prayerTimes.get(5)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(5)));
        times.add(LocalTime.parse(prayerTimes.get(5)).plusMinutes(Long.parseLong(maghreb_mn)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(5)).plusMinutes(Long.parseLong(maghreb_mn)));


        SharedPreferences SIsha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        String isha_mn = SIsha.getString("isha", "15");
        times.add(LocalTime.parse(prayerTimes.get(6)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(6)));
        // plusMinutes wraps past midnight: isha at 23:50 plus 15 gives 00:05, which sorts to the
        // front of both sets.
        times.add(LocalTime.parse(prayerTimes.get(6)).plusMinutes(Long.parseLong(isha_mn)));
        timesFullIkama.add(LocalTime.parse(prayerTimes.get(6)).plusMinutes(Long.parseLong(isha_mn)));

        IkamaFull = preferences.getBoolean("IkamaFull-pref", true);
        Log.d("HGD", "IkamaFull-pref is " + IkamaFull);

        IkamaFullMinutes = preferences.getBoolean("IkamaFull-minutes-pref", false);
        Log.d("HGD", "IkamaFull-minutes-pref is " + IkamaFullMinutes);


        // Skip the leading midnight entry
        Iterator<LocalTime> iterator = timesFullIkama.iterator();
        // This expects eleven distinct entries: midnight followed by adhan/ikama pairs. Equal
        // times collapse, and any shortfall makes next() throw NoSuchElementException. An ikama
        // earlier than its adhan shifts the pairs.
        iterator.next();
        LocalTime obj1 = iterator.next();
        LocalTime obj2 = iterator.next();
        LocalTime obj3 = iterator.next();
        LocalTime obj4 = iterator.next();
        LocalTime obj5 = iterator.next();
        LocalTime obj6 = iterator.next();
        LocalTime obj7 = iterator.next() ;
        LocalTime obj8 = iterator.next() ;
        LocalTime obj9 = iterator.next() ;
        LocalTime obj10 = iterator.next();


        LinearLayout ikama_min = findViewById(R.id.ikama_minutes);

        if (IkamaFull) {
            if (IkamaFullMinutes) {
                ikama_min.setVisibility(LinearLayout.INVISIBLE);

            }
            // The even-numbered entries are the ikamas: obj2 morning, obj4 dhohr, obj6 asr, obj8
            // maghreb and obj10 isha.
            sobh_ikama.setText(obj2.toString());
            dhohr_ikama.setText(obj4.toString());
            if (!time12) {
                aser_ikama.setText(obj6.toString());
            } else {
                // "hh:mm" is 12-hour with no AM/PM marker, so 13:05 shows as "01:05".
                aser_ikama.setText(obj6.format(formatter));
            }
            if (!time12) {
                maghreb_ikama.setText(obj8.toString());
            } else {
                maghreb_ikama.setText(obj8.format(formatter));

            }
            if (!time12) {
                isha_ikama.setText(obj10.toString());
            } else {
                isha_ikama.setText(obj10.format(formatter));

            }

        } else {
            // The ikama labels keep their old text; only the row is hidden.
            ikama_min.setVisibility(LinearLayout.INVISIBLE);
        }

        if (!Joumou3IsNotActive) {
            if(!time12) {
                joumou3a_text.setText(joumou3a);
            }else {
                joumou3a_text.setText(formatter.format(LocalTime.parse(joumou3a)));
            }
        }

        // This replaces the dhohr ikama set above with the value counted back from asr.
        if(syncDhohrAsrOption){
            if (!time12){
                dhohr_ikama.setText(ikamaAsrSynch);
            }else{
                dhohr_ikama.setText(formatter.format(LocalTime.parse(ikamaAsrSynch)));
            }

        }
            // Get next Prayer Time
        ceiling = times.ceiling(LocalTime.now());
        first = times.first();
        last = times.last();
        Log.d("HGD", "إقامة الصبح: " + LocalTime.parse(prayerTimes.get(0)).plusMinutes(Long.parseLong(sobh_mn)));
        if (ceiling != null) {
            lower = times.lower(ceiling);
            // index counts the entries before the next one, midnight included: at 05:10 with an
            // adhan at 05:20, index is 1. Appending ":00" yields "HH:mm:00" only for times with
            // zero seconds. At exactly 00:00, ceiling is midnight and lower is null.
            index = (times.headSet(ceiling)).size();

            getCounter(ceiling + ":00", lower + ":00", index);


            Log.d("HGD", "Next Prayer is at : " + ceiling + " index = " + index);
            Log.d("HGD", "ceiling is : " + ceiling + ":00");
            Log.d("HGD", "first Time is : " + first + ":00");
            Log.d("HGD", "last Time is : " + last + ":00");
            Log.d("HGD", "Lower Time is : " + lower + ":00");
            lower = times.lower(ceiling);

        } else {
            // first is always the midnight entry, the smallest LocalTime, so index is 0 here.
            index = (times.headSet(first)).size();
            LinearLayout layout = findViewById(R.id.layout_isha);
            layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
            LinearLayout active = findViewById(R.id.centerData);
            active.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_centerdata, null));

            getCounterPlus(first + ":00", last + ":00", "العشاء");
            Log.d("HGD", "There are no prayers at this time. Next one will go in: " + first + "index = " + index);

        }

    }

    public void getNearestPrayerCsv() {
        // "hh" is a 12-hour clock with no AM/PM marker; the separate *_ampm views carry that when
        // morning_evening_pref is on.
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("hh:mm");
        Calendar c = Calendar.getInstance();
        c.getTime();
        // Calendar uses the default time zone, which gettime replaces for some countries, so the
        // result depends on whether gettime has already run.
        friday = (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY);
        Log.d("HGD", "friday is  =  " + friday);
        TextView sobb = findViewById(R.id.digital_sobh);
        TextView shourok_ikama = findViewById(R.id.ikama_sobh);
        TextView dhohr = findViewById(R.id.digital_dhohr);
        TextView dhohr_ikama = findViewById(R.id.ikama_dhohr);
        TextView joumou3a = findViewById(R.id.joumou3a_time);
        TextView aser = findViewById(R.id.digital_aser);
        TextView aser_ikama = findViewById(R.id.ikama_aser);
        TextView magreb = findViewById(R.id.digital_maghreb);
        TextView magreb_ikama = findViewById(R.id.ikama_magreb);
        TextView esha = findViewById(R.id.digital_isha);
        TextView esha_ikama = findViewById(R.id.ikama_isha);

        times = new TreeSet<>();
        timesFullIkama = new TreeSet<>();
        SharedPreferences prefsSobh = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        // Ikama offsets are stored as minute strings; a non-numeric value makes Long.parseLong
        // throw.
        String SobihIkama = prefsSobh.getString("sobh", "30");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        preferenceSobihValue = sharedPreferences.getString("sobih_key", "06:00");
        // The midnight marker gives lower(ceiling) something to return for the first prayer of the
        // day.
        times.add(LocalTime.parse("00:00:00"));
        // prayerTimesCsv must hold at least five ISO times: index 0 Sobh, 1 Dhohr, 2 Asr, 3
        // Maghreb, 4 Isha.
        times.add(LocalTime.parse(prayerTimesCsv.get(0)));
        // The sync option replaces the minute offset with a fixed clock time taken from
        // preferences.
        if (syncSobihOption) {
            times.add(LocalTime.parse(preferenceSobihValue));
        } else {
            times.add(LocalTime.parse(prayerTimesCsv.get(0)).plusMinutes(Long.parseLong(SobihIkama)));
        }
        timesFullIkama.add(LocalTime.parse("00:00:00"));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(0)));
        if (syncSobihOption) {
            timesFullIkama.add(LocalTime.parse(preferenceSobihValue));
        } else {
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(0)).plusMinutes(Long.parseLong(SobihIkama)));
        }
        SharedPreferences prefsDhohr = getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE);
        String too_late_dhohr = prefsDhohr.getString("dhohr", "15");
        preferenceDhohrValue = sharedPreferences.getString("dhohr_key", "13:00");
        int timeOffset = sharedPreferences.getInt("dhohr_Asr_key", 20);
        preferenceAsrValue = sharedPreferences.getString("asr_key", "16:00");
        Log.d("HGD", "preferenceAsrValue is  " + preferenceAsrValue);
        // On a non-Friday, exactly one of these three blocks adds Dhohr, depending on the two sync
        // flags. With both flags set, none of them matches and no Dhohr times are added.
        if ((!friday) & (!syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(prayerTimesCsv.get(1)).plusMinutes(Long.parseLong(too_late_dhohr)));
        }
        if ((!friday) & (syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(preferenceDhohrValue));
        }
        if ((!friday) & (!syncDhohrOption) & (syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset));
            ikamaAsrSynch = LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset).toString();
        }
        // On Friday, Dhohr goes into times only when Joumou3a is inactive; otherwise the Joumou3a
        // pair below takes its slot in the countdown.
        if ((friday) & (Joumou3IsNotActive) & (!syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(prayerTimesCsv.get(1)).plusMinutes(Long.parseLong(too_late_dhohr)));
        }
        if ((friday) & (Joumou3IsNotActive) & (syncDhohrOption) & (!syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(preferenceDhohrValue));
        }
        if ((friday) & (Joumou3IsNotActive) & (!syncDhohrOption) & (syncDhohrAsrOption)) {
            times.add(LocalTime.parse(prayerTimesCsv.get(1)));
            times.add(LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset));
            ikamaAsrSynch = LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset).toString();
        }
        // Unlike times, this set always gets Dhohr, even on Friday, so the displayed table keeps
        // the full Dhohr row.
        if (!syncDhohrOption & !syncDhohrAsrOption) {
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(1)));
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(1)).plusMinutes(Long.parseLong(too_late_dhohr)));
        }
        if (syncDhohrOption & !syncDhohrAsrOption) {
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(1)));
            timesFullIkama.add(LocalTime.parse(preferenceDhohrValue));
        }
        if (!syncDhohrOption & syncDhohrAsrOption) {
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(1)));
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset));
            ikamaAsrSynch = LocalTime.parse(prayerTimesCsv.get(2)).minusMinutes(timeOffset).toString();
        }
        SharedPreferences prefsJoumou3a = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
        this.joumou3a = prefsJoumou3a.getString("joumou3a", "13:00");
        SharedPreferences prefsJoumou3aIKAMA = getSharedPreferences("MyPrefsJoumou3aIKAMA", MODE_PRIVATE);
        String joumou3aIKMA = prefsJoumou3aIKAMA.getString("joumou3aIKAMA", "30");
        if ((friday) && (!Joumou3IsNotActive)) {
            // This reads the text the joumou3a view already shows, not the stored preference; it
            // must hold an ISO time such as "13:00" for parse to succeed.
            times.add(LocalTime.parse(joumou3a.getText()));
            times.add(LocalTime.parse(joumou3a.getText()).plusMinutes(Long.parseLong(joumou3aIKMA)));
            Log.d("HGD", "ikama joumou3aa =  " + LocalTime.parse(joumou3a.getText()).plusMinutes(Long.parseLong(joumou3aIKMA)));
        }

        SharedPreferences prefsAsr = getSharedPreferences("MyPrefsAsr", MODE_PRIVATE);
        String aserIKAMA = prefsAsr.getString("asr", "10");
        preferenceAsrValue = sharedPreferences.getString("asr_key", "16:00");
        Log.d("HGD", "preferenceAsrValue is  " + preferenceAsrValue);
        times.add(LocalTime.parse(prayerTimesCsv.get(2)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(2)));
        if (syncAsrOption) {
            times.add(LocalTime.parse(preferenceAsrValue));
            timesFullIkama.add(LocalTime.parse(preferenceAsrValue));
        } else if (janaza) {
            times.add(LocalTime.parse(prayerTimesCsv.get(2)).plusMinutes(3));
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(2)).plusMinutes(3));
        } else {
            times.add(LocalTime.parse(prayerTimesCsv.get(2)).plusMinutes(Long.parseLong(aserIKAMA)));
            timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(2)).plusMinutes(Long.parseLong(aserIKAMA)));

        }
        SharedPreferences prefsMaghreb = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        String magrebIKAMA = prefsMaghreb.getString("maghreb", "10");
        times.add(LocalTime.parse(prayerTimesCsv.get(3)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(3)));

        times.add(LocalTime.parse(prayerTimesCsv.get(3)).plusMinutes(Long.parseLong(magrebIKAMA)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(3)).plusMinutes(Long.parseLong(magrebIKAMA)));

        SharedPreferences prefsIsha = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        String IshaIKAMA = prefsIsha.getString("isha", "15");
        times.add(LocalTime.parse(prayerTimesCsv.get(4)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(4)));
        times.add(LocalTime.parse(prayerTimesCsv.get(4)).plusMinutes(Long.parseLong(IshaIKAMA)));
        timesFullIkama.add(LocalTime.parse(prayerTimesCsv.get(4)).plusMinutes(Long.parseLong(IshaIKAMA)));
        morning_evening_pref = (sharedPreferences.getBoolean("morning_evening_pref", false));
        Log.d("HGD", "morning_evening_pref is " + morning_evening_pref);
        IkamaFull = (sharedPreferences.getBoolean("IkamaFull-pref", true));
        Log.d("HGD", "IkamaFull-pref is " + IkamaFull);
        IkamaFullMinutes = (sharedPreferences.getBoolean("IkamaFull-minutes-pref", false));
        Log.d("HGD", "IkamaFull-minutes-pref is " + IkamaFullMinutes);
        // The first entry is the midnight marker
        Iterator<LocalTime> it = timesFullIkama.iterator();
        it.next();
        LocalTime sobh = it.next();
        LocalTime sobh_ikama = it.next();
        LocalTime dhohr_ = it.next();
        LocalTime dhohr_ikama_ = it.next();
        LocalTime aser_ = it.next();
        LocalTime aser_ikama_ = it.next();
        LocalTime maghreb = it.next();
        LocalTime magrab_iakama = it.next();
        LocalTime isha = it.next();
        LocalTime isha_ikama = it.next();

        LinearLayout ikama_minutes = findViewById(R.id.ikama_minutes);
        // IkamaFull defaults to true. When it is off, only the adhan times are written and the
        // ikama labels keep their previous text.
        if (IkamaFull) {
            if (IkamaFullMinutes) {
                ikama_minutes.setVisibility(View.INVISIBLE);
            }

            shourok_ikama.setText(sobh_ikama.toString());
            dhohr_ikama.setText(dhohr_ikama_.toString());
            if (!time12) {
                aser_ikama.setText(aser_ikama_.toString());
            } else {
                aser_ikama.setText(aser_ikama_.format(timeFormatter));
            }
            if (!time12) {
                magreb_ikama.setText(magrab_iakama.toString());
            } else {
                magreb_ikama.setText(magrab_iakama.format(timeFormatter));
            }
            if (!time12) {
                esha_ikama.setText(isha_ikama.toString());
            } else {
                esha_ikama.setText(isha_ikama.format(timeFormatter));
            }
            if (morning_evening_pref) {
                findViewById(R.id.chourouk_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.joumou3a_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.sobh_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_sobh_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.dhohr_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_dhohr_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.aser_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_aser_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.maghreb_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_magreb_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.isha_ampm).setVisibility(View.VISIBLE);
                findViewById(R.id.ikama_isha_ampm).setVisibility(View.VISIBLE);
            }
        } else {
            ikama_minutes.setVisibility(View.INVISIBLE);
        }
        if (!time12) {
            sobb.setText(sobh.toString());
            dhohr.setText(dhohr_.toString());
            aser.setText(aser_.toString());
            magreb.setText(maghreb.toString());
            esha.setText(isha.toString());
        } else {
            sobb.setText(sobh.format(timeFormatter));
            dhohr.setText(dhohr_.format(timeFormatter));
            aser.setText(aser_.format(timeFormatter));
            magreb.setText(maghreb.format(timeFormatter));
            esha.setText(isha.format(timeFormatter));
        }
        if (!Joumou3IsNotActive) {
            if (!time12) {
                joumou3a.setText(this.joumou3a);
            } else {
                joumou3a.setText(timeFormatter.format(LocalTime.parse(this.joumou3a)));
            }
        }
        // This overwrites the Dhohr ikama label set above with the Asr-derived time.
        if (syncDhohrAsrOption) {
            if (!time12) {
                dhohr_ikama.setText(ikamaAsrSynch);
            } else {
                dhohr_ikama.setText(timeFormatter.format(LocalTime.parse(ikamaAsrSynch)));
            }
        }
        // ceiling is the next entry at or after now. index counts the entries before it, midnight
        // included. For example, at 05:10 with Sobh 05:00 and ikama 05:30, ceiling is 05:30 and
        // index is 2.
        ceiling = times.ceiling(LocalTime.now());
        first = times.first();
        last = times.last();
        Log.d("HGD", "إقامة الصبح: " + LocalTime.parse(sobb.getText()).plusMinutes(Long.parseLong(SobihIkama)));

        if (ceiling != null) {
            lower = times.lower(ceiling);
            index = times.headSet(ceiling).size();
            getCounter(ceiling + ":00", lower + ":00", index);
            Log.d("HGD", "Next Prayer is at : " + ceiling + " index = " + index);
            Log.d("HGD", "ceiling is : " + ceiling + ":00");
            Log.d("HGD", "first Time is : " + first + ":00");
            Log.d("HGD", "last Time is : " + last + ":00");
            Log.d("HGD", "Lower Time is : " + lower + ":00");
            lower = times.lower(ceiling);
        } else {
            // Situation between El3echa & l mafrood next Sobh
            index = times.headSet(first).size();
            LinearLayout LinLayout = findViewById(R.id.layout_isha);
            LinLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
            LinLayout = findViewById(R.id.centerData);
            LinLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_centerdata, null));
            getCounterPlus(first + ":00", last + ":00", "العشاء");
            Log.d("HGD", "There are no prayers at this time. Next one will go in: " + first + "index = " + index);
        }
    }

    // function to use time
    public void gettime() {

        // TimeZone.setDefault is process-wide and affects every later Calendar, SimpleDateFormat
        // and LocalTime.now(). Countries not listed keep the device zone.
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        Locale.setDefault(new Locale("fr", "TN"));
        cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        cal.getTime();
        try {
            Locale.setDefault(Locale.getDefault());
            DateFormat format_time_12 = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
            DateFormat format_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // "MMdd" gives, for example, "0305" for the fifth of March; "MM_yyyy" gives the month
            // and four-digit year joined by an underscore.
            DateFormat format_month_day = new SimpleDateFormat("MMdd", Locale.getDefault());
            DateFormat monthDayy = new SimpleDateFormat("MM_yyyy", Locale.getDefault());
            format_time_12.setTimeZone(TimeZone.getDefault());
            format_time.setTimeZone(TimeZone.getDefault());
            format_month_day.setTimeZone(TimeZone.getDefault());
            monthDayy.setTimeZone(TimeZone.getDefault());
            time = format_time.format(System.currentTimeMillis());
            sunday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            wednesday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY;
            Date currentDate = cal.getTime();
            monthDay = format_month_day.format(currentDate);
            monthDayNew = monthDayy.format(currentDate);
            // The French month name is upper-cased, decomposed with NFD, and stripped of non-ASCII
            // marks. For example, the fifth of décembre becomes "5-DECEMBRE".
            monthFull = cal.get(Calendar.DAY_OF_MONTH) + "-" + Normalizer.normalize((cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRANCE)).toUpperCase(Locale.FRANCE), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
            Locale.setDefault(new Locale("ar", "TN"));
            ChronoFormatter<HijriCalendar> formatter = ChronoFormatter.setUp(HijriCalendar.family(), Locale.getDefault()).addPattern("dd MMM yyyy", PatternType.CLDR).build().withCalendarVariant("islamic-umalqura"); // ici, la variante saoudienne est explicitée
            ZonalClock clock = SystemClock.inLocalView();
            PlainDate today2 = clock.today();
            HijriCalendar hijri = today2.transform(HijriCalendar.class, "islamic-umalqura");
            TextView d = findViewById(R.id.HijriDDD);
            Log.d("HGD", " التاريخ الهجري" + formatter.format(hijri));
            SharedPreferences prefsHijri = getSharedPreferences("MyPrefsHijri", MODE_PRIVATE);
            String dayNUm = prefsHijri.getString("hijri", "0");
            // The day is formatted and parsed back, then shifted by the stored "hijri" day count,
            // which may be negative; "-1" moves the shown date back one day. A non-numeric value
            // throws and lands in the catch below.
            HijriCalendar adjusted = formatter.parse(formatter.format(hijri)).plus(CalendarDays.of(Long.parseLong(dayNUm)));
            hijriDate = formatter.format(adjusted) + getString(R.string.hijri_letter);
            d.setText(formatter.format(adjusted) + getString(R.string.hijri_letter));
            HijriYear = String.valueOf(adjusted.getYear());
            // getMonth() yields the HijriMonth enum, so this string is a constant name such as
            // "MUHARRAM" or "DHU_AL_HIJJAH", which is what the comparisons below match against.
            HijriMonth = String.valueOf(adjusted.getMonth());
            // HijriDay and HijriNextDay come from the unadjusted date, while HijriYear and
            // HijriMonth come from the adjusted one. The checks below therefore pair today's
            // adjusted month with tomorrow's unadjusted day number.
            HijriDay = String.valueOf(formatter.parse(formatter.format(hijri)).getDayOfMonth());
            HijriNextDayMonth = String.valueOf(formatter.parse(formatter.format(hijri)).plus(CalendarDays.of(Long.parseLong("1"))).getMonth());
            HijriNextDay = String.valueOf(formatter.parse(formatter.format(hijri)).plus(CalendarDays.of(Long.parseLong("1"))).getDayOfMonth());
            // These flags are static and are only ever set to true here. Nothing in this method
            // clears them, so once set they stay set for the life of the process.
            if ("MUHARRAM".equals(HijriMonth) && "1".equals(HijriNextDay)) {
                NewHijriYear = true;
            }
            if ("MUHARRAM".equals(HijriMonth) && "9".equals(HijriNextDay)) {
                SyamYawmAshoora = true;
            }
            // Tomorrow being one of these days sets Aiddays, which then blocks the Monday and
            // Thursday flags.
            if ("SHAWWAL".equals(HijriMonth) && "1".equals(HijriNextDay) ||
                    "SHAWWAL".equals(HijriMonth) && "2".equals(HijriNextDay) ||
                    "SHAWWAL".equals(HijriMonth) && "3".equals(HijriNextDay)) {
                Aiddays = true;
            }
            if ("DHU_AL_HIJJAH".equals(HijriMonth) && "10".equals(HijriNextDay)||
                    "DHU_AL_HIJJAH".equals(HijriMonth) && "11".equals(HijriNextDay)||
                    "DHU_AL_HIJJAH".equals(HijriMonth) && "12".equals(HijriNextDay)) {
                 Aiddays = true;
            }
            if ("DHU_AL_HIJJAH".equals(HijriMonth) && "9".equals(HijriNextDay)) {
                syamYawmArafah = true;
            }
            // This must run after the Arafah, Eid, new-year and Ashoora flags above, because it
            // reads them. Sunday here means the flag is about the next day, Monday.
            if (!"RAMADAN".equals(HijriNextDayMonth) && !"RAMADAN".equals(HijriMonth) && sunday && !syamYawmArafah && !Aiddays && !NewHijriYear && !SyamYawmAshoora) {
                SyamMonday = true;
            }
            if (!"RAMADAN".equals(HijriNextDayMonth) && !"RAMADAN".equals(HijriMonth) && wednesday && !syamYawmArafah && ! Aiddays && !NewHijriYear && !SyamYawmAshoora) {
                SyamThursday = true;
            }
            // Both zone and locale are set again here, so the Gregorian date line is formatted in
            // Arabic for the selected country.
            if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
                Locale.setDefault(new Locale("ar", "TN"));
            } else if (Objects.equals(setting.country, getString(R.string.oman))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
                Locale.setDefault(new Locale("ar", "OM"));
            }
            Date todayC2 = Calendar.getInstance(TimeZone.getDefault()).getTime();
            DateFormat format_date = new SimpleDateFormat("EEE dd MMMM yyyy", Locale.getDefault());
            format_date.setTimeZone(TimeZone.getDefault());
            String str_date = format_date.format(todayC2);
            // Only Oman's date text passes through convertArabicToFrenchNumerals.
            if (Objects.equals(setting.country, getString(R.string.oman))) {
                str_date = convertArabicToFrenchNumerals(str_date);
            }
            TextView cDate = findViewById(R.id.current_date);
            cDate.setText(str_date);
        } catch (Exception e) {
            e.printStackTrace();
            reloadActivity();
        }
    }

    /**
     * time2 is the next scheduled time and athan2 is the lower limit of the current phase, both as
     * "HH:mm:ss". salatID is even (2, 4, 6, 8, 10) between an athan and its ikama, and odd (3, 5,
     * 7, 9) after an ikama. ID 1 and IDs of 11 and above only affect durations and panel
     * highlighting. A bad string or a missing view ends the tick in the catch block.
     */
    public void getCounter(String time2, String athan2, int salatID) {

            athan = false;
            ikama_2 = false;

        // Durations come from the default shared preferences. The janaza flag and the fajr label
        // use separate named preference files.
        SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(this);

        //Get Ikama Duration
        if (salatID == 2 || salatID == 3){
            // Preferences store minutes and are converted to seconds here: the default 5 gives 300
            // s. IDs 2 and 3 both use the fajr value. ID 1 matches no branch and keeps the value
            // from the previous call.
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_fajr_duration_pref", 5);
        }

        if (salatID == 4 || salatID == 5){
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_dhohr_duration_pref", 5);
        }

        // ID 6 always gets a fixed 300 s. ID 7 gets 300 s only when janaza is set; otherwise it
        // uses the asr preference.
        if ((salatID == 6 || (salatID == 7 && janaza))){
            My_PREFS_IKAMADURATION = 300;
        } else if (salatID == 7) {
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_asr_duration_pref", 5);
        }

        if (salatID == 8 || salatID == 9){
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_maghreb_duration_pref", 5);
        }

        // Every ID from 10 upward uses the isha preference.
        if (salatID >= 10){
            My_PREFS_IKAMADURATION = 60 * sharedpref
                    .getInt("salat_isha_duration_pref", 5);
        }

        Log.d("HGD","My_PREFS_IKAMADURATION = " + My_PREFS_IKAMADURATION + "s");

        //Get Athkar after salat Duration
        My_PREFS_ATHKARAFTERSALATDURATION = 60 * sharedpref
                .getInt("athkarAfterSalatDuration", 15);

        Log.d("HGD", "My_PREFS_ATHKARAFTERSALATDURATION = " + My_PREFS_ATHKARAFTERSALATDURATION + "s");

        // Only logged, converted to milliseconds: the default 10 logs as 10000 ms.
        Log.d("HGD","timeBetweenAthkarAfterSalat is " +
                1000 * sharedpref
                        .getInt("timeBetweenAthkarAfterSalat", 10)
                + "ms");
        BigtimeBetweenAthkar = sharedpref
                .getInt("BigtimeBetweenAthkar",3);
        Log.d("HGD","BigtimeBetweenAthkar is " + BigtimeBetweenAthkar + " minutes");

        My_PREFS_ENABLE_JUMU3AHADITH = sharedpref
                .getBoolean("enable_Jumu3aHadith_pref", false);
        Log.d("HGD", "enable_Jumu3aHadith_pref is " + My_PREFS_ENABLE_JUMU3AHADITH);

        TextView txtMoutabaki = findViewById(R.id.txtMoutabaki);
        DateFormat timeFormatHMS;
        DateFormat timeFormatGMT_2;
        DateFormat timeFormatHM1;
        DateFormat timeFormatMS;
        DateFormat timeFormatMS1;
        DateFormat timeFormatS;

        Bundle myEventParams;
        myEventParams = new Bundle();


        // Any exception from here on stops the rest of the tick. Panels and screens updated before
        // the failure stay as they are.
        try {

                // The country is compared with localized string resources, so a match depends on
                // the current resource language. If nothing matches, the default time zone is left
                // as it was.
                if (Objects.equals(setting.country, getString(R.string.tunisia))
                        || Objects.equals(setting.country, getString(R.string.algerie))){
                    // TimeZone.setDefault changes the zone for the whole process, not just this
                    // screen. The formatters below are built afterwards so they pick up the new
                    // zone.
                    TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
                } else if (Objects.equals(setting.country, getString(R.string.oman))) {
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
                }

            // The fr-TN locale is installed as the process default before the formatters read
            // Locale.getDefault().
            Locale tunisianLocale = new Locale( "fr", "TN" );
            Locale.setDefault(tunisianLocale);
            Locale.setDefault(Locale.getDefault());
            timeFormatHMS = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            timeFormatGMT_2 = new SimpleDateFormat("H:mm", Locale.getDefault());
            timeFormatHM1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            timeFormatMS = new SimpleDateFormat("mm:ss", Locale.getDefault());
            timeFormatMS1 = new SimpleDateFormat("m:ss", Locale.getDefault());
            timeFormatS = new SimpleDateFormat("ss", Locale.getDefault());

            // Every formatter uses the same zone, so parsing and then formatting a value returns
            // the same clock fields.
            timeFormatHMS.setTimeZone(TimeZone.getDefault());
            timeFormatGMT_2.setTimeZone(TimeZone.getDefault());
            timeFormatHM1.setTimeZone(TimeZone.getDefault());
            timeFormatMS.setTimeZone(TimeZone.getDefault());
            timeFormatMS1.setTimeZone(TimeZone.getDefault());
            timeFormatS.setTimeZone(TimeZone.getDefault());

            Date currentTime;
            Date sheduledTime;
            java.util.Date LowerLimitTime;

            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getDefault());

            cal.getTime();

            // Formatting now and parsing it back drops the date. A time-only SimpleDateFormat
            // parse lands on 1 January 1970, the same day as time2 and athan2, so the subtractions
            // below compare only times of day.
            currentTime = timeFormatHMS.parse(timeFormatHMS.format(cal.getTimeInMillis()));

            // Throws ParseException unless time2 starts with an H:mm:ss value. That exception
            // sends the whole tick to the catch block.
            sheduledTime = timeFormatHMS.parse(time2);

            LowerLimitTime = timeFormatHMS.parse(athan2);

            Log.d("HGD", "currentime = " + currentTime + " sheduled time = " + sheduledTime + "Lower Time = " + LowerLimitTime);
            Log.d("HGD", "timestamp = " + timestamp);

            // elapsed is the seconds left until time2, elapsed3 the seconds since athan2, and
            // elapsed2 the whole span. Example: athan2 12:10:00, time2 12:30:00 and now 12:10:15
            // give 1185, 15 and 1200. Because the date is dropped, a span across midnight goes
            // negative: now 23:50:00 and time2 00:10:00 give -85200, not 1200.
            elapsed = sheduledTime.getTime() - currentTime.getTime();
            elapsed2 = sheduledTime.getTime() - LowerLimitTime.getTime();
            elapsed3 = currentTime.getTime() - LowerLimitTime.getTime();

            // milliseconds to seconds
            elapsed /= 1000;
            // The parsed values are whole seconds, so dividing by 1000 loses nothing.
            elapsed2 /= 1000;
            elapsed3 /= 1000;
            Log.d("HGD", " el(1) " + elapsed + " + el(3) " + elapsed3 + " = el(2) " + elapsed2);

            // True only for odd IDs, at least 2 minutes (120 s) before time2, and after both the
            // ikama and the after-salat athkar windows have passed. It also requires that no
            // big-athkar setup is running and that no stop has been requested.
            BigAthkarCondition = salatID != 2
                    && salatID != 4
                    && salatID != 6
                    && salatID != 8
                    && salatID != 10
                    && BigAthkarIsSetting.equals(false)
                    && !shouldStopBigathkarloop
                    && elapsed >= 120
                    && elapsed3 > (My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION);


            // True once the ikama window has passed and while at least 10 s remain.
            AthkarLoopCondition = elapsed >= 10
                    && !shouldStopathkarloop
                    && elapsed3 > My_PREFS_IKAMADURATION;

            // The days are dropped, so the counter shows the remainder modulo 24 hours. Example:
            // 3725 s gives hours 1, minutes 2, seconds 5.
            long days = TimeUnit.SECONDS.toDays(elapsed);
            long hours = TimeUnit.SECONDS.toHours(elapsed) - (days * 24);
            long minutes = TimeUnit.SECONDS.toMinutes(elapsed) - (TimeUnit.SECONDS.toHours(elapsed) * 60);
            long seconds = TimeUnit.SECONDS.toSeconds(elapsed) - TimeUnit.SECONDS.toMinutes(elapsed) * 60;
            // Builds an unpadded string such as "1:2:5". Parsing it and formatting it back gives
            // the padded "01:02:05".
            java.util.Date mCounter = timeFormatHMS.parse(hours + ":" + minutes + ":" + seconds);
            String Moutabaki = timeFormatHMS.format(mCounter);

            Log.d("HGD", "Moutabakii: " + Moutabaki);
            Log.d("HGD", hours + String.valueOf(minutes) + seconds);

            // The format is chosen from the padded fields. "01:02:05" shows "01:02", "00:19:45"
            // shows "0:19", and "00:00:45" shows "45".
            String wagtSplit[] = Moutabaki.split(":");

            if (wagtSplit[0].charAt(0) == '0') {
                moutabakiCounter = timeFormatHM1.format(mCounter);
            }

            // With a zero hour field, this replaces the HH:mm text assigned just above. The hour
            // becomes a single digit.
            if (Objects.equals(wagtSplit[0], "00")) {
                moutabakiCounter = timeFormatGMT_2.format(mCounter);
            }

            if (Objects.equals(wagtSplit[0], "00") && wagtSplit[1].charAt(0) == '0') {
                moutabakiCounter = timeFormatGMT_2.format(mCounter);
            }

            // Checked last, so in the final minute it overrides the H:mm text with seconds only.
            if (Objects.equals(wagtSplit[0], "00") && Objects.equals(wagtSplit[1], "00")) {
                moutabakiCounter = timeFormatS.format(mCounter);
            }

            TextView countdown;
            countdown = findViewById(R.id.nextPrayerTimer);
            countdown.setText(moutabakiCounter);


            //********* <<<<<AfterSalat>>>>> *********//
            //JANAZA Athkar After Salat
            if (janaza
                    && salatID >= 7
                    && elapsed3 >= 30 * 60) {

                // Clears only the stored janaza flag, once 30 minutes (1800 s) have passed since
                // the lower limit on IDs 7 and above. The static janaza field is not changed here.
                SharedPreferences.Editor janaza_editor = getSharedPreferences("MyPrefsjanaza", Context.MODE_PRIVATE).edit();
                janaza_editor.putBoolean("janaza", false);
                janaza_editor.apply();

                if (athkarOption && athkarAfterSalatOption) {
                    closePitanja(MainActivity.this,"closeAthkar");
                }
            }

            //********* <<<<<Athan>>>>> *********//
            if (salatID == 2
                    && (elapsed3 >= 0 &
                    elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                // The fajr title depends on the stored sobih_name label. If that label matches
                // neither resource string, no athan screen opens, even though athan is already
                // true.
                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.sobh_name))) {

                    salatPitanjaAthan("stuff", elapsed, "أذان الصبح", salatID);
                }
                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.fajer_name))) {

                    salatPitanjaAthan("stuff", elapsed, "أذان الفجر", salatID);
                }
            }
            if (salatID == 4
                    && (elapsed3 >= 0
                    & elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                // On Friday, the jumu'a athan plays unless jumu'a is marked inactive or fully
                // cancelled. If it is cancelled while still active, no athan screen opens, but
                // athan stays true.
                if (friday){
                    if (!Joumou3IsNotActive && !joumou3a_pref_cancel_all){
                        salatPitanjaAthan("stuff", elapsed, "أذان الجمعة", salatID);
                    } else if (Joumou3IsNotActive)
                        salatPitanjaAthan("stuff", elapsed, "أذان الظهر", salatID);
                } else {
                    salatPitanjaAthan("stuff", elapsed, "أذان الظهر", salatID);
                }

            }
            if (salatID == 6
                    && (elapsed3 >= 0
                    & elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                salatPitanjaAthan("stuff", elapsed, "أذان العصر", salatID);

            }
            if (salatID == 8
                    && (elapsed3 >= 0
                    & elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                salatPitanjaAthan("stuff", elapsed, "أذان المغرب", salatID);

            }
            if (salatID == 10
                    && (elapsed3 >= 0
                    & elapsed3 <= My_PREFS_ATHANDURATION)
                    && !shouldExit
                    && !Athan.isfirstimeAthan) {

                athan = true;

                salatPitanjaAthan("stuff", elapsed, "أذان العشاء", salatID);

            }
            Log.d("HGD", "Athan == " + athan);
            Log.d("HGD", "My_PREFS_ATHANDURATION == " + My_PREFS_ATHANDURATION);

            // Closes the athan one second after its window, to give a second of grace. It waits
            // until the media player is null, so a recording still playing is not cut off.
            if (elapsed3 > My_PREFS_ATHANDURATION + 1
                    && !athan
                    && Athan.mMediaPlayer == null) {
                closePitanja(MainActivity.this,"closeAthan");
            }
            //********* <<<<<After Athan Athkar>>>>> *********//
            if (salatID == 2
                    && athkarOption
                    && athkarAthanOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                // The athan screen is closed before the athkar screen opens. The last argument 2
                // marks athkar after the athan; the after-salat calls below pass 4.
                closePitanja(MainActivity.this,"closeAthan");

                salatPitanjaAthkar("stuff", time2, "إقامة الصبح بعد :", salatID, 2);
            }

            if (salatID == 4
                    && athkarOption
                    && athkarAthanOption
                    && !janaza
                    && !joumou3a_pref_cancel_all
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanjaAthkar("stuff", time2, "إقامة الظهر بعد :", salatID, 2);
            }

            if (salatID == 6
                    && athkarOption
                    && athkarAthanOption
                    && !janaza
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");
                salatPitanjaAthkar("stuff", time2, "إقامة العصر بعد :", salatID, 2);

            }

            if (salatID == 8
                    && athkarOption
                    && athkarAthanOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanjaAthkar("stuff", time2, "إقامة المغرب بعد :", salatID, 2);
            }

            if (salatID == 10
                    && athkarOption
                    && athkarAthanOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION &
                    elapsed3 < My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanjaAthkar("stuff", time2, "إقامة العشاء بعد :", salatID, 2);
            }

            // Close athkar once the synchronized waiting time is exceeded
            if (salatID == 2
                    && (athkarOption
                    && athkarAthanOption)
                    && syncDhohrOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > My_PREFS_SYNCDHOHROPTION) {

                closePitanja(MainActivity.this,"closeAthkar");
            }

            // Same rule for dhohr, using preferenceDhohrAsrValue seconds.
            if (salatID == 4
                    && (athkarOption
                    && athkarAthanOption)
                    && syncDhohrAsrOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > (preferenceDhohrAsrValue)) {

                closePitanja(MainActivity.this,"closeAthkar");
            }
            //********* <<<<<Athan ended Ikama 5m>>>>> *********//
            if (salatID == 2
                    && (athkarOption
                    && athkarAthanOption
                    && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60)
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                closePitanja(MainActivity.this,"closeAthkar");

                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.sobh_name))) {

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_sobih), salatID);
                }
                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.fajer_name))) {

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_fajr), salatID);
                }
            }

            // This runs on every tick for every ID. Any tick that does not match this black-screen
            // case shows the main layout again and restores the normal background.
            if (salatID == 4
                    && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60
                    && (joumou3a_pref_cancel_all && joumou3a_black_screen)
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                findViewById(R.id.main_layout).setVisibility(View.INVISIBLE);
                findViewById(R.id.drawer_layout).setBackground(ResourcesCompat.getDrawable(getResources(), R.color.black, null));
            } else {
                findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.drawer_layout).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.img0, null));
            }

            // Without synchronization, each dhohr variant waits for the athkar window to end. The
            // three cases are mutually exclusive: jumu'a active, jumu'a inactive, and not Friday.
            if (! syncDhohrAsrOption) {
                if (salatID == 4
                        && (athkarOption && athkarAthanOption)
                        && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                        && elapsed > 60
                        && friday
                        && !Joumou3IsNotActive
                        && !joumou3a_pref_cancel_all
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter) {

                    closePitanja(MainActivity.this,"closeAthkar");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                }

                if (salatID == 4
                        && (athkarOption && athkarAthanOption)
                        && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                        && elapsed > 60
                        && friday
                        && Joumou3IsNotActive
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter) {

                    closePitanja(MainActivity.this,"closeAthkar");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                }

                if (salatID == 4
                        && (athkarOption && athkarAthanOption)
                        && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                        && elapsed > 60
                        && !friday
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter) {

                    closePitanja(MainActivity.this,"closeAthkar");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                }
            } else {
                // With synchronization on, the dhohr counter has no elapsed3 check. It starts only
                // once My_PREFS_SYNCDHOHROPTION seconds or fewer remain (1800 by default). The
                // jumu'a case still waits for the athkar window.
                if (syncDhohrOption) {

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                            && elapsed > 60
                            && friday
                            && !Joumou3IsNotActive
                            && !joumou3a_pref_cancel_all
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && elapsed > 60
                            && elapsed <= My_PREFS_SYNCDHOHROPTION
                            && friday
                            && Joumou3IsNotActive

                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && elapsed > 60
                            && elapsed<= My_PREFS_SYNCDHOHROPTION
                            && !friday
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }
                } else {
                    // Here the start of the dhohr counter is bounded by preferenceDhohrAsrValue
                    // seconds left instead.
                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && (elapsed3 >= My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                            && elapsed > 60
                            && friday
                            && !Joumou3IsNotActive
                            && !joumou3a_pref_cancel_all
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && elapsed > 60
                            && elapsed <= preferenceDhohrAsrValue
                            && friday
                            && Joumou3IsNotActive

                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption && athkarAthanOption)
                            && elapsed > 60
                            && elapsed<= preferenceDhohrAsrValue
                            && !friday
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter) {

                        closePitanja(MainActivity.this,"closeAthkar");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }
                }
            }

            if (salatID == 6
                    && (athkarOption && athkarAthanOption)
                    && !janaza
                    && elapsed3 >= (My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                closePitanja(MainActivity.this,"closeAthkar");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_asr), salatID);
            }

            if (salatID == 8
                    && (athkarOption && athkarAthanOption)
                    && elapsed3 >= (My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                closePitanja(MainActivity.this,"closeAthkar");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_magreb), salatID);
            }

            if (salatID == 10
                    && (athkarOption && athkarAthanOption)
                    && elapsed3 >= (My_PREFS_ATHANDURATION + My_PREFS_ATHKARAFTERATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter) {

                closePitanja(MainActivity.this,"closeAthkar");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_isha), salatID);
            }

            // With athkar off, the minutes counter follows the athan directly: from
            // My_PREFS_ATHANDURATION seconds after athan2, once the athan player has been
            // released.
            if (salatID == 2
                    && athkarOption.equals(false)
                    && elapsed3 >= My_PREFS_ATHANDURATION
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.sobh_name))) {

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_sobih), salatID);
                }
                if (getSharedPreferences("الصبح", Context.MODE_PRIVATE).getString("sobih_name", "الصبح")
                        .equals(getResources().getString(R.string.fajer_name))) {

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_fajr), salatID);
                }
            }

            // Same three-way split as the athkar-on branches above. The only differences are that
            // athkar is off, the start is at the athan duration, and it waits for the athan
            // player.
            if (! syncDhohrAsrOption) {
                if (salatID == 4
                        && (athkarOption.equals(false))
                        && (elapsed3 >= My_PREFS_ATHANDURATION)
                        && elapsed > 60
                        && friday
                        && !Joumou3IsNotActive
                        && !joumou3a_pref_cancel_all
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter
                        && Athan.mMediaPlayer == null) {

                    closePitanja(MainActivity.this,"closeAthan");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                }

                if (salatID == 4
                        && (athkarOption.equals(false))
                        && (elapsed3 >= My_PREFS_ATHANDURATION)
                        && elapsed > 60
                        && friday
                        && Joumou3IsNotActive

                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter
                        && Athan.mMediaPlayer == null) {

                    closePitanja(MainActivity.this,"closeAthan");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                }

                if (salatID == 4
                        && (athkarOption.equals(false))
                        && (elapsed3 >= My_PREFS_ATHANDURATION)
                        && elapsed > 60
                        && !friday
                        && !shouldExit
                        && !minutesCounter.isfirstimeMinutesCounter
                        && Athan.mMediaPlayer == null) {

                    closePitanja(MainActivity.this,"closeAthan");

                    salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                }
            } else {
                if (syncDhohrOption) {

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && (elapsed3 >= My_PREFS_ATHANDURATION)
                            && elapsed > 60
                            && friday
                            && !Joumou3IsNotActive
                            && !joumou3a_pref_cancel_all
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && elapsed <= My_PREFS_SYNCDHOHROPTION
                            && elapsed > 60
                            && friday
                            && Joumou3IsNotActive
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && elapsed <= My_PREFS_SYNCDHOHROPTION
                            && elapsed > 60
                            && !friday
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }
                } else {
                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && (elapsed3 >= My_PREFS_ATHANDURATION)
                            && elapsed > 60
                            && friday
                            && !Joumou3IsNotActive
                            && !joumou3a_pref_cancel_all
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_jumua), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && elapsed <= preferenceDhohrAsrValue
                            && elapsed > 60
                            && friday
                            && Joumou3IsNotActive
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }

                    if (salatID == 4
                            && (athkarOption.equals(false))
                            && elapsed <= preferenceDhohrAsrValue
                            && elapsed > 60
                            && !friday
                            && !shouldExit
                            && !minutesCounter.isfirstimeMinutesCounter
                            && Athan.mMediaPlayer == null) {

                        closePitanja(MainActivity.this,"closeAthan");

                        salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_dhor), salatID);
                    }
                }
            }

            if (salatID == 6
                    && (athkarOption.equals(false))
                    && (elapsed3 >= My_PREFS_ATHANDURATION)
                    && elapsed > 60
                    && !janaza
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_asr), salatID);
            }

            if (salatID == 8
                    && (athkarOption.equals(false))
                    && (elapsed3 >= My_PREFS_ATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_magreb), salatID);

            }

            if (salatID == 10
                    && (athkarOption.equals(false))
                    && (elapsed3 >= My_PREFS_ATHANDURATION)
                    && elapsed > 60
                    && !shouldExit
                    && !minutesCounter.isfirstimeMinutesCounter
                    && Athan.mMediaPlayer == null) {

                closePitanja(MainActivity.this,"closeAthan");

                salatPitanja5minutes("stuff", elapsed, getString(R.string.ikama_isha), salatID);

            }
            //********* <<<<<iqama>>>>> *********//
            if (salatID == 2
                    && elapsed <= 60 //1 minute
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }

            if (salatID == 4
                    && elapsed <= 60 //1 minute
                    && !joumou3a_pref_cancel_all
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }

            // & binds tighter than &&, so this reads (elapsed <= 60 & !janaza). Both sides are
            // side-effect free, so the outcome is the same as with &&.
            if (salatID == 6
                    && elapsed <= 60 //1 minute
                    & !janaza
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }

            if (salatID == 8
                    && elapsed <= 60 //1 minute
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }

            if (salatID == 10
                    && elapsed <= 60 //1 minute
                    && !shouldExit
                    && !AlarmIkama.isfirstimeAlarmIkama) {

                closePitanja(MainActivity.this,"closeMinutesCounter");

                salatPitanjaBig("stuff", elapsed);
            }
            // The ikama screen is shown from 0 up to, but not including, My_PREFS_IKAMADURATION
            // seconds after the lower limit. The counter passed in is elapsed3, the time since the
            // lower limit, not the time left.
            if (salatID == 3
                    && (elapsed3 >= 0 &
                    elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {

                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.sobh_title), salatID);
            }

            if (!friday
                    && salatID == 5
                    && (elapsed3 >= 0 &
                    elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {

                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.dhohr_title), salatID);
            }

            // The three Friday/dhohr cases for ID 5 are mutually exclusive. If jumu'a is active
            // but fully cancelled, none of them opens.
            if (!Joumou3IsNotActive
                    && !joumou3a_pref_cancel_all
                    && friday
                    && salatID == 5
                    && (elapsed3 >= 0 &
                    elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {

                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.jumu3a_title), salatID);
            }

            if (Joumou3IsNotActive
                    && friday
                    && salatID == 5
                    && (elapsed3 >= 0 &
                    elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {

                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.dhohr_title), salatID);
            }
            if (salatID == 7 && (
                    elapsed3 >= 0
                            & elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {
                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.aser_title), salatID);

            }
            if (salatID == 9 && (
                    elapsed3 >= 0 &
                            elapsed3 < My_PREFS_IKAMADURATION)
                    && !shouldExit
                    && !ikama.isfirstimeIkama) {
                ikama_2 = true;
                closePitanja(MainActivity.this, "closeAlarmIkama");
                salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.magreb_title), salatID);
            }

            // Closes the ikama screen one second after its window, unless one was opened on this
            // same tick.
            if (elapsed3 > My_PREFS_IKAMADURATION + 1
                    && !ikama_2) {
                closePitanja(MainActivity.this,"closeIkama");
            }

            // This fires only on a tick that lands exactly on the second after the ikama window
            // ends. A tick that skips that second never starts the loop.
            if (athkar_out_salat_pref_announce
                    && elapsed3 == My_PREFS_IKAMADURATION + 1
                    && !ikama_2) {

                athkar_loop();

            }

            // After-salat athkar runs from just after the ikama window up to, and including,
            // My_PREFS_IKAMADURATION plus My_PREFS_ATHKARAFTERSALATDURATION.
            if (salatID == 3
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkama");

                salatPitanjaAthkar("stuff", time2, "إقامة الصبح بعد :", salatID, 4);
            }

            // For dhohr this is skipped when jumu'a is fully cancelled or when dhohr/asr
            // synchronization is on.
            if (salatID == 5
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !joumou3a_pref_cancel_all
                    && !syncDhohrAsrOption
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkama");

                salatPitanjaAthkar("stuff", time2, "إقامة الظهر بعد :", salatID, 4);
            }

            if (salatID == 7
                    && janaza
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkama");

                salatPitanjaAthkar("stuff", time2, "إقامة العصر بعد :", salatID, 4);
            }

            if (salatID == 7
                    && !janaza
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkama");

                salatPitanjaAthkar("stuff", time2, "إقامة العصر بعد :", salatID, 4);
            }

            if (salatID == 9
                    && (athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION
                    && elapsed3 <= My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION)
                    && !ikama_2
                    && !shouldExit
                    && !Athkar.isfirstimeAthkar) {

                closePitanja(MainActivity.this,"closeIkama");

                salatPitanjaAthkar("stuff", time2, "إقامة المغرب بعد :", salatID, 4);
            }

            // Closes the after-salat athkar one second after its window, for any ID.
            if ((athkarOption
                    && athkarAfterSalatOption)
                    && (elapsed3 > My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION + 1)) {

                closePitanja(MainActivity.this,"closeAthkar");

            }

            Log.d("HGD", " الوقت المتبقي " + hours + ":" + minutes + ":" + seconds);

            Log.d("HGD", "Joumou3IsNotActive is " + Joumou3IsNotActive);
            Log.d("HGD", "joumou3a_pref_cancel_all is " + joumou3a_pref_cancel_all);
            Log.d("HGD", "joumou3a_black_screen is " + joumou3a_black_screen);
            // Highlights the panel for the current phase. Odd IDs clear the previous panel and
            // highlight the next prayer. Even IDs keep the current panel and switch the label to
            // the ikama countdown.
            if (salatID == 1) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));
                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_sobh));

            } else if (salatID == 2) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));
                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

            } else if (salatID == 3 && friday == false) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_dhor)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_dhohr));

            }else if (salatID == 3 && Joumou3IsNotActive) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_dhor)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_dhohr));

            } else if (salatID == 3) {
                ((LinearLayout) findViewById(R.id.layout_sobh)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_joumou3a)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_jomou3a, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_joumou3a));

                myEventParams.putString("SALAT", "المتبقي لصلاة الجمعة");

            } else if (salatID == 4) {

                // Dhohr uses the normal panel unless it is Friday with jumu'a active.
                if (Joumou3IsNotActive || friday == false) {

                    ((LinearLayout) findViewById(R.id.layout_dhor)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                } else {

                    ((LinearLayout) findViewById(R.id.layout_joumou3a)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_jomou3a, null));

                }

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

            } else if (salatID == 5) {
                ((LinearLayout) findViewById(R.id.layout_joumou3a)).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                ((LinearLayout) findViewById(R.id.layout_dhor)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_asr)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_aser));

            } else if (salatID == 6) {
                ((LinearLayout) findViewById(R.id.layout_asr)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

            } else if (salatID == 7) {
                ((LinearLayout) findViewById(R.id.layout_asr)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_magred)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_magreb));

            } else if (salatID == 8) {
                ((LinearLayout) findViewById(R.id.layout_magred)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

            } else if (salatID == 9) {
                ((LinearLayout) findViewById(R.id.layout_magred)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
                ((LinearLayout) findViewById(R.id.layout_isha)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));

                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_isha));

            } else if (salatID == 10) {
                ((LinearLayout) findViewById(R.id.layout_isha)).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active, null));
                txtMoutabaki.setText(getResources().getText(R.string.moutabaki_ikama));

                myEventParams.putString("SALAT", "صلاة العشاء");
            }

            // Static copy of the label text as it stands at the end of this tick.
            txtMoutabakii = txtMoutabaki.getText().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getCounterPlus(final String varString,final String lowerTime,final String salat) {
        //txtView
        TextView txtMoutabaki = findViewById(R.id.txtMoutabaki);
        SimpleDateFormat df;
        SimpleDateFormat formatter,formatter2,formatter3,formatSecond;

        //Country Timezone
        try {
            // This sets the process-wide default time zone, so every formatter and Calendar
            // created after this point, here or elsewhere, uses it. A country matching none of the
            // three branches leaves the previous default in place.
            if (Objects.equals(setting.country, getString(R.string.tunisia))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
            } else if (Objects.equals(setting.country, getString(R.string.oman))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
            } else if (Objects.equals(setting.country, getString(R.string.algerie))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
            }
            /*Set language*/
            Locale locale = new Locale("fr", "TN");
            Locale.setDefault(locale);
            Locale.setDefault(Locale.getDefault());
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            formatter2 = new SimpleDateFormat("H:mm", Locale.getDefault());
            formatter3 = new SimpleDateFormat("mm:ss", Locale.getDefault());
            formatSecond = new SimpleDateFormat("m:ss", Locale.getDefault());
            df=new SimpleDateFormat("ss", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());
            formatter2.setTimeZone(TimeZone.getDefault());
            formatter3.setTimeZone(TimeZone.getDefault());
            formatSecond.setTimeZone(TimeZone.getDefault());
            df.setTimeZone(TimeZone.getDefault());
            cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getDefault());
            cal.getTime();

            //Time Stamp
            timestamp = new Timestamp(System.currentTimeMillis());
            //currentime is a string
            String currentime = formatter.format(cal.getTimeInMillis());
            //date1 is currentime parsed back
            Date date1 = formatter.parse(currentime);
            //date2 is varString parsed (the next prayer time)
            Date date2 = formatter.parse(varString);
            //Date3 is the lower time
            Date date3 = formatter.parse(lowerTime);
            Log.d("HGD", "currentime = " + date1 + " sheduled time = " + date2 + "Lower Time = " + date3);
            Log.d("HGD", "timestamp = " + timestamp);
            // All three times are parsed as HH:mm:ss onto the same epoch day, so these differences
            // are plain seconds within one day. el1 is the seconds left until varString, el2 is
            // the span from lowerTime to varString, and elapsed3 is the seconds since lowerTime.
            // It goes negative while the clock is still before lowerTime.
            long el1 = date2.getTime() - date1.getTime();
            long el2 = date2.getTime() - date3.getTime();
             elapsed3 = date1.getTime() - date3.getTime();
            el1 = el1 / 1000;
            el2 = el2 / 1000;
            elapsed3=elapsed3/1000;

            Log.d("HGD", " el(1) " + el1 + " + el(3) " + elapsed3 +" = el(2) ="+ el2);

            Log.d("HGD","My_PREFS_IKAMADURATION ="+ My_PREFS_IKAMADURATION);

            /*Athkar conditions*/
            BigAthkarCondition = !BigAthkarIsSetting && !shouldStopBigathkarloop && el1 >= 2 * 60 && elapsed3 > My_PREFS_IKAMADURATION + (My_PREFS_ATHKARAFTERSALATDURATION);
            AthkarLoopCondition = !shouldStopathkarloop && elapsed3>My_PREFS_IKAMADURATION;
            // elapsed time split into hours, minutes and seconds
            int p1 = (int) TimeUnit.SECONDS.toDays(elapsed3);
            long p2 = TimeUnit.SECONDS.toHours(elapsed3) - (p1 * 24L);
            long p3 = TimeUnit.SECONDS.toMinutes(elapsed3) - (TimeUnit.SECONDS.toHours(elapsed3) * 60);

            long seconds2 = TimeUnit.SECONDS.toSeconds(elapsed3);
            long minutes2 = TimeUnit.SECONDS.toMinutes(elapsed3);
            long p4 = seconds2 - (minutes2 * 60);
            // Settings Formats
            //hours:minutes:seconds
            Date date4 = formatter.parse(p2 + ":" + p3 + ":" + p4);
            String result = formatter.format(date4);
            Log.d("HGD", "Moutabakii: " + result);
            Log.d("HGD", p2 + String.valueOf(p3) + p4);
            String[] arrOfStr = result.split(":");
            // These checks run in order and later ones overwrite earlier ones. Under ten hours the
            // counter is H:mm ("1:02"). When hours and minutes are both zero, only the seconds are
            // shown ("05"). At ten hours or more, moutabakiCounter keeps whatever value it held
            // before, which starts as null.
            if(arrOfStr[0].charAt(0)=='0'){
                moutabakiCounter=formatter2.format(date4);
            }
            if (Objects.equals(arrOfStr[0],"00")){
                moutabakiCounter=formatter2.format(date4);
            }
            if ( Objects.equals(arrOfStr[0],"00") && arrOfStr[1].charAt(0)=='0'){
                moutabakiCounter=formatter2.format(date4);
            }
            if ( Objects.equals(arrOfStr[0],"00") && Objects.equals(arrOfStr[1],"00")){
                moutabakiCounter=df.format(date4);
            }
            // Unlike the counter, this is always H:mm.
            nextPrayerTimerr=formatter2.format(date4);
            txtMoutabaki.setText("\u0627" + "\u0646" + "\u0642" + "\u0636" + "\u0649" + " "+ "\u0639\u0644\u0649\u0020"+salat);
            // Keeps the label text in a static field so it can be read without the view.
            txtMoutabakii=txtMoutabaki.getText().toString();
            TextView nextPrayerTimerTxt = findViewById(R.id.nextPrayerTimer);

            nextPrayerTimerTxt.setText(moutabakiCounter);

            /*Ikama time*/
            if(index==0) {
                // The ikama screen opens only for index 0, inside the half-open window [0, ikama
                // duration) seconds after lowerTime, and only while ikama.isfirstimeIkama is
                // false.
                if(elapsed3>=0 && elapsed3<My_PREFS_IKAMADURATION && !shouldExit) {
                    if (!ikama.isfirstimeIkama) {
                        closePitanja(MainActivity.this, "closeAlarmIkama");
                        salatPitanjaIkamaLunch("stuff", elapsed3, getString(R.string.isha_title),index);
                    }
                }
            }

            // The strict comparison with +1 means this close fires on every call from the second
            // ikama duration + 2 onward, as long as ikama_2 is false.
            if (elapsed3>My_PREFS_IKAMADURATION+1 && !ikama_2){
                closePitanja(MainActivity.this,"closeIkama");
            }
            if (athkar_out_salat_pref_announce){
                // Exact equality: athkar_loop starts only if a call lands on exactly that whole
                // second.
                if (elapsed3==My_PREFS_IKAMADURATION+1 && !ikama_2) athkar_loop();
            }
            /*Athkar after salat*/
            if (athkarOption&& athkarAfterSalatOption){
                // The window is inclusive at both ends. With an ikama duration of 600 and an
                // athkar duration of 300, it covers seconds 600 through 900.
                if (index==0 && elapsed3>=My_PREFS_IKAMADURATION &&
                         elapsed3<=My_PREFS_IKAMADURATION+My_PREFS_ATHKARAFTERSALATDURATION
                        && !ikama_2 && !shouldExit
                ){
                    salatPitanjaAthkar("stuff", varString, "\u0625\u0642\u0627\u0645\u0629 \u0627\u0644\u0635\u0628\u062d \u0628\u0639\u062f :", 0, 4);
                }
            }
            if (athkarOption&& athkarAfterSalatOption){
                // One second after the athkar window ends, it closes and resets zekerIDD to 1, so
                // the next run starts from the first entry.
                if  (elapsed3==My_PREFS_IKAMADURATION+My_PREFS_ATHKARAFTERSALATDURATION+1){
                    closePitanja(MainActivity.this,"closeAthkar");
                    athkarAfterSalat=false;
                    zekerIDD=1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
/**
 * Reads the stored settings and fills the prayer table. DeviceType must be set first, because a
 * null throws at the equals call below.
 */
public void initiateNextPrayers(){
    //retrieve data from shared preferences
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    /*Mosque name*/
    SharedPreferences SPmasjid = getSharedPreferences("\u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062d\u062f \u0648 \u0627\u0644\u0645\u062f\u064a\u0646\u0629", Context.MODE_PRIVATE);
    String masjid = SPmasjid.getString("masjid", "\u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062c\u062f \u0648 \u0627\u0644\u0645\u062f\u064a\u0646\u0629");
    TextView masjidName = findViewById(R.id.masjid_name);
    masjidName.setText(masjid);
    if(DeviceType.equals("isAndroidTv")) {
        // The size is stored as a string and parsed as pixels, so it ignores the user's font
        // scale. The default is 50 on TV and 60 elsewhere. A non-numeric stored value throws
        // NumberFormatException.
        SharedPreferences SPmasjidTextSize = getSharedPreferences("40", Context.MODE_PRIVATE);
        String masjidTextSize = SPmasjidTextSize.getString("masjidTextSize", "50");
        masjidName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(masjidTextSize));
    }
    else {
        SharedPreferences SPmasjidTextSize = getSharedPreferences("40", Context.MODE_PRIVATE);
        String masjidTextSize = SPmasjidTextSize.getString("masjidTextSize", "60");
        masjidName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(masjidTextSize));
    }
    /*Athkar text size*/
    SharedPreferences SPtxtLoopAthkarSize = getSharedPreferences("30", Context.MODE_PRIVATE);
    String txtLoopAthkarSize = SPtxtLoopAthkarSize.getString("txtLoopAthkarSize", "30");
    TextView txtLoopAthkar = findViewById(R.id.txtLoopAthkar);
    txtLoopAthkar.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(txtLoopAthkarSize));
    Log.d("HGD","DeviceType is "+DeviceType);
    Log.d("HGD","isAndroidTv "+splash_screen.isAndroidTv);
    Log.d("HGD","isBoxAndoid "+splash_screen.isBoxAndroid);
    Log.d("HGD","isMobileTablet "+splash_screen.isMobileTablet);
    Log.d("HGD","Running on phone is " + getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
    Log.d("HGD","Have a touchscreen is " + getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN));
    TextView sobh_IKAMA_Minutes=findViewById(R.id.ikama_minutes_sobh);
    TextView dhor_IKAMA_Minutes=findViewById(R.id.ikama_minutes_dhor);
    TextView asr_IKAMA_Minutes=findViewById(R.id.ikama_minutes_asr);
    TextView magreb_IKAMA_Minutes=findViewById(R.id.ikama_minutes_maghreb);
    TextView isha_IKAMA_Minutes=findViewById(R.id.ikama_minutes_isha);
    // When this preference is false, the Friday row is filled in and imsaak is allowed to replace
    // chourouk.
    Joumou3IsNotActive = pref.getBoolean("joumou3a_pref", false);
    /*Joumou3a*/
    if (Joumou3IsNotActive==false) {
        TextView j = findViewById(R.id.joumou3a_time);
        TextView jj = findViewById(R.id.salat_jomou3a);
        TextView jjj = findViewById(R.id.joumou3a_ampm);
        SharedPreferences joumou3a_temps = getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE);
        String dht = joumou3a_temps.getString("joumou3a", "13:00");
        j.setText(dht);
        jj.setText(R.string.Joumou3a_Name);
        if (jjj.getVisibility()==View.VISIBLE){
            jjj.setText(R.string.ampm_afternoon);
        }
    }
    /*Imsaak Pref*/
    imsaakOption = pref.getBoolean("imsaak-pref", false);
    aidOption = pref.getBoolean("aid-pref", false);
    aidTime= pref.getString("salatAid_key","05:45");
    /*Time chourouk*/
    TextView ch = findViewById(R.id.chourouk_title);
    TextView chh = findViewById(R.id.chourouk_time);
    // Precedence: imsaak applies only when the Friday preference is false and imsaak is on.
    // Otherwise aid wins. Otherwise chourouk is shown.
    if (Joumou3IsNotActive==false && imsaakOption == true) {
        ch.setText(R.string.Imsaak_Title);
        chh.setText(imsaakTime);
    } else if (aidOption == true) {
        ch.setText(R.string.Aid_option);
        chh.setText(aidTime);
    } else {
        ch.setText(getResources().getString(R.string.Chourouk_Title));
        chh.setText(chouroukTime);
    }
    SharedPreferences prefColor_Active_Layout = getSharedPreferences("#B3FF0017", Context.MODE_PRIVATE);
    colorActive= prefColor_Active_Layout.getInt("color", color_2);
    Drawable drawable_Active = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active);
    // The drawable is not attached to any view here. Without mutate(), the tint and alpha (70 of
    // 255) land on state shared with other users of this resource.
    drawable_Active.setTint(colorActive);
    drawable_Active.setAlpha(70);
    /**********jomou3a Active Friday********/
    if (Joumou3IsNotActive == false & friday){
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.oman))) {
                color_2=getResources().getColor(R.color.active_layout);
        }
        else if (Objects.equals(setting.country, getString(R.string.algerie))) {
                color_2=getResources().getColor(R.color.active_layout_dz);

        }
        SharedPreferences prefColor_Active_Layout_Jomou3a = getSharedPreferences("#B3FF0017", Context.MODE_PRIVATE);
        colorActive= prefColor_Active_Layout_Jomou3a.getInt("color", color_2);
        Drawable drawable_Jomou3a = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active_jomou3a);
        drawable_Jomou3a.setTint(colorActive);
        drawable_Jomou3a.setAlpha(70);
    }
    LinearLayout centerData = findViewById(R.id.centerData);
    centerData.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active_centerdata,null));

    // Sobih salat
    TextView salat_sobh_value = findViewById(R.id.salat_sobh);
    SharedPreferences salatSobhSP = getSharedPreferences("الصبح", Context.MODE_PRIVATE);
    sobih_name = salatSobhSP.getString("sobih_name", "الصبح");
    salat_sobh_value.setText(sobih_name);
    IkamaFull = pref.getBoolean("IkamaFull-pref", true);
    Log.d("HGD", "IkamaFull-pref is " + IkamaFull);
    IkamaFullMinutes = pref.getBoolean("IkamaFull-minutes-pref", false);
    Log.d("HGD", "IkamaFull-minutes-pref is " + IkamaFullMinutes);

    syncSobihOption = pref.getBoolean("syncSobihOption", false);
    Log.d("HGD", "syncSobihOption is  " + syncSobihOption);
    preferenceSobihValue = pref.getString("sobih_key", "06:00");
    Log.d("HGD","sobih_key  is  "+preferenceSobihValue);

        TextView ikama_sobh = findViewById(R.id.ikama_sobh);
        SharedPreferences sobh_temps = getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE);
        String sobhMinutes = sobh_temps.getString("sobh", "30");
        // With sync on, the minutes label is hidden and the fixed sobih_key time is shown.
        // Otherwise "+N" minutes is shown. The ikama cell gets "+N" only when IkamaFull is false.
        if (syncSobihOption) {
            sobh_IKAMA_Minutes.setVisibility(View.INVISIBLE);
            ikama_sobh.setText(preferenceSobihValue);

        } else {
            sobh_IKAMA_Minutes.setVisibility(View.VISIBLE);
            sobh_IKAMA_Minutes.setText("+" + sobhMinutes);
            if (!IkamaFull) {
                ikama_sobh.setText("+" + sobhMinutes);
            }
        }
    syncDhohrOption = pref.getBoolean("syncDhohrOption", false);
    Log.d("HGD", "syncDhohrOption is  " + syncDhohrOption);
    syncAsrOption = pref.getBoolean("syncAsrOption", false);
    Log.d("HGD", "syncAsrOption is  " + syncAsrOption);
    syncDhohrAsrOption = pref.getBoolean("syncDhohrAsrOption", false);
    Log.d("HGD", "syncDhohrAsrOption is  " + syncDhohrAsrOption);
    syncJumuaDhohrOption = pref.getBoolean("syncJumuaDhohrOption", false);
    Log.d("HGD", "syncJumuaDhohrOption is  " + syncJumuaDhohrOption);
    preferenceDhohrValue = pref.getString("dhohr_key", "13:00");
    Log.d("HGD", "preferenceDhohrValue is  " + preferenceDhohrValue);
    // This value is only read and logged in this method.
    int dhohr_asr_ikama= pref.getInt("dhohr_Asr_key",20);
    Log.d("HGD","dhohrAsrIKAMA  "+dhohr_asr_ikama);

    preferenceAsrValue = pref.getString("asr_key", "16:00");
    Log.d("HGD","preferenceAsrValue is  "+preferenceAsrValue);

    TextView ikama_dar_temp = findViewById(R.id.ikama_dhohr);

    // Either dhohr sync option hides the minutes offset.
    if (syncDhohrOption || syncDhohrAsrOption){
        dhor_IKAMA_Minutes.setVisibility(View.INVISIBLE);

    }
    else {
        dhor_IKAMA_Minutes.setVisibility(View.VISIBLE);
    }

    if (!syncDhohrOption){
        TextView ikama_dhohr = findViewById(R.id.ikama_dhohr);
        SharedPreferences dhohr_temps = getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE);
        String dhohr = dhohr_temps.getString("dhohr", "15");
        dhor_IKAMA_Minutes.setText("+" + dhohr);
        if (!IkamaFull) ikama_dhohr.setText("+" + dhohr);
    }
    else {
        ikama_dar_temp.setText(preferenceDhohrValue);
    }
    // This runs after the fixed-time branch, so the dhohr/asr sync overrides both the dhohr_key
    // time and the "+N" text.
    if(syncDhohrAsrOption){
        ikama_dar_temp.setText(ikamaAsrSynch);
    }
    if (syncAsrOption){
       asr_IKAMA_Minutes.setVisibility(View.INVISIBLE);
    }
    else {
        asr_IKAMA_Minutes.setVisibility(View.VISIBLE);
    }
    weatherOption = pref.getBoolean("weather_pref", false);
    Log.d("HGD", "weather_pref is " + weatherOption);
    online_pref = pref.getBoolean("online_pref", false);
    Log.d("HGD", "online_pref is " + online_pref);
    TextView ikama_asr = findViewById(R.id.ikama_aser);
    SharedPreferences asr_temps = getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE);
    String asr = asr_temps.getString("asr", "10");
    //Janaza
    SharedPreferences janazaPref = getSharedPreferences("MyPrefsjanaza", Context.MODE_PRIVATE);
    janaza = janazaPref.getBoolean("janaza", false);
    //Janaza moving text
    janaza_txt_marquee = pref.getBoolean("janaza_txt_marquee", false);
    if (janaza){
        // athanDuration is stored in seconds and truncated to whole minutes: 180 gives 3, and 150
        // gives 2. The seconds field My_PREFS_ATHANDURATION is left as it is.
        int athanMinutes = pref.getInt("athanDuration", 180) / 60;
        asr_IKAMA_Minutes.setText("+" + athanMinutes);
            // When janaza is on, the Asr minutes label shows the athan minutes. The ikama cell
            // shows them too, but only if IkamaFull is false; otherwise it shows the Asr offset.
            if (!IkamaFull) {
                ikama_asr.setText("+" + athanMinutes);
            }
            else {
                ikama_asr.setText("+" + asr);
            }
    }
    else {
        asr_IKAMA_Minutes.setText("+" + asr);
        // The Asr title is reset for box devices only when janaza is off.
        if (DeviceType.equals("isBoxAndoid")) {
            TextView salat_aser = findViewById(R.id.salat_aser);
            salat_aser.setText(R.string.aser_name);
        }
        if (!IkamaFull) {
                ikama_asr.setText("+" + asr);
            }
        }
    Log.d("HGD", "Janaza is " + janaza);
    //Maghreb
    TextView ikama_mghrib_temps = findViewById(R.id.ikama_magreb);
    SharedPreferences mghrib_temps = getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE);
    String maghrib = mghrib_temps.getString("maghreb", "10");
    magreb_IKAMA_Minutes.setText("+" + maghrib);
    if (!IkamaFull) {
        ikama_mghrib_temps.setText("+" + maghrib);
    }
    //Isha
    TextView ikama_isha = findViewById(R.id.ikama_isha);
    SharedPreferences isha_temps = getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE);
    String ishaMinutes = isha_temps.getString("isha", "15");
    isha_IKAMA_Minutes.setText("+" + ishaMinutes);
    if (!IkamaFull) {
        ikama_isha.setText("+" + ishaMinutes);
    }
    //Read from SharedPreferences
    SharedPreferences SPclickedAnnounce = getSharedPreferences("Default", MODE_PRIVATE);
    // Styles 1–3 apply only when announce_pref is already true, since this method never reads it.
    // Any other value leaves the background as it was.
    clickedAnnounce = SPclickedAnnounce.getInt("announce", 1);
    //Announce (DEFAULT)
    View scrollsText = findViewById(R.id.scrolltext);
    if (clickedAnnounce == 1 && announce_pref==true) {
        scrollsText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg_active,null));
    }
    else if (clickedAnnounce == 2 && announce_pref==true) {
        scrollsText.setBackgroundResource(R.drawable.layout_bg);
    }
    else if (clickedAnnounce == 3 && announce_pref==true) {
        scrollsText.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    }
}

    public void Prayer_Times() {

        SharedPreferences latitudePref = getSharedPreferences("latitude", MODE_PRIVATE);
        String latitudeString = latitudePref.getString("latitude", "latitude");
        // A missing entry returns the text "latitude", which Double.parseDouble rejects with a
        // NumberFormatException, so a numeric latitude and longitude must be stored before this
        // method runs.
        double latitude = Double.parseDouble(latitudeString);

        SharedPreferences longitudePref = getSharedPreferences("longitude", MODE_PRIVATE);
        String longitudeString = longitudePref.getString("longitude", "longitude");
        double longitude = Double.parseDouble(longitudeString);

        //Offets Sobih
        SharedPreferences OffsetSobihPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETFajr), MODE_PRIVATE);
        // The preference file name is the decimal text of a static int field, so every offset
        // whose field holds the same number shares one file and only the key tells them apart. The
        // defaults -1, -1, 7, 0, 0, 3, 1 match the "default" log line and the fixed CSV offsets.
        OffestSobih = OffsetSobihPref0.getInt("OffestSobih", -1);

        //Offets Sunrise
        SharedPreferences OffsetSunrisePref8 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETSunrise), MODE_PRIVATE);
        OffestSunrise = OffsetSunrisePref8.getInt("OffestSunrise", -1);

        //Offets DHOR
        SharedPreferences OffsetDhorPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETDhuhr), MODE_PRIVATE);
        OffestDhor = OffsetDhorPref0.getInt("OffestDhuhr", 7);

        //Offets ASR
        SharedPreferences OffestAsrPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETAsr), MODE_PRIVATE);
        OffestAsr = OffestAsrPref0.getInt("OffestAsr", 0);

        //Offets Sunset
        SharedPreferences OffestSunsetPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETSunset), MODE_PRIVATE);
        OffestSunset = OffestSunsetPref0.getInt("OffestSunset", 0);

        //Offets Maghrib
        SharedPreferences OffestMagrebPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETMaghrib), MODE_PRIVATE);
        OffestMagreb = OffestMagrebPref0.getInt("OffestMaghrib", 3);

        //Offets Isha
        SharedPreferences OffestIshaPref0 = getSharedPreferences(String.valueOf(My_PREFS_OFFSETIsha), MODE_PRIVATE);
        OffestIsha = OffestIshaPref0.getInt("OffestIsha", 1);

        // TimeZone.setDefault changes the default for the whole process, not just this screen. For
        // any other country the earlier default is kept.
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        // This sets the process-wide default locale, and the SimpleDateFormat below is built from
        // it.
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        TimeZone timeZone = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(timeZone);

        SimpleDateFormat hourWriteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hourWriteFormat.setTimeZone(timeZone);

        PrayTime prayers = new PrayTime();
        PrayTime prayers12 = new PrayTime();

        prayers.setTimeZone(1);

        if (Objects.equals(setting.country, getString(R.string.tunisia))) {
            prayers.setCalcMethod(7);
        }
        if (Objects.equals(setting.country, getString(R.string.algerie))) {
            prayers.setCalcMethod(8);
        }
        if (Objects.equals(setting.country, getString(R.string.oman))) {
            prayers.setCalcMethod(4);
        }

        prayers12.setTimeZone(1);
        if (Objects.equals(setting.country, getString(R.string.tunisia))) {
            prayers12.setCalcMethod(7);
        }
        if (Objects.equals(setting.country, getString(R.string.algerie))) {
            prayers12.setCalcMethod(8);
        }
        if (Objects.equals(setting.country, getString(R.string.oman))) {
            prayers12.setCalcMethod(4);
        }
        prayers12.setTimeFormat(1);

        // Only Tunisia uses all seven stored offsets. Algeria uses just Asr, Sunset and Maghrib
        // and zeroes the rest. Every other country, Oman included, passes an empty array.
        int[] offsets = {};
        if (Objects.equals(setting.country, getString(R.string.tunisia))) {
            offsets = new int[]{OffestSobih, OffestSunrise, OffestDhor, OffestAsr, OffestSunset, OffestMagreb, OffestIsha};
        }
        if (Objects.equals(setting.country, getString(R.string.algerie))) {
            offsets = new int[]{0, 0, 0, OffestAsr, OffestSunset, OffestMagreb, 0};
        }
        prayers.tune(offsets);
        prayers12.tune(offsets);

        if (Objects.equals(setting.country, getString(R.string.oman))) {
            prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, 4);
            prayerTimes12 = prayers12.getPrayerTimes(cal, latitude, longitude, 4);
        } else {
            prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, 1);
            prayerTimes12 = prayers12.getPrayerTimes(cal, latitude, longitude, 1);
        }

        String offsetstring0 = String.valueOf(OffestSobih);
        String offsetstring8 = String.valueOf(OffestSunrise);
        String offsetstring1 = String.valueOf(OffestDhor);
        String offsetstring2 = String.valueOf(OffestAsr);
        String offsetstring3 = String.valueOf(OffestSunset);
        String offsetstring4 = String.valueOf(OffestMagreb);
        String offsetstring7 = String.valueOf(OffestIsha);

        // A plus sign is added only for positive values, because String.valueOf already gives
        // negatives their minus sign. For example, 7 becomes "+7", -1 stays "-1" and 0 stays "0".
        if (Integer.signum(OffestSobih) == 1) {
            offsetstring0 = "+" + OffestSobih;
        }
        if (Integer.signum(OffestSunrise) == 1) {
            offsetstring8 = "+" + OffestSunrise;
        }
        if (Integer.signum(OffestDhor) == 1) {
            offsetstring1 = "+" + OffestDhor;
        }
        if (Integer.signum(OffestAsr) == 1) {
            offsetstring2 = "+" + OffestAsr;
        }
        if (Integer.signum(OffestSunset) == 1) {
            offsetstring3 = "+" + OffestSunset;
        }
        if (Integer.signum(OffestMagreb) == 1) {
            offsetstring4 = "+" + OffestMagreb;
        }
        if (Integer.signum(OffestIsha) == 1) {
            offsetstring7 = "+" + OffestIsha;
        }

        // This reads indices 0 to 6, so getPrayerTimes must return at least seven entries in the
        // order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha. Index 4 (Sunset) is logged but
        // never displayed.
        Log.d("HGDPrayers", "Prayer Times  :" + prayerTimes.get(0) + "||" + prayerTimes.get(1) + "||" + prayerTimes.get(2) + "||" + prayerTimes.get(3) + "||" + prayerTimes.get(4) + "||" + prayerTimes.get(5) + "||" + prayerTimes.get(6));
        Log.d("HGDPrayers", "offsets  :{" + offsetstring0 + ", " + offsetstring8 + ", " + offsetstring1 + ", " + offsetstring2 + ", " + offsetstring3 + ", " + offsetstring4 + ", " + offsetstring7 + "}");
        Log.d("HGDPrayers", "default  :{-1, -1, +7, 0, 0, +3, +1}");

        // Salat Sobh

        String time_sobh = prayerTimes.get(0);
        String[] time_sobh_timetable = time_sobh.split(":");
        Calendar sobih = Calendar.getInstance();
        sobih.set(Calendar.HOUR, Integer.parseInt(time_sobh_timetable[0]));
        sobih.set(Calendar.MINUTE, Integer.parseInt(time_sobh_timetable[1]));

        TextView Digital_sobah_time = findViewById(R.id.digital_sobh);
        Digital_sobah_time.setText(prayerTimes.get(0));

        SharedPreferences sharedPreferencesSobih = getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE);
        // The stored value is a string of minutes, "30" by default. A non-numeric value makes
        // Integer.parseInt throw a NumberFormatException, which the ParseException catch does not
        // handle.
        String items_sobih = sharedPreferencesSobih.getString("sobh", "30");
        try {
            Date Date_sobah = hourWriteFormat.parse(Digital_sobah_time.getText().toString());
            Calendar CalSobih = Calendar.getInstance();
            CalSobih.setTime(Date_sobah);
            CalSobih.add(Calendar.MINUTE, Integer.parseInt(items_sobih));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        TextView Digital_chourouk_timeTextView = findViewById(R.id.chourouk_time);
        TextView Digital_chourouk_titleTextView = findViewById(R.id.chourouk_title);

        chouroukTime = prayerTimes.get(1);
        // The shared slot is filled with the sunrise time only while its title reads Chourouk.
        // chouroukTime is updated either way.
        if (Digital_chourouk_titleTextView.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
            Digital_chourouk_timeTextView.setText(prayerTimes.get(1));
        }

        String time_dhor = prayerTimes.get(2);
        String[] time_dhor_timetable = time_dhor.split(":");
        Calendar dhor = Calendar.getInstance();
        dhor.set(Calendar.HOUR, Integer.parseInt(time_dhor_timetable[0]));
        dhor.set(Calendar.MINUTE, Integer.parseInt(time_dhor_timetable[1]));

        TextView Digital_clock_dhor = findViewById(R.id.digital_dhohr);
        Digital_clock_dhor.setText(prayerTimes.get(2));

        SharedPreferences sharedPreferencesdhohr = getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE);
        String items_dhohr = sharedPreferencesdhohr.getString("dhohr", "15");

        try {
            Date Date_dhohr = hourWriteFormat.parse(Digital_clock_dhor.getText().toString());
            Calendar CalDhohr = Calendar.getInstance();
            CalDhohr.setTime(Date_dhohr);
            CalDhohr.add(Calendar.MINUTE, Integer.parseInt(items_dhohr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String time_asr = prayerTimes.get(3);
        String[] time_asr_timetable = time_asr.split(":");
        Calendar asr = Calendar.getInstance();
        asr.set(Calendar.HOUR, Integer.parseInt(time_asr_timetable[0]));
        asr.set(Calendar.MINUTE, Integer.parseInt(time_asr_timetable[1]));

        TextView Digital_clock_asr = findViewById(R.id.digital_aser);
        // time12 is a Boolean, so it must be set before this runs, or the unboxing in the check
        // below throws a NullPointerException.
        Digital_clock_asr.setText(prayerTimes.get(3));

        // determine 12 or 24, pm or am
        if (!time12) {
            Digital_clock_asr.setText(prayerTimes.get(3));
        } else {
            // In 12-hour mode the " pm" suffix is cut off, so "3:45 pm" becomes "3:45". If the
            // suffix is absent, split returns the whole string unchanged.
            String split_asr = prayerTimes12.get(3).split(" pm")[0];
            Digital_clock_asr.setText(split_asr);
        }
        SharedPreferences sharedPreferencesasr = getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE);
        String items_asr = sharedPreferencesasr.getString("asr", "10");

        try {
            // The parse uses the text shown on screen, so in 12-hour mode "3:45" is read as 03:45
            // rather than 15:45.
            Date Date_asr = hourWriteFormat.parse(Digital_clock_asr.getText().toString());
            Calendar CalASR = Calendar.getInstance();
            CalASR.setTime(Date_asr);
            CalASR.add(Calendar.MINUTE, Integer.parseInt(items_asr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String time_Mgreb = prayerTimes.get(5);
        String[] time_mgreb_timetable = time_Mgreb.split(":");
        Calendar Mgreb = Calendar.getInstance();
        Mgreb.set(Calendar.HOUR, Integer.parseInt(time_mgreb_timetable[0]));
        Mgreb.set(Calendar.MINUTE, Integer.parseInt(time_mgreb_timetable[1]));

        TextView Digital_clock_Maghreb = findViewById(R.id.digital_maghreb);
        Digital_clock_Maghreb.setText(prayerTimes.get(5));

        // determine 12 or 24, pm or am
        if (!time12) {
            Digital_clock_Maghreb.setText(prayerTimes.get(5));
        } else {
            String split_maghreb = prayerTimes12.get(5).split(" pm")[0];
            Digital_clock_Maghreb.setText(split_maghreb);
        }
        SharedPreferences sharedPreferencesmaghreb = getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE);
        // Read under "maghreb", the key every writer of this file uses.
        String items_maghreb = sharedPreferencesmaghreb.getString("maghreb", "10");
        try {
            Date Date_maghreb = hourWriteFormat.parse(Digital_clock_Maghreb.getText().toString());
            Calendar CalMghreb = Calendar.getInstance();
            CalMghreb.setTime(Date_maghreb);
            CalMghreb.add(Calendar.MINUTE, Integer.parseInt(items_maghreb));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Imsaak time: 10 minutes before the displayed Sobh time
        try {
            // Only the hour and minute survive formatting, so the result wraps past midnight. For
            // example, 05:12 becomes 05:02, and 00:05 would become 23:55.
            Date imsakTimeDate = hourWriteFormat.parse(Digital_sobah_time.getText().toString());
            Calendar calImsakTime = Calendar.getInstance();
            calImsakTime.setTime(imsakTimeDate);
            calImsakTime.add(Calendar.MINUTE, -10);

            imsaakTime = hourWriteFormat.format(calImsakTime.getTime());

            // When Friday prayer is inactive, its slot is reused to show Imsaak. The am/pm label
            // is rewritten only while it is visible.
            if (Joumou3IsNotActive) {
                TextView digital_joumou3a_time = findViewById(R.id.joumou3a_time);
                TextView digital_joumou3a = findViewById(R.id.salat_jomou3a);
                @SuppressLint("CutPasteId") TextView joumou3a_Ampm = findViewById(R.id.joumou3a_ampm);
                digital_joumou3a.setText(R.string.Imsaak_Title);
                if (joumou3a_Ampm.getVisibility() == View.VISIBLE) {
                    joumou3a_Ampm.setText(R.string.ampm_morning);
                }
                digital_joumou3a_time.setText(imsaakTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView Digital_clock_Isha = findViewById(R.id.digital_isha);
        Digital_clock_Isha.setText(prayerTimes.get(6));

        // determine 12 or 24, pm or am
        if (!time12) {
            Digital_clock_Isha.setText(prayerTimes.get(6));
        } else {
            String split_isha = prayerTimes12.get(6).split(" pm")[0];
            Digital_clock_Isha.setText(split_isha);
        }

        SharedPreferences sharedPreferencesisha = getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE);
        String items_isha = sharedPreferencesisha.getString("isha", "15");

        try {
            Date Date_isha = hourWriteFormat.parse(Digital_clock_Isha.getText().toString());
            Calendar CalIsha = Calendar.getInstance();
            CalIsha.setTime(Date_isha);
            CalIsha.add(Calendar.MINUTE, Integer.parseInt(items_isha));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * This version always uses calculation method 7 and the fixed default offsets, whatever the
     * country. Only the time zone still depends on the country.
     */
    public void Prayer_TimesCSV() {
        SharedPreferences latitudePref = getSharedPreferences("latitude", MODE_PRIVATE);
        String latitudeString = latitudePref.getString("latitude", "latitude");
        double latitude = Double.parseDouble(latitudeString);

        SharedPreferences longitudePref = getSharedPreferences("longitude", MODE_PRIVATE);
        String longitudeString = longitudePref.getString("longitude", "longitude");
        double longitude = Double.parseDouble(longitudeString);

        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        TimeZone timeZone = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(timeZone);

        SimpleDateFormat hourWriteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hourWriteFormat.setTimeZone(timeZone);

        PrayTime prayers = new PrayTime();
        PrayTime prayers12 = new PrayTime();

        prayers.setTimeZone(1);
        prayers.setCalcMethod(7);

        prayers12.setTimeZone(1);
        prayers12.setCalcMethod(7);
        prayers12.setTimeFormat(1);

        int[] offsets = {-1, -1, 7, 0, 0, 3, 1}; // {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha}
        prayers.tune(offsets);
        prayers12.tune(offsets);

        prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, 1);
        prayerTimes12 = prayers12.getPrayerTimes(cal, latitude, longitude, 1);

        String time_sobh = prayerTimes.get(0);
        String[] time_sobh_timetable = time_sobh.split(":");
        Calendar sobih = Calendar.getInstance();
        sobih.set(Calendar.HOUR, Integer.parseInt(time_sobh_timetable[0]));
        sobih.set(Calendar.MINUTE, Integer.parseInt(time_sobh_timetable[1]));


        TextView Digital_chourouk_timeTextView = findViewById(R.id.chourouk_time);
        TextView Digital_chourouk_titleTextView = findViewById(R.id.chourouk_title);

        // When any of these branches holds, prayerTimesCsv must be non-null with at least six
        // entries, because index 5 supplies the sunrise time. The calPref fields are Booleans, so
        // each one that is evaluated must be non-null.
        if (calPrefCsvMeteo || calPrefTable || (calPrefCsvAffRel && Objects.equals(setting.country, getString(R.string.algerie))) ||  (calPrefCsvAffRel && Objects.equals(setting.country, getString(R.string.oman)))) {
            chouroukTime = prayerTimesCsv.get(5);
            if (Digital_chourouk_titleTextView.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
                Digital_chourouk_timeTextView.setText(prayerTimesCsv.get(5));
            }
        } else {
            chouroukTime = prayerTimes.get(1);
            if (Digital_chourouk_titleTextView.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
                Digital_chourouk_timeTextView.setText(prayerTimes.get(1));
            }
        }

        // Imsaak time: 10 minutes before the displayed Sobh time
        try {
            // This method never writes digital_sobh, so Imsaak is derived from whatever Sobh time
            // is already on screen.
            TextView Digital_clock_sobh = findViewById(R.id.digital_sobh);
            Date imsakTimeDate = hourWriteFormat.parse(Digital_clock_sobh.getText().toString());
            Calendar calImsakTime = Calendar.getInstance();
            calImsakTime.setTime(imsakTimeDate);
            calImsakTime.add(Calendar.MINUTE, -10);

            imsaakTime = hourWriteFormat.format(calImsakTime.getTime());

            if (Joumou3IsNotActive) {
                TextView digital_joumou3a_time = findViewById(R.id.joumou3a_time);
                TextView digital_joumou3a = findViewById(R.id.salat_jomou3a);
                @SuppressLint("CutPasteId") TextView joumou3a_Ampm = findViewById(R.id.joumou3a_ampm);
                digital_joumou3a.setText(R.string.Imsaak_Title);
                if (joumou3a_Ampm.getVisibility() == View.VISIBLE) {
                    joumou3a_Ampm.setText(R.string.ampm_morning);
                }
                digital_joumou3a_time.setText(imsaakTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra is stored under the caller's title, so the receiving screen must look it up with
     * the same string. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance and closes the
     * activities above it.
     */
    public void salatPitanja(String ikamaTitle, String ikamaContene) {

        Intent intentikama = new Intent(MainActivity.this, ikama.class);
        intentikama.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle2 = new Bundle();
        bundle2.putString(ikamaTitle, ikamaContene);
        intentikama.putExtras(bundle2);
        startActivity(intentikama);
        Log.d("HGD1", "title  " + "MainActivity" + " " + ikamaTitle + " content " + clicked);
    }

    public void salatPitanjaBig(String ikamaTitle, Long ikamaContene) {

        Intent intentikama = new Intent(MainActivity.this, AlarmIkama.class);
        intentikama.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle2 = new Bundle();
        // putLong takes a primitive, so a null ikamaContene throws a NullPointerException while
        // unboxing.
        bundle2.putLong(ikamaTitle, ikamaContene);
        intentikama.putExtras(bundle2);
        startActivity(intentikama);
        Log.d("HGD", "title  " + "MainActivity" + " " + ikamaTitle + " content " + clicked);
    }

    /**
     * This hides the clock, the mosque name and the two side images, shows the athan image, and
     * starts the ripple. The tone plays only while playAthanAlarm is true.
     */
    private void playAthanOn() {
        RippleBackground rippleBackground = findViewById(R.id.ripple);
        TextView currentTime = findViewById(R.id.current_time);
        TextView nextPrayerTimer = findViewById(R.id.nextPrayerTimer);
        TextView txtMoutabaki = findViewById(R.id.txtMoutabaki);
        ImageView athanImg = findViewById(R.id.athanImg);
        TextView masjidName = findViewById(R.id.masjid_name);
        ImageView athanImgOne = findViewById(R.id.athanImgOne);
        ImageView athanImgTwo = findViewById(R.id.athanImgTwo);

        currentTime.setVisibility(View.INVISIBLE);
        nextPrayerTimer.setVisibility(View.VISIBLE);
        txtMoutabaki.setVisibility(View.INVISIBLE);
        athanImgOne.setVisibility(View.INVISIBLE);
        athanImgTwo.setVisibility(View.INVISIBLE);
        athanImg.setVisibility(View.VISIBLE);
        masjidName.setVisibility(View.INVISIBLE);
        rippleBackground.startRippleAnimation();

        if (playAthanAlarm) {
            try {
                // 100 is the top of ToneGenerator's 0 to 100 volume range, and the pip lasts 5000
                // ms. Failures to create or start the tone are logged instead of stopping the
                // visual switch.
                ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is static and is cleared after the first attempt, so later calls stay
            // silent until something sets it true again.
            playAthanAlarm = false;
        }
    }

    /**
     * This reverses playAthanOn, stops the ripple, and releases any player held in mediaPlayer.
     */
    private void playAthanOff() {
        RippleBackground rippleBackground = findViewById(R.id.ripple);
        TextView currentTime = findViewById(R.id.current_time);
        @SuppressLint({"CutPasteId", "LocalSuppress"}) TextView textViewCurrentTime = findViewById(R.id.current_time);
        TextView nextPrayerTimer = findViewById(R.id.nextPrayerTimer);
        TextView txtMoutabaki = findViewById(R.id.txtMoutabaki);
        ImageView athanImg = findViewById(R.id.athanImg);
        TextView masjidName = findViewById(R.id.masjid_name);
        currentTime.setBackground(getResources().getDrawable(R.drawable.layout_bg_active));
        ImageView athanImgOne = findViewById(R.id.athanImgOne);
        ImageView athanImgTwo = findViewById(R.id.athanImgTwo);

        textViewCurrentTime.setVisibility(View.VISIBLE);
        nextPrayerTimer.setVisibility(View.VISIBLE);
        txtMoutabaki.setVisibility(View.VISIBLE);
        athanImgOne.setVisibility(View.VISIBLE);
        athanImgTwo.setVisibility(View.VISIBLE);
        athanImg.setVisibility(View.INVISIBLE);
        masjidName.setVisibility(View.VISIBLE);
        rippleBackground.stopRippleAnimation();
        playSoundOff();
    }

    /**
     * Once the field is cleared, repeated calls do nothing.
     */
    public void playSoundOff() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The player is held only in a local variable and never assigned to mediaPlayer, so
     * playSoundOff cannot stop it.
     */
    public void playSound() {
        MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.beep);
        mPlayer.setLooping(false);
        mPlayer.start();
    }

    /**
     * Prayer times are read from the TextViews, so they reflect whatever is currently displayed,
     * including 12-hour text with the suffix cut off.
     */
    public void salatPitanjaBigAthkar(String ikamaTitle, String athkar, String athkarID, int zekerRS, int zekerID) {
        TextView Digital_clock_sobh = findViewById(R.id.digital_sobh);
        TextView Digital_clock_dhor = findViewById(R.id.digital_dhohr);
        TextView Digital_clock_asr = findViewById(R.id.digital_aser);
        TextView Digital_clock_Maghreb = findViewById(R.id.digital_maghreb);
        TextView Digital_clock_Isha = findViewById(R.id.digital_isha);

        Intent intentikama = new Intent(MainActivity.this, Athkar.class);
        intentikama.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle2 = new Bundle();
        bundle2.putString("salat", athkar);
        bundle2.putString("hadith", athkarID);
        bundle2.putInt("index", zekerRS);
        bundle2.putString("sobih", Digital_clock_sobh.getText().toString());

        // On Friday with Friday prayer active, the joumou3a field replaces the displayed Dhuhr
        // time.
        if ((friday) && (!Joumou3IsNotActive)) {
            bundle2.putString("dhor", joumou3a);
        } else {
            bundle2.putString("dhor", Digital_clock_dhor.getText().toString());
        }


        bundle2.putString("asr", Digital_clock_asr.getText().toString());
        bundle2.putString("magreb", Digital_clock_Maghreb.getText().toString());
        bundle2.putString("isha", Digital_clock_Isha.getText().toString());
        bundle2.putInt("zekerID", zekerID);
        intentikama.putExtras(bundle2);
        startActivity(intentikama);
        Log.d("HGD", "title  " + "Athkar" + " " + ikamaTitle + " content " + clicked);
    }

    /**
     * This matches salatPitanjaBigAthkar, except that it also stores the caller's title and
     * content pair and sends no "hadith" extra.
     */
    public void salatPitanjaAthkar(String ikamaTitle, String ikamaContene, String athkar, int zekerRS, int zekerID) {
        TextView Digital_clock_sobh = findViewById(R.id.digital_sobh);
        TextView Digital_clock_dhor = findViewById(R.id.digital_dhohr);
        TextView Digital_clock_asr = findViewById(R.id.digital_aser);
        TextView Digital_clock_Maghreb = findViewById(R.id.digital_maghreb);
        TextView Digital_clock_Isha = findViewById(R.id.digital_isha);

        Intent intentikama = new Intent(MainActivity.this, Athkar.class);
        intentikama.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle2 = new Bundle();
        bundle2.putString(ikamaTitle, ikamaContene);
        bundle2.putString("salat", athkar);
        bundle2.putInt("index", zekerRS);

        bundle2.putString("sobih", Digital_clock_sobh.getText().toString());
        if ((friday) && (!Joumou3IsNotActive)) {
            // This takes the same Friday substitution as salatPitanjaBigAthkar, so both screens
            // see the same "dhor" value.
            bundle2.putString("dhor", joumou3a);
        } else {
            bundle2.putString("dhor", Digital_clock_dhor.getText().toString());
        }
        bundle2.putString("asr", Digital_clock_asr.getText().toString());
        bundle2.putString("magreb", Digital_clock_Maghreb.getText().toString());
        bundle2.putString("isha", Digital_clock_Isha.getText().toString());
        bundle2.putInt("zekerID", zekerID);
        intentikama.putExtras(bundle2);
        startActivity(intentikama);
        Log.d("HGD", "title  " + "Athkar" + " " + ikamaTitle + " content " + clicked);
    }


    /**
     * Opens Athan with the scheduled time, prayer name and index. The five prayer times are read
     * from the on-screen digital fields, so those views must already show current values.
     */
    public void salatPitanjaAthan(String title, Long sheduled_time, String salat, int index) {

        TextView sobh_digital = findViewById(R.id.digital_sobh);
        TextView dhohr_digital = findViewById(R.id.digital_dhohr);
        TextView aser_digital = findViewById(R.id.digital_aser);
        TextView magreb_digital = findViewById(R.id.digital_maghreb);
        TextView isha_digital = findViewById(R.id.digital_isha);

        // With CLEAR_TOP, an Athan already in the task is brought to the front and the activities
        // above it are closed, so no second copy is stacked.
        Intent myIntent = new Intent(MainActivity.this, Athan.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        extras.putLong("sheduled_time", sheduled_time);
        extras.putString("salat", salat);
        extras.putInt("index", index);
        extras.putString("sobih", sobh_digital.getText().toString());
        // On Friday, unless Joumou3IsNotActive is set, the "dhor" extra carries joumou3a instead
        // of the displayed dhohr time. joumou3a must be set before this runs, or the extra is
        // null.
        if (friday && !Joumou3IsNotActive) {
            extras.putString("dhor", joumou3a);
        } else {
            extras.putString("dhor", dhohr_digital.getText().toString());
        }
        extras.putString("asr", aser_digital.getText().toString());
        extras.putString("magreb", magreb_digital.getText().toString());
        extras.putString("isha", isha_digital.getText().toString());
        myIntent.putExtras(extras);
        startActivity(myIntent);

        Log.d("HGD", "title  Athkar " + title + " content " + clicked);
    }

    /**
     * Same as salatPitanjaAthan, but it opens minutesCounter and also passes the dhohr ikama time.
     * That time always comes from the screen, even on Friday.
     */
    public void salatPitanja5minutes(String title, Long sheduled_time, String salat, int index) {

        TextView sobh_digital = findViewById(R.id.digital_sobh);
        TextView dhohr_digital = findViewById(R.id.digital_dhohr);
        TextView dhohr_ikama = findViewById(R.id.ikama_dhohr);
        TextView aser_digital = findViewById(R.id.digital_aser);
        TextView magreb_digital = findViewById(R.id.digital_maghreb);
        TextView isha_digital = findViewById(R.id.digital_isha);

        Intent myIntent = new Intent(MainActivity.this, minutesCounter.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        extras.putLong("sheduled_time", sheduled_time);
        extras.putString("salat", salat);
        extras.putInt("index", index);
        extras.putString("sobih", sobh_digital.getText().toString());
        if (friday && !Joumou3IsNotActive) {
            extras.putString("dhor", joumou3a);
        } else {
            extras.putString("dhor", dhohr_digital.getText().toString());
        }
        // The ikama field is read as shown and is not swapped on Friday.
        extras.putString("dhorIkama", dhohr_ikama.getText().toString());
        extras.putString("asr", aser_digital.getText().toString());
        extras.putString("magreb", magreb_digital.getText().toString());
        extras.putString("isha", isha_digital.getText().toString());
        myIntent.putExtras(extras);
        startActivity(myIntent);

        Log.d("HGD", "title  MainActivity " + title + " content " + clicked);
    }


    /**
     * Opens ikama with only the schedule values. No prayer times are read from the screen here.
     */
    public void salatPitanjaIkamaLunch(String title, Long sheduled_time, String salat, int index) {

        Intent myIntent = new Intent(MainActivity.this, ikama.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        extras.putLong("sheduled_time", sheduled_time);
        extras.putString("salat", salat);
        extras.putInt("index", index);

        myIntent.putExtras(extras);

        startActivity(myIntent);

        Log.d("HGD", "title  MainActivity " + title + " content " + clicked);
    }


    /**
     * Applies one font family per key from "2" to "6", with separate styles for TV and box
     * layouts. Any other key leaves the current styles in place. DeviceType must be set first: a
     * null value throws on equals. Any value other than "isAndroidTv" or "isBoxAndoid" changes
     * nothing, and both strings must match exactly.
     */
    public void overrideFonts(String fontFamilyFand) {
        TextView txt_masjid_name = findViewById(R.id.masjid_name);
        TextView txtchouroukTitle = findViewById(R.id.chourouk_title);
        TextView txtJomouaTitle = findViewById(R.id.salat_jomou3a);
        TextView txtTitrMoutabaki = findViewById(R.id.txtMoutabaki);
        TextView txtSalatSobih = findViewById(R.id.salat_sobh);
        TextView txtSalatDhohr = findViewById(R.id.salat_dhohr);
        TextView txtSalatAser = findViewById(R.id.salat_aser);
        TextView txtSalatMagreb = findViewById(R.id.salat_magreb);
        TextView txtSalatIsha = findViewById(R.id.salat_isha);

        TextView date = findViewById(R.id.current_date);
        TextView hijridate = findViewById(R.id.HijriDDD);

        switch (fontFamilyFand) {
            case "2": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_cairo);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_cairo);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_cairo);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_cairo);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_cairo);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_cairo);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_cairo);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_cairo);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_cairo);
                    date.setTextAppearance(this, R.style.textClock_cairo);
                    hijridate.setTextAppearance(this, R.style.textClock_cairo);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_cairo);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_cairo);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_cairo);
                    date.setTextAppearance(this, R.style.textClock_box_cairo);
                    hijridate.setTextAppearance(this, R.style.textClock_box_cairo);
                }
                break;
            }
            case "3": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_amiri);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_amiri);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_amiri);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_amiri);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_amiri);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_amiri);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_amiri);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_amiri);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_amiri);
                    date.setTextAppearance(this, R.style.textClock_amiri);
                    hijridate.setTextAppearance(this, R.style.textClock_amiri);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_amiri);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_amiri);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_amiri);
                    date.setTextAppearance(this, R.style.textClock_box_amiri);
                    hijridate.setTextAppearance(this, R.style.textClock_box_amiri);
                }
                break;
            }
            case "4": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_alfares);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_alfares);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_alfares);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_alfares);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_alfares);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_alfares);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_alfares);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_alfares);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_alfares);
                    date.setTextAppearance(this, R.style.textClock_alfares);
                    hijridate.setTextAppearance(this, R.style.textClock_alfares);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_alfares);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_alfares);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_alfares);
                    date.setTextAppearance(this, R.style.textClock_box_alfares);
                    hijridate.setTextAppearance(this, R.style.textClock_box_alfares);
                }
                break;
            }
            case "5": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_almarai);
                    // setPadding takes pixels and also resets the left, top and right padding to
                    // 0, overriding whatever the style or layout set.
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_almarai);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_almarai);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    date.setTextAppearance(this, R.style.textClock_almarai);
                    hijridate.setTextAppearance(this, R.style.textClock_almarai);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_almarai);
                    // In the box layout, each title gets the 10 px bottom padding right after its
                    // style is applied.
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtJomouaTitle.setPadding(0, 0, 0, 10);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_almarai);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatSobih.setPadding(0, 0, 0, 10);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatDhohr.setPadding(0, 0, 0, 10);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatAser.setPadding(0, 0, 0, 10);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatMagreb.setPadding(0, 0, 0, 10);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_almarai);
                    txtSalatIsha.setPadding(0, 0, 0, 10);
                    date.setTextAppearance(this, R.style.textClock_box_almarai);
                    hijridate.setTextAppearance(this, R.style.textClock_box_almarai);
                }
                break;
            }
            case "6": {
                if (DeviceType.equals("isAndroidTv")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_arahama);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    date.setTextAppearance(this, R.style.textClock_arahama);
                    hijridate.setTextAppearance(this, R.style.textClock_arahama);
                } else if (DeviceType.equals("isBoxAndoid")) {
                    txt_masjid_name.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtchouroukTitle.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtchouroukTitle.setPadding(0, 0, 0, 10);
                    txtJomouaTitle.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtJomouaTitle.setPadding(0, 0, 0, 10);
                    txtTitrMoutabaki.setTextAppearance(this, R.style.moutabaki_box_arahama);
                    txtSalatSobih.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatSobih.setPadding(0, 0, 0, 10);
                    txtSalatDhohr.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatDhohr.setPadding(0, 0, 0, 10);
                    txtSalatAser.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatAser.setPadding(0, 0, 0, 10);
                    txtSalatMagreb.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatMagreb.setPadding(0, 0, 0, 10);
                    txtSalatIsha.setTextAppearance(this, R.style.salat_names_box_arahama);
                    txtSalatIsha.setPadding(0, 0, 0, 10);
                    date.setTextAppearance(this, R.style.textClock_box_arahama);
                    hijridate.setTextAppearance(this, R.style.textClock_box_arahama);
                }
                break;
            }
        }


    }

    /**
     * Met la couleur donnée en paramètres aux textes de la vue donnée en paramètre et à toutes les autres vues contenues dans celle-ci.
     *
     * @param parent     ViewGroup
     * @param fontColour in graphics format
     */
    public void setAppFontColor(ViewGroup parent, int fontColour) {
        // A colour of 0, which is fully transparent, is treated as no colour, so nothing is
        // changed. A null parent is ignored.
        if (parent == null || fontColour == 0) {
            return;
        }

        final int children = parent.getChildCount();
        View v;

        for (int i = 0; i < children; ++i) {
            v = parent.getChildAt(i);

            if (v instanceof TextView) {
                ((TextView) v).setTextColor(fontColour);
            } else if (v instanceof Button) {
                ((Button) v).setTextColor(fontColour);
            } else if (v instanceof ViewGroup) {
                // Nested layouts are walked recursively, so TextViews at any depth under parent
                // get the colour.
                setAppFontColor((ViewGroup) v, fontColour);
            }
        }
    }




    /**
     * Sobh ikama tap. With syncSobihOption on, the fixed-time picker opens. Otherwise the offset
     * stored in MyPrefsSobh is used, "30" if none is stored. Both static flags are set on every
     * path.
     */
    public void ikamaSobhUpdateTime(View view) {
        // Set before the picker or ikama call so the flag is already true while they run.
        BigAthkarIsSetting = true;
        if (syncSobihOption) {
            showTimePickerSobihFix();
        } else {
            salatPitanjaIkama("sobh", getSharedPreferences("MyPrefsSobh", MODE_PRIVATE).getString("sobh", "30"));
        }
        isFirstTimeOnline = true;
    }


    public void ikamaDhohrUpdateTime(View view) {
        BigAthkarIsSetting = true;
        // Here syncDhohrAsrOption takes priority over syncDhohrOption. The picker opens only when
        // syncDhohrOption is on and syncDhohrAsrOption is off. The stored default is "15".
        if (!syncDhohrOption && !syncDhohrAsrOption) {
            salatPitanjaIkama("dhohr", getSharedPreferences("MyPrefsDhohr", MODE_PRIVATE).getString("dhohr", "15"));
        } else if (syncDhohrAsrOption) {
            // This offset is stored as an int in the default preferences, unlike the string
            // offsets in the per-prayer files. It is turned into text, so the default 20 becomes
            // "20".
            salatPitanjaIkama("dhohrAsr", String.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getInt("dhohr_Asr_key", 20)));

        } else {
            showTimePickerDhohrFix();
        }
        isFirstTimeOnline = true;
    }

    public void ikamaAsrUpdateTime(View view) {
        BigAthkarIsSetting = true;
        if (!syncAsrOption) {
            // When janaza is set and sync is off, nothing opens, but both flags are still set.
            if (!janaza) {
                salatPitanjaIkama("asr", getSharedPreferences("MyPrefsAsr", MODE_PRIVATE).getString("asr", "10"));
            }
        } else {
            showTimePickerAsrFix();
        }
        isFirstTimeOnline = true;
    }


    public void showTimePickerSobihFix() {
        BigAthkarIsSetting = true;
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            // TimeZone.setDefault changes the zone for the whole process, not just this dialog,
            // and the change stays after the dialog closes. Any other country keeps the current
            // default zone.
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        // The next line sets the default to the value it already holds, so fr-TN stays the
        // default.
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        // The format is built after the default time zone is switched, so it parses in the same
        // zone the Calendar below reads in. "05:30" gives hour 5 and minute 30. Building it before
        // the switch would shift the hour by the offset between the old and new zones.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        try {
            date.setTime(sdf.parse(preferenceSobihValue));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hour = date.get(Calendar.HOUR_OF_DAY);

        int minute = date.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (v, i, i1) -> {
            // Runs only when OK is pressed. The time is stored as 24-hour "HH:mm" with zero
            // padding, so 7 and 5 become "07:05". It is formatted with the default locale, set to
            // fr-TN above, so the digits are 0-9. preferenceSobihValue itself is not updated here.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("sobih_key", String.format(Locale.getDefault(), "%02d:%02d", i, i1)).apply();
        }, hour, minute, true);

        mTimePicker.setTitle(getString(R.string.sobh_pref_fixed));
        // The dialog is its own click listener. OK passes the chosen time to the callback above,
        // and Cancel closes it without calling the callback.
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Dialog_ok), mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), mTimePicker);
        mTimePicker.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTimePicker.show();
        isFirstTimeOnline = true;
    }

    public void showTimePickerDhohrFix() {
        BigAthkarIsSetting = true;
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        try {
            // Same steps as the sobh picker. The parsed value comes from preferenceDhohrValue and
            // the result goes to "dhohr_key".
            date.setTime(sdf.parse(preferenceDhohrValue));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hour = date.get(Calendar.HOUR_OF_DAY);

        int minute = date.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (v, i, i1) -> {
            Log.d("HGE", i + ":" + i1);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("dhohr_key", String.format(Locale.getDefault(), "%02d:%02d", i, i1)).apply();
        }, hour, minute, true);

        mTimePicker.setTitle(getString(R.string.dhor_pref_fixed));
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Dialog_ok), mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), mTimePicker);
        mTimePicker.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTimePicker.show();

        isFirstTimeOnline = true;
    }

    public void showTimePickerAsrFix() {
        BigAthkarIsSetting = true;
        if (Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
        } else if (Objects.equals(setting.country, getString(R.string.oman))) {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
        }
        Locale.setDefault(new Locale("fr", "TN"));
        Locale.setDefault(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        try {
            // Same steps as the sobh picker. The parsed value comes from preferenceAsrValue and
            // the result goes to "asr_key".
            date.setTime(sdf.parse(preferenceAsrValue));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hour = date.get(Calendar.HOUR_OF_DAY);

        int minute = date.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (v, i, i1) -> {
            Log.d("HGE", i + ":" + i1);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("asr_key", String.format(Locale.getDefault(), "%02d:%02d", i, i1)).apply();
        }, hour, minute, true);

        mTimePicker.setTitle(getString(R.string.asr_pref_fixed));
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Dialog_ok), mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), mTimePicker);
        mTimePicker.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTimePicker.show();
        isFirstTimeOnline = true;
    }
    public void ikamaMaghrebUpdateTime(View v)
    {
        BigAthkarIsSetting =true;
        String salat="maghreb";
        // le controle de l'heure du maghreb
        SharedPreferences sharedPerf = getSharedPreferences("MyPrefsMaghreb", MODE_PRIVATE);
        // The delay is stored as a string of minutes. "10" is used when nothing has been saved
        // yet.
        String timeIkma=sharedPerf.getString(salat,"10");
        Log.d("HGD1234", "timeIkma = "+timeIkma);
        salatPitanjaIkama(salat,timeIkma);
        isFirstTimeOnline=true;
    }



    public void ikamaIshaUpdateTime(View v)

    {
        BigAthkarIsSetting =true;
        String salat="isha";
        // le controle de l'heure du ichaa
        SharedPreferences sharedPerf = getSharedPreferences("MyPrefsIsha", MODE_PRIVATE);
        // "15" minutes is used when nothing has been saved yet.
        String timeIkma=sharedPerf.getString(salat,"15");
        salatPitanjaIkama(salat,timeIkma);
        isFirstTimeOnline=true;
    }


    private  void setAppFontColorr(ViewGroup mContainer, int color ) {
        // A color of 0 is treated as "nothing to apply", so fully transparent black can never be
        // set this way.
        if (mContainer == null || color == 0) {
            return;
        }

        final int mCount = mContainer.getChildCount();

        // Loop through all of the children.
        for (int i = 0; i < mCount; ++i) {
            final View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView) {
                // Set the color if it is a TextView.
                ((TextView) mChild).setTextColor(color);
            } else if (mChild instanceof ViewGroup) {
                // Recursively attempt another ViewGroup.
                setAppFontColorr((ViewGroup) mChild, color);
            }
        }
    }

    public void masjidNamee()
    {
        EditText masjidNamee = new EditText(this);
        TextView masjid_name= findViewById(R.id.masjid_name);
        // This file name must match the one used when saving below, character for character, or
        // the stored name is lost.
        SharedPreferences masjidNameePref=getSharedPreferences("اسم المسحد و المدينة", MODE_PRIVATE);
        String masjidName= masjidNameePref.getString("masjid","اسم المسجد و المدينة");
        masjidNamee.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        masjidNamee.setSingleLine(true);
        masjidNamee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        masjidNamee.setText(masjidName);
        NavigationView navigationView = findViewById(R.id.nav_view);
        //Display the alert masjid_name
        new AlertDialog.Builder(this)
                .setTitle("تعديل اسم المسجد و المدينة")
                .setMessage("أدخل هنا من فضلك اسم المسجد و المدينة:")
                .setIcon(R.mipmap.ic_salaty_round)
                .setView(masjidNamee)
                .setPositiveButton(R.string.Dialog_ok, (dialog, id) -> {
                    // Empty input is saved as is. The name is written to the layout, the
                    // preferences and the navigation menu item with the same id.
                    String  masjidNamee2=masjidNamee.getText().toString();
                    // show the new name on the layout
                    masjid_name.setText(masjidNamee2);

                    SharedPreferences masjidNameePref2=getSharedPreferences("اسم المسحد و المدينة", MODE_PRIVATE);
                    SharedPreferences.Editor masNEdit2=masjidNameePref2.edit();
                    masNEdit2.putString("masjid",masjidNamee2);
                    // write all the data entered by the user in SharedPreference and apply
                    masNEdit2.apply();
                    navigationView.getMenu().findItem(R.id.masjid_name).setTitle(masjidNamee2);

                }).create().show();
    }
    public void iSjanaza(View view){
        SharedPreferences sharedPrefDefault = PreferenceManager.getDefaultSharedPreferences(this);

        sharedPrefDefault.getBoolean("janaza_pref", false);
        boolean marqueeCheck=sharedPrefDefault.getBoolean( "janaza_txt_marquee", false);


            SharedPreferences janazaPref=getSharedPreferences("MyPrefsjanaza",MODE_PRIVATE);
            janaza = janazaPref.getBoolean("janaza",false);

            // toggle the stored janaza state
            janaza = !janaza;
            if(janaza)
            {
                SharedPreferences.Editor editor = janazaPref.edit();
                editor.putBoolean("janaza", true);
                editor.apply();
                if(marqueeCheck)
                {
                    MainActivity.isFirstTimeMarquee = false;
                }
            }else
            {
                SharedPreferences.Editor editor = janazaPref.edit();
                editor.putBoolean("janaza", false);
                editor.apply();
                MainActivity.isFirstTimeMarquee = false;
            }
            MainActivity.isFirstTimeOnline = true;


        Log.d("HGD", "Janaza is " + janaza);
    }


    /**
     * Fades in over 1 s, waits 2 s, then fades out over 3 s, about 6 s in all.
     */
    public void showFadingText(TextView textView) {
        textView.animate()
                .alpha(1.0f)
                .setDuration(1000)
                .setStartDelay(0)
                .withEndAction(() -> {
                    // Wait for 2 seconds before starting to fade out
                    textView.animate()
                            .alpha(0.0f)
                            .setDuration(3000)
                            .setStartDelay(2000);
                });
    }


public void pickColor(View view){
        BigAthkarIsSetting =true;
     // color_2 is only assigned for these three countries. For any other country it keeps its
     // previous value, which is 0 on first use, and that value becomes the default color when
     // nothing has been saved.
     if(Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.oman))) {
         color_2 = getResources().getColor(R.color.active_layout);
     }else {
         if(Objects.equals(setting.country, getString(R.string.algerie))) {
             color_2 = getResources().getColor(R.color.active_layout_dz);
         }
     }

     // This file name must stay identical to the one used when saving in the positive-button
     // handler, or the saved color will never be read back.
     SharedPreferences colorActiveS = getSharedPreferences("#B3FF0017", MODE_PRIVATE);
     colorActive = colorActiveS.getInt("color", color_2);

     Drawable backgroundActive = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active);
     Drawable timeDrawable = AppCompatResources.getDrawable(this, R.drawable.layout_bg_active_centerdata);

     // Masks off the alpha byte so only RGB is shown, e.g. 0x80123456 gives "#123456".
     hexColorActive= String.format("#%06X", 0xFFFFFF & colorActive);
     Log.d("color", "colorActivePicker show integer =" + colorActive);
     Log.d("color", "colorActivePicker in hexColor =" + hexColorActive);

         ColorPickerDialogBuilder
                // create ColorPickerDialogBuilder instance
                .with(this)
                // set dialog title
                .setTitle("اختر اللون")
                // initial selected color
                .initialColor(colorActive)
                // enable showing lightness slider or not
                .showLightnessSlider(true)
                // choose the style of color wheel to be shown
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                // select density of color wheel
                .density(12)
                // enable setting color by alpha
                .showAlphaSlider(true)
                // enable setting color by alpha only
                .alphaSliderOnly()
                .setOnColorSelectedListener(selectedColor -> {
                })
                // add listener to set button
                .setPositiveButton("حفظ", (dialog, selectedColor, allColors) -> {
                    // tint the active backgrounds with the selected color
                        timeDrawable.setTint(selectedColor);
                        // Drawable alpha is fixed at 70 out of 255, about 27% opacity, applied
                        // after the tint.
                        timeDrawable.setAlpha(70);

                        backgroundActive.setTint(selectedColor);
                        backgroundActive.setAlpha(70);

                    // save the chosen color in shared preference
                    SharedPreferences clSettings = getSharedPreferences("#B3FF0017", MODE_PRIVATE);
                    SharedPreferences.Editor colorE = clSettings.edit();
                    colorE.putInt("color", selectedColor);
                    colorE.apply();
                    BigAthkarIsSetting =false;
                    Log.d("color", "color selected Picker =" + selectedColor);
                    Log.d("color", "onColorSelected: 0x =" + Integer.toHexString(selectedColor));
                    Log.d("color", "get Alpha =" + backgroundActive.getAlpha());
                    MainActivity.isFirstTimeOnline=true;
                })
                // add listener to cancel button
                .setNegativeButton("إلغاء", (dialog, which) ->
                    BigAthkarIsSetting =false)
                .build()
                .show();


}


    public void FejerSobih(View view){
        //return the shared value of 'sobih_name'
        SharedPreferences sobh_name=getSharedPreferences("الصبح",MODE_PRIVATE);
        TextView salat_sobh= findViewById(R.id.salat_sobh);
        // check if the salat name on the layout is sobh or fajer
        boolean compareToSobh = salat_sobh.getText().equals(getResources().getString(R.string.sobh_name));
        if(compareToSobh){
        // if the salat value is sobh so we change to fejer
            salat_sobh.setText(getResources().getString(R.string.fajer_name));
            // we save the name fejer in the memory
            SharedPreferences.Editor editor = sobh_name.edit();
            editor.putString("sobih_name", getResources().getString(R.string.fajer_name));
            editor.apply();
        }else{
            // if the salat value is fejer so we change to sobh
            salat_sobh.setText(getResources().getString(R.string.sobh_name));
            // we save the name sobh in the memory
            SharedPreferences.Editor editor = sobh_name.edit();
            editor.putString("sobih_name", getResources().getString(R.string.sobh_name));
            editor.apply();
        }
        //show the message "successfully"
        Toast.makeText(this, getString(R.string.Dialog_submit_confirm), Toast.LENGTH_SHORT).show();

    }

    public void ImsaakActivate(View view){
        SharedPreferences sharedPrefDefault = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // we check the state of imsak in the settings
        imsaakOption=sharedPrefDefault.getBoolean("imsaak-pref", false);
        aidOption=sharedPrefDefault.getBoolean("aid-pref", false);
        aidTime=sharedPrefDefault.getString("salatAid_key", "05:45");

        // we define the views of chourouk
        TextView chourouk_title = findViewById(R.id.chourouk_title);
        TextView chourouk_time = findViewById(R.id.chourouk_time);
        TextView chourouk_ampm = findViewById(R.id.chourouk_ampm);
        clicked++;
        //we make clicked not more 2 on 2
        if(clicked > 2){
            clicked =1;
        }
        //if the user click the first time, we show the imsak time
        if(clicked ==1 && !Joumou3IsNotActive){
            // we save the clicked time on the shared preference
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("imsaak-pref", true);
            // if the option of aid was active, we update the data in shared preference
            editor.putBoolean("aid-pref", false);
            editor.apply();

            // we change the title to imsak
            chourouk_title.setText(R.string.Imsaak_Title);
            // The am/pm label is only rewritten when it is visible.
            if(chourouk_ampm.getVisibility() == View.VISIBLE){
                chourouk_ampm.setText(R.string.ampm_afternoon);}
            // we change the time to imsak time
            chourouk_time.setText(imsaakTime);

            Toast.makeText(this, "تم تفعيل الإمساك و تعطيل الشروق", Toast.LENGTH_SHORT).show();
        }
        //if the user click the second time, we show the chourouk time
        if(clicked ==2 && !Joumou3IsNotActive){
            // we save the clicked time on the shared preference and deactivate the imsaak option
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("imsaak-pref",false);
            editor.putBoolean("aid-pref",false);
            editor.apply();
            // we change the title to chourouk
            chourouk_title.setText(getResources().getString(R.string.Chourouk_Title));
            if(chourouk_ampm.getVisibility() == View.VISIBLE){
                chourouk_ampm.setText(R.string.ampm_morning);}
            // we change the time to chourouk time
            chourouk_time.setText(chouroukTime);

            Toast.makeText(this, "تم تعطيل الإمساك و تفعيل الشروق", Toast.LENGTH_SHORT).show();

        }

    }

    public void weataherOption(View view){
        SharedPreferences sharedPrefDefault = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // we check the state of weatherOption in the settings
        weatherOption=sharedPrefDefault.getBoolean("weather_pref", false);

        // This only switches the weather option off. When it is already off, the tap does nothing.
        if(weatherOption){
            SharedPreferences.Editor editor = sharedPrefDefault.edit();
            editor.putBoolean("weather_pref", false);
            editor.apply();
            Toast.makeText(this, "تم تعطيل الطقس", Toast.LENGTH_SHORT).show();
        }


    }


    // this function show the timer picker in format 24h
    public void timePickerMateriel(View view){
        if(!Joumou3IsNotActive) {
            BigAthkarIsSetting =true;


            // Changes the default time zone for the whole process, not just this picker. Other
            // countries keep whatever default is already set.
            if(Objects.equals(setting.country, getString(R.string.tunisia)) || Objects.equals(setting.country, getString(R.string.algerie))) {
                TimeZone.setDefault(TimeZone.getTimeZone("Africa/Tunis"));
            }else {
                if(Objects.equals(setting.country, getString(R.string.oman))) {
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Muscat"));
                }
            }
            // define the date format
            Locale.setDefault(new Locale("fr", "TN"));
            Locale shortDateLocale = Locale.getDefault();
            Locale.setDefault(shortDateLocale);
            final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.FRENCH);
            dateFormat.setTimeZone(TimeZone.getDefault());
            final Calendar date = Calendar.getInstance(TimeZone.getDefault());

            // the time view to convert in millisecond
            TextView tv_time = findViewById(R.id.joumou3a_time);
            // If the displayed text does not parse as HH:mm, date keeps the current time and the
            // picker opens at "now".
            try {
                Date newTime = dateFormat.parse(tv_time.getText().toString());
                date.setTime(newTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // time12 must be assigned before this runs, because unboxing a null Boolean throws
            // NullPointerException.
            time12.booleanValue();

            MaterialTimePicker picker  = new MaterialTimePicker.Builder()
                    .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(date.get(Calendar.HOUR_OF_DAY))
                    .setMinute(date.get(Calendar.MINUTE))
                    .setPositiveButtonText(getString(R.string.Dialog_ok))
                    .setNegativeButtonText(getString(R.string.Dialog_cancel))
                    .setTitleText(getString(R.string.joumouaUpdateTime))
                    .setTheme(R.style.ThemeOverlay_App_TimePicker)
                    .build();
            // The listener is added after show(), but the dialog fires it only when the button is
            // tapped later, so it is still called.
            picker.show(getSupportFragmentManager(), "time");
            // save the chosen time of joumou3a
            picker.addOnPositiveButtonClickListener(v -> {
                SharedPreferences sharedPerf = getSharedPreferences("MyPrefsJoumou3a", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPerf.edit();
                // The hour is not zero-padded and the minutes are, e.g. 9 h 5 min is stored as
                // "9:05". The "HH:mm" parser above still reads this form back.
                editor.putString("joumou3a", picker.getHour() + ":" + String.format(Locale.FRANCE, "%02d", picker.getMinute()));
               editor.apply();
                MainActivity.isFirstTimeOnline=true;
            });

        }


    }

    public void updateSobh(View view){
        String salat="sobh";
        // le controle de l'heure du sobh
        SharedPreferences sharedPerf = getSharedPreferences("MyPrefsSobh", MODE_PRIVATE);
        // "30" minutes is the default. This handler does not set BigAthkarIsSetting or
        // isFirstTimeOnline, unlike the maghreb and isha handlers.
        String timeIkma=sharedPerf.getString(salat,"30");
        salatPitanjaIkama(salat,timeIkma);
    }
    /**
     * Starts slider with the prayer name under "salat" and the delay under "minutes", both as
     * strings.
     */
    public void salatPitanjaIkama(String salat, String ikama){
        Intent intent= new Intent(MainActivity.this, slider.class);
        Bundle bundle = new Bundle();
        bundle.putString("salat",salat);
        bundle.putString("minutes", ikama);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * "joumou3a_pref" true means Friday is disabled. Each tap flips the stored value.
     */
    public void jumuaImsakUpdateTime(View view){

        // we define the title layouts and textview contain the info of joumou3a
        TextView chourouk_title = findViewById(R.id.chourouk_title);
        TextView chourouk_time = findViewById(R.id.chourouk_time);
        LinearLayout layoutJoumou3a= findViewById(R.id.layout_joumou3a);
        LinearLayout layoutDohr= findViewById(R.id.layout_dhor);
        SharedPreferences sharedPrefDefault = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // we check the state of joumou3a_pref in the settings
        Joumou3IsNotActive=sharedPrefDefault.getBoolean("joumou3a_pref", false);
        // if the joumou3a is active we deactivate it and show chourouk
        if(!Joumou3IsNotActive) {
            // Disabling clears the Friday block background and shows chourouk in its place.
            layoutJoumou3a.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            //change the title to chourouk
            chourouk_title.setText(R.string.Chourouk_Title);
            chourouk_time.setText(chouroukTime);
            Toast.makeText(this, "تم تعطيل الجمعة", Toast.LENGTH_SHORT).show();
            sharedPrefDefault.edit().putBoolean("joumou3a_pref", true).apply();



        }
        // if the joumou3aIsNotActive is true we set off it and put false
        else
        {
            // Enabling restores the dohr background only on a Friday. The joumou3a block
            // background is not changed here.
            if(MainActivity.friday){
                layoutDohr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.layout_bg, null));
            }


            sharedPrefDefault.edit().putBoolean("joumou3a_pref", false).apply();
            Toast.makeText(this, "تم تفعيل الجمعة", Toast.LENGTH_SHORT).show();

        }
    }

    // Scrolling text
    public void scrollMarquee() {

        scrollTextView = findViewById(R.id.scrolltext);
        scrollTextView.setVisibility(View.VISIBLE);

        scrollTextView.setRndDuration(30000);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        announce_pref = prefs.getBoolean("announce_pref", false);
        MainActivity.txt_Announce_pref = prefs.getString("text_Announce_pref", getString(R.string.masjidAnnonce));
        MainActivity.announce_pref_list =prefs.getBoolean("announce_pref_list",false);
        MainActivity.txt_Announce_pref_list = prefs.getString("txt_Announce_pref_list","1");
        MainActivity.event_Announce_pref = prefs.getString("event_Announce_pref","1");
        MainActivity.day_Announce_pref = prefs.getString("day_Announce_pref","1");
        MainActivity.enable_Announce_day_pref  =prefs.getBoolean("enable_Announce_day_pref",false);
        MainActivity.enable_Announce_time_pref  =prefs.getBoolean("enable_Announce_time_pref",false);
        MainActivity.time_Announce_pref=prefs.getString("time_Announce_pref","06:30");
        MainActivity.timeOne_Announce_pref=prefs.getString("timeOne_Announce_pref","1");
        MainActivity.enable_Announce_zakat_pref=prefs.getBoolean("enable_Announce_zakat_pref",false);
        MainActivity.text_Announce_pref_zakat=prefs.getString("text_Announce_pref_zakat","قيمة زكاة الفطر 2 دينار ");

        // Refresh the marquee text once the ikama (and athkar) duration has just elapsed
        if (athkarAfterSalat && elapsed3 == My_PREFS_IKAMADURATION + 1) {
            isFirstTimeMarquee = false;
        }

        if (!athkarAfterSalat && elapsed3 == My_PREFS_IKAMADURATION + My_PREFS_ATHKARAFTERSALATDURATION + 1) {
            isFirstTimeMarquee = false;
        }

        // The text is rebuilt and the scroll restarted only while this flag is false;
        // scrollMarquee never sets it true itself, that is done by scrollMarqueeJanaza and undone
        // by txtScrollMarquee.
        if (!isFirstTimeMarquee) {
            if (athkarAfterSalat) {
                annonceTexts = getResources().getStringArray(R.array.announces_athkarAfterSalat);
            } else {
                annonceTexts = getResources().getStringArray(R.array.announces_txt);
            }
            try {
                // With janaza set and index other than 7, no text is set, but the previous text
                // still scrolls again.
                if (!janaza) {
                    if (announce_pref_list) {
                        // Branch order matters: the branch where day and time are on tests zakat
                        // off first, so the next day-and-time branch only runs with all three on.
                        // Time alone, or day with zakat but no time, matches no branch and keeps
                        // the previous text.
                        if (enable_Announce_day_pref && !enable_Announce_time_pref && !enable_Announce_zakat_pref) {
                            // The stored list choice is 1-based, so "1" picks annonceTexts[0]; a
                            // non-numeric or out-of-range value throws, and the catch below skips
                            // startScroll.
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | " + event_Announce_pref + " " + day_Announce_pref); // display list
                        }else if (!enable_Announce_day_pref && enable_Announce_time_pref && enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | " +" على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref +" | "+text_Announce_pref_zakat); // display list
                        }else if (enable_Announce_day_pref && enable_Announce_time_pref && !enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | " + event_Announce_pref + " " + day_Announce_pref+ " على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref);
                        }else if (enable_Announce_day_pref && enable_Announce_time_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | " + event_Announce_pref + " " + day_Announce_pref+ " على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref+" | "+text_Announce_pref_zakat);
                        }else if (!enable_Announce_day_pref && !enable_Announce_time_pref && enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] + " | "+text_Announce_pref_zakat);
                        }else if (!enable_Announce_day_pref && !enable_Announce_time_pref){
                            scrollTextView.setText("| Salaty " + "| " + annonceTexts[Integer.parseInt(txt_Announce_pref_list) - 1] ); // display list
                        }
                    } else {
                        if (enable_Announce_day_pref && !enable_Announce_time_pref && !enable_Announce_zakat_pref) {
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref + " | " + event_Announce_pref + " " + day_Announce_pref); // Display text
                        }else if (!enable_Announce_day_pref && enable_Announce_time_pref && enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref + " | " +" على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref+" | "+text_Announce_pref_zakat); // Display text
                        }else if (enable_Announce_day_pref && enable_Announce_time_pref && !enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref + " | " + event_Announce_pref + " " + day_Announce_pref+ " على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref);
                        }else if (enable_Announce_day_pref && enable_Announce_time_pref){
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref + " | " + event_Announce_pref + " " + day_Announce_pref+ " على الساعة " + time_Announce_pref + " " + timeOne_Announce_pref+" | "+text_Announce_pref_zakat);
                        }else if (!enable_Announce_day_pref && !enable_Announce_time_pref && enable_Announce_zakat_pref){
                            scrollTextView.setText("| Salaty " + "| " +txt_Announce_pref + " | " +text_Announce_pref_zakat);
                        }else if (!enable_Announce_day_pref && !enable_Announce_time_pref){
                            scrollTextView.setText("| Salaty " + "| " + txt_Announce_pref); // Display text
                        }
                    }
                } else if (index == 7) {
                    scrollTextView.setText("| Salaty " + "| " + getResources().getString(R.string.janaza_marquee)); // display janaza to all
                }

                // Runs after any of the branches above, including those that set no text.
                scrollTextView.startScroll();  // start scrolling
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Scrolling Janaza Soon
    public void scrollMarqueeJanaza() {

        getSharedPreferences("MyPrefsjanaza", MODE_PRIVATE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean Janaza_enabled = prefs.getBoolean("janaza_pref", false);       // true or false
        boolean janaza_txt_marquee = prefs.getBoolean("janaza_txt_marquee", false);// true or false

        Log.d("announce", "janazaEnabled " + Janaza_enabled);
        Log.d("announce", "janaza_txt_marquee " + janaza_txt_marquee);
        Log.d("announce", "janaza " + janaza);
        Log.d("announce", "isFirstTimeMarquee " + isFirstTimeMarquee);

        // Shows the janaza text at most once until isFirstTimeMarquee is cleared again; setting it
        // true below also stops scrollMarquee from rebuilding its text.
        if (Janaza_enabled && janaza_txt_marquee && !isFirstTimeMarquee) {
            findViewById(R.id.txtScrollMarquee).setVisibility(View.VISIBLE);
            findViewById(R.id.txtScrollMarquee).setBackgroundColor(ContextCompat.getColor(this, R.color.marquee));

            // Force the default "janaza_marquee" text while a janaza is active at index 7 within the first 1800 ticks
            if (janaza && index == 7 && elapsed3 <= 1800) {
                setMovingText(findViewById(R.id.txtScrollMarquee), getResources().getString(R.string.janaza_marquee));
            } else {
                // A custom janaza text from settings, falling back to the same default resource
                // used above.
                String announceJanaza = prefs.getString("announce_janaza", getResources().getString(R.string.janaza_marquee));
                setMovingText(findViewById(R.id.txtScrollMarquee), announceJanaza);
            }
            isFirstTimeMarquee = true;
        }
    }

    /**
     * Shows the fetched temperature with a Celsius suffix and picks the drawable named after the
     * icon code, e.g. "10n" uses t10n. A null or unknown code matches nothing and leaves the
     * previous background; Objects.equals keeps a null icon from throwing.
     */
    public void tempIcon() {

        txtTemp = findViewById(R.id.temp);
        tempIcon = findViewById(R.id.tempIcon);
        txtTemp.setVisibility(View.VISIBLE);
        tempIcon.setVisibility(View.VISIBLE);
        txtTemp.setText(FetchWeatherTask.tempInt + getResources().getString(R.string.degree_celsius));
        if (Objects.equals(FetchWeatherTask.icon, "01d")) {
            tempIcon.setBackgroundResource(R.drawable.t01d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "01n")) {
            tempIcon.setBackgroundResource(R.drawable.t01n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "02d")) {
            tempIcon.setBackgroundResource(R.drawable.t02d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "02n")) {
            tempIcon.setBackgroundResource(R.drawable.t02n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "03d")) {
            tempIcon.setBackgroundResource(R.drawable.t03d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "03n")) {
            tempIcon.setBackgroundResource(R.drawable.t03n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "04d")) {
            tempIcon.setBackgroundResource(R.drawable.t04d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "04n")) {
            tempIcon.setBackgroundResource(R.drawable.t04n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "09d")) {
            tempIcon.setBackgroundResource(R.drawable.t09d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "09n")) {
            tempIcon.setBackgroundResource(R.drawable.t09n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "10d")) {
            tempIcon.setBackgroundResource(R.drawable.t10d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "10n")) {
            tempIcon.setBackgroundResource(R.drawable.t10n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "11d")) {
            tempIcon.setBackgroundResource(R.drawable.t11d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "11n")) {
            tempIcon.setBackgroundResource(R.drawable.t11n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "13d")) {
            tempIcon.setBackgroundResource(R.drawable.t13d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "13n")) {
            tempIcon.setBackgroundResource(R.drawable.t13n);
        }
        if (Objects.equals(FetchWeatherTask.icon, "50d")) {
            tempIcon.setBackgroundResource(R.drawable.t50d);
        }
        if (Objects.equals(FetchWeatherTask.icon, "50n")) {
            tempIcon.setBackgroundResource(R.drawable.t50n);
        }
    }

    // Toggle the background of the janaza marquee on each click
    public void txtScrollMarquee(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        announce_pref = prefs.getBoolean("announce_pref", false);
        boolean janazaTxtMarquee = prefs.getBoolean("janaza_txt_marquee", false);
        // clicked runs 1, 2, 1, 2, ... across clicks.
        clicked++;
        if (clicked > 2) {
            clicked = 1;
        }
        // While janaza_txt_marquee is on, every click takes this branch whatever the count.
        // Otherwise count 1 with announce_pref off changes nothing.
        if ((clicked == 1 && announce_pref) || janazaTxtMarquee)
        {
            findViewById(R.id.txtScrollMarquee).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            // Clearing the flag lets the next scrollMarquee or scrollMarqueeJanaza call rebuild
            // its marquee.
            isFirstTimeMarquee = false;
        } else if (clicked == 2) {
            findViewById(R.id.txtScrollMarquee).setBackgroundColor(ContextCompat.getColor(this, R.color.marquee));
        }
    }

    // Cycle the announce text background on each click and remember the choice
    public void scrolltext(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        announce_pref = prefs.getBoolean("announce_pref", false);
        // clickedAnnounce runs 1, 2, 3, 1, ...: active background, normal background, then
        // transparent.
        clickedAnnounce++;
        if (clickedAnnounce > 3) {
            clickedAnnounce = 1;
        }
        // With announce_pref off, the count still advances and is saved, but the background stays
        // as it is.
        if (clickedAnnounce == 1 && announce_pref) {
            findViewById(R.id.scrolltext).setBackgroundResource(R.drawable.layout_bg_active);
        } else if (clickedAnnounce == 2 && announce_pref) {
            findViewById(R.id.scrolltext).setBackgroundResource(R.drawable.layout_bg);
        } else if (clickedAnnounce == 3 && announce_pref) {
            findViewById(R.id.scrolltext).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // Saved in the "Default" file under "announce", not in the default shared preferences read
        // above.
        SharedPreferences my_prefs = getSharedPreferences("Default", MODE_PRIVATE);
        SharedPreferences.Editor editor = my_prefs.edit();
        editor.putInt("announce", clickedAnnounce);
        editor.apply();
    }


    /**
     * Reads every setting from its preference files, collects the current screen values and queues
     * two GET-style URLs, one for the mosque row and one for the device row. Both share the same
     * android_id, which links the rows. Call it on the UI thread after the prayer-time views have
     * been filled, because the times are read from the visible TextViews.
     */
    public void sendData() {

        // The online check is only logged. The method goes on to build and queue the requests
        // either way.
        Log.d("isOnline", "isOnline sending Data == " + AppUtils.isNetworkAvailable(this));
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
            String government = sharedPrefg.getString("government", "government");

            SharedPreferences sharedPrefd = getSharedPreferences("delegation", Context.MODE_PRIVATE);
            String delegation = sharedPrefd.getString("delegation", "delegation");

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
                String postData = System.getProperty("salaty.server", "https://prayer-times.example") + "/online/api/api.php?data_into=mosques&" +

                        "android_id=" + androidId +
                        "&masjid_name=" + URLEncoder.encode(String.valueOf(masjid), "UTF-8") +
                        "&country=" + URLEncoder.encode(String.valueOf(setting.country), "UTF-8") +
                        "&gouvernorate=" + URLEncoder.encode(String.valueOf(government), "UTF-8") +
                        "&delegation=" + URLEncoder.encode(String.valueOf(delegation), "UTF-8") +
                        "&positionGovernment=" + setting.positionGovernment +
                        "&positionDelegation=" + setting.positionDelegation +
                        "&latitude=" + lati +
                        "&longitude=" + longi +
                        "&calPrefApp=" + calPrefApp_value +
                        "&calPrefTable=" + calPrefTable_value +
                        "&calPrefCsvMeteo=" + calPrefCsvMeteo_value +
                        "&calPrefCsvAffRel=" + calPrefCsvAffRel_value +
                        "&sobh=" + URLEncoder.encode(String.valueOf(digital_sobh.getText()), "UTF-8") +
                        "&chrouk=" + URLEncoder.encode(String.valueOf(chourouk_time.getText()), "UTF-8") +
                        "&dhor=" + URLEncoder.encode(String.valueOf(digital_dhohr.getText()), "UTF-8") +
                        "&asr=" + URLEncoder.encode(String.valueOf(digital_aser.getText()), "UTF-8") +
                        "&maghreb=" + URLEncoder.encode(String.valueOf(digital_maghreb.getText()), "UTF-8") +
                        "&isha=" + URLEncoder.encode(String.valueOf(digital_isha.getText()), "UTF-8") +
                        "&sobh_ikama=" + ikamaSobh +
                        "&dhor_ikama=" + ikamaDhohr +
                        "&asr_ikama=" + ikamaAser +
                        "&maghreb_ikama=" + ikamaMagreb +
                        "&isha_ikama=" + ikamaIsha +
                        "&sobih_Ikama_Full=" + URLEncoder.encode(String.valueOf(ikama_sobh.getText()), "UTF-8") +
                        "&dhohr_Ikama_Full=" + URLEncoder.encode(String.valueOf(ikama_dhohr.getText()), "UTF-8") +
                        "&asr_Ikama_Full=" + URLEncoder.encode(String.valueOf(ikama_aser.getText()), "UTF-8") +
                        "&magreb_Ikama_Full=" + URLEncoder.encode(String.valueOf(ikama_magreb.getText()), "UTF-8") +
                        "&isha_Ikama_Full=" + URLEncoder.encode(String.valueOf(ikama_isha.getText()), "UTF-8") +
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
                        "&gerorgionDate=" + URLEncoder.encode(String.valueOf(gerorgionDate), "UTF-8") +
                        "&hijriDate=" + URLEncoder.encode(String.valueOf(hijriDate), "UTF-8") +
                        "&sobih_name=" + URLEncoder.encode(String.valueOf(sobih_name), "UTF-8") +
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
                        "&txt_Announce_pref=" + URLEncoder.encode(String.valueOf(txt_Announce_pref), "UTF-8") +
                            "&announce_pref_list=" + announce_pref_list_value +
                            "&txt_Announce_pref_list=" + URLEncoder.encode(String.valueOf(txt_Announce_pref_list), "UTF-8") +
                            "&enable_Announce_day_pref=" + enable_Announce_day_pref_value +
                            "&event_Announce_pref=" + URLEncoder.encode(String.valueOf(event_Announce_pref), "UTF-8") +
                            "&day_Announce_pref=" + URLEncoder.encode(String.valueOf(day_Announce_pref), "UTF-8") +
                            "&enable_Announce_time_pref=" + enable_Announce_time_pref_value +
                            "&time_Announce_pref=" + time_Announce_pref +
                            "&timeOne_Announce_pref=" + timeOne_Announce_pref +
                            "&enable_Announce_zakat_pref=" + enable_Announce_zakat_pref_value +
                            "&text_Announce_pref_zakat=" + URLEncoder.encode(String.valueOf(text_Announce_pref_zakat), "UTF-8") +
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
                            String postData2 = System.getProperty("salaty.server", "https://prayer-times.example") + "/online/api/api.php?data_into=deviceInfo&" +
                                    "android_id=" + androidId +
                                                "&model=" + URLEncoder.encode(Build.MODEL, "UTF-8") +
                                                "&manufacturer=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8") +
                                                "&board=" + URLEncoder.encode(Build.BOARD, "UTF-8") +
                                                "&device=" + URLEncoder.encode(Build.DEVICE, "UTF-8") +
                                                "&brand=" + URLEncoder.encode(Build.BRAND, "UTF-8") +
                                                "&product=" + URLEncoder.encode(Build.PRODUCT, "UTF-8") +
                                                "&display=" + URLEncoder.encode(Build.DISPLAY, "UTF-8") +
                                                "&fingerprint=" + URLEncoder.encode(Build.FINGERPRINT, "UTF-8") +
                                                "&serial=" + URLEncoder.encode(Build.SERIAL, "UTF-8") +
                                                "&build_id=" + URLEncoder.encode(Build.ID, "UTF-8") +
                                                "&build_type=" + URLEncoder.encode(Build.TYPE, "UTF-8") +
                                                "&build_user=" + URLEncoder.encode(Build.USER, "UTF-8") +
                                                "&version_code=20240725" +
                                                "&version_name=3.2.8" +
                                                "&application_id=com.talralix.salaty" +
                                                "&sdk_int=" + Build.VERSION.SDK_INT +
                                                "&version_release=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8") +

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
 * Loads times from the per-delegation asset table whose hours and minutes sit in separate columns.
 * It reads setting.country but never assigns it, so that value must already be set, as
 * getPrayerTimesCSVAffRel does.
 */
public void getPrayerTimesCSVMETEO(String query) throws IOException {
    // If nothing was stored yet, the key name itself comes back as the value and ends up in the
    // asset path below.
    SharedPreferences getGovernmentPref = getSharedPreferences("government", MODE_PRIVATE);
    String government = getGovernmentPref.getString("government", "government");
    Log.d("CSVDateSearch", "stored government  " + government);
    SharedPreferences getDelegationPref = getSharedPreferences("delegation", MODE_PRIVATE);
    String delegation = getDelegationPref.getString("delegation", "delegation");
    Log.d("CSVDateSearch", "stored delegation  " + delegation);

    // The path is country, then government, then delegation, then delegation.csv.
    // AssetManager.open throws an IOException when no asset exists at that path.
    InputStreamReader inputFile = new InputStreamReader(getAssets().open("abc123/xyz456/xmn354/cret987/harfd654/atad/"+setting.country+"/oetemDel/" +
            government + "/" + delegation + "/" + delegation + ".csv"));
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
    parser.close();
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
        parser.close();
    }
    /**
     * Loads times from the custom tables folder. A local file named after the delegation wins.
     * Otherwise the per-delegation asset is used when the delegation is listed, and the
     * per-government asset when it is not.
     */
    public void getPrayerTimesCSVTABLE(String query) throws IOException {
        boolean isWiriat = false;
        Boolean isHaidra = false;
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
        parser.close();
    }

    public void setMovingText(final TextView textView, final String text) {
// Set the text with trailing spaces to create a right-to-left sliding effect
        textView.post(() -> {
            // Calculate the available space and adjust accordingly
            float totalTextWidth = textView.getPaint().measureText(text);
            float spaceWidth = textView.getPaint().measureText(" ");
            int numSpaces = (int) ((textView.getWidth() - totalTextWidth) / spaceWidth);

            // Pad the end of the text based on the calculated space
            StringBuilder spaceBuilder = new StringBuilder(text);
            for (int i = 0; i <= numSpaces; i++) {
                spaceBuilder.append(" ");
            }

            textView.setText(spaceBuilder.toString());

            // Start the animation
            textView.setSelected(true);
        });
    }

    private void showPasswordInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_password_input, null);
        final TextInputEditText editTextPassword = dialogView.findViewById(R.id.editTextPassword);
        editTextPassword.setSingleLine(true);
        final TextInputLayout textInputLayoutPassword = dialogView.findViewById(R.id.textInputLayoutPassword);


        editTextPassword.setOnKeyListener((v, keyCode, event) -> {
            return false;
        });


        builder.setView(dialogView)
                .setTitle("Enter Password")
                .setPositiveButton("OK", (dialog, which) -> {
                    String enteredPassword = Objects.requireNonNull(editTextPassword.getText()).toString();
                    if (enteredPassword.equals("1234")) {
                        AdminAccess=true;
                    } else {
                        showRetryOrCancelDialog();
                    }
                })
                .setCancelable(true)
                .show();
    }

    private void showRetryOrCancelDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Wrong Password")
                .setMessage("Retry or cancel?")
                .setPositiveButton("Retry", (dialog, which) -> {
                    retryCount--;
                    if (retryCount <= 0) {
                        showMessage("No more retries. Exiting...");
                        finish(); // Close the activity if out of retries
                    } else {
                        showPasswordInputDialog(); // Show the original dialog again
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    showMessage("Cancelled.");
                    finish(); // Close the activity if the user cancels
                })
                .setCancelable(false) // Only the buttons can dismiss the dialog
                .show();
    }

    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Message")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> {
                })
                .show();
    }
    public void Refreshactivitywithoutreopeningit() {
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void checkAndRequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            Log.d("DownloadTask", "hasInstallPermission: " + hasInstallPermission);

            if (!hasInstallPermission) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_INSTALL_PACKAGES_PERMISSION_CODE);
            } else {
                String downloadUrl = System.getProperty("salaty.server", "https://updates.example") + "/wp-content/uploads/App_tv_" + FetchVersionTask.versionAPi +"-release.apk";
                DownloadTask downloadTask = new DownloadTask(MainActivity.this);
                downloadTask.execute(downloadUrl);
                Log.d("DownloadTask", "downloadUrl: " + downloadUrl);
            }
        } else {
            // For pre-O devices, proceed with the download task
            String downloadUrl = System.getProperty("salaty.server", "https://updates.example") + "/wp-content/uploads/App_tv_" + FetchVersionTask.versionAPi +"-release.apk";
            DownloadTask downloadTask = new DownloadTask(MainActivity.this);
            downloadTask.execute(downloadUrl);
            Log.d("DownloadTask", "downloadUrl: " + downloadUrl);
        }
    }
    public void checkCanDrawOverlaysPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                if (myIntent.resolveActivity(this.getPackageManager()) != null) // only if some activity can handle the intent
                {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.CanDrawOverlays_permission_dialogue_title)
                            .setMessage(R.string.CanDrawOverlays_permission_dialogue_text)
                            .setIcon(R.drawable.icon_report_problem_24)
                            .setNegativeButton(R.string.action_next_settings, (dialog12, which12) -> {
                                        startActivityForResult(myIntent, REQUEST_CODE_DRAW_OVER_OTHER_APPS);
                                    }
                            )
                            .setCancelable(false)
                            .create()
                            .show();

                }
            }
        }
    }

    public void checkReadWriteExternalStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INSTALL_PACKAGES_PERMISSION_CODE) {
            String downloadUrl = System.getProperty("salaty.server", "https://updates.example") + "/wp-content/uploads/App_tv_" + FetchVersionTask.versionAPi +"-release.apk";
            DownloadTask downloadTask = new DownloadTask(MainActivity.this);
            downloadTask.execute(downloadUrl);
            Log.d("DownloadTask", "downloadUrl: " + downloadUrl);
        }
        if (requestCode == REQUEST_IMAGE_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedImageUri = data.getData();

                        // Copy the selected image to the destination folder
                        copyImagePreAndroid10(selectedImageUri);
                        InputStream inputStream = getContentResolver().openInputStream(selectedImageUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        // Print the image Uri for debugging purposes
                        Log.d("imageUri", "selectedImageUri: " + selectedImageUri);

                        // Set the background drawable
                        main_layout.setBackgroundDrawable(drawable);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        if (requestCode == REQUEST_CODE_DRAW_OVER_OTHER_APPS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                checkCanDrawOverlaysPermission();
            }
        }
    }

    private void chooseImage() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE_SELECT);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        }
    }

    private File createDestinationFile() {
        File picturesDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String imageLocation = picturesDirectory.getAbsolutePath() + "/image_mosque.jpg";
        Log.d("imageUri", "imageLocation" + imageLocation);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("My_PREFS_MOSQUE_IMAGE_PATH", imageLocation);
        editor.apply();
        return new File(picturesDirectory, "image_mosque.jpg");
    }


    private void copyImagePreAndroid10(Uri selectedTeacherImageUri) {
        try {

            InputStream inputStream = getContentResolver().openInputStream(selectedTeacherImageUri);
            File destinationFile = createDestinationFile();


            OutputStream outputStream = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            outputStream.close();
            final SharedPreferences sharedPreferences2 = getSharedPreferences("Default", MODE_PRIVATE);
            final SharedPreferences.Editor editor2 = sharedPreferences2.edit();
            editor2.putInt("theme", 25);
            editor2.apply();
            Toast.makeText(MainActivity.this, getString(R.string.savedImage), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
        }
    }

    private void copyImageToDownloadFolder(Uri imageUri) {
        try {
            // Get the input stream for the selected image
            InputStream inputStream = getContentResolver().openInputStream(imageUri);

            // Create a new file in the Downloads folder
            File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File destinationFile = new File(downloadsFolder, "image_name.jpg");

            // Create an output stream to write the image data to the new file
            OutputStream outputStream = new FileOutputStream(destinationFile);

            // Copy the input stream to the output stream
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            // Flush and close the output stream
            outputStream.flush();
            outputStream.close();

            // Close the input stream
            inputStream.close();

            // Image successfully copied to the Downloads folder
        } catch (IOException e) {
            e.printStackTrace();
            // Image copy failed
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("[BroadcastReceiver]","onResume()");
    }
    @Override
    public void onBackPressed() {


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.close();
            BigAthkarIsSetting=false;
            recreate();
        }

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            finish();
            System.exit(0);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.exit_message_app), Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handlerupdateWeather.removeCallbacks(updateWeatherRunnable);
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (t != null) {
            t.cancel();
            t.purge();
        }
        if (timeDateChangeReceiver != null) {
            unregisterReceiver(timeDateChangeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onMosqueGetIDComplete(String city) {
        if (city != null) {
            TextView Masjid_City_id = findViewById(R.id.masjidID);
            String textString = "ID "+city;
            Masjid_City_id.setText(textString);
        }

    }

    public void showTimePickerAthanTimeSobh() {

        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_sobh);

        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));
            prayerTimesCsv.set(0, tv.getText().toString());
            try {
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_sobh));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerChouroukTime() {

        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.chourouk_time);

        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));
            prayerTimesCsv.set(5, tv.getText().toString());
            try {
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.chourouk_time));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerAthanTimeDhohr() {


        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_dhohr);

        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));
            prayerTimesCsv.set(1, tv.getText().toString());
            try {
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_dhohr));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerAthanTimeAser() {
        DateTimeFormatter formatter12Hour = DateTimeFormatter.ofPattern("hh:mm a");
        DateTimeFormatter formatter24Hour = DateTimeFormatter.ofPattern("HH:mm");
        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_aser);


        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));


            try {
                if(time12 && hour1 <= 12) {
                    String time = tv.getText().toString() + " PM";
                    LocalTime localTime = LocalTime.parse(time, formatter12Hour);
                    String text = localTime.format(formatter24Hour);
                    prayerTimesCsv.set(2, text);


                }else {
                    prayerTimesCsv.set(2,tv.getText().toString());
                }
                Log.d("CSVDateSearch","AthanTimeAser: "+tv.getText().toString());

                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_aser));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerAthanTimeMaghreb() {
        DateTimeFormatter formatter12Hour = DateTimeFormatter.ofPattern("hh:mm a");
        DateTimeFormatter formatter24Hour = DateTimeFormatter.ofPattern("HH:mm");
        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_maghreb);


        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));


            try {
                if(time12 && hour1 <= 12) {
                    String time = tv.getText().toString() + " PM";
                    LocalTime localTime = LocalTime.parse(time, formatter12Hour);
                    String text = localTime.format(formatter24Hour);
                    prayerTimesCsv.set(3, text);
                }else {
                    prayerTimesCsv.set(3,tv.getText().toString());
                }
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_maghreb));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerAthanTimeIsha() {

        DateTimeFormatter formatter12Hour = DateTimeFormatter.ofPattern("hh:mm a");
        DateTimeFormatter formatter24Hour = DateTimeFormatter.ofPattern("HH:mm");
        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_isha);


        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));


            try {
                if(time12 && hour1 <= 12) {
                    String time = tv.getText().toString() + " PM";
                    LocalTime localTime = LocalTime.parse(time, formatter12Hour);
                    String text = localTime.format(formatter24Hour);
                    prayerTimesCsv.set(4, text);
                }else {
                    prayerTimesCsv.set(4,tv.getText().toString());
                }
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_isha));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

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
            String mainCsvPath = salatyDir.getAbsolutePath() + "/" + (Objects.equals(setting.country, getString(R.string.oman)) ? FILENAME_GOUVERNORAT : FILENAME_DELEGATION) + ".csv";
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
