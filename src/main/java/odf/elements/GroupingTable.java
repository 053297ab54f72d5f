package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The date-time grouping levels of a SpreadsheetML date group item (dateTimeGrouping), numbered from 1.
 */
public class GroupingTable {
    public static final NameTable2 groupings = new NameTable2(1, new String[] {
        "year", "month", "day", "hour", "minute", "second"
    });
}
