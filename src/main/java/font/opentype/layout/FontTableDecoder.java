/*
 * Parses a compact font program into the tables held by the GlyphRenderer. It reads the header,
 * the name, top dict, string and global subroutine indexes, the parsed top dict and the
 * charstrings index, then the charset. It then reads either the encoding or, for CID fonts, the
 * font dict array and FD select data. Every helper shares the same FontStreamReader, so each step
 * seeks to an offset taken from the top dict before it reads. The charset must be built before the
 * encoding, because encoding codes are resolved to glyphs by matching charset SIDs.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.EndOfStreamException;
import app.registry.ObjectConverter;
import app.helpers.Calculations;

public class FontTableDecoder
{

	public FontTableDecoder(FontStreamReader input, GlyphRenderer context)
	{
		this.input = input;
		this.context = context;

		headerReader = new IndexReader(input);
		hintReader = new FontProgramLoader(this, input);
		glyphReader = new PairHolder(context, input);
		ligatureReader = new PairHolder(context, input);
		markReader = new PairHolder(context, input);
	}

	public byte header;
	public FontStreamReader input;
	public GlyphRenderer context;
	public IndexReader headerReader;
	public FontProgramLoader hintReader;
	public PairHolder glyphReader;
	public PairHolder ligatureReader;
	public PairHolder markReader;

	public final GlyphRenderer readLookupTable()
	{
		input.readByte();
		input.readByte();

		header = input.readByte();

		// A -1 from the underlying stream means nothing follows the header bytes, so decoding
		// stops; the byte consumed here does not matter, because the seek below repositions the
		// stream.
		if(input.stream.readByte() == -1)
		{
			throw new EndOfStreamException();
		}

		input.seek(ObjectConverter.toInt64(header, 6));

		context.rasterizer.headerSize = ObjectConverter.toInt32(header, 6);

		// These four indexes lie one after another in the stream, so this call order must stay as
		// it is.
		headerReader.readIndex(context.rasterizer.nameIndex);
		headerReader.readIndex(context.rasterizer.topDictIndex);
		headerReader.readIndex(context.rasterizer.stringIndex);
		headerReader.readIndex(context.rasterizer.globalSubrIndex);
        
		context.defaultFace = new ParseContext();

		// computeRange hands back two values through these one-element arrays; for entry 0 of the
		// top dict index, they become the last two arguments of parseDict.
		int[] dx = new int[] {0};
		int[] dy = new int[] {0};

		context.rasterizer.topDictIndex.computeRange(0, dx, dy);
		int flags = dx[0];
		int hintTableLength = dy[0];
		hintReader.parseDict(context.defaultFace, context.rasterizer.topDictIndex.data, flags, hintTableLength);
        
		input.seek(context.defaultFace.uniform.charStrings);
		headerReader.readIndex(context.rasterizer.charStringsIndex);
		{
			PairHolder reader = this.glyphReader;
			IndexPair gmapTable = context.rasterizer.charset;

			GlyphRenderer context = reader.context;
			int maxpNumGlyphs = context.rasterizer.charStringsIndex.glyphCount;
			gmapTable.sidByGlyph = new int[maxpNumGlyphs];

			long length = context.defaultFace.uniform.charset;

			// Offsets up to 2 select one of the predefined tables
			if(length > 2)
			{
				reader.input.seek(length);

				byte format = reader.input.readByte();
				// A format other than 0, 1 or 2 leaves every SID at zero.
				switch(format)
				{
					case 0:
						// Glyph 0 is never listed and keeps SID 0; format 0 stores one 16-bit SID
						// for each remaining glyph.
						for(int glyphID = 1; glyphID < maxpNumGlyphs; glyphID++)
						{
							gmapTable.sidByGlyph[glyphID] = reader.input.readInt16();
						}
						break;
					case 1:
					case 2:
						// Formats 1 and 2 hold ranges, each a first SID and a count of further
						// glyphs; the count is one byte when the format is 1 and two bytes
						// otherwise, so a range covers count + 1 glyphs. For example, first SID
						// 100 with count 2 gives glyphs 1, 2 and 3 the SIDs 100, 101 and 102. A
						// range is cut off at the glyph count.
						int glyphID = 1;
						while(glyphID < maxpNumGlyphs)
						{
							int segStart = reader.input.readUInt16();
							int segLength = 
								(ObjectConverter.toInt32(Byte.valueOf(format), 6) == 1)
								? ObjectConverter.toInt32(Byte.valueOf(reader.input.readByte()), 6)
								: ObjectConverter.toInt32(Integer.valueOf(reader.input.readUInt16()), 8);
                        
							for(int n = 0;
								glyphID < maxpNumGlyphs && n <= segLength;
								n++, glyphID++, segStart++)
							{
                                gmapTable.sidByGlyph[glyphID] = segStart;
							}
						}
						break;
				}
			}
			else if((int) length == 2)
			{
				for(int glyphID = 0; glyphID < maxpNumGlyphs; glyphID++)
				{
					// The predefined charsets live on the shared DrawTarget.instance; each is
					// created on first use and kept there for later reads.
					DrawTarget tables = DrawTarget.instance;
					if(tables.expertSubsetCharset == null)
					{
						tables.expertSubsetCharset = new ExpertSubsetCharset();
					}
					gmapTable.sidByGlyph[glyphID] = tables.expertSubsetCharset.getSid((byte)glyphID);
				}
			}
			else if((int) length == 1)
			{
				for(int glyphID = 0; glyphID < maxpNumGlyphs; glyphID++)
				{
					DrawTarget tables = DrawTarget.instance;
					if(tables.expertCharset == null)
					{
						tables.expertCharset = new ExpertCharset();
					}
					gmapTable.sidByGlyph[glyphID] = tables.expertCharset.getSid((byte)glyphID);
				}
			}
			else if((int) length == 0)
			{
				for(int glyphID = 0; glyphID < maxpNumGlyphs; glyphID++)
				{
					DrawTarget tables = DrawTarget.instance;
					if(tables.isoAdobeCharset == null)
					{
						tables.isoAdobeCharset = new IsoAdobeCharset();
					}
					gmapTable.sidByGlyph[glyphID] = tables.isoAdobeCharset.getSid((byte)glyphID);
				}
			}

			// highestInd records the largest SID so the reverse table can be sized to hold it. For
			// example, SIDs {0, 5, 3} give six entries: entry 5 holds 1, entry 3 holds 2, and SIDs
			// that no glyph carries map to 0. When two glyphs share a SID, the later glyph wins.
			int highestInd = 0;
			for(int i = 0; i < maxpNumGlyphs; i++)
			{
				if(ObjectConverter.toUInt16(gmapTable.sidByGlyph[i], 8) > ObjectConverter.toUInt16(highestInd, 8))
				{
					highestInd = gmapTable.sidByGlyph[i];
				}
			}

			gmapTable.glyphBySid = new int[ObjectConverter.toUInt16(highestInd + 1, 8)];
			for(int i = 0; i < ObjectConverter.toUInt16(highestInd + 1, 8); i++)
			{
				gmapTable.glyphBySid[i] = 0;
			}
        
			for(int i = 0; i < maxpNumGlyphs; i++)
			{
				gmapTable.glyphBySid[ObjectConverter.toInt32(gmapTable.sidByGlyph[i], 8)] = ObjectConverter.toUInt16(i, 9);
			}
		}

		if(context.defaultFace.uniform.isCidFont == false)
		{
			PairHolder reader = this.ligatureReader;
			ByteMapping ligMap = context.rasterizer.encoding;

			int nGlyphs = reader.context.rasterizer.charStringsIndex.glyphCount;
			long ligOffset = reader.context.defaultFace.uniform.encoding;
            
			if(ligOffset > 1)
			{
				reader.input.seek(ligOffset);

				byte ligFormat = reader.input.readByte();
				// The low seven bits select the format; the high bit is handled after the switch.
				byte unijoining = (byte)(ObjectConverter.toInt32(ligFormat, 6) & 0x7f);

				switch(unijoining)
				{
					// Format 0 holds a count byte, then one code byte per glyph starting at glyph
					// 1; codes for glyphs at or past the glyph count are read but not stored.
					case 0:
						byte num = reader.input.readByte();
						int gLig = 1;
						while(gLig <= ObjectConverter.toInt32(num, 6))
						{
							byte gForm = reader.input.readByte();
							if(gLig < nGlyphs)
							{
							    ligMap.glyphByCode[ObjectConverter.toInt32(gForm, 6)] = gLig;
							    ligMap.sidByCode[ObjectConverter.toInt32(gForm, 6)] = reader.context.rasterizer.charset.sidByGlyph[gLig];
							}
                            gLig++;
						}
						break;

					case 1:
						// Format 1 holds a range count, then for each range a start byte and a
						// count byte. Each code is derived from the start and its position in the
						// range and takes the next glyph ID. Codes outside the lookup arrays, or
						// glyph IDs past the glyph count, are skipped, but gLigId still advances.
						byte segNum = reader.input.readByte();
						int  gLigId = 1;
						for(int seg = 0; seg < ObjectConverter.toInt32(segNum, 6); seg++)
						{
							byte gStart = reader.input.readByte();
							byte nSegLig = reader.input.readByte();

							for(int gForm = 0; gForm < Calculations.decodeByteSum(nSegLig, 6, 1); gForm++)
							{
								int code = Calculations.decodeByteSum(gStart, 6, gForm);
								if(code >= 0 && code < ligMap.glyphByCode.length && code < ligMap.sidByCode.length && gLigId < nGlyphs)
								{
									ligMap.glyphByCode[code] = gLigId;
									ligMap.sidByCode[code] = reader.context.rasterizer.charset.sidByGlyph[ObjectConverter.toInt32(gLigId, 8)];
								}

								gLigId++;
							}
						}
						break;
				}

				// High bit of the format marks extra code-to-SID entries
				if((ObjectConverter.toInt32(Byte.valueOf(ligFormat), 6) & 0x80) != 0)
				{
					// Each supplement is a code byte and a 16-bit SID. The code is bound to the
					// lowest glyph, searching from 0, whose charset SID matches; if no glyph
					// matches, the code keeps its previous glyph.
					byte reorderNum = reader.input.readByte();
					byte glyphSubst;
					int gLigId;

					for(int i = 0; i < ObjectConverter.toInt32(reorderNum, 6); i++)
					{
						glyphSubst = reader.input.readByte();
						gLigId     = reader.input.readInt16();
                        
						ligMap.sidByCode[ObjectConverter.toInt32(glyphSubst, 6)] = gLigId;

						for(int j = 0; ObjectConverter.toUInt16(j, 8) < nGlyphs; j++)
						{
							if(ObjectConverter.toUInt16(Integer.valueOf(reader.context.rasterizer.charset.sidByGlyph[ObjectConverter.toInt32(Integer.valueOf(j), 8)]), 8) == ObjectConverter.toUInt16(Integer.valueOf(gLigId), 8))
							{
								ligMap.glyphByCode[ObjectConverter.toInt32(glyphSubst, 6)] = j;
								break;
							}
						}
					}
				}
			}
			else if((int) ligOffset == 1)
			{
				for(int i = 0; i <= 255; i++)
				{
					DrawTarget tables = DrawTarget.instance;
					if(tables.expertEncoding == null)
					{
						tables.expertEncoding = new ExpertEncoding();
					}
					ligMap.sidByCode[i] = tables.expertEncoding.getSid((byte)i);
				}
			}
			else if((int) ligOffset == 0)
			{
				for(int i = 0; i <= 255; i++)
				{
					DrawTarget tables = DrawTarget.instance;
					if(tables.standardEncoding == null)
					{
						tables.standardEncoding = new StandardEncoding();
					}
					ligMap.sidByCode[i] = tables.standardEncoding.getSid((byte)i);
				}
			}

			// For predefined encodings, each nonzero SID is resolved to the lowest glyph from 1
			// upward that carries it. Codes whose SID no glyph carries are cleared to 0 in both
			// arrays, so they fall back to glyph 0.
			if(ligOffset <= 1)
			{
				int j = 0;
				for(int i = 0; i <= 255; i++)
				{
					if(ObjectConverter.toUInt16(Integer.valueOf(ligMap.sidByCode[i]), 8) != 0)
					{
						boolean flag = false;
                        
						j = 1;
						while(ObjectConverter.toUInt16(j, 8) < nGlyphs)
						{
							if(ObjectConverter.toUInt16(Integer.valueOf(reader.context.rasterizer.charset.sidByGlyph[ObjectConverter.toInt32(Integer.valueOf(j), 8)]), 8) == ObjectConverter.toUInt16(Integer.valueOf(ligMap.sidByCode[i]), 8))
							{
								ligMap.glyphByCode[i] = j;
								flag = true;
								break;
							}
							j++;
						}
						if(!flag)
						{
							ligMap.glyphByCode[i] = 0;
							ligMap.sidByCode[i] = 0;
						}
					}
				}
			}
		}

        if(context.defaultFace.uniform.isCidFont == true)
		{
			// CID fonts keep one font dict per FDArray entry, and each is parsed like the top dict
			// into its own ParseContext in faces.
			input.seek(context.defaultFace.uniform.fdArray);
			headerReader.readIndex(context.rasterizer.fontDictIndex);

			context.faces = new ParseContext[context.rasterizer.fontDictIndex.glyphCount];
			for(int i = 0; i < context.rasterizer.fontDictIndex.glyphCount; i++)
			{
				context.faces[i] = new ParseContext();
				dx[0] = flags;
				dy[0] = hintTableLength;
				context.rasterizer.fontDictIndex.computeRange(i, dx, dy);
				flags = dx[0];
				hintTableLength = dy[0];
				hintReader.parseDict(context.faces[i], 
					context.rasterizer.fontDictIndex.data, flags, hintTableLength);
			}
			
			{
				PairHolder reader = markReader;
                FontDictSelect bitField = context.rasterizer.fdSelect;

				reader.input.seek(reader.context.defaultFace.uniform.fdSelect);

				// FD select format 0 stores one byte per glyph. Format 3 first consumes a 16-bit
				// range count, then copies 2 + 3 × count raw bytes, so 2 ranges give 8 bytes. Any
				// other format yields an empty array.
				bitField.format = reader.input.readByte();
				bitField.values = new byte[bitField.format == 0 ? reader.context.rasterizer.charStringsIndex.glyphCount
					: (bitField.format == 3 ? 2 + (ObjectConverter.toInt32(Integer.valueOf(reader.input.readUInt16()), 8) * 3)
					: 0)];

				for(int j = 0; j < bitField.values.length; j++)
				{
					bitField.values[j] = reader.input.readByte();
				}
			}
		}

		context.rasterizer.lookupLimit = getLookupLimit(ObjectConverter.toUInt16(context.rasterizer.globalSubrIndex.glyphCount, 9));
		return context;
    }

	/**
	 * Picks a value from the global subroutine count: 0 for charstring type 1 fonts, otherwise
	 * 0x006b below 0x04d8, 0x046b below 0x846c, and 0x8000 from there on. For example, a count of
	 * 0x07d0 returns 0x046b.
	 */
	public final int getLookupLimit(int subtableIndex)
	{
		if(context.defaultFace.uniform.charstringType == 1)
		{
			return 0;
		}

		return ((ObjectConverter.toUInt16(Integer.valueOf(subtableIndex), 8) < 0x04d8    ? 0x006b  :
			    (ObjectConverter.toUInt16(Integer.valueOf(subtableIndex), 8) < 0x846c ? 0x046b  : 
				 0x8000)));
	}   
}
