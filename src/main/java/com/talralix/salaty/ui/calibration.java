/*
 * Lets the user watch the magnetometer while calibrating: it shows the total field strength in µT
 * and a green or red accuracy label. The magnetic sensor is looked up in onCreate, registered in
 * onResume at UI rate, and unregistered in onPause. Both sensor callbacks refresh the label
 * through updateAccuracyDisplay from the stored accuracy value. A native ad is loaded or its
 * container hidden, following the same ad-free and network checks as the other screens.
 */
package com.talralix.salaty.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talralix.salaty.R;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.ClickHandler;
import unnamed.LayoutCallback;

public class calibration extends BaseActivity implements SensorEventListener {
public SensorManager sensorManager;
public Sensor magneticSensor;
public BillingManager adController;
/**
 * Starts as unreliable, so the label reads low until the sensor reports HIGH.
 */
public int accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;

public TextView accuracyStatusView;
public TextView magneticFieldView;
public static final int DEFAULT_VALUE = 0;

@Override
public final void onAccuracyChanged(Sensor sensor, int accuracy) {
// The value is stored so that onSensorChanged can redraw the same state on every reading.
this.accuracy = accuracy;
updateAccuracyDisplay();
}

@Override
public final void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.calibration);


// --- Native Ad Integration ---
        adController = BillingManager.getInstance(this);
        FrameLayout adContainer = findViewById(R.id.nativeAdContainer);

        boolean isAdFree = BillingManager.isAdFree(this);
        boolean hasInternet = AppUtils.isNetworkAvailable(this);

        if (!isAdFree && hasInternet) {
            BannerLoader.loadNativeAd(this, adContainer, getString(R.string.native_ad_unit_id));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (adController != null) {
            // The listener is attached whether or not an ad was requested, and it receives code 9.
            adController.setListener(new LayoutCallback(adContainer, 9));
        }

findViewById(R.id.btn_back_calibration).setOnClickListener(new ClickHandler(this, 16));

accuracyStatusView = findViewById(R.id.accuracy_status);
magneticFieldView = findViewById(R.id.magnetic_field_value);

sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
// This is null on devices without a magnetometer; onResume then skips registration and the
// readouts never change.
magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

}

/**
 * Updates the accuracy display text and color based on the current accuracy state.
 */
public final void updateAccuracyDisplay() {
// Every status other than HIGH, including medium, is shown as low in red.
int stringResId = (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) ? R.string.accuracy_high : R.string.accuracy_low;
int colorResId = (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) ? R.color.green : R.color.red;

accuracyStatusView.setText(getString(stringResId));
accuracyStatusView.setTextColor(getColor(colorResId)); // requires API 23+ (getColor with color resource)
}

@Override
public final void onDestroy() {
    super.onDestroy();
    if (adController != null) {
        adController.state = null;
        adController = null;
    }
}

@Override
public final void onPause() {
super.onPause();
// Stops readings while the screen is not in the foreground; onResume registers again.
sensorManager.unregisterListener(this);
}

@Override
public final void onResume() {
super.onResume();
if (magneticSensor != null) {
sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
}
}

@Override
public final void onSensorChanged(SensorEvent event) {
// The magnitude is the length of the x, y, z vector. For example, (30, 40, 0) gives sqrt(900 +
// 1600) = 50, which is shown as "50.00 µT".
if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
// Calculate the magnitude of the magnetic field vector
float magneticStrength = (float) Math.sqrt(
event.values[0] * event.values[0] +
event.values[1] * event.values[1] +
event.values[2] * event.values[2]);

// Locale.US keeps a dot as the decimal separator regardless of the app's language.
magneticFieldView.setText(String.format(Locale.US, "%.2f \u00b5T", magneticStrength));
updateAccuracyDisplay(); // Ensure text/color is updated regularly
}
}
}
