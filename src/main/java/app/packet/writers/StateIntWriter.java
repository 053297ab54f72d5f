/*
 * Writes an ExtRecord as the writeIndices fields followed by its handle, as one unsigned 32-bit
 * value.
 */
package app.packet.writers;

import app.geometry.model.ExtRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class StateIntWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        writer.writeInt32((int)(((ExtRecord)rec).handle & 0xFFFFFFFFL));
        return true;
    }
}
