/*
 * Record holding two ints and two shorts beyond the copied header fields.
 */
package app.wmf.model;

public class IntPairShortRecord extends BaseRecord {

    public int first;
    public int second;
    public short third;
    public short fourth;

    public IntPairShortRecord(BaseRecord node) {
        super(node);
    }
}
