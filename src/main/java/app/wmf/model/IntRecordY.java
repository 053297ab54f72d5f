/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class IntRecordY extends BaseRecord {

    public int value;

    public IntRecordY(BaseRecord node) {
        super(node);
    }
}
