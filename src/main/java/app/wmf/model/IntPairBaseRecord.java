/*
 * Record with two ints and a CloneableNode reference, all unset by the copying constructor.
 */
package app.wmf.model;

import f.g.b.yf0.color.CloneableNode;

public class IntPairBaseRecord extends BaseRecord {

    public int first;
    public int second;
    public CloneableNode node;
    
    public IntPairBaseRecord(BaseRecord item) {
        super(item);
    }
}
