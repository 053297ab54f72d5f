/*
 * Wraps each series in a PieSeriesLayout child and lays them out, then takes its group settings
 * from the first series, so the series array must not be empty.
 */
package com.aspose.slides;

class PieChartGroup extends ChartAxisGroup {

    PieChartGroup(SeriesRenderData[] series, AxisElementBase axis1, AxisElementBase axis2) {
        super(axis1, axis2);

        for (SeriesRenderData s : series) {
            PieSeriesLayout pieSeries = new PieSeriesLayout(this, s);
            seriesList.addItem(pieSeries);
            addChild(pieSeries);
        }

        layoutSeries();
        applyGroup(series[0].getGroup());
    }

}
