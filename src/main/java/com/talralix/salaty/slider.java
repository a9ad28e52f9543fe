/*
 * Shows a slider for a minutes value passed in the intent. The "minutes" extra sets both the
 * slider position and a formatted label, and the "salat" extra picks the title. The label view is
 * shared with the slider's touch and change listeners, the OK button's ClickListener receives the
 * slider itself, and back presses go to BackPressCallback.
 */
package com.talralix.salaty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import java.util.Objects;

import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.SliderChangeListener;
import unnamed.SliderLabelListener;

public class slider extends BaseActivity {

    public String salatName;
    public String minutesText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 5));

        Button okButton = findViewById(R.id.sliderOk);
        TextView titleOfAlarm = findViewById(R.id.materialTextViewSlider);
        TextView sliderValue = findViewById(R.id.materialSliderValue);

        Slider slider = findViewById(R.id.slider);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            minutesText = bundle.getString("minutes");
            salatName = bundle.getString("salat");

            // The extra is a string, so it is parsed to pick the format. "10" uses
            // R.string.minutes and "15" uses R.string.minute, each with the original text filled
            // in.
            if (Integer.parseInt(String.valueOf(minutesText)) < 11) {
                sliderValue.setText(getString(R.string.minutes, minutesText));
            } else {
                sliderValue.setText(getString(R.string.minute, minutesText));
            }
            // A Material Slider rejects a value outside its range or off its step size, so the
            // passed minutes must fit the slider defined in the layout.
            slider.setValue(Float.parseFloat(minutesText));
            // Keys are compared exactly. A missing or unrecognised salat leaves the title from the
            // layout.
            if (Objects.equals(bundle.getString("salat"), "sobh")) {
                titleOfAlarm.setText(R.string.sobihAfter);
            } else if (Objects.equals(bundle.getString("salat"), "dhohr")) {
                titleOfAlarm.setText(R.string.dhorAfter);
            } else if (Objects.equals(bundle.getString("salat"), "dhohrAsr")) {
                titleOfAlarm.setText(R.string.dhohrAsrAfter);
            } else if (Objects.equals(bundle.getString("salat"), "asr")) {
                titleOfAlarm.setText(R.string.asrAfter);
            } else if (Objects.equals(bundle.getString("salat"), "maghreb")) {
                titleOfAlarm.setText(R.string.maghrebAfter);
            } else if (Objects.equals(bundle.getString("salat"), "isha")) {
                titleOfAlarm.setText(R.string.ichaAfter);
            }
        }

        slider.addOnSliderTouchListener(new SliderLabelListener(this, sliderValue));

        slider.addOnChangeListener(new SliderChangeListener(this, sliderValue, 1));

        okButton.setOnClickListener(new ClickListener(this, 9, slider));
    }
}
