/*
 * Routes clicks to one of many screen actions through a single listener type, chosen by the
 * integer kind passed with the target. The target is cast to the type that kind expects, so kind
 * and target must be paired correctly or the cast throws ClassCastException. Most kinds just
 * finish an activity. Others open Wi-Fi settings, stop the athan, navigate between fragments, save
 * a language and relaunch, pop a back stack, or record privacy acceptance. Any kind without its
 * own case, such as 6, 7, 10 or 12, falls to the default branch, which treats the target as a
 * calibration screen.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.talralix.salaty.AllahNamesActivity;
import com.talralix.salaty.AthkarDetailActivity;
import com.talralix.salaty.OnboardingActivity;
import com.talralix.salaty.R;
import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.ui.Athan;
import com.talralix.salaty.ui.AthkarActivity;
import com.talralix.salaty.ui.CitySearchActivity;
import com.talralix.salaty.ui.OccasionActivity;
import com.talralix.salaty.ui.WelcomeActivity;
import com.talralix.salaty.ui.calibration;
import com.talralix.salaty.ui.main.PrayerTimesMonthlyActivity;


public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    /**
     * Fixed at construction and picks the branch in onClick, so one handler always performs the
     * same action.
     */
    public final int kind;
    public ClickHandler(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.kind) {
            case 0:
                AllahNamesActivity allahNamesActivity = (AllahNamesActivity) this.target;
                allahNamesActivity.finish();
                return;
            case 1:
                Activity activity = (Activity) this.target;
                // Works for any Activity target, because it only opens the system Wi-Fi settings
                // screen by its action string.
                activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            case 2:
                Athan athan = (Athan) this.target;
                // Stops athan playback first, then cancels notification id 2 if the notification
                // service lookup returned a manager, and stops the ripple before closing the
                // screen.
                NotificationService.stopAthan();
                NotificationManager notificationManager = (NotificationManager) athan.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(2);
                }
                athan.rippleBackground.stopRippleAnimation();
                athan.finish();
                return;
            case 3:
                AthkarActivity athkarActivity = (AthkarActivity) this.target;
                athkarActivity.finish();
                return;
            case 4:
                AthkarDetailActivity athkarDetailActivity = (AthkarDetailActivity) this.target;
                athkarDetailActivity.finish();
                return;
            case 5:
                CitySearchActivity citySearchActivity = (CitySearchActivity) this.target;
                citySearchActivity.finish();
                return;
            case 8:
                // The target must be a fragment inside a navigation host, or findNavController
                // cannot resolve a controller.
                NavHostFragment.findNavController((Fragment) this.target).navigate(R.id.action_FirstFragment_to_SecondFragment);
                return;
            case 9:
                LanguagePicker languagePicker = (LanguagePicker) this.target;
                Context context = languagePicker.context;
                String str = languagePicker.language;
                // When no language has been picked yet, the click does nothing and the dialog
                // stays open.
                if (str == null) {
                    return;
                }
                // With skipIfSame set and the choice equal to the current language, only the
                // dialog closes, and nothing is saved or restarted.
                if (languagePicker.skipIfSame && str.equals(languagePicker.currentLanguage)) {
                    languagePicker.dialog.dismiss();
                    return;
                }
                String str2 = languagePicker.language;
                // Saves the language and marks that a choice was made. apply() writes
                // asynchronously, so the relaunch below does not wait on disk.
                context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("pref_language", str2).putBoolean("language_selected", true).apply();
                languagePicker.dialog.dismiss();
                // A running notification service is sent STOP_SERVICE. If startService throws, the
                // failure is only logged, and the relaunch still goes ahead.
                if (NotificationService.serviceRunning.get()) {
                    Intent intent = new Intent(context, NotificationService.class);
                    intent.setAction("STOP_SERVICE");
                    try {
                        context.startService(intent);
                    } catch (Exception e) {
                        Log.e("LangDialog", "Error stopping NotificationService", e);
                    }
                }
                // Relaunch the app so the new language takes effect.
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // With no launch intent nothing is restarted, but an Activity context is still
                // finished below.
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addFlags(268468224);
                    context.startActivity(launchIntentForPackage);
                }
                // Only an Activity context can be finished. Any other context type simply returns.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    return;
                }
                return;
            case 11:
                OccasionActivity occasionActivity = (OccasionActivity) this.target;
                // When one or more fragments are on the back stack, back pops the top fragment.
                // Only an empty stack closes the activity.
                if (occasionActivity.getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    occasionActivity.getSupportFragmentManager().popBackStack();
                    return;
                } else {
                    occasionActivity.finish();
                    return;
                }
            case 13:
                PrayerTimesMonthlyActivity prayerTimesMonthlyActivity = (PrayerTimesMonthlyActivity) this.target;
                prayerTimesMonthlyActivity.finish();
                return;
            case 14:
                ((ReciterSelectionBottomSheet) this.target).dismiss();
                return;
            case 15:
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.target;
                // Records privacy acceptance in salaty_prefs, a separate file from app_prefs. It
                // then starts onboarding and finishes, so the welcome screen leaves the task.
                welcomeActivity.getSharedPreferences("salaty_prefs", Context.MODE_PRIVATE).edit().putBoolean("privacy_accepted", true).apply();
                welcomeActivity.startActivity(new Intent(welcomeActivity, OnboardingActivity.class));
                welcomeActivity.finish();
                return;
            default:
                calibration calibration = (calibration) this.target;
                calibration.finish();
                return;
        }
    }
}
