/*
 * Writes an ImageRecord2 in this order: indices, row and column counts, unsigned offsets and byte
 * size, two converted scale values, an optional brush rectangle, and finally the caption bytes.
 * Whether the rectangle appears depends on a bit of offsetY, so the caption starts 16 bytes later
 * when the rectangle is present.
 */
package app.packet.writers;

import app.geometry.model.ImageRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;
import f.g.b.yf0.opcodes.Instruction;

public class OptionalFieldsWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (ImageRecord2) record;
        writer.writeInt32(r.rowCount);
        writer.writeInt32(r.columnCount);
        writer.writeInt32((int)(r.offsetX & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.offsetY & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.sizeBytes & 0xFFFFFFFFL));
        // Both scales go through ObjectConverter.toUInt32 with the same second argument, and the
        // cast to int keeps the low 32 bits of each result.
        writer.writeInt32((int) ObjectConverter.toUInt32(r.scaleX, 13));
        writer.writeInt32((int) ObjectConverter.toUInt32(r.scaleY, 13));
        // The brush rectangle is written only when offsetY lacks the 0x100 bit. Otherwise the
        // caption follows the scale fields directly.
        if ((r.offsetY & 0x100L) == 0) {
            Rectangle rect = r.brushRef;
            writer.writeInt32(rect.left);
            writer.writeInt32(rect.top);
            writer.writeInt32(rect.right);
            writer.writeInt32(rect.bottom);
        }
        // The caption is encoded with the little-endian Unicode encoding and written raw; this
        // method adds no length prefix or terminator.
        byte[] bytes = CodePageEncoding.getUnicodeLittleEndian().encodeString(r.caption);
        writer.writeBytes(bytes);
        return true;
    }
}
