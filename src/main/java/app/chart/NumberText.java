package app.chart;

import app.crypto.ColumnNameUtil;

/** Numbers as invariant text (no grouping, '.' as the decimal point). */
public final class NumberText {
    private NumberText() {
    }

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    public static String format(int value) {
        return Integer.toString(value);
    }

    public static String formatDouble(double value) {
        return ColumnNameUtil.formatDouble(value);
    }
}
