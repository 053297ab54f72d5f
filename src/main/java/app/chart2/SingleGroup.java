/*
 * Chart group with a single SeriesLayout built from the first builder only. An empty array throws
 * ArrayIndexOutOfBoundsException.
 */
package app.chart2;

public class SingleGroup extends ChartGroup3
{
	public SingleGroup(SeriesBuilder[] builders, FlowNode start, FlowNode end)
	{
		super(start, end);
		SeriesLayout layout;
		this.series.appendItem(layout = new SeriesLayout(this, builders[0]));
		this.addChild(layout);
	}
}
