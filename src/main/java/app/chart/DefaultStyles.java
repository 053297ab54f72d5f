package app.chart;

/**
 * The style layers of the classic pivot table formats that BorderCollapser merges onto the
 * report's cells, one per area (header, body, totals, subtotals by level, corner, grid lines).
 * Each is a new plain style of the workbook: it adds no formatting of its own, so the merged
 * cells keep what the layers around it give them.
 */
public class DefaultStyles {
    private static TableStyleElement plain(WorksheetCollection context) {
        return new TableStyleElement(context);
    }

    public static TableStyleElement baseStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement labelStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement bodyStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement headerStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement titleStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement subtitleStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement columnSubtitleStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement cornerStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement totalStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement subtotalStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement rowSubtotalStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement blankRowStyle(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement leftBorderStyle(WorksheetCollection context) {
        return plain(context);
    }

    /** The style of the subtotals of the given field level (1 the outermost). */
    public static TableStyleElement levelStyle(WorksheetCollection context, int level) {
        return plain(context);
    }

    /** The style of a data cell at the given depth, for a split (two-part) palette or not. */
    public static TableStyleElement cellStyle(WorksheetCollection context, int depth, boolean split) {
        return plain(context);
    }

    public static TableStyleElement gridline(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement rowHeader(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement columnTotal(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement totalCorner(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement compactColumnTotal(WorksheetCollection context) {
        return plain(context);
    }

    public static TableStyleElement compactTotalCorner(WorksheetCollection context) {
        return plain(context);
    }
}
