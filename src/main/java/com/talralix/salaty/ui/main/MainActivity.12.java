package com.talralix.salaty.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.talralix.salaty.R;
import com.talralix.salaty.receiver.StartActivityOnBootReceiver;
import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.slider;
import com.talralix.salaty.ui.common.NoInternetActivity;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.searchActivity;
import com.talralix.salaty.ui.settings.settingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import unnamed.ApplyListener;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.CalcSettings;
import unnamed.ClickListener;
import unnamed.ConfigListener;
import unnamed.Coordinates;
import unnamed.CustomTabLaunchRequest;
import unnamed.DialogUtils;
import unnamed.DonationBottomSheet;
import unnamed.Listener;
import unnamed.ParcelWriter;
import unnamed.PermissionDialogListener;
import unnamed.PrayerDate;
import unnamed.PrayerSchedule;
import unnamed.PrayerStore;
import unnamed.QiblaCalculator;
import unnamed.SwitchTaskRunnable;
import unnamed.TimePickerModel;

/**
 * This main screen computes today's and tomorrow's prayer times, drives the bottom navigation
 * highlight, and shows the donation prompt and celebration overlay. Many fields are static and are
 * shared with other classes through MainActivity.
 */
public class MainActivity extends BaseActivity implements ConfigListener {

    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");
    public static final Locale formatLocale = Locale.FRANCE;
    public static boolean isSubscribed = false;
    public static boolean adFree = false;
    public static String masjidId;
    public static TimeZone timeZone;
    public static Locale locale;
    public static String fajrBaseTime, dhohrBaseTime, asrBaseTime, maghrebBaseTime, ishaBaseTime, chouroukBaseTime;

    public static Boolean joumou3aEnabled, syncDhohrOption, isSobhTimeSet;
    public static int primaryColor;
    public static double qiblaDirection;
    public static Calendar calendar;
    public BillingManager billingManager;

    // Navigation bar
    public ImageButton homeButton, themeButton, qiblaButton, azkarButton, settingButton;
    public TextView homeLabel , themeLabel, qiblaLabel , azkarLabel, settingLabel;

    public final Handler handler = new Handler();
    public final Timer startWorkTimer = new Timer("Start Work");
    public final Timer startTimeTimer = new Timer("Start Time");

    public StartActivityOnBootReceiver bootReceiver;

    // device country code
    public String countryCode = "null";

