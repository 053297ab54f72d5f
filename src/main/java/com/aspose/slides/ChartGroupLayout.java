package com.aspose.slides;

class ChartGroupLayout extends ChartAxisGroup {
	ChartGroupLayout(ChartSeriesModel[] chartSeries, AxisElementBase axisElement, 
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
