/*
 * Builds a column chart group. Each SeriesData becomes a ColumnSeriesElement, which is recorded in
 * chartList and added as a child, and then the whole group is laid out once.
 */
package com.aspose.slides;

class ColumnChartGroupElement extends ChartGroupElement {
    ColumnChartGroupElement(SeriesData[] chartSeries, AxisElementBase axis, AxisElementBase chartGroup) {
        super(axis, chartGroup);
        for (SeriesData subChart : chartSeries) {
            ColumnSeriesElement subElem = new ColumnSeriesElement(this, subChart);
            this.chartList.addItem(subElem);
            addChild(subElem);
        }

        completeLayout();
    }
}
