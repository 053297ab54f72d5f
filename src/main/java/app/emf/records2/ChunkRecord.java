/*
 * Record built from an IntPairRecordM that adds one byte-array chunk field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class ChunkRecord extends IntPairRecordM {
    public byte[] chunk;

    public ChunkRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
