package app.chart;

import java.util.ArrayList;

/**
 * A pivot rule record (type 240): the area a pivot format or calculated item applies to, with the
 * filter regions (type 242) that narrow it.
 */
public class ShapeRecord {
    public int dimension;
    public int fieldIndex;
    public int flags;
    /** The row and column range of the area, read from a 12-byte record when isTagged. */
    public int firstRow, lastRow, firstColumn, lastColumn;
    /** The filter regions (MergeRegion) in record order. */
    public ArrayList children = new ArrayList();

    /** Bit 8: the rule covers only a part of the area, given by the row and column range. */
    public boolean isTagged() {
        return (this.flags & 0x100) != 0;
    }
}
