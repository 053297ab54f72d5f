/*
 * Serializes a BitBltRecord: indices, bounds, destination origin and extents, a raster-operation
 * code mapped through PaletteIndexMap, source origin, a six-float source transform, background
 * color, bitmap offsets, sizes and usage, then the bitmap body via BitmapRecordWriter. The start
 * position is captured first so the body writer knows where the record began.
 */
package app.packet.writers;

import app.metafile.write.BitmapRecordWriter;
import app.draw.constants.PaletteIndexMap;
import app.io2.BinaryWriter;
import app.geometry.model.BitBltRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderSeventeen extends Instruction{
	@Override
	public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
		// stream position where this record starts
		long baseOffset = writer.getBaseStream().getPosition();
		// The position must be read before this call; read afterwards it would point past the
		// indices.
		writeIndices(recordHeader, writer);
		BitBltRecord record = (BitBltRecord) recordHeader;
		writer.writeInt32(record.bounds.left);
		writer.writeInt32(record.bounds.top);
		writer.writeInt32(record.bounds.right);
		writer.writeInt32(record.bounds.bottom);

		writer.writeInt32(record.xDest);
		writer.writeInt32(record.yDest);
		writer.writeInt32(record.cxDest);
		writer.writeInt32(record.cyDest);

		// rasterOperation is not written directly; PaletteIndexMap.getColor maps it and the int
		// cast keeps the low 32 bits.
		writer.writeInt32((int)(PaletteIndexMap.getColor(record.rasterOperation) & 0xFFFFFFFF));

		writer.writeInt32(record.xSrc);
		writer.writeInt32(record.ySrc);

		// The transform goes out in m11, m12, m21, m22, dx, dy order.
		writer.writeFloat(record.xformSrc.m11);
		writer.writeFloat(record.xformSrc.m12);
		writer.writeFloat(record.xformSrc.m21);
		writer.writeFloat(record.xformSrc.m22);
		writer.writeFloat(record.xformSrc.dx);
		writer.writeFloat(record.xformSrc.dy);

		writer.writeByte(record.bkColorSrc.red);
		writer.writeByte(record.bkColorSrc.green);
		writer.writeByte(record.bkColorSrc.blue);
		writer.writeByte(record.bkColorSrc.reserved);

		writer.writeInt32((int)(record.offBmiSrc & 0xFFFFFFFF));
		writer.writeInt32((int)(record.cbBmiSrc & 0xFFFFFFFF));

		writer.writeInt32((int)(record.offBitsSrc & 0xFFFFFFFF));
		writer.writeInt32((int)(record.cbBitsSrc & 0xFFFFFFFF));

		writer.writeInt32((int)(record.usageSrc & 0xFFFFFFFF));

		// The constructor receives the start position, size, cbBmiSrc, offBitsSrc, cbBitsSrc,
		// usageSrc and the low 16 bits of offBmiSrc, in that order, then writes sourceBitmap.
		new BitmapRecordWriter(
				baseOffset,
				record.size,
				record.cbBmiSrc,
				record.offBitsSrc,
				record.cbBitsSrc,
				record.usageSrc,
				(int)(record.offBmiSrc & 0xFFFF)
		).writeBitmapBody(writer, record.sourceBitmap);

		return true;
	}
}
