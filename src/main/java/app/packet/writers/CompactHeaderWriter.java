/*
 * Writes an OriginRecord2 as the base-class indices followed by the origin's width and height as
 * two 32-bit ints; any other record type fails the cast with ClassCastException.
 */
package app.packet.writers;

import app.geometry.model.OriginRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class CompactHeaderWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        IntSize size = ((OriginRecord2)record).origin; writer.writeInt32(size.width);
        writer.writeInt32(size.height);
        return true;
    }
}
