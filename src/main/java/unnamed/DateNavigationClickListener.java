package unnamed;

import android.view.View;
import android.widget.ImageButton;
import com.talralix.salaty.ui.main.MainActivity;
import java.util.Calendar;

/**
 * Day navigation of the main screen. kind 0 shows the previous day, 1 the next day, 2 today again
 * (MainActivity.calendar is the shown day, activity.calendar2 today). The dates and the prayer
 * times are reloaded for that day, then updateScreen slides the prayer card.
 */
public final class DateNavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Runnable updateScreen;
    public final ImageButton tappedArrow;
    public final ImageButton otherArrow;
    public final int kind;

    public DateNavigationClickListener(MainActivity activity, Runnable updateScreen, ImageButton tappedArrow, ImageButton otherArrow, int kind) {
        this.activity = activity;
        this.updateScreen = updateScreen;
        this.tappedArrow = tappedArrow;
        this.otherArrow = otherArrow;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = this.activity;
        Calendar shownDay = MainActivity.calendar;
        if (kind == 0) {
            activity.pageDirection = -1;
            shownDay.add(Calendar.DAY_OF_MONTH, -1);
        } else if (kind == 1) {
            activity.pageDirection = 1;
            shownDay.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            activity.pageDirection = shownDay.before(activity.calendar2) ? 1 : -1;
            MainActivity.calendar = (Calendar) activity.calendar2.clone();
        }
        activity.updateDates();
        if (MainActivity.calPrefApp) {
            activity.calculatePrayerTimes();
        } else {
            activity.updatePrayerTimes(MainActivity.calendarName);
        }
        updateScreen.run();
    }
}
