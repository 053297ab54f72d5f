/*
 * Writes an IcmModeRecord as the indices followed by its mode, narrowed by the int cast to its low
 * 32 bits; the call returns true unconditionally.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.IcmModeRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderFifteen extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        IcmModeRecord setICMMode = (IcmModeRecord)recordHeader;
        writer.writeInt32((int)(setICMMode.icmMode& 0xFFFFFFFF));
        return true;
    }
}
