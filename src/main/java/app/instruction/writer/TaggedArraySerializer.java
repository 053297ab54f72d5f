/*
 * Writes a draw-image-points record. It writes the image attributes id, srcUnit, the source
 * rectangle as four floats and the point count, and then the points in one of three forms.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import app.registry.ObjectConverter;
import drawing.brush2.FloatPoint;
import drawing.brush2.IntPoint;
import drawing.brush2.PointShort;
import drawing.brush2.RectangleRecord;
import emf.plus.records.DrawImageRecord2;
import emf.plus.records.MetafileRecord;

public class TaggedArraySerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        DrawImageRecord2 rec = (DrawImageRecord2)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        sink.writeInt32((int)(rec.imageAttributesId & 4294967295L));
        sink.writeInt32(rec.srcUnit);
        RectangleRecord src = rec.srcRect;
        sink.writeFloat(src.x);
        sink.writeFloat(src.y);
        sink.writeFloat(src.width);
        sink.writeFloat(src.height);
        // The count is the low 32 bits of rec.count and is not taken from the points array.
        sink.writeInt32((int)(rec.count & 4294967295L));
        IntPoint[] i;
        PointShort[] s;
        FloatPoint[] f;
        // isRelative is checked first, so it wins over isCompressed. When both are true, the
        // points are written as IntPoint values. PointShort is used only when the record is
        // compressed but not relative, and FloatPoint when it is neither.
        if(rec.isRelative()) {
            i = ObjectConverter.coerceToType(rec.points, IntPoint[].class);
            ArrayUtil.writeIntPoints(i, sink);
        } else if(rec.isCompressed()) {
            s = ObjectConverter.coerceToType(rec.points, PointShort[].class);
            ArrayUtil.writePointShorts(s, sink);
        } else {
            f = ObjectConverter.coerceToType(rec.points, FloatPoint[].class);
            ArrayUtil.writeFloatPoints(f, sink);
        }

    }
}
