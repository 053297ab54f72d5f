/*
 * Record type built from an IntPairRecordM, adding no fields of its own.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class EmptyRecordV extends IntPairRecordM {
    public EmptyRecordV(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
