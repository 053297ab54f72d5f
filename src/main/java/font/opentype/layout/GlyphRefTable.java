/*
 * Reads a list of offsets at the table's position and loads one IndexTable per offset, relative to
 * this table's own offset, keeping them in list order.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class GlyphRefTable extends Table2
{
	public GlyphRefTable(long offset, long length)
	{
		super(offset, length);
	}

	public ResizableArray<IndexTable> entries = new ResizableArray<IndexTable>();

	@Override
	public void readBody(FontDataReader reader)
	{
		reader.seek(offset & 0xffffffffL);
		ResizableArray<Integer> startIndices = readIntList(reader);

		for (int i = 0; i < startIndices.size; i++)
		{
			// Offsets are masked to 16 bits before being paired with the base offset.
			IndexTable entry = load(new IndexTable(offset & 0xffffffffL, startIndices.getAt(i) & 0xffff), reader);
			entries.appendItem(entry);
		}
	}
}
