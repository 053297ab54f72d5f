/*
 * Seeks to the table's offset and reads an integer list there, replacing the coverage list that
 * starts empty.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class ValueSubtable extends Table2
{
	public ValueSubtable(long offset, long tag)
	{
		super(offset, tag);
	}

	public ResizableArray<Integer> coverage = new ResizableArray<Integer>();

	@Override
	public void readBody(FontDataReader reader)
	{
		reader.seek(this.offset & 0xffffffffL);

		this.coverage = Table2.readIntList(reader);
	}
};
