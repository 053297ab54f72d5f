/*
 * Record built from an IntPairRecordM that adds one byte-array buffer field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class BufferRecord extends IntPairRecordM {
    public byte[] buffer;

    public BufferRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
