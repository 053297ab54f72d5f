package text.format;

import java.text.DecimalFormatSymbols;

/**
 * The separators of the default locale that tick labels and number checks use.
 */
public class TickFormat {
    public static String decimalSeparator = String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
    public static String groupingSeparator = String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator());
    /** The default locale's number symbols, which the separators above are taken from. */
    public static DecimalFormatSymbols defaultFormat = DecimalFormatSymbols.getInstance();
}
