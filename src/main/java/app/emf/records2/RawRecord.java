/*
 * Record built from an IntPairRecordM that adds one byte-array raw field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class RawRecord extends IntPairRecordM {
    public byte[] raw;

    public RawRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
