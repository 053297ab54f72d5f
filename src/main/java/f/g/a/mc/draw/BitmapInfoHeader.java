/*
 * Models the 40-byte bitmap info header of the BMP/DIB format. read fills every field from a
 * StreamReader in stored order and write emits them in the same order, so a header that is read
 * and then written keeps its layout. Unsigned 32-bit fields are held in longs, and
 * getColorTableSize uses bitCount, compression and colorsUsed to tell how many palette or mask
 * bytes follow.
 */
package f.g.a.mc.draw;

import f.g.a.mc.draw.StreamReader;
import f.g.a.mc.draw.StreamWriter;

public class BitmapInfoHeader {

    public int width;

    public int height;

    public int planes;

    public int bitCount;

    public long compression;

    public long sizeImage;

    public int xPelsPerMeter;

    public int yPelsPerMeter;

    public long colorsUsed;

    public long colorsImportant;

    /**
     * Default header length in bytes; read overwrites it with the stored value.
     */
    public long size = 40L;

    public void read(StreamReader streamReader) throws Exception {
        this.size = streamReader.readUInt32();
        this.width = streamReader.readInt32();
        this.height = streamReader.readInt32();
        this.planes = streamReader.readUInt16();
        this.bitCount = streamReader.readUInt16();
        this.compression = streamReader.readUInt32();
        this.sizeImage = streamReader.readUInt32();
        this.xPelsPerMeter = streamReader.readInt32();
        this.yPelsPerMeter = streamReader.readInt32();
        this.colorsUsed = streamReader.readUInt32();
        this.colorsImportant = streamReader.readUInt32();
    }

    public void write(StreamWriter streamWriter) throws Exception {
        // Casting a long to int keeps its low 32 bits, so unsigned values above Integer.MAX_VALUE
        // are written with the same bit pattern.
        streamWriter.writeInt32((int) this.size);
        streamWriter.writeInt32(this.width);
        streamWriter.writeInt32(this.height);
        streamWriter.writeInt16((short) this.planes);
        streamWriter.writeInt16((short) this.bitCount);
        streamWriter.writeInt32((int) this.compression);
        streamWriter.writeInt32((int) this.sizeImage);
        streamWriter.writeInt32(this.xPelsPerMeter);
        streamWriter.writeInt32(this.yPelsPerMeter);
        streamWriter.writeInt32((int) this.colorsUsed);
        streamWriter.writeInt32((int) this.colorsImportant);
    }

    // Size in bytes of the color table (or bit-field masks) following the header.
    public int getColorTableSize() {
        int i = this.bitCount;
        // 32-bit pixels have no palette, but bit-field compression (3) adds three 4-byte masks,
        // giving 12.
        if ((i & 0xffff) == 32) {
            if ((this.compression & 0xffffffffL) == 3L) {
                return 12;
            }
            return 0;
        }
        if ((i & 0xffff) == 24) {
            return 0;
        }
        if ((i & 0xffff) == 16 && (this.colorsUsed & 0xffffffffL) == 0L) {
            return (this.compression & 0xffffffffL) == 3L ? 12 : 0;
        }
        long j = this.colorsUsed;
        // Otherwise it is four bytes per entry, using colorsUsed or else 2^bitCount; for example,
        // bitCount 8 with colorsUsed 0 gives 256 * 4 = 1024.
        return ((j & 0xffffffffL) != 0L ? (int) (j & 0xffffffffL) : 1 << (i & 0xffff)) * 4;
    }
}
