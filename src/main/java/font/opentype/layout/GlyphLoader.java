package font.opentype.layout;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.io2.MemoryStream;

/**
 * The glyf table: one raw record per glyph, cut at the loca offsets, and the records addGlyph
 * appends. loadGlyph turns a record into a GlyphData.
 */
public class GlyphLoader extends LazyFontTable2
{
	/** One point of a contour being built; x and y are deltas from the previous point. */
	public static class ContourPoint
	{
		public int x;
		public int y;
		public byte flags;
	}

	public static class Contour
	{
		public ResizableArray<ContourPoint> points;

		public Contour(ResizableArray<ContourPoint> points)
		{
			this.points = points != null ? points : new ResizableArray<ContourPoint>();
		}

		public final ContourPoint getPoint(int index)
		{
			return this.points.getAt(index);
		}
	}

	public ResizableArray<byte[]> outlines = new ResizableArray<byte[]>();
	/** Glyph index of each glyph added under a cacheKey, so a glyph added twice is stored once. */
	public LookupMap<String, Integer> glyphIndexByName = new LookupMap<String, Integer>();

	public GlyphLoader(FontTables2 owner, TrueTypeFont font)
	{
		super(owner, font);
	}

	public GlyphLoader(GlyphContext source, long checksum, long offset, long length)
	{
		super(source, checksum, offset, length);
	}

	/**
	 * Null for a glyph that names no source; otherwise the source and the glyph's key in it.
	 */
	public static String cacheKey(GlyphData glyph)
	{
		GlyphData.FontConfig config = glyph.config;
		if (config == null || config == GlyphData.FontConfig.DEFAULT || config.hints == null)
			return null;
		return System.identityHashCode(config.encoding) + "/" + config.hints;
	}

	/**
	 * Adds the point (x, y) as a delta from (lastX[0], lastY[0]), then makes it the last point.
	 */
	public static void addPoint(Contour contour, int x, int y, byte flags, int[] lastX, int[] lastY)
	{
		ContourPoint point = new ContourPoint();
		point.x = x - lastX[0];
		point.y = y - lastY[0];
		point.flags = flags;
		contour.points.appendItem(point);
		lastX[0] = x;
		lastY[0] = y;
	}

	@Override
	public void readBody(FontDataReader reader)
	{
		if (this.useEmptyStream)
			return;
		this.owner.nameTable.ensureLoaded();
		SubtableRecord.OffsetArray loca = this.owner.nameTable.getOffsetArray();
		for (int i = 0; i + 1 < loca.values.size; i++)
		{
			long start = loca.valueAt(i) & 0xffffffffL;
			int size = (int)((loca.valueAt(i + 1) & 0xffffffffL) - start);
			if (size <= 0)
			{
				this.outlines.appendItem(new byte[0]);
				continue;
			}
			reader.seek((this.offset & 0xffffffffL) + start);
			this.outlines.appendItem(reader.readBytes(size));
		}
	}

	/** Writes the records one after another, as the loca offsets addGlyph keeps expect. */
	@Override
	public void readTable(byte[][] data, long[] lengths, long[] checksums)
	{
		this.ensureLoaded();
		MemoryStream stream = new MemoryStream(0);
		FontDataWriter writer = new FontDataWriter(stream, true);
		try
		{
			for (int i = 0; i < this.outlines.size; i++)
				writer.writeBytes(this.outlines.getAt(i));
			this.writeChecksummed(writer, stream, data, lengths, checksums);
		}
		finally
		{
			writer.dispose();
		}
	}

	public GlyphData loadGlyph(int index)
	{
		this.ensureLoaded();
		byte[] record = index >= 0 && index < this.outlines.size ? this.outlines.getAt(index) : new byte[0];
		GlyphData glyph;
		if (record.length < 10)
		{
			glyph = new GlyphData();
			glyph.setSource(GlyphData2.empty());
			glyph.outlineKind = 1;
		}
		else if (readShort(record, 0) < 0)
		{
			glyph = loadComposite(record);
		}
		else
		{
			glyph = new GlyphData();
			glyph.setSource(loadSimple(record));
		}
		glyph.index = index;
		// The source and index let addGlyph reuse this record and dedupe the glyph by cacheKey
		glyph.config = new GlyphData.FontConfig(this.streamSource, new LookupSubtable(index), record);
		return glyph;
	}

