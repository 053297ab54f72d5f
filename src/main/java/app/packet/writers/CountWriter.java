/*
 * Writes a record's indices, then its handle as a single 32-bit value.
 */
package app.packet.writers;

import f.g.b.yf0.opcodes.Instruction;
import app.io2.BinaryWriter;
import app.geometry.model.LongValueRecord2;
import app.geometry.model.RecordHeader;

public class CountWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        Instruction.writeIndices(rec, writer);
        // Masking keeps the low 32 bits as an unsigned pattern, so a handle of 4294967295 writes
        // as -1 (bytes FF FF FF FF).
        writer.writeInt32((int) (((LongValueRecord2) rec).handle & 0xFFFFFFFFL));
        return true;
    }
}
