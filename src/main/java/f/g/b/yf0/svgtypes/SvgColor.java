/*
 * Parses an SVG color string into a Color2 and keeps the raw text for printing. parse tries, in
 * order, "none", rgb() with integer or percent components, six-digit and three-digit hex, and
 * finally a name looked up by parseNamed, which covers the system-color table and otherwise defers
 * to Color2.fromName. Every branch sets alpha from the same converted value, and any
 * RuntimeException is swallowed so the starting color remains. Color values pass through copy() on
 * every get and set.
 */
package f.g.b.yf0.svgtypes;

import app.drawing3.Color2;
import app.drawing3.SystemColors;
import app.arrays.FormatUtil;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class SvgColor {
    /**
     * Read only by parseNamed.
     */
    public static final AttributeNames namedColors;
    public Color2 color;
    /**
     * The input exactly as given to parse; when not null, toString returns it instead of a hex
     * form.
     */
    public String text;

    public static SvgColor parse(String colorText) {
        int i;
        // The starting color is a copy of Color2.getPreset27 and stays for "none" and for any
        // input whose parsing throws.
        SvgColor result = new SvgColor(Color2.getPreset27().copy());
        result.text = colorText;
        try {
            String text = colorText;
            if (colorText != null) {
                text = StringUtils.trim(text);
            }
            // "none" is matched after trimming and lowercasing, so " NONE " keeps the starting
            // color.
            if (!"none".equals(StringUtils.toLower(text))) {
                // alpha is the int converted from 255.0f and is used by every branch below, so no
                // alpha from the input or from a named color is kept.
                int alpha = ObjectConverter.toInt32(Float.valueOf(255.0f), 13);
                if (StringUtils.startsWith(StringUtils.toLower(text), "rgb(")) {
                    int blue;
                    String text2 = StringUtils.replace(text, "rgb(", StringUtils.EMPTY);
                    // The closing parenthesis is removed only when it ends the text, leaving the
                    // comma-separated components.
                    if (StringUtils.endsWith(StringUtils.toLower(text2), ")")) {
                        text2 = StringUtils.replace(text2, ")", StringUtils.EMPTY);
                    }
                    // Only the first three components are read; fewer than three raises an index
                    // exception, which the outer catch swallows.
                    String[] components = StringUtils.splitByStrings(text2, new String[]{","}, 1);
                    // Components may be plain integers or percentages of 255
                    if (!StringUtils.endsWith(components[0], "%")) {
                        i = app.text.ValueConverter.parseInt32(components[0]);
                    } else {
                        // A percentage is scaled to 0..255 and rounded half to even, e.g. "50%"
                        // gives 127.5, which rounds to 128.
                        i = ObjectConverter.toInt32(Double.valueOf(ValueConverter.roundHalfToEven(ValueConverter.parseDoubleInvariant(StringUtils.trimEnd(components[0], '%')) * 255.0d / 100.0d)), 14);
                    }
                    int red = i;
                    if (!StringUtils.endsWith(components[1], "%")) {
                        i = app.text.ValueConverter.parseInt32(components[1]);
                    } else {
                        i = ObjectConverter.toInt32(Double.valueOf(ValueConverter.roundHalfToEven(ValueConverter.parseDoubleInvariant(StringUtils.trimEnd(components[1], '%')) * 255.0d / 100.0d)), 14);
                    }
                    int green = i;
                    if (!StringUtils.endsWith(components[2], "%")) {
                        blue = app.text.ValueConverter.parseInt32(components[2]);
                    } else {
                        blue = ObjectConverter.toInt32(Double.valueOf(ValueConverter.roundHalfToEven(ValueConverter.parseDoubleInvariant(StringUtils.trimEnd(components[2], '%')) * 255.0d / 100.0d)), 14);
                    }
                    result.setColor(Color2.fromArgb(alpha, red, green, blue).copy());
                } else {
                    // Hex is chosen by a leading "#" plus total length, 7 characters for six
                    // digits and 4 for three; any other text, such as "#12345", falls to the name
                    // lookup.
                    if (!StringUtils.startsWith(StringUtils.toLower(text), "#") || text.length() != 7) {
                        if (!StringUtils.startsWith(StringUtils.toLower(text), "#") || text.length() != 4) {
                            // Only the red, green and blue bytes of the named color are used.
                            Color2 namedColor = parseNamed(text).copy();
                            result.setColor(Color2.fromArgb(alpha, namedColor.getRed() & 255, namedColor.getGreen() & 255, namedColor.getBlue() & 255).copy());
                        } else {
                            // Short form: each hex digit is doubled
                            String hex = StringUtils.replace(text, "#", StringUtils.EMPTY);
                            // Each digit is taken with length 1 and doubled, e.g. "#f0a" gives
                            // "ff", "00" and "aa".
                            String[] components = {
                                    StringUtils.concatStrings(StringUtils.substring(hex, 0, 1), StringUtils.substring(hex, 0, 1)),
                                    StringUtils.concatStrings(StringUtils.substring(hex, 1, 1), StringUtils.substring(hex, 1, 1)),
                                    StringUtils.concatStrings(StringUtils.substring(hex, 2, 1), StringUtils.substring(hex, 2, 1))};
                            // Parsed with the same number style as the six-digit branch.
                            result.setColor(Color2.fromArgb(alpha, ValueConverter.parseIntWithStyle(components[0], 512), ValueConverter.parseIntWithStyle(components[1], 512), ValueConverter.parseIntWithStyle(components[2], 512)).copy());
                        }
                    } else {
                        String hex = StringUtils.replace(text, "#", StringUtils.EMPTY);
                        // Two characters are taken from offsets 0, 2 and 4, e.g. "#1a2b3c" gives
                        // "1a", "2b" and "3c".
                        String[] components = {StringUtils.substring(hex, 0, 2), StringUtils.substring(hex, 2, 2), StringUtils.substring(hex, 4, 2)};
                        result.setColor(Color2.fromArgb(alpha, ValueConverter.parseIntWithStyle(components[0], 512), ValueConverter.parseIntWithStyle(components[1], 512), ValueConverter.parseIntWithStyle(components[2], 512)).copy());
                    }
                }
            }
        } catch (RuntimeException e) {
        }
        return result;
    }

    /**
     * Matches the names in the namedColors table after lowercasing. Case numbers are table
     * indexes, so reordering the table changes every result. Some entries use fixed ARGB values
     * and others come from the system color table (SystemColors.byIndex).
     */
    public static Color2 parseNamed(String color) {
        // Lowercases with the invariant culture, so "ButtonFace" matches index 4.
        switch (namedColors.indexOf(StringUtils.toLowerInvariant(color))) {
            case 0:
                return Color2.fromInt(-4934476);
            case 1:
                return SystemColors.byIndex(2);
            case 2:
                return Color2.fromInt(-5526613);
            case 3:
                return Color2.fromInt(-16777216);
            case 4:
                return Color2.fromInt(-986896);
            case 5:
                return Color2.fromInt(-1);
            case 6:
                return Color2.fromInt(-6250336);
            case 7:
                return Color2.fromInt(-16777216);
            case 8:
                return Color2.fromInt(-16777216);
            case 9:
                return Color2.fromInt(-9605779);
            case 10:
                return SystemColors.byIndex(13);
            case 11:
                return Color2.fromInt(-1);
            case 12:
                return Color2.fromInt(-722948);
            case 13:
                return SystemColors.byIndex(17);
            case 14:
                return Color2.fromInt(-12366252);
            case 15:
                return Color2.fromInt(-31);
            case 16:
                return Color2.fromInt(-16777216);
            case 17:
                return SystemColors.byIndex(21);
            case 18:
                return Color2.fromInt(-16777216);
            case 19:
                return Color2.fromInt(-3618616);
            case 20:
                return Color2.fromInt(-9868951);
            case 21:
                return Color2.fromInt(-986896);
            case 22:
                return SystemColors.byIndex(169);
            case 23:
                return Color2.fromInt(-1);
            case 24:
                return SystemColors.byIndex(170);
            case 25:
                return Color2.fromInt(-1);
            case 26:
                return Color2.fromInt(-10197916);
            case 27:
                return SystemColors.byIndex(26);
            default:
                // Names outside the table, including ordinary color keywords, go to
                // Color2.fromName with the original casing, since the lowercased copy is used only
                // for lookup.
                return Color2.fromName(color);
        }
    }

    @Override
    public String toString() {
        // Instances from parse return their input unless it was null; the hex form is built only
        // when text is null, as after the constructor.
        if (this.text != null) {
            return this.text;
        }
        // Each channel is printed as two hex digits and alpha is dropped, e.g. red 255, green 0,
        // blue 128 give FF, 00 and 80.
        return StringUtils.format("#{0}{1}{2}", ValueConverter.formatIntWithFormat(getColor().getRed() & 0xFF, "X2"), ValueConverter.formatIntWithFormat(getColor().getGreen() & 0xFF, "X2"), ValueConverter.formatIntWithFormat(getColor().getBlue() & 0xFF, "X2"));
    }

    public SvgColor(Color2 color) {
        // A fresh Color2 is assigned first and then replaced by setColor with a copy of the
        // argument.
        this.color = new Color2();
        setColor(color.copy());
    }

    public final Color2 getColor() {
        return this.color.copy();
    }

    public final void setColor(Color2 value) {
        this.color = value.copy();
    }

    static {
        // Entries stay lowercase because parseNamed lowercases the name before lookup.
        String[] strArr = new String[28];
        strArr[0] = "activeborder";
        strArr[1] = "activecaption";
        strArr[2] = "appworkspace";
        strArr[3] = "background";
        strArr[4] = "buttonface";
        strArr[5] = "buttonhighlight";
        strArr[6] = "buttonshadow";
        strArr[7] = "buttontext";
        strArr[8] = "captiontext";
        strArr[9] = "graytext";
        strArr[10] = "highlight";
        strArr[11] = "highlighttext";
        strArr[12] = "inactiveborder";
        strArr[13] = "inactivecaption";
        strArr[14] = "inactivecaptiontext";
        strArr[15] = "infobackground";
        strArr[16] = "infotext";
        strArr[17] = "menu";
        strArr[18] = "menutext";
        strArr[19] = "scrollbar";
        strArr[20] = "threeddarkshadow";
        strArr[21] = "threedface";
        strArr[22] = "threedhighlight";
        strArr[23] = "threedlightshadow";
        strArr[24] = "threedshadow";
        strArr[25] = "window";
        strArr[26] = "windowframe";
        strArr[27] = "windowtext";
        namedColors = new AttributeNames(strArr);
    }
}
