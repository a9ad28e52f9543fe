/*
 * Runs a Qibla compass. onCreate sets edge-to-edge system bars, reads the saved place names and
 * the stored latitude and longitude, and gets the Qibla bearing from the Adhan library. It then
 * shows the place name and bearing and sets up the indicator. Each accelerometer or magnetometer
 * event is low-pass filtered and combined into a rotation matrix. When the phone lies flat, the
 * dial container is turned opposite to the heading, and the heading is compared with the bearing
 * to pick exact, left or right text, the Kaaba tint and a vibration pulse. The rotation fields
 * carry the last animated angles between events, so each animation starts where the previous one
 * ended.
 */
package com.talralix.salaty.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Qibla;
import com.talralix.salaty.R;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.CompassClickHandler;
import unnamed.LayoutCallback;
import unnamed.LocaleSettings;

public class compass extends BaseActivity implements SensorEventListener {
public static final int DEFAULT_VALUE = 0;
public ImageView kaabaIcon, needleView, calibrationStatusIcon, locationCheckIcon, flatStatusIcon;
public TextView calibrateTextView;
public boolean vibrated;
public TextView locationView, exactIndicatorView, qiblaDirectionView;
public TextView calibrateView;
public BillingManager adController;

public String selectedGovernment = "government", selectedDelegation = "delegation", selectedCity = "city";
public FrameLayout compassContainer;

public SensorManager sensorManager;
public Sensor accelerometer, magnetometer;
/**
 * Degrees clockwise from true north; it stays 0 when no usable location is stored.
 */
public float qiblaBearing = 0f;
/**
 * Both filtered vectors are null until their sensor first reports, and orientation is only
 * computed once both are set.
 */
public float[] gravityValues = null;
public float[] geomagneticValues = null;
/**
 * Last dial angle in degrees. It is not wrapped, because each update adds the short step to it, so
 * it can drift past ±360.
 */
public float needleRotation = 0f;
/**
 * Kept within 0 to 360 by the wrap in onSensorChanged.
 */
public float smoothedHeading = 0f;
public String userLanguage;
/**
 * Time of the last pulse in SystemClock.elapsedRealtime milliseconds, used to space out pulses.
 */
public long lastVibrateTime = 0;
/**
 * Start angle for the next indicator animation.
 */
public float indicatorRotation = 0f;

@Override
public final void onCreate(Bundle savedInstanceState) {
    // Edge to edge: transparent status bar, a light or dark scrim behind the navigation bar (transparent
    // with contrast enforced from API 29 on), bar icons after the night mode.
    int lightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF), darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
    ComponentActivity mComponent = this;
            View bar = mComponent.getWindow().getDecorView();
            // True when the current configuration is in night mode.
            boolean isDark = (bar.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Before API 29, dark mode therefore gets the dark scrim with light nav icons (light
        // appearance off), and light mode gets the light scrim with dark icons.
        boolean isLightNavBar = isDark;
        // Applied before super.onCreate and setContentView.
        WindowCompat.setDecorFitsSystemWindows(mComponent.getWindow(), false);
        mComponent.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // From API 29 the navigation bar is transparent, and the system draws its own contrast
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mComponent.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            mComponent.getWindow().setStatusBarContrastEnforced(false);
            mComponent.getWindow().setNavigationBarContrastEnforced(true);
        } else {
            mComponent.getWindow().setNavigationBarColor(isLightNavBar ? darkScrim : lightScrim);
        }
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(mComponent.getWindow(), bar);
        insetsController.setAppearanceLightStatusBars(!isDark);
        insetsController.setAppearanceLightNavigationBars(!isLightNavBar);


    super.onCreate(savedInstanceState);
    setContentView(R.layout.compass);

    kaabaIcon = findViewById(R.id.ic_kaaba);
    locationView = findViewById(R.id.location);
    compassContainer = findViewById(R.id.compassContainer);
    needleView = findViewById(R.id.needl);
    locationCheckIcon = findViewById(R.id.locationCheckIcon);
    flatStatusIcon = findViewById(R.id.flatStatusIcon);
    exactIndicatorView = findViewById(R.id.locationExact);
    qiblaDirectionView = findViewById(R.id.QiblaDirection);
    calibrateTextView = findViewById(R.id.calibrate_text);
    calibrateView = findViewById(R.id.calibrate);
    calibrationStatusIcon = findViewById(R.id.calibration_status_icon);

    // Used here only in the log line below.
    userLanguage = AppUtils.getSavedLanguage(this);
    android.util.Log.d("CompassActivity", "User language: " + userLanguage);


    adController = BillingManager.getInstance(this);

    LocaleSettings settings = LocaleSettings.getInstance(this);
        settings.loadSettings();
        selectedGovernment = settings.governorateDisplayName;
        selectedDelegation = settings.delegationDisplayName;
        selectedCity       = settings.cityDisplayName;

Log.d("compass", "Loaded → " + selectedDelegation + " | " + selectedCity);

// Back button listener for explicit back navigation (app bar UP is handled in onOptionsItemSelected)
View backBtn = findViewById(R.id.btn_back_qibla);
// Back and calibrate share CompassClickHandler, told apart by codes 0 and 1.
backBtn.setOnClickListener(new CompassClickHandler(this, 0));

sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
// Without a SensorManager both sensors stay null, onResume registers nothing, and the dial never
// moves.
if (sensorManager != null) {
    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
} else {
    accelerometer = null;
    magnetometer = null;
}

// Read latitude/longitude previously stored
try {
    // Coordinates are stored as strings in two preference files. If nothing is saved, the defaults
    // "latitude" and "longitude" fail Double.parseDouble, the outer catch runs, and the bearing
    // falls back to 0.
    double latitude = Double.parseDouble(getSharedPreferences("latitude", Context.MODE_PRIVATE).getString("latitude", "latitude"));
    double longitude = Double.parseDouble(getSharedPreferences("longitude", Context.MODE_PRIVATE).getString("longitude", "longitude"));
    
    // Calculate Qibla using the Adhan library logic
    try {
        Coordinates coordinates = new Coordinates(latitude, longitude);
        Qibla calculator = new Qibla(coordinates);
        qiblaBearing = (float) calculator.direction;
    } catch (Exception e) {
        Log.e("CompassActivity", "Error calculating Qibla via Adhan library", e);
        qiblaBearing = 0;
    }

    Log.d("CompassActivity", String.format(Locale.ENGLISH, "Loaded lat=%.6f lon=%.6f qibla=%.2f", latitude, longitude, qiblaBearing));
} catch (Exception e) {
    Log.e("CompassActivity", "Error loading stored location", e);
    qiblaBearing = 0f; // Default fallback
}

// Display location and qibla angle
try {
    String display;
    // Uses the most specific name that is not still its placeholder: city, then delegation, then
    // governorate.
    if (selectedCity != null && !selectedCity.equals("city")) {
        display = selectedCity;
    } else if (selectedDelegation != null && !selectedDelegation.equals("delegation")) {
        display = selectedDelegation;
    } else {
        display = selectedGovernment;
    }

    locationView.setText(display);

    // Locale.US keeps a dot decimal, so a bearing of 136.55 becomes "136.6" in every app language.
    String qblaText = String.format(Locale.US, "%.1f", qiblaBearing);
    String qblaLabel = getString(R.string.qibla_direction_text, qblaText);
    qiblaDirectionView.setText(qblaLabel);
} catch (Exception e) {
    // fallback defaults
    Log.w("compass", "updateQiblaText failed", e);
    locationView.setText("");
    qiblaDirectionView.setText(getString(R.string.qibla_direction_text, "0.0"));
}

// initial indicator position
animateIndicator(qiblaBearing);

// --- Native Ad Integration ---
FrameLayout adContainer = findViewById(R.id.nativeAdContainer);
boolean isAdFree = BillingManager.isAdFree(this);
boolean hasInternet = AppUtils.isNetworkAvailable(this);
// Same rule as the other screens: an ad is requested only when the user is not ad-free and the
// network is available; otherwise the container is hidden.
if (!isAdFree && hasInternet) {
    BannerLoader.loadNativeAd(this, adContainer, getString(R.string.native_ad_unit_id));
} else {
    adContainer.setVisibility(View.GONE);
}
if (adController != null) {
    // The listener is attached whether or not an ad was requested, and it receives code 10.
    adController.setListener(new LayoutCallback(adContainer, 10));
}
calibrateView.setOnClickListener(new CompassClickHandler(this, 1));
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
public final boolean onOptionsItemSelected(MenuItem item) {
// The app bar Up item closes the screen just like the back button.
if (item.getItemId() == android.R.id.home) {
    finish();
    return true;
}
return super.onOptionsItemSelected(item);
}

/**
 * Exponential smoothing that moves each value a quarter of the way to the new reading; for
 * example, 10 with input 20 becomes 12.5. The first call clones the input so the field gets its
 * own array instead of sharing event.values, and later calls update output in place. Both arrays
 * must be the same length.
 */
public static float[] lowPassFilter(float[] input, float[] output) {
if (output == null) return input.clone();
for (int i = 0; i < input.length; i++) {
output[i] = output[i] + 0.25f * (input[i] - output[i]);
}
return output;
}

@Override
public final void onResume() {
super.onResume();
// Both sensors are needed, because a rotation matrix requires gravity and geomagnetic vectors
// together.
if (accelerometer != null) sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
if (magnetometer != null) sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
}

@Override
public final void onPause() {
super.onPause();
if (sensorManager != null) sensorManager.unregisterListener(this);
}

@Override
public final void onSensorChanged(SensorEvent event) {
// Defensive checks
if (event == null || event.values == null) return;

if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
 // Each event updates only its own sensor's vector; the other keeps its last filtered value.
 gravityValues = lowPassFilter(event.values, gravityValues);
} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
 geomagneticValues = lowPassFilter(event.values, geomagneticValues);
}

// If we don't have both sensors' values yet, we can't compute orientation
if (gravityValues == null || geomagneticValues == null) return;

// New arrays are allocated on every event.
float[] rotationMatrix = new float[9];
float[] orientation = new float[3]; 

// getRotationMatrix returns false when the readings cannot give an orientation, for example in
// free fall; the event is then dropped and the screen keeps its last state.
boolean rotOK = SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues, geomagneticValues);
if (!rotOK) return;

