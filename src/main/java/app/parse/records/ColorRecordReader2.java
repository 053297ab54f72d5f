/*
 * Decodes a PairedRecord body: two unsigned 32-bit values stored as an IntSize, a four-byte color,
 * then one more unsigned 32-bit value kept in offset15.
 */
package app.parse.records;

import app.geometry.model.PairedRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class ColorRecordReader2 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        PairedRecord paired = new PairedRecord(header);

        IntSize int1 = new IntSize();
        int1.width = (int) reader.readUInt32();
        int1.height = (int) reader.readUInt32();
        paired.primary = int1;
        ColorRef color1 = new ColorRef();

        // Each color byte is stored in its own field and also packed into argb. Its 8-bit lane is
        // cleared, then the byte, masked to 0..255, is ORed in. So red 0x12, green 0x34 and blue
        // 0x56 set the low 24 bits to 0x123456.
        color1.red = reader.readByte();
        color1.argb &= ~0x00ff0000;
        color1.argb |= (int) ((color1.red & 0xffL) << 16);
        color1.green = reader.readByte();
        color1.argb &= ~0x0000ff00;
        color1.argb |= (int) ((color1.green & 0xffL) << 8);
        color1.blue = reader.readByte();
        color1.argb &= ~0x000000ff;
        color1.argb |= (int) ((color1.blue & 0xffL) << 0);
        // The fourth byte goes only to reserved; argb bits 24-31 are not touched here.
        color1.reserved = reader.readByte();

        paired.secondary = color1;
        paired.offset15 = reader.readUInt32() & 0xffffffffL;
        headerHolder[0] = paired;
        return true;
    }
}
