package com.aspose.slides;

class ColumnChartGroupLayout extends ChartAxisGroup {
	ColumnChartGroupLayout(ChartSeriesModel[] chartSeries, AxisElementBase axisElement, 
			         AxisElementBase secAxisElement) {
		super(axisElement, secAxisElement);

		for (ChartSeriesModel series : chartSeries) {
			DataLabelsLayout chartSeries2 = new DataLabelsLayout(this, series);
			seriesLayouts.addItem(chartSeries2);
			addChild(chartSeries2);
		}

		// Runs after every series layout has been added and attached as a child.
		layoutSeries();
	}
}
