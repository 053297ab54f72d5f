package app.codec2;

/**
 * A span of time counted in ticks of 100 nanoseconds, such as the offset of a time zone from UTC
 * or the difference of two DateTime values.
 */
public final class DayPeriod {
    public static final DayPeriod ZERO = new DayPeriod(0L);

    public final long ticks;

    public DayPeriod(long ticks) {
        this.ticks = ticks;
    }

    public static long timeToTicks(int hour, int minute, int second) {
        return ((long) hour * 3600L + (long) minute * 60L + (long) second) * 10000000L;
    }

    /** The whole hours of the span, -23 to 23. */
    public int getHours() {
        return (int) (ticks / 36000000000L % 24L);
    }

    /** The whole minutes left over after the hours, -59 to 59. */
    public int getMinutes() {
        return (int) (ticks / 600000000L % 60L);
    }

    public DayPeriod negated() {
        return new DayPeriod(-ticks);
    }
}