    // location used for the prayer time calculation
    public String country ="country";
    public String delegation ="delegation";
    public String city = "city";
    public boolean isReceiverRegistered = false;
    public boolean contentHidden = false;


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is displayed for this activity.
        return false;
    }

    /**
     * Callbacks and timers are stopped before the receiver and billing are released. A cancelled
     * Timer cannot be scheduled again, and both timers are final, so they stay unusable for this
     * instance.
     */
    @Override
    public final void onDestroy() {
        // 1) Cancel handler callbacks
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // 2) Cancel timers
        if (startWorkTimer != null) {
            startWorkTimer.cancel();
            startWorkTimer.purge();
        }
        if (startTimeTimer != null) {
            startTimeTimer.cancel();
            startTimeTimer.purge();
        }

        // 3) Unregister receiver safely
        if (isReceiverRegistered && bootReceiver != null) {
            unregisterReceiver(bootReceiver);
            bootReceiver = null;
            isReceiverRegistered = false;
        }

        // 4) Disconnect billing
        if (billingManager != null) {
            billingManager.disconnect();
            billingManager = null;
        }

        super.onDestroy();
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this new intent instead of the one that
        // first launched the activity.
        setIntent(intent);
        handleClickAction(intent);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.masjid_location) {
            startActivity(new Intent(this, location.class));
            return true;
        }

        if (id == R.id.masjid_search) {
            if (AppUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, searchActivity.class);
                // CLEAR_TOP reuses an existing search screen in the task, closing anything above
                // it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, NoInternetActivity.class));
            }
            return true;
        }

        if (id == R.id.language) {
            String currentLang = AppUtils.currentLanguage;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.select_language);
            builder.setCancelable(true);

            String[] languages = getResources().getStringArray(R.array.language_names_native);

            // Get the user's language preference
            SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
            String lang = prefs.getString("pref_language", "ar");

            // The returned index points into R.array.language_names_native, so these cases must
            // follow that array's order. Any unknown or missing code selects entry 0, the same
            // slot as the "ar" default.
            int checkedItem = switch (lang) {
                case "en" -> 1;
                case "fr" -> 2;
                case "id" -> 3;
                case "tr" -> 4;
                case "ur" -> 5;
                default -> 0;
            };

            // A one-element array provides a mutable slot that ApplyListener receives by
            // reference.
            final int[] selectedItem = {checkedItem};

            builder.setSingleChoiceItems(languages, checkedItem, new ApplyListener(selectedItem ,this));

            AlertDialog dialog = builder.create();
            dialog.show();

            // Force LTR for the list view
            View listView = (View) dialog.getListView();
            if (listView != null) {
                listView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                listView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            return true;
        }

        if (id == R.id.setting) {
            startActivity(new Intent(this, settingActivity.class));
            return true;
        }

        if (id == R.id.support_us) {
            if (AppUtils.isNetworkAvailable(this)) {
                DonationBottomSheet sheet = new DonationBottomSheet();
                sheet.show(getSupportFragmentManager(), "DonationBottomSheet");
            } else {
                startActivity(new Intent(this, NoInternetActivity.class));
            }
            return true;
        }

        if (id == R.id.website) {
            DialogUtils.showInfoDialog(MainActivity.this, R.layout.info_website);
            return true;
        }

        if (id == R.id.whatsapp) {
            DialogUtils.showInfoDialog(MainActivity.this, R.layout.info_whatsapp);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 must match the request code used when asking for POST_NOTIFICATIONS. An empty
        // grantResults, which happens when the request is interrupted, is treated as a denial.
        if (requestCode == 1001) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "Notification permission granted from system dialog.");
                // Permission granted
                if (ParcelWriter.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // The serviceRunning check stops a second start while the service is already
                    // up.
                    if (!NotificationService.serviceRunning.get()) {
                        Intent serviceIntent = new Intent(this, NotificationService.class);
                        // From Android O, a service started this way must go through
                        // startForegroundService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ParcelWriter.startForegroundService(this, serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                        Log.d("tite", "MainActivity --> startNotificationService");
                    }
                }

            } else {
                // The dialog built below is not cancelable, so the user has to pick either
                // settings or cancel.
                Log.d("MainActivity", "Notification permission denied from system dialog.");

                // Permission denied
                new AlertDialog.Builder(this)
                        .setTitle(R.string.notification_permission_dialogue_title)
                        .setMessage(R.string.notification_permission_dialogue_text)
                        .setIcon(R.drawable.icon_notifications_24)
                        .setPositiveButton(R.string.action_settings, new PermissionDialogListener(this ,0))
                        .setNegativeButton(R.string.Dialog_cancel, new PermissionDialogListener(this ,1))
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        // This only runs once the navigation buttons are bound. Every tab is reset to white first,
        // then only the saved tab is tinted with primaryColor. An unknown saved value highlights
        // home.
        if (homeButton != null && themeButton != null && qiblaButton != null && azkarButton != null && settingButton != null) {
            // ------------------ Load saved tab ------------------
            SharedPreferences prefs = getSharedPreferences("nav_prefs", MODE_PRIVATE);
            String selectedTab = prefs.getString("selected_tab", "home"); // fallback: home

            // ------------------ Default colors ------------------
            int defaultColor = getColor(R.color.white);
            homeButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            themeButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            qiblaButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            azkarButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            settingButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);

            homeLabel.setTextColor(defaultColor);
            themeLabel.setTextColor(defaultColor);
            qiblaLabel.setTextColor(defaultColor);
            azkarLabel.setTextColor(defaultColor);
            settingLabel.setTextColor(defaultColor);

            // ------------------ Activate saved tab ------------------
            switch (selectedTab) {
                case "theme":
                    themeButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    themeLabel.setTextColor(primaryColor);
                    break;
                case "qibla":
                    qiblaButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    qiblaLabel.setTextColor(primaryColor);
                    break;
                case "azkar":
                    azkarButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    azkarLabel.setTextColor(primaryColor);
                    break;
                case "setting":
                    settingButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    settingLabel.setTextColor(primaryColor);
                    break;
                case "home":
                default:
                    homeButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                    homeLabel.setTextColor(primaryColor);
                    break;
            }
        }

        // --- check if donation completed ---
        SharedPreferences prefs = getSharedPreferences("salaty_prefs", MODE_PRIVATE);
        boolean donationCompleted = prefs.getBoolean("donationCompleted", false);

        if (donationCompleted) {
            // The flag is cleared before the overlay is shown, so each completed donation shows
            // the celebration once even if onResume runs again.
            prefs.edit().putBoolean("donationCompleted", false).apply();

            FrameLayout celebrationContainer = findViewById(R.id.unlockCelebrationContainer);
            Button btnClose = findViewById(R.id.btnCloseOverlay);
            LottieAnimationView confettiAnim = findViewById(R.id.confettiAnim);

            // overlay visibility setup
            celebrationContainer.setClickable(true); // intercept touch
            celebrationContainer.setFocusable(true);
            celebrationContainer.setFocusableInTouchMode(true);

            // disable underlying content interaction
            celebrationContainer.setOnClickListener(v -> {
                // do nothing, just consume clicks
            });
            celebrationContainer.setVisibility(View.VISIBLE);
            confettiAnim.setVisibility(View.VISIBLE);
            confettiAnim.playAnimation();

            btnClose.setOnClickListener(v -> {
                confettiAnim.cancelAnimation();
                confettiAnim.setVisibility(View.GONE);
                celebrationContainer.setVisibility(View.GONE);
                celebrationContainer.setClickable(false);
            });


            // fade-in
            celebrationContainer.setAlpha(0f);
            celebrationContainer.animate().alpha(1f).setDuration(350).start();
        }

        // --- skip dialogue donation sheet ---------
        List<String> skippedCountries = Arrays.asList("TN", "DZ", "LY");
        // The country match is case-insensitive because the code is upper-cased. The default
        // "null" is a string, so it passes the null check and falls into the else branch.
        if (countryCode != null && skippedCountries.contains(countryCode.toUpperCase())) {
            Log.d("MainActivity", "Donation sheet skipped: User is in a MENA country (" + countryCode + ")");
            // Skip showing the donation sheet
        } else {
            // --- show the donation sheet at most once a day
            SharedPreferences donationPrefs = getSharedPreferences("salaty_prefs", MODE_PRIVATE);
            long lastShown = donationPrefs.getLong("last_donation_prompt", 0);
            long currentTime = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int, so the int multiplication
            // does not overflow before widening to long.
            long oneDayMillis = 24 * 60 * 60 * 1000;

            // The comparison is strict. With no saved timestamp, lastShown is 0, so the first
            // check always passes and the sheet is scheduled to appear 10,000 ms later.
            if (currentTime - lastShown > oneDayMillis) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        new SwitchTaskRunnable(this ,10 ,donationPrefs)
                        , 10_000
                );
            }
        }

        updateSubscriptionUi();

        Log.d("onResume", "onResume called, we are in MainActivity");

    }

    public void timePickerMateriel(View view) {


        // joumou3aEnabled is a Boolean, so it must be assigned before this runs. A null value
        // throws when unboxed.
        if (!joumou3aEnabled) {

            // Parse joumou3a time into calendar
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", formatLocale);

            // Parsing "HH:mm" gives a Date on the epoch day in the device default zone, and
            // Date.getHours() reads back in that same zone. The stored "13:00" therefore returns
            // hour 13, minute 0. If parsing fails, calendar keeps the current time.
            calendar = Calendar.getInstance(timeZone, locale);

            SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE);
            String joumou3a = sharedPreferences.getString("joumou3a", "13:00");
            try {
                Date timeToSet = dateFormat.parse(joumou3a);

                calendar.setTime(timeToSet);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            Log.d("HGD123", "joumou3a  == " + joumou3a);
            Log.d("HGD123", "getHours  == " + calendar.getTime().getHours());
            Log.d("HGD123", "getMinutes  == " + calendar.getTime().getMinutes());

            // Initialize the material time picker with a 24-hour time model
            final TimePickerModel input;

            input = new TimePickerModel(1);
            input.setMinute(0);
            // Period is 1 for afternoon hours. For example, 13:05 gives period 1, hour 13 and
            // minute 5.
            int indexHours = calendar.getTime().getHours() >= 12 ? 1 : 0;
            int hours = calendar.getTime().getHours();
            input.period = indexHours;
            input.hour = hours;
            input.setMinute(calendar.getTime().getMinutes());

            final String positiveButton = getString(R.string.Dialog_ok);
            final String negativeButton = getString(R.string.Dialog_cancel);
            final String title = getString(R.string.joumouaUpdateTime);

            MaterialTimePicker picker;
            picker = new MaterialTimePicker();

            Bundle bundle = new Bundle();
            bundle.putParcelable("TIME_PICKER_TIME_MODEL", input);
            // Override default resources if not null
            bundle.putInt("TIME_PICKER_INPUT_MODE", 1);
            bundle.putInt("TIME_PICKER_TITLE_RES", 0);
            if (title != null) {
                bundle.putCharSequence("TIME_PICKER_TITLE_TEXT", title);
            }
            bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
            if (positiveButton != null) {
                bundle.putCharSequence("TIME_PICKER_POSITIVE_BUTTON_TEXT", positiveButton);
            }
            bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
            if (negativeButton != null) {
                bundle.putCharSequence("TIME_PICKER_NEGATIVE_BUTTON_TEXT", negativeButton);
            }
            bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);

            picker.setArguments(bundle);

            picker.show(getSupportFragmentManager(), "time");

            ClickListener t = new ClickListener(this, 1 ,picker);
            picker.addOnPositiveButtonClickListener(t);
        }

    }

    public void updateSobh(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE);
        // The "30" default is passed on to slider as a string of minutes. This screen opens only
        // for users who are not subscribed.
        String sobhTime = sharedPreferences.getString("sobh", "30");

        if (!isSubscribed) {

            Intent sobhIntent = new Intent(MainActivity.this, slider.class);
            Bundle sobhBundle = new Bundle();
            sobhBundle.putString("salat", "sobh");
            sobhBundle.putString("minutes", sobhTime);

            sobhIntent.putExtras(sobhBundle);
            startActivity(sobhIntent); // Start the activity with the intent

        }
    }
    public final void calculatePrayerTimes() {

        try {
            // === Get saved coordinates ===
            SharedPreferences latSP = getSharedPreferences("latitude", Context.MODE_PRIVATE);
            SharedPreferences lonSP = getSharedPreferences("longitude", Context.MODE_PRIVATE);
            // If nothing is saved, the coordinates default to 0,0. A non-numeric stored string
            // throws NumberFormatException, which the outer catch logs, leaving the previous base
            // times untouched.
            double lat = Double.parseDouble(latSP.getString("latitude", "0"));
            double lon = Double.parseDouble(lonSP.getString("longitude", "0"));
            Coordinates coordinates = new Coordinates(lat, lon);

            // === Calculate Qibla direction ===
            Coordinates qiblaCoordinates = new Coordinates(lat, lon); // Re-using latitude and longitude
            QiblaCalculator qibla = new QiblaCalculator(qiblaCoordinates);
            qiblaDirection = qibla.direction;
            Locale currentLocale = formatLocale;
            // Locale.FRANCE formats with a comma decimal separator, so 58.47 becomes "58,5°".
            String formattedDirection = String.format(currentLocale, "%.1f°", qiblaDirection);
            Log.d("PRAYER_TIMES_ADHAN_MainActivity", "Qibla direction: " + formattedDirection);


            // The date comes from the device default zone, while the times below are formatted in
            // the location's zone.
            LocalDate today = LocalDate.now();
            // === Prayer calculation settings ===
            PrayerDate date = new PrayerDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), false);

            // === Perform prayer calculations ===
            Log.d("PRAYER_TIMES_ADHAN", "City: " + city + ", Country: " + country + ", Latitude: " + lat + ", Longitude: " + lon);
            CustomTabLaunchRequest locationInfo = Listener.resolveLocation(this, delegation, country);

            CalcSettings settings = Listener.getCalcSettings(this, locationInfo);

            PrayerStore.todaySchedule = new PrayerSchedule(coordinates , date , settings);

            // === Format and output prayer times ===
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", formatLocale);
            // Times are printed in the resolved location's zone, not the device zone, so a device
            // set to another zone still shows local prayer times. This assumes locationInfo.zone
            // holds a ZoneId; any other type fails the cast and is caught below.
            format.setTimeZone(TimeZone.getTimeZone(((ZoneId) locationInfo.zone).getId()));
            fajrBaseTime = format.format(new Date(PrayerStore.todaySchedule.fajr.toEpochMillis()));
            chouroukBaseTime = format.format(new Date(PrayerStore.todaySchedule.sunrise.toEpochMillis()));
            dhohrBaseTime = format.format(new Date(PrayerStore.todaySchedule.dhuhr.toEpochMillis()));
            asrBaseTime = format.format(new Date(PrayerStore.todaySchedule.asr.toEpochMillis()));
            maghrebBaseTime = format.format(new Date(PrayerStore.todaySchedule.maghrib.toEpochMillis()));
            ishaBaseTime = format.format(new Date(PrayerStore.todaySchedule.isha.toEpochMillis()));

            Log.d("PRAYER_TIMES_ADHAN_MainActivity", "Fajr: " + fajrBaseTime + ", Dhuhr: " + dhohrBaseTime + ", Asr: " + asrBaseTime + ", Maghrib: " + maghrebBaseTime + ", Isha: " + ishaBaseTime);

            // === Apply Chourouk time offset ===
            SharedPreferences chouroukPrefs = getSharedPreferences("MyPrefsChouroukTime", Context.MODE_PRIVATE);
            int timeOffset = 0;
            try {
                timeOffset = Integer.parseInt(chouroukPrefs.getString("chouroukTime", "0"));

            } catch (NumberFormatException e) {
                Log.e("PRAYER_TIMES_ADHAN_MainActivity", "Invalid Chourouk offset.", e);
            }

            TextView chouroukTitle = (TextView) findViewById(R.id.chourouk_title);
            TextView chouroktext = (TextView) findViewById(R.id.chourouk_time);
            String adjustedTimeText = chouroukBaseTime;
            try {
                // The offset is in minutes and may be negative. LocalTime wraps at midnight: 23:50
                // plus 15 gives 00:05, and 06:10 minus 5 gives 06:05. toString() yields "HH:mm"
                // because the parsed value has no seconds.
                if (timeOffset != 0) {
                    LocalTime baseTime = LocalTime.parse(chouroukBaseTime);
                    baseTime = baseTime.plusMinutes(timeOffset);
                    adjustedTimeText = baseTime.toString();
                }

                // The chourouk time is written only while the title slot shows the Chourouk label,
                // so other content shown in that slot is not overwritten.
                if (chouroukTitle.getText().equals(getResources().getString(R.string.Chourouk_Title))) {
                    chouroktext.setText(adjustedTimeText);
                }

            } catch (Exception e) {
                Log.e("PRAYER_TIMES_ADHAN_MainActivity", "Error adjusting Chourouk time.", e);
            }


        } catch (Exception e) {
            Log.e("PRAYER_TIMES_ADHAN_MainActivity", "Error calculating prayer times.", e);
        }
    }
    public final void calculateTomorrowPrayerTimes() {
        try {
            // === Get saved coordinates ===
            SharedPreferences latSP = getSharedPreferences("latitude", Context.MODE_PRIVATE);
            SharedPreferences lonSP = getSharedPreferences("longitude", Context.MODE_PRIVATE);
            double lat = Double.parseDouble(latSP.getString("latitude", "0"));
            double lon = Double.parseDouble(lonSP.getString("longitude", "0"));
            Coordinates coordinates = new Coordinates(lat, lon);

            // === Calculate Qibla direction ===
            Coordinates qiblaCoordinates = new Coordinates(lat, lon); // Re-using latitude and longitude
            QiblaCalculator qibla = new QiblaCalculator(qiblaCoordinates);
            qiblaDirection = qibla.direction;
            Locale currentLocale = formatLocale;
            String formattedDirection = String.format(currentLocale, "%.1f°", qiblaDirection);
            Log.d("PRAYER_TIMES_ADHAN_MainActivity", "Qibla direction: " + formattedDirection);


            LocalDate today = LocalDate.now();
            LocalDate tomorrow = today.plusDays(1);
            // === Prayer calculation settings ===
            PrayerDate date = new PrayerDate(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth(), false);

            // === Perform prayer calculations ===
            Log.d("PRAYER_TIMES_ADHAN", "City: " + city + ", Country: " + country + ", Latitude: " + lat + ", Longitude: " + lon);
            CustomTabLaunchRequest locationInfo = Listener.resolveLocation(this, delegation, country);

            CalcSettings settings = Listener.getCalcSettings(this, locationInfo);

            // Only tomorrow's Fajr is extracted. The full schedule stays in
            // PrayerStore.tomorrowSchedule.
            PrayerStore.tomorrowSchedule = new PrayerSchedule(coordinates , date , settings);

            // === Format and output prayer times ===
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", formatLocale);
            format.setTimeZone(TimeZone.getTimeZone(((ZoneId) locationInfo.zone).getId()));
            PrayerStore.tomorrowFajrTime = format.format(new Date(PrayerStore.tomorrowSchedule.fajr.toEpochMillis()));

            Log.d("PRAYER_TIMES_ADHAN_MainActivityTomorrow", "Fajr: " + PrayerStore.tomorrowFajrTime);

        } catch (Exception e) {
            Log.e("PRAYER_TIMES_ADHAN_MainActivity", "Error calculating prayer times.", e);
        }
    }
    public final String calculateImsaakTime(int fasting_preference) {
        // Get the fajr time from the TextView
        TextView digitalClockTextView = findViewById(R.id.digital_sobh);
        String fajrText = digitalClockTextView.getText().toString();

        try {
            // Parse the fajr time into a LocalTime object using ThreeTenABP
            LocalTime imsaakTime = LocalTime.parse(
                    fajrText,
                    TIME_FORMATTER.withLocale(locale)
            ).minusMinutes(fasting_preference);

            Log.d("imsaakTime", "fajrText = " + fajrText);
            Log.d("imsaakTime", "imsaak_time = " + imsaakTime.format(TIME_FORMATTER.withLocale(locale)));

            // Format the imsaak time as a string
            return imsaakTime.format(TIME_FORMATTER.withLocale(locale));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fajrText; // Fallback in case of error
    }

    public final void updateSubscriptionUi() {

        // While contentHidden is set, the masjid id and setting icon are left exactly as they are.
        if (contentHidden) {
            Log.d("TrialButtonCheck", "Overlay active → skip subscription UI update");
            return;
        }

        // Get adFree status
        adFree = BillingManager.isAdFree(this);
        SharedPreferences Ids = getSharedPreferences("ID", MODE_PRIVATE);
        masjidId = Ids.getString("masjidID", "ID");
        Log.d("masjidID", "masjidID -> MY_PREFS_MASJID_ID == " + masjidId);

        // "ID" is the default returned when no masjid id has been saved, so it counts as no
        // masjid.
        boolean hasValidMasjid = isSubscribed && masjidId != null && !"ID".equals(masjidId);

        Log.d("TrialButtonCheck", "hasValidMasjid == " + hasValidMasjid);
        Log.d("TrialButtonCheck", "adsRemoved == " + adFree);
        TextView textViewMasjidId = findViewById(R.id.masjidID);
        ImageView icon_setting = findViewById(R.id.resetUser);

        // With neither ad-free status nor a valid masjid, the id is made INVISIBLE so it keeps its
        // layout space, while the icon is GONE.
        if (!adFree && !hasValidMasjid) {
            icon_setting.setVisibility(View.GONE);
            textViewMasjidId.setVisibility(View.INVISIBLE);
            return;
        }

        // The icon appears only alongside a valid masjid id. Ad-free status alone leaves both
        // hidden.
        icon_setting.setVisibility(View.GONE);
        if (hasValidMasjid){
            textViewMasjidId.setVisibility(View.VISIBLE);
            textViewMasjidId.setText(getString(R.string.masjid_id_format, masjidId));
            icon_setting.setVisibility(View.VISIBLE);
        } else {
            textViewMasjidId.setVisibility(View.INVISIBLE);
        }


    }


}
