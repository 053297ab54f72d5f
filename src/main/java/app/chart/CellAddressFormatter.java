package app.chart;

/**
 * Writes cell addresses in A1 style: rows and columns count from 0 and print one-based, columns as
 * letters (0 is "A", 26 is "AA").
 */
public class CellAddressFormatter {

    /** Whether image is a vector image (a metafile): it has no resolution of its own. */
    public static boolean isSpecialFormat(app.layout.model.RasterImage image) {
        return image instanceof app.graphics.font.FontData;
    }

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

    /**
     * Reads the A1-style address in chars[start..end] (end inclusive): column letters then row digits,
     * either part may be left out. Returns {row, column}, zero-based, with -1 for a part left out;
     * null when the text is no address or a part exceeds maxRow/maxColumn. With allowAbsolute a '$'
     * may stand before either part.
     */
    public static int[] parseAddress(char[] chars, int start, int end, boolean allowAbsolute, int maxRow, int maxColumn) {
        int pos = start;
        if (allowAbsolute && pos <= end && chars[pos] == '$') {
            pos++;
        }
        int column = -1;
        int letters = 0;
        while (pos <= end) {
            char c = Character.toUpperCase(chars[pos]);
            if (c < 'A' || c > 'Z') {
                break;
            }
            column = (column + 1) * 26 + (c - 'A');
            if (column > maxColumn) {
                return null;
            }
            letters++;
            pos++;
        }
        if (allowAbsolute && letters > 0 && pos <= end && chars[pos] == '$') {
            pos++;
        }
        int row = -1;
        int digits = 0;
        while (pos <= end) {
            char c = chars[pos];
            if (c < '0' || c > '9') {
                return null;
            }
            row = (row < 0 ? 0 : row * 10) + (c - '0');
            if (row - 1 > maxRow) {
                return null;
            }
            digits++;
            pos++;
        }
        if (letters == 0 && digits == 0) {
            return null;
        }
        if (digits > 0) {
            if (row == 0) {
                return null;
            }
            row--;
        }
        return new int[]{row, column};
    }
}
