/*
 * Renders every requested widget instance from prayer data held in static fields of PrayerStore
 * and MainActivity, and does not compute any times itself. onUpdate first turns the stored times
 * into strings, then builds one RemoteViews per id. Each view gets its layout direction from the
 * saved language and its background alpha from the per-widget preference key that
 * WidgetStyleActivity also reads. It also wires a menu tap to WidgetStyleActivity and a background
 * tap to MainActivity or SubscriptionActivity. Ad-free users see the times and a next-prayer
 * highlight; everyone else sees locked placeholders.
 */
package com.talralix.salaty.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talralix.salaty.R;
import com.talralix.salaty.SubscriptionActivity;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

import org.threeten.bp.LocalTime;

import unnamed.AppUtils;
import unnamed.BillingManager;
import unnamed.PrayerStore;

public class PrayerTimesWidgetOne extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context appContext, AppWidgetManager manager, int[] ids) {
        // Strings come from this locale-wrapped context, while preferences and the menu intent use
        // the raw appContext.
        Context context = AppUtils.attachLocale(appContext);

        // Log locale for debugging
        Locale currentLocale = context.getResources().getConfiguration().locale;
        Log.d("PrayerTimesWidget", "Locale: " + currentLocale);

        boolean isSubscribed = BillingManager.isAdFree(context);

        // A TreeSet iterates in ascending time order, so list positions follow time of day; two
        // equal times collapse into one entry and shift every later index down by one.
        TreeSet<LocalTime> times = PrayerStore.prayerTimes;
        ArrayList<String> prayerTimes = new ArrayList<>();
        if (times != null) {
            for (LocalTime time : times) {
                prayerTimes.add(time.toString());
            }
        }

        // Eleven placeholders make the size > 10 checks below pass, so every row shows "--:--"; a
        // non-empty list of ten or fewer times is kept as is, and the rows and highlight are then
        // left unset.
        if (prayerTimes.isEmpty()) {
            prayerTimes = new ArrayList<>();
            for (int i = 0; i < 11; i++) {
                prayerTimes.add("--:--");
            }
        }

        // Each widget id gets its own RemoteViews, so style and click targets can differ per
        // instance.
        for (int id : ids) {
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_prayer_times_one);

