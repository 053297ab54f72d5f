/*
 * Maps chart alignment names to codes through a shared name table. parseAlign returns 0 for any
 * name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChartAlignNames {
    public static final NameTable2 CHART_ALIGNS = new NameTable2(1, new String[]{"min", "ctr", "max"});
    
    public static int parseAlign(String str) {
        return CHART_ALIGNS.containsName(str) ? CHART_ALIGNS.indexOf(str) : 0;
    }
}
