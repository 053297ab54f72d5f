/*
 * Maps dynamic filter type names to codes through one name table, in the listed order.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DynamicFilterTypes {
    /**
     * Lookups by name go through this table; the leading "null" entry takes a position like any
     * other name.
     */
    public static final NameTable2 FILTER_TYPE_NAMES = new NameTable2(1, new String[] { "null", "aboveAverage", "belowAverage", "tomorrow", "today", "yesterday", "nextWeek", "thisWeek", "lastWeek", "nextMonth", "thisMonth", "lastMonth", "nextQuarter", "thisQuarter", "lastQuarter", "nextYear", "thisYear", "lastYear", "yearToDate", "Q1", "Q2", "Q3", "Q4", "M1", "M2", "M3", "M4", "M5", "M6", "M7", "M8", "M9", "M10", "M11", "M12" });
}
