package app.wmf.model;

import app.image.header.DibImage;

/**
 * The fields of a set-DIB-to-device record in the order they are stored, then the bitmap.
 */
public class SetDibToDevRecord extends BaseRecord {

    public int colorUsage;
    public int numScans;
    public int startScan;
    public int srcHeight;
    public int srcWidth;
    public int srcY;
    public int srcX;
    public int destY;
    public int destX;
    public DibImage dib;

    public SetDibToDevRecord(BaseRecord node) {
        super(node);
    }
}
