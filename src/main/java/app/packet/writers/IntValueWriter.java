/*
 * Writes a RegionModeRecord as the indices plus one 32-bit field holding the low 32 bits of
 * regionMode; any higher bits are dropped.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.RegionModeRecord;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class IntValueWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        writer.writeInt32((int)(((RegionModeRecord) record).regionMode & 0xFFFFFFFFL));
        return true;
    }
}
