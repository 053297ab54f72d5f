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

    /** The lookup key of a name, e.g. a theme colour name ("lt1"). */
    public static int hashKey(String name) {
        return name.hashCode();
    }
}
