/*
 * Writes a BitBltRecord3 as the writeIndices fields, the four edges of the destination rectangle,
 * and then the source and mask sizes as width-height pairs. That makes eight 32-bit ints, or 32
 * bytes.
 */
package app.packet.writers;

import app.geometry.model.BitBltRecord3;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class PointPairWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        BitBltRecord3 opcode = (BitBltRecord3)rec;
        Rectangle destination = opcode.destination;
        writer.writeInt32(destination.left);
        writer.writeInt32(destination.top);
        writer.writeInt32(destination.right);
        writer.writeInt32(destination.bottom);
        IntSize source = opcode.source;
        writer.writeInt32(source.width);
        writer.writeInt32(source.height);
        // The mask pair follows the source pair directly with no presence flag, so both pairs are
        // always written.
        IntSize mask = opcode.mask;
        writer.writeInt32(mask.width);
        writer.writeInt32(mask.height);
        return true;
    }
}
