package app.chart;

/**
 * Applies one word of a header/footer font style, as in &"Arial,Bold Italic": Bold and Italic switch
 * those settings on, Regular (or Normal) switches both off; other words are ignored.
 */
public class FontStyleHelper {
    public static void applyStyle(Style font, String word) {
        if ("bold".equalsIgnoreCase(word)) {
            font.setBold(true);
        } else if ("italic".equalsIgnoreCase(word)) {
            font.setItalic(true);
        } else if ("regular".equalsIgnoreCase(word) || "normal".equalsIgnoreCase(word)) {
            font.setBold(false);
            font.setItalic(false);
        }
    }
}
