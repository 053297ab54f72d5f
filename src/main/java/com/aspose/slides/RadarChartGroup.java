/*
 * Wraps each given series in a RadarSeries, registers it as both a renderer and a child, and calls
 * updateLabel once all are added.
 */
package com.aspose.slides;

class RadarChartGroup extends ChartAxisGroup {
    RadarChartGroup(SeriesLayoutInfo[] seriesList, AxisElementBase categoryAxis, AxisElementBase secondaryAxis) {
        super(categoryAxis, secondaryAxis);

        for (SeriesLayoutInfo series : seriesList) {
            RadarSeries radarSeries = new RadarSeries(this, series);
            seriesRenderers.addItem(radarSeries);
            addChild(radarSeries);
        }
        updateLabel();
    }
}
