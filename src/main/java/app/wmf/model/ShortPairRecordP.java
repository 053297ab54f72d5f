/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class ShortPairRecordP extends BaseRecord {

    public short first;
    public short second;

    public ShortPairRecordP(BaseRecord node) {
        super(node);
    }
}
