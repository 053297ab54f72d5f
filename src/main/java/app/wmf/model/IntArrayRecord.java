/*
 * Record with a count plus int and Point16 arrays, all left unset by the constructor.
 */
package app.wmf.model;

import app.image.header.Point16;

public class IntArrayRecord extends BaseRecord {

    public int count;
    public int[] values;
    public Point16[] points;

    public IntArrayRecord(BaseRecord node) {
        super(node);
    }
}
