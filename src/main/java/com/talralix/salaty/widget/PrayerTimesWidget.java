package com.talralix.salaty.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talralix.salaty.R;
import com.talralix.salaty.SubscriptionActivity;
import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;

import org.threeten.bp.LocalTime;

import unnamed.AppUtils;
import unnamed.BillingManager;
import unnamed.LocaleContextWrapper;
import unnamed.PrayerStore;

/**
 * Home-screen widget. It shows prayer titles in the saved language, and shows times and the
 * next-prayer highlight only for ad-free users.
 */
public class PrayerTimesWidget extends AppWidgetProvider {
    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 1. Apply the saved locale
        // The incoming 'context' is re-wrapped so it holds the saved language for the duration of this method.
        Context contextWithLocale = AppUtils.attachLocale(context);
        // This line only logs. It builds a separate wrapped context just to print its locale.
        Log.d("PrayerTimesWidget", "Localized context locale: " + LocaleContextWrapper.wrap(context, AppUtils.getSavedLanguage(context)).getResources().getConfiguration().locale);
        // Determine the ad-free status using the localized context
        boolean isAdFree = BillingManager.isAdFree(contextWithLocale);

        for (int appWidgetId : appWidgetIds) {

            // Build the widget views using the localized context (contextWithLocale)
            RemoteViews views = new RemoteViews(contextWithLocale.getPackageName(), R.layout.widget_prayer_times);

            // The widget's direction comes from the saved language, not the system locale.
            int layoutDirection = AppUtils.isRtl(AppUtils.getSavedLanguage(contextWithLocale))
                    ? View.LAYOUT_DIRECTION_RTL
                    : View.LAYOUT_DIRECTION_LTR;
            views.setInt(R.id.widget_layout, "setLayoutDirection", layoutDirection);

            // 3.2. Determine destination activity
            Intent targetActivity = isAdFree
                    ? new Intent(contextWithLocale, MainActivity.class)
                    : new Intent(contextWithLocale, SubscriptionActivity.class);

            // 3.3. Set the PendingIntent
            targetActivity.putExtra("fromMain", isAdFree);
            // Using appWidgetId as the request code gives each widget instance its own
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras on every update.
            views.setOnClickPendingIntent(
                    R.id.widget_layout,
                    PendingIntent.getActivity(contextWithLocale, appWidgetId, targetActivity,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
            );

            // 3.4. Set common text elements
            views.setTextViewText(R.id.hijri_date, contextWithLocale.getString(R.string.hijri));
            // Set text for the locked state
            views.setTextViewText(R.id.unlockMembership, contextWithLocale.getString(R.string.subscription_locked));

            // Set the next prayer label initially (text will be updated later if unlocked)
            views.setTextViewText(R.id.next_prayer_time, contextWithLocale.getString(R.string.nextPrayerTimeText));

            // 3.5. Set prayer titles
            views.setTextViewText(R.id.fajr_title, contextWithLocale.getString(R.string.fajer_name));
            views.setTextViewText(R.id.sunrise_title, contextWithLocale.getString(R.string.Chourouk_Title));
            views.setTextViewText(R.id.dhuhr_title, contextWithLocale.getString(R.string.dhohr_name));
            views.setTextViewText(R.id.asr_title, contextWithLocale.getString(R.string.aser_name));
            views.setTextViewText(R.id.maghrib_title, contextWithLocale.getString(R.string.magreb_name));
            views.setTextViewText(R.id.isha_title, contextWithLocale.getString(R.string.isha_name));

            if (isAdFree) { // User is ad-free

                Log.d("Widget", "✅ Ads are removed. Showing full prayer content.");
                views.setViewVisibility(R.id.unlockMembership, View.GONE);
                String spannedString = "";
                Spanned prayerInfoText = NotificationService.prayerInfoText;
                String[] infostr;
                // A null info text gives an empty next-prayer line. Only the trimmed part before
                // the first '|' is shown, e.g. " A | B" gives "A".
                if (prayerInfoText == null) {
                    infostr = new String[]{""};
                } else {
                    infostr = prayerInfoText.toString().split("\\|");
                }
                // The length check matters because a text made only of separators splits to an
                // empty array, e.g. "|" gives length 0.
                if (infostr.length > 0) {
                    spannedString = infostr[0].trim();
                }
                // Data fetching (Next Prayer Data)
                ArrayList<String> prayerTimesList = new ArrayList<>();
                // The TreeSet iterates times in ascending order with duplicates merged, so each
                // index means a position in sorted order.
                for (LocalTime prayerTime : PrayerStore.prayerTimes) {
                    prayerTimesList.add(prayerTime.toString());
                }

                // 1. Summary Data (Hijri Date and Next Prayer)
                views.setTextViewText(R.id.hijri_date, PrayerStore.hijriDate);

                views.setTextViewText(R.id.next_prayer_time, spannedString);

                // 2. Time Data (Only set if lists are complete)
                if (prayerTimesList.size() < 11) {
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                    continue;
                }

                // Under this flag, asr, maghrib and isha read one index earlier (5, 7, 9 instead
                // of 6, 8, 10). Indexes 0 and 2 are never shown.
                boolean isFriday = MainActivity.isFriday && !MainActivity.joumou3aEnabled;

// Prayer Times Data Setting (Index adjustments on Friday)
                views.setTextViewText(R.id.fajr_time, prayerTimesList.get(1));
                views.setTextViewText(R.id.sunrise_time, prayerTimesList.get(3));
                views.setTextViewText(R.id.dhuhr_time, prayerTimesList.get(4));
                views.setTextViewText(R.id.asr_time, isFriday ? prayerTimesList.get(5) : prayerTimesList.get(6));
                views.setTextViewText(R.id.maghrib_time, isFriday ? prayerTimesList.get(7) : prayerTimesList.get(8));
                views.setTextViewText(R.id.isha_time, isFriday ? prayerTimesList.get(9) : prayerTimesList.get(10));

// Prayer Time Highlighting
                int matchedPrayerIndex = PrayerStore.prayerIndex;
                Context localizedContext = AppUtils.attachLocale(contextWithLocale);
                int transparentBg = android.R.color.transparent;
// List of all time view IDs for easy clearing
                int[] timeViews = {R.id.fajr_time, R.id.sunrise_time, R.id.dhuhr_time, R.id.asr_time, R.id.maghrib_time, R.id.isha_time};

// Clear highlight from all before setting the new highlight
                for (int tvId : timeViews) {
                    // Every time view is reset to transparent first, so at most one view ends up
                    // highlighted.
                    views.setInt(tvId, "setBackgroundResource", transparentBg);
                }

                // Index 0 passes this check but matches no case, so nothing is highlighted.
                if (matchedPrayerIndex >= 0 && matchedPrayerIndex <= 11) {

                    // Map the ID of the time TextView to the custom drawable
                    int idToHighlight = -1;

                    switch (matchedPrayerIndex) {
                        case 1: //fajr
                        case 2: //fajr Salet
                            idToHighlight = R.id.fajr_time;
                            break;
                        case 3: //sunrise
                            idToHighlight = R.id.sunrise_time;
                            break;
                        case 4: //dhuhr
                            // The dhuhr title is replaced with the Friday name only when dhuhr is
                            // the next prayer.
                            if (MainActivity.isFriday && !MainActivity.joumou3aEnabled) {
                                views.setTextViewText(R.id.dhuhr_title, localizedContext.getString(R.string.Joumou3a_Name));

                            }
                            idToHighlight = R.id.dhuhr_time;
                            break;
                        case 5: //asr
                        case 6: //asr Salet
                            idToHighlight = R.id.asr_time;
                            break;
                        case 7: //magheb
                        case 8: //magheb Salet
                            idToHighlight = R.id.maghrib_time;
                            break;
                        case 9: //isha
                        case 10: //isha Salet
                        case 11: //isha Salet After Midnight
                            idToHighlight = R.id.isha_time;
                            break;
                    }
                    // Apply the custom highlight to the current prayer time TextView
                    if (idToHighlight != -1) {
                        views.setInt(idToHighlight, "setBackgroundResource", R.drawable.current_prayer_highlight);
                    }
                }

            } else {
                // User is on the free version. Hide prayer times and show 'Unlock' UI.
                Log.d("Widget", "🚫 Ads are not removed. Locking content.");
                // In the free version every time shows "--:--", and the hijri date and next-prayer
                // line are emptied.
                views.setViewVisibility(R.id.unlockMembership, View.VISIBLE);

                // Clear all dynamic data
                views.setTextViewText(R.id.hijri_date, "");
                views.setTextViewText(R.id.next_prayer_time, "");
                views.setTextViewText(R.id.fajr_time, "--:--");
                views.setTextViewText(R.id.sunrise_time, "--:--");
                views.setTextViewText(R.id.dhuhr_time, "--:--");
                views.setTextViewText(R.id.asr_time, "--:--");
                views.setTextViewText(R.id.maghrib_time, "--:--");
                views.setTextViewText(R.id.isha_time, "--:--");
            }


            // 4. Perform the final update
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
