/*
 * Writes a ValueRecord as the indices followed by one 32-bit value taken from its low 32 bits; any
 * other RecordHeader type fails at the cast.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.RecordHeader;
import app.geometry.model.ValueRecord;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderThirtyOne extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        ValueRecord setBkMode = (ValueRecord)recordHeader;

        writer.writeInt32((int)(setBkMode.value& 0xFFFFFFFF));
        
        return true;
    }
}
