package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.ImageDownload;
import com.talralix.salaty.R;
import com.talralix.salaty.data.SalatyDBManager;
import com.talralix.salaty.ui.CitySearchActivity;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * Runs one of several unrelated tasks, chosen by mode. The types of target and arg depend on mode,
 * so a mode paired with the wrong objects fails with ClassCastException inside run().
 */
public final class SwitchTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object arg;

    // Always runs as mode 0, whatever mode is passed.
    public SwitchTaskRunnable(DownloadTask target, int mode, ListenableFuture arg) {
        this.mode = 0;
        this.target = target;
        this.arg = arg;
    }

    /**
     * The caller must pass a mode whose case matches the runtime types of target and arg.
     */
    public SwitchTaskRunnable(Object target, int mode, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object arg = this.arg;
        Object target = this.target;
        // Any mode outside 0 to 15 falls through to the default case, which treats target as a
        // location.
        switch (mode) {
            case 0:
                ((DownloadTask) target).handleFuture((ListenableFuture) arg);
                return;
            case 1:
                ((DownloadTask) target).handleResult((TaskResult) arg);
                return;
            case 2:
                LockedRunnable lockedRunnable = (LockedRunnable) target;
                Runnable runnable = (Runnable) arg;
                // The finally block calls complete() even when the runnable throws, and the
                // exception still propagates.
                try {
                    runnable.run();
                    return;
                } finally {
                    lockedRunnable.complete();
                }
            case 3:
                CitySearchTask citySearchTask = (CitySearchTask) target;
                // Five values fill the five ? marks in order. For the query "Tun" they are "%Tun%"
                // three times, then "Tun", then "Tun%".
                String[] selectionArgs = new String[5];
                String query = (String) arg;
                CitySearchActivity citySearchActivity = (CitySearchActivity) citySearchTask.activity;
                CityDatabase cityDatabase = citySearchActivity.searchFilter;
                cityDatabase.createIndexes();
                ArrayList cities = new ArrayList();
                String lang = AppUtils.getSavedLanguage((Context) cityDatabase.primary);
                // Matches the query anywhere in any of three name columns. Exact case-insensitive
                // matches rank first, prefix matches second, the rest third. Ties are sorted by
                // localized name, and at most 30 rows come back.
                String sql = "SELECT c.city_id, " + CityDatabase.localizeColumnName("c.city_name", lang) + " AS city_name_localized, " + CityDatabase.localizeColumnName("co.country_name", lang) + " AS country_name_localized, c.country_code FROM cities c JOIN countries co ON c.country_code = co.country_code WHERE c.city_name LIKE ? OR c.city_name_en LIKE ? OR c.city_name_fr LIKE ? ORDER BY CASE WHEN LOWER(c.city_name) = LOWER(?) THEN 0 WHEN LOWER(c.city_name) LIKE LOWER(?) THEN 1 ELSE 2 END, city_name_localized COLLATE NOCASE ASC LIMIT 30";
                selectionArgs[0] = LogUtils.concat("%", query, "%");
                selectionArgs[1] = LogUtils.concat("%", query, "%");
                selectionArgs[2] = LogUtils.concat("%", query, "%");
                selectionArgs[3] = query;
                selectionArgs[4] = query.concat("%");
                try {
                    Cursor cursor = ((SQLiteDatabase) cityDatabase.tertiary).rawQuery(sql, selectionArgs);
                    try {
                        // An empty result leaves the list empty, and the adapter still gets that
                        // empty list.
                        if (cursor.moveToFirst()) {
                            do {
                                SalatyDBManager.CityInfo cityInfo = new SalatyDBManager.CityInfo();
                                cityInfo.cityId = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
                                cityInfo.cityName = cursor.getString(cursor.getColumnIndexOrThrow("city_name_localized"));
                                cityInfo.countryName = cursor.getString(cursor.getColumnIndexOrThrow("country_name_localized"));
                                cityInfo.countryCode = cursor.getString(cursor.getColumnIndexOrThrow("country_code"));
                                cities.add(cityInfo);
                            } while (cursor.moveToNext());
                        }
                    } catch (Throwable error) {
                        // If reading rows fails, the cursor is closed first. Any error from close
                        // is attached as suppressed, and the original error is rethrown.
                        if (cursor == null) {
                            throw error;
                        }
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    cursor.close();
                } catch (Exception e) {
                    Log.e("SalatyDBManager", "Error searching cities: " + query, e);
                }
                ContentAdapter contentAdapter = citySearchActivity.adapter;
                contentAdapter.items = cities;
                contentAdapter.refreshItems();
                return;
            case 4:
                ChainContext chainContext = (ChainContext) arg;
                // Each item's consumer is called exactly once: with the filter's value on a match,
                // otherwise with ChainEmpty.EMPTY.
                for (ChainItem chainItem : (List<ChainItem>) target) {
                    chainItem.consumer.accept(chainItem.filter.matches(chainContext.input) ? new ChainValue(chainItem.filter.value()) : ChainEmpty.EMPTY);
                }
                return;
            case 5:
                ThreadPolicyTask threadPolicyTask = (ThreadPolicyTask) target;
                Runnable task = (Runnable) arg;
                // Priority and StrictMode policy are set on the current thread and are not
                // restored after the task, so they stay in effect for later work on that thread.
                android.os.Process.setThreadPriority(threadPolicyTask.priority);
                StrictMode.ThreadPolicy threadPolicy = threadPolicyTask.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 6:
                ArrayList pending = (ArrayList) target;
                ConfirmCallback confirmCallback = (ConfirmCallback) arg;
                // The callback is applied only while it is still in the pending list. Removing it
                // first means it applies at most once per add.
                if (pending.contains(confirmCallback)) {
                    pending.remove(confirmCallback);
                    View anchor = confirmCallback.owner.anchor;
                    int flag = confirmCallback.flag;
                    ViewStateHelper.apply(anchor, flag);
                }
                return;
            case 7:
                Callable callable = (Callable) target;
                SettableResult settableResult = (ResultHolder) ((EncoderConfigHolder) arg).result;
                // An exception from the callable goes to setException instead of escaping run().
                // Throwables that are not Exceptions still propagate.
                try {
                    settableResult.set(callable.call());
                } catch (Exception e) {
                    settableResult.setException(e);
                }
                return;
            case 8:
                ImageDownload.a((ImageDownload) target, (ImageResult) arg);
                return;
            case 9:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) arg;
                int serviceConstant = JobInfoSchedulerService.c;
                // Passing false to jobFinished reports the job as done without asking JobScheduler
                // to reschedule it.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 10:
                MainActivity mainActivity = (MainActivity) target;
                SharedPreferences sharedPreferences = (SharedPreferences) arg;
                DateTimeFormatter formatter = MainActivity.dateTimeFormatter;
                // Nothing is shown once the activity is finishing or destroyed.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    try {
                        new DonationBottomSheet().d0(mainActivity.n(), "DonationBottomSheet");
                        // The prompt time is saved only after the sheet is shown. On failure it is
                        // logged and the stored time stays unchanged.
                        sharedPreferences.edit().putLong("last_donation_prompt", System.currentTimeMillis()).apply();
                        return;
                    } catch (Exception e) {
                        Log.e("MainActivity", "Error showing donation sheet", e);
                        return;
                    }
                }
                return;
            case 11:
                MainActivityTask2 mainActivityTask2 = (MainActivityTask2) target;
                SharedPreferences preferences = (SharedPreferences) arg;
                MainActivity activity = mainActivityTask2.activity;
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    // Runs only on API level 33 and above.
                    if (sdk >= 33) {
                        activity.applyApi33Settings();
                    }
                    int requested = 0;
                    if (MainActivity.refreshRequested.booleanValue() || MainActivity.reloadRequested.booleanValue() || MainActivity.updateRequested.booleanValue()) {
                        requested = 1;
                    }
                    // refreshData runs only when at least one request flag is set and
                    // refreshHandled is false. Every other case uses loadData.
                    if (MainActivity.refreshHandled || requested == 0) {
                        activity.loadData();
                    } else {
                        activity.refreshData();
                    }
                    MainActivity.imsaakPrefUser = preferences.getBoolean("imsaak_pref_user", false);
                    Log.d("MainActivity", "imsaak_pref_user = " + MainActivity.imsaakPrefUser);
                    // The Imsaak title and time replace the chourouk views when not suppressed and
                    // either imsaakDefault holds in default mode or the user preference holds
                    // outside it. The stored time defaults to 10.
                    if (!MainActivity.imsaakSuppressed && ((MainActivity.imsaakDefault && MainActivity.defaultImsaakMode) || (MainActivity.imsaakPrefUser && !MainActivity.defaultImsaakMode))) {
                        MainActivity.imsaakPrefTime = preferences.getInt("imsaak_pref_time", 10);
                        TextView titleView = (TextView) activity.findViewById(R.id.chourouk_title);
                        TextView timeView = (TextView) activity.findViewById(R.id.chourouk_time);
                        titleView.setText(R.string.Imsaak_Title);
                        timeView.setText(activity.imsaakTimeText(MainActivity.imsaakPrefTime));
                    }
                    nc0 overlay = activity.n().B(R.id.overlayFragment);
                    // When the overlay fragment is present, every child of mainLayout is made
                    // visible (0 is View.VISIBLE) and contentHidden is cleared.
                    if (overlay != null) {
                        Log.d("OverlayRemoval", "Removing OverlayLogo fragment...");
                        cd0 fragmentManager = activity.n();
                        ud transaction = new ud(fragmentManager);
                        transaction.h(overlay);
                        transaction.e(false);
                        activity.contentHidden = false;
                        int index = 0;
                        while (index < activity.mainLayout.getChildCount()) {
                            activity.mainLayout.getChildAt(index).setVisibility(0);
                            index++;
                        }
                        Log.d("OverlayRemoval", "Main content restored.");
                        activity.onContentRestored();
                    }
                    return;
                } catch (Exception e) {
                    // Any exception is printed and swallowed, and the steps after the failing one
                    // are skipped.
                    e.printStackTrace();
                    return;
                }
            case 12:
                fb1 dispatcher = (fb1) target;
                EventMessage eventMessage = (EventMessage) arg;
                // Every callback runs while the lock on dispatcher.k is held.
                synchronized (dispatcher.k) {
                    for (MessageCallback callback : (ArrayList<MessageCallback>) dispatcher.j) {
                        callback.onMessage(eventMessage, false);
                    }
                }
                return;
            case 13:
                ((FontApplier) target).applyTypeface((Typeface) arg);
                return;
            case 14:
                ao3 holder = (ao3) target;
                ServiceMessage serviceMessage = (ServiceMessage) arg;
                ((BroadcastRecord) holder.x).dispatch(serviceMessage, 3);
                return;
            case 15:
                Runnable wrapped = (Runnable) target;
                LockedRunnable lockedRunnable2 = (LockedRunnable) arg;
                // Same as mode 2, but with target and arg swapped.
                try {
                    wrapped.run();
                    return;
                } finally {
                    lockedRunnable2.complete();
                }
            default:
                location location = (location) target;
                String selection = (String) arg;
                int defaultFlag = location.defaultFlag;
                // A null or empty selection leaves the dropdown and selectedDelegation unchanged.
                if (selection != null && !selection.isEmpty()) {
                    location.delegationDropdown.setText(selection, false);
                    location.selectedDelegation = selection;
                }
                return;
        }
    }

    /**
     * This constructor always sets mode 6.
     */
    public SwitchTaskRunnable(ArrayList target, ConfirmCallback arg, CallbackHost host) {
        this.mode = 6;
        this.target = target;
        this.arg = arg;
    }
}
