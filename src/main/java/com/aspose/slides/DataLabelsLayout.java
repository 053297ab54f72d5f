/*
 * Lays out the data labels of one series whose values run along the horizontal value axis and
 * whose categories run along the vertical category axis. Every point gets a bar item. A point with
 * a visible, non-highlighted label also gets a leader-line info node and, when a format asks for
 * it, a leader line. onLayout sizes each bar item from its measured length and a thickness worked
 * out from category width, series count, overlap and gap. onResize then places the bar items,
 * positions the label nodes around them, updates the leader lines and marks all children valid.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import com.aspose.slides.internal.operators.TypeCast;
import app.text.IDisposable;

import java.util.Iterator;

class DataLabelsLayout extends ColumnChartLayoutBase {

    DataLabelsLayout(ChartAxisGroup parent, SeriesRenderData series) {
        super(parent, series);
        // Every point adds one bar item to dataLabels and to the children, whether or not its
        // label is shown, so dataLabels matches the point order.
        Iterator iterator = getSeries().getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                final ChartPointFormatter p = (ChartPointFormatter) iterator.next();
                BarItemLayout dataLabel = new BarItemLayout(p);
                dataLabels.addItem(dataLabel);
                addChild(dataLabel);

                // Highlighted points and points without a visible label get no info node, so
                // leaderLineInfos can be shorter than dataLabels and its indices need not match
                // point indices.
                if (p.isHighlighted() || p.getDataLabel() == null || !p.getDataLabel().isVisible()) {
                    continue;
                }

                LeaderLineInfo leaderLineInfo = new LeaderLineInfo(dataLabel);
                leaderLineInfos.addItem(leaderLineInfo);
                addChild(leaderLineInfo);

                // A leader line is created when either the label's own parent format or the
                // group's default label format turns leader lines on.
                if (p.getDataLabel().getParent().getDataLabelFormat().getShowLeaderLines() || series.getGroup().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                    LeaderLine leaderLine = new LeaderLine(p);
                    leaderLines.addItem(leaderLine);
                    addChild(leaderLine);
                }
            }
        } finally {
            // Disposes the iterator in the finally block, so it is released even if building a
            // node throws.
            if (TypeCast.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Runs only after every child node exists, because it works on the filled lists.
        initializeLabels();
    }

    private void positionLabels(final FloatSize newSize) {
        // This series' index in the group is used later to find the previous series' value at the
        // same point.
        int idx = getChartGroup().seriesList.indexOf(this);
        for (int i = 0; i < leaderLineInfos.size(); i++) {
            // label is the bar item that the info node belongs to, and layout is the info node
            // being placed.
            final BarItemLayout label = (BarItemLayout) TypeCast.castTo(leaderLineInfos.get_Item(i), LeaderLineInfo.class).getDataLabel();
            final DataLabelLayout3 layout = leaderLineInfos.get_Item(i);
            float x0 = 0, y0 = 0;

            // Sets the horizontal position by position code. Code 2 centres the label on the bar:
            // with left 10, width 40 and label width 20, x0 = 10 + 20 - 10 = 20. Codes 3 and 4
            // align it to the bar's left or right edge, and code 6 puts it just outside the bar.
            // Which side codes 3, 4 and 6 use flips with isLegendKeyShown. Other codes keep the
            // current x.
            switch (label.getPoint().getDataLabel().getPosition()) {
                case 2:
                    x0 = label.getLeft() + label.getWidth() / 2 - layout.getWidth() / 2;
                    layout.setLabelX(x0);
                    break;
                case 3:
                    x0 = label.isLegendKeyShown() ? label.getLeft() : label.getLeft() + label.getWidth() - layout.getWidth();
                    layout.setLabelX(x0);
                    break;
                case 4:

                    if (!label.isLegendKeyShown()) {
                        x0 = label.getLeft();
                    } else {
                        x0 = label.getLeft() + label.getWidth() - layout.getWidth();
                    }

                    layout.setLabelX(x0);
                    break;
                case 6:

                    if (!label.isLegendKeyShown()) {
                        x0 = label.getLeft() - layout.getWidth();
                    } else {
                        x0 = label.getLeft() + label.getWidth();
                    }

                    layout.setLabelX(x0);
                    break;
                default:
                    break;
            }

            // The vertical position always centres the label on the bar's height, whatever the
            // position code.
            y0 = label.getTop() + label.getHeight() / 2 - layout.getHeight() / 2;
            layout.setLabelY(y0);

            // newSize must really be a LayoutRect, or the cast throws. r is this node's area with
            // the origin moved back by the bounds offset, and it limits where placeLabel may put
            // the label.
            LayoutRect bounds = (LayoutRect) newSize;
            final RectangleF r = new RectangleF(-bounds.getX(), -bounds.getY(), getSize().getWidth(), getSize().getHeight());
            // A reversed value axis mirrors the horizontal offset, and a reversed category axis
            // mirrors the vertical one.
            if (getChartGroup().valueAxis.getModel().getAxis().isPlotOrderReversed()) {
                layout.setOffsetX(-layout.getOffsetX());
            }

            if (getChartGroup().categoryAxis.getModel().getAxis().isPlotOrderReversed()) {
                layout.setOffsetY(-layout.getOffsetY());
            }

            // A stacked group without the legend key flips the vertical offset once more, so
            // together with a reversed category axis the two flips cancel.
            if (ChartTypeCharacterizer.isStacked(getSeries().getGroup().getType())
                    && !label.isLegendKeyShown()) {
                layout.setOffsetY(-layout.getOffsetY());
            }

            // placeLabel may move the label to fit it inside r, and the result becomes the final
            // label position.
            final FloatPoint p = layout.placeLabel(new FloatPoint(layout.getLeft(), layout.getTop()), r.copy()).copy();
            layout.setLabelX(p.getX());
            layout.setLabelY(p.getY());

            // When the chart allows labels over the maximum, the hiding test below is skipped.
            if (getSeries().getGroup().getChart().getShowDataLabelsOverMaximum()) {
                continue;
            }

            // prev is the base the bar grows from: the axis minimum, or the previous series' value
            // at index i when that series has at least i + 1 labels.
            double prev = TypeCast.castTo(getChartGroup().valueAxis, HiddenAxisLayout.class).getMinimum();
            if (idx > 0) {
                final ChartSeriesBase sb = getChartGroup().seriesList.get_Item(idx - 1);
                if (sb.dataLabels.size() - 1 >= i) {
                    prev = sb.dataLabels.get_Item(i).getValue();
                }
            }

            final double max = TypeCast.castTo(getChartGroup().valueAxis, HiddenAxisLayout.class).getMaximum();
            boolean cond = false;

            // Hides labels whose anchor lies past the axis maximum. Code 2 tests the midpoint:
            // prev 10 and value 50 give 30, which with max 25 hides the label. Code 3 tests the
            // base and code 4 tests the value. Other codes never hide.
            switch (layout.getLabelPosition()) {
                case 2:
                    cond = prev + (label.getValue() - prev) / 2 > max;
                    break;
                case 3:
                    cond = prev > max;
                    break;
                case 4:
                    cond = label.getValue() > max;
                    break;
                default:
                    break;
            }

            if (cond) {
                layout.setVisible(false);
            }
        }
    }

    private void layoutLabels() {
        // Sets the horizontal position of each bar item from the value axis and its vertical slot
        // from the category slot and the series index.
        float col_width = getCategoryWidth();
        for (int i = 0; i < dataLabels.size(); i++) {
            final BarItemLayout label = (BarItemLayout) dataLabels.get_Item(i);

            // Without the legend key the item starts at the value's axis position; with it the
            // item is shifted left by its width so that it ends there.
            if (!label.isLegendKeyShown()) {
                dataLabels.get_Item(i).setLabelX(getChartGroup().valueAxis.getPosition(label.getValue()));
            } else {
                dataLabels.get_Item(i).setLabelX(getChartGroup().valueAxis.getPosition(label.getValue()) - dataLabels.get_Item(i).getWidth());
            }

            float width = label.getHeight() * getOverlap();
            // Despite its name, x is the vertical coordinate. For example, col_width 100, height
            // 20, gap 1.5, overlap 0.25, series index 1 and i = 2 give 200 + 15 + 1 * (20 - 5) =
            // 230.
            final float x_0 = i * col_width + label.getHeight() * getGapWidth() / 2
                    + getChartGroup().seriesList.indexOf(this) * (label.getHeight() - width);
            float x = x_0;

            // When the axis does not cross between categories, the slot moves back by half a
            // category: 230 becomes 180.
            if (!getChartGroup().categoryAxis.getModel().isBetweenCategories()) {
                x -= col_width / 2;
            }

            // When the category axis is not reversed, the coordinate is mirrored from the bottom:
            // height - 180 - 20.
            if (!getChartGroup().categoryAxis.getModel().getAxis().isPlotOrderReversed()) {
                x = getHeight() - x - label.getHeight();
            }
            label.setLabelY(x);
        }
    }

    @Override
    protected void onLayout(FloatSize newSize) {
        setWidth(newSize.getWidth());
        setHeight(newSize.getHeight());

        final ValueAxisBase axislayout = TypeCast.castTo(getChartGroup().valueAxis, ValueAxisBase.class);
        for (int i = 0; i < dataLabels.size(); i++) {
            final BarItemLayout label = (BarItemLayout) dataLabels.get_Item(i);
            // Items are sized normally unless the point is highlighted, or the axis is logarithmic
            // and the value is NaN. Those items get the full size and are disabled instead.
            if (!label.getPoint().isHighlighted() && (!axislayout.getModel().getAxis().isLogarithmic() ||
                    !Double.isNaN(label.getValue()))) {
                // The category width is shared among the bars and the gap. For example, width 100,
                // 3 series, overlap 0.5 and gap 1 give 100 / (3 - 1 + 1) ≈ 33.3.
                final float s = getCategoryWidth() / (getChartGroup().seriesList.size() - getOverlap() * (getChartGroup().seriesList.size() - 1) + getGapWidth());
                label.arrange(new FloatSize(label.measureLength(newSize), s));
            } else {
                dataLabels.get_Item(i).arrange(newSize);
                dataLabels.get_Item(i).setEnabled(false);
            }
        }
        updateLayout(newSize);
    }

    protected final float getCategoryWidth() {
        // A pie category axis supplies its unit size. Any other axis must be an AxisTickLayout2
        // and supplies its category step.
        if (TypeCast.isOfType(getChartGroup().categoryAxis, PieAxisLayout.class)) {
            final PieAxisLayout pie = TypeCast.castTo(getChartGroup().categoryAxis, PieAxisLayout.class);
            return pie.getUnitSize();
        } else {
            final AxisTickLayout2 xAxis = TypeCast.castTo(getChartGroup().categoryAxis, AxisTickLayout2.class);
            return xAxis.getCategoryStep();
        }
    }

    @Override
    protected void onResize(FloatSize newSize) {
        // The order matters: bar items are placed first because positionLabels reads their
        // geometry, and leader lines are updated only after the labels reach their final
        // positions.
        layoutLabels();
        positionLabels(newSize);
        updateLeaderLines();
        resetSeriesData();
        applyLayout();

        for (ChartNode n : getChildren()) {
            n.markValid();
        }
    }
}
