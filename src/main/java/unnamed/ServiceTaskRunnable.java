/*
 * Runs one of three actions against a NotificationService, picked by the mode fixed at
 * construction. One Runnable type can therefore carry several service jobs. The service is
 * captured once, and every branch acts on it and nothing else.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.talralix.salaty.service.NotificationService;

/**
 * Mode 0 briefly acquires a wake lock, mode 1 calls initializeServiceData, and any other mode calls
 * updateNotification().
 */
public final class ServiceTaskRunnable implements Runnable {
    public final int mode;
    public final NotificationService service;

    public ServiceTaskRunnable(NotificationService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        NotificationService notificationService = this.service;
        switch (this.mode) {
            case 0:
                PowerManager powerManager = (PowerManager) notificationService.getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps the CPU on.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Salaty:MyWakeLock");
                try {
                    try {
                        // The 30000 ms timeout would free the lock after 30 seconds on its own.
                        // Here the finally block releases it as soon as acquire returns, so it is
                        // held only for that moment.
                        wakeLock.acquire(30000L);
                        return;
                    } catch (Exception e) {
                        Log.e("NotificationService", "❌ Failed to wake up", e);
                        return;
                    }
                } finally {
                    // The isHeld check is needed because releasing a lock that is not held throws.
                    // That is the case when acquire itself failed.
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            case 1:
                // The service is passed to a static method rather than called on the instance.
                NotificationService.initializeServiceData(notificationService);
                return;
            default:
                notificationService.updateNotification();
                return;
        }
    }
}