// Calculate pitch and roll to judge "flatness"
float[] angles = new float[3];
SensorManager.getOrientation(rotationMatrix, angles); // angles[1] is pitch, angles[2] is roll

// Pitch and roll are converted from radians to degrees for the 15° flatness test.
float pitch = (float) Math.toDegrees(angles[1]);
float roll = (float) Math.toDegrees(angles[2]);

// Threshold for "flatness". Device is held roughly flat when pitch and roll are near 0
boolean isFlat = Math.abs(pitch) < 15f && Math.abs(roll) < 15f; 

if (isFlat) {
    // Hide indicator since device is flat
    if (flatStatusIcon != null) flatStatusIcon.setVisibility(View.GONE);

    // Compute the azimuth from the rotation matrix
    SensorManager.getOrientation(rotationMatrix, orientation);

    // azimuth in degrees (0..360)
    float azimuth = (float) Math.toDegrees(orientation[0]); // orientation[0] is azimuth
    // getOrientation gives -180 to 180; adding 360 and taking % 360 maps this to 0 to 360, so -90
    // becomes 270.
    azimuth = (azimuth + 360) % 360;

    // smooth the heading to reduce jitter
    float deltaHeading = (azimuth - smoothedHeading + 360) % 360;
    // The step is wrapped to -180 to 180 so crossing north takes the short way: from 350 to 10
    // gives +20, not -340. Adding 360 before % keeps the heading in 0 to 360, so going from 5
    // to 355 gives 355, not -5.
    if (deltaHeading > 180) deltaHeading = deltaHeading - 360;
    smoothedHeading = (smoothedHeading + deltaHeading + 360) % 360;
    // Everything below, from the dial target to the facing test, uses this wrapped heading.
    azimuth = smoothedHeading;

    // Invert the device heading to get the dial rotation, turning the short way from the last angle.
    float targetNeedleRot = needleRotation + (((-azimuth - needleRotation) % 360f + 540f) % 360f - 180f);

    // rotate the compass dial
    try {
        // The dial turns the short way. For example, with needleRotation -350 and heading 20, the
        // target is -350 + ((330 % 360 + 540) % 360 - 180) = -380, a 30° turn instead of 330°.
        RotateAnimation anim = new RotateAnimation(needleRotation, targetNeedleRot,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        // RotateAnimation does not change the view's properties, so fillAfter is needed to keep
        // the end angle visible until the next event.
        anim.setFillAfter(true);
        if (compassContainer != null) compassContainer.startAnimation(anim);
        // Saved so the next animation starts from the angle just reached rather than snapping
        // back.
        needleRotation = targetNeedleRot;
    } catch (Exception e) {
        Log.w("CompassActivity", "animateCompass failed", e);
    }

    // Ensure indicator matches the Qibla bearing
    animateIndicator(qiblaBearing % 360f);

    // angular difference between device azimuth and qibla bearing
    float diff = azimuth - qiblaBearing;
    // The shorter of the two arcs decides facing. For example, heading 358 with bearing 2 gives a
    // diff of 356, min(356, 4) = 4, which is within 5°, so the phone counts as facing.
    float absDiff = Math.abs(diff);
    boolean isFacingQibla = Math.min(absDiff, 360f - absDiff) <= 5f;

    if (isFacingQibla) {
        exactIndicatorView.setText(getString(R.string.qibla_text_indicator_exact));
        if (locationCheckIcon != null) locationCheckIcon.setVisibility(View.VISIBLE);
    } else if (((diff + 360f) % 360f) > 180f) {
        exactIndicatorView.setText(getString(R.string.qibla_text_indicator_right));
        if (locationCheckIcon != null) locationCheckIcon.setVisibility(View.GONE);
    } else {
        exactIndicatorView.setText(getString(R.string.qibla_text_indicator_left));
        if (locationCheckIcon != null) locationCheckIcon.setVisibility(View.GONE);
    }

    // Kaaba turns black when facing, marquee otherwise
    int kaabaColor = isFacingQibla ? R.color.black : R.color.marquee;
    // The tint updates on every flat event, so it follows the facing state directly.
    if (kaabaIcon != null) kaabaIcon.setColorFilter(getColor(kaabaColor));

    // vibrate when facing Qibla (only once until user rotates away)
    long now = (long) SystemClock.elapsedRealtime();
    // While the phone stays within 5°, another 50 ms pulse fires each time more than 2000 ms have
    // passed since the last one. Leaving the range, or tilting the phone, clears vibrated so the
    // next arrival pulses at once.
    if (isFacingQibla) {
        // Only vibrate if we haven't vibrated yet or if more than 2 seconds have passed since last vibration
        if (!vibrated || (now - lastVibrateTime) > 2000) {
            android.os.Vibrator v = (android.os.Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (v != null && v.hasVibrator()) {
                // VibrationEffect needs API 26; older versions use the plain duration overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
                    // Single short pulse
                    v.vibrate(android.os.VibrationEffect.createOneShot(50, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
                else v.vibrate(50);
            }
            vibrated = true;
            lastVibrateTime = now;
        }
    } else {
        // Resetting the flag here lets the next arrival within 5° pulse without waiting for the 2
        // second gap.
        vibrated = false;
    }

} else {
    // Not flat: show the flat status icon
    exactIndicatorView.setText(getString(R.string.qibla_text_indicator_flat));
    // While the phone is tilted, the dial and indicator keep their last angles and only the text,
    // tint and icons change.
    kaabaIcon.setColorFilter(getColor(R.color.marquee));
    vibrated = false;
    if (flatStatusIcon != null) flatStatusIcon.setVisibility(View.VISIBLE);
    if (locationCheckIcon != null) locationCheckIcon.setVisibility(View.GONE);
}
}

@Override
public final void onAccuracyChanged(Sensor sensor, int accuracy) {
String text;
int resId;
// Every level below HIGH shows the low text and red circle. Only the reported value is used;
// nothing is stored.
if (accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
    text = getString(R.string.occuracy_low);
    resId = R.drawable.red_circle;
} else {
    text = getString(R.string.occuracy_good);
    resId = R.drawable.green_circle;
}
if (calibrateTextView != null) calibrateTextView.setText(text);
if (calibrationStatusIcon != null) calibrationStatusIcon.setImageResource(resId);
}

public final void animateIndicator(float angle) {
try {
    // Rotates straight from the previous angle to the new one without wrapping. Once the bearing
    // is fixed, each later call animates from that angle to itself, so the needle holds still.
    RotateAnimation anim = new RotateAnimation(indicatorRotation, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(300); // Matches compass animation duration
    anim.setFillAfter(true);
    if (needleView != null) needleView.startAnimation(anim);
    // Stored so the next call starts from this angle.
    indicatorRotation = angle;
} catch (Exception e) {
    Log.w("CompassActivity", "animateCompassIndicator failed", e);
}
}
}
