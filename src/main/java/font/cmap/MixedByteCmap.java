/*
 * Reads a subtable where 256 keys, one per first byte of a code, choose a sub-header, and each
 * sub-header maps a run of byte values through a shared glyph index array. map then walks every
 * 16-bit value and builds glyph entries with horizontal metrics. read must run before map, because
 * map depends on the keys, sub-headers, glyph array and minOffset that read fills in. For platform
 * 3 with encoding 4, each value is first turned into big5 bytes as a Unicode character; for any
 * other pair its own two bytes are used.
 */
package font.cmap;

import app.collections2.LookupMap;
import app.wmf.math.ValueConverter;
import app.encoding.CodePageEncoding;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.registry.Provider2;
import app.util2.TableReader;
import font.tables2.CmapEntry;
import font.tables2.CmapTable;
import font.tables2.GlyphMap;
import font.tables2.HmtxTable;
import font.tables2.CacheKey;
import app.text.SystemArray;

/// 
///Class for Cmap subtable building.
/// 
public class MixedByteCmap extends CmapSubtable
{
	public MixedByteCmap(int platformId, int encodingId, CmapTable root)
	{
		super(platformId, encodingId, root);
	}

	/**
	 * One key per first-byte value; map divides a key by 8 to get the sub-header index.
	 */
	public int[] subHeaderKeys = new int[256];

	/**
	 * Sized by the number of distinct key values found in read.
	 */
	public SubHeader[] subHeaders;

	/**
	 * 16-bit glyph ids read from the stream, starting at minOffset and ending at the furthest
	 * range end.
	 */
	public int[] glyphIndexArray;

	/**
	 * Stream position where glyphIndexArray starts; map subtracts it to turn absolute stream
	 * offsets into array positions.
	 */
	public long minOffset;

	public static class SubHeader extends BaseValue
	{
		public int firstCode;
	
		public int entryCount;
	
		public short idDelta;
	
		public int idRangeOffset;
	
		/**
		 * Stream position of this sub-header's idRangeOffset field, which its range offset is
		 * counted from.
		 */
		public long glyphOffset;

		/**
		 * Equal only when all five fields match, glyphOffset included.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (ValueConverter.referenceEquals(null, obj))
			{
				return false;
			}
			if (ValueConverter.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof SubHeader))
			{
				return false;
			}
			SubHeader subHeader = (SubHeader)obj;
			if (subHeader.firstCode == firstCode && subHeader.entryCount == entryCount && subHeader.idDelta == idDelta && subHeader.idRangeOffset == idRangeOffset)
			{
				return subHeader.glyphOffset == glyphOffset;
			}
			return false;
		}

		/**
		 * Field-by-field copy; clone and copyValue both return it.
		 */
		public SubHeader copy()
		{
			SubHeader subHeader = new SubHeader();
			subHeader.firstCode = firstCode;
			subHeader.entryCount = entryCount;
			subHeader.idDelta = idDelta;
			subHeader.idRangeOffset = idRangeOffset;
			subHeader.glyphOffset = glyphOffset;
			return subHeader;
		}

		
		@Override
		public Object clone()
		{
			return copy();
		}

		@Override
		public Object copyValue()
		{
			return copy();
		}
	}

	static
	{
		// Registers with ObjectConverter a creator that makes empty SubHeader instances.
		ObjectConverter.registerCreator(SubHeader.class, new Provider2()
		{
			@Override
			public Object get()
			{
				return new SubHeader();
			}
		});
	}

