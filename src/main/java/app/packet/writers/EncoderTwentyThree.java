/*
 * Serializes a BrushArrayRecord: four edges of brush, style and hatch as 32-bit values, then
 * points through ArrayUtil.writeCounts and paths through ArrayUtil.writePoints16.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.geometry.model.BrushArrayRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentyThree extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        BrushArrayRecord rect = (BrushArrayRecord)recordHeader;

        writer.writeInt32(rect.brush.left);
        writer.writeInt32(rect.brush.top);
        writer.writeInt32(rect.brush.right);
        writer.writeInt32(rect.brush.bottom);
        writer.writeInt32((int)(rect.style & 0xFFFFFFFF));

        writer.writeInt32((int)(rect.hatch & 0xFFFFFFFF));
        // Both arrays are written with no check on style or hatch, and points always precedes
        // paths.
        ArrayUtil.writeCounts(writer, rect.points);
        ArrayUtil.writePoints16(writer, rect.paths);

        return true;
    }
}
