/*
 * Writes an ObjectHandleRecord as the indices plus one 32-bit field holding the low 32 bits of
 * handle; any higher bits are dropped.
 */
package app.packet.writers;

import app.geometry.model.ObjectHandleRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class MaskedValueWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        writer.writeInt32((int)(((ObjectHandleRecord) record).handle & 0xFFFFFFFFL));
        return true;
    }
}
