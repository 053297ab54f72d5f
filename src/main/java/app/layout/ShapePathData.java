/*
 * Path record made of a count, a declared count, a per-element byte size (format) and raw bytes.
 * visitInline reads the three 16-bit header fields and then the bytes, and visitBlock writes them
 * back in that order. readIndices decodes the bytes as 32-bit ints and readPoints decodes them as
 * 4- or 8-byte points. The array constructors build the bytes in the reverse direction.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.DataWriter;

/**
 * Shape path data.
 */
public final class ShapePathData extends VisitableNode {
	public int count;
	public int declaredCount;
	public int format;
	public byte[] data;

	public ShapePathData(int level, int length) {
		super(level, length);
	}

	/**
	 * Unpacks a raw coordinate. If the top bit is set and the low 31 bits are in 0..127, the
	 * result is (low bits, true); for example, 0x80000005 gives (5, true). Anything else keeps its
	 * full value with false. decodeCoord reverses this.
	 */
	public static StyleLevel encodeCoord(int value) {
		int truncated = value & 0x7FFFFFFF;
		boolean packed = (value & 0x80000000) != 0;
		if (packed && (truncated >= 0 && truncated <= 127)) {
			return new StyleLevel(truncated, true);
		}
		return new StyleLevel(value, false);
	}

	public static int decodeCoord(StyleLevel coord) {
		int value = coord.level;
		boolean packed = coord.flag;

		if (packed && (value >= 0 && value <= 127)) {
			value |= 0x80000000;
		}

		return value;
	}

	@Override
	public final void visitInline(BinaryReader2 reader) throws Exception {
		// Level 0 reads nothing and leaves the fields unchanged.
		if (level == 0)
			return;
		count = reader.readShort() & 0xFFFF;
		declaredCount = reader.readShort() & 0xFFFF;
		format = reader.readShort() & 0xFFFF;

		// Size 0xFFF0 is treated as 4 bytes, so count 3 reads 12 bytes. visitBlock later writes
		// the size as 4.
		if (format == 0xFFF0) {
			format = 4;
		}

		data = reader.readBytes(count * format);
	}

	@Override
	public final void visitBlock(DataWriter writer) throws Exception {
		writer.writeShort((short)count);
		writer.writeShort((short)declaredCount);
		writer.writeShort((short)format);
		writer.writeBytes(data);
	}

	public final int[] readIndices() throws Exception {
		// Reads count 32-bit ints whatever the format. An empty record returns null, not an empty
		// array.
		if (count == 0)
			return null;
		ByteBuffer2 b = new ByteBuffer2(data, true);
		try {
			BinaryReader2 r = new BinaryReader2(b);
			int count = this.count;
			int[] result = new int[count];
			for (int i = 0; i < count; i++) {
				result[i] = r.readInt();
			}
			return result;
		} finally {
			b.close();
		}
	}

	public final FixedPoint[] readPoints() throws Exception {
		if (count == 0)
			return null;
		ByteBuffer2 b = new ByteBuffer2(data, true);
		try {
			BinaryReader2 r = new BinaryReader2(b);
			int count = this.count;
			FixedPoint[] points = new FixedPoint[count];
			switch (format) {
				// Format 4 holds unsigned 16-bit x and y. Format 8 holds 32-bit values passed
				// through encodeCoord.
				case 4: {
					for (int i = 0; i < count; i++) {
						int x = r.readShort() & 0xFFFF, y = r.readShort() & 0xFFFF;
						points[i] = new FixedPoint(x, y);
					}
					break;
				}
				case 8: {
					for (int i = 0; i < count; i++) {
						int x = r.readInt(), y = r.readInt();
						points[i] = new FixedPoint(encodeCoord(x), encodeCoord(y));
					}
					break;
				}
				default: {
					throw new IllegalStateException("Unknown format for shape path.");
				}
			}
			return points;
		} finally {
			b.close();
		}
	}

	public ShapePathData(int level, int numPoints, int format) {
		// Six extra bytes cover the three 16-bit header fields; for example, 3 points of size 8
		// give 30.
		super(level, numPoints * format + 6);

		this.count = numPoints;
		this.declaredCount = numPoints;
		this.format = format;
		this.data = new byte[format * numPoints];
	}

	public ShapePathData(int level, FixedPoint[] numPoints) throws Exception {
		this(level, numPoints.length, 8);
		ByteBuffer2 s = new ByteBuffer2(data, true);
		try {
			TextCodec.getUnicode();
			byte[] x = new byte[16];
			for (int i = 0; i < numPoints.length; i++) {
				// Each coordinate is re-packed with decodeCoord and written low byte first, so
				// 0x80000005 becomes 05 00 00 80.
				int point = decodeCoord(numPoints[i].x);
				x[0] = (byte)point;
				x[1] = (byte)(point >>> 8);
				x[2] = (byte)(point >>> 16);
				x[3] = (byte)(point >>> 24);
				s.write(x, 0, 4);
				point = decodeCoord(numPoints[i].y);
				x[0] = (byte)point;
				x[1] = (byte)(point >>> 8);
				x[2] = (byte)(point >>> 16);
				x[3] = (byte)(point >>> 24);
				s.write(x, 0, 4);
			}
		} finally {
			s.close();
		}
	}

	public ShapePathData(int level, int[] numPoints) throws Exception {
		// Format 4, with one 4-byte value per entry written low byte first.
		this(level, numPoints.length, 4);
		ByteBuffer2 s = new ByteBuffer2(data, true);
		try {
			TextCodec.getUnicode();
			byte[] x = new byte[16];
			for (int i = 0; i < numPoints.length; i++) {
				int point = numPoints[i];
				x[0] = (byte)point;
				x[1] = (byte)(point >>> 8);
				x[2] = (byte)(point >>> 16);
				x[3] = (byte)(point >>> 24);
				s.write(x, 0, 4);
			}
		} finally {
			s.close();
		}
	}
}
