/*
 * Click handler for both buttons of the widget style screen; every click ends the activity. For
 * Save, it maps the checked radio button to an alpha value, writes it under the widget's id and
 * sends an update broadcast to PrayerTimesWidgetOne for that one widget.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.talralix.salaty.R;
import com.talralix.salaty.widget.PrayerTimesWidgetOne;
import com.talralix.salaty.widget.WidgetStyleActivity;

/**
 * Buttons of WidgetStyleActivity. kind 0: Close leaves the style as it is; kind 1: Save stores the
 * chosen background alpha as transparency_<widget id> in widgetPrefs and redraws that widget.
 */
public final class WidgetStyleClickListener implements View.OnClickListener {
    public final WidgetStyleActivity activity;
    public final int kind;

    public WidgetStyleClickListener(WidgetStyleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            int checked = ((RadioGroup) activity.findViewById(R.id.radioAlpha)).getCheckedRadioButtonId();
            int alpha;
            // Alpha runs from 0 to 255: 80% gives 204, 60% gives 153, 20% gives 51 and 0% gives 0.
            // Any other button, or none checked (-1), falls through to 102, which is 40%.
            if (checked == R.id.alpha80) alpha = 204;
            else if (checked == R.id.alpha60) alpha = 153;
            else if (checked == R.id.alpha20) alpha = 51;
            else if (checked == R.id.alpha0) alpha = 0;
            else alpha = 102;
            int widgetId = activity.selectedWidgetId;
            activity.getSharedPreferences("widgetPrefs", Context.MODE_PRIVATE).edit()
                    .putInt("transparency_" + widgetId, alpha).apply();
            // The value is saved even for INVALID_APPWIDGET_ID, but no redraw is requested then.
            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, activity, PrayerTimesWidgetOne.class);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
                activity.getApplicationContext().sendBroadcast(update);
            }
        }
        // Reached by Close (kind 0) and any other kind without saving, and by Save after saving.
        activity.finish();
    }
}
