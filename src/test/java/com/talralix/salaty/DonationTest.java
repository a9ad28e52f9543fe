/*
 * Drives the donation screen and the main screen's donation sheet with an Egyptian saved place and
 * the app's own unconnected Play client, using BillingFake only to see which product a flow asks
 * for. main() clears the launches the main screen makes while starting, so the next launch read is
 * the one a click caused, and started() builds that screen from the captured intent. Time moves
 * through idle, so the pager, ad and sheet timers fire without real waiting.
 */
package com.talralix.salaty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.navigation.NavigationView;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.main.MainActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionTarget;
import unnamed.BillingManager;
import unnamed.DonationBottomSheet;

/** The donation screen (drawer "support_us", bottom bar) and the daily donation sheet of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private Application app;
    private BillingManager billing;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        billing = BillingFake.setUp(app, "EG");
    }

    /**
     * Moves the main looper's clock forward and runs every task due by then; idle(0) runs only
     * tasks already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        // Without this, started() could read a launch made during setup instead of one made by a
        // click.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private donation started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(donation.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent so the screen receives whatever extras the caller set.
        donation screen = Robolectric.buildActivity(donation.class, next).setup().get();
        idle(0);
        return screen;
    }

    @Test
    public void drawerOpensDonationScreenWhosePurchasesEndUnpaid() {
        MainActivity main = main();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.support_us, 0);
        donation screen = started();

        // The pager starts on page 0 and has moved one page after five seconds.
        assertEquals(0, screen.imagePager.getCurrentItem());
        idle(5);
        assertEquals(1, screen.imagePager.getCurrentItem());

        // Picks the small donation so the donate click has a product.
        screen.findViewById(R.id.donationSmall).performClick();
        screen.findViewById(R.id.btn_donate).performClick();
        idle(0);
        assertEquals("Billing service not available.", ShadowToast.getTextOfLatestToast());
        // Against a (test-side) connected Play client the flow asks for that product, which is not sold here.
        BillingFake play = new BillingFake();
        billing.billingClient = play;
        // Set by hand, as this test never calls startConnection.
        billing.connected = true;
        screen.findViewById(R.id.btn_donate).performClick();
        idle(0);
        // The listener the fake kept records the product the click asked for.
        assertEquals("donation_small", ((unnamed.PurchaseFlowCallback) play.flow).productId);
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.isAdFree(app));
    }

    @Test
    public void rewardedAdsFailToLoadAndTheDailyCapOfFiveHolds() {
        // Same yyyyMMdd form as stored, with four ads already counted today, so one more reward
        // reaches the cap of five.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        app.getSharedPreferences("RewardAdPrefs", 0).edit().putString("last_date", today).putInt("ad_count", 4).commit();
        MainActivity main = main();
        main.findViewById(R.id.setting_button).performClick();
        donation screen = started();
        TextView viewAds = screen.findViewById(R.id.btn_view_ads_text);

        screen.findViewById(R.id.btn_view_ads).performClick();
        idle(0);
        // No ad loads under Robolectric: the button text shows the failure and no dialog appears.
        assertEquals(app.getString(R.string.ad_is_fail_to_show), viewAds.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // The fifth reward (as the ad SDK would report it) grants 24 ad-free hours and shows the reward dialog.
        RewardItem item = new RewardItem() {
            public int getAmount() { return 1; }
        };
        // Calls the reward callback directly with an item of amount 1.
        new ActionTarget(screen, 4).onUserEarnedReward(item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.reward_message));
        // The count goes from 4 to 5.
        assertEquals(5, app.getSharedPreferences("RewardAdPrefs", 0).getInt("ad_count", 0));
        assertTrue(BillingManager.isAdFree(app));

        // Its OK closes the screen; the main screen then celebrates once.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
        // A fresh main screen picks up the grant and shows the celebration.
        main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.unlockCelebrationContainer).getVisibility());

        // Capped: the screen comes back capped and "view ads" loads nothing more.
        main.findViewById(R.id.setting_button).performClick();
        screen = started();
        viewAds = screen.findViewById(R.id.btn_view_ads_text);
        screen.findViewById(R.id.btn_view_ads).performClick();
        // At the cap the click starts no load, so adLoading stays false.
        assertFalse(screen.adLoading);
        assertFalse(viewAds.isEnabled());
        assertTrue(viewAds.getText().toString().contains("(5/5)"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_fast_track_ad).getVisibility());
    }

    @Test
    public void donationSheetShowsOnceADayOutsideTnDzLy() {
        MainActivity main = main();
        // Ten seconds after start the sheet has been shown and is found by its tag.
        idle(10);
        DonationBottomSheet sheet = (DonationBottomSheet) main.getSupportFragmentManager().findFragmentByTag("DonationBottomSheet");
        assertNotNull(sheet);
        View view = sheet.requireView();

        view.findViewById(R.id.donationLargeBS).performClick();
        // Clicking the large option sets selectedMedium to donation_large.
        assertEquals("donation_large", sheet.selectedMedium);
        view.findViewById(R.id.btn_donate_bs).performClick();
        idle(0);
        assertEquals("Billing service not available.", ShadowToast.getTextOfLatestToast());
        // The sheet's "view ads" opens the donation screen and closes the sheet.
        view.findViewById(R.id.btn_view_ads_bs).performClick();
        idle(0);
        started();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DonationBottomSheet"));

        // The same day it is not offered again.
        MainActivity again = main();
        // last_donation_prompt is still today's, so no sheet appears within 11 seconds.
        idle(11);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("DonationBottomSheet"));

        // Never in Tunisia (nor Algeria, Libya), even when a day has passed.
        app.getSharedPreferences("salaty_prefs", 0).edit().remove("last_donation_prompt").commit();
        // Rebuilds the singletons with a Tunisian saved place.
        BillingFake.setUp(app, "TN");
        MainActivity tn = main();
        idle(11);
        assertNull(tn.getSupportFragmentManager().findFragmentByTag("DonationBottomSheet"));
    }
}
