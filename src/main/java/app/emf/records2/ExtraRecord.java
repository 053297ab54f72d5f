/*
 * Record built from an IntPairRecordM that adds one byte-array extra field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class ExtraRecord extends IntPairRecordM {
    public byte[] extra;

    public ExtraRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
