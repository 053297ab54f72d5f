package app.codec2;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Number to text conversions in the round-trip forms a culture writes them in. */
public final class NumberConverter {

    /**
     * Formats a double in the "R" (round-trip) form: the shortest digits that read back as the
     * same value, plain from 1E-04 up to below 1E+15 and in E notation with at least two exponent
     * digits outside that range, with the culture's decimal separator and minus sign.
     */
    public static String formatDouble(double value, String format, CultureInfo culture) {
        if (!"R".equalsIgnoreCase(format)) {
            throw new NumberFormatException("Unsupported format: " + format);
        }
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        if (value == 0) {
            return "0";
        }
        Locale locale = culture != null && culture.locale != null ? culture.locale : Locale.ROOT;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        BigDecimal number = new BigDecimal(Double.toString(Math.abs(value))).stripTrailingZeros();
        String digits = number.unscaledValue().toString();
        int exponent = digits.length() - 1 - number.scale();
        String text;
        if (exponent >= 15 || exponent < -4) {
            int abs = Math.abs(exponent);
            text = digits.charAt(0) + (digits.length() > 1 ? "." + digits.substring(1) : "")
                    + "E" + (exponent < 0 ? "-" : "+") + (abs < 10 ? "0" : "") + abs;
        } else {
            text = number.toPlainString();
        }
        text = text.replace('.', symbols.getDecimalSeparator());
        return value < 0 ? symbols.getMinusSign() + text : text;
    }

    public static String formatLong(long value) {
        return Long.toString(value);
    }
}
