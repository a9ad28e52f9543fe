/*
 * Resolves a flag value lazily. getValue prefers a non-null override, falls back to the default
 * while FlagContext.current is null, and on the main thread only reads the cache. Off the main
 * thread it first reloads the cache of every flag in ConfigKeys.flags from its provider, then
 * loads this flag's value again directly. GLOBAL_LOCK guards all cache reads and writes.
 */
package unnamed;

import java.util.List;

public final class LazyFlagValue {
    public static final Object GLOBAL_LOCK = new Object();
    public final Object synchronizationLock = new Object();
    public volatile Object cachedValue = null;
    public final String uniqueKey;
    public final Object defaultValue;
    public final ValueProvider valueProvider;

    public LazyFlagValue(String str, Object obj, ValueProvider valueProvider) {
        this.uniqueKey = str;
        this.defaultValue = obj;
        this.valueProvider = valueProvider;
    }

    public final Object getValue(Object override) {
        // Empty block: only waits for any other holder of the instance lock.
        synchronized (this.synchronizationLock) {
        }
        if (override != null) {
            return override;
        }
        if (FlagContext.current == null) {
            return this.defaultValue;
        }
        synchronized (GLOBAL_LOCK) {
            // The main thread never calls providers; an empty cache yields the default.
            if (ThreadChecks.isMainThread()) {
                Object t2 = this.cachedValue;
                if (t2 == null) {
                    return this.defaultValue;
                }
                return t2;
            }
        }
        try {
            // A SecurityException stops the loop, so later flags keep their old cached values.
            for (LazyFlagValue lazyFlagValue : (List<LazyFlagValue>) ConfigKeys.flags) {
                if (ThreadChecks.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object obj = null;
                // A provider that throws IllegalStateException, or a missing provider, stores
                // null, so main-thread readers then get the default.
                try {
                    ValueProvider provider = lazyFlagValue.valueProvider;
                    if (provider != null) {
                        obj = provider.load();
                    }
                } catch (IllegalStateException ignored) {
                }
                synchronized (GLOBAL_LOCK) {
                    lazyFlagValue.cachedValue = obj;
                }
            }
        } catch (SecurityException ignored) {
        }
        // The return value comes from a fresh load, not from the cache just filled; either
        // exception falls through to the default.
        ValueProvider valueProvider = this.valueProvider;
        if (valueProvider != null) {
            try {
                return valueProvider.load();
            } catch (IllegalStateException | SecurityException ignored) {
            }
        }
        return this.defaultValue;
    }
}
