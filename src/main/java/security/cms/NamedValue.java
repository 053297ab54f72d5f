/*
 * Holds a name paired with a CompactIntBytes value in two public fields.
 */
package security.cms;

import app.office.util.CompactIntBytes;

public class NamedValue
{
	public String name;
	public CompactIntBytes value;
	
	public NamedValue(String name, CompactIntBytes value)
	{
		this.name = name;
		this.value = value;
	}
}
