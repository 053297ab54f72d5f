/*
 * Record built from an IntPairRecordM that adds one byte-array body field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class BodyRecord extends IntPairRecordM {
    public byte[] body;

    public BodyRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
