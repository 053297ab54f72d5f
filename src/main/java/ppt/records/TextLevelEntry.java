/*
 * A plain holder of a position, a ParagraphFormat created by the constructor and a count that
 * starts at 0, each read through a getter.
 */
package ppt.records;

public class TextLevelEntry
{
	public long getPosition()
	{
		return position;
	}

	public ParagraphFormat getSettings()
	{
		return settings;
	}

	public int getCount()
	{
		return count;
	}


	public long position;
	public ParagraphFormat settings;
	public int count = 0;


	public TextLevelEntry()
	{
		settings = new ParagraphFormat();
	}
}
