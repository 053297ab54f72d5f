/*
 * Orders Edge objects ascending by float position; equal positions, and any comparison involving
 * NaN, give 0.
 */
package app.chart;

import java.util.Comparator;

public class FloatKeyComparator implements Comparator {
	public FloatKeyComparator() {
	}

	@Override
	public int compare(Object o1, Object o2) {
		Edge e1 = (Edge) o1;
		Edge e2 = (Edge) o2;
		float v1 = e1.position;
		float v2 = e2.position;
		if (v1 < v2)
			return -1;
		else if (v1 > v2)
			return 1;
		else
			return 0;

	}
}
