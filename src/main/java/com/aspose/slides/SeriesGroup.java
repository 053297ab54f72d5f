/*
 * Builds an axis group holding a single ChartSeriesPoints made from the first entry, so any other
 * entries are ignored.
 */
package com.aspose.slides;

class SeriesGroup extends ChartAxisGroup
{
	SeriesGroup(ChartSeriesEntry[] series, AxisElementBase horizontalAxis, AxisElementBase verticalAxis)
	{
		super(horizontalAxis, verticalAxis);

        ChartSeriesPoints root = new ChartSeriesPoints(this, series[0]);
		this.series.addItem(root);
		addSeries(root);
	}
}
