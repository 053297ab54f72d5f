/*
 * Writes a style record in a fixed layout: four single bytes, then width, height and length as
 * 16-bit integers, then two more flag bytes, then a six-float matrix taken from the brush field.
 * When flag 0 is set, a palette taken from the font field follows.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.PaletteData;
import drawing.brush2.TransformMatrix;
import emf.plus.records.MetafileRecord;
import emf.plus.records.StyleRecord;

public class StyleRecordWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		StyleRecord _data = (StyleRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeByte(_data.type5);
		writer.writeByte(_data.version);
		writer.writeByte(_data.flags11);
		writer.writeByte(_data.style);
		writer.writeInt16(_data.width);
		writer.writeInt16(_data.height);
		// Only the low 16 bits of the length are written.
		writer.writeInt16((short) (_data.length & 0xFFFF));
		writer.writeByte(_data.dataFlags);
		writer.writeByte(_data.extFlags);
		TransformMatrix matrix = _data.brush;
		writer.writeFloat(matrix.m11);
		writer.writeFloat(matrix.m12);
		writer.writeFloat(matrix.m21);
		writer.writeFloat(matrix.m22);
		writer.writeFloat(matrix.dx);
		writer.writeFloat(matrix.dy);
		// Without flag 0 the record ends after the matrix. With it, the palette's flags and count
		// are written, then its entries.
		if (_data.isFlagSet(0)) {
			PaletteData palette = _data.font;
			writer.writeInt32((int) (palette.flags & 0xFFFFFFFF));
			writer.writeInt32((int) (palette.count & 0xFFFFFFFF));
			ArrayUtil.writePaletteEntries(palette.entries, writer);
		}

	}

}
