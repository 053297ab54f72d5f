/*
 * Serializes a PenRecord after the indices: handle, style, pen width and height, then the pen
 * color as four single bytes.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.ObjectRecord2;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderEleven  extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        ObjectRecord2 record = (ObjectRecord2)recordHeader;
        // The int cast keeps only the low 32 bits of each bound.
        writer.writeInt32((int)(record.range.low & 0xFFFFFFFF));
        writer.writeInt32((int)(record.range.high & 0xFFFFFFFF));

        return true;
    }
}
