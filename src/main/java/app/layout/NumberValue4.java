package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.NumberFormats;

/**
 * A chart point value with its own number format: the third kind of NumericValue (RtfNumber is
 * kind 0, LabelledNumber kind 1), so its length field holds 2.
 */
public final class NumberValue4 extends NumericValue {
    public double value;
    public String format;
    public String normalizedFormat;
    public String text;

    public NumberValue4(int start, double value, String format) {
        super(start, 2);
        this.value = value;
        this.format = format;
        this.normalizedFormat = format;
    }

    /** The label text is kept apart from the number format. */
    public NumberValue4(int start, double value, String text, String format) {
        this(start, value, format);
        this.text = text;
    }

    /**
     * The value times scale in the given number format; a null, empty or "General" format gives
     * the plain round-trip form.
     */
    public static String formatValue(double value, double scale, String format) {
        double scaled = value * scale;
        if (format == null || format.isEmpty() || "General".equalsIgnoreCase(format)) {
            return NumberFormats.formatRoundTrip(scaled);
        }
        return DoubleFormatter.format(scaled, format);
    }

    @Override
    public final double toDouble() {
        return value;
    }

    @Override
    public final float toFloat() {
        return (float) value;
    }

    @Override
    public final String toText() {
        return formatValue(value, 1.0, normalizedFormat);
    }

    @Override
    public final boolean isEmpty() {
        return Double.isNaN(value);
    }
}
