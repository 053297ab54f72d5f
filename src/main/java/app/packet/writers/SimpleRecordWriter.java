/*
 * Writes a record's indices, its bounding rectangle and a 32-bit timestamp, followed by its raw
 * data bytes.
 */
package app.packet.writers;

import f.g.b.yf0.opcodes.Instruction;
import app.io2.BinaryWriter;
import app.geometry.model.RecordHeader;
import app.geometry.model.TimestampedData;

public class SimpleRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        Instruction.writeIndices(record, writer);

        TimestampedData c = (TimestampedData) record;

        writer.writeInt32(c.bounds.left);
        writer.writeInt32(c.bounds.top);
        writer.writeInt32(c.bounds.right);
        writer.writeInt32(c.bounds.bottom);
        // Only the low 32 bits of the timestamp are kept, so 0x1_0000_0005 writes as 5.
        writer.writeInt32((int) (c.timestamp & 0xFFFFFFFFL));
        writer.writeBytes(c.data);

        return true;
    }
}
