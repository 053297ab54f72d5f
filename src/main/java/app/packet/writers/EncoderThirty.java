/*
 * Writes a LayoutRecord as the indices followed by its layout mode, cast to int so only the low 32
 * bits are kept; it returns true unconditionally.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.LayoutRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderThirty extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        LayoutRecord setLayout = (LayoutRecord)recordHeader;

        writer.writeInt32((int)(setLayout.layoutMode& 0xFFFFFFFF));

        return true;
    }
}
