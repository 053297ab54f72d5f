/*
 * Record adding an int value and a short tag to the copied header.
 */
package app.wmf.model;

public class IntShortRecordP extends BaseRecord {

    public int value;
    public short tag;

    public IntShortRecordP(BaseRecord node) {
        super(node);
    }
}
