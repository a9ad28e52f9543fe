/*
 * Runs the launch screen. It finishes at once when it is not the root of its task. Otherwise it
 * loads the first-install flag and saved location names, and sorts the device into static TV, box
 * or mobile flags that other code can read. Large screens without telephony get a blocking dialog
 * whose only button closes the app. Other devices subscribe to the push topic and, after a 3
 * second delay, call routeToNextScreen, which shows the language dialog or opens the welcome,
 * onboarding, location or main screen. onDestroy cancels the pending callback and dismisses any
 * open dialog.
 */
package com.talralix.salaty.ui.splash;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talralix.salaty.OnboardingActivity;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.WelcomeActivity;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import unnamed.DialogShowListener;
import unnamed.LanguageDialog;
import unnamed.LocaleSettings;
import unnamed.BaseActivity;
import unnamed.AppUtils;

public class splash_screen extends BaseActivity {
    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    public AlertDialog compatibilityDialog;
    public ShimmerFrameLayout shimmerLogoContainer;
    /**
     * Holds the saved selectedCityId once onCreate runs. Routing treats only values above zero as
     * a saved city, so the starting value of -1 counts as none.
     */
    public int savedLocationCount = -1;
    /**
     * These device flags are static, so they outlive this activity and keep the result of the most
     * recent classification in onCreate.
     */
    public static Boolean isAndroidTv = false;

    public static boolean hasLeanbackFeature;
    public static boolean isBoxAndroid;
    public static boolean isMobileTablet;
    public static boolean hasTelephony;
    public static boolean isTablet;
    public static boolean isLargeScreen;
    public static boolean hasTouchscreen;
    public static boolean hasCamera;
    /**
     * These placeholder words stay in place unless a saved, non-empty display name replaces them.
     * routeToNextScreen compares selectedCountry with "country" to detect that no country name was
     * loaded.
     */
    public String selectedCountry = "country";
    public String selectedGovernment = "government";
    public String selectedDelegation = "delegation";
    public String selectedCity = "city";
    public static boolean firstTimeInstall = false;
    public static String androidId;

