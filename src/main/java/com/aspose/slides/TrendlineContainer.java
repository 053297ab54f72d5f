package com.aspose.slides;

class TrendlineContainer extends ChartNode {
    private TrendlineLayoutHelper helper;

    /**
     * The helper is the only child, and layout is passed to it.
     */
    public TrendlineContainer(SeriesLayout series) {
        helper = new TrendlineLayoutHelper(series);

        addChild(helper);
    }

    @Override
    protected void onLayout(LayoutSize graph) {
        helper.layout(graph);
    }

    @Override
    protected void onResize(LayoutSize graph) {
        // Resizing only marks the children valid. Their placement comes from layout.
        for (ChartNode child : getChildren()) {
            child.markValid();
        }
    }
}
