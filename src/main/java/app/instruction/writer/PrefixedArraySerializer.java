/*
 * Writes a polyline record: brush id, count and then the points. The stored points are coerced to
 * PointShort or FloatPoint arrays before ArrayUtil writes them.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import app.registry.ObjectConverter;
import drawing.brush2.FloatPoint;
import drawing.brush2.PointShort;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PolylineRecord;

public class PrefixedArraySerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        PolylineRecord rec = (PolylineRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        // The brush id and count are written before the points. Flag 14 selects 16-bit PointShort
        // coordinates, otherwise the points are floats.
        sink.writeInt32(rec.brushId);
        // The low 32 bits of rec.count are written. The count is not taken from the points array,
        // so the two must be kept in agreement by whoever builds the record.
        sink.writeInt32((int)(rec.count & 4294967295L));
        PointShort[] s;
        FloatPoint[]  f;
        if(rec.isFlagSet(14)) {
            s = ObjectConverter.coerceToType(rec.points, PointShort[].class);
            ArrayUtil.writePointShorts(s, sink);
        } else {
            f = ObjectConverter.coerceToType(rec.points, FloatPoint[].class);
            ArrayUtil.writeFloatPoints(f, sink);
        }

    }
}
