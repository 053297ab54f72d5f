/*
 * Writes a StretchModeParam as the indices plus its stretch mode as one 32-bit value, passed to
 * writeInt32 without a cast; the method returns true unconditionally.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.RecordHeader;
import app.geometry.model.StretchModeParam;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentyFour extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        StretchModeParam stretchBlt = (StretchModeParam)recordHeader;

        writer.writeInt32(stretchBlt.stretchMode& 0xFFFFFFFF);

        return true;
    }
}
