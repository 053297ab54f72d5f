/*
 * Reads two signed counts and five unsigned 32-bit fields into an ImageRecord2, then an optional
 * rectangle stored as brushRef, then a run of little-endian Unicode characters whose count is
 * offsetX. The decoded caption is re-encoded into imageData, so the record holds both the text and
 * its bytes.
 */
package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.ImageRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfExtTextOutReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        ImageRecord2 record = new ImageRecord2(header[0]);

        record.rowCount = reader.readInt32();
        record.columnCount = reader.readInt32();
        record.offsetX = reader.readUInt32();
        record.offsetY = reader.readUInt32() & 0xFFFFFFFFL;
        record.sizeBytes = reader.readUInt32() & 0xFFFFFFFFL;
        record.scaleX = reader.readUInt32() & 0xFFFFFFFFL;
        record.scaleY = 0xFFFFFFFFL & reader.readUInt32();

        // The rectangle is present only when bit 0x100 of offsetY is clear; e.g. offsetY 0x100
        // skips it, and the characters follow directly.
        if ((record.offsetY & 256) == 0)
        {
            Rectangle bounds = new Rectangle();
            bounds.left = reader.readInt32();
            bounds.top = reader.readInt32();
            bounds.right = reader.readInt32();
            bounds.bottom = reader.readInt32();
            record.brushRef = bounds;
        }

        // offsetX counts two-byte characters, so the byte count is offsetX shifted left by one;
        // e.g. 5 reads 10 bytes. The cast to int is applied before the shift.
        byte[] bytes = reader.readBytes((int)record.offsetX << 1);
        record.caption = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);
        // imageData is rebuilt from caption rather than taken from bytes.
        record.imageData = CodePageEncoding.getUnicodeLittleEndian().encodeString(record.caption);

        header[0] = record;
        return true;
    }
}
