/*
 * Opens the subscription screen the way a locked widget does and runs both plan buttons against
 * billing fakes. It checks the product, base plan and type each request names, that the purchase
 * ends failed, and that the app stays without the ad-free state. The first yearly tap comes before
 * any client is connected and shows the not-available toast. The test then sets a BillingFake as
 * the client and marks it connected so later taps reach the flow. The terms link is checked to
 * open a view intent.
 */
package com.talralix.salaty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talralix.salaty.widget.PrayerTimesWidgetOne;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingManager;
import unnamed.PurchaseFlowCallback;

/** The subscription screen, reached from a locked widget: both plans start the subscription flow and end unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * JUnit applies this rule around the test.
     */
    @Rule
    public final Isolation isolation = new Isolation();

    @Test
    public void lockedWidgetOpensSubscriptionWhosePlansEndUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        BillingManager billing = BillingFake.setUp(app, "EG");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget renders the widget provider with its layout, and getViewFor returns the
        // view that was drawn.
        View widget = widgets.getViewFor(widgets.createWidget(PrayerTimesWidgetOne.class, R.layout.widget_prayer_times_one));
        // A visible unlock view marks the widget as locked.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.unlockMembership).getVisibility());
        widget.findViewById(R.id.widget_bg_container).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        // Runs the work the screen posted while setting up before any button is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        // The screen opens on yearly; its button subscribes (the real Play client is not there).
        screen.findViewById(R.id.subscriptionYearly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Billing service not available.", ShadowToast.getTextOfLatestToast());

        // The client and connected fields are set directly, so the next tap goes to this fake.
        BillingFake play = new BillingFake();
        billing.billingClient = play;
        billing.connected = true;
        screen.findViewById(R.id.subscriptionYearly).performClick();
        // The fake keeps the callback of the last flow started, read here to check what the yearly
        // button asked for.
        PurchaseFlowCallback flow = (PurchaseFlowCallback) play.flow;
        assertEquals("remove_ads_subscription yearly subs", flow.productId + " " + flow.basePlanId + " " + flow.productType);
        // Tapping the monthly card selects it; then its button subscribes to the monthly plan.
        screen.findViewById(R.id.card_monthly).performClick();
        // Selecting the monthly card alone starts no new flow; the stored callback is unchanged.
        assertSame(flow, play.flow);
        screen.findViewById(R.id.subscriptionMonthly).performClick();
        flow = (PurchaseFlowCallback) play.flow;
        assertEquals("remove_ads_subscription monthly subs", flow.productId + " " + flow.basePlanId + " " + flow.productType);
        // Idling delivers the failed purchase, which shows the failure toast and leaves the app
        // not ad-free.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.isAdFree(app));

        screen.findViewById(R.id.terms_link).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // Only the start of the terms address is checked.
        assertTrue(terms.getDataString().startsWith("https://terms.example/"));
    }
}
