/*
 * Static conversions between the text forms of style attribute values and their internal values:
 * colours, border names, numbers with a trailing numeric part, "major.minor" pairs packed in an
 * int, hex words, panose bytes, base64 lines, font references and unit conversions. The methods
 * hold no state apart from the separator and border name tables, and several come in matching
 * pairs, such as parsePairToInt and formatPairInt, or toHexWord and fillBytesFromHex.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ColorNames;
import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class StyleValues {
    public static char[] separators = {'#'};
    /**
     * Table order drives borderToCode: start shares left's code and end shares right's.
     */
    public static final NameTable borderNames = new NameTable("top", "bottom", "left", "start", "right", "end", "tl2br", "tr2bl", "insideH", "insideV");

    public static String formatColor(Color2 c) {
        if (c.isTransparent()) {
            return "auto";
        }
        // The first two characters of the hex text are dropped; with eight digits that leaves six,
        // the same form parseColor reads back.
        String s = NumberFormats.formatHex8(c.argb).substring(2);
        return s;
    }

    public static int borderToCode(String name) {
        switch (borderNames.indexOf(name)) {
            case 0:
                return 3110;
            case 1:
                return 3130;
            case 2:
            case 3:
                return 3120;
            case 4:
            case 5:
                return 3140;
            case 6:
                return 3150;
            case 7:
                return 3160;
            case 8:
                return 3200;
            case 9:
                return 3210;
            default:
                // Any name outside the ten entries throws rather than yielding a default code.
                throw new IllegalStateException("Invalid border name.");
        }
    }

    /**
     * Tests only whether s is one of the eight boolean spellings, true or false alike; it does not
     * return the value.
     */
    public static boolean isBooleanLiteral(String s) {
        return "on".equals(s) || "1".equals(s) || "true".equals(s) || "t".equals(s) || "off".equals(s) || "0".equals(s) || "false".equals(s) || "f".equals(s);
    }

    /**
     * Reads the digits and dots at the end of s, so "w120" gives 120; an empty string gives
     * Integer.MIN_VALUE, and the cast drops any fraction.
     */
    public static int parseSizeSuffix(String s) {
        if (!StringUtil.isNotEmpty(s)) {
            return Integer.MIN_VALUE;
        }
        int i = s.length() - 1;
        while (true) {
            if (i < 0 || (s.charAt(i) < '0' || s.charAt(i) > '9') && s.charAt(i) != '.') {
                break;
            }
            i--;
        }
        String v = s.substring(i + 1);
        return (int) NumberFormats.parseNumber(v);
    }

    public static int parsePairToInt(String s) {
        if (!StringUtil.isNotEmpty(s)) {
            return 0;
        }
        String[] parts = StringUtils2.splitByChar(s, '.');
        int v = NumberFormats.parseIntValue(parts[0]);
        int w = parts.length > 1 ? NumberFormats.parseIntValue(parts[1]) : 0;
        // The part before the dot goes to the high 16 bits and the part after it to the low bits:
        // "3.5" gives (3 << 16) | 5 = 196613.
        return (v << 16) | w;
    }

    public static Color2 parseColor(String s) {
        String name = s.toLowerCase();
        if ("auto".equals(name)) {
            return Color2.Transparent;
        }
        // '#' separators are stripped first, so "#FF8000" becomes "ff8000", an opaque colour with
        // red 255, green 128 and blue 0.
        String t = StringUtils2.trimChars(name, separators);
        boolean isHex = t.length() == 6;
        if (isHex) {
            int ii = 0;
            while (true) {
                if (ii >= t.length()) {
                    break;
                } else if (!StringUtil.isHexDigit(t.charAt(ii))) {
                    isHex = false;
                    break;
                } else {
                    ii++;
                }
            }
        }
        if (isHex) {
            int rgb = NumberFormats.parseHex(t);
            int r = (16711680 & rgb) >> 16;
            int g = (65280 & rgb) >> 8;
            int b = rgb & 255;
            return new Color2(255, r, g, b);
        }
        // Anything that is not exactly six hex digits is treated as a colour name.
        return ColorNames.colorByName(t);
    }

    /**
     * Always returns ten bytes: shorter input is padded with zeros and longer input is cut to its
     * first ten bytes.
     */
    public static byte[] toPanose(String s) {
        byte[] b = StringUtil.hexToBytes(s);
        if (b.length == 10) {
            return b;
        }
        byte[] panose = new byte[10];
        System.arraycopy(b, 0, panose, 0, Math.min(10, b.length));
        return panose;
    }

    public static String percentPlaceholder(int i) {
        // Placeholders are one-based: 0 gives "%1".
        return StringUtils2.format("%{0}", i + 1);
    }

    /**
     * Keeps only the last eight hex digits, so the value fits in 32 bits.
     */
    public static int parseHexTail(String s) {
        if (s.length() > 8) {
            s = s.substring(s.length() - 8);
        }
        int v = NumberFormats.parseHex(s);
        return v;
    }

    public static int parseHex(String s) {
        return NumberFormats.parseHex(s);
    }

    public static int parseHexLong(String s) {
        return NumberFormats.parseHexSafe(s);
    }

    /**
     * Characters 0 to 8 become "%1" to "%9".
     */
    public static String replaceControlChars(String s) {
        for (int i = 0; i < 9; i++) {
            s = s.replace(Character.toString((char) i), percentPlaceholder(i));
        }
        return s;
    }

    /**
     * Divides by the source unit's factor and multiplies by the target's: 12 in unit 2 to unit 1
     * gives 12 / 1.0 * 0.0833 = 1.0. Equal units return dist unchanged, without checking the unit.
     */
    public static double convertUnits(double dist, int unitFrom, int unitTo) {
        double mm;
        if (unitFrom != unitTo) {
            double inches = dist / unitToInches(unitFrom);
            mm = inches * unitToInches(unitTo);
        } else {
            mm = dist;
        }
        return mm;
    }

    /** The inverse of fillBytesFromHex for four bytes: the little-endian word at offset as eight hex digits. */
    public static String toHexWord(byte[] bytes, int offset) {
        StringBuilder hex = new StringBuilder(8);
        for (int pos = offset + 3; pos >= offset; pos--) {
            hex.append(String.format("%02X", bytes[pos] & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Pairs are written from the highest position down: "12345678" at offset 0 sets bytes[3] to
     * 0x12 and bytes[0] to 0x78.
     */
    public static void fillBytesFromHex(String hs, byte[] bytes, int offset) {
        int pos = (offset + (hs.length() / 2)) - 1;
        int i = 0;
        while (i < hs.length()) {
            bytes[pos] = (byte) NumberFormats.parseHex(hs.substring(i, i + 2));
            i += 2;
            pos--;
        }
    }

    /**
     * Splits the encoding into lines of at most 76 characters, each followed by "\n", the last one
     * included; 100 characters give 76, a newline, 24 and a newline.
     */
    public static String toBase64Lines(byte[] bytes) {
        String base64 = ByteUtil.toBase64(bytes, 0, bytes.length);
        StringBuilder result = new StringBuilder();
        int pos = 0;
        while (true) {
            int bytesToCopy = Math.min(76, base64.length() - pos);
            int endPosition = pos + bytesToCopy;
            String s = base64.substring(pos, endPosition);
            if (s != null) {
                result.append(s);
            }
            if (endPosition >= base64.length()) {
                result.append("\n");
                return result.toString();
            } else {
                result.append("\n");
                pos = endPosition;
            }
        }
    }

    public static String formatKeyValues(TableCellProps props) {
        String label = props.label;
        int[] colors = props.colors;
        int[] fontStyles = props.fontStyles;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int k = 0;
        // Each label character is a placeholder index paired with colors[k] and fontStyles[k]; a
        // following character above 8 is copied as a literal separator and skipped. A label of
        // char 0, '-', char 1 gives "%1:c0:f0:-%2:c1:f1:".
        while (i < label.length()) {
            i++;
            String ph = percentPlaceholder(label.charAt(i - 1));
            if (ph != null) {
                sb.append(ph);
            }
            sb.append(":");
            String color = NumberFormats.toPlainString(colors[k]);
            if (color != null) {
                sb.append(color);
            }
            sb.append(":");
            String fontStyle = Integer.toString(fontStyles[k]);
            if (fontStyle != null) {
                sb.append(fontStyle);
            }
            sb.append(":");
            if (i < label.length()) {
                char c = label.charAt(i);
                if (c > 8) {
                    sb.append(c);
                    i++;
                }
            }
            k++;
        }
        return sb.toString();
    }

    /**
     * An empty value stores nothing. For fonts, ids 9 to 12 give (1 << 16) | 1 to 4 and ids 13 to
     * 16 give (2 << 16) | 1 to 4; any other id gives code 0. Otherwise the reference keeps the
     * text itself.
     */
    public static void setPropertyValue(ChartDefaults2 o, int key, String value, boolean isFont) {
        if (StringUtil.isNotEmpty(value)) {
            FontReference fr;
            if (isFont) {
                int code = 0;
                switch (FormatUtil2.fontNames.lookupId(value)) {
                    case 9:
                        code = 65537;
                        break;
                    case 10:
                        code = 65538;
                        break;
                    case 11:
                        code = 65539;
                        break;
                    case 12:
                        code = 65540;
                        break;
                    case 13:
                        code = 131073;
                        break;
                    case 14:
                        code = 131074;
                        break;
                    case 15:
                        code = 131075;
                        break;
                    case 16:
                        code = 131076;
                        break;
                }
                fr = new FontReference(code);
            } else {
                fr = new FontReference(value);
            }
            o.store(key, fr);
        }
    }

    /**
     * Only an Integer produces text; any other object, or null, returns null.
     */
    public static String toIntegerString(Object value) {
        if (value instanceof Integer) {
            Integer i = (Integer) value;
            return NumberFormats.formatHex8(i);
        }
        return null;
    }

    public static String escapeXmlName(ShapeNode tag) {
        // The name is "_x0000_" followed by "i" for a top-level shape or "s" otherwise, then the
        // span index.
        return StringUtils2.format("_x0000_{0}{1}", tag.isTopLevel() ? "i" : "s", NumberFormats.formatIntWithM(tag.getSpanIndex()));
    }

    public static String joinInts(int[] layout) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < layout.length; i++) {
            String ns = NumberFormats.toPlainString(layout[i]);
            if (ns != null) {
                sb.append(ns);
            }
            sb.append(',');
        }
        // Removes the trailing comma; an empty array gives an empty string.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String intToString(int value) {
        return NumberFormats.formatHex8(value);
    }

    public static String formatPairInt(int v) {
        // Inverse of parsePairToInt: the high 16 bits become the part before the dot and the low
        // 16 bits the part after it.
        int diff = v % 65536;
        return StringUtils2.format("{0}.{1}", NumberFormats.toPlainString(v >> 16), NumberFormats.formatIntWithM(diff));
    }

    public static double unitToInches(int units) {
        double result;
        switch (units) {
            case 1:
                result = 0.08333333333333333d;
                break;
            case 2:
                result = 1.0d;
                break;
            case 3:
                result = 0.013888888888888888d;
                break;
            case 4:
                result = 0.35277777777777775d;
                break;
            case 5:
                result = 0.035277777777777776d;
                break;
            case 6:
                result = 2.0d;
                break;
            case 7:
                result = 20.0d;
                break;
            case 8:
                result = 100.0d;
                break;
            case 9:
                result = 12700.0d;
                break;
            default:
                throw new IllegalStateException("Unsupported units.");
        }
        return result;
    }

    public static String readInt4(byte[] d, int offset) {
        return StringUtil.hexOf(d, offset, 4, true);
    }

    /** An application version as "major.minor" with four minor digits: the major in the high word, the build in the low word. */
    public static String formatVersion(int version) {
        // The major part is unsigned, and the minor is padded to four digits: (2 << 16) | 5 gives
        // "2.0005".
        return (version >>> 16) + "." + String.format("%04d", version & 0xFFFF);
    }
}
