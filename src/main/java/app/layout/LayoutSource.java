/*
 * Holds a section's descriptive settings (level, hidden flag, language code, name, description,
 * version) with defaults. It also offers a field-for-field copy and setters that check their
 * input.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class LayoutSource implements Cloneable
{
	public int level = 0;
	
	public boolean hidden = false;
	
	public int languageCode = 1033;
	
	public String name = "";
	public String description = "";
	
	public int version = 1;
	
	public LayoutSource copy()
	{
		// Object.clone copies each field. Because the class implements Cloneable, the catch is not
		// expected to run; if it does, it rethrows unchecked.
		try { return (LayoutSource) clone(); }
		catch (CloneNotSupportedException e) { throw new java.lang.IllegalStateException(e); }
	}

	public void setName(String value)
	{
		ChartXmlWriter.checkNotNull(value, "value");
		this.name = value;
	}

	public void setDescription(String value)
	{
		ChartXmlWriter.checkNotNull(value, "value");
		this.description = value;
	}
	
	/** Negative values are ignored. */
	public final void setLevel(int value)
	{
		if (value >= 0)
			this.level = value;
	}
}
