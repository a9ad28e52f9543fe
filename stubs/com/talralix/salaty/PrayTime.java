// Stand-in for the PrayTimes.org PrayTime class (not served): the calls the TV display makes, with the calculation handed to Adhan (com.batoulapps.adhan 1.2.1).
package com.talralix.salaty;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Seven times per day, in the order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha, as "HH:mm"
 * (time format 0) or "hh:mm am|pm" (time format 1), at a fixed UTC offset in hours.
 * Calculation methods: 4 Makkah (Fajr 18.5 degrees, Isha 90 minutes after Maghrib), 7 Tunisia
 * (Fajr and Isha 18 degrees), 8 Algeria (Fajr 18, Isha 17 degrees); any other value uses 18/17.
 * tune() adds whole minutes to each of the seven times; Sunset and Maghrib both start from sunset.
 */
public class PrayTime {
    public static final int Time24 = 0;
    public static final int Time12 = 1;

    private int calcMethod;
    private int timeFormat = Time24;
    private double timeZone;
    private final int[] offsets = new int[7];

    public void setTimeZone(double timeZone) {
        this.timeZone = timeZone;
    }

    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void tune(int[] offsetTimes) {
        for (int i = 0; i < offsetTimes.length && i < offsets.length; i++) {
            offsets[i] = offsetTimes[i];
        }
    }

    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double tZone) {
        timeZone = tZone;
        CalculationParameters params;
        if (calcMethod == 4) {
            params = CalculationMethod.UMM_AL_QURA.getParameters();
        } else if (calcMethod == 7) {
            params = new CalculationParameters(18.0, 18.0);
        } else {
            params = new CalculationParameters(18.0, 17.0);
        }
        DateComponents day = new DateComponents(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH));
        PrayerTimes t = new PrayerTimes(new Coordinates(latitude, longitude), day, params);
        Date[] times = {t.fajr, t.sunrise, t.dhuhr, t.asr, t.maghrib, t.maghrib, t.isha};
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            long minutes = Math.floorDiv(times[i].getTime(), 60000L) + offsets[i] + Math.round(timeZone * 60);
            int dayMinutes = (int) Math.floorMod(minutes, 1440L);
            result.add(format(dayMinutes / 60, dayMinutes % 60));
        }
        return result;
    }

    private String format(int hours, int minutes) {
        if (timeFormat == Time12) {
            String suffix = hours >= 12 ? "pm" : "am";
            return String.format(Locale.US, "%02d:%02d %s", (hours + 11) % 12 + 1, minutes, suffix);
        }
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }
}
