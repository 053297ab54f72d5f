/*
 * Record adding an int value and a short tag to the copied header.
 */
package app.wmf.model;

public class IntShortRecord extends BaseRecord {

    public int value;
    public short tag;

    public IntShortRecord(BaseRecord node) {
        super(node);
    }
}
