package unnamed;

import android.content.res.AssetManager;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;
import org.threeten.bp.LocalTime;

/** Small helpers the main screen uses to read its CSV tables, build time lists and log. */
public final class CsvFileUtils {

    /** Opens the asset dir + name + ext. */
    public static InputStream openAsset(StringBuilder dir, String name, String ext, AssetManager assets) throws IOException {
        dir.append(name).append(ext);
        return assets.open(dir.toString());
    }

    /** Adds base plus the given minutes (a number as text) to the set. */
    public static void addPlusMinutes(String minutes, LocalTime base, Set<LocalTime> set) {
        set.add(base.plusMinutes(Long.parseLong(minutes)));
    }

    /** Adds hour + sep + minute to the list. */
    public static void addJoined(String hour, String sep, String minute, List<String> list) {
        list.add(hour + sep + minute);
    }

    /** Adds hour + sep + minute to the list and starts a log line with start. */
    public static StringBuilder addJoinedAndBuild(String hour, String sep, String minute, List<String> list, String start) {
        list.add(hour + sep + minute);
        return new StringBuilder(start);
    }

    /** Logs builder + value under tag. */
    public static void logBoolean(StringBuilder builder, Boolean value, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }

    /** Logs builder + index under tag and starts the next log line with start. */
    public static StringBuilder logIndexAndStart(int index, String tag, String start, StringBuilder builder) {
        builder.append(index);
        Log.d(tag, builder.toString());
        return new StringBuilder(start);
    }

    /** Appends the directory's path and then sub to the builder. */
    public static void appendPath(File dir, StringBuilder builder, String sub) {
        builder.append(dir).append(sub);
    }
}
