/*
 * Writes only the base class's indices and no body fields; execute returns true.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class NoopWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        return true;
    }
}
