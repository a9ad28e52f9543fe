/*
 * Serves two roles: as a lazy provider it returns the process-wide BandwidthEstimator, creating it
 * on the first request, and as a result callback it starts a one-thread background executor that
 * runs a DelayedViewUpdate with the received ParcelWriter. The int constructor argument decides
 * which Context is kept.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ConfigInitializer implements ResultCallback2, LazyProvider {
    public final Context context;

    /**
     * Kind 1 keeps the given context as is; any other value stores its application context, so a
     * null context throws here.
     */
    public ConfigInitializer(Context context, int i) {
        switch (i) {
            case 1:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    @Override
    public final Object provide() {
        int sdkInt = PlatformUtil.SDK_INT;
        Context context = this.context;
        ImmutableIntList immutableIntList = BandwidthEstimator.defaultGroups;
        BandwidthEstimator estimator = null;
        // Creation and read share the class lock, so concurrent first calls build a single
        // estimator and every caller gets the same instance.
        synchronized (BandwidthEstimator.class) {
            if (BandwidthEstimator.instance == null) {
                // The estimator receives the application context, or null when no context was
                // stored.
                Context applicationContext = context == null ? null : context.getApplicationContext();
                // Default per-key values for the new estimator: key 0 gets 1000000 and the seven
                // other keys share one value; capacity 8 matches the eight entries.
                HashMap hashMap = new HashMap(8);
                hashMap.put(0, 1000000L);
                hashMap.put(2, -9223372036854775807L);
                hashMap.put(3, -9223372036854775807L);
                hashMap.put(4, -9223372036854775807L);
                hashMap.put(5, -9223372036854775807L);
                hashMap.put(10, -9223372036854775807L);
                hashMap.put(9, -9223372036854775807L);
                hashMap.put(7, -9223372036854775807L);
                BandwidthEstimator.instance = new BandwidthEstimator(applicationContext, hashMap);
            }
            estimator = BandwidthEstimator.instance;
        }
        return estimator;
    }

    @Override // unnamed.ResultCallback2
    public final void onResult(ParcelWriter parcelWriter) {
        LabeledThreadFactory threadFactory = new LabeledThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        // With no core threads, a maximum of one and an unbounded queue, at most one worker runs
        // and later tasks wait in the queue; an idle worker ends after 15 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives this initializer, the writer and the executor itself.
        threadPoolExecutor.execute(new DelayedViewUpdate(this, parcelWriter, threadPoolExecutor, 2));
    }
}
