package font.opentype.layout;

/**
 * One record of TableData: the first and last character of a range and the value the range
 * carries, each as read from the table (TrueTypeFont swaps the bytes when it compares).
 */
public class TableDataEntry
{
	public int first;
	public int last;
	public int value;

	public TableDataEntry(int first, int last, int value)
	{
		this.first = first;
		this.last = last;
		this.value = value;
	}
}