    public TextView versionInfo;
    public LanguageDialog dialogHolder;
    /**
     * The runnable is held in a final field so onDestroy can remove exactly the instance that was
     * posted.
     */
    public final Handler splashHandler = new Handler(Looper.getMainLooper());
    public final Runnable delayedCallback = new Runnable() {
        @Override
        public void run() {
            routeToNextScreen(splash_screen.this);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        shimmerLogoContainer = findViewById(R.id.shimmer_logo_container);
        versionInfo = findViewById(R.id.versionInfo);

        // A splash that is not the task root finishes without loading anything, so no routing
        // callback is ever posted for it.
        if (!isTaskRoot()) {
            finish();
        } else {

            SharedPreferences buildpref = splash_screen.this.getSharedPreferences(
                    "first_install", MODE_PRIVATE);
            firstTimeInstall=buildpref.getBoolean("My_PREFS_FIRST_TIME_INSTALL",false);

            Log.d("splash_screen", "firstimeInstall == " + firstTimeInstall);
            // --- location prefs ---
            LocaleSettings loader = LocaleSettings.getInstance(this);
            loader.loadSettings();

             // Names are copied only for a positive id, and each keeps its placeholder when the
             // saved name is null or empty. For example, id 12 with an empty country name leaves
             // selectedCountry as "country", which later counts as no valid city.
             savedLocationCount = loader.selectedCityId;
            if (savedLocationCount > 0) {
                selectedCountry = loader.countryDisplayName != null && !loader.countryDisplayName.isEmpty()
                        ? loader.countryDisplayName : selectedCountry;
                selectedGovernment = loader.governorateDisplayName != null && !loader.governorateDisplayName.isEmpty()
                        ? loader.governorateDisplayName : selectedGovernment;
                selectedDelegation = loader.delegationDisplayName != null && !loader.delegationDisplayName.isEmpty()
                        ? loader.delegationDisplayName : selectedDelegation;
                selectedCity = loader.cityDisplayName != null && !loader.cityDisplayName.isEmpty()
                        ? loader.cityDisplayName : selectedCity;
            }

            // Detect device
            hasLeanbackFeature = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
            hasCamera = getPackageManager().hasSystemFeature("android.hardware.camera.any");
            hasTouchscreen = getPackageManager().hasSystemFeature("android.hardware.touchscreen");
            hasTelephony = getPackageManager().hasSystemFeature("android.hardware.telephony");
            // isTablet needs a screen size bucket of LARGE or more and no telephony. A large phone
            // with telephony therefore gets isTablet false and isLargeScreen true.
            isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && !getPackageManager().hasSystemFeature("android.hardware.telephony");
            isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

            Log.d("CheckDevice", "firstimeIntsall is " + firstTimeInstall);
            // Check if the device is an Android TV
            UiModeManager uimanagr = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            // This block only logs. The classification below reads the mode type again.
            if (uimanagr != null) {
                // Android TV
                if (uimanagr.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                    Log.d("CheckDevice", "This is a TV");
                }
                else if (uimanagr.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
                    Log.d("CheckDevice", "This is not a TV");
                }
            }

            Log.d("CheckDevice", "isTv has FEATURE_LEANBACK -> is " + hasLeanbackFeature);
            Log.d("CheckDevice", "isTouchscreen -> is " + hasTouchscreen);
            Log.d("CheckDevice", "hasCamera -> is " + hasCamera);
            Log.d("CheckDevice", "isTelephony -> is " + hasTelephony);
            Log.d("CheckDevice", "isTablet -> is " + isTablet);
            Log.d("CheckDevice", "isLargeScreen -> is " + isLargeScreen);

            // Classify the device: Android TV, box, or mobile/tablet
            if (uimanagr.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION && hasLeanbackFeature && !hasTelephony && isLargeScreen) {
                isAndroidTv = true;
                isBoxAndroid=false;
                isMobileTablet=false;
                Log.d("CheckDevice", "Running on a TV Device-> is Android TV");


            } else if (!hasLeanbackFeature && !hasTelephony && isLargeScreen)
            {
                isBoxAndroid=true;
                isAndroidTv=false;
                isMobileTablet=false;
                Log.d("CheckDevice", "Running on a non-TV Device-> is Box Android");
            }
            else if (hasTelephony && !isLargeScreen)
            {
                isMobileTablet=true;
                isAndroidTv=false;
                isBoxAndroid=false;
                // The device type is written to preferences only in the mobile branch, as the
                // string "isMobileTablet".
                SharedPreferences prefcount = splash_screen.this.getSharedPreferences("\u0646\u0648\u0639\u064a\u0629 \u0627\u0644\u062c\u0647\u0627\u0632", MODE_PRIVATE);

                SharedPreferences.Editor distributer = prefcount.edit();
                distributer.putString("My_PREFS_DEVICE_TYPE", "isMobileTablet");
                distributer.apply();
                Log.d("CheckDevice", "Running on a non-TV Device-> is mobile or tablet");
            }
            else
            {
                isMobileTablet=false;
                isAndroidTv=false;
                isBoxAndroid=true;
                Log.d("CheckDevice", "Running on unknown Device detection defaulted-> is Box Android");
            }
            Log.d("CheckDevice", "IS ALL OK AND TESTED DON'T CHANGE OR REMOVE -> IS FIXED FOR MINI BOXES DETECTION PROBLEM");

            // This condition covers both the TV and the box cases. It swaps in the TV layout and
            // shows a dialog that cannot be cancelled, and routing is never scheduled on this
            // path.
            if (!hasTelephony && isLargeScreen) {
                // 1. Inflate the custom XML layout
                setContentView(R.layout.activity_splash_screen_tv);

                compatibilityDialog = new AlertDialog.Builder(this)

                        .setMessage(R.string.exit_message_app_compatibity)
                        .setTitle(R.string.app_name_ar)
                        .setIcon(R.drawable.icon_report_problem_24)
                        .setCancelable(false) // Not cancelable
                        .setPositiveButton(R.string.exit_message_app_confirm, (dialog, which) -> {
                            finish();
                        })
                        .create();


                compatibilityDialog.setOnShowListener(new DialogShowListener(this));
                compatibilityDialog.show();

            } else {
                // 1. Subscribe to Firebase topic
                if(AppUtils.isNetworkAvailable(this)) {
                    // The topic subscription is attempted only while AppUtils reports a network,
                    // so an offline launch skips it.
                    FirebaseMessaging.getInstance().subscribeToTopic("all");
                }

                // 2. Set version name in corner
                if (versionInfo != null) {
                    versionInfo.setText(getString(R.string.salaty_tn_Ver, "3.4.39"));
                }

                // 3. Navigate after splash delay (3 seconds)
                    splashHandler.postDelayed(delayedCallback, 3000);

            }
        }
    }
    @Override
    public final void onResume() {
        super.onResume();

        // An animator that is already running is left alone, so returning to this screen does not
        // restart the shimmer.
        if (shimmerLogoContainer != null ) {
            // Skip if the animator is already running
            if (shimmerLogoContainer.isShimmerStarted()) {
                return;
            }
            // startShimmer starts only if the drawable has a Callback (meaning the ShimmerFrameLayout is attached)
            shimmerLogoContainer.startShimmer();
        }
    }

    // Cleanup when the activity is destroyed
    @Override
    public final void onDestroy() {
        // Removing the posted runnable stops routeToNextScreen from firing after destruction.
        // Dialogs still showing are dismissed before super.onDestroy so their windows are not left
        // attached to a dead activity.
        splashHandler.removeCallbacks(delayedCallback);
        if (compatibilityDialog != null && compatibilityDialog.isShowing()) {
            compatibilityDialog.dismiss();
        }
        if (dialogHolder != null) {
            Dialog languageDialog = dialogHolder.dialog;
            if (languageDialog != null && languageDialog.isShowing()) {
                dialogHolder.dialog.dismiss();
            }
        }
        super.onDestroy();
    }


    /**
     * The checks run in a fixed order. Without a chosen language it hides the logo, shows the
     * language dialog and returns while the splash stays open. Otherwise it picks the first unmet
     * step: privacy, then onboarding, then a valid city, then the main screen.
     */
    public static void routeToNextScreen(splash_screen activity) {
        // The delayed callback can fire after the activity has started finishing, and this guard
        // stops it from starting another screen in that case.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        SharedPreferences prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        boolean languageDone = prefs.getBoolean("language_selected", false);

        // 1. Language Selection Dialog
        if (!languageDone) {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            if (activity.shimmerLogoContainer != null) {
                ShimmerFrameLayout shimmerDrawable = activity.shimmerLogoContainer;
                if (shimmerDrawable.isShimmerStarted()) {
                    shimmerDrawable.stopShimmer();
                }
                activity.shimmerLogoContainer.setVisibility(View.GONE);
            }
            // The dialog is stored in dialogHolder so onDestroy can dismiss it if the activity
            // dies while it is showing.
            activity.dialogHolder = new LanguageDialog(activity, true);
            activity.dialogHolder.show();
            return;
        }

        // 2. Language chosen → route to the next screen
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (activity.shimmerLogoContainer != null) {
            ShimmerFrameLayout shimmerDrawable = activity.shimmerLogoContainer;
            if (shimmerDrawable.isShimmerStarted()) {
                shimmerDrawable.stopShimmer();
            }
            activity.shimmerLogoContainer.setVisibility(View.GONE);
        }

        // Check whether the user accepted the privacy policy and finished onboarding
        SharedPreferences subPrefs = activity.getSharedPreferences("salaty_prefs", Context.MODE_PRIVATE);
        boolean hasAcceptedPrivacy = subPrefs.getBoolean("privacy_accepted", false);
        boolean hasFinishedOnboarding = subPrefs.getBoolean("onboarding_finished", false);

        // For example, a count of 0, or a positive id whose country stayed "country", gives false
        // and leads to the location screen.
        boolean cityIsValid = activity.savedLocationCount > 0
                && !"country".equals(activity.selectedCountry);

        Intent targetIntent;
        // Leaving the options null keeps the default transition for every target except
        // MainActivity.
        Bundle transitionOptions = null;
        if (!hasAcceptedPrivacy) {
            targetIntent = new Intent(activity, WelcomeActivity.class);
        } else if (!hasFinishedOnboarding) {
            targetIntent = new Intent(activity, OnboardingActivity.class);
        } else if (!cityIsValid) {
            targetIntent = new Intent(activity, location.class);
        } else {
            targetIntent = new Intent(activity, MainActivity.class);
            // The slide-up animation is passed as launch options when MainActivity is started.
            // Only the path to MainActivity gets the slide-up animation.
            transitionOptions = ActivityOptions.makeCustomAnimation(
                    activity, R.anim.slide_up, R.anim.stay).toBundle();
        }

        // NEW_TASK together with CLEAR_TOP, followed by finish, removes the splash, so pressing
        // Back on the next screen never returns here.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(targetIntent, transitionOptions);
        activity.finish();
    }
}
