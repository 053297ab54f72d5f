/*
 * Reads a glyph count and a list of 16-bit offsets that follow the table's first two bytes, then
 * loads one coverage table sized by that count and one GlyphRefTable per listed offset, all
 * anchored at this table's offset.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class ClassDefTable extends SizedTableEntry
{
	public ClassDefTable(long offset, int length)
	{
		super(offset, length);
	}

	public CoverageTable2 coverageTable;
	public ResizableArray<GlyphRefTable> records = new ResizableArray<GlyphRefTable>();

	@Override
	public void readBody(FontDataReader reader)
	{
		long position = reader.position();
		long start = this.offset;

		// The first 16-bit field is skipped; the seek happens only when the reader is not already
		// there.
		if (position != ((start & 0xffffffffL) + 2L & 0xffffffffL))
			reader.seek((start & 0xffffffffL) + 2L & 0xffffffffL);

		int count = reader.readUInt16() & 0xffff;

		ResizableArray<Integer> components = Table2.readIntList(reader);

		this.coverageTable = Table2.load(new CoverageTable2(this.offset & 0xffffffffL, count), reader);

		for (int i = 0; i < components.size; i++)
			this.records.appendItem(Table2.load(new GlyphRefTable(this.offset & 0xffffffffL, components.getAt(i).intValue() & 0xffff), reader));

	}
};
