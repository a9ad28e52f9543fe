package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Sends an intent to NotificationService as a foreground-service start, the way the service
 * expects every start (it promotes itself before handling any action, STOP_SERVICE included).
 */
public final class ServiceUtil {
    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
