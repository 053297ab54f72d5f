package app.chart2;

/**
 * Groups of chart type codes, as ChartTypeMap names them: the bar types (horizontal bars,
 * cylinders, cones and pyramids, 32 to 46), the bubble types (68, 69) and box and whisker (78).
 */
public final class ChartTypes {
    private ChartTypes() {
    }

    public static boolean isHorizontalBar(int type) {
        return 32 <= type && type <= 46;
    }

    /** The types drawn with horizontal bars, whose categories run down the vertical axis. */
    public static boolean isHorizontal(int type) {
        return isHorizontalBar(type);
    }

    public static boolean isBubble(int type) {
        return type == 68 || type == 69;
    }

    public static boolean isBoxAndWhisker(int type) {
        return type == 78;
    }

    /** The chartex types, Treemap (74) to Funnel (80), written as extended charts. */
    public static boolean isExtended(int type) {
        return 74 <= type && type <= 80;
    }

    /**
     * The types the legacy 3-D chart path of Chart.drawShape draws: the 3-D bar groups (3 to 18),
     * 25, 27 and 30, and the 33/36 to 46 and 50 to 52 groups its type switch lists.
     */
    public static boolean isRenderable(int type) {
        return 3 <= type && type <= 18 || type == 25 || type == 27 || type == 30 || type == 33
                || 36 <= type && type <= 46 || 50 <= type && type <= 52;
    }

    /**
     * The types whose series may share a name (when their names come from the same cells): the
     * extended types, whose series are not told apart by name.
     */
    public static boolean allowsDuplicateSeriesNames(int type) {
        return isExtended(type);
    }
}
