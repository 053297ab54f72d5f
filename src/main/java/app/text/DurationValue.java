package app.text;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.OverflowException;

import app.registry.BaseValue;

/**
 * A time interval counted in ticks of 100 nanoseconds; negative intervals are allowed. The text
 * form is [-][d.]hh:mm:ss[.fffffff]. Several members have more than one name; each alias says
 * which member it is.
 */
public class DurationValue extends BaseValue<DurationValue> implements Comparable<DurationValue> {
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_SECOND = 10000000L;
    public static final long TICKS_PER_MINUTE = 600000000L;
    public static final long TICKS_PER_HOUR = 36000000000L;
    public static final long TICKS_PER_DAY = 864000000000L;

    public static final DurationValue ZERO = new DurationValue();
    /** ZERO */
    public static final DurationValue DEFAULT = new DurationValue();
    /** ZERO */
    public static final DurationValue EMPTY = new DurationValue();

    public long ticks;

    public DurationValue() {
    }

    public DurationValue(long ticks) {
        this.ticks = ticks;
    }

    /** This duration itself: the form the readers use where a time span is expected. */
    public DurationValue toTimeSpan() {
        return this;
    }

    public DurationValue(int hours, int minutes, int seconds) {
        this(0, hours, minutes, seconds, 0);
    }

    public DurationValue(int days, int hours, int minutes, int seconds) {
        this(days, hours, minutes, seconds, 0);
    }

    public DurationValue(int days, int hours, int minutes, int seconds, int milliseconds) {
        long total = ((long) days * 86400 + (long) hours * 3600 + (long) minutes * 60 + seconds) * 1000 + milliseconds;
        if (total > Long.MAX_VALUE / TICKS_PER_MILLISECOND || total < Long.MIN_VALUE / TICKS_PER_MILLISECOND)
            throw new ArgumentException("TimeSpan overflowed because the duration is too long.");
        this.ticks = total * TICKS_PER_MILLISECOND;
    }

