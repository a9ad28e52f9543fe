package unnamed;

/** Splits an "HH:mm" or "HH:mm:ss" time string into its parts: index 0 the hour, 1 the minute. */
public final class TimeSplitter {

    public static String[] split(String time) {
        return time.split(":");
    }
}
