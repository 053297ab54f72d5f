/*
 * Writes a checksum record as the writeIndices fields and the ticks field as unsigned 32-bit. The
 * bitmap bytes follow only when ticks is nonzero, so ticks also decides whether any data follows.
 */
package app.packet.writers;

import app.geometry.model.ChecksumRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class OptionalDataWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        ChecksumRecord opcode = (ChecksumRecord)rec;
        writer.writeInt32((int)(opcode.ticks & 0xFFFFFFFFL));
        if ((opcode.ticks & 0xFFFFFFFFL) > 0) {
            writer.writeBytes(opcode.bitmapBytes);
        }
        return true;
    }
}
