package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.talralix.salaty.R;
import com.talralix.salaty.slider;

import java.util.Locale;

/** Touch listener of the slider activity: when the finger leaves the slider the label shows its minutes. */
public final class SliderLabelListener implements Slider.OnSliderTouchListener {
    public final slider activity;
    public final TextView label;

    public SliderLabelListener(slider activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    /** Below 11 R.string.minutes, else R.string.minute, as the slider activity does. */
    public static void showMinutes(TextView label, float value) {
        String minutes = String.format(Locale.FRANCE, "%.0f", value);
        int res = Math.round(value) < 11 ? R.string.minutes : R.string.minute;
        label.setText(label.getContext().getString(res, minutes));
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        showMinutes(label, slider.getValue());
    }
}
