package globalization;

import java.util.Locale;

/**
 * Maps characters to upper case the way one culture does, for case-insensitive hashing.
 */
public class BorderFormat {
    public final int targetCultureID;
    public final Locale locale;

    public BorderFormat(int targetCultureID, Locale locale) {
        this.targetCultureID = targetCultureID;
        this.locale = locale == null ? Locale.ROOT : locale;
    }

    /** The upper case of c in the target culture; c itself when it has no one-character upper case. */
    public char map(char c) {
        String upper = String.valueOf(c).toUpperCase(locale);
        return upper.length() == 1 ? upper.charAt(0) : c;
    }
}
