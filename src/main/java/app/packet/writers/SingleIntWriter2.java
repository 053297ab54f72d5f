/*
 * Writes a background-mode record as the writeIndices fields followed by its mode, masked to one
 * unsigned 32-bit value.
 */
package app.packet.writers;

import app.geometry.model.BackgroundModeRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class SingleIntWriter2 extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        writer.writeInt32((int)(((BackgroundModeRecord)rec).mode & 0xFFFFFFFFL));
        return true;
    }
}
