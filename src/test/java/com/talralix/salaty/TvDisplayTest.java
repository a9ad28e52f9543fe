package com.talralix.salaty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.talralix.salaty.stubserver.StubServer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Locale;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The TV/box display (root MainActivity), started the way the TV location chooser (setting) and the settings
 * download start it: an explicit intent with FLAG_ACTIVITY_CLEAR_TOP, after the device type and place prefs are set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w960dp-h540dp-land-xhdpi")
public class TvDisplayTest {
    @Rule
    public final Isolation isolation = new Isolation();

    static final String TN = "تونس", DZ = "الجزائر", OM = "عمان";
    static final String CSV = "abc123/xyz456/xmn354/cret987/harfd654/atad/";
    static final int[] SLOTS = {R.id.digital_sobh, R.id.chourouk_time, R.id.digital_dhohr, R.id.digital_aser,
            R.id.digital_maghreb, R.id.digital_isha};
    private static final String[] MONTHS = {"JANVIER", "FEVRIER", "MARS", "AVRIL", "MAI", "JUIN", "JUILLET", "AOUT",
            "SEPTEMBRE", "OCTOBRE", "NOVEMBRE", "DECEMBRE"};
    static ActivityController<MainActivity> shown;

    /** Destroys the display started last, which stops its ticks (Isolation destroys it after each test). */
    static void closeDisplay() {
        if (shown != null && !shown.get().isDestroyed()) shown.pause().stop().destroy();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the splash and the location chooser leave behind: device type and place prefs. */
    static void place(String device, String country, String gov, String del, String lat, String lon) {
        Application app = app();
        app.getSharedPreferences("نوعية الجهاز", 0).edit().putString("My_PREFS_DEVICE_TYPE", device).commit();
        String[][] prefs = {{"country", "country", country}, {"government", "government", gov}, {"delegation", "delegation", del},
                {"latitude", "latitude", lat}, {"longitude", "longitude", lon}, {"ID", "masjidID", "7"}};
        for (String[] p : prefs) app.getSharedPreferences(p[0], 0).edit().putString(p[1], p[2]).commit();
    }

    static void source(String key) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("cal_pref_app", key == null)
                .putBoolean("cal_pref_table", "cal_pref_table".equals(key)).putBoolean("cal_pref_csv_meteo", "cal_pref_csv_meteo".equals(key))
                .putBoolean("cal_pref_csv_AffRel", "cal_pref_csv_AffRel".equals(key)).commit();
    }

    static void online() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Starts the display with the intent setting.save() and MosqueGetMosqueInfo send, and lets its 1 s tick run. */
    static MainActivity display(Intent intent, long millis) throws InterruptedException {
        closeDisplay();
        shown = Robolectric.buildActivity(MainActivity.class, intent).setup();
        run(millis);
        return shown.get();
    }

