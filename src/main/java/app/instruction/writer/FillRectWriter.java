/*
 * Writes a fill-rectangle record as a 32-bit brush ID followed by one rectangle. The rectangle
 * takes 8 bytes in the 16-bit form or 16 bytes as floats, and rectData must hold an IntRect when
 * flag 14 is set, or a RectangleRecord otherwise.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleRecord;
import emf.plus.records.FillRectRecord;
import emf.plus.records.MetafileRecord;

public class FillRectWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		FillRectRecord _data = (FillRectRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeInt32(_data.brushId);
		// Flag 14 selects the compact 16-bit rectangle form
		if (_data.isFlagSet(14)) {
			IntRect rect = (IntRect) _data.rectData;
			writer.writeInt16(rect.rectX);
			writer.writeInt16(rect.rectY);
			writer.writeInt16(rect.rectWidth);
			writer.writeInt16(rect.rectHeight);
		} else {
			// Without flag 14, rectData must be a RectangleRecord or this cast throws.
			RectangleRecord rect = (RectangleRecord) _data.rectData;
			writer.writeFloat(rect.x);
			writer.writeFloat(rect.y);
			writer.writeFloat(rect.width);
			writer.writeFloat(rect.height);
		}
	}
}
