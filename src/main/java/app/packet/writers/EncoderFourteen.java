/*
 * Writes a PolygonFillModeRecord as the indices followed by its fill mode as one 32-bit value; a
 * record of another type fails at the cast with ClassCastException.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.PolygonFillModeRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderFourteen extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        PolygonFillModeRecord setPolyFillMode = (PolygonFillModeRecord)recordHeader;
        writer.writeInt32((int)(setPolyFillMode.fillMode& 0xFFFFFFFF));
        return true;
    }
}
