package app.chart2;

public class ChildrenGroup extends ChartGroup3 {
	/**
	 * Each entry gets one ContentWriter2 item, attached as a label, in array order.
	 */
	public ChildrenGroup(ChartEntry[] dataPoints, ChartStyle series, ChartStyle labels) {
		super(series, labels);
		for (ChartEntry point : dataPoints) {
			ContentWriter2 current = new ContentWriter2(this, point);
			items.add(current);
			attachLabel(current);
		}
	}


}
