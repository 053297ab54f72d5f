/*
 * Writes a driver-string record in order: brush id, option flags, matrix-present value, glyph
 * count, glyphs as int16 values, glyph positions, and then an optional six-float matrix.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import drawing.brush2.TransformMatrix;
import emf.plus.records.DrawDriverStringRecord;
import emf.plus.records.MetafileRecord;

public class ShortArraySerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        DrawDriverStringRecord rec = (DrawDriverStringRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        sink.writeInt32(rec.brushId);
        sink.writeInt32((int)(rec.driverStringOptionsFlags & 4294967295L));
        sink.writeInt32((int)(rec.matrixPresent & 4294967295L));
        // glyphCount is written as stored, not taken from glyphs.length. When glyphs is null, the
        // count is still written but no glyph data follows.
        sink.writeInt32(rec.glyphCount);
        short[] s;
        int count;
        if(rec.glyphs != null) {
            s = rec.glyphs;
            count = s.length;

            for(int index = 0; index < count; ++index) {
                short glyph = s[index];
                sink.writeInt16(glyph);
            }
        }

        ArrayUtil.writeFloatPoints(rec.glyphPos, sink);
        // The matrix is written only when the low 32 bits of matrixPresent equal exactly 1. Any
        // other value, such as 2, writes no matrix, even though that value was already written
        // above.
        if((rec.matrixPresent & 4294967295L) == 1L) {

            TransformMatrix trm = rec.transformMatrix;
            sink.writeFloat(trm.m11);
            sink.writeFloat(trm.m12);
            sink.writeFloat(trm.m21);
            sink.writeFloat(trm.m22);
            sink.writeFloat(trm.dx);
            sink.writeFloat(trm.dy);
        }
    }
}
