package app.chart;

/** The unit a pivot cache field's range grouping steps by, with its code in the grouping record. */
public enum GroupBy {
    RANGE, SECONDS, MINUTES, HOURS, DAYS, MONTHS, QUARTERS, YEARS;

    public int code() {
        return ordinal();
    }

    public static GroupBy fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : RANGE;
    }
}
