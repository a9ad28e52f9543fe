/*
 * Reads the saved shift, clamps it into the slider's range and mirrors the slider's value in a
 * signed label while it moves. On OK it writes the rounded value back as a string, asks the main
 * activity to redraw its dates, then dismisses the sheet.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.Slider;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.Locale;

/**
 * Sheet opened from the main screen's Hijri date (MainActionListener kind 0, arguments
 * gregorianDate and hijriDate). OK saves the day shift in MyPrefsHijriUser/hijriUser, which the
 * main screen and PrayerStore add to the Umm al-Qura date, and redraws the main screen's dates.
 */
public class HijriDateSheet extends BottomSheetDialogFragment {
    public Slider slider;
    public TextView shiftText;

    @Override
    public final int getTheme() {
        return R.style.BottomSheetTheme;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.bottom_sheet_hijri, viewGroup, false);
        view.post(new ViewPostRunnable(view, 3));
        Bundle bundle = getArguments();
        if (bundle != null) {
            ((TextView) view.findViewById(R.id.hijriDateText)).setText(bundle.getString("hijriDate"));
            ((TextView) view.findViewById(R.id.gregorianDateText)).setText(bundle.getString("gregorianDate"));
        }
        SharedPreferences prefs = requireContext().getSharedPreferences("MyPrefsHijriUser", Context.MODE_PRIVATE);
        int shift;
        try {
            // The shift is stored as a string: a missing key reads as "0", and text that is not an
            // integer also falls back to 0.
            shift = Integer.parseInt(prefs.getString("hijriUser", "0"));
        } catch (NumberFormatException e) {
            shift = 0;
        }
        this.shiftText = view.findViewById(R.id.hijriShiftValue);
        this.slider = view.findViewById(R.id.hijriShiftSlider);
        // Slider does not accept a value outside valueFrom..valueTo; with a range of -2 to 2, a
        // saved 5 is shown as 2.
        this.slider.setValue(Math.max(slider.getValueFrom(), Math.min(slider.getValueTo(), shift)));
        showShift(Math.round(slider.getValue()));
        this.slider.addOnChangeListener((s, value, fromUser) -> showShift(Math.round(value)));
        ((Button) view.findViewById(R.id.hijriOk)).setOnClickListener(v -> {
            // Math.round turns the float into whole days, so 1.0 is stored as "1", the same string
            // form the parse above expects.
            prefs.edit().putString("hijriUser", String.valueOf(Math.round(slider.getValue()))).apply();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateDates();
            }
            dismiss();
        });
        return view;
    }

    public final void showShift(int days) {
        // %+d always prints a sign, so 2 shows as "+2", -1 as "-1" and 0 as "+0"; the fixed locale
        // keeps Western digits.
        shiftText.setText(getString(R.string.hijri_shift_days, String.format(Locale.FRANCE, "%+d", days)));
    }
}