            // ---- HANDLE RTL FOR THE WIDGET ----
            boolean isRtlLang = AppUtils.isRtl(AppUtils.getSavedLanguage(context));
            // Set the root layout's direction
            views.setInt(R.id.widget_root, "setLayoutDirection", isRtlLang ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            // Also set the inner layout's direction
            views.setInt(R.id.widget_layout, "setLayoutDirection", isRtlLang ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            // ---- TRANSPARENCY ----
            SharedPreferences prefs = appContext.getSharedPreferences("widgetPrefs", Context.MODE_PRIVATE);
            // Defaults to fully opaque (255) when this widget has no saved transparency.
            int alpha = prefs.getInt("transparency_" + id, 0xFF);

            // Set the background and its alpha
            views.setImageViewResource(R.id.widget_bg_container, R.drawable.widget_bg_layer);
            views.setInt(R.id.widget_bg_container, "setImageAlpha", alpha);

            // ---- MENU BUTTON (always open WidgetStyleActivity) ----
            Intent menuIntent = new Intent(appContext, WidgetStyleActivity.class);
            menuIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Using the widget id as request code keeps one PendingIntent per widget; with
            // FLAG_UPDATE_CURRENT, a shared code would let the last widget's extra overwrite the
            // others, because extras are not part of PendingIntent identity.
            PendingIntent menuPendingIntent = PendingIntent.getActivity(appContext, id, menuIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_menu, menuPendingIntent);

            // ---- MAIN CONTENT: Locked (Subscription) or Unlocked ----
            Intent subscriptionIntent = new Intent(context,
                    isSubscribed ? MainActivity.class : SubscriptionActivity.class);
            // The extra carries the subscription state, so it is true only when the target is
            // MainActivity.
            subscriptionIntent.putExtra("fromMain", isSubscribed);
            // Reuses the widget id as request code, but the target component differs from the menu
            // intent, so the two PendingIntents stay distinct.
            PendingIntent subscriptionPendingIntent = PendingIntent.getActivity(context, id, subscriptionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_bg_container, subscriptionPendingIntent); // Make background click subscription/main activity

            // Titles are set before the branch, so they are shown in both the locked and unlocked
            // states.
            views.setTextViewText(R.id.unlockMembership, context.getString(R.string.subscription_locked));
            views.setTextViewText(R.id.fajr_title, context.getString(R.string.fajer_name));
            views.setTextViewText(R.id.sunrise_title, context.getString(R.string.Chourouk_Title));
            views.setTextViewText(R.id.dhuhr_title, context.getString(R.string.dhohr_name));
            views.setTextViewText(R.id.asr_title, context.getString(R.string.aser_name));
            views.setTextViewText(R.id.maghrib_title, context.getString(R.string.magreb_name));
            views.setTextViewText(R.id.isha_title, context.getString(R.string.isha_name));

            if (isSubscribed) {
                views.setViewVisibility(R.id.unlockMembership, View.GONE);
                views.setViewVisibility(R.id.unlockMembershipicon, View.GONE);
                // NEXT PRAYER REMAINING TIME
                String prefix = context.getString(R.string.minus) + " ";
                String remainingText = PrayerStore.remainingText;
                if (remainingText == null || remainingText.trim().isEmpty()) remainingText = "--";
                views.setTextViewText(R.id.next_prayer_time, prefix + remainingText);

                // PRAYER TIMES
                if (prayerTimes.size() > 10) {
                    // On a Friday with joumou3aEnabled false, Asr, Maghrib and Isha read one slot
                    // earlier, for example Asr from index 5 instead of 6.
                    boolean isFridayAndDisplayFirst = MainActivity.isFriday && !MainActivity.joumou3aEnabled;
                    // Only slots 1, 3 and 4 feed the Fajr, sunrise and Dhuhr rows; slots 0 and 2
                    // are never shown in a row.
                    views.setTextViewText(R.id.fajr_time, prayerTimes.get(1));
                    views.setTextViewText(R.id.sunrise_time, prayerTimes.get(3));
                    views.setTextViewText(R.id.dhuhr_time, prayerTimes.get(4));
                    views.setTextViewText(R.id.asr_time, prayerTimes.get(isFridayAndDisplayFirst ? 5 : 6));
                    views.setTextViewText(R.id.maghrib_time, prayerTimes.get(isFridayAndDisplayFirst ? 7 : 8));
                    views.setTextViewText(R.id.isha_time, prayerTimes.get(isFridayAndDisplayFirst ? 9 : 10));
                }

                // Read once, so the highlight matches the PrayerStore state at this moment even if
                // it changes mid-loop.
                int nextPrayerIndex = PrayerStore.prayerIndex;

                int[] prayerTimeIds = new int[]{
                        R.id.fajr_time,
                        R.id.sunrise_time,
                        R.id.dhuhr_time,
                        R.id.asr_time,
                        R.id.maghrib_time,
                        R.id.isha_time
                };
                // Clear any background on the time rows
                if (prayerTimes.size() > 10) {
                    for (int i = 0; i < prayerTimeIds.length; i++) {
                        // Every row is reset to transparent, so no row background carries over
                        // from an earlier update.
                        views.setInt(prayerTimeIds[i], "setBackgroundResource", android.R.color.transparent);
                    }
                    // The icon tint is cleared first and then set to opaque white once the new
                    // icon is chosen.
                    views.setInt(R.id.prayerIcon, "setColorFilter", android.graphics.Color.TRANSPARENT);

                    String prayerNameStr = "";
                    String prayerTimeStr = "";
                    int iconResId = R.drawable.widget_adhan_ic_fajr;
                    // Index groups map to the same time slot as the matching row: 0-2 to slot 1, 3
                    // to 3, 4 to 4, 5-6 to 6, 7-8 to 8 and 9-11 to 10 (5, 7, 9 when the rows read
                    // one slot earlier). Any other value leaves the name and time empty and keeps
                    // the Fajr icon.
                    switch (nextPrayerIndex) {
                        case 0:
                        case 1:
                        case 2:
                            prayerNameStr = context.getString(R.string.fajer_title);
                            prayerTimeStr = prayerTimes.get(1);
                            iconResId = R.drawable.widget_adhan_ic_fajr;
                            break;
                        case 3:
                            prayerNameStr = context.getString(R.string.Chourouk_Title);
                            prayerTimeStr = prayerTimes.get(3);
                            iconResId = R.drawable.widget_adhan_ic_sunrise;
                            break;
                        case 4:
                            // On Friday with the flag false, only the name changes to the Joumou3a
                            // label; the time still comes from slot 4.
                            prayerNameStr = context.getString(
                                    (MainActivity.isFriday && !MainActivity.joumou3aEnabled)
                                            ? R.string.Joumou3a_Name
                                            : R.string.dhohr_title);
                            prayerTimeStr = prayerTimes.get(4);
                            iconResId = R.drawable.widget_adhan_ic_dhuhr;
                            break;
                        case 5:
                        case 6:
                            prayerNameStr = context.getString(R.string.aser_title);
                            prayerTimeStr = prayerTimes.get((MainActivity.isFriday && !MainActivity.joumou3aEnabled) ? 5 : 6);
                            iconResId = R.drawable.widget_adhan_ic_asr;
                            break;
                        case 7:
                        case 8:
                            prayerNameStr = context.getString(R.string.magreb_title);
                            prayerTimeStr = prayerTimes.get((MainActivity.isFriday && !MainActivity.joumou3aEnabled) ? 7 : 8);
                            iconResId = R.drawable.widget_adhan_ic_maghreb;
                            break;
                        case 9:
                        case 10:
                        case 11:
                            prayerNameStr = context.getString(R.string.isha_title);
                            prayerTimeStr = prayerTimes.get((MainActivity.isFriday && !MainActivity.joumou3aEnabled) ? 9 : 10);
                            iconResId = R.drawable.widget_adhan_ic_isha;
                            break;
                    }
                    views.setImageViewResource(R.id.prayerIcon, iconResId);
                    // 0xFFFFFFFF is opaque white, which tints the chosen icon white.
                    views.setInt(R.id.prayerIcon, "setColorFilter", 0xFFFFFFFF);
                    views.setTextViewText(R.id.currentPrayerName, prayerNameStr);
                    views.setTextViewText(R.id.currentPrayerTime, prayerTimeStr);
                }
            } else {
                // The locked state ignores the stored times and shows fixed placeholders with the
                // default Fajr icon.
                views.setViewVisibility(R.id.unlockMembership, View.VISIBLE);
                views.setViewVisibility(R.id.unlockMembershipicon, View.VISIBLE);
                views.setTextViewText(R.id.next_prayer_time, "");
                views.setTextViewText(R.id.fajr_time, "--:--");
                views.setTextViewText(R.id.sunrise_time, "--:--");
                views.setTextViewText(R.id.dhuhr_time, "--:--");
                views.setTextViewText(R.id.asr_time, "--:--");
                views.setTextViewText(R.id.maghrib_time, "--:--");
                views.setTextViewText(R.id.isha_time, "--:--");
                views.setTextViewText(R.id.currentPrayerName, "");
                views.setTextViewText(R.id.currentPrayerTime, "--:--");
                views.setImageViewResource(R.id.prayerIcon, R.drawable.widget_adhan_ic_fajr);
                // A color of 0 is fully transparent, so no tint is applied to the icon.
                views.setInt(R.id.prayerIcon, "setColorFilter", 0);
            }

            // Pushes the finished views for this id; until this call, none of the setters above
            // reach the widget.
            manager.updateAppWidget(id, views);
        }
    }
}
