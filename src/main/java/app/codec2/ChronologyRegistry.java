package app.codec2;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The process's current culture: what culture-dependent formatting and parsing use when they are
 * given none. It starts as the culture of the default locale; register replaces it, and a culture
 * set on threadCulture overrides it on that thread.
 */
public final class ChronologyRegistry {
    private static volatile CultureInfo current;
    /** A culture set for the current thread only; it takes precedence over the process's culture. */
    public static final ThreadLocal<CultureInfo> threadCulture = new ThreadLocal<CultureInfo>();

    public static CultureInfo getCurrent() {
        CultureInfo culture = threadCulture.get();
        if (culture != null) {
            return culture;
        }
        culture = current;
        if (culture == null) {
            culture = new CultureInfo(Locale.getDefault().toLanguageTag());
            current = culture;
        }
        return culture;
    }

    public static CultureInfo current() {
        return getCurrent();
    }

    public static CultureInfo getCurrentCulture() {
        return getCurrent();
    }

    public static CultureInfo getInstance() {
        return getCurrent();
    }

    public static void register(CultureInfo culture) {
        current = culture;
    }

    public static TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }
}
