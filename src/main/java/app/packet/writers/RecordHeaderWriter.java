/*
 * Writes a SimpleBoundsRecord as the indices and its bounds rectangle in left, top, right, bottom
 * order. Passing a record of another type throws ClassCastException at the cast.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.SimpleBoundsRecord;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class RecordHeaderWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        Rectangle rect = ((SimpleBoundsRecord)record).bounds;
        writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        return true;
    }
}
