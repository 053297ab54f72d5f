/*
 * Static helpers that turn list, color, indent and alignment values into names and strings.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class NumberingFormats {
    public static final NameTable bulletSymbols = new NameTable(
            "\uf0b7",
            "o",
            "\uf0a7");

    /**
     * Alpha comes first, then red, green and blue, each as a two-digit hex pair after '#'.
     */
    public static String toHexColor(Color2 clr) {
        return StringUtils2.format("#{0:x2}{1:x2}{2:x2}{3:x2}",
                clr.alpha(), clr.red(), clr.green(), clr.blue());
    }

    public static String numberFormatName(Font fr) {
        switch (fr.getCharset()) {
            case 0:
                return "Decimal";
            case 1:
                return "UpperRoman";
            case 2:
                return "LowerRoman";
            case 3:
                return "UpperLatin";
            case 4:
                return "LowerLatin";
            // Charset 23 picks a bullet style by finding the font name in bulletSymbols: index 1
            // gives Circle, index 2 gives Square, and index 0 or no match gives Disc.
            case 23: {
                switch (bulletSymbols.indexOf(fr.getName())) {
                    case 1:
                        return "Circle";
                    case 2:
                        return "Square";
                    default:
                        return "Disc";
                }
            }
            case 46:
            case 48:
                return "Decimal";
            case 255:
                return "None";
            default:
                return "";
        }
    }

    public static String formatIndent(double value, String suffix) {
        // Negative, zero and NaN values all become 0, because the negated comparison is also true
        // for NaN.
        if (!(value > 0.0)) {
            value = 0.0;
        }
        String paramName = NumberFormats.formatTwoDecimals(value);
        return StringUtils2.format("{0}{1}", paramName, suffix);
    }

    public static String alignmentName(int jc) {
        switch (jc) {
            case 1:
                return "Center";
            case 2:
                return "Right";
            // Code 3 falls through to 4, so both give Justify. Any unlisted code gives Left.
            case 3:

            case 4:
                return "Justify";

        }
        return "Left";
    }
}
