/*
 * Record built from an IntPairRecordM that adds long start and end values, an IntSize array and
 * trailing bytes.
 */
package app.emf.records2;

import app.image.header.IntSize;
import app.wmf.model.IntPairRecordM;

public class ItemListRecord extends IntPairRecordM {
    public long start;
    public long end;
    public IntSize[] items;
    public byte[] tail;

    public ItemListRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
