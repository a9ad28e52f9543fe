/*
 * Wraps a LocalDateTime in an immutable value that compares, hashes and prints exactly as the
 * wrapped date-time does. It can be built from an existing date-time or from six calendar fields.
 */
package unnamed;

import j$.time.DateTimeException;
import j$.time.LocalDateTime;

import java.io.Serializable;
import java.util.Objects;

public final class DateTimeValue implements Comparable<DateTimeValue>, Serializable {
    public static final DateTimeCompanion Companion = new DateTimeCompanion();
    public final LocalDateTime dateTime;

    static {
        new DateTimeValue(Objects.requireNonNull(LocalDateTime.MIN));
        new DateTimeValue(Objects.requireNonNull(LocalDateTime.MAX));
    }

    /**
     * Builds the value with nanoseconds fixed at 0. An out-of-range field, such as month 13, makes
     * LocalDateTime.of throw DateTimeException, which is rethrown as IllegalArgumentException.
     */
    public DateTimeValue(int i, int i2, int i3, int i4, int i5, int i6) {
        LocalDateTime localDateTime;
        try {
            localDateTime = LocalDateTime.of(i, i2, i3, i4, i5, i6, 0);
        } catch (DateTimeException e) {
            throw new IllegalArgumentException(e);
        }
        Objects.requireNonNull(localDateTime);
        this.dateTime = localDateTime;
    }

    /**
     * Orders chronologically by delegating to LocalDateTime; a null argument throws
     * NullPointerException.
     */
    @Override
    public final int compareTo(DateTimeValue dateTimeValue) {
        DateTimeValue dateTimeValue2 = dateTimeValue;
        Objects.requireNonNull(dateTimeValue2);
        return this.dateTime.compareTo(dateTimeValue2.dateTime);
    }

    /**
     * Two values are equal when HttpClient.sameValue accepts their wrapped date-times; null and
     * other types are never equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DateTimeValue) {
            DateTimeValue dateTimeValue = (DateTimeValue) other;
            if (HttpClient.sameValue(this.dateTime, dateTimeValue.dateTime)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.dateTime.hashCode();
    }

    @Override
    public final String toString() {
        String localDateTime = this.dateTime.toString();
        Objects.requireNonNull(localDateTime);
        return localDateTime;
    }

    /**
     * Rejects a null date-time with NullPointerException.
     */
    public DateTimeValue(LocalDateTime localDateTime) {
        Objects.requireNonNull(localDateTime);
        this.dateTime = localDateTime;
    }
}
