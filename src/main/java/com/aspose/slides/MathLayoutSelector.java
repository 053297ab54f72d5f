/*
 * Chooses a layout strategy once, from the type group of the chart's first series, and forwards
 * layout and style requests to it.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.internal.drawing.DrawingShape;
import com.aspose.slides.internal.drawing.DrawingStyle;

class MathLayoutSelector {
    private LayoutStrategy layout;

    public MathLayoutSelector(ChartAxesLayout axisLayout, ChartLayout chartLayout) {
        // Only series 0 decides: group 2 gives HorizontalAxisLayout, group 4 gives
        // AxisLabelLayout, and any other group gives BarLayoutStrategy.
        int t = ChartTypeCharacterizer.getTypeGroup(chartLayout.getOwner().getChart()
                .getChartData().getSeries().get_Item(0).getType());
        switch (t) {
            case 2:
                this.layout = new HorizontalAxisLayout(axisLayout, chartLayout);
                break;
            case 4:
                this.layout = new AxisLabelLayout(axisLayout, chartLayout);
                break;
            default:
                this.layout = new BarLayoutStrategy(axisLayout, chartLayout);
                break;
        }
    }

    /**
     * The strategy is fixed after construction, since the field is assigned only in the
     * constructor.
     */
    public final void applyLayout(FloatSize size) {
        layout.arrange(size);
    }

    final void applyStyles(DrawingShape[] shapes, DrawingStyle[] styles) {
        layout.applyStyles(shapes, styles);
    }
}
