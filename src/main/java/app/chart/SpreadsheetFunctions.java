package app.chart;

/**
 * Static helpers of the worksheet functions and chart drawing.
 */
public final class SpreadsheetFunctions {

    private SpreadsheetFunctions() {
    }

    /**
     * n * (n - 1) * ... * (n - k + 1) with both arguments truncated to integers, as PERMUT
     * counts; fallingFactorial(k, k) is k!.
     */
    public static double fallingFactorial(double n, double k) {
        double number = Math.floor(n);
        double count = Math.floor(k);
        double result = 1.0;
        for (double i = 0; i < count; i++) {
            result *= number - i;
        }
        return result;
    }

    /** base raised to exponent, as the internal rate of return sums (1 + rate)^-t. */
    public static double integerPower(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    /** The colour's luminance as a grey of the same alpha. */
    public static Color2 toGrayscale(Color2 color) {
        int gray = (int) Math.round(0.299 * (color.redComponent() & 0xFF) + 0.587 * (color.greenComponent() & 0xFF)
                + 0.114 * (color.blueComponent() & 0xFF));
        return Color2.fromArgb(color.alpha() & 0xFF, gray, gray, gray);
    }

    /** Bytes a character takes in the byte-counting text functions: 2 for double-byte ones. */
    public static int charWidth(char c) {
        return c < 0x100 ? 1 : 2;
    }

    /**
     * The characters whose bytes lie in the byte range that starts at the 1-based byte start and
     * is count bytes long; a double-byte character cut by either end is left out.
     */
    public static String substringByWidth(String text, int start, int count) {
        StringBuilder builder = new StringBuilder();
        int position = 1;
        int end = start + count;
        for (int i = 0; i < text.length() && position < end; i++) {
            int width = charWidth(text.charAt(i));
            if (position >= start && position + width <= end) {
                builder.append(text.charAt(i));
            }
            position += width;
        }
        return builder.toString();
    }

    /** The value cut to 15 significant digits, the precision cells keep, so that 2.675 stays 2.675. */
    public static double toRoundValue(double value) {
        if (value == 0.0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new java.math.BigDecimal(value).round(new java.math.MathContext(15)).doubleValue();
    }

    public static double roundToPrecision(double value) {
        return toRoundValue(value);
    }

    /**
     * a + b. With cancel set, a sum left smaller than the operands' 15-digit precision is taken as
     * 0, so 0.1 + 0.2 - 0.3 gives 0 as the worksheet shows it.
     */
    public static double safeAdd(double a, double b, boolean cancel) {
        double sum = a + b;
        if (cancel && sum != 0.0 && Math.abs(sum) < Math.max(Math.abs(a), Math.abs(b)) * 1e-15) {
            return 0.0;
        }
        return sum;
    }

    /** Whether a and b agree to the 15 significant digits cells keep. */
    public static boolean almostEqual(double a, double b) {
        return a == b || Math.abs(a - b) <= Math.max(Math.abs(a), Math.abs(b)) * 1e-15;
    }

    /** Thrown for a text value over the 32767 characters a cell holds; address names the cell. */
    public static void throwIfTooLong(String address) {
        throw new com.aspose.cells.CellsException(6, "The text of cell " + address + " is longer than 32767 characters.");
    }
}
