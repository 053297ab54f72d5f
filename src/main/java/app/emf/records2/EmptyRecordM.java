/*
 * Record type built from an IntPairRecordM, adding no fields of its own.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class EmptyRecordM extends IntPairRecordM {
    public EmptyRecordM(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
