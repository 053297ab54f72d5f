/*
 * Writes a FloatPointRecord as the indices, the origin's width and height, and the unsigned count.
 * It then writes scaleX and scaleY, each converted by ObjectConverter.toUInt32 with the same
 * argument OptionalFieldsWriter uses.
 */
package app.packet.writers;

import app.geometry.model.FloatPointRecord;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;
import f.g.b.yf0.opcodes.Instruction;

public class PointWriter2 extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        FloatPointRecord r = (FloatPointRecord) record;
        IntSize origin = r.origin; writer.writeInt32(origin.width);
        writer.writeInt32(origin.height);
        writer.writeInt32((int)(r.count & 0xFFFFFFFFL));
        // The scales are written X first, then Y, matching the order in OptionalFieldsWriter.
        writer.writeInt32((int) ObjectConverter.toUInt32(r.scaleX, 13));
        writer.writeInt32((int) ObjectConverter.toUInt32(r.scaleY, 13));
        return true;
    }
}
