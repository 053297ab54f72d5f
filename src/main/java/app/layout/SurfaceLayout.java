package app.layout;

import app.codec2.Brush;

/**
 * The engine of surface plots (chart types 13 and 14). Each series is drawn as one contour line
 * through its values across the categories, the wireframe view of the surface, with its data
 * labels.
 */
public final class SurfaceLayout extends LayoutEngine3 {
    public SurfaceLayout(final PlotModel plot) {
        super(plot);
    }

    @Override
    public final void layoutChildren(final TextLayoutEngine measure, final LayoutContext2 context) throws Exception {
        for (final Series series : this.source.getSeries()) {
            // Hidden series draw nothing and get no labels.
            if (series.hidden) {
                continue;
            }
            final long[] values = measure.computeValues(series);
            final Brush slot = context.getSlot(2);
            context.stack.push(slot);
            SeriesRenderer.renderRange(values, false, context, series, true, false);
            context.popNode();
            this.addAll(DataLabelLayout.createAllLabels(this.helper, series, values));
        }
    }
}
