/*
 * Builds and lays out one series of a column chart. The constructor adds a ColumnPointElement for
 * every data point, a DataLabelElement to errorBars for each valued point whose label is shown,
 * and a LeaderLineElement to markers when leader lines are enabled, then creates the series
 * connectors. onLayout sizes each bar from the category spacing, gap and overlap and from its
 * value length. onResize then positions the bars, places the labels, computes the leader lines and
 * marks every child valid.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import com.aspose.slides.internal.types.TypeOperations;

class ColumnSeriesElement extends ColumnSeriesElementBase {
    ColumnSeriesElement(ChartGroupElement chart, SeriesData chartSeries) {
        super(chart, chartSeries);
        for (ChartPointData column : getChart().getPoints()) {
            ColumnPointElement point = new ColumnPointElement(column);
            this.points.addItem(point);
            addChild(point);

            // Points without a value keep their element, so index i still matches category i when
            // bars are placed, but they get no label or leader line.
            if (column.hasNoValue()) {
                continue;
            }

            if (column.getDataLabel() != null && column.getDataLabel().isShown()) {
                DataLabelElement bar = new DataLabelElement(point);
                this.errorBars.addItem(bar);
                addChild(bar);

                if (column.getDataLabel().getLabel().getDataLabelFormat().getShowLeaderLines()
                        || chartSeries.getOverlap().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                    LeaderLineElement leaderLine = new LeaderLineElement(column);
                    markers.addItem(leaderLine);
                    addChild(leaderLine);
                }
            }
        }

        createConnectors();
    }

    private boolean isOutOfRange(final DataPointElement point) {
        // Only a value axis has bounds, so with any other axis a point is never out of range.
        if (TypeOperations.is(getChartGroup().axis, ValueAxisBase.class)) {
            double minimum = TypeOperations.as(getChartGroup().axis, ValueAxisBase.class).getMinimum();
            double maximum = TypeOperations.as(getChartGroup().axis, ValueAxisBase.class).getMaximum();
            if (point.getPosition().getValue() > maximum || point.getPosition().getValue() < minimum) {
                return true;
            }
        }
        return false;
    }

    private void positionLabels(final FloatSize chartSize) {
        for (int i = 0; i < errorBars.size(); i++) {
            ColumnPointElement point = (ColumnPointElement) TypeOperations.as(errorBars.get_Item(i), DataLabelElement.class).getOwner();

            LabelElement label = errorBars.get_Item(i);

            // The data label's position kind decides where the label goes relative to its column.
            float labelOffset;
            // Kinds 4 and 3 align the label with opposite ends of the bar, chosen by
            // isValueAboveBase. Kind 6 puts it beyond the offsetY edge or the far edge with a
            // 4-unit gap. Kind 2 centres it; for example, offsetY 100, height 40 and label height
            // 10 give 100 + 20 - 5 = 115. Other kinds keep the current offset.
            switch (point.getPosition().getDataLabel().getPositionType()) {
                case 4: {
                    if (!point.isValueAboveBase()) {
                        labelOffset = point.getOffsetY() + point.getHeight() - label.getHeight();
                    } else {
                        labelOffset = point.getOffsetY();
                    }

                    label.setOffsetY(labelOffset);
                    break;
                }

                case 3: {
                    if (point.isValueAboveBase()) {
                        labelOffset = point.getOffsetY() + point.getHeight() - label.getHeight();
                    } else {
                        labelOffset = point.getOffsetY();
                    }

                    label.setOffsetY(labelOffset);
                    break;
                }

                case 6: {
                    labelOffset = point.getOffsetY();
                    if (point.isValueAboveBase()) {
                        labelOffset -= label.getHeight();
                        labelOffset -= 4;
                    } else {
                        labelOffset += point.getHeight();
                        labelOffset += 4;
                    }

                    label.setOffsetY(labelOffset);
                    break;
                }

                case 2: {
                    labelOffset = point.getOffsetY() + point.getHeight() / 2 - label.getHeight() / 2;
                    label.setOffsetY(labelOffset);
                    break;
                }

                default:
                    break;
            }

            // With overlap type 0, a label taller than its bar is pulled back to one bar edge,
            // unless its kind is 6.
            if (getChart().getOverlap().getType() == 0 && label.getHeight() > point.getHeight()
                    && point.getPosition().getDataLabel().getPositionType() != 6) {
                label.setOffsetY(point.isValueAboveBase() ? point.getOffsetY() + point.getHeight() - label.getHeight() : point.getOffsetY());
            }

            // The label is centred horizontally: a bar at offsetX 50 with width 20 and a label
            // width of 12 give 50 + 10 - 6 = 54.
            label.setOffsetX(point.getOffsetX() + point.getWidth() / 2 - label.getWidth() / 2);

            // chartSize must be a PlacedLayoutSize. The bounds are the plot area shifted by the
            // negative left and top of that placement.
            PlacedLayoutSize r = (PlacedLayoutSize) chartSize;
            final RectangleF bounds = new RectangleF(-r.getLeft(), -r.getTop(), getPlotArea().getWidth(),
                    getPlotArea().getHeight());
            // Labels of bars below the base get their labelY negated before the offset is
            // computed.
            if (!point.isValueAboveBase()) {
                label.setLabelY(-label.getLabelY());
            }

            if (getChartGroup().errorBars.getAxis().getSourceAxis().isPlotOrderReversed()) {
                label.setLabelX(-label.getEffectiveLayerIndex());
            }

            // offsetPoint receives the label's offset and a copy of the bounds, and its result
            // replaces both offsets.
            FloatPoint pt = label.offsetPoint(new FloatPoint(label.getOffsetX(), label.getOffsetY()),
                    bounds.copy()).copy();

            label.setOffsetX(pt.getX());
            label.setOffsetY(pt.getY());
            // Labels of points beyond the value axis bounds are hidden only when the overlap type
            // is 0, the position kind is not 3, and showing labels over the maximum is off.
            if (getChart().getOverlap().getType() == 0 && point.getPosition().getDataLabel().getPositionType() !=
                    3 && !getChart().getOverlap().getChart().getShowDataLabelsOverMaximum()) {
                if ((isOutOfRange(TypeOperations.as(errorBars.get_Item(i), DataLabelElement.class).getOwner()))) {
                    hideLabel(label);
                }
            }
        }
    }

    /**
     * Positions the bars rather than the labels: offsetY comes from the axis position for
     * getChartSeries(), and offsetX from the category index, gap and series index.
     */
    private void computeLabelLocations() {
        final float catCount = getCategoryCount();
        for (int i = 0; i < points.size(); i++) {
            ColumnPointElement point = (ColumnPointElement) points.get_Item(i);
            if (point.isValueAboveBase()) {
                point.setOffsetY(getChartGroup().axis.valueToPosition(point.getChartSeries()));
            } else {
                // A bar below the base starts one height above that position, so its far edge
                // lands on it.
                point.setOffsetY(getChartGroup().axis.valueToPosition(point.getChartSeries()) - this.points.get_Item(i).getHeight());
            }

            final float gap = (point.getWidth() * this.getEffectiveLayerIndex());
            final float d = (point.getWidth() * this.getGapWidthRatio());
            final float dragOffset = (getChartGroup().chartList.indexOf(this) * (point.getWidth() - gap));
            // Example: category spacing 10, bar width 4, gap ratio 1.5 and overlap 0 give d = 6
            // and gap 0. The second series (index 1) gets dragOffset 4, so category 2 starts at 20
            // + 3 + 4 = 27, which becomes 22 after the half-spacing shift below.
            float xOffset = i * catCount + d / 2f + dragOffset;
            if (TypeOperations.is(getChartGroup().errorBars, DateAxisElement.class)) {
                if (!Double.isNaN(this.points.get_Item(i).getPosition().getCategoryValue())) {
                    xOffset = getChartGroup().errorBars.valueToPosition(this.points.get_Item(i).getPosition().getCategoryValue()) + d / 2f + dragOffset;
                } else {
                    // On a date axis, a point with no category value keeps its earlier offsetX;
                    // its offsetY has already been set.
                    continue;
                }
            }

            if (!getChartGroup().errorBars.getAxis().isReversed()) {
                xOffset -= (catCount / 2f);
            }

            if (getChartGroup().errorBars.getAxis().getSourceAxis().isPlotOrderReversed()) {
                // Reversed plot order mirrors the bar across the series width.
                xOffset = getWidth() - xOffset - point.getWidth();
            }

            point.setOffsetX(xOffset);
        }
    }

    @Override
    protected void onLayout(final FloatSize targetSize) {
        setWidth(targetSize.getWidth());
        setHeight(targetSize.getHeight());
        int ptIndex = 0;
        for (ValueAxisBase axis = TypeOperations.as(getChartGroup().axis, ValueAxisBase.class); ptIndex <
                points.size(); ptIndex++) {
            final ColumnPointElement point = (ColumnPointElement) points.get_Item(ptIndex);
            // Empty points, and NaN values on a log axis, are laid out at the full target size and
            // hidden rather than skipped.
            if (point.getPosition().hasNoValue() || (
                    axis.getAxis().getSourceAxis().isLogarithmic() &&
                    Double.isNaN(point.getChartSeries()))) {
                points.get_Item(ptIndex).layout(targetSize);
                points.get_Item(ptIndex).setVisible(false);
                continue;
            }

            // Bar width is spacing / (n - overlap * (n - 1) + gap ratio) for n series. Example:
            // spacing 10, two series and gap ratio 1.5 give 10 / 3.5 ≈ 2.86 with overlap 0, and 10
            // / 2.5 = 4 with overlap 1.
            float categoryWidth = getCategoryCount() / (getChartGroup().chartList.size() - getEffectiveLayerIndex() * (getChartGroup().chartList.size() - 1) + this.getGapWidthRatio());
            // For compact series data, the width leaves at least 1.5 of the spacing free; for
            // example, spacing 3 and width 2 becomes 1.5.
            if (TypeOperations.is(getChart().getDataSource().getSeries(), CompactSeriesData.class) && getCategoryCount() - categoryWidth < 1.5) {
                categoryWidth = getCategoryCount() - 1.5f;
            }

            // The width is never narrower than 0.5.
            if (categoryWidth < 0.5) {
                categoryWidth = 0.5f;
            }

            point.layout(new FloatSize(categoryWidth, point.getValueLength(targetSize)));
        }

        this.applyLayout(targetSize);
    }

    protected final float getCategoryCount() {
        // Date axes space categories by label spacing; other axes use the tick spacing of the
        // category layout.
        if (TypeOperations.is(getChartGroup().errorBars, DateAxisElement.class)) {
            return TypeOperations.as(getChartGroup().errorBars, DateAxisLayout.class)
                    .getLabelSpacing();
        } else {
            return TypeOperations.as(getChartGroup().errorBars, CategoryAxisLayout.class).getTickSpacing();
        }
    }

    @Override
    protected void onResize(final FloatSize chartSize) {
        // Bars are placed first because the labels read their offsets, and leader lines are
        // computed after the labels because they read the label positions.
        computeLabelLocations();
        positionLabels(chartSize);
        convertToLogScale();
        updateLayout();
        layoutConnectors();

        ChartElement[] elements = getChildren();

        for (ChartElement element : elements) {
            element.markValid();
        }
    }
}
