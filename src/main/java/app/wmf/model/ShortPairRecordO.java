/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class ShortPairRecordO extends BaseRecord {

    public short first;
    public short second;

    public ShortPairRecordO(BaseRecord node) {
        super(node);
    }
}
