/*
 * Record built from an IntPairRecordM that adds one integer mode.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class ModeRecord extends IntPairRecordM {
    public int mode;

    public ModeRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
