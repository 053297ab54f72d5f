package app.chart;

import java.util.Comparator;

public class FloatKeyComparator implements Comparator {
	public FloatKeyComparator() {
	}

	@Override
	public int compare(Object o1, Object o2) {
		EdgeRef e1 = (EdgeRef) o1;
		EdgeRef e2 = (EdgeRef) o2;
		float v1 = e1.key;
		float v2 = e2.key;
		if (v1 < v2)
			return -1;
		else if (v1 > v2)
			return 1;
		else
			return 0;

	}
}
