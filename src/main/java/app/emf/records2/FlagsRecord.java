/*
 * Record built from an IntPairRecordM that adds one integer flags field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class FlagsRecord extends IntPairRecordM {
    public int flags;

    public FlagsRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
