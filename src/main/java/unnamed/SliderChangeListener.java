package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;


/**
 * Slider change listener that keeps the "N minutes" label in step: kind 0 the iqama sheet
 * (BottomSheetSliderFragment), kind 1 the slider activity (below 11 R.string.minutes, else
 * R.string.minute, as the activity sets it first).
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final Object owner;
    public final TextView label;
    public final int kind;

    public SliderChangeListener(Object owner, TextView label, int kind) {
        this.owner = owner;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        if (kind == 0) {
            BottomSheetSliderFragment fragment = (BottomSheetSliderFragment) owner;
            BottomSheetSliderFragment.setMinutesText(fragment.requireContext(), label, value);
            return;
        }
        SliderLabelListener.showMinutes(label, value);
    }
}
