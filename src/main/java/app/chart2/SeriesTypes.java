package app.chart2;

/**
 * Which error bar settings a series type carries (ChartTypeMap codes). The primary setting is drawn
 * along the horizontal axis (ErrorBarRenderer2), the secondary one along the vertical axis
 * (ErrorBarRenderer); scatter and bubble series have both.
 */
public final class SeriesTypes {
    private SeriesTypes() {
    }

    /** Horizontal bars (32 to 46), scatter (53 to 57) and bubble (68, 69). */
    public static boolean hasPrimaryFormat(int type) {
        return ChartTypes.isHorizontalBar(type) || isScatterOrBubble(type);
    }

    /** Columns (0 to 18), lines (19 to 25), areas (47 to 52), scatter, stock (58 to 61), bubble. */
    public static boolean hasSecondaryFormat(int type) {
        return (0 <= type && type <= 25) || (47 <= type && type <= 61) || ChartTypes.isBubble(type);
    }

    private static boolean isScatterOrBubble(int type) {
        return (53 <= type && type <= 57) || ChartTypes.isBubble(type);
    }
}
