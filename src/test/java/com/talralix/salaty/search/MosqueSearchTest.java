/*
 * Tests the online mosque search and what a chosen mosque changes, all against a per-test stub
 * server. waitFor steps real time and looper time together, so network threads and the callbacks
 * they post both move forward. The drawer tests start from MainActivity and build the search
 * screen from the intent it started. The profile tests check which SharedPreferences files the
 * download writes, and that a failed request writes none of them. The last test checks the two
 * uploads the main screen sends after 30 s of looper time.
 */
package com.talralix.salaty.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.talralix.salaty.Isolation;
import com.talralix.salaty.R;
import com.talralix.salaty.stubserver.StubServer;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.searchActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.MasjidInfoTask;
import unnamed.MosqueResult;

/** Issue 9: the online mosque search from the drawer, the profile download, and the main screen's uploads. */
@RunWith(RobolectricTestRunner.class)
public class MosqueSearchTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh stub server for each test; its base URL and recorded uploads are read by the
        // tests below.
        server = isolation.serve();
    }

    /**
     * The condition is checked before each round, for up to 300 rounds. Each round sleeps 20 ms of
     * real time so background threads progress, and advances the main looper 20 ms so their posted
     * results run. After about 6 s it fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok;
        for (int i = 0; !(ok = done.getAsBoolean()) && i < 300; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", ok);
    }

    private searchActivity searchFromDrawer() {
        // Robolectric does not launch started activities by itself, so the search screen is built
        // from the intent the drawer item recorded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.masjid_search, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(searchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(searchActivity.class, next).setup().get();
    }

    private static View typeAndWaitForRow(searchActivity search, String text) throws InterruptedException {
        // Sets the query, moves past the 300 ms debounce, then waits until either rows or the
        // message view appear.
        search.binding.searchInput.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> search.adapter.getItemCount() > 0 || search.binding.messageView.getVisibility() == View.VISIBLE);
        // The list is laid out at a fixed size so rows exist; the returned child is null when
        // there are no results.
        search.binding.resultsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        search.binding.resultsList.layout(0, 0, 1080, 1920);
        return search.binding.resultsList.getChildAt(0);
    }

    @Test
    public void drawerSearchListsTheServersMatchAndNeedsTheNetwork() throws Exception {
        searchActivity search = searchFromDrawer();
        View row = typeAndWaitForRow(search, "الزيتونة");
        assertEquals(1, search.adapter.getItemCount());
        // A row joins the mosque name and its three location parts with ", ".
        assertEquals("جامع الزيتونة, تونس, تونس, تونس", ((TextView) row.findViewById(R.id.mosqueTextView)).getText().toString());

        typeAndWaitForRow(search, "لا يوجد");
        assertEquals(0, search.adapter.getItemCount());
        // No result leaves the adapter empty and shows the no_mosque_found text.
        assertEquals(app.getString(R.string.no_mosque_found), search.binding.messageView.getText().toString());

        // With no active network, the same drawer item opens NoInternetActivity instead of the
        // search.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.masjid_search, 0);
        assertEquals(NoInternetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedMosqueProfileLandsInThePreferencesAndTheMainScreen() throws Exception {
        // A city name set beforehand lets the test see it copied into the backup preferences.
        app.getSharedPreferences("app_prefs", 0).edit().putString("selected_city_name", "Sfax").commit();
        searchActivity search = searchFromDrawer();
        // Drops any earlier activity starts, so the next one read comes from the row click.
        shadowOf(app).clearNextStartedActivities();
        typeAndWaitForRow(search, "الحرام").performClick();
        Intent[] started = new Intent[1];
        // The profile loads in the background, so this waits for the activity start that follows
        // it.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());

        // The chosen mosque's data is spread over several preference files, each asserted with its
        // own key.
        assertEquals("Sfax", app.getSharedPreferences("temp_restore_prefs", 0).getString("backup_selected_city_name", null));
        assertEquals("1004", app.getSharedPreferences("ID", 0).getString("masjidID", null));
        assertEquals("المسجد الحرام", app.getSharedPreferences("اسم المسجد و المدينة", 0).getString("masjid", null));
        assertEquals("25", app.getSharedPreferences("MyPrefsSobh", 0).getString("sobh", null));
        assertEquals("21.4225", app.getSharedPreferences("latitude", 0).getString("latitude", null));
        assertEquals("مكة المكرمة", app.getSharedPreferences("app_prefs", 0).getString("selected_delegation_name", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("MY_PREFS_SEARCH_MASJID", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        TextView ikama = main.findViewById(R.id.ikama_sobh);
        // The iqama offset appears with a leading plus sign once the screen has read the saved 25;
        // it is filled in asynchronously, hence the wait.
        waitFor(() -> "+25".contentEquals(ikama.getText()));
        assertEquals("المسجد الحرام", ((TextView) main.findViewById(R.id.masjid_name)).getText().toString());
        // The delegation field holds a real name, and the drawer's location item shows that same
        // name.
        assertFalse("delegation".equals(main.delegation));
        assertEquals(main.delegation, main.navigationView.getMenu().findItem(R.id.masjid_location).getTitle().toString());
        assertEquals(app.getString(R.string.masjid_id_format, "1004"), ((TextView) main.findViewById(R.id.masjidID)).getText().toString());
    }

    @Test
    public void unknownIdOrServerErrorLeavesTheSettingsAsTheyWere() throws Exception {
        // Known values set first, so the test can show that nothing overwrites them.
        app.getSharedPreferences("ID", 0).edit().putString("masjidID", "1001").commit();
        app.getSharedPreferences("MyPrefsSobh", 0).edit().putString("sobh", "30").commit();
        searchActivity search = Robolectric.buildActivity(searchActivity.class).setup().get();
        // The first base is the stub server, which does not know id 424242; the second is a local
        // address where the request fails. The salaty.server system property is what directs the
        // app to each.
        for (String base : new String[]{server.baseUrl(), "http://127.0.0.1:1"}) {
            System.setProperty("salaty.server", base);
            // Clears the logs so the failure line found is from this round.
            ShadowLog.clear();
            search.saveMosqueLocation(new MosqueResult("424242", "x", "القاهرة", "القاهرة", "مصر"));
            // Both cases end in the same logged failure under the MosqueGetID tag.
            waitFor(() -> ShadowLog.getLogsForTag("MosqueGetID").stream().anyMatch(l -> l.msg.equals("HTTP GET request failed")));
            // One more second of looper time lets anything posted after the failure run before the
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("1001", app.getSharedPreferences("ID", 0).getString("masjidID", null));
            assertEquals("30", app.getSharedPreferences("MyPrefsSobh", 0).getString("sobh", null));
            assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("MY_PREFS_SEARCH_MASJID", false));
            assertFalse(app.getSharedPreferences("اسم المسجد و المدينة", 0).contains("masjid"));
            // No screen is started after a failure.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void downloadedProfileFollowsTheCodesRulesForOddValues() throws Exception {
        // Two records with unusual values: an empty country, table flags given as "1" and "0",
        // zero durations and two different Asr formats.
        File data = File.createTempFile("mosques", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), ("{\"mosques\":[{\"id\":\"1\",\"country\":\"\",\"calPrefCsvMeteo\":\"1\",\"calPrefTable\":\"1\","
                + "\"jumua_enabled\":0,\"salatDuration_sobih\":0,\"preferenceAsrValue\":\"30\"},"
                + "{\"id\":\"2\",\"country\":\"عمان\",\"calPrefApp\":\"0\",\"preferenceAsrValue\":\"16:00\"}]}").getBytes(StandardCharsets.UTF_8));
        // The data property is read when the server starts, so it is cleared right after and the
        // other servers keep their default data.
        System.setProperty(StubServer.DATA_PROPERTY, data.getPath());
        StubServer odd = StubServer.start(0);
        System.clearProperty(StubServer.DATA_PROPERTY);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        searchActivity search = Robolectric.buildActivity(searchActivity.class).setup().get();
        try {
            // The task is run directly against the extra server; maxJoumou3a appearing is taken as
            // the sign that the profile has been written.
            new MasjidInfoTask(search, odd.baseUrl() + "/online/api/api_get_masjid_info_by_id?id=1").execute();
            waitFor(() -> prefs.contains("maxJoumou3a"));
            // Record 1 sets both csv-meteo and table, but only cal_pref_csv_meteo ends up true,
            // and cal_pref_app stays off.
            assertTrue(prefs.getBoolean("cal_pref_csv_meteo", false));
            assertFalse(prefs.getBoolean("cal_pref_table", true) || prefs.getBoolean("cal_pref_app", true));
            // jumua_enabled 0 still stores joumou3a_pref as true, and a fajr duration of 0 is
            // stored as 5.
            assertTrue(prefs.getBoolean("joumou3a_pref", false));
            assertEquals(5, prefs.getInt("salat_fajr_duration_pref", -1));
            assertEquals(30, prefs.getInt("dhohr_Asr_key", -1));
            // An empty country is saved as the Tunisia string, and no sobih_name is written.
            assertEquals(app.getString(R.string.tunisia), app.getSharedPreferences("country", 0).getString("country", null));
            assertFalse(app.getSharedPreferences("الصبح", 0).contains("sobih_name"));

            // Clearing the defaults makes the keys that record 2 leaves out visible as absent.
            prefs.edit().clear().commit();
            new MasjidInfoTask(search, odd.baseUrl() + "/online/api/api_get_masjid_info_by_id?id=2").execute();
            waitFor(() -> prefs.contains("maxJoumou3a"));
            // calPrefApp "0" writes no cal_pref_app, and the Asr value "16:00" writes no
            // dhohr_Asr_key; the country عمان sets sobih_name to the fajer_name text.
            assertFalse(prefs.contains("cal_pref_app") || prefs.contains("dhohr_Asr_key"));
            assertEquals(app.getString(R.string.fajer_name), app.getSharedPreferences("الصبح", 0).getString("sobih_name", null));
        } finally {
            // Stops the extra server even when an assertion fails.
            odd.stop();
        }
    }

    @Test
    public void mainScreenUploadsTheMosqueConfigAndTheDeviceInfo() throws Exception {
        // The seeded latitude and iqama offsets must come back in the uploaded mosque config.
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", "30.0458").commit();
        app.getSharedPreferences("MyPrefsSobh", 0).edit().putString("sobh", "25").commit();
        app.getSharedPreferences("MyPrefsMaghreb", 0).edit().putString("maghreb", "7").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing is sent during the first 29 s of looper time; the extra second makes 30 and
        // releases both uploads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(server.uploads().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> server.uploads().size() == 2);
        // The uploads are told apart by data_into: mobiletablets for the mosque config, deviceInfo
        // for the device.
        Map<String, String> config = server.uploads().stream().filter(u -> "mobiletablets".equals(u.get("data_into"))).findFirst().get();
        assertEquals("30.0458", config.get("latitude"));
        assertEquals("25", config.get("sobh_ikama"));
        assertEquals("7", config.get("maghreb_ikama"));
        assertEquals(main.country, config.get("country"));
        // With default settings, the format flags are sent as 12-hour "0" and 24-hour "1".
        assertEquals("0", config.get("time_12"));
        assertEquals("1", config.get("time_24"));
        Map<String, String> device = server.uploads().stream().filter(u -> "deviceInfo".equals(u.get("data_into"))).findFirst().get();
        assertEquals(Build.MODEL, device.get("model"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), device.get("sdk_int"));
    }
}
