/*
 * Record adding an int value and a short tag to the copied header.
 */
package app.wmf.model;

public class IntShortRecordT extends BaseRecord {

    public int value;
    public short tag;

    public IntShortRecordT(BaseRecord node) {
        super(node);
    }
}
