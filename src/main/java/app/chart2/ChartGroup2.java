package app.chart2;

/**
 * The group of the clustered, stacked and percent-stacked column charts (types 0 to 2): one
 * ChartSeriesLayout per builder, as ShapeGroup2 does for the bar charts with ClusteredLayout.
 */
public class ChartGroup2 extends ChartGroup3
{
	/**
	 * One ChartSeriesLayout per builder, in order. resetSeries runs once, after every layout has
	 * been added.
	 */
	public ChartGroup2(SeriesBuilder[] builders, FlowNode start, FlowNode end)
	{
		super(start, end);
		for (SeriesBuilder builder : builders)
		{
			ChartSeriesLayout layout = new ChartSeriesLayout(this, builder);
			this.series.appendItem(layout);
			this.addChild(layout);
		}
		this.resetSeries();
	}
}
