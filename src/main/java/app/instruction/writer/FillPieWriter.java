/*
 * Writes a fill-pie record: the brush ID, the start and sweep angles as floats, then the bounding
 * rectangle. Flag 14 selects four 16-bit integers (8 bytes) instead of four floats (16 bytes), and
 * rectData must hold the matching type or the cast throws.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleRecord;
import emf.plus.records.FillPieRecord;
import emf.plus.records.MetafileRecord;

public class FillPieWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		FillPieRecord _data = (FillPieRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeInt32(_data.brushId);
		writer.writeFloat(_data.startAngle);
		writer.writeFloat(_data.sweepAngle);
		if (_data.isFlagSet(14)) {
			IntRect rect = (IntRect) _data.rectData;
			writer.writeInt16(rect.rectX);
			writer.writeInt16(rect.rectY);
			writer.writeInt16(rect.rectWidth);
			writer.writeInt16(rect.rectHeight);
		} else {
			// The float fields are written in the same x, y, width, height order as the 16-bit
			// branch.
			RectangleRecord rect = (RectangleRecord) _data.rectData;
			writer.writeFloat(rect.x);
			writer.writeFloat(rect.y);
			writer.writeFloat(rect.width);
			writer.writeFloat(rect.height);
		}
	}

}
