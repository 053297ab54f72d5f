/*
 * Record built from an IntPairRecordM that adds two IntSize values and separate integer width and
 * height.
 */
package app.emf.records2;

import app.image.header.IntSize;
import app.wmf.model.IntPairRecordM;

public class BoundsRecord extends IntPairRecordM {
    public IntSize first;
    public int height;
    public IntSize second;
    public int width;

    public BoundsRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
