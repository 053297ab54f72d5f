/*
 * Writes an IhObjectRecord as the indices plus one 32-bit field holding the low 32 bits of
 * ihValue; any higher bits are dropped.
 */
package app.packet.writers;

import app.geometry.model.IhObjectRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class LongValueWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        writer.writeInt32((int)(((IhObjectRecord) record).ihValue & 0xFFFFFFFFL));
        return true;
    }
}
