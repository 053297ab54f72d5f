/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class IntRecordH extends BaseRecord {

    public int value;

    public IntRecordH(BaseRecord node) {
        super(node);
    }
}
