/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class ShortPairRecordL extends BaseRecord {

    public short first;
    public short second;

    public ShortPairRecordL(BaseRecord node) {
        super(node);
    }
}
