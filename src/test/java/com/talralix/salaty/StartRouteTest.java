/*
 * Checks the route from the manifest's launcher activity to the first screen a user reaches,
 * chosen from saved preferences. With no language saved it shows a non-cancelable language dialog
 * whose choice restarts the splash. It then goes to welcome until privacy is accepted, to
 * onboarding until that is finished, and to location until a city the database knows is saved; a
 * known city goes to the main screen. launch() starts whatever class the launcher intent names,
 * idles three seconds and returns what it started. The welcome and onboarding tests drive those
 * screens directly and check the flags they save.
 */
package com.talralix.salaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.ui.WelcomeActivity;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.splash.splash_screen;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The start route: launcher splash, language dialog, welcome, onboarding, then location or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {
    /**
     * JUnit applies this rule around every test.
     */
    @Rule
    public final Isolation isolation = new Isolation();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances only the looper's clock; no wall time passes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the manifest's LAUNCHER activity and lets its 3 s delay pass; returns what it started. */
    private Intent launch() throws Exception {
        // The class is loaded from the launcher intent's name, so the route starts at whatever
        // activity the manifest declares; asSubclass throws if it is not an Activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        idle(3000);
        // Null when the splash started nothing, as with the language dialog still open.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Callers must commit() the returned editor before launching.
     */
    private SharedPreferences.Editor appPrefs() {
        return app.getSharedPreferences("app_prefs", 0).edit();
    }

    @Test
    public void freshInstallLaunchShowsTheLanguageDialogAndAChoiceRelaunches() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash_screen splash = Robolectric.buildActivity(splash_screen.class, launcher).setup().get();
        idle(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so a language has to be picked before anything else starts.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((LinearLayout) dialog.findViewById(R.id.language_list)).getChildAt(2).performClick();
        SharedPreferences prefs = app.getSharedPreferences("app_prefs", 0);
        // The third list entry (index 2) saves "fr" and marks the language as chosen.
        assertEquals("fr", prefs.getString("pref_language", null));
        assertTrue(prefs.getBoolean("language_selected", false));
        // The choice restarts the splash and finishes the current one, so the route runs again
        // with the new language.
        assertEquals(splash_screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachSavedStateRoutesToItsStep() throws Exception {
        // Each step adds one flag to those already saved, so each launch sees one more finished
        // step than the one before.
        appPrefs().putBoolean("language_selected", true).commit();
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
        app.getSharedPreferences("salaty_prefs", 0).edit().putBoolean("privacy_accepted", true).commit();
        assertEquals(OnboardingActivity.class.getName(), launch().getComponent().getClassName());
        app.getSharedPreferences("salaty_prefs", 0).edit().putBoolean("onboarding_finished", true).commit();
        assertEquals(location.class.getName(), launch().getComponent().getClassName());
        // a city id that SalatyDB.db does not hold gives no country name: still no valid city
        appPrefs().putInt("selected_cityId", 9999).putString("selected_countryCode", "XX").commit();
        assertEquals(location.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void savedCityLaunchReachesTheMainScreen() throws Exception {
        appPrefs().putBoolean("language_selected", true).putString("pref_language", "ar")
                .putInt("selected_cityId", 134).putString("selected_countryCode", "OM").commit();
        app.getSharedPreferences("salaty_prefs", 0).edit().putBoolean("privacy_accepted", true)
                .putBoolean("onboarding_finished", true).commit();
        // All steps are marked done and city 134 is known, so the splash goes on to the main
        // screen.
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // The finally block destroys the activity even when an assertion fails, so its timer
        // cannot keep running into later tests.
        try {
            TextView fajr = main.findViewById(R.id.digital_sobh);
            // Polls up to 30 rounds of 100 ms sleep plus 100 ms looper time until Fajr reads as
            // HH:mm.
            for (int i = 0; i < 30 && !fajr.getText().toString().matches("\\d\\d:\\d\\d"); i++) {
                Thread.sleep(100);
                idle(100);
            }
            assertEquals("مسقط", ((TextView) main.findViewById(R.id.masjid_name)).getText().toString());
            // The first argument is the message, so a failure shows the actual Fajr text.
            assertTrue(fajr.getText().toString(), fajr.getText().toString().matches("\\d\\d:\\d\\d"));
            assertTrue(((TextView) main.findViewById(R.id.nextPrayerTimer)).getText().toString().matches("\\d\\d:\\d\\d"));
        } finally {
            controller.destroy(); // stops its one-second timer
        }
    }

    @Test
    public void welcomeNeedsTheTickThenSavesConsentAndOpensOnboarding() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        CheckBox agree = welcome.findViewById(R.id.checkbox_agree_policy);
        Button next = welcome.findViewById(R.id.button_next);
        // The next button stays disabled until the policy box is ticked.
        assertFalse(next.isEnabled());
        agree.setChecked(true);
        assertTrue(next.isEnabled());
        next.performClick();
        // Accepting saves privacy_accepted, the flag the route checks before sending a launch on
        // to onboarding.
        assertTrue(app.getSharedPreferences("salaty_prefs", 0).getBoolean("privacy_accepted", false));
        assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void onboardingAsksForEachPermissionAndGoesOnToLocation() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle(100);
        RecyclerView pages = (RecyclerView) onboarding.pager.getChildAt(0);
        // The first page's button asks for the notification permission.
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.onboarding_button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(onboarding).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // A denied result keeps onboarding on page 0 and shows a toast saying the permission is
        // required.
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, onboarding.currentPage);
        assertEquals(app.getString(R.string.permission_required_to_continue), ShadowToast.getTextOfLatestToast());

        // The permission is granted in the shadow before the granted result is delivered, so the
        // screen sees both as agreeing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, onboarding.currentPage);
        // Idling lets page 1 be laid out so its view holder can be found.
        idle(100);
        // Location is granted before the tap, and the tap then finishes onboarding and opens
        // location with no further result call.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Button locationStep = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.onboarding_button);
        locationStep.performClick();
        assertTrue(app.getSharedPreferences("salaty_prefs", 0).getBoolean("onboarding_finished", false));
        assertEquals(location.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
