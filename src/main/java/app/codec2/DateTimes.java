/*
 * Static helpers for DateTime: converting to and from a tick count shifted by a fixed offset,
 * building dates without throwing, and reading the current and local time. toTicks and fromTicks
 * apply the same offset in opposite directions, so a non-negative result of either one round-trips
 * through the other.
 */
package app.codec2;

import app.helpers.Calculations;

public final class DateTimes {
    public static DateTime anchorDate = new DateTime(2006, 1, 5, 19, 9, 1);

    public static DateTime now() {
        return DateTime.now();
    }

    public static long toTicks(DateTime dateTime, String paramName) {
        // Dates earlier than the offset give a negative difference, which is rejected below with
        // the parameter name appended to the message.
        long ticks = dateTime.getTicksOnly() - 504911232000000000L;
        if (ticks < 0L) {
            throw new IllegalArgumentException(Calculations.concatPair("Specified argument was out of the range of valid values.\r\nParameter name: ", paramName));
        } else {
            return ticks;
        }
    }

    /**
     * Invalid field values return DateTime.MIN_VALUE instead of throwing. Milliseconds are always
     * 0.
     */
    public static DateTime create(int year, int month, int day, int hour, int minute, int second, long kind) {
        try {
            return new DateTime(year, month, day, hour, minute, second, 0, kind);
        } catch (Exception e) {
            return DateTime.MIN_VALUE;
        }
    }

    public static DateTime fromTicks(long ticks, String paramName) {
        if (ticks < 0L) {
            throw new IllegalArgumentException(Calculations.concatPair("Specified argument was out of the range of valid values.\r\nParameter name: ", paramName));
        } else {
            // The kind argument is always 1L here, so a DateTime built this way carries that kind
            // whatever kind the input to toTicks had.
            return new DateTime(ticks + 504911232000000000L, 1L);
        }
    }

    public static DateTime toLocal(DateTime dateTime) {
        return dateTime.toLocalTime();
    }
}
