package app.layout;

import app.codec2.BinaryReader2;

/**
 * The PICF header that precedes a picture in the .doc Data stream: its total and header sizes,
 * the metafile mapping mode (format) and the picture's goal size (twips) and scale (per mille).
 */
public final class PictureHeader {
    public int totalSize;
    public int headerSize;
    public int format;
    public int goalWidth;
    public int goalHeight;
    public int scaleX;
    public int scaleY;

    public PictureHeader(BinaryReader2 reader) throws Exception {
        this.totalSize = reader.readInt();
        this.headerSize = reader.readShort() & 0xffff;
        this.format = reader.readShort();
        // xExt, yExt and the metafile handle, then the 14-byte inner header.
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readBytes(14);
        this.goalWidth = reader.readShort();
        this.goalHeight = reader.readShort();
        this.scaleX = reader.readShort() & 0xffff;
        this.scaleY = reader.readShort() & 0xffff;
    }

    /** Sizes the shape to the goal size scaled, in points. */
    public void applyTo(ShapeNode shape) throws Exception {
        shape.setWidth(this.goalWidth * this.scaleX / 1000.0 / 20.0);
        shape.setHeight(this.goalHeight * this.scaleY / 1000.0 / 20.0);
    }
}
