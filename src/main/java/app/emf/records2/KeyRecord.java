/*
 * Record built from an IntPairRecordM that adds one integer key.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class KeyRecord extends IntPairRecordM {
    public int key;

    public KeyRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
