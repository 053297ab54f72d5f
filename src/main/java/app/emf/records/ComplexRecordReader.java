/*
 * Reads a DrawRecord with a fixed layout: a bounding box, several 16-bit fields, a color value, a
 * six-value transform stored as brushRef, four color bytes, a run of 32-bit sizes and offsets, and
 * then two DIB images. Both images are read by DibRecordReader from the same record start offset,
 * each with its own group of size and offset values. The pen image is read first and the font
 * image second, because both consume the stream in turn.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import drawing.brush2.TransformMatrix;
import image.dib.DibRecordReader;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.ColorValue;
import app.graphics.core.metafile.records.DrawRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class ComplexRecordReader extends RecordReader {
	@Override
	public boolean readRecords(final RecordHeader[] records, final ByteStream stream) {
		// Start of the record including its 8-byte type and size; both DibRecordReader instances
		// use it as their base.
		final long offset = stream.position() - 8L;
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final DrawRecord rec = new DrawRecord(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		rec.bounds = b;
		rec.mode = r.readShort();
		rec.left = r.readShort();
		rec.top = r.readShort();
		rec.right = r.readShort();
		rec.palette = new ColorValue(r.readUInt32());
		rec.xOffset = r.readShort();
		rec.yOffset = r.readShort();
		final TransformMatrix transform = new TransformMatrix();
		transform.m11 = r.readInt();
		transform.m12 = r.readInt();
		transform.m21 = r.readInt();
		transform.m22 = r.readInt();
		transform.dx = r.readInt();
		transform.dy = r.readInt();
		rec.brushRef = transform;
		// each channel byte is also packed into argb
		final ArgbColor c = new ArgbColor();
		// Each channel's bits are cleared before its byte is ORed in, and masking with 0xFF stops
		// sign extension, so a red byte of -1 sets only bits 16 to 23 rather than the whole int.
		c.argb &= 0xFF00FFFF;
		c.red = r.readByte();
		c.argb |= (c.red & 0xFF) << 16;
		c.argb &= 0xFFFF00FF;
		c.green = r.readByte();
		c.argb |= (c.green & 0xFF) << 8;
		c.argb &= 0xFFFFFF00;
		c.blue = r.readByte();
		c.argb |= (c.blue & 0xFF);
		c.alpha = r.readByte();
		rec.clipRegion = c;
		rec.dstX = r.readUInt32() & 0xFFFFFFFFL;
		rec.width = r.readUInt32();
		rec.height = r.readUInt32();
		rec.stride = r.readUInt32();
		rec.sizeA = r.readUInt32();
		rec.srcX = r.readShort();
		rec.srcY = r.readShort();
		rec.dstX = r.readUInt32() & 0xFFFFFFFFL;
		rec.dstY = r.readUInt32();
		rec.srcWidth = r.readUInt32();
		rec.srcHeight = r.readUInt32();
		rec.dstHeight = r.readUInt32();
		// The first image takes width, height, stride and sizeA with a last argument of 0; the
		// second takes dstY, srcWidth, srcHeight and dstHeight with the low 16 bits of dstX, so a
		// dstX of 0x00012345 passes 0x2345.
		rec.pen = new DibRecordReader(offset, rec.size, rec.width, rec.height, rec.stride, rec.sizeA, (int) 0L)
				.readImage(r);
		rec.font = new DibRecordReader(offset, rec.size, rec.dstY, rec.srcWidth, rec.srcHeight, rec.dstHeight,
				(int) (rec.dstX & 0xFFFFL)).readImage(r);
		records[0] = rec;
		return true;
	}
}
