/*
 * Writes a cardinal-spline record: tension as a float, then offset4, numSegments and count as
 * int32 values, then the point data. Record flag 14 picks PointShort over FloatPoint for the
 * points.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import app.registry.ObjectConverter;
import drawing.brush2.FloatPoint;
import drawing.brush2.PointShort;
import emf.plus.records.CardinalSplineRecord;
import emf.plus.records.MetafileRecord;

public class SizedArraySerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        CardinalSplineRecord rec = (CardinalSplineRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        sink.writeFloat(rec.tension);
        sink.writeInt32(rec.offset4);
        sink.writeInt32(rec.numSegments);
        // count is written as stored and is not checked against the length of the coerced array.
        sink.writeInt32(rec.count);
        PointShort[] s;
        FloatPoint[] f;
        if(rec.isFlagSet(14)) {
            // ObjectConverter.coerceToType turns the stored pointData into the array type chosen
            // by the flag before ArrayUtil writes it.
            s = ObjectConverter.coerceToType(rec.pointData, PointShort[].class);
            ArrayUtil.writePointShorts(s, sink);
        } else {
            f = ObjectConverter.coerceToType(rec.pointData, FloatPoint[].class);
            ArrayUtil.writeFloatPoints(f, sink);
        }

    }
}
