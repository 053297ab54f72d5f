package app.chart2;

public class MultiSeriesGroup extends ChartGroup3 {
	/**
	 * Create instance of MultiSeriesGroup based on given array of series, category axis, and value
	 * axis.
	 * 
	 * @param aSeriesList series of the group
	 * @param aCategoryAxis group category axis
	 * @param aValueAxis group value axis
	 */
	public MultiSeriesGroup(SeriesBuilder[] aSeriesList, FlowNode aCategoryAxis,
			FlowNode aValueAxis) {
		super(aCategoryAxis, aValueAxis);
		// Each series gets a SeriesPlot, added to the series and as a child in array order.
		for (SeriesBuilder series : aSeriesList) {
			SeriesPlot seriesRenderer = new SeriesPlot(this, series);
			this.series.appendItem(seriesRenderer);
			addChild(seriesRenderer);
		}
		resetSeries();
		// The point elements (drop lines) come from the first series. An empty array throws here.
		addPointElements(aSeriesList[0].series);
	}
}
