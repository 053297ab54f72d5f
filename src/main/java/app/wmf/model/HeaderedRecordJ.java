package app.wmf.model;

import app.image.header.DibImage;

public class HeaderedRecordJ extends HeaderedRecord {

    public short first;
    public short second;
    public short third;

    public DibImage image;

	public HeaderedRecordJ(BaseRecord node) {
        super(node);
    }
    
    // True when the record is longer than the fixed size derived from the function word
    public final boolean isValid() {
        // Example: flags 0x0000 gives 0 + 3 = 3, so any stamp except 3 returns true.
        return (this.stamp & 0xFFFFFFFFL) != ((3 + ((flags & 0xFFFF) >> 8)) & 0xFFFFFFFFL);
    }

}
