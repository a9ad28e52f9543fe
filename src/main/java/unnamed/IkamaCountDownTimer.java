package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.talralix.salaty.ui.AlarmIkama;

import java.util.Locale;

/**
 * AlarmIkama's countdown: every second it shows the time left as "mm:ss" and shrinks the arc in
 * proportion to the time left.
 */
public final class IkamaCountDownTimer extends CountDownTimer {
    public final AlarmIkama activity;
    public final TextView timerText;

    public IkamaCountDownTimer(AlarmIkama activity, long millisInFuture, TextView timerText) {
        super(millisInFuture, 1000);
        this.activity = activity;
        this.timerText = timerText;
        if (activity.seekArc != null) {
            activity.seekArc.setMax((int) (millisInFuture / 1000));
            activity.seekArc.setProgress((int) (millisInFuture / 1000));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Minutes do not wrap at 60, so 3720000 ms shows "62:00".
        timerText.setText(String.format(Locale.FRANCE, "%02d:%02d", millisUntilFinished / 60000, (millisUntilFinished / 1000) % 60));
        if (activity.seekArc != null) activity.seekArc.setProgress((int) (millisUntilFinished / 1000));
    }

    @Override
    public final void onFinish() {
        timerText.setText(String.format(Locale.FRANCE, "%02d:%02d", 0, 0));
        if (activity.seekArc != null) activity.seekArc.setProgress(0);
    }
}
