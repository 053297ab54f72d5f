/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class ShortPairRecordS extends BaseRecord {

    public short first;
    public short second;

    public ShortPairRecordS(BaseRecord node) {
        super(node);
    }
}
