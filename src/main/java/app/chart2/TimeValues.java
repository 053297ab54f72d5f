package app.chart2;

/**
 * SMIL clock values of ODF animations ("2s", "500ms", "1.5min", "0:00:01.5", "indefinite"), read
 * as seconds.
 */
public final class TimeValues {
    private TimeValues() {
    }

    /**
     * The seconds of a clock value: a plain number counts as seconds, "h", "min", "s" and "ms"
     * scale it, "hh:mm:ss" and "mm:ss" add up their parts; "indefinite" is positive infinity and
     * text that is no clock value gives NaN.
     */
    public static float parseTime(String value) {
        String text = value.trim();
        if ("indefinite".equals(text)) {
            return Float.POSITIVE_INFINITY;
        }
        try {
            if (text.indexOf(':') >= 0) {
                double seconds = 0.0;
                for (String part : text.split(":")) {
                    seconds = seconds * 60.0 + Double.parseDouble(part);
                }
                return (float) seconds;
            }
            double factor = 1.0;
            String number = text;
            if (text.endsWith("ms")) {
                factor = 0.001;
                number = text.substring(0, text.length() - 2);
            } else if (text.endsWith("min")) {
                factor = 60.0;
                number = text.substring(0, text.length() - 3);
            } else if (text.endsWith("h")) {
                factor = 3600.0;
                number = text.substring(0, text.length() - 1);
            } else if (text.endsWith("s")) {
                number = text.substring(0, text.length() - 1);
            }
            return (float) (Double.parseDouble(number.trim()) * factor);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /** A plain number, or defaultValue when the text is none. */
    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
