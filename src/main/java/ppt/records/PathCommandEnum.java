/*
 * Registers seven plain, non-flag names for this enum type through EnumBase, with the values 0 to
 * 6 in the listed order.
 */
package ppt.records;

import app.text.EnumBase;

public final class PathCommandEnum extends EnumBase 
{	
	static
	{
		register(new PlainEnumInfo(PathCommandEnum.class, Integer.class)
        {
			{
				nameValues.put("Lineto", 0L);
				names = null;
				nameValues.put("CurveTo", 1L);
				names = null;
				nameValues.put("MoveTo", 2L);
				names = null;
				nameValues.put("Close", 3L);
				names = null;
				nameValues.put("End", 4L);
				names = null;
				nameValues.put("Escape", 5L);
				names = null;
				nameValues.put("ClientEscape", 6L);
				names = null;
			}
		});
	}
}
