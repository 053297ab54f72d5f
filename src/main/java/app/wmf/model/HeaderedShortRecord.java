package app.wmf.model;

import app.image.header.BitmapObject;

public class HeaderedShortRecord extends HeaderedRecord {

    public short first;
    public short second;
    public short third;
    public BitmapObject bitmap;

    public HeaderedShortRecord(BaseRecord node) {
        super(node);
    }
    
    // True when the record is longer than the fixed size derived from the function word
    public final boolean isValid() {
        // Bits of flags above the low 16 are masked off, and bits of stamp above the low 32 are
        // ignored.
        return (this.stamp & 0xFFFFFFFFL) != ((3 + ((flags & 0xFFFF) >> 8)) & 0xFFFFFFFFL);
    }

}
