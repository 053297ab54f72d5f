/*
 * Record built from an IntPairRecordM that adds one byte-array header field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class HeaderRecord extends IntPairRecordM {
    public byte[] header;

    public HeaderRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