	@Override
	public void read(TableReader reader)
	{
		// Two header words are read and discarded.
		reader.readUInt16();
		reader.readUInt16();
		
		LookupMap dictionary = new LookupMap();
		
		for (int i = 0; i < 256; i++)
		{
			// Keys are masked to unsigned; the dictionary collects distinct values, so its count
			// sets the sub-header count (e.g. keys all 0 except one 8 gives two sub-headers).
			subHeaderKeys[i] = 0xFFFF & reader.readUInt16();
			dictionary.put(subHeaderKeys[i], null);
		}
		
		subHeaders = (SubHeader[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(SubHeader.class), dictionary.count));
		
		// Starts at the last stream byte so that the first range start found lowers it.
		minOffset = reader.reader.baseStream.getLength() - 1;
		
		long maxOffset = 0L;
		
		for (int j = 0; j < subHeaders.length; j++)
		{
			subHeaders[j] = new SubHeader();
			subHeaders[j].firstCode = reader.readUInt16();
			subHeaders[j].entryCount = reader.readUInt16();
			subHeaders[j].idDelta = reader.readInt16();
			subHeaders[j].idRangeOffset = reader.readUInt16();
			// The last two bytes read were idRangeOffset, so position minus 2 is that field's
			// location.
			subHeaders[j].glyphOffset = reader.reader.baseStream.getPosition() - 2;
			
			// A range starts idRangeOffset bytes past its field and spans entryCount 16-bit ids;
			// e.g. field at 100, offset 20, count 5 gives 120 to 130.
			long minOf32 = reader.reader.baseStream.getPosition() - 2 + (subHeaders[j].idRangeOffset & 0xFFFF);
			long maxOf32 = reader.reader.baseStream.getPosition() - 2 + (subHeaders[j].idRangeOffset & 0xFFFF) + (subHeaders[j].entryCount & 0xFFFF) * 2;
			if (minOf32 < minOffset)
			{
				minOffset = minOf32;
			}
			if (maxOf32 > maxOffset)
			{
				maxOffset = maxOf32;
			}
		}
		
		// Each id is two bytes, so 120 to 130 gives 5 entries, read after seeking to minOffset.
		glyphIndexArray = new int[(int)((maxOffset - minOffset) / 2)];
		reader.reader.baseStream.seek(minOffset, 0);
		for (long i = 0L; i < glyphIndexArray.length; i++)
		{
			glyphIndexArray[(int) i] = reader.readUInt16();
		}
	}

	@Override
	public GlyphMap map(HmtxTable hmtx)
	{
		GlyphMap map = new GlyphMap(this.header.hasUnicodeCmap());

		for (int i = 0; i <= 65535; i++)
		{
			int glyphIndex;
			
			// The loop counter is cut to 16 bits, so shortToBytes gets the code's two bytes.
			short code = (short)i;
			byte[] bytes = ValueConverter.shortToBytes(code);
			
			if ((this.platformId & 0xFFFF) != 3 || (this.encodingId & 0xFFFF) != 4)
			{
				bytes = ValueConverter.shortToBytes(code);
			}
			else
			{
				CodePageEncoding encoder = CodePageEncoding.getByName("big5");
				byte[] bytes2 = CodePageEncoding.getUnicodeLittleEndian().encodeToBytes(new char[]{ (char)(i & 0xFFFF)});
				bytes = CodePageEncoding.convertBytes(CodePageEncoding.getUnicodeLittleEndian(), encoder, bytes2);
			}

			// With several bytes, the first byte's key picks the sub-header; sub-header 0 looks up
			// that first byte itself, any other looks up the second byte (key 16 gives index 2 and
			// b = bytes[1]). An index past the array skips the code.
			byte b = bytes[0];
			int index = 0;
			if (bytes.length > 1)
			{
				index = (subHeaderKeys[b & 0xFF] / 8);
				if (index >= this.subHeaders.length)
				{
					continue;
				}
				if (index != 0)
				{
					b = bytes[1];
				}
			}

			SubHeader subHeader = this.subHeaders[index].copy();

			// Only bytes within firstCode up to firstCode + entryCount - 1 are mapped; others get
			// glyph 0.
			if ((subHeader.firstCode & 0xFFFF) <= (b & 0xFF) && (b & 0xFF) < (subHeader.firstCode & 0xFFFF) + (subHeader.entryCount & 0xFFFF))
			{
				// Turns the range start into a byte offset within glyphIndexArray; e.g.
				// glyphOffset 100, idRangeOffset 20, minOffset 120 gives 0, so b = firstCode + 3
				// reads entry 3.
				long rangeOffset = subHeader.glyphOffset + (subHeader.idRangeOffset & 0xFFFF) - this.minOffset;

				int glyphId = this.glyphIndexArray[(int)(rangeOffset / 2 + ((b & 0xFF) - (subHeader.firstCode & 0xFFFF)))] & 0xFFFF;
				// A zero id stays 0; others get idDelta added modulo 65536, e.g. 65535 plus 2
				// gives 1.
				if (glyphId != 0)
				{
					glyphId += subHeader.idDelta;
					glyphIndex = (glyphId & 65535);
				}
				else
				{
					glyphIndex = 0;
				}
			}
			else
			{
				glyphIndex = 0;
			}

			// Only codes with a positive glyph index get an entry, built from the hmtx metric for
			// that index.
			if (glyphIndex > 0)
			{
				CacheKey newhmm = hmtx.getHorMetric(glyphIndex).copy();
				CmapEntry newCmapEntry = new CmapEntry(i, glyphIndex, newhmm.glyphIndex & 0xFFFF, newhmm.variant);
				map.glyphs.put(newCmapEntry.code, newCmapEntry);
				if (newCmapEntry.glyphId == 0)
				{
					map.defaultGlyph = newCmapEntry;
				}
			}

			if (i >= 65535)
			{
				break;
			}
		}
		return map;
	}
}
