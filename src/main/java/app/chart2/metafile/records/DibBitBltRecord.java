package app.chart2.metafile.records;

import f.g.b.yf0.dib.DibImage;

/**
 * Only the header is copied from the source record; image starts null.
 */
public class DibBitBltRecord extends SizedRecord {
    public DibBitBltRecord(RecordBase record) {
        super(record);
    }
    // True when the record size differs from the size implied by the parameter count in the flags
    public final boolean isValid(){
        return (this.sequence & 0xffffffffL) != ((this.flags & 0xffff) >> 8) + 3;
    }
    public short second;
    public short first;
    public DibImage image;

    public short third;
}
