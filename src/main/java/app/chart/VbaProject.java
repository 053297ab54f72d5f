/*
 * Holds a workbook's macro project, first as an unread container (a storage map or a package path)
 * and, after parseProject, as parsed fields, modules and references. parseProject decompresses the
 * dir stream and walks its records, then reads the PROJECT text stream and each module's own
 * stream, and sets parsed so it runs only once. prepareStorage turns the project back into
 * storage: it returns a standalone stream when given no document, or puts the result into the
 * document under a fixed key.
 */
package app.chart;

import com.aspose.cells.CellsException;

import app.crypto.ColumnNameUtil;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.MathUtil;
import app.chart.StringUtil;
import app.io2.MemoryStream;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import app.util.io.ProjectLineReader;
import app.util.sortedmap.SortedArrayMap;

import java.util.HashMap;
import java.util.Iterator;

public class VbaProject
{
	public Workbook workbook;

	public ConnectionSource modules;

	public String vbaPath;

	/**
	 * getPayload returns these bytes, minus an 8-byte prefix when compressed is set.
	 */
	public byte[] rawData;

	/**
	 * When this is still null, parseProject fills it from the package stream at vbaPath.
	 */
	public ConfigTree storage;

	/**
	 * Set only at the end of parseProject. It makes later parseProject calls return at once and
	 * makes prepareStorage rebuild the storage through VbaProjectWalker.
	 */
	public boolean parsed;

	public String projectId;

	public String projectGuid;

	public String docString;

	public String docs = "";

	public String helpFile;

	public String helpContext;

	public byte flags;

	public String constantsText;

	public DataWriter protectionInfo;

	public int version;

	public short minorVersion;

	public byte[] headerBytes;

	public int cookie;

	public int majorVersion;

	public int sysKind;

	public String projectName;

	public ReferenceList referenceTable;

	public TextCodec textCodec;

	public boolean compressed;

	public HashMap cachedEntries;

	public VbaProjectProperties projectProperties;

	public VbaProjectProperties extendedInfo;

	/**
	 * A parsed project is copied key by key into a fresh tree, so the walker rewrites the copy
	 * while this.storage keeps its own entries.
	 */
	public ByteStream prepareStorage(DocumentFile doc) throws Exception
	{
		ConfigTree newStorage = this.storage;

		if (this.parsed)
		{
			newStorage = new ConfigTree();


			SortedArrayMap srcStorage = this.storage;

			if (srcStorage != null)
			{
				for (Iterator iterator = srcStorage.keys().iterator(); iterator.hasNext(); )
				{
					String key = (String)iterator.next();

					newStorage.put(key, this.storage.getValue(key));
				}
			}

		}

		// With no target document, the result comes back as a rewound in-memory stream, except
		// that an unparsed project with a path returns the package stream as it is.
		if (doc == null)
		{
			DocumentFile writer;
			if (this.parsed)
			{
				new VbaProjectWalker(this, newStorage).walk();
				writer = new DocumentFile(newStorage);
			}
			else if (this.vbaPath != null)
			{
				return openStream(this.vbaPath);
			}
			else
			{
				writer = new DocumentFile(newStorage);
			}

			MemoryStream ms = new MemoryStream(0);
			writer.writeTo(ms);
			ms.setPosition(0L);

			return ms;
		}

		boolean updateVba = true;

		if (this.parsed)
		{
			// An empty copied tree is rewritten only when some module has image bytes or has bold
			// cleared; otherwise nothing is stored.
			if ((newStorage == null) || (newStorage.size == 0))
			{
				updateVba = false;

				for (Iterator iterator = this.modules.iterator(); iterator.hasNext(); )
				{
					DataBlock mi = (DataBlock)iterator.next();

					if ((mi.imageData != null) || (!mi.bold))
					{
						updateVba = true;
						break;
					}
				}
			}

			if (updateVba)
				new VbaProjectWalker(this, newStorage).walk();
		}
		else if (this.vbaPath != null)
		{
			ByteStream stream = openStream(this.vbaPath);

			if (stream != null)
			{
				// Entries from the package stream are taken over unchanged, and bit 1 of the
				// sheets' flagBits is set.
				newStorage = new DocumentFile(stream).properties;

				this.workbook.sheets.flagBits |= 1;
			}

		}

		// Only a non-empty tree is stored, under _VBA_PROJECT_CUR; this path returns null.
		if ((newStorage != null) && (newStorage.size > 0))
		{
			doc.properties.put("_VBA_PROJECT_CUR", newStorage);
		}

		return null;
	}

