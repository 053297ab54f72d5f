package font.tables2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.util2.EndianUtil;
import app.util2.TableReader;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

/**
 * Reads the table directory of a TrueType or OpenType file (the face of a collection that carries
 * the wanted name), loads the tables a subset needs and writes a new file from them.
 */
public class FontFileParser
{
	public TableReader reader;
	public final LookupMap<String, TableDirectoryEntry> tables = new LookupMap<String, TableDirectoryEntry>();
	public HeadTable2 header;
	public HeadTable hheaTable;
	public MaxpTable maxp;
	public HmtxTable hmtx;
	public CmapTable cmap;
	public PostTable post;
	public MemoryStream locaBuffer;
	public MemoryStream glyfBuffer;
	public MemoryStream hmtxBuffer;

	/** Tables copied as they are into a written subset, beside the rebuilt ones. */
	private static final String[] COPIED_TABLES = { "OS/2", "cvt ", "fpgm", "name", "prep" };

	private ByteStream stream()
	{
		return reader.reader.stream;
	}

	/**
	 * Reads the table directory. In a collection ('ttcf'), the face is the first one whose 'name'
	 * table holds styleName, else the first face.
	 */
	public final void readDirectory(String styleName)
	{
		long start = stream().getPosition();
		long tag = reader.readUInt32();
		if (tag != 0x74746366L)
		{
			readTables(start);
			return;
		}
		reader.readUInt32();
		long[] offsets = new long[(int) reader.readUInt32()];
		for (int i = 0; i < offsets.length; i++)
		{
			offsets[i] = reader.readUInt32();
		}
		if (offsets.length == 0)
		{
			throw new NotSupportedException("Font collection holds no font.");
		}
		for (long offset : offsets)
		{
			tables.clear();
			readTables(start + offset);
			if (styleName != null && hasName(styleName))
			{
				return;
			}
		}
		tables.clear();
		readTables(start + offsets[0]);
	}

	private void readTables(long offset)
	{
		stream().seek(offset);
		reader.readUInt32();
		int count = reader.readUInt16();
		reader.readUInt16();
		reader.readUInt16();
		reader.readUInt16();
		for (int i = 0; i < count; i++)
		{
			TableDirectoryEntry entry = new TableDirectoryEntry(reader);
			tables.put(entry.tag, entry);
		}
	}

