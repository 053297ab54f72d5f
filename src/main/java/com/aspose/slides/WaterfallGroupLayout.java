/*
 * Axis group for a waterfall chart that builds one WaterfallLayout from the first given series and
 * registers it both in layouts and as a layout element.
 */
package com.aspose.slides;

class WaterfallGroupLayout extends ChartAxisGroup {
    WaterfallGroupLayout(ChartSeriesFormatter[] originalSeries, AxisElementBase axis1,
                         AxisElementBase axis2) {
        super(axis1, axis2);
        WaterfallLayout seriesLayout = new WaterfallLayout(this, originalSeries[0]);
        layouts.addItem(seriesLayout);
        addLayoutElement(seriesLayout);
    }
}
