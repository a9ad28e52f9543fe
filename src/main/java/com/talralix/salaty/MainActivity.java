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
import com.talralix.salaty.utils.ApplicationUtils;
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
            if (weatherOption && ApplicationUtils.isOnline(getApplicationContext())) {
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

    public static void closePitanja(Context context, String str) {
        // The same string is used both as the broadcast action and as the "action" extra. Only
        // receivers registered for that action string, through LocalBroadcastManager within this
        // process, receive it.
        Intent intent = new Intent(str);
        intent.putExtra("action", str);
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

}
