/*
 * Shared base for column series elements. It supplies the gap and overlap ratios from the chart's
 * percentages, connector lines between consecutive valued points, layout of labels, leader lines,
 * connectors and trend lines, and the leader line paths that join each label to its point.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;

abstract class ColumnSeriesElementBase extends SeriesElementBase {
    protected ColumnSeriesElementBase(ChartGroupElement chart, SeriesData chartSeries) {
        super(chart, chartSeries);
    }

    protected List<SeriesLineElement> connectorLines = new List<>();

    /**
     * Converts the percentage to a ratio: a gap width of 150 gives 1.5.
     */
    protected final float getGapWidthRatio() {
        return getChart().getOverlap().getGapWidth() / 100f;
    }

    /**
     * Applies the same scaling to the overlap: 50 gives 0.5, and -25 gives -0.25.
     */
    protected final float getEffectiveLayerIndex() {
        return getChart().getOverlap().getOverlap() / 100f;
    }

    protected final void layoutConnectors() {
        for (SeriesLineElement connector : connectorLines) {
            connector.updatePosition();
        }
    }

    protected final void applyLayout(final FloatSize chartSize) {
        // Labels are laid out at their own size, while leader lines, connectors and trend lines
        // use the chart size; formatting comes last.
        for (LabelElement label : errorBars) {
            label.layout(label.getSize());
        }
        for (LeaderLineElement leaderLine : markers) {
            leaderLine.layout(chartSize);
        }
        for (SeriesLineElement connector : connectorLines) {
            connector.layout(chartSize);
        }
        for (TrendlineElement trendLine : trendlines) {
            trendLine.layout(chartSize);
        }

        applyFormatting(chartSize);
    }

    protected final void createConnectors() {
        // Each valued point is linked to the next valued point after it; with points 0, 1 (no
        // value) and 2, the only connector joins 0 and 2.
        if (points.size() > 0 && getChart().getOverlap().hasSeriesLines()) {
            for (int i = 0; i < points.size() - 1; i++) {
                if (points.get_Item(i).getPosition().hasNoValue()) {
                    continue;
                }

                for (int j = i + 1; j < points.size(); j++) {
                    if (points.get_Item(j).getPosition().hasNoValue()) {
                        continue;
                    }

                    SeriesLineElement connector = new SeriesLineElement((PointElement) points.get_Item(i), (PointElement) points.get_Item(j));
                    connectorLines.addItem(connector);
                    addChild(connector);
                    break;
                }
            }
        }
    }

    /**
     * Computes each leader line from the label at the same index, starting from the point's
     * getLabelPosition for that label.
     */
    protected final void convertToLogScale() {
        for (int i = 0; i < markers.size(); i++) {
            LeaderLineElement leader = markers.get_Item(i);
            DataLabelElement errorBar = (DataLabelElement) errorBars.get_Item(i);
            PointElement point = (PointElement) errorBar.getOwner();

            FloatPoint axisStart = point.getLabelPosition(errorBar).copy();
            // If the label spans the anchor's x, it is joined at its top or bottom; otherwise it
            // is joined at a side.
            FloatPoint[] leaderPoints = !(errorBar.getAbsoluteX() > axisStart.getX())
                    && !(errorBar.getAbsoluteX() + errorBar.getWidth() < axisStart.getX())
                    ? errorBar.getTopBottomAnchors() : errorBar.getSideAnchors();

            // The leader line is shown only for a label moved off its place that does not cover its point.
            if (leader.computePath(errorBar.getRegion().getBounds(),
                    new FloatPoint[]{axisStart},
                    leaderPoints)) {
                if (errorBar.getRegion().contains(point.getRegion().getBounds())
                        || ((errorBar.getEffectiveLayerIndex() == 0) && (errorBar.getLabelY() == 0))) {
                    leader.setLineVisible(false);
                } else {
                    leader.setLineVisible(true);
                }
            } else {
                // A leader whose path cannot be computed stays hidden.
                leader.setLineVisible(false);
            }

            leader.markValid();
        }
    }
}
