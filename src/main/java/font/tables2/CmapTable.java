/*
 * Parses a cmap table into subtables grouped by platform/encoding key, then picks a preferred
 * subtable. That subtable is used to build a GlyphMap, to encode Unicode mappings, or to write a
 * new cmap holding only it. The constructor fills subtables, findBestSubtable ranks them, and
 * loadGlyphs, encodeUnicode and writeTo each start from its choice. When nothing qualifies,
 * encodeUnicode adds a platform 3 encoding 1 subtable, so a later writeTo has something to emit.
 */
package font.tables2;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.KeyValuePair;
import app.io2.MemoryStream;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import font.cmap.CmapSubtable;
import font.cmap.MixedByteCmap;
import font.cmap.SegmentedCmap;
import font.cmap.SegmentedCmap12;
import font.cmap.SegmentedGroupCmap;
import font.cmap.TrimmedCmap;
import app.util2.TableReader;
import app.util2.TableWriter;

public class CmapTable extends SerializableTable
{
	/**
	 * One key can hold several subtables in read order, because records with the same platform and
	 * encoding are appended to one list.
	 */
	public LookupMap<String, ResizableArray<Subtable>> subtables;
	
	public String keyFormat = "{0}_{1}";
	
	public final GlyphMap loadGlyphs(HmtxTable hmtx)
	{
		CmapSubtable subtable = findBestSubtable();
		if (subtable != null)
		{
			return subtable.map(hmtx);
		}
		else
		{
			// Fallback when no subtable passes the ranking: take the first subtable of the first
			// non-empty list, in map iteration order.
			subtable = null;
			LookupMap.EntryIterator<String, ResizableArray<Subtable>> itr = subtables.getEnumerator();
			try
			{
				while (itr.hasNext())
				{
					KeyValuePair<String, ResizableArray<Subtable>> kv = itr.next();
					if (kv.value.size != 0)
					{
						subtable = kv.value.getAt(0).encoding;
						break;
					}
				}
			}
			finally
			{
				if (Callback.class.isInstance(itr))
				{
					itr.dispose();
				}
			}
			if (subtable != null)
			{
				return subtable.map(hmtx);
			}
			else
			{
				// With no subtable at all, an empty map is returned; its private-use mirroring is
				// on only when a platform 3 encoding 0 subtable exists.
				return new GlyphMap(this.hasUnicodeCmap());
			}
		}
	}
	
	public final CmapSubtable findBestSubtable()
	{
		// Ranking: platform 0 and 2 subtables and platform 3 encoding 4 are appended, while
		// platform 3 encodings 0, 1 and 10 go to the front. If 0/3 is visited before 3/1, the list
		// becomes [3/1, 0/3] and 3/1 is returned.
		ResizableArray<CmapSubtable> list2 = new ResizableArray<CmapSubtable>();
		LookupMap.KeyCollection.MapKeyIterator itr = new LookupMap.KeyCollection.MapKeyIterator<String, ResizableArray<Subtable>>(subtables);
		try
		{
			while (itr.hasNext())
			{
				String k = (String) itr.next();
				int i = 0;
				ResizableArray.ListEnumerator itr2 = subtables.getItem(k).iterator();
				try
				{
					while (itr2.hasNext())
					{
						Subtable subtable = (Subtable)itr2.next();
						CmapSubtable v = subtable.encoding;
						switch (v.platformId)
						{
							case 0:
							case 2:
								list2.appendItem(v);
								break;
							case 3:
							{
								if (v.encodingId == 0)
								{
									list2.insert(0, v);
									// For 3/0 and 3/10, i stops both the inner and the outer loop,
									// so the first one found wins.
									i = 1;
								}
								else if (v.encodingId == 1)
								{
									list2.insert(0, v);
								}
								else if (v.encodingId == 10)
								{
									list2.insert(0, v);
									i = 1;
								}
								else if (v.encodingId == 4)
								{
									list2.appendItem(v);
								}
								break;
							}
						}
						if (i != 0)
						{
							break;
						}
					}
				}
				finally
				{
					if (Callback.class.isInstance(itr2))
					{
						itr2.dispose();
					}
				}
				if (i != 0)
				{
					break;
				}
			}
		}
		finally
		{
			if (Callback.class.isInstance(itr))
			{
				itr.dispose();
			}
		}
		// Null is returned when no subtable has a listed pair; platform 1, for instance, is never
		// chosen.
		return (list2.size > 0) ? list2.getAt(0) : null;
	}
	
