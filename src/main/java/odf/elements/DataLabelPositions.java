/*
 * Holds one shared, fixed table of nine short position keywords, built once when the class loads.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DataLabelPositions
{
    public static final NameTable2 positions;
    
    static {
        positions = new NameTable2(new String[] { "b", "bestFit", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t" });
    }
}
