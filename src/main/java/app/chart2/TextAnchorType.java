/*
 * Registers the name-to-value table of a byte-backed enum with EnumBase when the class loads:
 * NotDefined is -1, and Top, Center, Bottom, Justified and Distributed take 0 to 4.
 */
package app.chart2;

import app.text.EnumBase;

public final class TextAnchorType extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.PlainEnumInfo(TextAnchorType.class, Byte.class)
		{
			{
		    	super.nameValues.put("NotDefined", Long.valueOf(-1L));
		    	names = null;
		    	super.nameValues.put("Top", Long.valueOf(0L));
		    	names = null;
		    	super.nameValues.put("Center", Long.valueOf(1L));
		    	names = null;
		    	super.nameValues.put("Bottom", Long.valueOf(2L));
		    	names = null;
		    	super.nameValues.put("Justified", Long.valueOf(3L));
		    	names = null;
		    	super.nameValues.put("Distributed", Long.valueOf(4L));
		    	names = null;
			}
		});
	}
}
