/*
 * Writes a StretchRecord as eight 32-bit ints after the indices: the destination rectangle, then
 * the source width and height, then the mask width and height.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.StretchRecord;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class TripleRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (StretchRecord) record;
        Rectangle rect = r.destination;
        writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        IntSize src = r.source;
        writer.writeInt32(src.width);
        writer.writeInt32(src.height);
        // The mask size comes after the source size, and both are written even when zero, so the
        // body length never varies.
        IntSize mask = r.mask;
        writer.writeInt32(mask.width);
        writer.writeInt32(mask.height);
        return true;
    }
}
