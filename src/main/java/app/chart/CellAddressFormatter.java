package app.chart;

/**
 * Writes cell addresses in A1 style: rows and columns count from 0 and print one-based, columns as
 * letters (0 is "A", 26 is "AA").
 */
public class CellAddressFormatter {

    public static void appendColumn(StringBuilder sb, int col) {
        int start = sb.length();
        for (int n = col + 1; n > 0; n = (n - 1) / 26) {
            sb.insert(start, (char) ('A' + (n - 1) % 26));
        }
    }

    public static String columnName(int col) {
        StringBuilder sb = new StringBuilder();
        appendColumn(sb, col);
        return sb.toString();
    }

    /** The one-based row number. */
    public static String formatIndex(int row) {
        return Integer.toString(row + 1);
    }

    public static void appendAddress(StringBuilder sb, int row, int col) {
        appendColumn(sb, col);
        sb.append(row + 1);
    }

    public static void appendCell(StringBuilder sb, int row, int col) {
        appendAddress(sb, row, col);
    }

    public static void append(StringBuilder sb, int row, int col) {
        appendAddress(sb, row, col);
    }

    public static void appendArea(StringBuilder sb, int firstRow, int firstCol, int lastRow, int lastCol) {
        appendAddress(sb, firstRow, firstCol);
        sb.append(':');
        appendAddress(sb, lastRow, lastCol);
    }

    public static String cellString(int row, int col) {
        StringBuilder sb = new StringBuilder();
        appendAddress(sb, row, col);
        return sb.toString();
    }

    /** Reads an A1-style cell name into rows[0] and cols[0], both zero-based. */
    public static void parseInto(String name, int[] rows, int[] cols) {
        CellRect cell = CellRect.parse(name);
        rows[0] = cell.firstRow;
        cols[0] = cell.firstCol;
    }

    public static String getCellName(int row, int col) {
        return cellString(row, col);
    }

    public static String format(int row, int col) {
        return cellString(row, col);
    }

    public static String formatAddress(int row, int col) {
        return cellString(row, col);
    }

    public static String areaString(int firstRow, int firstCol, int lastRow, int lastCol) {
        StringBuilder sb = new StringBuilder();
        appendArea(sb, firstRow, firstCol, lastRow, lastCol);
        return sb.toString();
    }

    /** The address with a '$' before each absolute part, e.g. "$B3". */
    public static String formatCell(int row, int col, boolean rowAbsolute, boolean colAbsolute) {
        StringBuilder sb = new StringBuilder();
        if (colAbsolute) {
            sb.append('$');
        }
        appendColumn(sb, col);
        if (rowAbsolute) {
            sb.append('$');
        }
        sb.append(row + 1);
        return sb.toString();
    }
}
