/*
 * Bar-chart axis group over category and value axes that lays out only the first series info, so
 * the array must be non-empty.
 */
package com.aspose.slides;

class BarChartLayout extends ChartAxisGroup
{
	BarChartLayout(final ChartSeriesInfo[] all, AxisElementBase catAx, AxisElementBase valAx)
	{
		super(catAx, valAx);

		BarSeriesLayout2 series = new BarSeriesLayout2(this, all[0]);
		seriesLayouts.addItem(series);
		addChild(series);
	}
}
