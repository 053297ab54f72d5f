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
	public MultiSeriesGroup(ChartSeriesImpl[] aSeriesList, Axis aCategoryAxis,
			Axis aValueAxis) {
		super(aCategoryAxis, aValueAxis);
		// Each series gets a SeriesPlot, registered as a visitor and as a child in array order.
		for (ChartSeriesImpl series : aSeriesList) {
			SeriesPlot seriesRenderer = new SeriesPlot(this, series);
			this.owner.addVisitor(seriesRenderer);
			addChild(seriesRenderer);
		}
		getPaddings();
		// The format comes from the first series. An empty array throws here.
		applyFormat(aSeriesList[0].format);
	}
}
