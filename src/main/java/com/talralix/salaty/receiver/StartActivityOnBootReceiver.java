/*
 * Reacts to boot and clock-change broadcasts by getting NotificationService to run again, and logs
 * and drops screen on/off and every other action. On Android 15 and later a boot broadcast does
 * not start the service directly: it schedules a one-shot RTC_WAKEUP alarm two seconds ahead whose
 * PendingIntent fires ServiceStarterReceiver, exact when the platform allows it and inexact
 * otherwise. Every other accepted case, including time, date and timezone changes on any version,
 * starts NotificationService in the foreground with the ACTION_RECALCULATE_PRAYER_TIMES action.
 */
package com.talralix.salaty.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.talralix.salaty.service.NotificationService;

import androidx.core.content.ContextCompat;

public class StartActivityOnBootReceiver extends BroadcastReceiver {
    /** Position in the big-athkar rotation of the TV display (com.talralix.salaty.MainActivity). */
    public static int[] i = {0};

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or action returns early, so the string comparisons below never see null.
        if (intent == null || intent.getAction()==null) {
            return;
        }

        String action = intent.getAction();
        Log.d("StartActivityOnBoot", "⚡ Received Action: " + action);

        // ✅ STRICT SAFETY: IGNORE ALL SCREEN EVENTS
        // Do not start activities or services on screen on/off.
        if (Intent.ACTION_SCREEN_ON.equals(action) ||
                Intent.ACTION_SCREEN_OFF.equals(action)) {
            Log.d("StartActivityOnBoot", "ℹ️ Screen event ignored.");
            return;
        }

        // 1. Detect Boot Events
        boolean isBoot = Intent.ACTION_BOOT_COMPLETED.equals(action) ||
                "android.intent.action.QUICKBOOT_POWERON".equals(action) ||
                "com.htc.intent.action.QUICKBOOT_POWERON".equals(action);

        // 2. Detect Time Change Events
        boolean isTimeChange = Intent.ACTION_TIME_CHANGED.equals(action) ||
                Intent.ACTION_DATE_CHANGED.equals(action) ||
                Intent.ACTION_TIMEZONE_CHANGED.equals(action);

        // Only the three boot actions and the three time, date and timezone actions get past this
        // point; any other action returns here after logging.
        if (!isBoot && !isTimeChange) {
            Log.d("StartActivityOnBoot", "ℹ️ Irrelevant action ignored: " + action);
            return;
        }

        // 3. For BOOT events, we proceed with service starting.
        // For time changes, we mostly just force the service check.

        // --- Android 15+ Boot Fix ---
        if (isBoot && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Log.d("StartActivityOnBoot", "🛠 Android 15+ detected. Scheduling Service start via AlarmManager...");

            // Without AlarmManager the boot path cannot defer the start, and it does not fall back
            // to a direct start, so the service is not started for this broadcast.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                Log.e("StartActivityOnBoot", "AlarmManager is null, cannot schedule service start.");
                return;
            }

            // Request code 1001 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated
            // boot broadcasts, so a second schedule replaces the earlier alarm instead of adding
            // another; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            Intent serviceStarterIntent = new Intent(context, ServiceStarterReceiver.class);
            int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1001, serviceStarterIntent, flags);

            // Wall-clock time plus 2000 ms, matching the RTC_WAKEUP clock used below; at a current
            // time of 1,000,000 ms the alarm targets 1,002,000 ms.
            long triggerTime = System.currentTimeMillis() + 2000;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // S is Android 12
                // When canScheduleExactAlarms is false, setExactAndAllowWhileIdle would throw
                // SecurityException, so the inexact set is used and the system may deliver the
                // alarm later than two seconds.
                if (alarmManager.canScheduleExactAlarms()) {
                    try {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                        Log.d("StartActivityOnBoot", "Scheduled exact alarm to start service post-boot.");
                    } catch (SecurityException se) {
                        // The permission can be revoked between the check and the call, so the
                        // exception is caught and the same alarm is set inexactly.
                        Log.e("StartActivityOnBoot", "SecurityException despite canScheduleExactAlarms() being true. Falling back to inexact.", se);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                    }
                } else {
                    Log.w("StartActivityOnBoot", "Exact alarm permission not granted. Using inexact alarm to start service.");
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                Log.d("StartActivityOnBoot", "Scheduled exact alarm for pre-S device to start service post-boot.");
            }


        } else {
            // Standard behavior or Time Change
            // ✅ STRICT: Start Service with Action to ONLY RECALCULATE
            Intent serviceIntent = new Intent(context, NotificationService.class);
            // The action string tells NotificationService to only recalculate prayer times;
            // because startForegroundService is used, the service has to call startForeground
            // promptly on Android 8 and later.
            serviceIntent.setAction("ACTION_RECALCULATE_PRAYER_TIMES");

            try {
                // Starting a foreground service from the background can throw on newer Android
                // versions; only the exception message is logged and the broadcast finishes
                // normally.
                ContextCompat.startForegroundService(context, serviceIntent);
                Log.d("StartActivityOnBoot", "🚀 Service started directly for recalculation.");
            } catch (Exception e) {
                Log.e("StartActivityOnBoot", "Failed to start service directly: " + e.getMessage());
            }
        }
    }
}
