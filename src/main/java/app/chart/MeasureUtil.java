package app.chart;

/**
 * Lengths of the style sheets of the HTML import.
 */
public final class MeasureUtil {

    private MeasureUtil() {
    }

    /**
     * The number a CSS length starts with, its unit left out: "1.9cm" and "1.9" both give 1.9, and
     * text that starts with no number gives 0.
     */
    public static double parseMeasure(String text) {
        String value = text.trim();
        int end = 0;
        if (end < value.length() && (value.charAt(end) == '-' || value.charAt(end) == '+')) {
            end++;
        }
        while (end < value.length() && (Character.isDigit(value.charAt(end)) || value.charAt(end) == '.')) {
            end++;
        }
        try {
            return Double.parseDouble(value.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
