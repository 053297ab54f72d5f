/*
 * Writes a TrueType font as one buffer: a table directory, then the table data, then a patch to
 * the head table's checksum adjustment computed over the whole buffer. Each of 13 fixed tags is
 * paired with a table of the font through createEntry. Only tags that also appear in stringPool
 * and have a non-null table are written, in ordinal tag order. Directory offsets are running sums
 * of data lengths starting after the directory, and the data is written in the same order so the
 * offsets line up.
 */
package font.opentype.layout;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.encoding.CodePageEncoding;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringComparer;
import app.text.StringUtils;

public class TrueTypeSubsetter extends FontWriter
{
	/**
	 * One table to write. transformed marks that a source table existed, and data, length and
	 * checksum are copied from it.
	 */
	public static class TableEntry
	{
		public boolean transformed = false; 
		public long checksum = 0;			
		public long length = 0;				
		public byte[] data = null;			
		public String tag = null;			
	}

	@Override
	public void writeFont()
	{
		final TrueTypeFont ttfont = (TrueTypeFont)font;

		final MemoryStream dirStream = new MemoryStream(0);
		final FontDataWriter dirWriter = new FontDataWriter(dirStream, false);

		try
		{
			LookupMap<String, TableEntry> tableEntries = new LookupMap<String, TableEntry>();
			final ResizableArray<TableEntry> entries = new ResizableArray<TableEntry>();
			long offset;
			long headChecksumPos;

			tableEntries.add("cvt", createEntry("cvt", ttfont.tables.postTable));
			tableEntries.add("fpgm", createEntry("fpgm", ttfont.tables.verticalMetrics));
			tableEntries.add("glyf", createEntry("glyf", ttfont.tables.glyphDataTable));
			tableEntries.add("head", createEntry("head", ttfont.tables.horizontalMetrics));
			tableEntries.add("hhea", createEntry("hhea", ttfont.tables.kerningTable));
			tableEntries.add("hmtx", createEntry("hmtx", ttfont.tables.gaspTable));
			tableEntries.add("loca", createEntry("loca", ttfont.tables.nameTable));
			tableEntries.add("maxp", createEntry("maxp", ttfont.tables.glyphLocations));
			tableEntries.add("prep", createEntry("prep", ttfont.tables.cffTable));
			tableEntries.add("name", createEntry("name", ttfont.tables.charMap));
			tableEntries.add("cmap", createEntry("cmap", ttfont.tables.os2Table));
			tableEntries.add("post", createEntry("post", ttfont.tables.gdefTable));
			tableEntries.add("OS/2", createEntry("OS/2", ttfont.tables.vorgTable));

			// Ordinal comparison sorts by character code, so "OS/2" sorts before lowercase tags
			// such as "cmap".
			SortedDictionary<String, String> orderedTags = new SortedDictionary<String, String>(StringComparer.ordinal);

			final ResizableArray.ListEnumerator<String> nameEnumerator = ttfont.tables.stringPool.iterator();
			try
			{
				while (nameEnumerator.hasNext())
				{
					String tag = nameEnumerator.next();
					final LookupMap.KeyCollection.Enumerator keyEnumerator = new LookupMap.KeyCollection.Enumerator<>(tableEntries);
					try
					{
						while (keyEnumerator.hasNext())
						{
							String key = (String)keyEnumerator.next();
							if (StringUtils.equalsNullSafe(key, tag))
							{
								orderedTags.add(key, key);
							}
						}
					}
					finally
					{
						if (Callback.class.isInstance(keyEnumerator))
						{
							keyEnumerator.dispose();
						}
					}
				}
			}
			finally
			{
				if (ObjectConverter.isIteratorOf(nameEnumerator, Callback.class))
				{
					nameEnumerator.dispose();
				}
			}

			final SortedDictionary.Enumerator tagEnumerator = (SortedDictionary.Enumerator)orderedTags.iterator();
			try
			{
				while (tagEnumerator.hasNext())
				{
					String tag = ((KeyValuePair<String, String>)tagEnumerator.next()).key;
					final TableEntry entry = tableEntries.get(tag);

					// Entries whose table was null have transformed false and get no directory
					// record or data.
					if (entry.transformed)
						entries.appendItem(entry);
				}
			}
			finally
			{
				if (Callback.class.isInstance(tagEnumerator))
				{
					tagEnumerator.dispose();
				}
			}

			// Write entries
			final long dirSize = (16 * entries.size + 12) & 0xFFFFFFFFL;
			offset = dirSize;

			dirWriter.writeUInt32(0x00010000L);							//scalerType
			dirWriter.writeUInt16(entries.size & 0xFFFF);		//numTables
			// log2Table gives floor(log2 n), so searchRange is 16 times the largest power of two
			// not above n, and rangeShift is the remainder. For 9 tables, entrySelector is 3,
			// searchRange is 128 and rangeShift is 16. At most 13 tags exist, which is within the
			// 21 table entries.
			int val = log2Table[entries.size];
			int tableIdx = (1 << (val & 0xFFFF));
			dirWriter.writeUInt16((tableIdx * 16) & 0xFFFF);		//searchRange
			dirWriter.writeUInt16(val);									//entrySelector
			dirWriter.writeUInt16(((entries.size - tableIdx) * 16) & 0xFFFF);		//rangeShift

			final ResizableArray.ListEnumerator<TableEntry> eni = entries.iterator();
			try
			{
				while (eni.hasNext())
				{
					final TableEntry entry = eni.next();
					final String tableTag = entry.tag;

					// Directory tags must be four ASCII bytes, so a three-character tag gets one
					// space appended and "cvt" is written as "cvt ".
					String tag1 = "os/2".equals(tableTag) ? "OS/2" : tableTag;
					if (tag1.length() != 4)
						tag1 = StringUtils.concatStrings(tag1, " ");

					byte[] tagBytes = CodePageEncoding.getAscii().encodeString(tag1);
					dirWriter.output.write(tagBytes, 0, tagBytes.length);

					dirWriter.writeUInt32(entry.checksum);			//checkSum
					dirWriter.writeUInt32(offset);				//offset

					dirWriter.writeUInt32(entry.length);		//length

					// The offset advances by the byte count of data, which is exactly what the
					// second loop writes, so each record points at its table's bytes.
					offset = ((offset & 0xFFFFFFFFL) + (entry.data.length & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
				}
			}
			finally
			{
				if (Callback.class.isInstance(eni))
				{
					eni.dispose();
				}
			}

			// Write actual tables
			final ResizableArray.ListEnumerator<TableEntry> eni2 = entries.iterator();
			headChecksumPos = 0L;

			try
			{
				while (eni2.hasNext())
				{
					final TableEntry entry = eni2.next();
					final String tableTag = entry.tag;

					// Records where head's checksumAdjustment (byte 8 of head) lands in the final buffer. This
					// relies on position counting from the start of the directory.
					if ("head".equals(tableTag))
						headChecksumPos = dirWriter.output.getPosition() + 8;

					dirWriter.writeBytes(entry.data);
				}
			}
			finally
			{
				if (Callback.class.isInstance(eni2))
				{
					eni2.dispose();
				}
			}

			dirStream.flush(true);
			final byte[] dirBytes = dirStream.toArray();

			// Zero means head was not written. Table data always follows the 12-byte header, so a
			// written head's position is never 0.
			if (headChecksumPos != 0L)
			{
				// set checksumAdjustment to 0
				for (int i = 0; i < 4; i++)
					dirBytes[(int)(i + headChecksumPos)] = 0;

				// With the field zeroed, the adjustment is the fixed constant minus the 32-bit
				// checksum of the whole buffer, wrapped to unsigned 32 bits.
				long checksum = (0xB1B0AFBAL - (LazyFontTable2.computeTableChecksum(dirBytes) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

				MemoryStream headStream = new MemoryStream(dirBytes);

				try
				{
					// The adjustment is written big-endian, most significant byte first, at the
					// recorded position.
					headStream.seek(headChecksumPos);
					headStream.writeByte((byte)((checksum >> 24) & 0xFFFFFFFFL));
					headStream.writeByte((byte)((checksum >> 16) & 0xFFFFFFFFL));
					headStream.writeByte((byte)((checksum >> 8) & 0xFFFFFFFFL));
					headStream.writeByte((byte)checksum);
					headStream.flush(true);
				}
				finally
				{
					headStream.close();
				}
			}

			// The buffer goes to the output stream only after the directory, all tables and the
			// adjustment are in place.
			this.stream.write(dirBytes, 0, dirBytes.length);
		}
		finally
		{
			dirWriter.dispose();
		}
	}

	/**
	 * Entry n holds floor(log2 n) for n from 1 to 20, and entry 0 holds 0.
	 */
	public static final int[] log2Table =
		{ 0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4 };

	/**
	 * One-element arrays act as out parameters for readTable. A null table leaves data null,
	 * length and checksum at 0 and transformed false, which makes writeFont skip the tag.
	 */
	public static TableEntry createEntry(String tag, LazyFontTable2 table)
	{
		TableEntry res = new TableEntry();
		res.tag = tag;
		if (table != null)
		{
			res.transformed = true;

			final byte[][] r = { res.data };
			final long[] s = { res.length };
			final long[] c = { res.checksum };

			table.readTable(r, s, c);

			res.data = r[0];
			res.length = s[0];
			res.checksum = c[0];
		}
		return res;
	}
}
