/*
 * Robolectric tests that drive the TV display's update flow by polling, and that check the version
 * comparison on its own. The first test runs the display against the stub server and waits until
 * the drawer offers the newer build. It then answers the install-sources screen with RESULT_OK and
 * waits for the install dialog. Last, it checks the downloaded file and the installer intent that
 * the dialog's positive button starts.
 */
package com.talralix.salaty;

import static com.talralix.salaty.TvDisplayTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;

import com.talralix.salaty.stubserver.StubServer;
import com.talralix.salaty.utils.FetchVersionTask;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The display's update check: online, the display asks the stub server for the version (FetchVersionTask); the drawer's
 * infoBuildNew item goes through checkAndRequestPermission, the install-sources screen (request 1001) and the download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w960dp-h540dp-land-xhdpi")
public class TvUpdateTest {
    /**
     * Gives each test its own stub server through serve().
     */
    @Rule
    public final Isolation isolation = new Isolation();

    private StubServer server;

    @Test
    public void newerVersionIsShownAndItsFileGoesToTheInstaller() throws Exception {
        // The server must be running before the display is built, because the display asks it for
        // the version once it is online.
        server = isolation.serve();
        TvDisplayTest.place("isBoxAndoid", TvDisplayTest.TN, TvDisplayTest.TN, TvDisplayTest.TN, "36.8", "10.18");
        TvDisplayTest.online();
        MainActivity a = TvDisplayTest.display();
        MenuItem newBuild = MainActivity.navigationView.getMenu().findItem(R.id.infoBuildNew);
        // The version answer arrives asynchronously, so this loop polls at most 50 rounds and
        // stops as soon as the item turns visible; the assertion after it fails if that never
        // happens.
        for (int k = 0; k < 50 && !newBuild.isVisible(); k++) TvDisplayTest.run(100);
        assertTrue(newBuild.isVisible());
        // The item's title ends with the served version, and the plain build item is hidden while
        // the new one shows.
        assertTrue(newBuild.getTitle().toString().endsWith("3.2.9"));
        assertFalse(MainActivity.navigationView.getMenu().findItem(R.id.infoBuild).isVisible());

        // Triggering the item first opens the unknown-sources settings screen; feeding RESULT_OK
        // back for that intent is what lets the download go ahead.
        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.infoBuildNew, 0);
        Intent sources = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, sources.getAction());
        shadowOf(a).receiveResult(sources, Activity.RESULT_OK, null);
        AlertDialog ask = null;
        // The dialog appears only after the download, so this polls for it; isShowing is checked
        // because the latest dialog could be one already dismissed.
        for (int k = 0; k < 50 && ask == null; k++) {
            TvDisplayTest.run(100);
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.isShowing()) ask = latest;
        }
        assertNotNull("install question", ask);
        // The file must already hold data before the question is answered, so the download
        // finishes before the dialog shows.
        File apk = new File(a.getExternalFilesDir(null), "Salaty/App_tv_3.2.9-release.apk");
        assertTrue(apk.length() > 0);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, which starts the installer.
        shadowOf(Looper.getMainLooper()).idle();
        // The install intent is read from the application's record of started activities, not the
        // activity's.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a file-provider content URI, which is why the read-grant flag
        // is checked next.
        assertEquals("content://com.talralix.salaty.fileprovider/salaty/App_tv_3.2.9-release.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void versionsCompareByMajorMinorPatch() {
        // Versions compare part by part as numbers: 3.3.0 beats 3.2.8 on the minor part even
        // though its patch 0 is below 8.
        assertTrue(FetchVersionTask.isNewerVersionAvailable("3.2.9", "3.2.8"));
        assertTrue(FetchVersionTask.isNewerVersionAvailable("3.3.0", "3.2.8"));
        assertTrue(FetchVersionTask.isNewerVersionAvailable("4.0.0", "3.2.8"));
        // An equal version is not newer, and neither is one that is lower in any leading part.
        assertFalse(FetchVersionTask.isNewerVersionAvailable("3.2.8", "3.2.8"));
        assertFalse(FetchVersionTask.isNewerVersionAvailable("3.1.9", "3.2.8"));
        assertFalse(FetchVersionTask.isNewerVersionAvailable("2.9.9", "3.2.8"));
        // A part that is not a number makes the comparison throw rather than return false.
        assertThrows(IllegalArgumentException.class, () -> FetchVersionTask.isNewerVersionAvailable("3.x.0", "3.2.8"));
    }
}
