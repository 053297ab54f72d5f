/*
 * Writes an object-data record: the writeIndices fields, the low 16 bits of value widened to a
 * 32-bit int, the handle as unsigned 32-bit, and then the raw data bytes with no length prefix.
 */
package app.packet.writers;

import app.geometry.model.ObjectDataRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class PairIntWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        writer.writeInt32((int)(((ObjectDataRecord)rec).value & 0xFFFFL));
        writer.writeInt32((int)(((ObjectDataRecord)rec).handle & 0xFFFFFFFFL));
        writer.writeBytes(((ObjectDataRecord)rec).data);
        return true;
    }
}