    /** The interval of value units of scale ticks each, rounded to the nearest millisecond. */
    /**
     * Reads the text form [-][d.]hh:mm[:ss[.fffffff]], the inverse of toString. Any other text gives
     * false and ZERO.
     */
    public static boolean tryParse(String text, DurationValue[] result) {
        result[0] = ZERO;
        if (text == null)
            return false;
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\\s*(-)?(?:(\\d+)\\.)?(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d{1,7}))?)?\\s*").matcher(text);
        if (!m.matches())
            return false;
        try {
            long hours = Long.parseLong(m.group(3));
            long minutes = Long.parseLong(m.group(4));
            long seconds = m.group(5) == null ? 0 : Long.parseLong(m.group(5));
            if (hours > 23 || minutes > 59 || seconds > 59)
                return false;
            long days = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
            long ticks = Math.addExact(Math.multiplyExact(days, TICKS_PER_DAY),
                    hours * TICKS_PER_HOUR + minutes * TICKS_PER_MINUTE + seconds * TICKS_PER_SECOND);
            if (m.group(6) != null)
                ticks += Long.parseLong((m.group(6) + "000000").substring(0, 7));
            result[0] = new DurationValue(m.group(1) != null ? -ticks : ticks);
            return true;
        } catch (NumberFormatException | ArithmeticException e) {
            return false;
        }
    }

    public static DurationValue ofScaled(double value, long scale) {
        if (Double.isNaN(value))
            throw new ArgumentException("TimeSpan does not accept floating point Not-a-Number values.");
        double milliseconds = value * (scale / (double) TICKS_PER_MILLISECOND);
        milliseconds += milliseconds >= 0 ? 0.5 : -0.5;
        if (milliseconds > Long.MAX_VALUE / TICKS_PER_MILLISECOND || milliseconds < Long.MIN_VALUE / TICKS_PER_MILLISECOND)
            throw new OverflowException("TimeSpan overflowed because the duration is too long.");
        return new DurationValue((long) milliseconds * TICKS_PER_MILLISECOND);
    }

    /** ofScaled */
    public static DurationValue of(double value, long scale) {
        return ofScaled(value, scale);
    }

    public static DurationValue ofMinutes(double minutes) {
        return ofScaled(minutes, TICKS_PER_MINUTE);
    }

    /** ofMinutes */
    public static DurationValue fromMinutes(double minutes) {
        return ofMinutes(minutes);
    }

    public static DurationValue ofSeconds(double seconds) {
        return ofScaled(seconds, TICKS_PER_SECOND);
    }

    public static DurationValue ofDays(double days) {
        return ofScaled(days, TICKS_PER_DAY);
    }

    public static DurationValue add(DurationValue a, DurationValue b) {
        long result = a.ticks + b.ticks;
        if ((a.ticks >> 63) == (b.ticks >> 63) && (a.ticks >> 63) != (result >> 63))
            throw new OverflowException("TimeSpan overflowed because the duration is too long.");
        return new DurationValue(result);
    }

    public static DurationValue subtract(DurationValue a, DurationValue b) {
        return add(a, new DurationValue(-b.ticks));
    }

    /** The interval times factor. */
    public static DurationValue multiply(double factor, long ticks) {
        return new DurationValue(Math.round(factor * ticks));
    }

    public long getTicks() {
        return ticks;
    }

    public int getDays() {
        return (int) (ticks / TICKS_PER_DAY);
    }

    public int getHours() {
        return (int) (ticks / TICKS_PER_HOUR % 24);
    }

    public int getMinutes() {
        return (int) (ticks / TICKS_PER_MINUTE % 60);
    }

    public int getSeconds() {
        return (int) (ticks / TICKS_PER_SECOND % 60);
    }

    public int getMilliseconds() {
        return (int) (ticks / TICKS_PER_MILLISECOND % 1000);
    }

    public double getTotalDays() {
        return (double) ticks / TICKS_PER_DAY;
    }

    public double getTotalHours() {
        return (double) ticks / TICKS_PER_HOUR;
    }

    public double getTotalMinutes() {
        return (double) ticks / TICKS_PER_MINUTE;
    }

    public double getTotalSeconds() {
        return (double) ticks / TICKS_PER_SECOND;
    }

    public double getTotalMilliseconds() {
        return (double) ticks / TICKS_PER_MILLISECOND;
    }

    /** The same interval, as a new value. */
    public DurationValue normalize() {
        return copy();
    }

    public DurationValue copy() {
        return new DurationValue(ticks);
    }

    @Override
    public DurationValue copyValue() {
        return copy();
    }

    @Override
    public int compareTo(DurationValue other) {
        return Long.compare(ticks, other.ticks);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DurationValue && ((DurationValue) other).ticks == ticks;
    }

    @Override
    public int hashCode() {
        return (int) ticks ^ (int) (ticks >> 32);
    }

    public static boolean notEquals(DurationValue a, DurationValue b) {
        return a.ticks != b.ticks;
    }

    /** notEquals */
    public static boolean notEqual(DurationValue a, DurationValue b) {
        return notEquals(a, b);
    }

    /** notEquals */
    public static boolean differs(DurationValue a, DurationValue b) {
        return notEquals(a, b);
    }

    /** notEquals */
    public static boolean isDifferent(DurationValue a, DurationValue b) {
        return notEquals(a, b);
    }

    public static boolean isEqual(DurationValue a, DurationValue b) {
        return a.ticks == b.ticks;
    }

    /** isEqual */
    public static boolean sameValue(DurationValue a, DurationValue b) {
        return isEqual(a, b);
    }

    public static boolean lessThan(DurationValue a, DurationValue b) {
        return a.ticks < b.ticks;
    }

    /** lessThan */
    public static boolean isLessThan(DurationValue a, DurationValue b) {
        return lessThan(a, b);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        long t = ticks;
        if (t < 0) {
            sb.append('-');
            t = -t;
        }
        long days = t / TICKS_PER_DAY;
        long rest = t % TICKS_PER_DAY;
        if (days != 0)
            sb.append(days).append('.');
        sb.append(two(rest / TICKS_PER_HOUR)).append(':')
                .append(two(rest / TICKS_PER_MINUTE % 60)).append(':')
                .append(two(rest / TICKS_PER_SECOND % 60));
        long fraction = rest % TICKS_PER_SECOND;
        if (fraction != 0) {
            String digits = Long.toString(fraction + TICKS_PER_SECOND).substring(1);
            sb.append('.').append(digits);
        }
        return sb.toString();
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : Long.toString(value);
    }
}
