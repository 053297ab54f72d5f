/*
 * Builds a LineSeriesLayout for each series and adds it as a child, then prepares the axes and
 * initialises from the first series, so seriesData must not be empty.
 */
package com.aspose.slides;

class SeriesGroupLayout extends ChartAxisGroup {
    SeriesGroupLayout(SeriesRenderData[] seriesData, AxisElementBase firstAxis, AxisElementBase secondAxis) {
        super(firstAxis, secondAxis);
        for(SeriesRenderData series:seriesData) {
            LineSeriesLayout layout = new LineSeriesLayout(this, series);
            seriesLayouts.addItem(layout);
            addChild(layout);
        }
        prepareAxes();
        initFromSeries(seriesData[0].getSeries());
    }

}
