/*
 * Record built from an IntPairRecordM that adds one integer size.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class SizeRecord extends IntPairRecordM {
    public int size;

    public SizeRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
