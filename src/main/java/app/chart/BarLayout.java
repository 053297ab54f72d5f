package app.chart;

import app.layout.model.Bounds;

/**
 * Plot-area steps of the bar and column layout.
 */
public class BarLayout {

    /** True for the chart types that have a series (depth) axis, the set the centre port runs for. */
    public static boolean hasSeriesAxis(PlotContext c) {
        int type = c.getChartType();
        return type == 3 || type == 17 || type == 27 || type == 34 || type == 43 || type == 56;
    }

    /**
     * Fills the inner plot rectangle of the draw state (left, bottom, innerWidth, innerHeight)
     * with its fill (axisModel, white by default) and outlines it with its pen (renderer, black).
     */
    public static void drawPlotBackground(AbstractGraphicsContext g, PlotContext c, boolean horizontal) throws Exception {
        LayoutState state = c.drawState;
        float top = state.bottom - state.innerHeight;
        float right = state.left + state.innerWidth;
        ElementConverter.fillBounds(g, new Bounds(state.left, top, state.innerWidth, state.innerHeight), state.axisModel);
        state.renderer.drawLine(g, state.left, top, right, top);
        state.renderer.drawLine(g, right, top, right, state.bottom);
        state.renderer.drawLine(g, right, state.bottom, state.left, state.bottom);
        state.renderer.drawLine(g, state.left, state.bottom, state.left, top);
    }
}
