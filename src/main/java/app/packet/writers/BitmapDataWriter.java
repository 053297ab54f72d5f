/*
 * Serializes a polygon-type record after the fields written by writeIndices. It writes the four
 * bounds edges as 32-bit ints and the point count as an unsigned 32-bit value, then writes the
 * points only when the count is nonzero.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.geometry.model.PolyPolygonRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class BitmapDataWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        PolyPolygonRecord opcode = (PolyPolygonRecord)rec;
        Rectangle bounds = opcode.bounds;
        writer.writeInt32(bounds.left);
        writer.writeInt32(bounds.top);
        writer.writeInt32(bounds.right);
        writer.writeInt32(bounds.bottom);
        writer.writeInt32((int)(opcode.count & 0xFFFFFFFFL));
        // The count is masked to unsigned, so a stored value with the sign bit set still counts as
        // positive here.
        if ((opcode.count & 0xFFFFFFFFL) > 0) {
            ArrayUtil.writePolyPoints(writer, opcode.points);
        }
        return true;
    }
}
