package app.codec2;

/**
 * Hash codes of plain values as the document model combines them: zero (of either sign) hashes to
 * 0, a double to the exclusive or of its two 32-bit halves, a float to its bits, a long to the
 * exclusive or of its halves, an int to itself and a boolean to 1 or 0.
 */
public final class DoubleFormatter {
    private DoubleFormatter() {
    }

    public static int hashDouble(double value) {
        if (value == 0) {
            return 0;
        }
        long bits = Double.doubleToLongBits(value);
        return (int) bits ^ (int) (bits >> 32);
    }

    public static int hashFloat(float value) {
        return value == 0 ? 0 : Float.floatToIntBits(value);
    }

    public static int hashLong(long value) {
        return (int) value ^ (int) (value >> 32);
    }

    public static int hashInt(int value) {
        return value;
    }

    public static int hashBoolean(boolean value) {
        return toInt(value);
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    public static int hashOf(double value) {
        return hashDouble(value);
    }

    public static int hashOf(float value) {
        return hashFloat(value);
    }

    public static int hashOf(long value) {
        return hashLong(value);
    }

    public static int hashOf(int value) {
        return value;
    }

    public static int hashOf(boolean value) {
        return toInt(value);
    }

    public static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    public static int hash(double value) {
        return hashDouble(value);
    }

    public static int hash(float value) {
        return hashFloat(value);
    }

    public static int hash(long value) {
        return hashLong(value);
    }

    public static int hash(int value) {
        return value;
    }

    public static int hash(boolean value) {
        return toInt(value);
    }

    public static int hashValue(double value) {
        return hashDouble(value);
    }

    public static int hashOfDouble(double value) {
        return hashDouble(value);
    }

    public static int doubleHash(double value) {
        return hashDouble(value);
    }

    public static int hashOfBoolean(boolean value) {
        return toInt(value);
    }

    /** True when obj is a Double of the same value; NaN equals NaN. */
    public static boolean equalsValue(double value, Object obj) {
        if (!(obj instanceof Double)) {
            return false;
        }
        double other = (Double) obj;
        return value == other || (Double.isNaN(value) && Double.isNaN(other));
    }

    /**
     * The DecimalFormat pattern for a value out of a pattern of up to three ';' sections
     * (positive;negative;zero): a zero value takes the third section when there is one, and an
     * empty negative section falls back to the positive one.
     */
    public static String buildPattern(String format, double value) {
        java.util.List<String> sections = new java.util.ArrayList<String>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '\'') quoted = !quoted;
            else if (c == ';' && !quoted) {
                sections.add(format.substring(start, i));
                start = i + 1;
            }
        }
        sections.add(format.substring(start));
        if (sections.size() >= 3 && value == 0 && sections.get(2).length() > 0) {
            return sections.get(2);
        }
        if (sections.size() >= 2 && sections.get(1).length() > 0) {
            return sections.get(0) + ";" + sections.get(1);
        }
        return sections.get(0);
    }

    /** A number formatted as the composite format "{0:format}" gives it; a null format gives "{0}". */
    public static String formatNumber(Object value, String format) {
        return StringFormatter.format(format == null ? "{0}" : "{0:" + format + "}", value);
    }

    /** The value formatted with a number pattern (sections as buildPattern reads them) under the current culture. */
    public static String format(double value, String format) {
        return FormatSet.formatWithPattern(value, format, false, false);
    }
}
