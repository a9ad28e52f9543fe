/*
 * Bottom sheet where the user picks a minutes value on a slider for a named prayer slot.
 * newInstance stores both strings in the arguments bundle. onCreateView reads them back, sets the
 * slider and value label from the minutes string, picks a title resource from the name, and
 * attaches listener objects to the slider and the OK button. setMinutesText is static so callers
 * outside the fragment can use it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.Slider;
import com.talralix.salaty.R;

import java.util.Locale;

public class BottomSheetSliderFragment extends BottomSheetDialogFragment
{
    public String salatName;
    public String ikamaMinutes;

    public BottomSheetSliderFragment()
    {
    }

    /**
     * Arguments go through the bundle rather than fields so they are kept when the framework
     * recreates the fragment; onCreateView reads them back.
     */
    public static BottomSheetSliderFragment newInstance(String str, String str2)
    {
        BottomSheetSliderFragment bottomSheetSliderFragment = new BottomSheetSliderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("salatName", str);
        bundle.putString("ikamaMinutes", str2);
        bottomSheetSliderFragment.setArguments(bundle);
        return bottomSheetSliderFragment;
    }

    public static void setMinutesText(Context context, TextView textView, float f)
    {
        Locale locale = Locale.FRANCE;
        String str = "";
        String formattedMinutes = String.format(locale,str, Float.valueOf(f));
        // Values below 11 use the minutes resource and all others use the minute resource, so 10.5
        // takes the first branch and 11.0 the second.
        if(f < 11)
        {
            textView.setText(context.getString(R.string.minutes, formattedMinutes));
        }
        else
        {
            textView.setText(context.getString(R.string.minute, formattedMinutes));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // Without arguments both fields stay null, and the parse and the switch below then fail
        // with NullPointerException.
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            this.salatName = bundle.getString("salatName");
            this.ikamaMinutes = bundle.getString("ikamaMinutes");
        }

        View content = layoutInflater.inflate(R.layout.bottom_sheet_slider, viewGroup, false);
        content.post(new ViewPostRunnable(content, 2));
        final TextView textView = content.findViewById(R.id.materialTextViewSlider);
        final TextView textView2 = content.findViewById(R.id.materialSliderValue);
        final Slider slider = content.findViewById(R.id.slider);
        Button btn_ok = content.findViewById(R.id.sliderOk);
        // The minutes string must parse as a float, or NumberFormatException is thrown before any
        // listener is attached.
        final float minutesValue = Float.parseFloat(this.ikamaMinutes);
        slider.setValue(minutesValue);
        setMinutesText(this.requireContext(), textView2, minutesValue);

        // A name that matches no case leaves the title text as it was inflated from the layout.
        switch(this.salatName)
        {
            case "dhohr":
                textView.setText(R.string.dhorAfter);
                break;
            case "sobh":
                textView.setText(R.string.sobihAfter);
                break;
            case "dhohrAsr":
                textView.setText(R.string.dhohrAsrAfter);
                break;
            case "asr":
                textView.setText(R.string.asrAfter);
                break;
            case "maghreb":
                textView.setText(R.string.maghrebAfter);
                break;
            case "isha":
                textView.setText(R.string.ichaAfter);
                break;
        }

        // Later slider changes are reported to a listener that holds this fragment and the value
        // label; the OK button handler is given the slider instead.
        SliderChangeListener setMinutes = new SliderChangeListener(this, textView2,0);
        slider.addOnChangeListener(setMinutes);
        btn_ok.setOnClickListener(new ClickListener(this, 5, slider));
        return content;
    }

    @Override
    public final int getTheme()
    {
        return R.style.BottomSheetTheme;
    }
}
