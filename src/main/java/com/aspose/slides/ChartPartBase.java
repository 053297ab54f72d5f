/*
 * A chart node sized from its context's chart at construction. refresh runs applyProperties, which
 * updates to the current size, offsets to the context's left and top and calls disposeAll, and
 * then runs finishVisible. onFinish asks the context to render its layout.
 */
package com.aspose.slides;

import app.chart2.ChartContext;
import app.drawing3.FloatSize;

abstract class ChartPartBase extends ChartNode {
    private final ChartContext context;

    protected ChartPartBase(ChartContext context) {
        this.context = context;
        setWidth(context.getChart().getWidth());
        setHeight(context.getChart().getHeight());
    }

    public final ChartContext getChartData() {
        return context;
    }

    @Override
    protected void onFinish() {
        context.renderLayout();
    }

    public final void refresh() {
        applyProperties();
        finishVisible();
    }

    public final void applyProperties() {
        update(new FloatSize(getWidth2(), getHeight2()));

        setOffsetX(context.getLeft());
        setOffsetY(context.getTop());

        disposeAll();
    }
}
