package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The chart:class values of an ODF chart, by their qualified names. Codes start at 1; 0 means no
 * class.
 */
public class ChartClassValues {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {
        "chart:line", "chart:area", "chart:circle", "chart:ring", "chart:scatter", "chart:radar",
        "chart:filled-radar", "chart:bar", "chart:stock", "chart:bubble", "chart:surface", "chart:gantt"
    });
}
