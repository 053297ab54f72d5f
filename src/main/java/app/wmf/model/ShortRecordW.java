/*
 * Record adding one short value to the copied header fields.
 */
package app.wmf.model;

public class ShortRecordW extends BaseRecord {

    public short value;

    public ShortRecordW(BaseRecord node) {
        super(node);
    }
}
