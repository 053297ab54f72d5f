/*
 * Maps percentStacked, standard or stacked to its index in groupingValues; any string the table
 * lacks yields 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class GroupingParser {
    public static final NameTable2 groupingValues = new NameTable2(1, new String[]{
        "percentStacked",
        "standard",
        "stacked"
    });

    public static int parseGrouping(String value) {
        if (groupingValues.containsName(value)) {
            return groupingValues.indexOf(value);
        }
        return 0;
    }
}
