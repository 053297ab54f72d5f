/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class IntBaseRecord extends BaseRecord {

    public int value;

    public IntBaseRecord(BaseRecord node) {
        super(node);
    }
}
