/*
 * Maps glyph ids to indices through ranges: inside a range, indices run on from startIndex. Ranges
 * are read as unsigned 32-bit triples after two skipped 32-bit fields and a count.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class RangeTable extends LookupBase
{
	public static class RangeRecord
	{
		public long startGlyph;
		public long endGlyph;
		public long startIndex;
	}

	public RangeRecord[] ranges;

	public RangeTable(int staticLength, int maxGlyph, CharMapTable source)
	{
		super(staticLength, maxGlyph, source);
	}

	@Override
	public int lookup(int glyph)
	{
		// Linear scan, and the first range that contains glyph wins. Range 10..20 with startIndex
		// 5 maps glyph 13 to 5+13-10 = 8.
		for (int i = 0; i < ranges.length; i++)
		{
			// If glyph lies below both ends of a range the scan stops early, which assumes the
			// ranges are sorted in ascending order.
			if (glyph >= (ranges[i].startGlyph & 0xFFFFFFFFL)
					&& glyph <= (ranges[i].endGlyph & 0xFFFFFFFFL))
			{
				return (int)(((ranges[i].startIndex & 0xFFFFFFFFL) + glyph & 0xFFFFFFFFL)
						- (ranges[i].startGlyph & 0xFFFFFFFFL));
			}
			else if (glyph < (ranges[i].endGlyph & 0xFFFFFFFFL)
					&& glyph < (ranges[i].startGlyph & 0xFFFFFFFFL))
				break;
		}
		// A glyph in no range maps to 0.
		return 0;
	};

	@Override
	public void read(FontDataReader reader)
	{
		// These two 32-bit fields are read only to move past them.
		reader.readUInt32();
		reader.readUInt32();
		long rangeCount = reader.readUInt32();
		
		ResizableArray<RangeRecord> rangeList = new ResizableArray<RangeRecord>();
		for (long i = 0; i < (rangeCount & 0xffffffffL); i++)
		{
			RangeRecord record = new RangeRecord();
			record.startGlyph = reader.readUInt32();
			record.endGlyph = reader.readUInt32();
			record.startIndex = reader.readUInt32();
			rangeList.appendItem(record);
		}
		this.ranges = rangeList.toArray(new RangeRecord[0]);
	}
}
