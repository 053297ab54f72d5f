/*
 * Decodes a PenRecord body: an unsigned 32-bit pen index, then a LogPen made of a style, a signed
 * width and height, and a four-byte color.
 */
package app.parse.records;

import app.geometry.model.PenRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.imaging.core.metafile.objects.LogPen;
import parser.handlers.TableParser;

public class ExtentRecordReader2 extends TableParser {

    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader record = headerHolder[0];
        PenRecord pen = new PenRecord(record);
        BinaryReader reader = new BinaryReader(stream);

        pen.ihPen = reader.readUInt32();
        LogPen logPen = new LogPen();

        // Masking keeps only the low 32 bits, as a non-negative long.
        logPen.style = reader.readUInt32() & 0xffffffffL;
        IntSize pen1 = new IntSize();
        pen1.width = reader.readInt32();
        pen1.height = reader.readInt32();
        logPen.size = pen1;
        ColorRef color1 = new ColorRef();

        // Each byte clears and refills its own 8-bit lane of argb: red in bits 16-23, green in
        // 8-15 and blue in 0-7. The reserved byte is kept apart and is not packed.
        color1.red = reader.readByte();
        color1.argb &= ~0x00ff0000;
        color1.argb |= (int) ((color1.red & 0xffL) << 16);
        color1.green = reader.readByte();
        color1.argb &= ~0x0000ff00;
        color1.argb |= (int) ((color1.green & 0xffL) << 8);
        color1.blue = reader.readByte();
        color1.argb &= ~0x000000ff;
        color1.argb |= (int) ((color1.blue & 0xffL) << 0);
        color1.reserved = reader.readByte();

        logPen.color = color1;
        // The LogPen is attached only after its style, size and color have all been read in stream
        // order.
        pen.logPen = logPen;
        headerHolder[0] = pen;

        return true;
    }
}
