package app.codec2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** Formats a number with a DecimalFormat-style pattern under a culture's number symbols. */
public final class PatternRenderer {
    private PatternRenderer() {
    }

    /**
     * The value formatted with the pattern's text; the symbols (decimal and grouping separators,
     * percent, minus) are the culture's. A pattern DecimalFormat rejects gives the error text.
     */
    public static AttributeList render(AttributeList pattern, double value, CultureInfo culture, ExtensionLookup lookup) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(culture != null && culture.locale != null ? culture.locale : java.util.Locale.US);
        String text;
        try {
            DecimalFormat format = new DecimalFormat(DoubleFormatter.buildPattern(pattern.getQualifiedName(), value), symbols);
            if (format.getGroupingSize() == 1) {
                format.setGroupingSize(3);
            }
            text = format.format(value);
        } catch (IllegalArgumentException e) {
            text = e.getMessage();
        }
        return lookup.getDefault().applyPattern(text, null).build();
    }
}
