/*
 * Runs the display against a local StubServer to test the mosque-id and settings download. serve()
 * starts the stub and places the device in Tunisia. download() stores an id, turns on search mode
 * and starts MainActivity, and restart() then polls the started activities for a MainActivity
 * relaunch. The tests check that a valid answer fills several SharedPreferences files and is shown
 * after exactly one restart, that a 404 or an incomplete answer saves nothing, and that an id is
 * created when none is stored.
 */
package com.talralix.salaty;

import static com.talralix.salaty.TvDisplayTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.talralix.salaty.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mosque id and settings download that the display runs at start (MosqueGetID, MosqueGetMosqueInfo). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w960dp-h540dp-land-xhdpi")
public class TvSettingsDownloadTest {
    @Rule
    public final Isolation isolation = new Isolation();

    /**
     * Reassigned in the error test when the stub is restarted with another data file.
     */
    private StubServer server;

    @Before
    public void serve() throws Exception {
        server = isolation.serve();
        TvDisplayTest.online();
        // Tunisia is the baseline country, and the error cases expect it to remain stored.
        TvDisplayTest.place("isBoxAndoid", TvDisplayTest.TN, TvDisplayTest.TN, TvDisplayTest.TN, "36.8", "10.18");
    }

    /** Starts the display in search mode for a stored mosque id and returns the restart it asks for, if any. */
    private Intent download(String id) throws Exception {
        app().getSharedPreferences("ID", 0).edit().putString("masjidID", id).commit();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("MY_PREFS_SEARCH_MASJID", true).commit();
        TvDisplayTest.display();
        return restart();
    }

    /** The display's restart asked for within 5 s, if any. */
    private static Intent restart() throws Exception {
        // Fifty polls with 100 ms of run time each make the 5 s window. getNextStartedActivity
        // removes each start from the queue, so other activities are dropped as they are read.
        for (int k = 0; k < 50; k++) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) return next;
            TvDisplayTest.run(100);
        }
        return null;
    }

    /**
     * Returns null when the key is absent, which the error cases use to prove nothing was written.
     */
    private static String pref(String file, String key) {
        return app().getSharedPreferences(file, 0).getString(key, null);
    }

    @Test
    public void settingsDownloadLandsInPreferencesAndRestartsTheDisplayOnce() throws Exception {
        // Set to true first, so reading false at the end shows that the server's value overwrote
        // it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("announce_pref", true).commit();
        Intent restart = download("1006");
        assertNotNull("display restarted", restart);
        // Only the CLEAR_TOP bit is compared, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("جامع السلطان قابوس الأكبر", pref("اسم المسحد و المدينة", "masjid"));
        assertEquals(TvDisplayTest.OM, pref("country", "country"));
        assertEquals("مسقط", pref("government", "government"));
        assertEquals("20", pref("MyPrefsSobh", "sobh"));
        assertEquals("15", pref("MyPrefsIsha", "isha"));
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app());
        assertEquals(5, defaults.getInt("salat_isha_duration_pref", -1));
        assertEquals(150, defaults.getInt("athanDuration", -1));
        assertFalse("announcement turned off on the server", defaults.getBoolean("announce_pref", true));

        MainActivity again = TvDisplayTest.display(restart, 2500);
        // A second poll finds no relaunch: with the settings stored, the relaunched display does
        // not download and restart again.
        assertNull("downloads once", restart());
        assertEquals("جامع السلطان قابوس الأكبر", TvDisplayTest.text(again, R.id.masjid_name));
        // The stored iqama offset of "20" for sobh is shown with a plus sign.
        assertEquals("+20", TvDisplayTest.text(again, R.id.ikama_minutes_sobh));
        assertEquals(150, MainActivity.My_PREFS_ATHANDURATION);
        assertTrue(TvDisplayTest.showsClockOf(again, "Asia/Muscat"));
    }

    @Test
    public void serverErrorOrMissingKeyIsHandledAsTheCodeDoes() throws Exception {
        // an unknown id: the server answers 404, nothing is saved and the display is not restarted
        assertNull(download("424242"));
        assertNull(pref("اسم المسحد و المدينة", "masjid"));
        // The country is still the Tunisia value that serve() stored.
        assertEquals(TvDisplayTest.TN, pref("country", "country"));

        // an answer that lacks a key: parsing stops there, nothing is saved and the display is not restarted
        File data = File.createTempFile("mosques", ".json");
        // The only mosque has just an id, a name and a country, so the parser stops on the first
        // key it lacks.
        Files.write(data.toPath(), ("{\"masjid_defaults\": {}, \"weather\": [], \"tv_version\": {\"version\": \"3.2.8\"}, \"tv_update_file\": \"\","
                + " \"mosques\": [{\"id\": \"5\", \"masjid_name\": \"م\", \"country\": \"عمان\"}]}").getBytes(StandardCharsets.UTF_8));
        // The stub reads its data path from this system property, so serve() is called again to
        // start a server over the new file.
        System.setProperty(StubServer.DATA_PROPERTY, data.getPath());
        server = isolation.serve();
        assertNull(download("5"));
        assertNull(pref("اسم المسحد و المدينة", "masjid"));
        assertEquals(TvDisplayTest.TN, pref("country", "country"));
        data.delete();
    }

    @Test
    public void mosqueIdIsAskedForWhenNoneIsStored() throws Exception {
        // Clearing the ID file removes masjidID. After 1 s the display must have stored a new id
        // and show it as "ID " followed by that id.
        app().getSharedPreferences("ID", 0).edit().clear().commit();
        MainActivity a = TvDisplayTest.display();
        TvDisplayTest.run(1000);
        String id = pref("ID", "masjidID");
        assertNotNull(id);
        assertEquals("ID " + id, TvDisplayTest.text(a, R.id.masjidID));
    }
}
