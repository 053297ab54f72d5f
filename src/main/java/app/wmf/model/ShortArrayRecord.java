/*
 * Record with a short count and a Point16 array, both unset by the constructor.
 */
package app.wmf.model;

import app.image.header.Point16;

public class ShortArrayRecord extends BaseRecord {

    public short count;
    public Point16[] points;

    public ShortArrayRecord(BaseRecord node) {
        super(node);
    }
}
