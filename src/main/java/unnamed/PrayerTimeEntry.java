/*
 * Holds one day of the timetable: day number, weekday, date and the six times as strings, stored
 * as given without parsing, plus whether the row is today.
 */
package unnamed;

/** One day of the monthly timetable (PrayerTimesMonthlyActivity). */
public class PrayerTimeEntry {
    public final String dayNum;
    public final String weekday;
    public final String date;
    public final String fajr;
    public final String sunrise;
    public final String dhuhr;
    public final String asr;
    public final String maghrib;
    public final String isha;
    /**
     * Set by whoever builds the rows; nothing here compares the date with today.
     */
    public final boolean isToday;

    public PrayerTimeEntry(String dayNum, String weekday, String date, String fajr, String sunrise, String dhuhr,
                           String asr, String maghrib, String isha, boolean isToday) {
        this.dayNum = dayNum;
        this.weekday = weekday;
        this.date = date;
        this.fajr = fajr;
        this.sunrise = sunrise;
        this.dhuhr = dhuhr;
        this.asr = asr;
        this.maghrib = maghrib;
        this.isha = isha;
        this.isToday = isToday;
    }
}
