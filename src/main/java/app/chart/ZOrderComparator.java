package app.chart;

import java.util.Comparator;

/**
 * Orders ChartContext objects by size (primary) and level (secondary).
 */
public class ZOrderComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		ChartContext i1 = (ChartContext)o1;
		ChartContext i2 = (ChartContext)o2;
		// When the sizes are equal, the lower level comes first.
		if (i1.size < i2.size)
			return -1;
		else if (i1.size > i2.size)
			return 1;
		else
			return i1.level - i2.level;
	}
}
