/*
 * Bottom sheet where the user shifts one prayer time by a number of minutes with a slider and plus
 * and minus buttons. newInstance stores the prayer key, the current offset and the prayer text as
 * arguments, and onCreateView reads them back. Based on those arguments, onCreateView sets the
 * slider range, the title, the tinted icon and the shown time, then attaches listeners. The
 * "imsaak_pref_time" key switches to a 0 to 60 range and shows the prayer text as given, while
 * other keys use -120 to 120 and show a computed time. adjustMinutes keeps button steps inside the
 * same range that the slider uses.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.Slider;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.Locale;

import org.threeten.bp.LocalTime;

public class PrayerTimeAdjustFragment extends BottomSheetDialogFragment {
    /**
     * True only when the key is "imsaak_pref_time"; it picks both the slider range and how
     * adjustMinutes checks bounds.
     */
    public boolean imsaakSelected = false;
    public Slider slider;
    public TextView prayerTimeText;
    public TextView minutesText;
    public TextView minText;
    public TextView maxText;
    public Button okButton;
    public String salatName;
    /**
     * Offset in minutes as text; onCreateView parses it with Integer.parseInt, so it must be a
     * whole number.
     */
    public String minutesValue;
    public Button minusButton;
    public Button plusButton;
    public String prayerName;
    public ImageView sunIcon;

    /**
     * The three strings go into the arguments bundle so onCreateView can rebuild the sheet from
     * getArguments.
     */
    public static PrayerTimeAdjustFragment newInstance(String salat, String minutes, String prayer) {
        PrayerTimeAdjustFragment prayerTimeAdjustFragment = new PrayerTimeAdjustFragment();
        Bundle bundle = new Bundle();
        bundle.putString("salat", salat);
        bundle.putString("minutes", minutes);
        bundle.putString("prayer", prayer);
        prayerTimeAdjustFragment.setArguments(bundle);
        return prayerTimeAdjustFragment;
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetTheme;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.activity_slide_prayer, viewGroup, false);
        // Each button gets its own AdjustClickListener, told apart by the index passed with the
        // fragment.
        view.post(new ViewPostRunnable(view, 1));
        ((ImageView) view.findViewById(R.id.resetButton)).setOnClickListener(new AdjustClickListener(this, 0));
        this.slider = (Slider) view.findViewById(R.id.slider);
        this.prayerTimeText = (TextView) view.findViewById(R.id.prayerTimeTextView);
        this.minutesText = (TextView) view.findViewById(R.id.materialSliderMinutes);
        this.minText = (TextView) view.findViewById(R.id.materialSliderMin);
        this.maxText = (TextView) view.findViewById(R.id.materialSliderMax);
        this.minusButton = (Button) view.findViewById(R.id.minusButton);
        this.plusButton = (Button) view.findViewById(R.id.plusButton);
        this.okButton = (Button) view.findViewById(R.id.sliderOk);
        TextView textView = view.findViewById(R.id.materialTextViewSlider);
        this.sunIcon = (ImageView) view.findViewById(R.id.sunIcon);
        Bundle bundle = getArguments();
        // With no arguments, the slider keeps its layout defaults and only the listeners below are
        // attached.
        if (bundle != null) {
            this.salatName = bundle.getString("salat");
            this.minutesValue = bundle.getString("minutes");
            this.prayerName = bundle.getString("prayer");
            boolean isImsaak = "imsaak_pref_time".equals(this.salatName);
            this.imsaakSelected = isImsaak;
            if (isImsaak) {
                // For imsaak the range is 0 to 60, with the min and max labels formatted from the
                // same minute values.
                this.slider.setValueFrom(0.0f);
                this.slider.setValueTo(60.0f);
                this.minText.setText(getResources().getString(R.string.minutes_format, 0));
                this.maxText.setText(getResources().getString(R.string.minutes_format, 60));
            } else {
                // For other prayers the range is -120 to 120, with fixed label strings.
                this.slider.setValueFrom(-120.0f);
                this.slider.setValueTo(120.0f);
                this.minText.setText(getString(R.string.minus_120_min));
                this.maxText.setText(getString(R.string.plus_120_min));
            }
            int minutes = Integer.parseInt(this.minutesValue);
            // The range is set before the value so that an offset such as -90 falls inside the
            // slider's bounds.
            this.slider.setValue(minutes);
            long offset = minutes;
            updateMinutesText(offset);
            if (this.imsaakSelected) {
                this.prayerTimeText.setText(this.prayerName);
            } else {
                // The prayer text must parse as a LocalTime, e.g. "12:30" with -15 shows "12:15";
                // LocalTime wraps past midnight, so "23:50" with +20 shows "00:10".
                this.prayerTimeText.setText(LocalTime.parse(this.prayerName).plusMinutes(offset).toString());
            }
            String salat = this.salatName;
            int titleIndex;
            // Maps the key to a title index; any unknown key gives -1, which leaves the title text
            // unchanged.
            switch (salat) {
                case "ishaPrayer":
                    titleIndex = 0;
                    break;
                case "sobhPrayer":
                    titleIndex = 1;
                    break;
                case "asrPrayer":
                    titleIndex = 2;
                    break;
                case "dhohrPrayer":
                    titleIndex = 3;
                    break;
                case "imsaak_pref_time":
                    titleIndex = 4;
                    break;
                case "chouroukTime":
                    titleIndex = 5;
                    break;
                case "maghrebPrayer":
                    titleIndex = 6;
                    break;
                default:
                    titleIndex = -1;
                    break;
            }
            switch (titleIndex) {
                case 0:
                    textView.setText(R.string.isha_title);
                    break;
                case 1:
                    textView.setText(R.string.fajer_title);
                    break;
                case 2:
                    textView.setText(R.string.aser_title);
                    break;
                case 3:
                    textView.setText(R.string.dhohr_title);
                    break;
                case 4:
                    textView.setText(R.string.Imsaak_Title);
                    break;
                case 5:
                    textView.setText(R.string.Chourouk_Title);
                    break;
                case 6:
                    textView.setText(R.string.magreb_title);
                    break;
                default:
                    break;
            }
            ImageView imageView = this.sunIcon;
            String iconSalat = this.salatName;
            int color = MainActivity.primaryColor;
            int iconRes;
            // Unknown keys, "chouroukTime" and the morning prayer all use the fajr icon, and
            // imsaak reuses the isha icon.
            switch (iconSalat) {
                case "ishaPrayer":
                    iconRes = R.drawable.ic_isha;
                    break;
                case "asrPrayer":
                    iconRes = R.drawable.ic_asr;
                    break;
                case "dhohrPrayer":
                    iconRes = R.drawable.ic_dhuhur;
                    break;
                case "maghrebPrayer":
                    iconRes = R.drawable.ic_maghreb;
                    break;
                case "imsaak_pref_time":
                    iconRes = R.drawable.ic_isha;
                    break;
                case "chouroukTime":
                    iconRes = R.drawable.ic_fajr;
                    break;
                default:
                    iconRes = R.drawable.ic_fajr;
                    break;
            }
            imageView.setImageResource(iconRes);
            // SRC_IN tints the icon's drawn pixels with the app's primary color.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // The change listener is attached after the initial setValue.
        this.slider.addOnChangeListener(new MinutesChangeListener(this));
        this.okButton.setOnClickListener(new AdjustClickListener(this, 1));
        this.minusButton.setOnClickListener(new AdjustClickListener(this, 2));
        this.plusButton.setOnClickListener(new AdjustClickListener(this, 3));
        return view;
    }

    /**
     * Moves the slider by n minutes only when the result stays in range: for imsaak, 59 + 1 = 60
     * is applied but 60 + 1 = 61 is dropped without clamping.
     */
    public final void adjustMinutes(int n) {
        float value = this.slider.getValue() + n;
        if (value >= (this.imsaakSelected ? 0 : -120) && value <= (this.imsaakSelected ? 60 : 120)) {
            this.slider.setValue(value);
        }
    }

    /**
     * Zero shows a bare "0", plus or minus one uses the singular string, and every other value
     * uses the plural string, all formatted with Locale.FRANCE.
     */
    public final void updateMinutesText(long n) {
        String str = String.format(Locale.FRANCE, "%d", Long.valueOf(n));
        if (n == 0) {
            this.minutesText.setText("0");
        } else if (Math.abs(n) == 1) {
            this.minutesText.setText(getResources().getString(R.string.minute, str));
        } else {
            this.minutesText.setText(getResources().getString(R.string.minutes, str));
        }
    }
}
