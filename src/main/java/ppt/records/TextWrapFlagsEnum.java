/*
 * Registers flag names for this enum type: None is 0, and three single bits, 1, 2 and 4, can be
 * combined. For example, 3 sets both ACharWrap and BWordWrap.
 */
package ppt.records;

import app.text.EnumBase;

public final class TextWrapFlagsEnum extends EnumBase
{
	static
	{
		register(new FlagEnumInfo(TextWrapFlagsEnum.class, Integer.class)
        {
			{
				nameValues.put("None", 0L);
				names = null;
				nameValues.put("ACharWrap", 1L);
				names = null;
				nameValues.put("BWordWrap", 2L);
				names = null;
				nameValues.put("COverflow", 4L);
				names = null;
			}
		});
	}
}
