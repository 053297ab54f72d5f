package app.wmf.model;

import app.image.header.BitmapObject;

public class HeaderedRecordU extends HeaderedRecord {

    public short wordA;
    public short wordB;
    public short wordC;
    public short wordD;
    public short wordE;
    public BitmapObject bitmap;

    public HeaderedRecordU(BaseRecord node) {
        super(node);
    }
    
    // True when the record is longer than the fixed size derived from the function word
    public final boolean isValid() {
        // Example: flags 0x0300 gives 3 + 3 = 6, so a stamp of 6 yields false and any other low 32
        // bits yield true.
        return (this.stamp & 0xFFFFFFFFL) != ((3 + ((flags & 0xFFFF) >> 8)) & 0xFFFFFFFFL);
    }

}
