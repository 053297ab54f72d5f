/*
 * Writes a record's indices, its bounding rectangle and a 32-bit count, then the points array only
 * when that count is non-zero.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import f.g.b.yf0.opcodes.Instruction;
import app.io2.BinaryWriter;
import app.geometry.model.PolygonRecord;
import app.geometry.model.RecordHeader;

public class OptionalRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        Instruction.writeIndices(rec, writer);

        PolygonRecord c = (PolygonRecord) rec;

        writer.writeInt32(c.bounds.left);
        writer.writeInt32(c.bounds.top);
        writer.writeInt32(c.bounds.right);
        writer.writeInt32(c.bounds.bottom);

        writer.writeInt32((int) (c.count & 0xFFFFFFFFL));

        // The test runs on the unsigned value, so a count of 0x80000000 still counts as positive
        // and writes the points. A count of zero leaves only the count field.
        if ((c.count & 0xFFFFFFFFL) > 0) {
            ArrayUtil.writeArray(writer, c.points);
        }

        return true;
    }
}
