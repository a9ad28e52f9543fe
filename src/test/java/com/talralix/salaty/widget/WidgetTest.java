/*
 * Checks the two prayer-times home-screen widgets with Robolectric's ShadowAppWidgetManager, whose
 * createWidget runs each provider's onUpdate and whose getViewFor returns the inflated view. The
 * first test starts NotificationService and waits for its static prayerInfoText. It then checks
 * the locked state while no ads_removed flag is stored, stores the flag, resends update broadcasts
 * and compares the shown times with PrayerStore.prayerTimes. The second test opens
 * WidgetStyleActivity from the widget's menu button and checks the saved transparency and the
 * redrawn background.
 */
package com.talralix.salaty.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talralix.salaty.Isolation;
import com.talralix.salaty.R;
import com.talralix.salaty.SubscriptionActivity;
import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.PrayerStore;

/** Issue 10: the two home-screen widgets, their ad-free gate, and the widget style screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow over the application's real AppWidgetManager; the widget ids it hands out key both
     * the views read below and the saved styles.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void savedCityCairo() {
        app.getSharedPreferences("app_prefs", 0).edit().putInt("selected_cityId", 129).putString("selected_countryCode", "EG")
                .putString("selected_country_name", "مصر").putString("selected_city_name", "القاهرة").commit();
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", "30.0444").commit();
        app.getSharedPreferences("longitude", 0).edit().putString("longitude", "31.2357").commit();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private Intent tap(View widget, int id) {
        // Clearing first makes the returned intent the one this click started, not one left from
        // an earlier launch; null means the click started nothing.
        shadowOf(app).clearNextStartedActivities();
        widget.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The system's update broadcast, handed to the one provider (Robolectric would also deliver it to the other). */
    private void update(android.appwidget.AppWidgetProvider provider, int id) {
        // AppWidgetProvider.onReceive passes an update action carrying EXTRA_APPWIDGET_IDS to
        // onUpdate for just the listed id.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
    }

    @Test
    public void updateShowsTheLockWhileNotAdFreeAndTheTimesWhenPaid() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
        // Waits at most 200 rounds of 20 ms, about four seconds of real time, for the service to
        // publish prayerInfoText, running the main looper each round so posted results are
        // handled.
        for (int i = 0; i < 200 && NotificationService.prayerInfoText == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Isolation.stopServiceTick(); // its 1 s tick would move the countdown between the widget and the check
        shadowOf(Looper.getMainLooper()).idle();
        int one = widgets.createWidget(PrayerTimesWidgetOne.class, R.layout.widget_prayer_times_one);
        int two = widgets.createWidget(PrayerTimesWidget.class, R.layout.widget_prayer_times);
        // Without the flag both widgets show the lock, placeholder times and an empty countdown,
        // and a tap leads to SubscriptionActivity; the tapped view id differs between the two
        // layouts.
        for (int id : new int[]{one, two}) {
            View widget = widgets.getViewFor(id);
            assertEquals(View.VISIBLE, widget.findViewById(R.id.unlockMembership).getVisibility());
            assertEquals("--:--", text(widget, R.id.fajr_time));
            assertEquals("--:--", text(widget, R.id.isha_time));
            assertEquals("", text(widget, R.id.next_prayer_time));
            assertEquals(SubscriptionActivity.class.getName(),
                    tap(widget, id == one ? R.id.widget_bg_container : R.id.widget_layout).getComponent().getClassName());
        }

        // The flag is stored before the update calls, which are what redraw the widgets.
        app.getSharedPreferences("prefs_ads_removed", 0).edit().putBoolean("ads_removed", true).commit();
        update(new PrayerTimesWidgetOne(), one);
        update(new PrayerTimesWidget(), two);
        List<String> times = new ArrayList<>();
        // Entries 1, 3, 4 and 10 of this list are the ones compared with the Fajr, sunrise, Dhuhr
        // and Isha views.
        PrayerStore.prayerTimes.forEach(t -> times.add(t.toString()));
        for (int id : new int[]{one, two}) {
            View widget = widgets.getViewFor(id);
            assertEquals(View.GONE, widget.findViewById(R.id.unlockMembership).getVisibility());
            assertEquals(times.get(1), text(widget, R.id.fajr_time));
            assertEquals(times.get(3), text(widget, R.id.sunrise_time));
            assertEquals(times.get(4), text(widget, R.id.dhuhr_time));
            assertEquals(times.get(10), text(widget, R.id.isha_time));
            assertEquals(MainActivity.class.getName(),
                    tap(widget, id == one ? R.id.widget_bg_container : R.id.widget_layout).getComponent().getClassName());
        }
        View two2 = widgets.getViewFor(two);
        assertEquals(PrayerStore.hijriDate, text(two2, R.id.hijri_date));
        // The countdown shown is the part of prayerInfoText before the first '|', trimmed: for "A
        // | B" that is "A". The pipe is escaped because split takes a regular expression.
        assertEquals(NotificationService.prayerInfoText.toString().split("\\|")[0].trim(), text(two2, R.id.next_prayer_time));
        int highlighted = 0;
        for (int v : new int[]{R.id.fajr_time, R.id.sunrise_time, R.id.dhuhr_time, R.id.asr_time, R.id.maghrib_time, R.id.isha_time}) {
            // getCreatedFromResId reports which drawable a background was inflated from, so
            // exactly one of the six time views may carry the highlight.
            if (shadowOf(two2.findViewById(v).getBackground()).getCreatedFromResId() == R.drawable.current_prayer_highlight) {
                highlighted++;
            }
        }
        assertEquals(1, highlighted);
        // The one-prayer widget shows a single time, which must equal one of the store's entries.
        assertTrue(times.contains(text(widgets.getViewFor(one), R.id.currentPrayerTime)));
        // The service was built only through create and startCommand, so onDestroy is called by
        // hand at the end.
        service.onDestroy();
    }

    @Test
    public void styleSaveStoresTheAlphaAndRedrawsTheWidgetCloseLeavesIt() {
        int id = widgets.createWidget(PrayerTimesWidgetOne.class, R.layout.widget_prayer_times_one);
        Intent style = tap(widgets.getViewFor(id), R.id.widget_menu);
        assertEquals(WidgetStyleActivity.class.getName(), style.getComponent().getClassName());

        WidgetStyleActivity activity = Robolectric.buildActivity(WidgetStyleActivity.class, style).setup().get();
        activity.findViewById(R.id.alpha20).performClick();
        activity.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // alpha20 is stored as 51, which is 20% of 255, under a key made of transparency_ followed
        // by the widget id.
        assertEquals(51, app.getSharedPreferences("widgetPrefs", 0).getInt("transparency_" + id, -1));
        assertEquals(51, ((ImageView) widgets.getViewFor(id).findViewById(R.id.widget_bg_container)).getImageAlpha());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(WidgetStyleActivity.class, style).setup().get();
        // A fresh screen reads the saved value back and preselects alpha20.
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.alpha20)).isChecked());
        activity.findViewById(R.id.alpha80).performClick();
        activity.findViewById(R.id.btnClose).performClick();
        // Close finishes without saving: the stored alpha is still 51, not the value for alpha80.
        assertEquals(51, app.getSharedPreferences("widgetPrefs", 0).getInt("transparency_" + id, -1));
        assertTrue(activity.isFinishing());
    }
}
