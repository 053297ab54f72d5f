/*
 * Maps a cell range name to its position in a two-name table; any name the table does not contain
 * yields 0 instead.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CellRangeType {
    public static final NameTable2 cellRangeNames = new NameTable2(1, new String[]{
        "self"
        ,"cell-range"
    });

    public static int indexOf(String styleName) {
        if(cellRangeNames.containsName(styleName)) {
            return cellRangeNames.indexOf(styleName);
        } else {
            return 0;
        }
    }
}
