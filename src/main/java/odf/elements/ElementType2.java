/*
 * Registers an Integer-backed enumeration with EnumBase that maps eleven element-type names to the
 * consecutive values 0 through 10, with NotDefined as 0.
 */
package odf.elements;

import app.text.EnumBase;

/**
 * Element type values.
 */
public final class ElementType2 extends EnumBase
{
	/**
	 * The static block runs once, when the class is initialised, so the mapping is registered
	 * before any other use of ElementType2.
	 */
	static
	{
		EnumBase.register(new EnumBase.PlainEnumInfo(ElementType2.class, Integer.class)
		{
			{
				nameValues.put("NotDefined", 0L);
				names = null;
				nameValues.put("etAll", 1L);
				names = null;
				nameValues.put("etDoc", 2L);
				names = null;
				nameValues.put("etNode", 3L);
				names = null;
				nameValues.put("etNorm", 4L);
				names = null;
				nameValues.put("etNonNorm", 5L);
				names = null;
				nameValues.put("etAsst", 6L);
				names = null;
				nameValues.put("etNonAsst", 7L);
				names = null;
				nameValues.put("etParTrans", 8L);
				names = null;
				nameValues.put("etPres", 9L);
				names = null;
				nameValues.put("etSibTrans", 10L);
				names = null;
			}
		});
	}
}
