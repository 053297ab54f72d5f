/*
 * Record built from an IntPairRecordM that adds one integer offset field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class OffsetRecord extends IntPairRecordM {
    public int offset;

    public OffsetRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
