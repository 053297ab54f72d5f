/*
 * Lays out and renders the series of a FormulaNode, closing each series' point list by repeating
 * its first point. The integer at property 32 of the owner picks the mode: 0 renders each series
 * as one range under brush slot 2 and builds the renderer as an image, while any other value
 * splits the closed list into runs and builds through buildLayout. Data labels are created from
 * the closed points in every mode.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.ChartXmlWriter;

public final class TableLineLayout extends LayoutEngine3 {
    public FormulaNode owner;
    public TableLineLayout(final PlotModel layoutNode) {
        super(layoutNode);
        this.owner = (FormulaNode) layoutNode;
    }

    @Override
    public final GridPoint buildRenderer(final int supportingIndex, final ComputedStyles computedStyles, final TrendlineLabelLayout trendlineLabelLayout, final LayoutContext2 ilExporterContext) throws Exception {
        if (this.isModeZero()) {
            return app.codec2.UnplacedHelpers.renderToImage(supportingIndex, computedStyles, trendlineLabelLayout.labelWidth, trendlineLabelLayout.getSourceValue(), ilExporterContext);
        }
        return app.codec2.UnplacedHelpers.buildLayout(true, this.isModeOne(), supportingIndex, computedStyles, trendlineLabelLayout.labelWidth, trendlineLabelLayout.getSourceValue(), ilExporterContext);
    }

    @Override
    public final void layoutChildren(final TextLayoutEngine areaRenderer, final LayoutContext2 taskContext) throws Exception {
        for (final Series series : this.owner.getSeries()) {
            final long[] vals = areaRenderer.computeValues(series);
            // Close the outline by repeating the first point
            final long[] pnts = new long[vals.length + 1];
            System.arraycopy(vals, 0, pnts, 0, vals.length);
            pnts[pnts.length - 1] = pnts[0];
            if (this.isModeZero()) {
                final Brush slot = taskContext.getSlot(2);
                taskContext.stack.push(slot);
                SeriesRenderer.renderRange(pnts, true, taskContext, series, true, series.smooth);
                taskContext.popNode();
            }
            else {
                final int valuesCount = vals.length;
                final int[] splitter = areaRenderer.computeRuns(series);
                // With one entry or none, nothing is drawn for the series in this mode, though
                // labels are still added.
                if (splitter.length > 1) {
                    // When the last run, given by the last two entries, ends at the value count
                    // and the first entry is 0, the last entry grows by one so that run also takes
                    // the appended point: 5 values with [0,2,3,2] become [0,2,3,3].
                    if (splitter[splitter.length - 2] + splitter[splitter.length - 1] == valuesCount && splitter[0] == 0) {
                        ++splitter[splitter.length - 1];
                    }
                    for (final long[] points : ChartUtil.splitSegments(pnts, splitter)) {
                        SeriesRenderer.renderRange(points, this.isModeZero(), taskContext, series, this.isModeOne(), true);
                    }
                }
            }
            this.addAll(DataLabelLayout.createAllLabels(this.helper, series, pnts));
        }
    }
    public final boolean isModeZero() {
        return (int) this.owner.properties.get(32) == 0;
    }
    public final boolean isModeOne() {
        return (int) this.owner.properties.get(32) == 1;
    }
}
