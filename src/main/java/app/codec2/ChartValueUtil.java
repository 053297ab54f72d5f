package app.codec2;

/**
 * Small numeric helpers.
 */
public final class ChartValueUtil {
    private ChartValueUtil() {
    }

    /** value rounded up to a multiple of multiple; 13 and 4 give 16. */
    public static int roundUp(int value, int multiple) {
        return (value + multiple - 1) / multiple * multiple;
    }
}
