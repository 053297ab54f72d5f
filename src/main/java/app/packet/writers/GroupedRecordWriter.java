/*
 * Writes an ArcRecord2 as eight 32-bit ints after the indices: the bounds rectangle, then start as
 * width and height, then end as width and height.
 */
package app.packet.writers;

import app.geometry.model.ArcRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class GroupedRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (ArcRecord2) record;
        Rectangle rect = r.bounds;
        writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        // Start is written before end; swapping these two blocks would swap the two points in the
        // output layout.
        IntSize s = r.start;
        writer.writeInt32(s.width);
        writer.writeInt32(s.height);
        IntSize e = r.end;
        writer.writeInt32(e.width);
        writer.writeInt32(e.height);
        return true;
    }
}
