/*
 * Provides one static name table listing three orientation names in a fixed order.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TableConstants {

    public static final NameTable2 orientationValues = (new NameTable2(1,
            new String[] { "tabular-layout", "outline-subtotals-top", "outline-subtotals-bottom" }));
}
