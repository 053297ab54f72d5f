/*
 * A composite table whose entries are loaded as a LookupRecordTable of TableRecordReader records
 * at this table's offset plus the given index.
 */
package font.opentype.layout;

public class FontTable extends CompositeTable
{
	public LookupRecordTable<TableRecordReader> glyphTable;

	public FontTable(GlyphContext metrics, long offs, long len, long offs2)
	{
		super(metrics, offs, len, offs2);
	}

	@Override
	public void readEntries(int idx, FontDataReader reader)
	{
		// The index is masked to 16 bits and the sum wrapped to unsigned 32 bits, e.g. offset
		// 0x100 and index 0x20 give 0x120.
		LookupRecordTable<TableRecordReader> glyphEntries = new LookupRecordTable<TableRecordReader>(TableRecordReader.class, ((offset & 0xffffffffL) + (idx & 0xffff)) & 0xffffffffL);
		Table2.load(glyphEntries, reader);
		// Each call replaces the previously loaded glyphTable.
		glyphTable = glyphEntries;
	}
}
