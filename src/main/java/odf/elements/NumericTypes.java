package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The numeric dimension types of chart-ex data (cx:numDim type). Codes start at 1; 0 means a name not in the table.
 */
public class NumericTypes {
    public static final NameTable2 values = new NameTable2(1, new String[] {
        "val", "x", "y", "size", "colorVal"
    });
}