	/** Whether a name record of the 'name' table reads as the given text. */
	private boolean hasName(String text)
	{
		TableDirectoryEntry entry = findTable("name");
		if (entry == null)
		{
			return false;
		}
		stream().seek(entry.offset);
		reader.readUInt16();
		int count = reader.readUInt16();
		int storage = entry.offset + reader.readUInt16();
		int[][] records = new int[count][];
		for (int i = 0; i < count; i++)
		{
			int platformId = reader.readUInt16();
			reader.readUInt16();
			reader.readUInt16();
			reader.readUInt16();
			records[i] = new int[] { platformId, reader.readUInt16(), reader.readUInt16() };
		}
		for (int[] record : records)
		{
			stream().seek(storage + record[2]);
			byte[] bytes = reader.readBytes(record[1]);
			// Windows and Unicode names are UTF-16BE; Macintosh names are one byte a character.
			String name = record[0] == 1 ? new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1)
				: new String(bytes, java.nio.charset.StandardCharsets.UTF_16BE);
			if (name.equals(text))
			{
				return true;
			}
		}
		return false;
	}

	public final TableDirectoryEntry findTable(String tag)
	{
		return tables.get(tag);
	}

	public final TableDirectoryEntry requireTable(String tag)
	{
		TableDirectoryEntry entry = findTable(tag);
		if (entry == null)
		{
			throw new InvalidOperationException("Font has no '" + tag + "' table.");
		}
		return entry;
	}

	/** Moves the reader to the start of the table. */
	public final void beginTable(String tag)
	{
		stream().seek(requireTable(tag).offset);
	}

	public final void loadHeader()
	{
		beginTable("head");
		header = new HeadTable2(reader);
	}

	/** Loads the horizontal metrics; 'hhea' and 'maxp' must be loaded first. */
	public final void loadTables()
	{
		beginTable("hmtx");
		hmtx = new HmtxTable(reader, hheaTable.flagsExtra, maxp.numGlyphs);
	}

	private byte[] tableBytes(String tag)
	{
		TableDirectoryEntry entry = requireTable(tag);
		stream().seek(entry.offset);
		return reader.readBytes(entry.length);
	}

	/**
	 * Writes a font of the rebuilt tables (hhea, maxp, hmtx, loca, glyf, and cmap and post when
	 * encodeUnicode is set), the copied ones the font has, and its 'head' with a new checksum
	 * adjustment.
	 */
	public final void writeTables(boolean encodeUnicode, ByteStream dstStream)
	{
		LookupMap<String, byte[]> data = new LookupMap<String, byte[]>();
		data.put("head", tableBytes("head"));
		data.put("hhea", hheaTable.serialize().toArray());
		data.put("maxp", maxp.serialize().toArray());
		data.put("hmtx", hmtxBuffer.toArray());
		data.put("loca", locaBuffer.toArray());
		data.put("glyf", glyfBuffer.toArray());
		if (encodeUnicode)
		{
			data.put("cmap", cmap.serialize().toArray());
			data.put("post", post.serialize().toArray());
		}
		for (String tag : COPIED_TABLES)
		{
			if (findTable(tag) != null)
			{
				data.put(tag, tableBytes(tag));
			}
		}
		// The checksum adjustment is summed as zero.
		byte[] head = data.get("head");
		for (int i = 8; i < 12; i++)
		{
			head[i] = 0;
		}

		ResizableArray<String> tags = new ResizableArray<String>();
		for (String tag : data.getKeys())
		{
			tags.appendItem(tag);
		}
		java.util.Collections.sort(tags);
		int count = tags.size;
		int searchRange = 1;
		int entrySelector = 0;
		while (searchRange * 2 <= count)
		{
			searchRange *= 2;
			entrySelector++;
		}
		MemoryStream file = new MemoryStream(0);
		BinaryWriter writer = new BinaryWriter(file);
		writeUInt32(writer, 0x10000L);
		writeUInt16(writer, count);
		writeUInt16(writer, searchRange * 16);
		writeUInt16(writer, entrySelector);
		writeUInt16(writer, count * 16 - searchRange * 16);
		long offset = 12 + count * 16L;
		for (int i = 0; i < count; i++)
		{
			byte[] bytes = data.get(tags.getAt(i));
			writer.writeRange(tags.getAt(i).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), 0, 4);
			writeUInt32(writer, checksum(bytes));
			writeUInt32(writer, offset);
			writeUInt32(writer, bytes.length);
			offset += (bytes.length + 3) & ~3;
		}
		for (int i = 0; i < count; i++)
		{
			byte[] bytes = data.get(tags.getAt(i));
			file.write(bytes, 0, bytes.length);
			file.write(new byte[4], 0, ((bytes.length + 3) & ~3) - bytes.length);
		}
		byte[] result = file.toArray();
		long adjustment = (0xB1B0AFBAL - checksum(result)) & 0xFFFFFFFFL;
		int headOffset = 12 + tags.indexOf("head") * 16 + 8;
		int headStart = (int) (((result[headOffset] & 0xFFL) << 24) | ((result[headOffset + 1] & 0xFF) << 16)
			| ((result[headOffset + 2] & 0xFF) << 8) | (result[headOffset + 3] & 0xFF));
		for (int i = 0; i < 4; i++)
		{
			result[headStart + 8 + i] = (byte) (adjustment >>> (24 - 8 * i));
		}
		dstStream.write(result, 0, result.length);
	}

	/** The sum of the big-endian 32-bit words of the bytes, the last one padded with zeros. */
	private static long checksum(byte[] bytes)
	{
		long sum = 0;
		for (int i = 0; i < bytes.length; i += 4)
		{
			long word = 0;
			for (int j = 0; j < 4; j++)
			{
				word = (word << 8) | (i + j < bytes.length ? bytes[i + j] & 0xFF : 0);
			}
			sum = (sum + word) & 0xFFFFFFFFL;
		}
		return sum;
	}

	private static void writeUInt32(BinaryWriter writer, long value)
	{
		writer.writeInt32((int) EndianUtil.reverseUInt32(value & 0xFFFFFFFFL));
	}

	private static void writeUInt16(BinaryWriter writer, int value)
	{
		writer.writeInt16((short) EndianUtil.reverseUInt16(value));
	}

	/**
	 * One entry per full name of each face in the source (every face of a collection), with the
	 * face's OS/2 table; entry names are family names, values full names.
	 */
	public final FontNameEntry[] readEntries(FontSource source)
	{
		ByteStream stream = source.openStream();
		try
		{
			reader = new TableReader(stream);
			long start = stream.getPosition();
			long[] offsets = { 0 };
			if (reader.readUInt32() == 0x74746366L)
			{
				reader.readUInt32();
				offsets = new long[(int) reader.readUInt32()];
				for (int i = 0; i < offsets.length; i++)
				{
					offsets[i] = reader.readUInt32();
				}
			}
			ResizableArray<FontNameEntry> result = new ResizableArray<FontNameEntry>();
			for (long offset : offsets)
			{
				tables.clear();
				readTables(start + offset);
				FontNameEntry[] entries = readNames().buildNameEntries();
				if (entries == null)
				{
					continue;
				}
				Os2Table os2 = null;
				if (findTable("OS/2") != null)
				{
					beginTable("OS/2");
					os2 = new Os2Table(reader);
				}
				for (FontNameEntry entry : entries)
				{
					entry.source = source;
					entry.encoding = os2;
					result.appendItem(entry);
				}
			}
			return result.toArray(new FontNameEntry[0]);
		}
		finally
		{
			stream.close();
		}
	}

	/** Reads the face of the source whose 'name' table holds styleName (see readDirectory). */
	public final FontFace createFace(FontSource source, String styleName)
	{
		ByteStream stream = source.openStream();
		try
		{
			reader = new TableReader(stream);
			readDirectory(styleName);
			FontNameTable names = readNames();
			loadHeader();
			beginTable("hhea");
			hheaTable = new HeadTable(reader);
			beginTable("maxp");
			maxp = new MaxpTable(reader);
			loadTables();
			beginTable("cmap");
			cmap = new CmapTable(reader);
			FontFace face = new FontFace();
			face.source = source;
			face.styleName = styleName;
			face.familyNames = names.getNames(1);
			face.fullName = names.nameFor(4);
			face.subfamily = names.nameFor(2);
			face.postScriptName = names.nameFor(6);
			face.unitsPerEm = header.unitsPerEm;
			face.revision = header.getStyleFlags();
			face.style = face.revision;
			// hhea keeps ascender, descender and line gap in its first three fields.
			face.ascent = hheaTable.majorVersion;
			face.descent = hheaTable.minorVersion;
			face.lineGap = hheaTable.fontRevision;
			face.metrics = cmap;
			face.glyphMap = cmap.loadGlyphs(hmtx);
			face.isOpenType = findTable("CFF ") != null;
			if (findTable("post") != null)
			{
				beginTable("post");
				post = new PostTable(reader);
				face.underlineThickness = post.underlineThickness;
			}
			if (findTable("OS/2") != null)
			{
				beginTable("OS/2");
				Os2Table os2 = new Os2Table(reader);
				face.weight = os2.weightClass;
				face.stretch = os2.widthClass;
			}
			return face;
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * The names of the 'name' table by name id and language; the first name of an id and
	 * language is kept. Windows and Unicode names are UTF-16BE, Macintosh names one byte a
	 * character.
	 */
	public final FontNameTable readNames()
	{
		FontNameTable names = new FontNameTable();
		TableDirectoryEntry entry = findTable("name");
		if (entry == null)
		{
			return names;
		}
		stream().seek(entry.offset);
		reader.readUInt16();
		int count = reader.readUInt16();
		int storage = entry.offset + reader.readUInt16();
		int[][] records = new int[count][];
		for (int i = 0; i < count; i++)
		{
			records[i] = new int[] { reader.readUInt16(), reader.readUInt16(), reader.readUInt16(), reader.readUInt16(), reader.readUInt16(), reader.readUInt16() };
		}
		for (int[] record : records)
		{
			LookupMap<Integer, String> table = names.tableFor(record[3]);
			if (table == null || table.containsKey(record[2]) || record[0] == 2)
			{
				continue;
			}
			stream().seek(storage + record[5]);
			byte[] bytes = reader.readBytes(record[4]);
			String name = record[0] == 1 ? new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1)
				: new String(bytes, java.nio.charset.StandardCharsets.UTF_16BE);
			if (!name.isEmpty())
			{
				table.put(record[2], name);
			}
		}
		return names;
	}
}
