/*
 * Adds a public item count to a sequence cursor built over a byte reader.
 */
package font.opentype.layout;

public class CountedTable extends SequenceCursor
{
	public int count;

	public CountedTable(ByteReader2 buffer, int count)
	{
		super(buffer);
		this.count = count;
	}
}
