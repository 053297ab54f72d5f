package font.opentype.layout;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.io2.MemoryStream;

/**
 * The cmap table: its subtables, filed under "platform_encoding" keys, and the cached subtable
 * that maps characters to glyphs.
 */
public class CharMapTable extends LazyFontTable2
{
	public static class LookupEntry
	{
		public LookupBase lookup;
		public long offset;

		public LookupEntry(LookupBase lookup, long offset)
		{
			this.lookup = lookup;
			this.offset = offset;
		}
	}

	public LookupMap<String, ResizableArray<LookupEntry>> lookupsByKey = new LookupMap<String, ResizableArray<LookupEntry>>();
	public LookupBase cachedLookup;
	/** Character to glyph pairs set on a table built without font data; readTable writes them. */
	public LookupMap<Integer, Integer> glyphByCode = new LookupMap<Integer, Integer>();

	public CharMapTable(FontTables2 owner, TrueTypeFont font)
	{
		super(owner, font);
	}

	public CharMapTable(GlyphContext source, long checksum, long offset, long length)
	{
		super(source, checksum, offset, length);
	}

	public static String getNameString(int platformId, int encodingId)
	{
		return platformId + "_" + encodingId;
	}

	public final void setValue(int code, int glyph)
	{
		this.glyphByCode.put(code, glyph);
		this.cachedLookup = null;
	}

	@Override
	public void readBody(FontDataReader reader)
	{
		if (this.useEmptyStream)
			return;
		long start = this.offset & 0xffffffffL;
		reader.seek(start);
		reader.readUInt16();
		int count = reader.readUInt16();
		for (int i = 0; i < count; i++)
		{
			reader.seek(start + 4 + i * 8L);
			int platformId = reader.readUInt16();
			int encodingId = reader.readUInt16();
			long subtableOffset = reader.readUInt32();
			reader.seek(start + subtableOffset);
			int format = reader.readUInt16();
			LookupBase lookup;
			switch (format)
			{
				case 0: lookup = new ByteMapTable(platformId, encodingId, this); break;
				case 2: lookup = new CellBlock(platformId, encodingId, this); break;
				case 4: lookup = new AdjustValueBase(platformId, encodingId, this); break;
				case 6: lookup = new CoverageTable3(platformId, encodingId, this); break;
				case 8: lookup = new CmapTable(platformId, encodingId, this); break;
				case 10: lookup = new ValueTable(platformId, encodingId, this); break;
				case 12: lookup = new RangeTable(platformId, encodingId, this); break;
				default: continue;
			}
			// Formats 8 and up carry a reserved 16-bit field after the format
			if (format >= 8)
				reader.readUInt16();
			lookup.read(reader);
			String key = getNameString(platformId, encodingId);
			if (!this.lookupsByKey.containsKey(key))
				this.lookupsByKey.add(key, new ResizableArray<LookupEntry>());
			this.lookupsByKey.get(key).appendItem(new LookupEntry(lookup, subtableOffset));
		}
	}

	/**
	 * A table built without font data is written as one (3,10) format 12 subtable holding a
	 * group of one character per pair set through setValue.
	 */
	@Override
	public void readTable(byte[][] data, long[] lengths, long[] checksums)
	{
		if (!this.useEmptyStream)
		{
			super.readTable(data, lengths, checksums);
			return;
		}
		java.util.TreeMap<Integer, Integer> sorted = new java.util.TreeMap<Integer, Integer>();
		LookupMap.KeyCollection.MapKeyIterator keys = new LookupMap.KeyCollection.MapKeyIterator<>(this.glyphByCode);
		while (keys.hasNext())
		{
			Integer code = (Integer)keys.next();
			sorted.put(code, this.glyphByCode.get(code));
		}
		MemoryStream stream = new MemoryStream(0);
		FontDataWriter writer = new FontDataWriter(stream, true);
		try
		{
			writer.writeUInt16(0);
			writer.writeUInt16(1);
			writer.writeUInt16(3);
			writer.writeUInt16(10);
			writer.writeUInt32(12);
			writer.writeUInt16(12);
			writer.writeUInt16(0);
			writer.writeUInt32(16 + 12L * sorted.size());
			writer.writeUInt32(0);
			writer.writeUInt32(sorted.size());
			for (java.util.Map.Entry<Integer, Integer> pair : sorted.entrySet())
			{
				writer.writeUInt32(pair.getKey());
				writer.writeUInt32(pair.getKey());
				writer.writeUInt32(pair.getValue());
			}
			this.writeChecksummed(writer, stream, data, lengths, checksums);
		}
		finally
		{
			writer.dispose();
		}
	}
}
