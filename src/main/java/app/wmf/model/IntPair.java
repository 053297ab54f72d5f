/*
 * Record adding two ints to the header copied from another record.
 */
package app.wmf.model;

public class IntPair extends BaseRecord {

    public int first;
    public int second;

    public IntPair(BaseRecord node) {
        super(node);
    }
}
