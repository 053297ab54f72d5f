package app.chart2;

/**
 * The group of the bubble charts (types 68 and 69): one SeriesLayoutEngine per builder. The
 * layouts read all the group's series (the base's series list) to find the largest bubble value.
 */
public class SeriesCollection extends ChartGroup3
{
	/**
	 * One SeriesLayoutEngine per builder, in order. resetSeries runs once, after every layout has
	 * been added.
	 */
	public SeriesCollection(SeriesBuilder[] builders, FlowNode start, FlowNode end)
	{
		super(start, end);
		for (SeriesBuilder builder : builders)
		{
			SeriesLayoutEngine layout = new SeriesLayoutEngine(this, builder);
			this.series.appendItem(layout);
			this.addChild(layout);
		}
		this.resetSeries();
	}
}
