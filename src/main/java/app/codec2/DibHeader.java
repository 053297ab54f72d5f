/*
 * Reads and writes a bitmap header that describes image size and pixel layout. read takes the
 * header's size from its first int. A size of 12 gives the short form with 16-bit dimensions, 16
 * stops after the bit count, and any other size reads all ten fields. It then seeks past the full
 * declared size. write always emits the 40-byte form, and the colour table size comes from
 * ImageProbe.getPaletteByteCount.
 */
package app.codec2;

public final class DibHeader {
    public int width;
    public int height;
    public short planes;
    public short bitCount;
    public int compression;
    public int imageSize;
    public int xPixelsPerMeter;
    public int yPixelsPerMeter;
    public int colorsUsed;
    public int colorsImportant;

    public static DibHeader read(BinaryReader2 reader) throws Exception {
        DibHeader header;
        // The start is kept so that, after reading, the reader can jump to start plus the declared
        // size. A 108-byte header reads 40 bytes of fields, and the seek skips the remaining 68.
        long position = reader.source.getPosition();
        int headerSize = reader.readInt();
        DibHeader dibHeader = new DibHeader();
        if (headerSize == 12) {
            // Masking with 0xFFFF reads the 16-bit size as unsigned, so a stored 0xFFFF gives
            // 65535 rather than -1.
            dibHeader.width = reader.readShort() & 0xFFFF;
            dibHeader.height = reader.readShort() & 0xFFFF;
            dibHeader.planes = reader.readShort();
            dibHeader.bitCount = reader.readShort();
        } else {
            dibHeader.width = reader.readInt();
            dibHeader.height = reader.readInt();
            dibHeader.planes = reader.readShort();
            dibHeader.bitCount = reader.readShort();
            // a 16-byte header stops after the bit count
            if (headerSize != 16) {
                dibHeader.compression = (int) (reader.readInt() & 0xFFFFFFFFL);
                dibHeader.imageSize = reader.readInt();
                dibHeader.xPixelsPerMeter = reader.readInt();
                dibHeader.yPixelsPerMeter = reader.readInt();
                dibHeader.colorsUsed = reader.readInt();
                dibHeader.colorsImportant = reader.readInt();
            }
        }
        header = dibHeader;
        reader.source.setPosition(position + (long) headerSize);
        return header;
    }

    /** The byte count of the colour table that follows the header. */
    public final int getColorTableSize() {
        return getPixelFormat();
    }

    public final int getPixelFormat() {
        // Passes the bit count as an unsigned 16-bit value, together with the compression and
        // colours-used fields.
        return ImageProbe.getPaletteByteCount(
                this.compression,
                this.bitCount & 0xFFFF,
                (int) ((long) this.colorsUsed & 0xFFFFFFFFL));
    }

    public final void write(DataWriter writer) throws Exception {
        // The size is always written as 40 and every field follows. A header read from the 12-byte
        // form therefore comes back out in the 40-byte form, with zero compression, image size,
        // resolution and colour counts.
        writer.writeInt(40);
        writer.writeInt(this.width);
        writer.writeInt(this.height);
        writer.writeShort((short) (this.planes & 0xFFFF));
        writer.writeShort((short) (this.bitCount & 0xFFFF));
        writer.writeInt(this.compression);
        writer.writeInt((int) ((long) this.imageSize & 0xFFFFFFFFL));
        writer.writeInt(this.xPixelsPerMeter);
        writer.writeInt(this.yPixelsPerMeter);
        writer.writeInt((int) ((long) this.colorsUsed & 0xFFFFFFFFL));
        writer.writeInt((int) ((long) this.colorsImportant & 0xFFFFFFFFL));
    }
}
