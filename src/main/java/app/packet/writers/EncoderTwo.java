/*
 * Serializes a ClipRegionRecord: the region's four edges, offset12 as a 32-bit value, then points
 * through ArrayUtil.writePoints16 only when offset12 is nonzero.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.geometry.model.ClipRegionRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwo extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        ClipRegionRecord rect = (ClipRegionRecord) recordHeader;

        writer.writeInt32(rect.region.left);
        writer.writeInt32(rect.region.top);
        writer.writeInt32(rect.region.right);
        writer.writeInt32(rect.region.bottom);
        writer.writeInt32((int)(rect.offset12 & 0xFFFFFFFF));
        // offset12 is the guard for the points; zero ends the record 20 bytes past the indices.
        if ((rect.offset12 & 0xFFFFFFFFL) > 0L) {
            ArrayUtil.writePoints16(writer, rect.points);
        }

        return true;
    }
}
