/*
 * Serializes a SegmentArrayRecord: bounds, a 32-bit count, then segments through
 * ArrayUtil.writePoints only when count is nonzero.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.geometry.model.RecordHeader;
import app.geometry.model.SegmentArrayRecord;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentyTwo  extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        SegmentArrayRecord rect = (SegmentArrayRecord)recordHeader;
        writer.writeInt32(rect.bounds.left);
        writer.writeInt32(rect.bounds.top);
        writer.writeInt32(rect.bounds.right);
        writer.writeInt32(rect.bounds.bottom);

        writer.writeInt32((int)(rect.count & 0xFFFFFFFF));
        // The low 32 bits are tested as unsigned, so a count of 0xFFFFFFFF, read as 4294967295,
        // still writes the segments.
        if ((rect.count & 0xFFFFFFFFL) > 0L) {
            ArrayUtil.writePoints(writer, rect.segments);
        }

        return true;
    }
}
