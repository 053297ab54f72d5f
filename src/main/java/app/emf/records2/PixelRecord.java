/*
 * Record built from an IntPairRecordM adding a flags value, a long timestamp and pixel bytes.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class PixelRecord extends IntPairRecordM {
    public int flagsValue;
    public long timestamp;
    public byte[] pixels;

    public PixelRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
