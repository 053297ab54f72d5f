package app.wmf.model;

import app.image.header.DibImage;

public class HeaderedRecordF extends HeaderedRecord {

    public short wordA;
    public short wordB;
    public short wordC;
    public short wordD;
    public short wordE;
    public DibImage image;

    public HeaderedRecordF(BaseRecord node) {
        super(node);
    }

    // True when the record is longer than the fixed size derived from the function word
    public final boolean isValid() {
        // Example: flags 0x0B41 gives (0x0B41 >> 8) + 3 = 14, so this is false only when stamp's
        // low 32 bits are 14.
        return (stamp & 0xFFFFFFFFL) != ((3 + ((flags & 0xFFFF) >> 8)) & 0xFFFFFFFFL);
    }

}
