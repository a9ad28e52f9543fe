/*
 * Initializes the Audience Network SDK from a Runnable: it registers activity lifecycle callbacks,
 * builds a dynamic loader with retries, then hands either the loader or the final error to the
 * factory's initialize step and clears the factory's initializing flag. Building the loader is
 * serialized across threads by locking on the factory class.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.dynamicloading.DexLoadErrorReporter;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;
import com.facebook.ads.internal.util.common.ANActivityLifecycleCallbacksListener;

public final class AudienceNetworkInitializer implements Runnable {
    public final Context context;
    /**
     * When true, a final loader failure is neither reported nor switches the factory into fallback
     * mode, though the error is still passed on.
     */
    public final boolean skipFallback;
    public final MultithreadedBundleWrapper bundleWrapper;
    public final AudienceNetworkAds.InitListener listener;

    public AudienceNetworkInitializer(
            Context context,
            MultithreadedBundleWrapper multiThreadedBundleWrapper,
            AudienceNetworkAds.InitListener initListener,
            boolean allowNoFallback) {
        this.context = context;
        this.skipFallback = allowNoFallback;
        this.bundleWrapper = multiThreadedBundleWrapper;
        this.listener = initListener;
    }

    @Override
    public final void run() {
        ANActivityLifecycleCallbacksListener.registerActivityCallbacks(this.context);
        // After the loop exactly one of these is set: the loader on success, or the error from the
        // third failed attempt.
        DynamicLoader dynamicLoader = null;
        Throwable throwable = null;
        synchronized (DynamicLoaderFactory.class) {
            // Up to three attempts; only the last failure is reported and kept.
            for (int i = 0; i < 3; i++) {
                try {
                    dynamicLoader = DynamicLoaderFactory.doMakeLoader(context, false);
                    break;
                } catch (Throwable e) {
                    if (i == 2) {
                        if (!skipFallback) {
                            DexLoadErrorReporter.reportDexLoadingIssue(
                                context,
                                DynamicLoaderFactory.createErrorMessage(e),
                                0.1);
                            DynamicLoaderFactory.setFallbackMode(true);
                        }
                        throwable = e;
                    } else {
                        // Failed first and second attempts wait 200 ms each, so a complete failure
                        // spends about 400 ms asleep while holding the class lock.
                        SystemClock.sleep(200L);
                    }
                }
            }
        }

        // Runs after the lock is released, so other threads building a loader are not held up by
        // initialization.
        DynamicLoaderFactory.doCallInitialize(
                context, dynamicLoader, throwable, skipFallback, bundleWrapper, listener);
        // The flag is reset only after initialization returns; if doCallInitialize throws, it
        // stays set.
        DynamicLoaderFactory.sInitializing.set(false);
    }
}
