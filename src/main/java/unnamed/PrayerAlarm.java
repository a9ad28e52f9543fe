package unnamed;

import org.threeten.bp.LocalTime;

/**
 * One athan or ikama alarm of the day: its wall-clock time, the prayer id that picks the
 * PendingIntent request code, and the display name. Sorted by time; two alarms at the same minute
 * stay apart through their ids.
 */
public final class PrayerAlarm implements Comparable<PrayerAlarm> {
    public final LocalTime time;
    public final String prayerId;
    public final String name;

    public PrayerAlarm(LocalTime time, String prayerId, String name) {
        this.time = time;
        this.prayerId = prayerId;
        this.name = name;
    }

    @Override
    public int compareTo(PrayerAlarm other) {
        int byTime = time.compareTo(other.time);
        return byTime != 0 ? byTime : prayerId.compareTo(other.prayerId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrayerAlarm && compareTo((PrayerAlarm) o) == 0;
    }

    @Override
    public int hashCode() {
        return time.hashCode() * 31 + prayerId.hashCode();
    }

    @Override
    public String toString() {
        return prayerId + " " + time;
    }
}
