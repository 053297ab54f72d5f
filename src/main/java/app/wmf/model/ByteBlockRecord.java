/*
 * Record carrying a BitmapObject with separate pixel and header byte arrays, all null until
 * assigned after construction.
 */
package app.wmf.model;

import app.image.header.BitmapObject;

public class ByteBlockRecord extends BaseRecord {

    public BitmapObject bitmap;
    public byte[] pixelBytes;
    public byte[] headerBytes;

    public ByteBlockRecord(BaseRecord node) {
        super(node);
    }
}
