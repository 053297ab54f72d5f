/*
 * Pairs a character count with its formatting flags; the style starts as a new FlagsRecord rather
 * than null.
 */
package ppt.records;

public class CharacterRunEntry
{
	public long length;
	public long getLength()
	{
		return length;
	}
	public void setLength(long value)
	{
		length = value;
	}
	public FlagsRecord style = new FlagsRecord();
	public void setStyle(FlagsRecord value)
	{
		style = value;
	}
	public FlagsRecord getStyle()
	{
		return style;
	}
}
