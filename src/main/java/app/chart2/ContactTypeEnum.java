/*
 * Enumeration of sixteen named contact types, registered once with EnumBase when the class is
 * initialized, with no members of its own.
 */
package app.chart2;

import app.text.EnumBase;

public final class ContactTypeEnum extends EnumBase
{
	static
	{
		// Names map to values 0 through 15 in the order listed, from Any at 0 to ObliqueISquare at
		// 15; each put is followed by clearing names.
		EnumBase.register(new EnumBase.PlainEnumInfo(ContactTypeEnum.class, Integer.class)
		{
			{
				nameValues.put("Any", 0L);
				names = null;
				nameValues.put("NoFit", 1L);
				names = null;
				nameValues.put("NormalIContact", 2L);
				names = null;
				nameValues.put("NormalIWeighted", 3L);
				names = null;
				nameValues.put("NormalIBoxed", 4L);
				names = null;
				nameValues.put("NormalIFlattened", 5L);
				names = null;
				nameValues.put("NormalIRounded", 6L);
				names = null;
				nameValues.put("NormalIOffCenter", 7L);
				names = null;
				nameValues.put("NormalISquare", 8L);
				names = null;
				nameValues.put("ObliqueIContact", 9L);
				names = null;
				nameValues.put("ObliqueIWeighted", 10L);
				names = null;
				nameValues.put("ObliqueIBoxed", 11L);
				names = null;
				nameValues.put("ObliqueIFlattened", 12L);
				names = null;
				nameValues.put("ObliqueIRounded", 13L);
				names = null;
				nameValues.put("ObliqueIOffCenter", 14L);
				names = null;
				nameValues.put("ObliqueISquare", 15L);
				names = null;
			}
		});
	}
}
