package unnamed;

import android.content.res.AssetManager;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Small helpers the main screen uses to read its CSV tables (the same jobs as CsvFileUtils). */
public final class CommonHelpers {

    /** Opens the asset dir + name + ext. */
    public static InputStream openAsset(StringBuilder dir, String name, String ext, AssetManager assets) throws IOException {
        return CsvFileUtils.openAsset(dir, name, ext, assets);
    }

    /** Adds hour + sep + minute to the list. */
    public static void addTime(String hour, String sep, String minute, List<String> list) {
        list.add(hour + sep + minute);
    }

    /** Adds hour + sep + minute to the list and starts a log line with start. */
    public static StringBuilder addTimeAndStartLog(String hour, String sep, String minute, List<String> list, String start) {
        list.add(hour + sep + minute);
        return new StringBuilder(start);
    }

    /** Appends the directory's path and then sub to the builder. */
    public static void appendPath(File dir, StringBuilder builder, String sub) {
        builder.append(dir).append(sub);
    }
}
