package app.chart;

/** Checks on A1-style cell references as hyperlink addresses give them. */
public class CellRefUtil {

    /**
     * Whether text is one cell's name: column letters A..XFD and a row number 1..1048576, each
     * optionally marked absolute with '$' (case ignored), as in "b3" or "$B$3".
     */
    public static boolean isCellName(String text) {
        if (text == null) {
            return false;
        }
        int i = 0, n = text.length();
        if (i < n && text.charAt(i) == '$') {
            i++;
        }
        int column = 0, letters = 0;
        while (i < n && Character.isLetter(text.charAt(i))) {
            char c = Character.toUpperCase(text.charAt(i++));
            if (c < 'A' || c > 'Z' || ++letters > 3) {
                return false;
            }
            column = column * 26 + (c - 'A' + 1);
        }
        if (letters == 0 || column > 16384) {
            return false;
        }
        if (i < n && text.charAt(i) == '$') {
            i++;
        }
        long row = 0;
        int digits = 0;
        while (i < n && Character.isDigit(text.charAt(i))) {
            row = row * 10 + (text.charAt(i++) - '0');
            if (++digits > 7) {
                return false;
            }
        }
        return i == n && digits > 0 && row >= 1 && row <= 1048576;
    }
}
