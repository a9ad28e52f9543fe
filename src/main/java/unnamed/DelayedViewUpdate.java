package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Kind 4: the label swap of the main screen's day card, run when its exit slide ends (the day
 * navigation has already moved MainActivity.calendar and reloaded the times). The day label reads
 * "today" or the shown date, and the calendar icon shows only away from today (a tap on the label
 * goes back).
 */
public final class DelayedViewUpdate implements Runnable {
    public final MainActivity activity;
    public final TextView dayText;
    public final ImageView icon;
    public final int kind;

    public DelayedViewUpdate(MainActivity activity, TextView dayText, ImageView icon, int kind) {
        this.activity = activity;
        this.dayText = dayText;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Calendar shown = MainActivity.calendar;
        Calendar today = activity.calendar2;
        boolean isToday = shown == null || today == null
                || (shown.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && shown.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR));
        if (dayText != null) {
            dayText.setText(isToday ? activity.getString(R.string.today)
                    : new SimpleDateFormat("EEEE d MMMM", MainActivity.locale != null ? MainActivity.locale : java.util.Locale.getDefault()).format(shown.getTime()));
        }
        if (icon != null) {
            icon.setVisibility(isToday ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
