/*
 * Robolectric tests of the ad slots and paid items in two states: unpaid after a failed purchase
 * flow, and ad-free through an ad_free_until time one hour ahead. Each test opens every listed
 * screen and checks that its ad container shows no visible leaf view. The test then opens the main
 * screen's more tab, runs the foreground service once and renders a widget to compare the monthly
 * item, the widget times and the unlock button.
 */
package com.talralix.salaty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talralix.salaty.ui.*;
import com.talralix.salaty.ui.main.MainActivity;
import com.talralix.salaty.ui.main.PrayerTimesMonthlyActivity;
import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.widget.PrayerTimesWidgetOne;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AthkarFragment;
import unnamed.AthkarItem;
import unnamed.BillingManager;

/** Ad slots stay empty (no ad loads) and go away in the ad-free state, which also unlocks the paid items. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    @Rule
    public final Isolation isolation = new Isolation();

    /**
     * Screens opened by checkSlots. Each needs a view with id adContainer or nativeAdContainer;
     * otherwise shown is called with null and the test fails.
     */
    private static final Class<?>[] SCREENS = {compass.class, calibration.class, com.talralix.salaty.ui.Athan.class, AthkarActivity.class,
            OccasionActivity.class, PrayerTimesMonthlyActivity.class, AthkarDetailActivity.class, CitySearchActivity.class,
            searchActivity.class, location.class, donation.class, SubscriptionActivity.class};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BillingFake.setUp(app, "EG");
    }

    /** Views that show something (leaves), under a slot. */
    private static int shown(View view) {
        // A hidden view counts zero for itself and its whole subtree, and a visible non-group
        // counts one. For example, a visible frame holding a visible image and a gone text gives
        // 1.
        if (view.getVisibility() != View.VISIBLE) return 0;
        if (!(view instanceof ViewGroup)) return 1;
        int n = 0;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += shown(((ViewGroup) view).getChildAt(i));
        return n;
    }

    private void checkSlots(boolean adFree) {
        for (Class<?> screen : SCREENS) {
            Intent intent = new Intent(app, screen).putExtra("title", "t").putExtra("content", "c").putExtra("salatName", "s");
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            // Idling two seconds of main-looper time lets posts delayed up to that long run, so
            // anything added to the slot late is still counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View slot = activity.findViewById(R.id.adContainer);
            if (slot == null) slot = activity.findViewById(R.id.nativeAdContainer);
            assertEquals(screen.getSimpleName(), 0, shown(slot));
            // In the unpaid state only emptiness is required; the slot may stay visible.
            if (adFree) assertEquals(screen.getSimpleName(), View.GONE, slot.getVisibility());
            activity.finish();
        }
    }

    private boolean monthlyItemAndWidgetTimes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("click_action", "OPEN_MORE_SCREEN")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AthkarFragment more = (AthkarFragment) main.getSupportFragmentManager().findFragmentByTag("athkarFragmentTag");
        assertEquals(0, shown(more.requireView().findViewById(R.id.adContainer)));
        boolean monthly = false;
        // monthly becomes true if any row of the more list uses the monthly prayers icon.
        for (AthkarItem item : more.items) monthly |= item.iconRes == R.drawable.icon_monthly_prayers;

        // The times come from the foreground service the main screen starts.
        Intent service = shadowOf(app).getNextStartedService();
        // The service intent is the next one the app recorded as started; its first start command
        // is run by hand with start id 1.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        NotificationService.backgroundExecutor.submit(() -> { }).get(); // it works the times out on its own thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(PrayerTimesWidgetOne.class, R.layout.widget_prayer_times_one));
        // The times count as filled when the Fajr text is anything other than "--:--".
        boolean times = !"--:--".equals(((TextView) widget.findViewById(R.id.fajr_time)).getText().toString());
        // Filled times must go with a hidden unlock button, and "--:--" with a visible one.
        assertEquals(times, widget.findViewById(R.id.unlockMembership).getVisibility() != View.VISIBLE);
        // The monthly item and the widget times must unlock together; the returned flag tells the
        // caller which state was seen.
        assertEquals(monthly, times);
        return monthly;
    }

    @Test
    public void unpaidSlotsStayEmptyAndPaidItemsLocked() throws Exception {
        // A purchase flow that ends unpaid (Play unavailable) says so and grants nothing.
        BillingManager.getInstance(app).onPurchasesUpdated(BillingFake.result(3), null);
        // After the failure toast, nothing may be unlocked: the slots stay empty, the paid items
        // stay locked and isAdFree is false.
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        checkSlots(false);
        assertFalse(monthlyItemAndWidgetTimes());
        assertFalse(BillingManager.isAdFree(app));
    }

    @Test
    public void rewardedHoursHideSlotsAndUnlockPaidItems() throws Exception {
        // commit() writes synchronously, so the ad-free window (now plus 3,600,000 ms, one hour)
        // is in place before any screen starts.
        app.getSharedPreferences("prefs_ads_removed", 0).edit().putLong("ad_free_until", System.currentTimeMillis() + 3600000L).commit();
        checkSlots(true);
        // True here means the monthly item appears, the widget times are filled and the unlock
        // button is hidden.
        assertTrue(monthlyItemAndWidgetTimes());
    }
}
