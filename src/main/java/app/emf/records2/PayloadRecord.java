/*
 * Record built from an IntPairRecordM that adds one byte-array payload field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class PayloadRecord extends IntPairRecordM {
    public byte[] payload;

    public PayloadRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
