/*
 * Runs one of two steps for an AdInitializer, chosen by the int given at construction. A value of
 * 0 finishes initialization: it reports an init_finished event and marks the initializer as
 * initialized. Any other value marks initialization as timed out, but only if it has not completed
 * yet.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DelayedInitTask implements Runnable {
    public final int systemHealth;
    public final AdInitializer initializer;

    public DelayedInitTask(AdInitializer adInitializer, int i) {
        this.systemHealth = i;
        this.initializer = adInitializer;
    }

    /**
     * Under the reporter's lock, this runs only when the REPORT_INIT_FINISHED flag reads true and
     * nothing has been reported yet. It then appends the init_finished event to the pending list
     * and sends every pending event, earlier ones included, to the sink. Setting initFinished
     * afterwards stops a later call from sending them again.
     */
    private final void finishInit() {
        AdInitializer adInitializer = this.initializer;
        InitEventReporter reporter = adInitializer.eventReporter;
        synchronized (reporter) {
            ConfigFlag flag = AdFlags.REPORT_INIT_FINISHED;
            if ((Boolean) AdClientGlobals.INSTANCE.flagStore.read(flag) && !reporter.initFinished) {
                HashMap event = reporter.baseParams();
                event.put("action", "init_finished");
                ArrayList pending = reporter.pendingEvents;
                pending.add(event);
                for (Map map : (ArrayList<Map>) pending) {
                    reporter.sink.send(map);
                }
                reporter.initFinished = true;
            }
        }
        // The tracker and the initialized flag are updated even when the flag is off or the finish
        // was already reported.
        adInitializer.statusTracker.onInitFinished();
        adInitializer.initialized = true;
    }

    @Override
    public final void run() {
        // Only 0 selects completion; every other value, not just 1, selects the timeout path.
        switch (this.systemHealth) {
            case 0:
                finishInit();
                return;
            default:
                // Marks initialization as timed out if it has not completed yet
                AdInitializer adInitializer = this.initializer;
                synchronized (adInitializer) {
                    if (!adInitializer.completed) {
                        // The long elapsed time since startTimeMillis is narrowed to an int before
                        // it is passed on.
                        adInitializer.updateAdapterStatus("com.google.android.gms.ads.MobileAds", (int) (SystemClock.elapsedRealtime() - adInitializer.startTimeMillis), "Timeout.", false);
                        adInitializer.eventReporter.recordAdapterStatus("com.google.android.gms.ads.MobileAds", "timeout");
                        adInitializer.statusTracker.onAdapterStatus("com.google.android.gms.ads.MobileAds", "timeout");
                        adInitializer.readyFuture.fail(new Exception());
                    }
                }
                return;
        }
    }
}
