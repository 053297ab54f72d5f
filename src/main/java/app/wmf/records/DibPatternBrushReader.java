/*
 * Reads a bitmap header, then an 18-byte block, then the pixel rows. All three are stored in a
 * ByteBlockRecord that replaces ref[0], and the method always returns true.
 */
package app.wmf.records;

import app.image.header.BitmapObject;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ByteBlockRecord;

public class DibPatternBrushReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final ByteBlockRecord rec = new ByteBlockRecord(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final BitmapObject header = new BitmapObject();
        header.type = binaryReader.readInt16();
        header.width = binaryReader.readInt16();
        header.height = binaryReader.readInt16();
        header.widthBytes = binaryReader.readInt16();
        header.bitsPerPixel = binaryReader.readByte();
        header.bits = binaryReader.readBytes(4);
        rec.bitmap = header;
        rec.headerBytes = binaryReader.readBytes(18);
        // Each row is rounded up to whole 16-bit units. For width 10 at 1 bit per pixel,
        // (10+15)>>4 gives 1, shifted left to 2 bytes, and height 8 makes 16 bytes.
        rec.pixelBytes = binaryReader.readBytes((header.width * header.bitsPerPixel + 15 >> 4 << 1) * header.height);
        ref[0] = rec;
        return true;
    }
}
