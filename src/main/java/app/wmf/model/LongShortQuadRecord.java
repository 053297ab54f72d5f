/*
 * Record adding a long value and four shorts; the constructor copies only size, flags and stamp.
 */
package app.wmf.model;

public class LongShortQuadRecord extends BaseRecord {

    public long value;
    public short first;
    public short second;
    public short third;
    public short fourth;

    public LongShortQuadRecord(BaseRecord node) {
        super(node);
    }
}
