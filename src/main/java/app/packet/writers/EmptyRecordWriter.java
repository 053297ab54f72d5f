/*
 * Writes only the writeIndices fields, for records that carry nothing beyond them.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class EmptyRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        return true;
    }
}