	/**
	 * Returns null when there are no content types, no storage reference, or no stream of that
	 * name.
	 */
	public ByteStream openStream(String streamName) throws Exception
	{
		if ((this.workbook.contentTypes != null) && (this.workbook.contentTypes.storageRef != null))
		{
			byte[] data = PathUtil.readStream(this.workbook.contentTypes.storageRef.collection, streamName);

			if (data != null)
			{
				return new MemoryStream(data, true);
			}
		}
		return null;
	}

	/**
	 * Without rawData this returns null. A compressed payload copies everything after the 8-byte
	 * prefix, so 20 bytes give 12; fewer than 8 bytes make the array size negative and throw.
	 */
	public byte[] getPayload()
	{
		if (this.rawData == null)
			return null;

		if (this.compressed)
		{
			byte[] bytes = new byte[this.rawData.length - 8];

			for (int i = 0; i + 8 < this.rawData.length; i++)
			{
				bytes[i] = rawData[(i + 8)];
			}

			return bytes;
		}

		return this.rawData;
	}

	/**
	 * The dir stream must start with byte 1, otherwise CellsException code 6 is thrown. The
	 * PROJECTwm, dir and PROJECT entries are removed from the parser's maps as they are consumed.
	 */
	public void parseProject() throws Exception
	{
		if (this.parsed)
			return;
		if (this.storage == null)
		{
			ByteStream stream = openStream(this.vbaPath);


			this.storage = new DocumentFile(stream).properties;
		}

		DirParser parser = new DirParser(this, this.storage);


		SortedArrayMap projectStorage = parser.projectMap;

		int index = projectStorage.indexOfKey("PROJECTwm");

		if (index >= 0)
			projectStorage.removeAt(index);

		ByteBuffer2 dirStream = parser.dirMap.lookupItem("dir");

		int dirIndex = parser.dirMap.indexOfKey("dir");

		if (dirIndex >= 0)
			parser.dirMap.removeAt(dirIndex);

		byte[] dirData = new byte[(int)(dirStream.size() - 0L)];

		dirStream.seek(0L, 0);
		dirStream.read(dirData, 0, dirData.length);

		if (dirData[0] != 1)
		{
			throw new CellsException(6, "Invalid VBA stream");
		}

		// Decompress the dir stream chunk by chunk
		MemoryStream stream = new MemoryStream(0);

		int page = 0;
		// pos starts after the signature byte. page is the output offset where the current chunk
		// began, and offset tracks output inside a compressed chunk.
		int pos = 1;

		while (pos < dirData.length)
		{
			// Each chunk has a 2-byte header: bit 0x8000 marks it as compressed, and the low 12
			// bits plus 3 give its size including the header, capped at the data end. For example,
			// 0xB005 is a compressed chunk that ends 8 bytes past its start.
			int pageHeader = ByteUtil.readU16(dirData, pos) & 0xFFFF;
			boolean compressed = (pageHeader & 0x8000) != 0;
			int pageSize = Math.min(dirData.length, (pageHeader & 0xFFF) + 3 + pos);

			pos += 2;

			if (compressed)
			{
				int flags = 0;
				int offset = page;

				while (pos < pageSize)
				{
					// Each flag byte governs up to eight tokens, read from its lowest bit up: a
					// clear bit copies one literal byte, and a set bit reads a 2-byte copy token.
					flags = dirData[pos++];

					if (pos < pageSize)
					{
						for (int i = 0; i <= 7; i++)
						{
							if (pos >= pageSize)
								continue;
							int bit = (flags & 0xFF) >> i & 0x1;

							if (bit == 0)
							{
								stream.write(dirData, pos++, 1);
								offset++;
							}
							else
							{
								int v = offset - page;
								// shift comes from logOf of the bytes already written in this
								// chunk, with a minimum of 4, so the length field narrows as the
								// chunk grows. With shift 4 the mask is 0x0FFF, so token 0x3005
								// gives length 5 + 3 = 8 and distance 3 + 1 = 4.
								int shift = Math.max((int)Math.ceil(MathUtil.logOf(v, 2.0D)), 4);

								int mask = 65535 >> shift;

								int copyToken = ByteUtil.readU16(dirData, pos) & 0xFFFF;

								int copyLength = (copyToken & mask) + 3;
								int distance = (copyToken & (mask ^ 0xFFFFFFFF)) >> 16 - shift;

								distance++;

								int copyStart = offset - distance;
								byte[] array = stream.getBuffer();

								// When a copy overlaps its own output, the first distance bytes go
								// in one block and the rest go one at a time from the refreshed
								// buffer. With distance 4 and length 8, the last four bytes are
								// repeated twice.
								if (copyLength > distance)
								{
									stream.write(array, copyStart, distance);
									for (int j = distance; j < copyLength; j++)
									{
										stream.writeByte(stream.getBuffer()[(copyStart + j)]);
									}

								}
								else
								{
									stream.write(array, copyStart, copyLength);
								}

								offset += copyLength;
								pos += 2;
							}
						}
					}
				}
				page = offset;

			}
			else
			{
				// An uncompressed chunk is copied as 4096 raw bytes.
				stream.write(dirData, pos, 4096);
				pos += 4096;
				page += 4096;
			}
		}

		stream.seek(0L, 0);

		// The reference list is cleared because the records rebuild it.
		parser.project.getReferenceTable().items.clear();

		DataBlock m = null;

		ResourceRecord ref = null;

		int moduleIndex = 0;

		// Read the records of the decompressed dir stream
		recordLoop:
		while (stream.read(parser.header, 0, 6) == 6)
		{
			// Each record is a 2-byte type and a 4-byte length, followed by its data. The loop
			// ends when fewer than 6 header bytes remain or when a module-count record holds 0.
			parser.recordType = (ByteUtil.readU16(parser.header, 0) & 0xFFFF);
			parser.recordLength = ByteUtil.readI32(parser.header, 2);

			// Type 9 carries 2 bytes beyond its stated length and reads them with the rest. A
			// negative length, or one larger than the whole stream minus those bytes, is rejected.
			int fixedSize = parser.recordType == 9 ? 2 : 0;

			if ((parser.recordLength < 0) || (parser.recordLength > stream.size() - fixedSize))
			{
				throw new CellsException(6, "Invalid VBA stream");
			}

			parser.recordData = new byte[parser.recordLength + fixedSize];

			stream.read(parser.recordData, 0, parser.recordData.length);

			switch (parser.recordType)
			{
			case 1:
				parser.project.sysKind = (parser.recordData[0] & 0xFF);
				break;
			case 3:
				int value = ByteUtil.readU16(parser.recordData, 0) & 0xFFFF;

				if (value != 0)
					parser.project.textCodec = TextCodec.forCodePage(value);
				break;
			case 4:
				parser.project.helpFile = parser.project.textCodec.decode(parser.recordData);
				break;
			case 5:
				parser.project.docString = parser.project.textCodec.decode(parser.recordData);
				break;
			case 6:
				parser.project.helpContext = parser.project.textCodec.decode(parser.recordData);
				break;
			case 7:
				parser.project.version = ByteUtil.readI32(parser.recordData, 0);
				break;
			case 8:
				parser.project.cookie = ByteUtil.readI32(parser.recordData, 0);
				break;
			case 9:
				parser.project.majorVersion = ByteUtil.readI32(parser.recordData, 0);
				parser.project.minorVersion = ByteUtil.readI16(parser.recordData, 4);
				break;
			case 12:
				parser.project.docs = parser.project.textCodec.decode(parser.recordData);
				break;
			case 13:
				// Types 13, 14, 47, 48 and 51 fill the reference created by the last type 22 or 62
				// record, and module records fill the block created by types 15 and 43, so these
				// records depend on that order.
				ref.version = 0;
				int size = ByteUtil.readI32(parser.recordData, 0);

				ref.path = parser.project.textCodec.decodeAt(parser.recordData, 4, size);
				break;
			case 14:
				ref.version = 2;
				size = ByteUtil.readI32(parser.recordData, 0);
				ref.path = parser.project.textCodec.decodeAt(parser.recordData, 4, size);

				int libIdSize = ByteUtil.readI32(parser.recordData, 4 + size);

				ref.type = parser.project.textCodec.decodeAt(parser.recordData, 4 + size + 4, libIdSize);
				break;
			case 15:
				// Type 15 holds the module count and opens the first block. Each type 43 counts
				// one down and opens another block only while the count stays nonzero, so a count
				// of 3 yields three blocks.
				moduleIndex = ByteUtil.readU16(parser.recordData, 0) & 0xFFFF;

				if (moduleIndex == 0)
					break recordLoop;
				m = new DataBlock(parser.project);
				ByteUtil.addItem(parser.project.modules.items, m);
				break;
			case 19:
				parser.project.modules.selectedIndex = ByteUtil.readI16(parser.recordData, 0);
				break;
			case 22:
				ref = new ResourceRecord();
				parser.project.getReferenceTable().addOrReplace(ref);

				ref.name = parser.project.textCodec.decode(parser.recordData);
				break;
			case 25:
				m.fontName = parser.project.textCodec.decode(parser.recordData);
				break;
			case 26:
				m.formula = parser.project.textCodec.decode(parser.recordData);
				break;
			case 28:
				m.description = parser.project.textCodec.decode(parser.recordData);
				break;
			case 30:
				m.helpContext = ByteUtil.readI32(parser.recordData, 0);
				break;
			case 33:
				m.rowSpan = 0;
				break;
			case 34:
				m.rowSpan = 1;
				break;
			case 37:
				m.italic = true;
				break;
			case 40:
				m.underline = true;
				break;
			case 43:
				moduleIndex--;

				if (moduleIndex != 0)
				{
					m = new DataBlock(parser.project);
					ByteUtil.addItem(parser.project.modules.items, m);
				}
				break;
			case 44:
				m.cookie = ByteUtil.readI16(parser.recordData, 0);
				break;
			case 47:
				ref.version = 1;
				size = ByteUtil.readI32(parser.recordData, 0);
				ref.type = parser.project.textCodec.decodeAt(parser.recordData, 4, size);
				break;
			case 48:
				ref.version = 1;
				size = ByteUtil.readI32(parser.recordData, 0);
				ref.author = parser.project.textCodec.decodeAt(parser.recordData, 4, size);

				byte[] linkData = new byte[16];

				ref.data = linkData;

				// The 16-byte field starts 6 bytes after the string, and the length field follows
				// it.
				System.arraycopy(parser.recordData, 4 + size + 6, linkData, 0, linkData.length);

				ref.length = ByteUtil.readI32(parser.recordData, 4 + size + 6 + 16);
				break;
			case 49:
				m.startRow = ByteUtil.readI32(parser.recordData, 0);
				break;
			case 50:
				m.formula = TextCodec.unicode().decode(parser.recordData);
				break;
			case 51:
				ref.version = 1;
				ref.path = parser.project.textCodec.decode(parser.recordData);
				break;
			case 60:
				parser.project.docs = TextCodec.unicode().decode(parser.recordData);
				break;
			case 61:
				parser.project.constantsText = parser.project.textCodec.decode(parser.recordData);
				break;
			case 62:
				// If no reference exists yet, a type 62 name creates one; otherwise it renames the
				// current reference.
				if (ref == null)
				{
					ref = new ResourceRecord();
					parser.project.getReferenceTable().addOrReplace(ref);
				}

				ref.name = TextCodec.unicode().decode(parser.recordData);
				break;
			case 64:
				parser.project.docString = TextCodec.unicode().decode(parser.recordData);
				break;
			case 71:
				m.fontName = TextCodec.unicode().decode(parser.recordData);
				break;
			case 72:
				m.description = TextCodec.unicode().decode(parser.recordData);
				break;
			}
		}

		ByteBuffer2 projectStream = parser.projectMap.lookupItem("PROJECT");

		int projectIndex = parser.projectMap.indexOfKey("PROJECT");

		if (projectIndex >= 0)
			parser.projectMap.removeAt(projectIndex);

		// The PROJECT text is read in three passes in order: keyword lines, then key/value lines,
		// then per-module workspace lines.
		ProjectLineReader reader = new ProjectLineReader(projectStream, parser.project.textCodec);

		// Project properties, up to the host extender and workspace sections
		while (reader.advance() != -1)
		{
			String line = reader.current();

			if ((line != null) && (!"".equals(line)))
			{
				if (("[Host Extender Info]".equals(line)) || ("[Workspace]".equals(line)))
				{
					break;
				}
				// Character 61 is '='. The line splits at the first '=', and both sides are
				// trimmed.
				int delimIndex = line.indexOf(61);
				String name = line.substring(0, delimIndex).trim();

				String value = line.substring(delimIndex + 1).trim();

				switch (DirParser.keywords.lookup(name))
				{
				case 0:
					parser.project.projectId = Calculations.substringOffsetEnd(value, 2, 1, 1);
					break;
				case 1:
					// The part after '/' loses its first two characters before parseValue reads
					// it, and the named module gets rowSpan 1.
					delimIndex = value.indexOf("/");

					String moduleName = value.substring(0, delimIndex).trim();

					String dataStr = value.substring(delimIndex + 1).trim();

					m = parser.project.modules.findByName(moduleName);

					if (m != null)
					{
						m.rowSpan = 1;
						m.fontSize = ColumnNameUtil.parseValue(dataStr.substring(2));
					}
					break;
				// These keywords name a module directly and set its rowSpan to 0, 2 or 3; names
				// that match no module are skipped.
				case 2:
					m = parser.project.modules.findByName(value);

					if (m != null)
					{
						m.rowSpan = 0;
					}
					break;
				case 3:
					m = parser.project.modules.findByName(value);

					if (m != null)
						m.rowSpan = 2;
					break;
				case 4:
					m = parser.project.modules.findByName(value);

					if (m != null)
					{
						m.rowSpan = 3;
					}
					break;
				case 5:
					if (parser.project.extendedInfo == null)
						parser.project.extendedInfo = new VbaProjectProperties();
					parser.project.extendedInfo.put(name, value);
					break;
				case 6:
					parser.project.projectName = value;
					break;
				case 11:
					parser.project.projectGuid = Calculations.substringOffsetEnd(value, 2, 1, 1);
					break;
				case 12:
					// The value's first and last characters are dropped before decoding, and only
					// the low three bits of the first decoded byte are ORed into flags.
					int flags = ByteDecoder.decodeBytes(value.substring(1, value.length() - 1))[0];

					parser.project.flags = ((byte)(parser.project.flags | (byte)(flags & 0xFF & 0x7)));
					break;
				case 13:
					byte[] bytes = ByteDecoder.decodeBytes(value.substring(1, value.length() - 1));

					// A decoded value of at most one byte leaves protectionInfo unset.
					if (bytes.length <= 1)
						break;
					parser.project.protectionInfo = new DataWriter(bytes, parser.project.textCodec);
					break;
				case 14:
					flags = ByteDecoder.decodeBytes(value.substring(1, value.length() - 1))[0];


					if (flags == 0)
					{
						// A zero first byte clears the 8 bit, so flags of 8 become 0 and flags of
						// 15 become 7.
						parser.project.flags = ((byte)(parser.project.flags & 0xFFFFFFF7));
					}
					break;
				}
			}
		}

		// projectProperties is emptied, then filled from the following lines until a workspace
		// header. If the first pass already stopped at that header, these lines are the workspace
		// lines.
		if (parser.project.projectProperties == null)
			parser.project.projectProperties = new VbaProjectProperties();
		VbaProjectProperties keyValues = parser.project.projectProperties;

		keyValues.entries.clear();
		while (reader.advance() != -1)
		{
			String line = reader.current();

			if ((line != null) && (!"".equals(line)))
			{
				if ("[Workspace]".equals(line))
				{
					break;
				}
				int delimIndex = line.indexOf(61);

				String name = line.substring(0, delimIndex).trim();

				String value = line.substring(delimIndex + 1).trim();

				keyValues.put(name, value);
			}
		}

		while (reader.advance() != -1)
		{
			String line = reader.current();

			if ((line != null) && (!"".equals(line)))
			{
				int delimIndex = line.indexOf(61);

				// Workspace lines are not trimmed. Lines naming no module are skipped, and comma
				// fields 0 and 5 become lineFormat and shadowFormat.
				String moduleName = line.substring(0, delimIndex);

				String dataStr = line.substring(delimIndex + 1);

				m = parser.project.modules.findByName(moduleName);

				if (m == null)
					continue;
				String[] parts = StringUtil.split(dataStr, ',');

				m.lineFormat = parser.parseIntField(parts, 0);
				m.shadowFormat = parser.parseIntField(parts, 5);
			}
		}

		for (int i = 0; i < parser.project.modules.getCount(); i++)
		{
			m = parser.project.modules.getItem(i);


			// Each module's stream is found by the name held in formula, removed from the dir map
			// and read whole into imageData, so each module record needs a matching stream.
			String streamName = m.formula;

			ByteBuffer2 stubStream = parser.dirMap.lookupItem(streamName);

			parser.dirMap.remove(streamName);

			byte[] imageData = new byte[(int)stubStream.size()];

			stubStream.read(imageData, 0, imageData.length);

			m.imageData = imageData;
		}

		// Set last, so a parse that throws leaves parsed false.
		this.parsed = true;
	}

	/**
	 * The project starts unparsed with an empty module collection; storage may be null when
	 * vbaPath names the package stream to read instead.
	 */
	public VbaProject(Workbook workbook, ConfigTree storage, String vbaPath)
	{
		this.workbook = workbook;

		this.modules = new ConnectionSource(this);
		this.storage = storage;
		this.vbaPath = vbaPath;
		this.flags = 8;
	}

	/** Reads the project's dir and PROJECT streams once (the callers' name for parseProject). */
	public void ensureLoaded() throws Exception
	{
		parseProject();
	}

	/**
	 * Creates the reference list on first use.
	 */
	public ReferenceList getReferenceTable()
	{
		if (this.referenceTable == null)
			this.referenceTable = new ReferenceList(this);
		return this.referenceTable;
	}
}
