package app.chart2.metafile.records;

import f.g.b.yf0.dib.BitmapData;

/**
 * Only the header is copied from the source record; bitmap starts null.
 */
public class StretchBltRecord extends SizedRecord {
    public StretchBltRecord(RecordBase record) {
        super(record);
    }
    // True when the record size differs from the size implied by the parameter count in the flags
    public final boolean isValid(){
        return (this.sequence & 0xffffffffL) != ((this.flags & 0xffff) >> 8) + 3;
    }
    public short second;
    public short third;
    public short fourth;
    public short first;
    public short fifth;
    public BitmapData bitmap;
}
