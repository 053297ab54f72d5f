/*
 * Writes a miter-limit record as the writeIndices fields followed by the miter limit, converted to
 * an unsigned 32-bit value by ObjectConverter.toUInt32.
 */
package app.packet.writers;

import app.geometry.model.MiterLimitRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.registry.ObjectConverter;

public class EnumFieldWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        writer.writeInt32((int)ObjectConverter.toUInt32(((MiterLimitRecord)rec).miterLimit, 13));
        return true;
    }
}
