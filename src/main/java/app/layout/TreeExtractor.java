/*
 * Chart layout whose plot model is also cast to ShapeTypeProperty, so the constructor throws
 * ClassCastException for any other model. layoutChildren handles each visible series: it computes
 * the values, draws each segment split by the series' runs and adds the data labels. It then draws
 * the trendlines last. buildRenderer delegates to UnplacedHelpers.buildLayout with the model's
 * special-kind flag.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class TreeExtractor extends LayoutEngine3 {
    public ShapeTypeProperty source2;

    public TreeExtractor(PlotModel part) {
        super(part);
        source2 = (ShapeTypeProperty)part;
    }

    @Override
    public final GridPoint buildRenderer(int startIdx, ComputedStyles left, app.layout.TrendlineLabelLayout right, LayoutContext2 ctx) throws Exception {
        return app.codec2.UnplacedHelpers.buildLayout(true, source2.isSpecialKind(), startIdx, left, right.labelWidth, right.getSourceValue(), ctx);
    }

    @Override
    public final void layoutChildren(app.layout.TextLayoutEngine graphics, LayoutContext2 area) throws Exception {
        // The error bars of all series are painted first, as the other chart layouts do.
        super.getCache().paintLines(graphics, area);
        for (app.layout.Series series : source2.getSeriesList()) {
            // Hidden series get neither segments nor labels.
            if (series.hidden) {
                continue;
            }

            long[] values = graphics.computeValues(series);

            for (long[] segment : app.layout.ChartUtil.splitSegments(values, graphics.computeRuns(series))) {
                app.layout.ChartUtil.drawSegment(segment, area, series, false, source2.isSpecialKind(), source2.getDrawOptions());
            }

            // Labels are built from the same values used to draw the segments.
            addAll(DataLabelLayout.createAllLabels(helper, series, values));
        }

        app.layout.TrendlineBuilder.drawTrendlines(source2, graphics, area);
    }
}
