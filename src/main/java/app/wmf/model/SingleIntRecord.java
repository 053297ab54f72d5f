/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class SingleIntRecord extends BaseRecord {

    public int value;

    public SingleIntRecord(BaseRecord node) {
        super(node);
    }
}
