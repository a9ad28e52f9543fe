/*
 * Loads an app-open ad and shows it when an activity resumes. It is registered as an Application
 * lifecycle observer, and only the resume callback does any work. Ads are skipped when the ad-free
 * check reports true or when canShowAdToday finds a show already recorded for today. If no ad is
 * loaded on resume, a new load starts instead, so the ad appears on a later resume.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.talralix.salaty.R;

import java.util.Calendar;

public final class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {
    public final BillingManager policy;
    public final String adUnitId;

    public Activity currentActivity;

    public AppOpenAd appOpenAd;
    public boolean isShowingAd;

    public AppOpenAdManager(Application application, BillingManager policy) {
        this.appOpenAd = null;
        this.isShowingAd = false;
        this.policy = policy;
        // Registering in the constructor means resume events arrive for every activity from then
        // on.
        application.registerActivityLifecycleCallbacks(this);
        this.adUnitId = application.getString(R.string.Open_Ads);

        // The first load is attempted at construction only when today's cap is not yet reached.
        if (canShowAdToday(application)) {
            this.loadAd(application);
        }
    }

    public void loadAd(Application application) {

        // A null policy disables the ad-free check; otherwise the static isAdFree decides.
        if (policy != null && BillingManager.isAdFree(application)) {
            return;
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        // The callback is given this manager so that the load result can be handed back.
        AdLoadCallback loadCallback = new AdLoadCallback(this);
        AppOpenAd.load(application, this.adUnitId, request, loadCallback);
    }

    public void onActivityCreated(Activity a, Bundle b) {
    }

    public void onActivityStarted(Activity a) {
    }

    public void onActivityResumed(Activity activity) {
        // The activity is stored before the null check, so a null argument also clears
        // currentActivity.
        this.currentActivity = activity;

        if (activity == null) {
            return;
        }

        if (policy == null || !BillingManager.isAdFree(activity.getApplication())) {

            if (!canShowAdToday(this.currentActivity)) {
                Log.d("AppOpenAd", "Frequency cap reached. Skipping ad show.");
                return;
            }

            // With no loaded ad, or while one is already showing, nothing is shown. Only the no-ad
            // case triggers a reload.
            if (this.appOpenAd == null || this.isShowingAd) {
                if (this.appOpenAd == null && canShowAdToday(this.currentActivity)) {
                    this.loadAd(this.currentActivity.getApplication());
                }
                return;
            }

            // The full-screen callback is attached before show so that it receives the show
            // events.
            FullScreenCallback showCallback = new FullScreenCallback(this, 3);
            this.appOpenAd.setFullScreenContentCallback(showCallback);
            this.appOpenAd.show(this.currentActivity);
        }
    }

    public void onActivityPaused(Activity a) {
    }

    public void onActivityStopped(Activity a) {
    }

    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }

    public void onActivityDestroyed(Activity a) {
    }

    /**
     * Reads the stored last show time in milliseconds; 0 means no show has been recorded, which
     * allows a show. Otherwise a show is allowed only if the calendar year or day of year differs
     * from now. For example, last shown on day 45 and now day 45 of the same year returns false;
     * day 46 returns true.
     */
    public static final boolean canShowAdToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AppOpenAdPrefs", Context.MODE_PRIVATE);
        long lastShowTime = prefs.getLong("last_show_time", 0L);
        if (lastShowTime == 0) {
            return true;
        }
        Calendar today = Calendar.getInstance();
        Calendar lastShowDate = Calendar.getInstance();
        lastShowDate.setTimeInMillis(lastShowTime);

        return today.get(Calendar.YEAR) != lastShowDate.get(Calendar.YEAR) ||
                today.get(Calendar.DAY_OF_YEAR) != lastShowDate.get(Calendar.DAY_OF_YEAR);
    }
}
