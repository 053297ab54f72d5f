package app.chart;

/** A1-style text of a cell area read from a record. */
public final class AreaUtil {
    private AreaUtil() {
    }

    /**
     * "A1:D9"; an area over every row (0..maxRow) gives the column form "A:D", one over every
     * column (0..maxColumn) the row form "1:9".
     */
    public static String toAreaString(int firstRow, int firstCol, int lastRow, int lastCol, int maxRow, int maxColumn) {
        StringBuilder sb = new StringBuilder();
        if (firstRow == 0 && lastRow >= maxRow) {
            CellAddressFormatter.appendColumn(sb, firstCol);
            sb.append(':');
            CellAddressFormatter.appendColumn(sb, lastCol);
        } else if (firstCol == 0 && lastCol >= maxColumn) {
            sb.append(firstRow + 1).append(':').append(lastRow + 1);
        } else {
            CellAddressFormatter.appendArea(sb, firstRow, firstCol, lastRow, lastCol);
        }
        return sb.toString();
    }
}
