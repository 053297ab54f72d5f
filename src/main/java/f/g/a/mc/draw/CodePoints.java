package f.g.a.mc.draw;

import java.util.ArrayList;

/**
 * Splits text into its code points (a surrogate pair gives one), for the glyph coverage checks.
 */
public class CodePoints {
    public static CodePoints splitter = new CodePoints();

    public CodePoint[] split(String text) {
        ArrayList<CodePoint> points = new ArrayList<CodePoint>();
        if (text != null) {
            for (int i = 0; i < text.length(); ) {
                int c = text.codePointAt(i);
                points.add(new CodePoint(c, i));
                i += Character.charCount(c);
            }
        }
        return points.toArray(new CodePoint[0]);
    }

    /** The text of one code point (two chars for a surrogate pair), as a Glyphs element's UnicodeString holds it. */
    public String glyphName(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
