/*
 * Writes a SaveDcRecord as the indices plus savedDc as one signed 32-bit int, written unchanged,
 * so negative values keep their sign.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.SaveDcRecord;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class SingleValueWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        writer.writeInt32(((SaveDcRecord) record).savedDc);
        return true;
    }
}
