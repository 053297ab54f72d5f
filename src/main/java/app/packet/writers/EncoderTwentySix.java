/*
 * Serializes a BitmapBlendObject: start position, indices, bounds, destination origin and extents,
 * packed blend function, source origin, a six-float transform, background color, usage, bitmap
 * offsets and sizes, source extents, then the bitmap body via BitmapRecordWriter. Unlike
 * EncoderSeventeen, usage here precedes the offsets, and source width and height follow them.
 */
package app.packet.writers;

import app.metafile.write.BitmapRecordWriter;
import app.io2.BinaryWriter;
import app.geometry.model.BitmapBlendObject;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentySix extends Instruction{
	@Override
	public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
		// stream position where this record starts
		long baseOffset = writer.getBaseStream().getPosition();
		// baseOffset is read before this call so it marks where the record begins.
		writeIndices(recordHeader, writer);
		BitmapBlendObject record = (BitmapBlendObject)recordHeader;

		writer.writeInt32(record.bounds.left);
		writer.writeInt32(record.bounds.top);
		writer.writeInt32(record.bounds.right);
		writer.writeInt32(record.bounds.bottom);

		writer.writeInt32(record.xDest);
		writer.writeInt32(record.yDest);
		writer.writeInt32(record.cxDest);
		writer.writeInt32(record.cyDest);

		// blendFunction.packedValue supplies a single 32-bit word; the blend function is not
		// written field by field.
		writer.writeInt32((int)(record.blendFunction.packedValue() & 0xFFFFFFFF));

		writer.writeInt32(record.xSrc);
		writer.writeInt32(record.ySrc);

		writer.writeFloat(record.xform.m11);
		writer.writeFloat(record.xform.m12);
		writer.writeFloat(record.xform.m21);
		writer.writeFloat(record.xform.m22);
		writer.writeFloat(record.xform.dx);
		writer.writeFloat(record.xform.dy);

		writer.writeByte(record.bkColorSrc.red);
		writer.writeByte(record.bkColorSrc.green);
		writer.writeByte(record.bkColorSrc.blue);
		writer.writeByte(record.bkColorSrc.reserved);

		writer.writeInt32((int)(record.usageSrc & 0xFFFFFFFF));

		writer.writeInt32((int)(record.offBmiSrc & 0xFFFFFFFF));
		writer.writeInt32((int)(record.cbBmiSrc & 0xFFFFFFFF));

		writer.writeInt32((int)(record.offBitsSrc & 0xFFFFFFFF));
		writer.writeInt32((int)(record.cbBitsSrc & 0xFFFFFFFF));

		// cxSrc and cySrc are the last fixed fields written before the body writer runs.
		writer.writeInt32(record.cxSrc);
		writer.writeInt32(record.cySrc);

		// The bitmap offsets and sizes written above are passed on; usageSrc keeps its low 16 bits.
		new BitmapRecordWriter(
				baseOffset,
				record.size,
				record.offBmiSrc,
				record.cbBmiSrc,
				record.offBitsSrc,
				record.cbBitsSrc,
				(int)(record.usageSrc & 0xFFFF)
		).writeBitmapBody(writer, record.sourceBitmap);

		return true;
	}
}
