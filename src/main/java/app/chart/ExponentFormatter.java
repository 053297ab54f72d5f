package app.chart;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The General text of a number under a [DBNumN] tag: the number's digits (15 significant, no
 * trailing zeros, the locale's decimal separator) written in the tag's numeral system.
 */
public class ExponentFormatter {
    public MarkupParser context;

    public ExponentFormatter(MarkupParser context) {
        this.context = context;
    }

    /** The text of value; suffix (may be null) is appended before the digits are mapped. */
    public String format(double value, String suffix) {
        String text = Double.isNaN(value) || Double.isInfinite(value) ? Double.toString(value)
                : new BigDecimal(value).round(new MathContext(15)).stripTrailingZeros().toPlainString();
        char separator = java.text.DecimalFormatSymbols.getInstance(this.context.context.locale).getDecimalSeparator();
        if (separator != '.') {
            text = text.replace('.', separator);
        }
        if (suffix != null) {
            text = text + suffix;
        }
        TextFilter digits = this.context.getUnderlineStyle();
        return digits != null ? digits.apply(text) : text;
    }
}
