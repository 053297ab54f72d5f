package app.chart2;

import app.text.EnumBase;

public final class SerifType extends EnumBase {

	static
	{
		// Registers the names with values 0 through 11. namesByValue is cleared after every put,
		// so no reverse map built earlier outlives a change to valuesByName.
		register(new PlainEnumInfo(SerifType.class, Integer.class)
		{
			{
				valuesByName.put("Any", 0L);
				namesByValue = null;
				valuesByName.put("NoFit", 1L);
				namesByValue = null;
				valuesByName.put("StraightArmsIHorisontal", 2L);
				namesByValue = null;
				valuesByName.put("StraightArmsIWedge", 3L);
				namesByValue = null;
				valuesByName.put("StraightArmsIVertical", 4L);
				namesByValue = null;
				valuesByName.put("StraightArmsISingleSerif", 5L);
				namesByValue = null;
				valuesByName.put("StraightArmsIDoubleSerif", 6L);
				namesByValue = null;
				valuesByName.put("NonStraightIHorisontal", 7L);
				namesByValue = null;
				valuesByName.put("NonStraightIWedge", 8L);
				namesByValue = null;
				valuesByName.put("NonStraightIVertical", 9L);
				namesByValue = null;
				valuesByName.put("NonStraightISingleSerif", 10L);
				namesByValue = null;
				valuesByName.put("NonStraightIDoubleSerif", 11L);
				namesByValue = null;
			}
		});
	}
}
