/*
 * Writes a PenRecord2 as the indices, its rectangle and an unsigned point count, followed by the
 * points themselves through ArrayUtil.writePoints.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.geometry.model.PenRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class ConditionalPayloadWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (PenRecord2) record;
        Rectangle rect = r.color; writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        writer.writeInt32((int)(r.width & 0xFFFFFFFFL));
        // Points follow only when the low 32 bits of width are nonzero; the mask makes the value
        // non-negative, so a width of -1 counts as 4294967295 and points are still written.
        if ((r.width & 0xFFFFFFFFL) > 0)
            ArrayUtil.writePoints(writer, r.points);
        return true;
    }
}
