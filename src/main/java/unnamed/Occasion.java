/*
 * Holds one occasion's five text fields, stored as given with no parsing or checks, in the same
 * order as the comma-separated entry.
 */
package unnamed;

/** One occasion or holiday of an occasions_*_2026 entry "name,date,hijriDate,weekday,type". */
public class Occasion {
    public final String name;
    public final String date;
    public final String hijriDate;
    public final String weekday;
    public final String type;

    public Occasion(String name, String date, String hijriDate, String weekday, String type) {
        this.name = name;
        this.date = date;
        this.hijriDate = hijriDate;
        this.weekday = weekday;
        this.type = type;
    }
}
