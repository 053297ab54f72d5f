/*
 * Writes a state-object record as the writeIndices fields followed by its mode, as one unsigned
 * 32-bit value.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.StateObject;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class SingleIntWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        writer.writeInt32((int)(((StateObject)rec).mode & 0xFFFFFFFFL));
        return true;
    }
}
