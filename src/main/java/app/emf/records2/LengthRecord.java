/*
 * Record built from an IntPairRecordM adding a byte array and a separate integer length.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class LengthRecord extends IntPairRecordM {
    public byte[] bytes;
    public int length;

    public LengthRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
