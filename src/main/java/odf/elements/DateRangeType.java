/*
 * Holds the ten date-range keywords in a NameTable2; no conversion method is defined here.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DateRangeType {
    public static final NameTable2 DATE_RANGES = new NameTable2(1, new String[]{"today", "yesterday",
            "tomorrow", "last7Days", "thisMonth", "lastMonth", "nextMonth", "thisWeek",
            "lastWeek", "nextWeek"});
}
