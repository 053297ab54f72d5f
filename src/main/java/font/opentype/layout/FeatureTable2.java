/*
 * Reads the table body at its own offset. It reads a 16-bit count and a list of offsets, loads a
 * coverage table sized by that count, then loads one SkippedGlyph per listed offset, kept in list
 * order.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class FeatureTable2 extends Table2
{
	public FeatureTable2(long offset, long length)
	{
		super(offset, length);
	}

	public ResizableArray<SkippedGlyph> entries = new ResizableArray<SkippedGlyph>();

	@Override
	public void readBody(FontDataReader reader)
	{
		reader.seek(offset & 0xffffffffL);
		int numEntries = reader.readUInt16() & 0xffff;
		ResizableArray<Integer> startIndices = readIntList(reader);
		CoverageTable2 endTable = load(new CoverageTable2(offset & 0xffffffffL, numEntries), reader);
		for (int i = 0; i < startIndices.size; i++)
		{
			// Each listed offset is masked to 16 bits and paired with this table's base offset.
			SkippedGlyph entry = load(new SkippedGlyph(offset & 0xffffffffL, startIndices.getAt(i) & 0xffff), reader);
			entries.appendItem(entry);
		}
	}
}
