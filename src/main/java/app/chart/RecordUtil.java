package app.chart;

/**
 * Tests on the chart type codes of the chart records.
 */
public final class RecordUtil {
    private RecordUtil() {
    }

    /**
     * Whether a series of this chart type keeps its values as a record formula that may name a
     * defined name: the record chart types 0 to 72. The types after them (73 on: histogram,
     * treemap, waterfall and the like) keep their data outside the series formula. owner is the
     * chart the type belongs to; the test needs only the code, so callers may pass null.
     */
    public static boolean isLinkable(Object owner, int chartType) {
        return chartType >= 0 && chartType <= 72;
    }
}
