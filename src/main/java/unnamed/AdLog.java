/*
 * Static logging helpers that write to the "Ads" tag at each Android log level. Each helper first
 * checks isLoggable, and the verbose helpers also check a runtime flag. Long messages pass through
 * the shared chunker, and logException adds the caller's line number before delegating to the
 * warning helpers.
 */
package unnamed;

import android.util.Log;

import java.util.Iterator;

public abstract class AdLog {
    // Messages longer than 4000 characters are logged in chunks.
    public static final TextSplitter chunker = new TextSplitter(new ChunkRule(17, (byte) 0), 5);

    /**
     * Needs both the Log.VERBOSE level (2) and a true AdFlags.verboseLogging value; without both,
     * nothing is written.
     */
    public static void logVerbose(String message) {
        if (isLoggingEnabled()) {
            if (message != null && message.length() > 4000) {
                Iterator<String> chunks = ((SplitStrategy) chunker.strategy).split(chunker, message);
                // Only the first chunk uses the "Ads" tag; later chunks use "Ads-cont" so that
                // readers can tell continuation lines from new messages.
                boolean first = true;
                while (chunks.hasNext()) {
                    String line = chunks.next();
                    if (first) {
                        Log.v("Ads", line);
                    } else {
                        Log.v("Ads-cont", line);
                    }
                    first = false;
                }
            } else {
                Log.v("Ads", message);
            }
        }
    }

    public static void logVerboseThrowable(String message, Throwable cause) {
        if (isLoggingEnabled()) {
            Log.v("Ads", message, cause);
        }
    }

    /**
     * The platform level check runs first, so the flag is only read when verbose output is
     * loggable for the tag.
     */
    public static boolean isLoggingEnabled() {
        return isLoggable(2) && (Boolean) AdFlags.verboseLogging.get();
    }

    public static void logDebug(String message) {
        if (isLoggable(3)) {
            // Messages of exactly 4000 characters or fewer are written in one call; only longer
            // ones are split.
            if (message.length() <= 4000) {
                Log.d("Ads", message);
            } else {
                Iterator<String> chunks = ((SplitStrategy) chunker.strategy).split(chunker, message);
                boolean first = true;
                while (chunks.hasNext()) {
                    String line = chunks.next();
                    if (first) {
                        Log.d("Ads", line);
                    } else {
                        Log.d("Ads-cont", line);
                    }
                    first = false;
                }
            }
        }
    }

    public static void logDebugThrowable(String message, Throwable cause) {
        if (isLoggable(3)) {
            Log.d("Ads", message, cause);
        }
    }

    public static void logError(String message) {
        if (isLoggable(6)) {
            if (message != null && message.length() > 4000) {
                Iterator<String> chunks = ((SplitStrategy) chunker.strategy).split(chunker, message);
                boolean first = true;
                while (chunks.hasNext()) {
                    String line = chunks.next();
                    if (first) {
                        Log.e("Ads", line);
                    } else {
                        Log.e("Ads-cont", line);
                    }
                    first = false;
                }
            } else {
                Log.e("Ads", message);
            }
        }
    }

    public static void logErrorThrowable(String message, Throwable cause) {
        if (isLoggable(6)) {
            Log.e("Ads", message, cause);
        }
    }

    public static void logInfo(String message) {
        if (isLoggable(4)) {
            if (message.length() <= 4000) {
                Log.i("Ads", message);
            } else {
                Iterator<String> chunks = ((SplitStrategy) chunker.strategy).split(chunker, message);
                boolean first = true;
                while (chunks.hasNext()) {
                    String line = chunks.next();
                    if (first) {
                        Log.i("Ads", line);
                    } else {
                        Log.i("Ads-cont", line);
                    }
                    first = false;
                }
            }
        }
    }

    public static void logWarning(String message) {
        if (isLoggable(5)) {
            if (message != null && message.length() > 4000) {
                Iterator<String> chunks = ((SplitStrategy) chunker.strategy).split(chunker, message);
                boolean first = true;
                while (chunks.hasNext()) {
                    String line = chunks.next();
                    if (first) {
                        Log.w("Ads", line);
                    } else {
                        Log.w("Ads-cont", line);
                    }
                    first = false;
                }
            } else {
                Log.w("Ads", message);
            }
        }
    }

    public static void logWarningThrowable(String message, Throwable cause) {
        if (isLoggable(5)) {
            Log.w("Ads", message, cause);
        }
    }

    /**
     * Both branches append the caller's line; a null exception just drops the throwable argument.
     */
    public static void logException(String message, Exception exception) {
        // Always true, because isLoggable treats level 5 and above as loggable.
        if (isLoggable(5)) {
            if (exception != null) {
                logWarningThrowable(addCallerLine(message), exception);
            } else {
                logWarning(addCallerLine(message));
            }
        }
    }

    public static String addCallerLine(String message) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String newMessage = message;
        if (stackTrace.length >= 4) {
            int lineNumber = stackTrace[3].getLineNumber();
            StringBuilder
                    builder = (new StringBuilder(message.length() + 2 + String.valueOf(lineNumber).length())).append(message);
            newMessage = builder.append(" @").append(lineNumber).toString();
        }

        return newMessage;
    }

    /**
     * WARN (5) and ERROR (6) bypass Log.isLoggable, so warnings and errors are written whatever
     * the tag's configured level; lower levels depend on that platform check.
     */
    public static boolean isLoggable(int logLevel) {
        return logLevel >= 5 || Log.isLoggable("Ads", logLevel);
    }
}
