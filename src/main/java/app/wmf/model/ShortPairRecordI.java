/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class ShortPairRecordI extends BaseRecord {

    public short first;
    public short second;

    public ShortPairRecordI(BaseRecord node) {
        super(node);
    }
}
