/*
 * Record built from an IntPairRecordM that adds one byte-array data field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class DataRecord extends IntPairRecordM {
    public byte[] data;

    public DataRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
