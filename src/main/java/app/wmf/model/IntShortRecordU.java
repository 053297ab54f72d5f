/*
 * Record adding an int value and a short tag to the copied header.
 */
package app.wmf.model;

public class IntShortRecordU extends BaseRecord {

    public int value;
    public short tag;

    public IntShortRecordU(BaseRecord node) {
        super(node);
    }
}
