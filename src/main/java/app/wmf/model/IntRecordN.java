/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class IntRecordN extends BaseRecord {

    public int value;

    public IntRecordN(BaseRecord node) {
        super(node);
    }
}
