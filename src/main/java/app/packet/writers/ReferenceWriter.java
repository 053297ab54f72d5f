/*
 * Writes a BoundsRecord2 as the indices and its bounds rectangle as four signed ints in left, top,
 * right, bottom order; any other record type fails the cast.
 */
package app.packet.writers;

import app.geometry.model.BoundsRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class ReferenceWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        Rectangle rect = ((BoundsRecord2)record).bounds;
        writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        return true;
    }
}
