/*
 * Writes a BoxObject record as the base-class indices followed by its box rectangle as four signed
 * 32-bit ints in left, top, right, bottom order; any other record type fails the cast.
 */
package app.packet.writers;

import app.geometry.model.BoxObject;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class ConditionalHeaderWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        Rectangle rect = ((BoxObject)record).box;
        writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        return true;
    }
}
