/*
 * Record adding four shorts to the size, flags and stamp copied from another record.
 */
package app.wmf.model;

public class ShortQuadRecordH extends BaseRecord {

    public short first;
    public short second;
    public short third;
    public short fourth;

    public ShortQuadRecordH(BaseRecord node) {
        super(node);
    }
}
