/*
 * Checks BillingManager against two Play clients: the one the app builds, which stays unconnected
 * under Robolectric, and BillingFake put into billingClient. Each test starts from an Egyptian
 * saved place and reads results through the prefs_ads_removed preferences and the static isAdFree
 * check, idling the main looper before checks so posted work has run. The last test checks that a
 * delivered mosque profile task launches the main screen as a new task.
 */
package com.talralix.salaty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.searchActivity;

import unnamed.BillingManager;
import unnamed.DeliveredPurchaseTask;
import unnamed.MasjidInfoTask;
import unnamed.LayoutCallback;

/** BillingManager's rules: the real Play client answers unpaid here; only this test's fake client pays. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private Application app;
    private BillingManager billing;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        billing = BillingFake.setUp(app, "EG");
        prefs = app.getSharedPreferences("prefs_ads_removed", 0);
        // Runs work posted while setUp rebuilt the singletons, before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a Purchase from JSON holding only product id, state, acknowledged flag and a token
     * made from the product id, e.g. "t-remove_ads".
     */
    private static Purchase purchase(String product, int state, boolean acked) throws Exception {
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acked + ",\"purchaseToken\":\"t-" + product + "\"}", "sig");
    }

    @Test
    public void realClientAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the app's own client unconnected, the flow ends in the "not available" toast
        // checked below.
        billing.launchPurchaseFlow(activity, "donation_small", null, "inapp");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(billing.connected);
        assertEquals("Billing service not available.", ShadowToast.getTextOfLatestToast());
        // A purchase reported while Play is unreachable can't be acknowledged, so nothing is granted.
        billing.onPurchasesUpdated(BillingFake.result(0), Arrays.asList(purchase("remove_ads", 0, false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingManager.isAdFree(app));
    }

    @Test
    public void paidPurchaseCountsOnlyOnceAcknowledged() throws Exception {
        BillingFake play = new BillingFake();
        // The fake is put in directly, without calling startConnection.
        billing.billingClient = play;
        FrameLayout slot = new FrameLayout(app);
        billing.setListener(new LayoutCallback(slot, 3));
        // Pending payments, other products and a failed acknowledgement grant nothing.
        play.ackCode = 6;
        billing.onPurchasesUpdated(BillingFake.result(0), Arrays.asList(purchase("remove_ads", 4, false),
                purchase("donation_small", 0, false), purchase("remove_ads_subscription", 0, false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingManager.isAdFree(app));
        assertEquals(View.VISIBLE, slot.getVisibility());
        // A cancelled flow says so and grants nothing.
        billing.onPurchasesUpdated(BillingFake.result(1), null);
        assertEquals(app.getString(R.string.paiement_canceled), ShadowToast.getTextOfLatestToast());

        // OK now, so the same subscription purchase is acknowledged, sets ads_removed and hides
        // the ad slot.
        play.ackCode = 0;
        billing.onPurchasesUpdated(BillingFake.result(0), Arrays.asList(purchase("remove_ads_subscription", 0, false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("ads_removed", false));
        assertTrue(BillingManager.isAdFree(app));
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void ownedPurchaseIsRestoredOnConnection() throws Exception {
        BillingFake play = new BillingFake();
        billing.billingClient = play;
        // Neither purchase may grant: the remove_ads one is pending and the acknowledged one is a
        // donation product.
        play.owned = Arrays.asList(purchase("remove_ads", 4, false), purchase("donation_small", 0, true));
        // The fake answers setup and the purchases query before returning, so the checks need no
        // idling.
        billing.startConnection();
        assertTrue(billing.connected);
        assertFalse(BillingManager.isAdFree(app));
        // An acknowledged remove_ads in state 0 grants on the next connection.
        play.owned = Arrays.asList(purchase("remove_ads", 0, true));
        billing.startConnection();
        assertTrue(BillingManager.isAdFree(app));
    }

    @Test
    public void grantedHoursExpireAtAdFreeUntil() throws Exception {
        long before = System.currentTimeMillis();
        billing.grantAdFreeHours(2);
        long until = prefs.getLong("ad_free_until", 0);
        // The deadline must lie between the start time and now, each plus 7,200,000 ms, so the
        // check holds however long the grant took.
        assertTrue(until >= before + 2 * 3600000L && until <= System.currentTimeMillis() + 2 * 3600000L);
        assertTrue(BillingManager.isAdFree(app) && billing.isAdFreeActive());
        // More hours extend the running period, not now.
        billing.grantAdFreeHours(1);
        // One more hour adds exactly 3,600,000 ms to the stored deadline, as it has not passed
        // yet.
        assertEquals(until + 3600000L, prefs.getLong("ad_free_until", 0));

        // ad-free until the stored moment (both clocks are the machine's: no sleep racing a slow run)
        prefs.edit().putLong("ad_free_until", System.currentTimeMillis() + 60000).commit();
        assertTrue(BillingManager.isAdFree(app));
        // One millisecond in the past no longer counts, for the static check and the instance
        // check alike.
        prefs.edit().putLong("ad_free_until", System.currentTimeMillis() - 1).commit();
        assertFalse(BillingManager.isAdFree(app));
        assertFalse(billing.isAdFreeActive());
    }

    @Test
    public void savedMosqueProfileReturnsToMainScreenFromTheAppContext() {
        searchActivity search = Robolectric.buildActivity(searchActivity.class).setup().get();
        // Runs the task chain on the test thread with the search screen as its context.
        new DeliveredPurchaseTask(new MasjidInfoTask(search, "1"), 21).run();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // An activity started from the application context must carry FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
