/*
 * Registers enum metadata for twelve serif-style names when the class loads. The names take values
 * 0 through 11, over an Integer underlying type.
 */
package app.chart2;

import app.text.EnumBase;

public final class SerifType extends EnumBase {

	static
	{
		// The anonymous subclass's instance initializer fills nameValues during construction,
		// before register receives the object.
		register(new PlainEnumInfo(SerifType.class, Integer.class)
		{
			{
				nameValues.put("Any", 0L);
				// names is cleared after each put, so it is null once registration ends.
				names = null;
				nameValues.put("NoFit", 1L);
				names = null;
				nameValues.put("StraightArmsIHorisontal", 2L);
				names = null;
				nameValues.put("StraightArmsIWedge", 3L);
				names = null;
				nameValues.put("StraightArmsIVertical", 4L);
				names = null;
				nameValues.put("StraightArmsISingleSerif", 5L);
				names = null;
				nameValues.put("StraightArmsIDoubleSerif", 6L);
				names = null;
				nameValues.put("NonStraightIHorisontal", 7L);
				names = null;
				nameValues.put("NonStraightIWedge", 8L);
				names = null;
				nameValues.put("NonStraightIVertical", 9L);
				names = null;
				nameValues.put("NonStraightISingleSerif", 10L);
				names = null;
				nameValues.put("NonStraightIDoubleSerif", 11L);
				names = null;
			}
		});
	}
}
