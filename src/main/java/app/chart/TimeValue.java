/*
 * Holds a colour attribute and a time stored as whole milliseconds. Seconds, percent and position
 * all read or write that same millis field, and transparency is read from the colour.
 */
package app.chart;

public class TimeValue
{

	public Attribute color;

	public TimeValue(TypedList source)
	{
		this.owner = source;
		this.color = new Attribute(true);
	}

	public TypedList owner;

	public void copyFrom(TimeValue source, SheetMapper copier)
	{
		// The copier may be null; a scheme override takes the copier's replacement colour.
		this.color.copyFromWithContext(source.color, copier);
		this.millis = source.millis;
	}

	public int getCount()
	{
		return Attribute.getTransparencyPercent(color);
	}

	/** The stop's opacity in percent: 100 minus its transparency percent (getCount). */
	public int getOpacity()
	{
		return 100 - getCount();
	}

	public double getSeconds()
	{
		return this.millis / 1000.0;
	}

	public double getFlags()
	{
		return Attribute.getTransparency(color);
	}

	public void setSeconds(double value)
	{
		// Rounds to the nearest millisecond for non-negative values: 1.2345 seconds gives 1234.5 +
		// 0.5, stored as 1235.
		this.millis = (int) (value * 1000 + 0.5);
	}

	public void setPercent(double value)
	{
		setSeconds(value);
	}

	public double getPercent()
	{
		return getSeconds();
	}

	public double getPosition()
	{
		return getSeconds();
	}

	public int millis = 0;

	public ParseResult3 createResult()
	{
		// Needs owner and its source to be set, since the workbook is reached through them.
		Workbook book = owner.source.context;

		ParseResult3 result = new ParseResult3(book);
		result.attribute = this.color;
		return result;
	}

}
