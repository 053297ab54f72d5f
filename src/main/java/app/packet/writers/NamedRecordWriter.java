/*
 * Writes a record's indices, then its 32-bit handle, then a FontTable's version and flags as
 * 16-bit values, followed by its indices through ColorWriter.writeArgb.
 */
package app.packet.writers;

import app.pixels2.ColorWriter;
import app.imaging.core.metafile.objects.FontTable;
import f.g.b.yf0.opcodes.Instruction;
import app.io2.BinaryWriter;
import app.geometry.model.PathObject;
import app.geometry.model.RecordHeader;

public class NamedRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        Instruction.writeIndices(rec, writer);

        PathObject c = (PathObject) rec;

        writer.writeInt32((int) (c.handle & 0xFFFFFFFFL));

        FontTable brush = c.brush;

        // Masking to 16 bits drops the high bits, so a version of 0x10002 writes as 2.
        writer.writeInt16((short) (brush.version & 0xFFFF));
        writer.writeInt16((short) (brush.flags & 0xFFFF));

        ColorWriter.writeArgb(writer, brush.indices);

        return true;
    }
}
