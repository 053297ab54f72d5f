/*
 * Registers six statistic position names with the values 0 through 5 in the EnumBase registry. The
 * registration runs once, when the class is loaded.
 */
package app.chart2;

import app.text.EnumBase;

/**
 * Enumeration of statistical position types.
 *
 * Values:
 * <ul>
 *   <li>UpperExtreme</li>
 *   <li>LowerExtreme</li>
 *   <li>UpperMedian</li>
 *   <li>LowerMedian</li>
 *   <li>Mean</li>
 *   <li>Median</li>
 * </ul>
 */
public final class StatisticType extends EnumBase {

	static {
		register(new PlainEnumInfo(StatisticType.class, Integer.class) {
			{
				nameValues.put("UpperExtreme", (long) 0);
				names = null;
				nameValues.put("LowerExtreme", (long) 1);
				names = null;
				nameValues.put("UpperMedian", (long) 2);
				names = null;
				nameValues.put("LowerMedian", (long) 3);
				names = null;
				nameValues.put("Mean", (long) 4);
				names = null;
				nameValues.put("Median", (long) 5);
				names = null;
			}
		});
	}
}
