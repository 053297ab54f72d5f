/*
 * Writes a points record's operands: the point count as a 32-bit integer, then the points in one
 * of three encodings.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.registry.ObjectConverter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import drawing.brush2.FloatPoint;
import drawing.brush2.IntPoint;
import drawing.brush2.PointShort;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PointsRecord;

public class ArrayOperandWriter extends OpHandler {

    @Override
    public void handle(MetafileRecord obj, ByteStream target) {
        PointsRecord pts = (PointsRecord) obj;
        BinaryWriter ptset = new BinaryWriter(target);
        ptset.writeInt32(pts.pointCount);
        // Flag 11 is tested first, so it wins if both flags are set; with neither flag set, the
        // points are written as floats.
        if (pts.isFlagSet(11)) {
            ArrayUtil.writeIntPoints(ObjectConverter.coerceToType(pts.points, IntPoint[].class), ptset);
        } else if (pts.isFlagSet(14)) {
            ArrayUtil.writePointShorts(ObjectConverter.coerceToType(pts.points, PointShort[].class), ptset);
        } else {
            ArrayUtil.writeFloatPoints(ObjectConverter.coerceToType(pts.points, FloatPoint[].class), ptset);
        }
    }
}
