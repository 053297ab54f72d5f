package app.chart;

/**
 * Holds one int that getValue and getFormatType both return; the two index getters always report
 * -1.
 */
public class ValueHolder extends ParseResult
{
	public int value;

	public ValueHolder()
	{
	}

	@Override
	public int getValue()
	{
		return value;
	}

	@Override
	public int getFormatType()
	{
		return value;
	}

	@Override
	public int getDefaultFormatId()
	{
		return -1;
	}

	@Override
	public int getNoIndex()
	{
		return -1;
	}
}
