/*
 * Receives the delayed alarm that StartActivityOnBootReceiver schedules after boot on Android 15
 * and later, and hands off to NotificationService.startServiceSafely. Any exception from that call
 * is logged rather than rethrown, so it never escapes onReceive.
 */
package com.talralix.salaty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talralix.salaty.service.NotificationService;

public class ServiceStarterReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("ServiceStarterReceiver", "⏰ Alarm received, starting NotificationService to comply with Android 15 policies...");
        try {
            // Start the service through its safe start method.
            NotificationService.startServiceSafely(context);
        } catch (Exception e) {
            Log.e("ServiceStarterReceiver", "Failed to start NotificationService from ServiceStarterReceiver", e);
        }
    }
}
