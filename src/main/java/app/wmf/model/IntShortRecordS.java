/*
 * Record adding an int value and a short tag to the copied header.
 */
package app.wmf.model;

public class IntShortRecordS extends BaseRecord {

    public int value;
    public short tag;

    public IntShortRecordS(BaseRecord node) {
        super(node);
    }
}
