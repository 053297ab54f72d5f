/*
 * Group that wraps each SeriesBuilder, in array order, in a ContentWriter2, appends it to its
 * series list and adds it as a child.
 */
package app.chart2;

public class ChildrenGroup extends ChartGroup3 {
	public ChildrenGroup(SeriesBuilder[] dataPoints, FlowNode series, FlowNode labels) {
		super(series, labels);
		for (SeriesBuilder point : dataPoints) {
			ContentWriter2 current = new ContentWriter2(this, point);
			this.series.appendItem(current);
			addChild(current);
		}
	}


}
