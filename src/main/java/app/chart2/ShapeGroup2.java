/*
 * Chart group that creates one ClusteredLayout per builder, in array order. It adds each one both
 * as a series and as a child, then calls resetSeries once all are added.
 */
package app.chart2;

public class ShapeGroup2 extends ChartGroup3
{
	public ShapeGroup2(SeriesBuilder[] builders, FlowNode start, FlowNode end)
	{
		super(start, end);
		SeriesBuilder[] items = builders;
		int count = builders.length;

		// An empty builders array adds no layouts, but resetSeries still runs.
		for (int index = 0; index < count; ++index)
		{
			SeriesBuilder builder = items[index];
			ClusteredLayout layout;
			this.series.appendItem(layout = new ClusteredLayout(this, builder));
			this.addChild(layout);
		}

		this.resetSeries();
	}
}