	@Override
	public void writeTo(TableWriter writer)
	{
		CmapSubtable subtable = findBestSubtable();
		if (subtable == null)
		{
			// With no qualifying subtable, nothing is written at all.
			return;
		}
		Subtable[] subtables = new Subtable[1];
		Subtable found = null;
		// The chosen encoding is matched back to its Subtable record, which carries the ids and
		// the byte buffer to fill.
		LookupMap.KeyCollection.MapKeyIterator keyItr = new LookupMap.KeyCollection.MapKeyIterator<String, ResizableArray<Subtable>>(this.subtables);
		try
		{
			search:
			while (keyItr.hasNext())
			{
				String key = (String) keyItr.next();
				ResizableArray.ListEnumerator<Subtable> itr = this.subtables.getItem(key).iterator();
				while (itr.hasNext())
				{
					Subtable st = itr.next();
					if (ValueConverter.areEqual(st.encoding, subtable))
					{
						found = st;
						break search;
					}
				}
			}
		}
		finally
		{
			if (Callback.class.isInstance(keyItr))
			{
				keyItr.dispose();
			}
		}
		subtables[0] = found;
		
		// Header: version 0 and a count of one encoding record.
		writer.writeUInt16(0);
		writer.writeUInt16(1);
		for (int i = 0; i < 1; i++)
		{
			Subtable subtable1 = subtables[i];
			// The subtable is first serialized to memory so its bytes and length are ready before
			// the record and body are written.
			MemoryStream ms = new MemoryStream(0);
			try
			{
				TableWriter cmapTwr = new TableWriter(ms);
				subtable1.encoding.write(cmapTwr);
				ms.setPosition(0L);
				subtable1.bytes = ms.toArray();
				subtable1.length = subtable1.bytes.length;
			}
			finally
			{
				ms.close();
			}
		}
		int offset = 0;
		for (int i = 0; i < 1; ++i)
		{
			writer.writeUInt16(subtables[i].platformId & 0xFFFF);
			writer.writeUInt16(subtables[i].encodingId & 0xFFFF);
			// Offsets count from the table start: 4 header bytes plus one 8-byte record put the
			// body at 12.
			writer.writeUInt32(offset + 12);
			offset += (int)subtables[i].length;
		}
		for (int i = 0; i < 1; i++)
		{
			byte[] b01 = subtables[i].bytes;
			int len = subtables[i].bytes.length;
			writer.getStream().write(b01, 0, len);
		}
	}
	
	public final void encodeUnicode(IntMap unicodes)
	{
		LookupMap<Integer, Integer> pairs = new LookupMap<Integer, Integer>();
		for (int i = 0; i < unicodes.count; i++)
		{
			pairs.put(unicodes.keyAt(i), unicodes.valueAt(i));
		}
		encodeUnicode(pairs);
	}

	public final void encodeUnicode(LookupMap<Integer, Integer> unicodes)
	{
		CmapSubtable subtable = findBestSubtable();
		if (subtable != null)
		{
			// The cast requires the chosen subtable to be a SegmentedCmap, otherwise it throws
			// ClassCastException.
			SegmentedCmap sseg = (SegmentedCmap) subtable;
			sseg.encode(unicodes);
		}
		else
		{
			// The new 3/1 subtable is stored under its key, so findBestSubtable picks it
			// afterwards.
			SegmentedCmap seg = new SegmentedCmap(3, 1, this);
			seg.encode(unicodes);
			Subtable st = new Subtable(3, 1, 4, this);
			st.encoding = seg;
			String key = this.key(3, 1);
			if (!this.subtables.containsKey(key))
			{
				this.subtables.add(key, new ResizableArray<Subtable>());
			}
			ResizableArray<Subtable> subtable1 = subtables.getItem(key);
			subtable1.appendItem(st);
		}
	}
	
