/*
 * Writes a filled closed curve record's operands: the brush id, the tension as a float and the
 * point count, then the points.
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
import emf.plus.records.FillClosedCurveRecord;
import emf.plus.records.MetafileRecord;

public class ComplexOperandWriter extends OpHandler {

    @Override
    public void handle(MetafileRecord obj, ByteStream target) {
        FillClosedCurveRecord opp = (FillClosedCurveRecord) obj;
        BinaryWriter ptset = new BinaryWriter(target);
        ptset.writeInt32(opp.brushId);
        ptset.writeFloat(opp.tension);
        ptset.writeInt32(opp.count);
        // The encoding choice matches ArrayOperandWriter: flag 11 selects integer points,
        // otherwise flag 14 selects short points, otherwise float points are written.
        if (opp.isFlagSet(11)) {
            ArrayUtil.writeIntPoints(ObjectConverter.coerceToType(opp.pointData, IntPoint[].class), ptset);
        }
         else if (opp.isFlagSet(14)) {
                ArrayUtil.writePointShorts(ObjectConverter.coerceToType(opp.pointData, PointShort[].class), ptset);
            } else {
            ArrayUtil.writeFloatPoints(ObjectConverter.coerceToType(opp.pointData, FloatPoint[].class), ptset);
        }
    }
}
