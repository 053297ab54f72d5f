/*
 * Writes a draw-lines record: first the point count as a 32-bit integer, then the point array. The
 * record's flags choose among three encodings, and the point data is coerced to the matching array
 * type before the shared ArrayUtil helper writes it.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.registry.ObjectConverter;
import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.FloatPoint;
import drawing.brush2.IntPoint;
import drawing.brush2.PointShort;
import emf.plus.records.DrawLinesRecord;
import emf.plus.records.MetafileRecord;

public class DrawLinesWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		DrawLinesRecord _data = (DrawLinesRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeInt32((int) (_data.count & 0xFFFFFFFF));
		// Flag 11 and flag 14 pick the point encoding; otherwise points are floats
		if (_data.isFlagSet(11)) {
			ArrayUtil.writeIntPoints(ObjectConverter.coerceToType(_data.pointData, IntPoint[].class), writer);
		} else {
			// Flag 11 is tested first, so if both flags are set the integer form is used and flag
			// 14 is ignored.
			if (_data.isFlagSet(14)) {
				ArrayUtil.writeShortPoints(ObjectConverter.coerceToType(_data.pointData, PointShort[].class), writer);
			} else {
				ArrayUtil.writeFloatPoints(ObjectConverter.coerceToType(_data.pointData, FloatPoint[].class), writer);
			}
		}
	}

}
