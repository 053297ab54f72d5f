/*
 * Record type built from an IntPairRecordM, adding no fields of its own.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class EmptyRecordI extends IntPairRecordM {
    public EmptyRecordI(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
