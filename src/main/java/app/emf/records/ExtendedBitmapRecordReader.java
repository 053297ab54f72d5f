/*
 * Reads a body holding a bounding box, four ints, a colour, a point, six floats forming a
 * TransformMatrix and a second colour, then six 32-bit values. Those values and the record's start
 * offset configure a DibRecordReader, whose readImage result is stored in dx. The filled
 * ExtTextRecord2 replaces the header in slot 0 of the caller's array.
 */
package app.emf.records;

import image.dib.DibRecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import drawing.brush2.TransformMatrix;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.ExtTextRecord2;
import app.graphics.core.metafile.records.RecordHeader;

public class ExtendedBitmapRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		// The stream is entered after the 8-byte record header, so subtracting 8 gives the start
		// offset passed to DibRecordReader.
		long intialStreamPosition = byteStream.position() - 8;

		BinaryReader reader = new BinaryReader(byteStream);

		RecordHeader videoListStream = emfRecord[0];
		ExtTextRecord2 metaRecord = new ExtTextRecord2(videoListStream);

		BoundingBox rctBox = new BoundingBox();
		rctBox.left = reader.readInt32();
		rctBox.top = reader.readInt32();
		rctBox.right = reader.readInt32();
		rctBox.bottom = reader.readInt32();

		metaRecord.brush = rctBox;
		metaRecord.bkMode = reader.readInt32();
		metaRecord.textAlign = reader.readInt32();
		metaRecord.textColor = reader.readInt32();
		metaRecord.charExtra = reader.readInt32();

		// Each byte is kept in its own field and merged into argb, with red in bits 16-23, green
		// in bits 8-15 and blue in bits 0-7, and each mask clears only the target byte; from argb
		// 0, bytes 0x12, 0x34 and 0x56 give 0x123456, and alpha is not merged.
		ArgbColor argbColor = new ArgbColor();
		argbColor.red = reader.readUInt8();
		argbColor.argb = (argbColor.argb & 0xFF00FFFF | ((((int) (argbColor.red)) & 0xFF) << 16));
		argbColor.green = reader.readUInt8();
		argbColor.argb = (argbColor.argb & 0xFFFF00FF | ((((int) (argbColor.green)) & 0xFF) << 8));
		argbColor.blue = reader.readUInt8();
		argbColor.argb = (argbColor.argb & 0xFFFFFF00 | (((int) (argbColor.blue)) & 0xFF));
		argbColor.alpha = reader.readUInt8();

		metaRecord.font = argbColor;

		metaRecord.x = reader.readInt32();
		metaRecord.y = reader.readInt32();

		TransformMatrix matrix = new TransformMatrix();
		matrix.m11 = reader.readFloat32();
		matrix.m12 = reader.readFloat32();
		matrix.m21 = reader.readFloat32();
		matrix.m22 = reader.readFloat32();
		matrix.dx = reader.readFloat32();
		matrix.dy = reader.readFloat32();

		metaRecord.options = matrix;

		// Same read order and packing as the first colour.
		ArgbColor argbColor1 = new ArgbColor();
		argbColor1.red = reader.readUInt8();
		argbColor1.argb = (argbColor1.argb & 0xFF00FFFF | ((((int) (argbColor1.red)) & 0xFF) << 16));
		argbColor1.green = reader.readUInt8();
		argbColor1.argb = (argbColor1.argb & 0xFFFF00FF | ((((int) (argbColor1.green)) & 0xFF) << 8));
		argbColor1.blue = reader.readUInt8();
		argbColor1.argb = (argbColor1.argb & 0xFFFFFF00 | (((int) (argbColor1.blue)) & 0xFF));
		argbColor1.alpha = reader.readUInt8();

		metaRecord.rectangle = argbColor1;

		// delX is kept unsigned, and only its low 16 bits reach DibRecordReader as the last
		// argument.
		long delX = reader.readUInt32() & 0xFFFFFFFFL;
		int delY = (int) reader.readUInt32();

		metaRecord.left = delX;
		metaRecord.top = delY;

		int width = (int) reader.readUInt32();
		int height = (int) reader.readUInt32();

		metaRecord.right = width;
		metaRecord.bottom = height;
		metaRecord.stringLength = reader.readUInt32();
		metaRecord.offString = reader.readInt32();
		metaRecord.dxCount = reader.readInt32();

		// top, right, bottom and stringLength are the values read above, so changing the read
		// order changes what the image reader receives.
		DibRecordReader dibRecordReader = new DibRecordReader(intialStreamPosition, metaRecord.size, metaRecord.top,
				metaRecord.right, metaRecord.bottom, metaRecord.stringLength, (int) ((metaRecord.left) & 0xFFFF));
		metaRecord.dx = dibRecordReader.readImage(reader);

		emfRecord[0] = metaRecord;

		return true;
	}
}
