/*
 * Value objects compared and hashed by their integer getValue, after ChartXmlWriter.isEquivalent
 * accepts the other object; hashCode returns that same integer, so it agrees with equals.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public abstract class ComparableValue
{

	public abstract int getValue();

	public boolean dirty;

	public abstract ComparableValue copy();

	@Override
	public boolean equals(Object object)
	{
		if (object == this)
			return true;
		if (!ChartXmlWriter.isEquivalent(this, object))
			return false;
		return (((ComparableValue) object).getValue() == getValue());
	}

	@Override
	public int hashCode()
	{
		return getValue();
	}

}
