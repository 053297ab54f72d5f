/*
 * Record adding four shorts to the size, flags and stamp copied from another record.
 */
package app.wmf.model;

public class ShortQuadRecordI extends BaseRecord {

    public short first;
    public short second;
    public short third;
    public short fourth;

    public ShortQuadRecordI(BaseRecord node) {
        super(node);
    }
}
