package app.chart;

/**
 * Text conversions of values written to and read from package parts.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** The number in invariant decimal digits. */
    public static String toText(long value) {
        return Long.toString(value);
    }
}
