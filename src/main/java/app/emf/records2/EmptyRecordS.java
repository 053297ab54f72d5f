/*
 * Record type built from an IntPairRecordM, adding no fields of its own.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class EmptyRecordS extends IntPairRecordM {
    public EmptyRecordS(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
