/*
 * Record adding two ints to the header copied from another record.
 */
package app.wmf.model;

public class IntPairRecordF extends BaseRecord {

    public int first;
    public int second;

    public IntPairRecordF(BaseRecord node) {
        super(node);
    }
}
