/*
 * Turns each slider move into whole minutes and shows them through the fragment; unless Imsaak is
 * selected or no base time is stored, it also shows the base time moved by that many minutes.
 */
package unnamed;

import com.google.android.material.slider.Slider;

import org.threeten.bp.LocalTime;

/** Slider listener of the adjustment sheet: shows the minutes and the moved prayer time. */
public final class MinutesChangeListener implements Slider.OnChangeListener {
    public final PrayerTimeAdjustFragment fragment;

    public MinutesChangeListener(PrayerTimeAdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Rounds to the nearest minute, e.g. 2.6 gives 3 and -2.5 gives -2.
        long minutes = Math.round(value);
        fragment.updateMinutesText(minutes);
        if (!fragment.imsaakSelected && fragment.prayerName != null) {
            // prayerName is parsed as an ISO time and wraps past midnight, e.g. "23:58" plus 5
            // shows "00:03".
            fragment.prayerTimeText.setText(LocalTime.parse(fragment.prayerName).plusMinutes(minutes).toString());
        }
    }
}
