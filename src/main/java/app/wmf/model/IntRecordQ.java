/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class IntRecordQ extends BaseRecord {

    public int value;

    public IntRecordQ(BaseRecord node) {
        super(node);
    }
}
