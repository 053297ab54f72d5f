/*
 * Record built from an IntPairRecordM that adds one integer index field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class IndexRecord extends IntPairRecordM {
    public int index;

    public IndexRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
