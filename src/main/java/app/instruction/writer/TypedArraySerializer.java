/*
 * Writes a curve record: tension as a float, the point count as an int32, and then the points.
 * Record flags 11 and 14 pick the point type.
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
import emf.plus.records.CurveRecord;
import emf.plus.records.MetafileRecord;

public class TypedArraySerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        CurveRecord rec = (CurveRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        sink.writeFloat(rec.tension);
        // count is written as stored and is not checked against the point array.
        sink.writeInt32(rec.count);
        IntPoint[] i;
        FloatPoint[]  f;
        PointShort[] s;
        // Flag 11 is tested before flag 14, so a record with both flags set writes IntPoint
        // values. PointShort is used only when flag 14 is set alone, and FloatPoint when neither
        // flag is set.
        if(rec.isFlagSet(11)) {
            i = ObjectConverter.coerceToType(rec.points, IntPoint[].class);
            ArrayUtil.writeIntPoints(i, sink);
        } else if(rec.isFlagSet(14)) {
            s = ObjectConverter.coerceToType(rec.points, PointShort[].class);
            ArrayUtil.writePointShorts(s, sink);
        } else {
            f = ObjectConverter.coerceToType(rec.points, FloatPoint[].class);
            ArrayUtil.writeFloatPoints(f, sink);
        }

    }
}
