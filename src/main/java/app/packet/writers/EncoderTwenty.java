/*
 * Writes the indices followed by three zero 32-bit values, 12 bytes in all; the record is never
 * cast, so any RecordHeader subtype is accepted.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwenty  extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);

        writer.writeInt32((int)0L);
        writer.writeInt32((int)0L);
        writer.writeInt32((int)0L);
        return true;
    }
}
