package unnamed;

import java.util.Calendar;

/** Turns "HH:mm" or "HH:mm:ss" into a Calendar on the day of the given one ("24:00:00" is the next midnight). */
public final class TimeParser {
    private final Calendar day;

    public TimeParser(Calendar day) {
        this.day = day;
    }

    public static String[] splitTime(String time) {
        return time.split(":");
    }

    public Object apply(String time) {
        String[] parts = splitTime(time);
        Calendar cal = (Calendar) day.clone();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        cal.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        cal.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
