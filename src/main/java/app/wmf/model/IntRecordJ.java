/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class IntRecordJ extends BaseRecord {

    public int value;

    public IntRecordJ(BaseRecord node) {
        super(node);
    }
}
