/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class ShortPairRecordG extends BaseRecord {

    public short first;
    public short second;

    public ShortPairRecordG(BaseRecord node) {
        super(node);
    }
}
