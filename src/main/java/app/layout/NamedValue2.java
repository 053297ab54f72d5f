/*
 * Pairs a name with a value and makes shallow copies of the pair through clone.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class NamedValue2 implements Cloneable
{
	public String name;
	public String value;

	public NamedValue2(String theName)
	{
		this.name = theName;
		// The one-argument form uses the name as the value, so the name is what checkNotEmpty
		// sees. The two-argument form checks only the value and leaves the name unchecked.
		app.codec2.ChartXmlWriter.checkNotEmpty(theName, "value");
		this.value = theName;
	}

	public NamedValue2(String theName, String theValue)
	{
		this.name = theName;
		app.codec2.ChartXmlWriter.checkNotEmpty(theValue, "value");
		this.value = theValue;
	}

	public final NamedValue2 copy()
	{
		try
		{
			Object obj3 = clone();
			return (NamedValue2) obj3;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
