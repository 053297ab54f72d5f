package app.chart.common;

/** Value checks the sheet code shares. */
public final class AppHost {
    public static final AppHost instance = new AppHost();

    /** A cell value counts as empty when there is none or it is the empty string. */
    public boolean isEmptyValue(Object value) {
        return value == null || value instanceof String && ((String) value).isEmpty();
    }
}
