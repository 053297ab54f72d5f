/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class IntRecordD extends BaseRecord {

    public int value;

    public IntRecordD(BaseRecord node) {
        super(node);
    }
}
