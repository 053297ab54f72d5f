/*
 * Holds one TrendlineLayoutHelper built for a series: layout is passed to it, and resizing only
 * marks each child valid.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class TrendlineContainer extends ChartNode {
    private TrendlineLayoutHelper helper;

    public TrendlineContainer(SeriesLayout series) {
        helper = new TrendlineLayoutHelper(series);

        addChild(helper);
    }

    @Override
    protected void onLayout(FloatSize graph) {
        helper.layout(graph);
    }

    @Override
    protected void onResize(FloatSize graph) {
        for (ChartNode child : getChildren()) {
            child.markValid();
        }
    }
}
