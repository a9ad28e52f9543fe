package unnamed;

import android.content.Context;
import android.util.Log;

import com.talralix.salaty.service.NotificationService;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.TimerTask;

/**
 * The service's one-second tick: recomputes the next prayer and its countdown texts from the
 * active time source, then rebuilds the ongoing notification on the main thread.
 */
public final class AthanUpdateTask extends TimerTask {

    public final NotificationService service;

    public AthanUpdateTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Context context = service.getApplicationContext();
        // An exception escaping run() would end the Timer thread, so it is logged and the tick
        // posts the notification with the texts it has.
        try {
            if (Boolean.TRUE.equals(MainActivity.calPrefApp)) {
                PrayerStore.updateNearestPrayerFromCalculation(context);
            } else {
                PrayerStore.updateNearestPrayerFromCsv(context);
            }
        } catch (Exception e) {
            Log.e("NotificationService", "Countdown update failed", e);
        }
        service.mainHandler.post(new ServiceTaskRunnable(service, 2));
    }
}
