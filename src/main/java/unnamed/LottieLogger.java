/*
 * Static helpers that write Android warnings under the tag LOTTIE and suppress repeats of the same
 * message text through the shared LogImpl.warnedMessages set.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLogger {
    public static final LogImpl logger = new LogImpl();

    public static void init() {
        logger.getClass();
    }

    public static void warnOnce(String str) {
        logger.getClass();
        HashSet hashSet = LogImpl.warnedMessages;
        if (hashSet.contains(str)) {
            return;
        }
        Log.w("LOTTIE", str, null);
        hashSet.add(str);
    }

    public static void warnOnceWithThrowable(String str, Throwable th) {
        logger.getClass();
        HashSet hashSet = LogImpl.warnedMessages;
        // Repeats are keyed by text alone, so the same message with a different throwable is not
        // logged again.
        if (hashSet.contains(str)) {
            return;
        }
        Log.w("LOTTIE", str, th);
        hashSet.add(str);
    }
}
