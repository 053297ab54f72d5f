/*
 * Serializes a PolyPointRecord: bounds as four edges, a 32-bit point count, then the points
 * through ArrayUtil.writePoints only when that count is nonzero.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.geometry.model.PolyPointRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderSeven extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        PolyPointRecord rect = (PolyPointRecord)recordHeader;
        writer.writeInt32(rect.bounds.left);
        writer.writeInt32(rect.bounds.top);
        writer.writeInt32(rect.bounds.right);
        writer.writeInt32(rect.bounds.bottom);
        writer.writeInt32((int)(rect.count & 0xFFFFFFFF));
        // The long mask makes the test unsigned on the low 32 bits; with a count of 0 the record
        // ends right after the count field, whatever points holds.
        if ((rect.count & 0xFFFFFFFFL) > 0L) {
            ArrayUtil.writePoints(writer, rect.points);
        }
        return true;
    }
}
