/*
 * Record built from an IntPairRecordM that adds one integer count field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class CountRecord extends IntPairRecordM {
    public int count;

    public CountRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
