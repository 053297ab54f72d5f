/*
 * Holds one shared table of six chart point names in fixed order.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChartPointTypes {
   public static final NameTable2 chartPointNames = new NameTable2(new String[]{"gridLegend", "series", "category", "ptInSeries", "ptInCategory", "allPts"});
}
