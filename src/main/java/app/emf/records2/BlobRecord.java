/*
 * Record built from an IntPairRecordM that adds one byte-array field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class BlobRecord extends IntPairRecordM {
    public byte[] blob;

    public BlobRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
