/*
 * Holds three Vector3 values compared by value, with a copy made by shallow clone.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class TableTypeConverter extends ItemHolder implements Cloneable
{
	public final TableTypeConverter copy()
	{
		TableTypeConverter converter;
		try
		{
			converter = (TableTypeConverter)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
		// The clone shares every field with the original until items is set here from getItems().
		converter.items = getItems();
		return converter;
	}

	public final boolean equals(Object other)
	{
		if (other == this)
			return true;
		// The cast below relies on isEquivalent passing first. The XOR hash keeps equal objects at
		// equal hashes.
		if (!ChartXmlWriter.isEquivalent(this, other))
			return false;
		Vector3 otherLocation = ((TableTypeConverter)other).first;
		return first.equals(otherLocation) &&
			second.equals(((TableTypeConverter)other).second) &&
			third.equals(((TableTypeConverter)other).third);
	}

	public final int hashCode()
	{
		return
			first.hashCode() ^
			second.hashCode() ^
			third.hashCode();
	}

	public Vector3 first;
	public Vector3 second;
	public Vector3 third;
}
