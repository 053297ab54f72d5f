/*
 * Registers the value type names Boolean, Number, String, Error and Reference as 0 to 4 over an
 * Integer base, setting names to null after each entry.
 */
package app.chart2;

import app.text.EnumBase;

public final class ValueTypeRegistry extends EnumBase
{
	static
	{
		register(new PlainEnumInfo(ValueTypeRegistry.class, Integer.class)
		{
			{

				nameValues.put("Boolean", 0L);
				names = null;
				nameValues.put("Number", 1L);
				names = null;
				nameValues.put("String", 2L);
				names = null;
				nameValues.put("Error", 3L);
				names = null;
				nameValues.put("Reference", 4L);
				names = null;

			}
		});
	}

}
