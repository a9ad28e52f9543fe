/*
 * Static helpers that join their string arguments in call order; newBuilder and newStringBuilder
 * start a builder, and appendParts, logValue or buildPath then extend that same builder.
 */
package unnamed;

import android.util.Log;

/** String-building helpers behind the app's log lines and SQL LIKE patterns. */
public final class LogUtils {

    public static StringBuilder newBuilder(String first, String value, String second) {
        return new StringBuilder(first).append(value).append(second);
    }

    public static StringBuilder newStringBuilder(String first) {
        return new StringBuilder(first);
    }

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The value stays appended to the caller's builder after the debug line is written under tag,
     * so reusing sb carries this text into the next line.
     */
    public static void logValue(StringBuilder sb, String value, String tag) {
        Log.d(tag, sb.append(value).toString());
    }

    public static void appendParts(StringBuilder sb, String a, String sep, String b, String sep2) {
        sb.append(a).append(sep).append(b).append(sep2);
    }

    /**
     * Changes sb as well as returning its whole content, not just name plus ext.
     */
    public static String buildPath(StringBuilder sb, String name, String ext) {
        return sb.append(name).append(ext).toString();
    }
}
