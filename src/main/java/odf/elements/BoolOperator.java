/*
 * Registers a plain enumeration of five named values, 0 through 4, with Integer as the value type,
 * once when the class loads.
 */
package odf.elements;

import app.text.EnumBase;

public final class BoolOperator extends EnumBase
{
	static
	{
		register(new PlainEnumInfo(BoolOperator.class, Integer.class)
		{
			{
				nameValues.put("NotDefined", 0L);
				names = null;
				nameValues.put("boNone", 1L);
				names = null;
				nameValues.put("boEqu", 2L);
				names = null;
				nameValues.put("boGte", 3L);
				names = null;
				nameValues.put("boLte", 4L);
				names = null;
			}
		});
	}
}
