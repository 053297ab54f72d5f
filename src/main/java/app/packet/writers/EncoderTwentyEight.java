/*
 * Serializes a PolylineRecord2 in the same layout as EncoderThirteen: four edges of color, count,
 * limit, the counts array, then the points through ArrayUtil.writePoints.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.geometry.model.PolylineRecord2;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentyEight extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        PolylineRecord2 rect = (PolylineRecord2)recordHeader;

        writer.writeInt32(rect.color.left);
        writer.writeInt32(rect.color.top);
        writer.writeInt32(rect.color.right);
        writer.writeInt32(rect.color.bottom);
        writer.writeInt32((int)(rect.count & 0xFFFFFFFF));
        writer.writeInt32((int)(rect.limit & 0xFFFFFFFF));

        // No check on count guards these calls, so both arrays are written even when count is
        // zero.
        ArrayUtil.writeCounts(writer, rect.counts);
        ArrayUtil.writePoints(writer, rect.points);

        return true;
    }
}
