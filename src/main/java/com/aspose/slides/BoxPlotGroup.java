/*
 * Builds an axis group for box plots: each series render info gets a BoxPlotSeries painter,
 * registered both in the group's series list and as a child node.
 */
package com.aspose.slides;

class BoxPlotGroup extends ChartAxisGroup {
    BoxPlotGroup(SeriesRenderInfo[] models, AxisElementBase vAxis, AxisElementBase hAxis) {
        super(vAxis, hAxis);

        for (SeriesRenderInfo series : models) {
            BoxPlotSeries seriesPainter = new BoxPlotSeries(this, series);
            // The order in groupSeries sets each series' horizontal slot, since BoxPlotSeries uses
            // its index there.
            this.groupSeries.addItem(seriesPainter);

            addChild(seriesPainter);
        }
    }
}