	private static short readShort(byte[] b, int at)
	{
		return (short)(((b[at] & 0xff) << 8) | (b[at + 1] & 0xff));
	}

	private static GlyphData2 loadSimple(byte[] b)
	{
		int contours = readShort(b, 0);
		int at = 10;
		GlyphData2 result = new GlyphData2();
		result.flagCount = contours;
		result.contourEnds = new int[contours];
		for (int c = 0; c < contours; c++, at += 2)
			result.contourEnds[c] = readShort(b, at) & 0xffff;
		int pointCount = contours == 0 ? 0 : result.contourEnds[contours - 1] + 1;
		int hintLength = readShort(b, at) & 0xffff;
		at += 2;
		result.hintBytes = java.util.Arrays.copyOfRange(b, at, at + hintLength);
		at += hintLength;
		// Flags: bit 3 repeats a flag as many more times as the next byte says
		byte[] flags = new byte[pointCount];
		for (int i = 0; i < pointCount; )
		{
			byte flag = b[at++];
			flags[i++] = flag;
			if ((flag & 8) != 0)
				for (int repeat = b[at++] & 0xff; repeat > 0 && i < pointCount; repeat--)
					flags[i++] = flag;
		}
		result.pointCount = pointCount;
		result.onCurveFlags = new byte[pointCount];
		result.xCoords = new double[pointCount];
		result.yCoords = new double[pointCount];
		result.smoothFlags = new boolean[pointCount];
		result.closedFlags = new boolean[pointCount];
		int[] pos = {at};
		readCoordinates(b, pos, flags, 2, 16, result.xCoords);
		readCoordinates(b, pos, flags, 4, 32, result.yCoords);
		for (int i = 0; i < pointCount; i++)
			result.onCurveFlags[i] = (byte)(flags[i] & 1);
		for (int c = 0; c < contours; c++)
			result.closedFlags[result.contourEnds[c]] = true;
		return result;
	}

	/**
	 * A short coordinate is one unsigned byte whose sign the same-bit gives; otherwise the
	 * same-bit repeats the previous value and a clear one reads an int16 delta.
	 */
	private static void readCoordinates(byte[] b, int[] pos, byte[] flags, int shortBit, int sameBit, double[] out)
	{
		int value = 0;
		for (int i = 0; i < flags.length; i++)
		{
			if ((flags[i] & shortBit) != 0)
			{
				int delta = b[pos[0]++] & 0xff;
				value += (flags[i] & sameBit) != 0 ? delta : -delta;
			}
			else if ((flags[i] & sameBit) == 0)
			{
				value += readShort(b, pos[0]);
				pos[0] += 2;
			}
			out[i] = value;
		}
	}

	private GlyphData loadComposite(byte[] b)
	{
		MergedGlyphSource glyph = new MergedGlyphSource();
		int at = 10;
		int flags;
		do
		{
			flags = readShort(b, at) & 0xffff;
			int component = readShort(b, at + 2) & 0xffff;
			at += 4;
			double dx;
			double dy;
			if ((flags & 1) != 0)
			{
				dx = readShort(b, at);
				dy = readShort(b, at + 2);
				at += 4;
			}
			else
			{
				dx = b[at];
				dy = b[at + 1];
				at += 2;
			}
			double[] m = {1.0, 0.0, 0.0, 1.0, dx, dy};
			if ((flags & 8) != 0)
			{
				m[0] = m[3] = readShort(b, at) / 16384.0;
				at += 2;
			}
			else if ((flags & 0x40) != 0)
			{
				m[0] = readShort(b, at) / 16384.0;
				m[3] = readShort(b, at + 2) / 16384.0;
				at += 4;
			}
			else if ((flags & 0x80) != 0)
			{
				m[0] = readShort(b, at) / 16384.0;
				m[1] = readShort(b, at + 2) / 16384.0;
				m[2] = readShort(b, at + 4) / 16384.0;
				m[3] = readShort(b, at + 6) / 16384.0;
				at += 8;
			}
			glyph.parts.add(new LookupPair(this.loadGlyph(component), new Matrix2D(m)));
		}
		while ((flags & 0x20) != 0);
		return glyph;
	}
}
