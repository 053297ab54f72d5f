package app.chart;

/** Scans condition text of an imported sheet. */
public final class TextScanner {
    private TextScanner() {
    }

    /**
     * The index of the first separator at or after start that stands outside quoted text and
     * outside nested brackets, or -1 when there is none.
     */
    public static int findSeparator(char separator, String text, int start) {
        int depth = 0;
        char quote = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '(' || c == '[') {
                depth++;
            } else if ((c == ')' || c == ']') && depth > 0) {
                depth--;
            } else if (c == separator && depth == 0) {
                return i;
            }
        }
        return -1;
    }
}