	public final boolean hasUnicodeCmap()
	{
		boolean hasUnicodeCmap = false;
		Subtable[] ta = null;
		// Only the platform 3 encoding 0 key is checked; the result is true when at least one
		// subtable was stored under it.
		String key = key(3, 0);
		if (!subtables.containsKey(key))
		{
			ta = new Subtable[0];
		}
		else
		{
			ta = subtables.getItem(key).toArray(new Subtable[0]);
		}
		ResizableArray<CmapSubtable> tmpList = new ResizableArray<CmapSubtable>();
		for (Subtable subtable : ta)
		{
			tmpList.appendItem(subtable.encoding);
		}
		CmapSubtable[] result = tmpList.toArray(new CmapSubtable[0]);
		hasUnicodeCmap = (result.length > 0);
		return hasUnicodeCmap;
	}
	
	public final String key(int platformId, int encodingId)
	{
		// Keys are built from keyFormat, so equal id pairs always share one list.
		return StringUtils.format(keyFormat, platformId, encodingId);
	}
	
	public CmapTable(TableReader reader)
	{
		subtables = new LookupMap<String, ResizableArray<Subtable>>();
		
		// The start position is kept because each record's offset is relative to the start of the
		// cmap table.
		int tableOffset = (int) reader.reader.stream.getPosition();
		int version = reader.readInt16() & 0xFFFF;
		if (version != 0)
		{
			throw new InvalidOperationException("Unexpected cmap table version.");
		}
		int tablesCount = reader.readInt16() & 0xFFFF;
		for (int i = 0; i < tablesCount; i++)
		{
			// The ids are read as signed 16-bit values; the format 4 checks mask them before
			// comparing.
			int platformId = reader.readInt16();
			int encodingId = reader.readInt16();
			int offset = reader.readInt32();
			// The position after this record is saved so reading resumes at the next record after
			// visiting the subtable body.
			int savedPos = (int) reader.reader.stream.getPosition();
			reader.reader.stream.setPosition(tableOffset + offset);
			CmapSubtable table = null;
			int format = reader.readInt16() & 0xFFFF;
			if (format > 6)
			{
				// formats above 6 carry an extra 16-bit field before the subtable body
				reader.readInt16();
			}
			switch (format)
			{
				// Format 0, and any format without a case, leaves table null, so the record is
				// skipped.
				case 0:
				{
					break;
				}
				case 2:
				{
					table = new MixedByteCmap(platformId, encodingId, this);
					break;
				}
				case 4:
				{
					switch (platformId & 0xFFFF)
					{
						case 0:
						case 3:
							// Format 4 is kept for platform 0, and for platform 3 only with
							// encoding 0 or 1.
							if (platformId == 3 &&
								(encodingId & 0xFFFF) != 1 &&
								(encodingId & 0xFFFF) != 0)
							{
								break;
							}
							table = new SegmentedCmap(platformId, encodingId, this);
							break;
					}
					break;
				}
				case 6:
				{
					table = new TrimmedCmap(platformId, encodingId, this);
					break;
				}
				case 10:
				{
					table = new SegmentedCmap12(platformId, encodingId, this);
					break;
				}
				case 12:
				{
					table = new SegmentedGroupCmap(platformId, encodingId, this);
					break;
				}
			}
			if (table != null)
			{
				table.read(reader);
				Subtable subtable = new Subtable(platformId, encodingId, format, this);
				subtable.encoding = table;
				String key = this.key(platformId, encodingId);
				if (!this.subtables.containsKey(key))
				{
					this.subtables.add(key, new ResizableArray<Subtable>());
				}
				ResizableArray<Subtable> subtable1 = subtables.getItem(key);
				subtable1.appendItem(subtable);
			}
			reader.reader.stream.setPosition(savedPos);
		}
		if (subtables.count == 0)
		{
			// At least one subtable must be kept, otherwise the table is rejected.
			throw new InvalidOperationException("Cannot find a required cmap table.");
		}
	}
	
	/**
	 * One subtable record; length and bytes are filled in only by writeTo.
	 */
	public static class Subtable
	{
		public int platformId;
		public int encodingId;
		public long length;
		public byte[] bytes;
		public CmapSubtable encoding;
		
		public Subtable(int platformId, int encodingId, int format, CmapTable table)
		{
			super();
			this.platformId = platformId;
			this.encodingId = encodingId;
			// This placeholder decoder is replaced by callers, and the format argument is not
			// stored.
			encoding = new SegmentedCmap(platformId, encodingId, table);
		}
	}
}
