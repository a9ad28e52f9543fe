package unnamed;

import android.os.CountDownTimer;

import com.talralix.salaty.ui.minutesCounter;

import java.util.Locale;

/**
 * minutesCounter's countdown: every second it shows the time left as "mm:ss" in the alarm text.
 */
public final class CountdownThread extends CountDownTimer {
    public final minutesCounter activity;

    public CountdownThread(minutesCounter activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Minutes do not wrap at 60, so 3720000 ms shows "62:00".
        activity.alarmText.setText(String.format(Locale.FRANCE, "%02d:%02d", millisUntilFinished / 60000, (millisUntilFinished / 1000) % 60));
    }

    @Override
    public final void onFinish() {
        activity.alarmText.setText(String.format(Locale.FRANCE, "%02d:%02d", 0, 0));
    }
}
