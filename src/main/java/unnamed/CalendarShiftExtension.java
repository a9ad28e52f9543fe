/*
 * Adapts date and time elements for the time4j engine, with the behaviour picked by the variant
 * number given at construction. Variant 0 accepts no type for extension but can resolve the
 * Ethiopian hour: resolve converts it into the standard digital hour of AM/PM. Any other variant
 * accepts only PlainDate, offers no elements, and resolves a Korean year-of-era into a plain year
 * by subtracting 2333.
 */
package unnamed;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import net.time4j.PlainDate;
import net.time4j.PlainTime;
import net.time4j.calendar.EthiopianTime;
import net.time4j.calendar.KoreanCalendar;
import net.time4j.engine.AttributeQuery;
import net.time4j.engine.ChronoElement;
import net.time4j.engine.ChronoEntity;
import net.time4j.engine.ChronoExtension;

public final class CalendarShiftExtension
        implements ChronoExtension {

    /**
     * Only 0 is told apart in every method, so any nonzero value behaves identically.
     */
    public final int variant;

    public CalendarShiftExtension(int variant) {
        this.variant = variant;
    }

    @Override
    public boolean accept(Class<?> type) {
        // Variant 0 extends no chronology at all, so its Ethiopian hour reaches the engine only
        // through getElements and resolve.
        switch (variant) {
            case 0:
                return false;
            default:
                return (type == PlainDate.class);
        }
    }

    @Override
    public boolean canResolve(ChronoElement<?> element) {
        switch (variant) {
            case 0:
                return EthiopianTime.ETHIOPIAN_HOUR.equals(element);
            default:
                return (element == KoreanCalendar.YEAR_OF_ERA);
        }
    }

    @Override
    public Set<ChronoElement<?>> getElements(Locale locale, AttributeQuery context) {
        switch (variant) {
            case 0:
                return Collections.<ChronoElement<?>>singleton(EthiopianTime.ETHIOPIAN_HOUR);
            default:
                return Collections.emptySet();
        }
    }

    @Override
    public ChronoEntity<?> resolve(
            ChronoEntity<?> entity,
            Locale locale,
            AttributeQuery context
    ) {
        switch (variant) {
            case 0:
                if (entity.contains(EthiopianTime.ETHIOPIAN_HOUR)) {
                    int hour = entity.get(EthiopianTime.ETHIOPIAN_HOUR).intValue();
                    // Hour 12 is treated as 0, so it resolves to digital hour 6.
                    if (hour == 12) {
                        hour = 0;
                    }
                    // Ethiopian hours start counting six hours after the standard clock
                    int shifted = hour + 6;
                    // Shifted values of 12 or more wrap back into the 0 to 11 range: hour 3 gives
                    // 9, while hour 8 gives 14, which becomes 8 - 6 = 2.
                    int digitalHour = (shifted >= 12 ? hour - 6 : shifted);
                    return entity.with(PlainTime.DIGITAL_HOUR_OF_AMPM, digitalHour);
                } else {
                    return entity;
                }
            default:
                if (entity.contains(KoreanCalendar.YEAR_OF_ERA)) {
                    int tmp = entity.getInt(KoreanCalendar.YEAR_OF_ERA);
                    // Example: a Korean year-of-era of 4356 is written as plain year 2023.
                    int reduced = (tmp - 2333);
                    return entity.with(PlainDate.YEAR, reduced);
                } else {
                    return entity;
                }
        }
    }

}
