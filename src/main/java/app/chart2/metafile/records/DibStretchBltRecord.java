package app.chart2.metafile.records;

import f.g.b.yf0.dib.DibImage;

/**
 * Only the header is copied from the source; SizedRecord's fields and image start empty.
 */
public class DibStretchBltRecord extends SizedRecord {
    public DibStretchBltRecord(RecordBase record) {
        super(record);
    }
    // True when the record size differs from the size implied by the parameter count in the flags
    public final boolean isValid(){
        return (this.sequence & 0xffffffffL) != ((this.flags & 0xffff) >> 8) + 3;
    }
    public short width;
    public short height;
    public short kind;
    public short style;
    public short weight;
    public DibImage image;
}
