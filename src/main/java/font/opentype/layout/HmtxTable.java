/*
 * Lazily parses kerning subtables into a new FontMetrics. A header of two 16-bit fields gives the
 * subtable count. Each subtable starts with three 16-bit fields, and the high byte of the third
 * picks the format. Format 0 subtables store every pair through setKerning; any other format is
 * skipped word by word.
 */
package font.opentype.layout;

public class HmtxTable extends LazyFontTable2
{
	public FontMetrics metrics;

	@Override
	public void readBody(FontDataReader reader)
	{
		metrics = new FontMetrics(streamSource.owner);
		// Offsets and counts are masked so they are read as unsigned values.
		reader.seek(offset & 0xffffffffL);
		int f = reader.readUInt16();
		int c = reader.readUInt16();
		for (int i = 0; i < (c & 0xffff); i++)
		{
			int g1 = reader.readUInt16();
			int gAdv = reader.readUInt16();
			int mask = reader.readUInt16();
			// Keeps only the high byte, so 0x0001 gives 0 and pairs are read, while 0x0201 gives 2
			// and the subtable is skipped.
			mask = (mask & 0xffff) & 0xff00;
			mask >>= 8;

			if (mask == 0)
			{
				int count = reader.readUInt16();
				// The three fields after the pair count are read only to move past them.
				long sr = reader.readUInt16() & 0xffffffffL;
				long rs = reader.readUInt16() & 0xffffffffL;
				long rSh = reader.readUInt16() & 0xffffffffL;
				for (int j = 0; j < (count & 0xffff); j++)
				{
					int l = reader.readUInt16();
					int r = reader.readUInt16();
					short off = reader.readInt16();
					metrics.setKerning(new LookupSubtable(l & 0xffff), new LookupSubtable(r & 0xffff),
							off);
				}
			}
			else
			{
				// The skip starts after the 6 header bytes already read; with gAdv 20 it reads
				// (20-6)/2 = 7 words.
				for (int k = 6; k < (gAdv & 0xffff); k += 2)
				{
					reader.readUInt16();
				}
			}
		}
	}

	@Override
	public void readHeader(FontDataReader reader)
	{

	}

	public HmtxTable(GlyphContext context, long startOffset, long len, long checkSum)
	{
		super(context, startOffset, len, checkSum);
	}

}
