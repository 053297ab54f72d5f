package app.codec2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Number formats and number symbols of a culture, and of the current culture. Formats are kept per
 * thread and per locale, since a DecimalFormat changes when a pattern is applied to it.
 */
public final class SymbolSource {

    /** Per-thread number formats by locale. */
    public static final class Cache {
        private final ThreadLocal<HashMap<Locale, DecimalFormat>> formats = ThreadLocal.withInitial(HashMap::new);

        public DecimalFormat lookup(Locale locale) {
            return this.formats.get().computeIfAbsent(locale, SymbolSource::createFormat);
        }

        public DecimalFormat forLocale(Locale locale) {
            return lookup(locale);
        }
    }

    /** Formats used as created, for parsing and default output. */
    public static final Cache decimalCache = new Cache();
    /** Formats that callers apply their own patterns to. */
    public static final Cache formatCache = new Cache();
    public static final Cache numberFormats = decimalCache;

    public static DecimalFormat createFormat(Locale locale) {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        if (format instanceof DecimalFormat) {
            return (DecimalFormat) format;
        }
        return new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(locale));
    }

    public static DecimalFormat numberFormatFor(Locale locale) {
        return decimalCache.lookup(locale);
    }

    public static DecimalFormat getFormat(Locale locale) {
        return decimalCache.lookup(locale);
    }

    public static DecimalFormatSymbols currentSymbols() {
        return numberFormatFor(ChronologyRegistry.getCurrent().locale).getDecimalFormatSymbols();
    }

    public static int groupingSize() {
        return numberFormatFor(ChronologyRegistry.getCurrent().locale).getGroupingSize();
    }

    public static char decimalSeparator() {
        return currentSymbols().getDecimalSeparator();
    }

    public static char decimalChar() {
        return decimalSeparator();
    }

    public static char separatorChar() {
        return decimalSeparator();
    }

    public static char getDecimalSeparator() {
        return decimalSeparator();
    }

    public static char groupingSymbol() {
        return currentSymbols().getGroupingSeparator();
    }

    public static char signChar() {
        return currentSymbols().getMinusSign();
    }

    public static String currencyCode() {
        return currentSymbols().getInternationalCurrencySymbol();
    }
}
