package app.chart;

/**
 * Declares per-index min, max, count and size lookups plus a settable double value.
 */
public interface IndexMapper2 {
	int getMin(int i);
	int getMax(int i);
	int getCount(int i);
	double getValue(int i);
	void setValue(double value);
	int getSize(int i);
}
