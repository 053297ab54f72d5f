package xml.namespace.writer;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.OverflowException;
import com.aspose.slides.exceptions.XmlException;

import app.text.DateTimeValue;
import app.wmf.math.ValueConverter;

/**
 * Converts between XML attribute text and values the way XML schema types read and write them:
 * invariant digits, booleans as true/false (1/0 accepted on reading), INF/-INF/NaN for the
 * special floating values. Reading trims the XML whitespace around the text; text that is not a
 * value of the type throws FormatException, a value outside the type's range OverflowException.
 * Unsigned 32-bit values travel as long. Several members have more than one name; each alias says
 * which member it is.
 */
public final class XmlValues {
    private XmlValues() {
    }

    private static String trim(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        int start = 0;
        int end = s.length();
        while (start < end && isXmlSpace(s.charAt(start)))
            start++;
        while (end > start && isXmlSpace(s.charAt(end - 1)))
            end--;
        return s.substring(start, end);
    }

    private static boolean isXmlSpace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }

    // An optional sign and decimal digits, within [min, max].
    private static long parseInteger(String s, long min, long max, String typeName) {
        String text = trim(s);
        if (!text.matches("[+-]?\\d+"))
            throw new FormatException("The string '" + s + "' is not a valid " + typeName + " value.");
        long value;
        try {
            value = Long.parseLong(text.startsWith("+") ? text.substring(1) : text);
        } catch (NumberFormatException e) {
            throw new OverflowException("Value was either too large or too small for " + typeName + ".");
        }
        if (value < min || value > max)
            throw new OverflowException("Value was either too large or too small for " + typeName + ".");
        return value;
    }

    // ---- booleans

    /** "true" or "1" give true, "false" or "0" false. */
    public static boolean parseBoolean(String s) {
        switch (trim(s)) {
            case "true":
            case "1":
                return true;
            case "false":
            case "0":
                return false;
            default:
                throw new FormatException("The string '" + s + "' is not a valid Boolean value.");
        }
    }

    /** parseBoolean */
    public static boolean toBoolean(String s) {
        return parseBoolean(s);
    }

    /** parseBoolean */
    public static boolean parseBool(String s) {
        return parseBoolean(s);
    }

    /** parseBoolean */
    public static boolean parseBooleanValue(String s) {
        return parseBoolean(s);
    }

    public static String toBoolString(boolean value) {
        return value ? "true" : "false";
    }

    // ---- integers

    public static int parseInt(String s) {
        return (int) parseInteger(s, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32");
    }

    /** parseInt */
    public static int parseInt32(String s) {
        return parseInt(s);
    }

    /** parseInt */
    public static int parseInteger(String s) {
        return parseInt(s);
    }

    /** parseInt */
    public static int toInt(String s) {
        return parseInt(s);
    }

    /** parseInt */
    public static int toInt32(String s) {
        return parseInt(s);
    }

    /** parseInt */
    public static int stringToInt(String s) {
        return parseInt(s);
    }

    /** parseInt */
    public static int parseIntValue(String s) {
        return parseInt(s);
    }

    /** parseInt */
    public static int parse(String s) {
        return parseInt(s);
    }

    /** parseInt */
    public static int parseNumber(String s) {
        return parseInt(s);
    }

    /** parseInt */
    public static int toNumber(String s) {
        return parseInt(s);
    }

    /** parseInt: a value in thousandths. */
    public static int parseThousandths(String s) {
        return parseInt(s);
    }

    /** parseInt: a value in thousandths of a percent. */
    public static int parsePercentValue(String s) {
        return parseInt(s);
    }

    /** parseInt: an angle in 60000ths of a degree. */
    public static int parseAngle(String s) {
        return parseInt(s);
    }

    /** parseInt: an angle in 60000ths of a degree. */
    public static int parseAngleValue(String s) {
        return parseInt(s);
    }

    public static long parseLong(String s) {
        return parseInteger(s, Long.MIN_VALUE, Long.MAX_VALUE, "Int64");
    }

    /** parseLong: a length in EMU. */
    public static long parseEmu(String s) {
        return parseLong(s);
    }

    public static byte parseByte(String s) {
        return (byte) parseInteger(s, 0, 255, "Byte");
    }

    public static int parseUnsignedShort(String s) {
        return (int) parseInteger(s, 0, 65535, "UInt16");
    }

    public static long parseUnsignedInt(String s) {
        return parseInteger(s, 0, 4294967295L, "UInt32");
    }

    /** parseUnsignedInt */
    public static long parseUInt32(String s) {
        return parseUnsignedInt(s);
    }

    /** parseUnsignedInt */
    public static long parseUInt(String s) {
        return parseUnsignedInt(s);
    }

    /** parseUnsignedInt */
    public static long parseUnsigned(String s) {
        return parseUnsignedInt(s);
    }

    /** parseUnsignedInt */
    public static long toUInt32(String s) {
        return parseUnsignedInt(s);
    }

    /** parseUnsignedInt */
    public static long parseUnsignedLong(String s) {
        return parseUnsignedInt(s);
    }

    /** The one character the text holds. */
    public static char parseChar(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        if (s.length() != 1)
            throw new FormatException("String must be exactly one character long.");
        return s.charAt(0);
    }

    // ---- floating values

    public static double parseDouble(String s) {
        String text = trim(s);
        switch (text) {
            case "INF":
                return Double.POSITIVE_INFINITY;
            case "-INF":
                return Double.NEGATIVE_INFINITY;
            case "NaN":
                return Double.NaN;
            default:
                break;
        }
        if (!text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
            throw new FormatException("The string '" + s + "' is not a valid Double value.");
        return Double.parseDouble(text);
    }

    public static float parseFloat(String s) {
        return (float) parseDouble(s);
    }

    /** parseFloat */
    public static float parseFloatValue(String s) {
        return parseFloat(s);
    }

    // ---- writing

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    /** formatInt */
    public static String intToString(int value) {
        return formatInt(value);
    }

    /** formatInt */
    public static String formatIntText(int value) {
        return formatInt(value);
    }

    /** formatInt */
    public static String toIntString(int value) {
        return formatInt(value);
    }

    public static String formatLong(long value) {
        return Long.toString(value);
    }

    /** formatLong */
    public static String format(long value) {
        return formatLong(value);
    }

    /** An unsigned 32-bit value: the low 32 bits of the argument. */
    public static String formatUnsignedInt(long value) {
        return Long.toString(value & 0xFFFFFFFFL);
    }

    /** formatUnsignedInt */
    public static String formatUnsigned(long value) {
        return formatUnsignedInt(value);
    }

    /** formatUnsignedInt */
    public static String formatUInt32(long value) {
        return formatUnsignedInt(value);
    }

    /** formatUnsignedInt */
    public static String formatUInt(long value) {
        return formatUnsignedInt(value);
    }

    /** formatUnsignedInt */
    public static String formatUnsignedLong(long value) {
        return formatUnsignedInt(value);
    }

    /** formatUnsignedInt */
    public static String toUnsignedString(long value) {
        return formatUnsignedInt(value);
    }

    /** formatUnsignedInt */
    public static String uint32ToString(long value) {
        return formatUnsignedInt(value);
    }

    public static String formatUnsignedShort(int value) {
        return Integer.toString(value & 0xFFFF);
    }

    public static String formatByte(int value) {
        return Integer.toString(value & 0xFF);
    }

    public static String formatChar(char value) {
        return String.valueOf(value);
    }

    /** The shortest text that reads back as the value; INF, -INF and NaN for the special values. */
    public static String formatDouble(double value) {
        if (value == Double.POSITIVE_INFINITY)
            return "INF";
        if (value == Double.NEGATIVE_INFINITY)
            return "-INF";
        return ValueConverter.formatDoubleInvariant(value);
    }

    /** formatDouble */
    public static String formatNumber(double value) {
        return formatDouble(value);
    }

    /** formatDouble */
    public static String format(double value) {
        return formatDouble(value);
    }

    public static String formatFloat(float value) {
        if (value == Float.POSITIVE_INFINITY)
            return "INF";
        if (value == Float.NEGATIVE_INFINITY)
            return "-INF";
        return ValueConverter.formatFloatInvariant(value);
    }

    /** formatFloat */
    public static String formatFloatText(float value) {
        return formatFloat(value);
    }

    /** formatFloat */
    public static String floatToString(float value) {
        return formatFloat(value);
    }

    /** The schema text of a value: booleans as true/false, numbers as the format methods write them. */
    public static String toString(Object value) {
        if (value == null)
            return "";
        if (value instanceof Boolean)
            return toBoolString((Boolean) value);
        if (value instanceof Double)
            return formatDouble((Double) value);
        if (value instanceof Float)
            return formatFloat((Float) value);
        return value.toString();
    }

    /** toString */
    public static String toString(int value) {
        return formatInt(value);
    }

    /** toString */
    public static String toString(long value) {
        return formatLong(value);
    }

    /** toString */
    public static String toString(double value) {
        return formatDouble(value);
    }

    /** toString */
    public static String toString(boolean value) {
        return toBoolString(value);
    }

    /** toString */
    public static String toXmlString(Object value) {
        return toString(value);
    }

    /** toString */
    public static String toXmlString(int value) {
        return formatInt(value);
    }

    /** toString */
    public static String toXmlString(long value) {
        return formatLong(value);
    }

    /** The date by a date format pattern. */
    public static String formatDateTime(DateTimeValue value, String format) {
        return value.resolve(format, null);
    }

    /** formatDateTime */
    public static String formatDate(DateTimeValue value, String format) {
        return formatDateTime(value, format);
    }

    /** toString: a GUID as its text. */
    public static String formatGuid(Object value) {
        return toString(value);
    }

    /** parseInt */
    public static int parseValue(String s) {
        return parseInt(s);
    }

    /** parseInt: a value in thousandths of a percent. */
    public static int parsePercent(String s) {
        return parseInt(s);
    }

    /** parseInt: a measure in thousandths. */
    public static int parseMeasure(String s) {
        return parseInt(s);
    }

    /** parseInt: an angle in 60000ths of a degree. */
    public static int parseDurationMs(String s) {
        return parseInt(s);
    }

    /** parseInt: a time in milliseconds. */
    public static int parseDuration(String s) {
        return parseInt(s);
    }

    /** parseLong */
    public static long toLong(String s) {
        return parseLong(s);
    }

    /** parseByte */
    public static byte toByte(String s) {
        return parseByte(s);
    }

    public static byte parseSByte(String s) {
        return (byte) parseInteger(s, Byte.MIN_VALUE, Byte.MAX_VALUE, "SByte");
    }

    /** parseBoolean */
    public static boolean parseFlag(String s) {
        return parseBoolean(s);
    }

    /** formatInt */
    public static String formatValue(int value) {
        return formatInt(value);
    }

    /** formatFloat */
    public static String formatValue(float value) {
        return formatFloat(value);
    }

    /** formatInt */
    public static String formatPercent(int value) {
        return formatInt(value);
    }

    /** formatFloat */
    public static String formatPercent(float value) {
        return formatFloat(value);
    }

    /** formatFloat */
    public static String formatThousandths(float value) {
        return formatFloat(value);
    }

    /** formatFloat */
    public static String formatDecimal(float value) {
        return formatFloat(value);
    }

    /** formatFloat */
    public static String formatMeasure(float value) {
        return formatFloat(value);
    }

    /** formatFloat */
    public static String formatFloatInt(float value) {
        return formatFloat(value);
    }

    /** formatInt */
    public static String toPercentValue(int value) {
        return formatInt(value);
    }

    /** formatInt */
    public static String formatAngle(int value) {
        return formatInt(value);
    }

    /** formatInt */
    public static String fromInt(int value) {
        return formatInt(value);
    }

    /** formatLong */
    public static String toStringOf(long value) {
        return formatLong(value);
    }

    /** formatLong */
    public static String formatInt64(long value) {
        return formatLong(value);
    }

    /** formatUnsignedInt */
    public static String formatId(long value) {
        return formatUnsignedInt(value);
    }

    /** formatUnsignedInt */
    public static String formatIdString(long value) {
        return formatUnsignedInt(value);
    }

    /** formatByte */
    public static String toByteString(byte value) {
        return formatByte(value);
    }

    public static String formatSByte(byte value) {
        return Byte.toString(value);
    }

    /** toString(Object) */
    public static String escape(Object value) {
        return toString(value);
    }

    /** toString(Object) */
    public static String encode(Object value) {
        return toString(value);
    }

    /** The bytes as hexadecimal digits, two a byte. */
    public static String toHex(byte[] bytes) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        return sb.toString();
    }

    /** The name when it is a valid XML name; else throws XmlException. */
    public static String validateName(String name) {
        if (name == null)
            throw new ArgumentNullException("name");
        boolean valid = !name.isEmpty();
        for (int i = 0; valid && i < name.length(); i++) {
            char c = name.charAt(i);
            boolean start = Character.isLetter(c) || c == '_' || c == ':';
            valid = start || i > 0 && (Character.isDigit(c) || c == '.' || c == '-' || c == '\u00B7'
                    || Character.getType(c) == Character.NON_SPACING_MARK || Character.getType(c) == Character.COMBINING_SPACING_MARK);
        }
        if (!valid)
            throw new XmlException("The '" + name + "' name is not a valid XML name.");
        return name;
    }
}
