/*
 * Callbacks for walking a chart: paired enter and exit hooks for series, labels and gridline
 * containers, each given the chart item.
 */
package app.chart2;

public interface ChartVisitor {
	void enterSeries(Listener chartItem, StyledShape series);

	void enterLabel(Listener chartItem, Layoutable element);

	void enterGrid(Listener chartItem, SlideDocument gridlineContainer);

	void exitSeries(Listener chartItem, StyledShape series);

	void exitLabel(Listener chartItem, Layoutable element);

	void exitGrid(Listener chartItem, SlideDocument gridlineContainer);
}
