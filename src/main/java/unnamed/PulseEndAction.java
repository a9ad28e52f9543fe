package unnamed;

import android.widget.TextView;

/**
 * End actions of AppUtils.pulse: kind 0 shrinks the grown text back to its size, kind 1 then
 * clears the "animating" tag so the next pulse may start.
 */
public final class PulseEndAction implements Runnable {
    public final TextView textView;
    public final int kind;

    public PulseEndAction(TextView textView, int kind) {
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).withEndAction(new PulseEndAction(textView, 1)).start();
        } else {
            textView.setTag(null);
        }
    }
}
