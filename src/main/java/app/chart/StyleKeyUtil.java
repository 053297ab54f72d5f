package app.chart;

/**
 * Border decisions of the cell format lookup (WorksheetCells.applyBorderStylesHorizontal).
 */
public final class StyleKeyUtil {
    private StyleKeyUtil() {
    }

    /**
     * Whether a cell's side takes the neighbour's facing line: only when the side has no line
     * (style 0) and the neighbour's facing side has one, as for the other sides of a cell.
     */
    public static boolean shouldSync(int ownStyle, int neighbourStyle) {
        return ownStyle == 0 && neighbourStyle != 0;
    }
}
