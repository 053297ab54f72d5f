/*
 * Writes an origin record as the writeIndices fields followed by the origin's width and height, as
 * two signed 32-bit ints, eight bytes in all.
 */
package app.packet.writers;

import app.geometry.model.OriginRecord;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class PointWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        IntSize size = ((OriginRecord)rec).origin;
        writer.writeInt32(size.width);
        writer.writeInt32(size.height);
        return true;
    }
}
