package app.chart2;

/** Column letters of A1 cell addresses, columns counted from 1 as in R1C1: "A" is 1, "Z" 26, "AA" 27. */
public final class CellLabels {

    private CellLabels() {
    }

    public static String toColumnName(int column) {
        return app.chart.CellAddressFormatter.columnName(column - 1);
    }

    public static String toColumnLabel(int column) {
        return toColumnName(column);
    }

    /** The column of letters such as "AB" (case ignored); -1 for text that holds a non-letter. */
    public static int toColumnIndex(String letters) {
        int n = 0;
        for (int i = 0; i < letters.length(); i++) {
            char c = Character.toUpperCase(letters.charAt(i));
            if (c < 'A' || c > 'Z') return -1;
            n = n * 26 + (c - 'A' + 1);
        }
        return n;
    }

    /** The whole number a category value stands for, or -1 where it is none. */
    public static int toIndex(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        if (value == null) return -1;
        try {
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
