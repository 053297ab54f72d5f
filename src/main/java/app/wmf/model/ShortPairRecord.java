/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class ShortPairRecord extends BaseRecord {

    public short first;
    public short second;

    public ShortPairRecord(BaseRecord node) {
        super(node);
    }
}
