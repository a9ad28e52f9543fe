/*
 * Drives the Qibla compass screen under Robolectric with made-up sensor input. setUp stores a New
 * York location, then registers a fake accelerometer and magnetometer with the shadow sensor
 * manager before any activity is built. openCompass reaches the screen through the main screen's
 * bottom bar. Readings pass through three stacked helpers: send delivers one timestamped event,
 * hold repeats it forty times, and flatFacing turns a heading into a flat-phone gravity vector
 * plus a horizontal field. Assertions read the screen's public qiblaBearing and needleRotation
 * fields, its text views and the shadow vibrator.
 */
package com.talralix.salaty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.talralix.salaty.Isolation;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.main.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;


/** Issue 7: the Qibla compass (bottom bar "qibla") and its calibration screen, fed by the test's sensor events. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    @Rule
    public final Isolation isolation = new Isolation();

    private Application app;
    private ActivityController<MainActivity> main;
    /**
     * Shadow of the application's SensorManager; events sent through it reach whichever listeners
     * are registered on that manager at that moment.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer, magnetometer;

    @Before
    public void setUp() {
        // Every write uses commit, which finishes before returning, so the values are stored
        // before any activity reads them.
        app = RuntimeEnvironment.getApplication();
        // New York, saved as the location screen saves it (city 164 of SalatyDB.db).
        app.getSharedPreferences("app_prefs", 0).edit().putString("pref_language", "ar").putBoolean("language_selected", true)
                .putInt("selected_cityId", 164).putInt("selected_delegationId", 164).putInt("selected_governorateId", 62)
                .putString("selected_countryCode", "US").commit();
        app.getSharedPreferences("salaty_prefs", 0).edit().putBoolean("privacy_accepted", true).putBoolean("onboarding_finished", true).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cal_pref_app", true).commit();
        // Coordinates go in as strings, each in its own preference file named after its key; tests
        // that need another place overwrite them before opening the compass.
        saveLocation("40.7128", "-74.006");
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
    }

    private void saveLocation(String latitude, String longitude) {
        app.getSharedPreferences("latitude", 0).edit().putString("latitude", latitude).commit();
        app.getSharedPreferences("longitude", 0).edit().putString("longitude", longitude).commit();
    }

    /** Taps the main screen's bottom bar "qibla" and starts the compass with the intent it sent. */
    private compass openCompass() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.linearLayout_qibla).performClick();
        // Robolectric records the requested launch instead of starting it, so the compass is built
        // by hand from that same intent, keeping any extras MainActivity put in it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(compass.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(compass.class, intent).setup().get();
    }

    private void send(Sensor sensor, float... values) {
        // Each event is stamped with SystemClock.elapsedRealtimeNanos, so its timestamps follow
        // the clock that idleFor moves forward.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /** Readings held long enough for the compass's low-pass filter to settle on them. */
    private void hold(Sensor sensor, float... values) {
        // Each call hands its event to the listeners before returning, so by the end of the loop
        // the screen has processed all forty copies.
        for (int i = 0; i < 40; i++) {
            send(sensor, values);
        }
    }

    /** A flat phone whose top points at the given azimuth (degrees from magnetic north). */
    private void flatFacing(double azimuth) {
        // Gravity along +z alone means lying flat, face up. The field's horizontal part has
        // magnitude 30 and points along the phone's top at azimuth 0: a = 0 gives (0, 30, -40),
        // north straight ahead; a = 90 gives (-30, 0, -40), north to the left, so the top faces
        // east. The fixed -40 vertical part does not change the horizontal direction.
        double a = Math.toRadians(azimuth);
        hold(accelerometer, 0f, 0f, 9.81f);
        hold(magnetometer, (float) (-30 * Math.sin(a)), (float) (30 * Math.cos(a)), -40f);
    }

    private org.robolectric.shadows.ShadowVibrator vibrator() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void knownPlaceShowsItsQiblaBearing() {
        compass screen = openCompass();
        // New York's Qibla is 58.48 degrees from north.
        assertEquals(58.48f, screen.qiblaBearing, 0.01f);
        // The label rounds the bearing to one decimal: 58.48 is shown as 58.5 inside the
        // qibla_direction_text format.
        assertEquals(app.getString(R.string.qibla_direction_text, "58.5"), text(screen, R.id.QiblaDirection));
        assertEquals("نيويورك", text(screen, R.id.location));
    }

    @Test
    public void facingTheQiblaShowsTheFacingStateAndVibratesOnce() {
        compass screen = openCompass();
        // 61.48 is three degrees past the bearing, inside the facing band.
        flatFacing(58.48 + 3);
        assertEquals(app.getString(R.string.qibla_text_indicator_exact), text(screen, R.id.locationExact));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.locationCheckIcon).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.flatStatusIcon).getVisibility());
        // The needle turns by minus the phone's heading: a heading of 61.48 gives -61.48.
        assertEquals(-61.48f, screen.needleRotation, 0.1f);
        assertTrue(vibrator().isVibrating());
        assertEquals(50, vibrator().getMilliseconds());

        // Still facing within 2 s: no second pulse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 500 ms of looper time is well past the 50 ms pulse, so the first vibration has ended and
        // any new one would show in the next check.
        assertFalse(vibrator().isVibrating());
        // 54.48 is four degrees short, still facing, and still less than two seconds after the
        // first pulse.
        flatFacing(58.48 - 4);
        assertFalse(vibrator().isVibrating());
    }

    @Test
    public void turnedAwayOrTiltedShowsWhichWayToTurn() {
        compass screen = openCompass();
        // Pointing 40 degrees clockwise of the Qibla: turn left; 40 degrees short of it: turn right.
        flatFacing(58.48 + 40);
        assertEquals(app.getString(R.string.qibla_text_indicator_left), text(screen, R.id.locationExact));
        assertEquals(View.GONE, screen.findViewById(R.id.locationCheckIcon).getVisibility());
        flatFacing(58.48 - 40);
        assertEquals(app.getString(R.string.qibla_text_indicator_right), text(screen, R.id.locationExact));
        // Crossing north takes the short way: 350 -> 10 is +20, not -340.
        flatFacing(350);
        flatFacing(10);
        assertEquals(-10f, screen.needleRotation, 0.1f);

        // Tilted 45 degrees: the flat warning, the dial keeps its angle.
        hold(accelerometer, 0f, 6.94f, 6.94f);
        assertEquals(app.getString(R.string.qibla_text_indicator_flat), text(screen, R.id.locationExact));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flatStatusIcon).getVisibility());
    }

    @Test
    public void aBearingAboveOneEightyFacesOnlyWithinFiveDegrees() {
        saveLocation("23.588", "58.3829"); // Muscat: Qibla 266.4
        compass screen = openCompass();
        // Reading the bearing from the screen keeps the offsets relative: 266.4 - 40 = 226.4 is
        // short of it, so the hint says turn right.
        flatFacing(screen.qiblaBearing - 40);
        assertEquals(app.getString(R.string.qibla_text_indicator_right), text(screen, R.id.locationExact));
        // 269.4, three degrees past, counts as facing even though the bearing lies above 180.
        flatFacing(screen.qiblaBearing + 3);
        assertEquals(app.getString(R.string.qibla_text_indicator_exact), text(screen, R.id.locationExact));
    }

    @Test
    public void accuracyReportsShowOnTheCompass() {
        compass screen = openCompass();
        // The listener method is called directly; HIGH maps to the occuracy_good text and MEDIUM
        // to occuracy_low.
        screen.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(app.getString(R.string.occuracy_good), text(screen, R.id.calibrate_text));
        screen.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals(app.getString(R.string.occuracy_low), text(screen, R.id.calibrate_text));
    }

    @Test
    public void missingLocationGivesBearingZero() {
        // Clearing both files removes the stored coordinates; the screen then reports a bearing of
        // exactly 0, shown as 0.0.
        app.getSharedPreferences("latitude", 0).edit().clear().commit();
        app.getSharedPreferences("longitude", 0).edit().clear().commit();
        compass screen = openCompass();
        assertEquals(0f, screen.qiblaBearing, 0f);
        assertEquals(app.getString(R.string.qibla_direction_text, "0.0"), text(screen, R.id.QiblaDirection));
    }

    @Test
    public void calibrationShowsFieldStrengthAndAccuracy() {
        compass screen = openCompass();
        screen.findViewById(R.id.calibrate).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<calibration> controller = Robolectric.buildActivity(calibration.class, intent).setup();
        calibration calib = controller.get();
        // A field of (30, 40, 0) has magnitude sqrt(900 + 1600) = 50, shown with two decimals and
        // a micro-tesla unit.
        send(magnetometer, 30f, 40f, 0f);
        assertEquals("50.00 \u00b5T", text(calib, R.id.magnetic_field_value));
        // Before any accuracy report the status reads accuracy_low.
        assertEquals(app.getString(R.string.accuracy_low), text(calib, R.id.accuracy_status));
        calib.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        TextView status = calib.findViewById(R.id.accuracy_status);
        assertEquals(app.getString(R.string.accuracy_high), status.getText().toString());
        assertEquals(app.getColor(R.color.green), status.getCurrentTextColor());
        // The screen listens only while shown.
        controller.pause();
        assertFalse(sensors.hasListener(calib, magnetometer));
    }
}