    static MainActivity display() throws InterruptedException {
        return display(new Intent(app(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 2500);
    }

    /** Lets real time pass (the display's Timer ticks) while the main looper runs what they post. */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    static String[] shown(Activity a) {
        String[] out = new String[SLOTS.length];
        for (int i = 0; i < SLOTS.length; i++) out[i] = text(a, SLOTS[i]);
        return out;
    }

    static ZonedDateTime now(String zone) {
        return ZonedDateTime.now(ZoneId.of(zone));
    }

    /** Whether the display's clock (HH:mm:ss, its last tick) shows the time of the zone, within a few seconds. */
    static boolean showsClockOf(Activity a, String zone) {
        long behind = Duration.between(LocalTime.parse(text(a, R.id.current_time)), now(zone).toLocalTime()).getSeconds();
        return Math.floorMod(behind, 24 * 3600) <= 5;
    }

    /** The CSV date key the display looks rows up by, such as "5-DECEMBRE". */
    static String day(ZonedDateTime d) {
        return d.getDayOfMonth() + "-" + MONTHS[d.getMonthValue() - 1];
    }

    /** Today's row of a CSV asset, as "HH:mm" per named column ("a+b" joins an hour and a minute column; "" = none). */
    static String[] row(String asset, String day, String... cols) throws Exception {
        for (CSVRecord r : CSVFormat.DEFAULT.withFirstRecordAsHeader().parse(
                new InputStreamReader(app().getAssets().open(asset), StandardCharsets.UTF_8))) {
            if (!r.toList().contains(day)) continue;
            String[] out = new String[cols.length];
            for (int i = 0; i < cols.length; i++) {
                if (cols[i].isEmpty()) continue;
                String[] hm = cols[i].contains("+") ? new String[]{r.get(cols[i].split("\\+")[0]), r.get(cols[i].split("\\+")[1])}
                        : r.get(cols[i]).split(":");
                out[i] = String.format(Locale.US, "%02d:%02d", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
            }
            return out;
        }
        throw new AssertionError("no row " + day + " in " + asset);
    }

    static int minutes(String hhmm) {
        LocalTime t = LocalTime.parse(hhmm);
        return t.getHour() * 60 + t.getMinute();
    }

    @Test
    public void locationChooserOpensDisplayWithCalculatedTimes() throws Exception {
        place("isBoxAndoid", "country", "government", "delegation", "0", "0");
        setting chooser = Robolectric.buildActivity(setting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TN, ((Spinner) chooser.findViewById(R.id.setting_country)).getSelectedItem());
        chooser.findViewById(R.id.setting_save).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("36.8008", app().getSharedPreferences("latitude", 0).getString("latitude", null));

        MainActivity a = display(next, 2500);
        // calculated (method 7, UTC+1) within a few minutes of the ministry's table for Tunis
        String[] table = row(CSV + TN + "/motsuc/" + TN + "/" + TN + "/" + TN + ".csv", day(now("Africa/Tunis")),
                "Fajr", "Lever", "Dohr", "Asr", "Maghrib", "Isha");
        String[] calc = shown(a);
        for (int i = 0; i < calc.length; i++) {
            assertTrue(calc[i] + " vs " + table[i], Math.abs(minutes(calc[i]) - minutes(table[i])) <= 5);
        }
        assertTrue(text(a, R.id.current_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(text(a, R.id.current_date).contains(String.valueOf(now("Africa/Tunis").getYear())));
        assertEquals("+30 +15 +10 +10 +15", text(a, R.id.ikama_sobh) + " " + text(a, R.id.ikama_dhohr) + " "
                + text(a, R.id.ikama_aser) + " " + text(a, R.id.ikama_magreb) + " " + text(a, R.id.ikama_isha));
        assertTrue(text(a, R.id.nextPrayerTimer).matches("[0-9:]+"));
        assertEquals(TN, MainActivity.navigationView.getMenu().findItem(R.id.masjid_location).getTitle().toString());

        // a tap on the Hijri date stores the next offset (+1) and the next tick shows the date a day later
        String hijri = text(a, R.id.HijriDDD);
        a.findViewById(R.id.HijriDDD).performClick();
        assertEquals("1", app().getSharedPreferences("MyPrefsHijri", 0).getString("hijri", null));
        run(1500);
        assertTrue(hijri + " -> " + text(a, R.id.HijriDDD), !hijri.equals(text(a, R.id.HijriDDD)));
    }

    @Test
    @Config(qualifiers = "+w960dp-h540dp-land-television-xhdpi")
    public void tvLayoutShowsOmanCalculation() throws Exception {
        place("isAndroidTv", OM, "مسقط", "مسقط", "23.5880", "58.3829");
        MainActivity a = display();
        String[] aff = row(CSV + OM + "/gileReriaffa/مسقط.csv", day(now("Asia/Muscat")),
                "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha");
        String[] calc = shown(a);
        for (int i = 0; i < calc.length; i++) {
            assertTrue(calc[i] + " vs " + aff[i], Math.abs(minutes(calc[i]) - minutes(aff[i])) <= 5);
        }
        assertTrue(text(a, R.id.current_time), showsClockOf(a, "Asia/Muscat"));
    }

    @Test
    public void csvSourcesShowTodaysRow() throws Exception {
        String tn = day(now("Africa/Tunis"));
        Object[][] cases = {
                {"cal_pref_table", TN, TN, TN, row(CSV + TN + "/motsuc/" + TN + "/" + TN + "/" + TN + ".csv", tn,
                        "Fajr", "Lever", "Dohr", "Asr", "Maghrib", "Isha")},
                {"cal_pref_csv_meteo", TN, "صفاقس", "صفاقس المدينة", row(CSV + TN + "/oetemDel/صفاقس/صفاقس المدينة/صفاقس المدينة.csv", tn,
                        "sobhH+sobhM", "leverH+leverM", "dohrH+dohrM", "aserH+aserM", "magrebH+magrebM", "ichaH+ichaM")},
                {"cal_pref_csv_AffRel", TN, TN, TN, row(CSV + TN + "/gileReriaffa/" + TN + "/" + TN + "/" + TN + ".csv", tn,
                        "T_fajr", "", "T_Dohr", "T_Asr", "T_Maghrib", "T_Isha")},
                {"cal_pref_csv_AffRel", DZ, DZ, "الجزائر الوسطى", row(CSV + DZ + "/gileReriaffa/" + DZ + "/الجزائر الوسطى/الجزائر الوسطى.csv", tn,
                        "Fajr", "Lever", "Dohr", "Asr", "Maghrib", "Isha")},
                {"cal_pref_csv_AffRel", OM, "مسقط", "مسقط", row(CSV + OM + "/gileReriaffa/مسقط.csv", day(now("Asia/Muscat")),
                        "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha")},
        };
        for (Object[] c : cases) {
            place("isBoxAndoid", (String) c[1], (String) c[2], (String) c[3], "36.8", "10.18");
            source((String) c[0]);
            String[] want = (String[]) c[4];
            String[] got = shown(display());
            if (want[1] == null) got[1] = null; // the Tunisian AffRel table has no sunrise: that slot stays calculated
            assertArrayEquals(c[0] + " " + c[3], want, got);
        }
    }

    /**
     * The display keeps Tunis' clock for Tunisia and Algeria and Muscat's (3 h ahead) for Oman; where a test needs now
     * at least an hour from a day's end, it takes Muscat while Tunis is near midnight (22:00 to 01:00).
     */
    static boolean lateInTunis() {
        int hour = now("Africa/Tunis").getHour();
        return hour >= 22 || hour < 1;
    }

    /** The place of the display's local table: Algiers, or Muscat late in Tunis' day. Returns now there. */
    static ZonedDateTime localPlace() {
        boolean oman = lateInTunis();
        if (oman) place("isBoxAndoid", OM, "مسقط", "مسقط", "23.588", "58.3829");
        else place("isBoxAndoid", DZ, DZ, "الجزائر الوسطى", "36.8", "10.18");
        source("cal_pref_csv_AffRel");
        return now(oman ? "Asia/Muscat" : "Africa/Tunis");
    }

    /** Writes today's row of the local table (the file the display's time pickers write): "H:mm" from Fajr to Isha. */
    static void localTable(ZonedDateTime now, String times) throws Exception {
        boolean oman = now.getZone().getId().equals("Asia/Muscat");
        java.io.File dir = new java.io.File(app().getExternalFilesDir(null), "Salaty");
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, oman ? "مسقط.csv" : "الجزائر الوسطى.csv").toPath(),
                ((oman ? "Date,Fajr,Sunrise,Dhuhr,Asr,Maghrib,Isha\n" : "Date,Fajr,Lever,Dohr,Asr,Maghrib,Isha\n") + day(now) + ","
                        + times + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The local table with today's times far from now; returns now at its place. */
    static ZonedDateTime quietTimes() throws Exception {
        ZonedDateTime now = localPlace();
        localTable(now, now.getHour() >= 3 ? "0:10,0:20,0:50,1:20,1:50,2:20" : "20:00,20:20,20:50,21:20,21:50,22:20");
        return now;
    }

    @Test
    public void weatherOnlineIconAnnouncementAndAthkarLine() throws Exception {
        StubServer server = isolation.serve();
        online();
        boolean muscat = quietTimes().getZone().getId().equals("Asia/Muscat");
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("weather_pref", true).putBoolean("online_pref", true)
                .putBoolean("announce_pref", true).putString("text_Announce_pref", "اجتماع & درس").putBoolean("athkar_out_salat_pref_announce", true)
                .putString("txt_Announce_pref_list", "2").putBoolean("enable_Announce_day_pref", true)
                .putBoolean("enable_Announce_time_pref", true).commit();
        MainActivity a = display(new Intent(app(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 5000);
        assertTrue(text(a, R.id.temp), text(a, R.id.temp).startsWith(muscat ? "30" : "19")); // the stub's weather there
        assertEquals(View.VISIBLE, a.findViewById(R.id.tempIcon).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.online).getVisibility());
        assertTrue(text(a, R.id.scrolltext), text(a, R.id.scrolltext).startsWith("| Salaty | اجتماع"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        String chosen = app().getResources().getStringArray(R.array.announces_txt)[1];
        assertTrue(text(a, R.id.txtLoopAthkar), text(a, R.id.txtLoopAthkar).startsWith(chosen + " | "));
        // 30 s after the start the display uploads its settings, the announcement whole
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        for (int i = 0; i < 50 && server.uploads().isEmpty(); i++) run(100);
        assertEquals("اجتماع & درس", server.uploads().get(0).get("txt_Announce_pref"));
    }

    @Test
    public void timePickerWritesTheLocalTableThatTheDisplayThenReads() throws Exception {
        place("isBoxAndoid", DZ, DZ, "الجزائر الوسطى", "36.8", "10.18");
        source("cal_pref_csv_AffRel");
        MainActivity a = display();
        a.findViewById(R.id.digital_sobh).performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(4, 7);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.io.File local = new java.io.File(a.getExternalFilesDir(null), "Salaty/الجزائر الوسطى.csv");
        String today = day(now("Africa/Tunis"));
        assertTrue(new String(java.nio.file.Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8).contains("\n" + today + ",4:7,"));
        assertEquals("04:07", text(display(), R.id.digital_sobh));
    }

    @Test
    public void tapsAndDrawerItems() throws Exception {
        place("isBoxAndoid", TN, TN, TN, "36.8008", "10.1800");
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("list_preference_font_key", "3").commit();
        MainActivity a = display();
        // font choice 3 gives the prayer names the amiri style of the box (48sp instead of the layout's 32sp)
        assertEquals(48 * app().getResources().getDisplayMetrics().scaledDensity, ((TextView) a.findViewById(R.id.salat_sobh)).getTextSize(), 0.5);

        // a tap on the sunrise title switches the slot to imsak, ten minutes before the morning prayer
        a.findViewById(R.id.chourouk_title).performClick();
        assertEquals(app().getString(R.string.Imsaak_Title), text(a, R.id.chourouk_title));
        assertEquals(LocalTime.parse(text(a, R.id.digital_sobh)).minusMinutes(10).toString(), text(a, R.id.chourouk_time));

        // the flag cycles the 25 backgrounds, then the mosque picture, and saves the one shown
        MainActivity.imagesIndex = 0;
        for (int k = 0; k < 3; k++) a.findViewById(R.id.flag).performClick();
        assertEquals(2, app().getSharedPreferences("Default", 0).getInt("theme", -1));

        // the active-panel colour picker saves its colour
        a.findViewById(R.id.centerData).performClick();
        androidx.appcompat.app.AlertDialog colour = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        colour.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.colorActive, app().getSharedPreferences("#B3FF0017", 0).getInt("color", 1));

        // drawer: the mosque-name dialog writes the name on screen, in the prefs and in the menu
        android.view.Menu menu = MainActivity.navigationView.getMenu();
        a.onNavigationItemSelected(menu.findItem(R.id.masjid_name));
        android.app.AlertDialog name = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.EditText field = (android.widget.EditText) shadowOf(name).getView();
        field.setText("جامع الحي");
        name.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("جامع الحي", text(a, R.id.masjid_name));
        assertEquals("جامع الحي", app().getSharedPreferences("اسم المسحد و المدينة", 0).getString("masjid", null));
        assertEquals("جامع الحي", menu.findItem(R.id.masjid_name).getTitle().toString());
        // the location item opens the TV location chooser, the settings item the settings screen
        shadowOf(app()).clearNextStartedActivities();
        a.onNavigationItemSelected(menu.findItem(R.id.masjid_location));
        assertEquals(setting.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        a.onNavigationItemSelected(menu.findItem(R.id.setting));
        assertEquals(com.talralix.salaty.ui.settings.settingActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        a.onNavigationItemSelected(menu.findItem(R.id.whatsapp));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
