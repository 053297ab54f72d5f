/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class ShortPairRecordX extends BaseRecord {

    public short first;
    public short second;

    public ShortPairRecordX(BaseRecord node) {
        super(node);
    }
}
