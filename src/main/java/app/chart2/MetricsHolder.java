/*
 * Declares the accessors of a chart metrics object: value range, decimals, scale and average,
 * first and last series, legend, title and both axes.
 */
package app.chart2;

public interface MetricsHolder {
	void setDecimals(int decimals);

	double getMaximum();

	void setMaximum(double maximum);

	double getMinimum();

	void setMinimum(double minimum);

	int getDecimals();

	void setScale(double scale);

	double getAverage();

	Dimensional getFirstSeries();

	Dimensional getLastSeries();

	ColorSource2 getLegend();

	GeometryParams getTitle();

	ParagraphFormat getLeftAxis();

	ParagraphFormat getRightAxis();
}
