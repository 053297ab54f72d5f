/*
 * Headered record with an int, four shorts and a DibImage; construction leaves them zero or null
 * for the caller to fill.
 */
package app.wmf.model;

import app.image.header.DibImage;

public class HeaderedRecordV extends HeaderedRecord {

    public int value;
    public short wordA;
    public short wordB;
    public short wordC;
    public short wordD;

    public DibImage image;

    public HeaderedRecordV(BaseRecord node) {
        super(node);
    }

}
