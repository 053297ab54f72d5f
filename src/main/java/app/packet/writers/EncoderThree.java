/*
 * Serializes a PolygonRecord2 with the same fixed layout as EncoderThirteen, four edges of color,
 * count and limit, but emits its points through ArrayUtil.writePoints16 instead of writePoints.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.geometry.model.PolygonRecord2;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderThree extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        PolygonRecord2 polygon16 = (PolygonRecord2) recordHeader;

        writer.writeInt32(polygon16.color.left);
        writer.writeInt32(polygon16.color.top);
        writer.writeInt32(polygon16.color.right);
        writer.writeInt32(polygon16.color.bottom);
        writer.writeInt32((int)(polygon16.count & 0xFFFFFFFF));
        writer.writeInt32((int)(polygon16.limit & 0xFFFFFFFF));

        // counts precedes points, and both are written even when count is zero, since no check on
        // count guards them.
        ArrayUtil.writeCounts(writer, polygon16.counts);
        ArrayUtil.writePoints16(writer, polygon16.points);
        return true;
    }
}
