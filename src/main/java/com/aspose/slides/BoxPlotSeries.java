/*
 * Lays out and positions one box-and-whisker series. For every box point it builds a box fill, an
 * upper and lower whisker, an optional mean marker, optional data labels and marker nodes for
 * outliers and far outliers, plus an optional mean line spanning all points. The constructor
 * creates every child once, so the per-point lists and label arrays share index i with the box
 * plot data. onLayout sizes each child from axis positions, onResize then places them relative to
 * the sized boxes, and computeValueRange gives the value axis the overall minimum and maximum.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.IDisposable;

import java.util.Iterator;

class BoxPlotSeries extends ChartSeriesBase {
    /**
     * Negative fraction of a box width used between neighbouring series' boxes: with -0.08 the
     * step from one series' box to the next is 1.08 box widths in onResize, and the width divisor
     * in onLayout grows by 0.08 per extra series.
     */
    private float spacingRatio = -0.08F;

    /**
     * One entry per box point, in point order; onLayout and onResize index these lists with the
     * same i as the box plot data.
     */
    private List<PieSliceFill> boxes = new List();
    private List<WhiskerLine> upperWhiskers = new List();
    private List<WhiskerLine> lowerWhiskers = new List();

    private List<MarkerPainter> meanMarkers = new List();
    /**
     * Per point, an array sized to that point's outlier count, empty when the point has none.
     */
    private List<BoxPlotOutlier[]> outlierSets = new List();
    private List<BoxPlotOutlier[]> farOutlierSets = new List();

    /**
     * The label arrays stay null unless labels were visible at construction; each index matches a
     * box point.
     */
    private DataLabelView[] maxLabels;
    private DataLabelView[] q3Labels;
    private DataLabelView[] medianLabels;
    private DataLabelView[] q1Labels;
    private DataLabelView[] meanLabels;
    private DataLabelView[] minLabels;

    /**
     * Null unless the model showed the mean line at construction; every use checks for null first.
     */
    private AnimationEffectGroup meanLine;

    BoxPlotSeries(ChartAxisGroup group, SeriesRenderInfo series) {
        super(group, series);

        // Used only to size the label arrays.
        int numOfBoxPlots = series.getModel().getBoxPlotData().getCount();

        if (series.getModel().getLabels().isVisible()) {
            maxLabels = new DataLabelView[numOfBoxPlots];
            q3Labels = new DataLabelView[numOfBoxPlots];
            medianLabels = new DataLabelView[numOfBoxPlots];
            q1Labels = new DataLabelView[numOfBoxPlots];
            meanLabels = new DataLabelView[numOfBoxPlots];
            minLabels = new DataLabelView[numOfBoxPlots];
        }

        for (int i = 0; i < series.getModel().getBoxPlotData().getCount(); i++) {
            BoxPlotPoint dataPoint = getChart2().getModel().getBoxPlotData().getPoint(i);

            PieSliceFill boxFill = new PieSliceFill(series);
            this.boxes.addItem(boxFill);
            addChild(boxFill);

            WhiskerLine upperWhisker = new WhiskerLine(true, series);
            this.upperWhiskers.addItem(upperWhisker);
            addChild(upperWhisker);

            WhiskerLine lowerWhisker = new WhiskerLine(false, series);
            this.lowerWhiskers.addItem(lowerWhisker);
            addChild(lowerWhisker);

            ChartContext context = series.getContext();
            // Markers are appended one per point, so meanMarkers is either empty or has an entry
            // for every point.
            if (series.getModel().getShowMeanMarkers()) {
                addMeanMarker(series);

                if (series.getModel().getLabels().isVisible()) {
                    DataLabelHelper labels = new DataLabelHelper((DataLabel) dataPoint.getMeanLabel(), context);
                    // Label kinds passed to DataLabelView here are 0 max, 1 Q3, 2 median, 3 Q1, 4
                    // mean and 5 min.
                    this.meanLabels[i] = new DataLabelView(dataPoint, labels, 4);
                    addChild(this.meanLabels[i]);
                }
            }

            if (series.getModel().getLabels().isVisible()) {
                DataLabelHelper maxLabelH = new DataLabelHelper((DataLabel) dataPoint.getMaxLabel(), context);
                this.maxLabels[i] = new DataLabelView(dataPoint, maxLabelH, 0);
                addChild(this.maxLabels[i]);

                DataLabelHelper q3LabelH = new DataLabelHelper((DataLabel) dataPoint.getQ3Label(), context);
                this.q3Labels[i] = new DataLabelView(dataPoint, q3LabelH, 1);
                addChild(this.q3Labels[i]);

                DataLabelHelper medianLabelH = new DataLabelHelper((DataLabel) dataPoint.getMedianLabel(), context);
                this.medianLabels[i] = new DataLabelView(dataPoint, medianLabelH, 2);
                addChild(this.medianLabels[i]);

                DataLabelHelper q1LabelH = new DataLabelHelper((DataLabel) dataPoint.getQ1Label(), context);
                this.q1Labels[i] = new DataLabelView(dataPoint, q1LabelH, 3);
                addChild(this.q1Labels[i]);

                DataLabelHelper minLabelH = new DataLabelHelper((DataLabel) dataPoint.getMinLabel(), context);
                this.minLabels[i] = new DataLabelView(dataPoint, minLabelH, 5);
                addChild(this.minLabels[i]);
            }

            // Both arrays are added for every point, even when empty, so outlierSets and
            // farOutlierSets line up with point i.
            this.outlierSets.addItem(new BoxPlotOutlier[dataPoint.getOutliers().size()]);
            this.farOutlierSets.addItem(new BoxPlotOutlier[dataPoint.getFarOutliers().size()]);
            for (int j = 0; j < dataPoint.getOutliers().size(); j++) {
                BoxPlotOutlier outlierMarkerPainter = new BoxPlotOutlier(series, (IChartDataPoint) dataPoint.getOutliers().get_Item(j));
                (this.outlierSets.get_Item(i))[j] = outlierMarkerPainter;
                addChild(outlierMarkerPainter);
            }

            for (int k = 0; k < dataPoint.getFarOutliers().size(); k++) {
                BoxPlotOutlier farOutlierMarkerPainter = new BoxPlotOutlier(series, (IChartDataPoint) dataPoint.getFarOutliers().get_Item(k));
                (this.farOutlierSets.get_Item(i))[k] = farOutlierMarkerPainter;
                addChild(farOutlierMarkerPainter);
            }
        }

        if (series.getModel().getShowMeanLine()) {
            // One mean line group sized to the point count; onResize places its entry i at each
            // box's mean.
            this.meanLine = new AnimationEffectGroup(series.getModel().getBoxPlotData().getCount(), series);
            addChild(this.meanLine);
        }
    }

    /**
     * Places a label beside a whisker at the axis position of value, by the chart's default label
     * position code: 8 centres it horizontally with its bottom on the value, 5 puts it left of the
     * whisker centred vertically, 0 centres it horizontally with its top on the value, and any
     * other code puts it right of the whisker centred vertically. For code 8, a whisker at x 100
     * that is 10 wide with a 20 wide label gives x 100 + 5 - 10 = 95.
     */
    private void placeWhiskerLabel(WhiskerLine whisker, DataLabelView label, double value) {
        float valuePosition = getChartGroup().valueAxis.valueToPosition(value);
        switch (getChart2().getModel().getLabels().getDefaultDataLabelFormat().getPosition()) {
            case 8:
                label.setOffsetX(whisker.getOffsetX() + whisker.getWidth2() / 2.0F - label.getWidth2() / 2.0F);
                valuePosition -= label.getHeight2();
                break;

            case 5:
                label.setOffsetX(whisker.getOffsetX() - label.getWidth2());
                valuePosition -= label.getHeight2() / 2.0F;
                break;

            case 0:
                label.setOffsetX(whisker.getOffsetX() + whisker.getWidth2() / 2.0F - label.getWidth2() / 2.0F);
                break;

            default:
                label.setOffsetX(whisker.getOffsetX() + whisker.getWidth2());
                valuePosition -= label.getHeight2() / 2.0F;
                break;
        }

        label.setOffsetY(valuePosition);
    }

    /**
     * Same position codes as placeWhiskerLabel, but anchored on the box's horizontal centre: code
     * 5 puts the label's right edge on that centre and the default code its left edge.
     */
    private void placeMeanLabel(PieSliceFill box, DataLabelView label, double value) {
        float offsetX = box.getOffsetX() + box.getWidth2() / 2.0F;
        float valuePosition = getChartGroup().valueAxis.valueToPosition(value);
        switch (getChart2().getModel().getLabels().getDefaultDataLabelFormat().getPosition()) {
            case 8:
                label.setOffsetX(offsetX - label.getWidth2() / 2.0F);
                valuePosition -= label.getHeight2();
                break;

            case 5:
                offsetX -= label.getWidth2();
                label.setOffsetX(offsetX);
                valuePosition -= label.getHeight2() / 2.0F;
                break;

            case 0:
                label.setOffsetX(offsetX - label.getWidth2() / 2.0F);
                break;

            default:
                label.setOffsetX(offsetX);
                valuePosition -= label.getHeight2() / 2.0F;
                break;
        }

        label.setOffsetY(valuePosition);
    }

    /**
     * Builds a size 6 marker with symbol 10 whose outline uses the series colour transformed by
     * 0.25 at alpha 255; only the outline colour is set here, while BoxPlotOutlier sets a fill as
     * well.
     */
    private void addMeanMarker(SeriesRenderInfo series) {
        Marker meanMarker = new Marker(null, series.getModel());
        meanMarker.setSymbol(10);
        meanMarker.markerSize = 6;

        Color2 nColor = ColorTransformer.create(series.getModel().getColorFormat().copy(), 0.25D).copy();
        Color2.fromArgb(255, nColor.copy()).copyTo(nColor);
        meanMarker.getFormat().getLine().getFillFormat().setFillType((byte) 1);
        ((ColorFormat) meanMarker.getFormat().getLine().getFillFormat().getSolidFillColor()).setColorInternal(nColor.copy());

        MarkerPainter meanMarkerPainter = new MarkerPainter(meanMarker, series);
        this.meanMarkers.addItem(meanMarkerPainter);
        addChild(meanMarkerPainter);
    }

    /**
     * Same position codes as placeWhiskerLabel, with the box's x and width as the reference
     * instead of a whisker's.
     */
    private void placeBoxLabel(PieSliceFill box, DataLabelView label, double value) {
        float valuePosition = getChartGroup().valueAxis.valueToPosition(value);
        switch (getChart2().getModel().getLabels().getDefaultDataLabelFormat().getPosition()) {
            case 8:
                label.setOffsetX(box.getOffsetX() + box.getWidth2() / 2.0F - label.getWidth2() / 2.0F);
                valuePosition -= label.getHeight2();
                break;

            case 5:
                label.setOffsetX(box.getOffsetX() - label.getWidth2());
                valuePosition -= label.getHeight2() / 2.0F;
                break;

            case 0:
                label.setOffsetX(box.getOffsetX() + box.getWidth2() / 2.0F - label.getWidth2() / 2.0F);
                break;

            default:
                label.setOffsetX(box.getOffsetX() + box.getWidth2());
                valuePosition -= label.getHeight2() / 2.0F;
                break;
        }

        label.setOffsetY(valuePosition);
    }

    @Override
    protected void onLayout(FloatSize layoutSize) {
        // The series node spans the whole layout area; its children are sized per point below.
        setWidth(layoutSize.getWidth());
        setHeight(layoutSize.getHeight());

        for (int i = 0; i < getChart2().getModel().getBoxPlotData().getCount(); i++) {
            BoxPlotPoint dataPoint = getChart2().getModel().getBoxPlotData().getPoint(i);

            PieSliceFill box = this.boxes.get_Item(i);

            // Divides one category's tick spacing among the group's series, their spacing and the
            // gap: with tick spacing 100, two series and gap width 150 (bar width 2.25), the
            // divisor is 2 + 0.08 + 2.25 = 4.33, giving a width of about 23.1.
            float width = ObjectConverter.as(getChartGroup().labelLayout, AxisLabelLayout2.class).getTickSpacing() / (getChartGroup().groupSeries.size() - this.spacingRatio * (getChartGroup().groupSeries.size() - 1) + getBarWidth());
            // Axis positions of the median, Q3, max and Q1; the box height and whisker lengths are
            // differences of these.
            float value1Pos = getChartGroup().valueAxis.valueToPosition(dataPoint.getMedianValue());
            float value2Pos = getChartGroup().valueAxis.valueToPosition(dataPoint.getQ3Value());
            float value3Pos = getChartGroup().valueAxis.valueToPosition(dataPoint.getMaxValue());
            float value4Pos = getChartGroup().valueAxis.valueToPosition(dataPoint.getQ1Value());

            // Box height is the Q3 position minus the median position; the box is updated before
            // the whiskers, whose widths read the box width.
            box.update(new FloatSize(width, value2Pos - value1Pos));
            // The upper whisker spans from the max position down to the median position and the
            // lower one from Q3 to Q1, each a quarter of the box width wide.
            this.upperWhiskers.get_Item(i).update(new FloatSize(box.getWidth2() / 4.0F, value1Pos - value3Pos));
            this.lowerWhiskers.get_Item(i).update(new FloatSize(box.getWidth2() / 4.0F, value4Pos - value2Pos));

            BoxPlotOutlier[] outliers = this.outlierSets.get_Item(i);
            for (BoxPlotOutlier outlier : outliers) {
                outlier.update(layoutSize);
            }

            BoxPlotOutlier[] farOutliers = this.farOutlierSets.get_Item(i);
            for (BoxPlotOutlier farOutlier : farOutliers) {
                farOutlier.update(layoutSize);
            }

            // Label arrays exist only when labels were visible at construction, and mean labels
            // also need ShowMeanMarkers.
            if (getChart2().getModel().getLabels().isVisible()) {
                this.maxLabels[i].update(layoutSize);
                this.q3Labels[i].update(layoutSize);
                this.medianLabels[i].update(layoutSize);
                this.q1Labels[i].update(layoutSize);
                this.minLabels[i].update(layoutSize);

                if (getChart2().getModel().getShowMeanMarkers()) {
                    this.meanLabels[i].update(layoutSize);
                }
            }

        }

        // Mean markers are updated after the per-point loop, and the iterator is disposed in
        // finally when it implements IDisposable.
        Iterator iterator = this.meanMarkers.iterator();
        try {
            while (iterator.hasNext()) {
                ((MarkerPainter) iterator.next()).update(layoutSize);
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (this.meanLine != null) {
            this.meanLine.update(layoutSize);
        }
    }

    /**
     * Writes the overall range into index 0 of the two single-element arrays: it starts from point
     * 0's minimum and maximum and widens them over the rest, so points (min 2, max 9) and (min -1,
     * max 5) give -1 to 9. Point 0 is read without a check, so at least one box point is needed.
     */
    @Override
    void computeValueRange(double[] valueFromPointer, double[] valueToPointer) {
        BoxPlotPoint dataPoint = getChart2().getModel().getBoxPlotData().getPoint(0);
        valueFromPointer[0] = dataPoint.getMinimum();
        valueToPointer[0] = dataPoint.getMaximum();
        if (getChart2().getModel().getBoxPlotData().getCount() > 1) {
            for (int i = 1; i < getChart2().getModel().getBoxPlotData().getCount(); i++) {
                BoxPlotPoint boxPoint = getChart2().getModel().getBoxPlotData().getPoint(i);
                if (boxPoint.getMaximum() > valueToPointer[0])
                    valueToPointer[0] = boxPoint.getMaximum();
                if (boxPoint.getMinimum() < valueFromPointer[0])
                    valueFromPointer[0] = boxPoint.getMinimum();
            }
        }
    }

    /**
     * Gap width percentage scaled by 1.5, as a multiple of the box width: a gap width of 150 gives
     * 1.5 * 1.5 = 2.25.
     */
    protected final float getBarWidth() {
        return getChart2().getModel().getGapWidth() / 100.0F * 1.5F;
    }

    /**
     * Places every child of every point relative to its box, then marks all children valid.
     */
    @Override
    protected void onResize(FloatSize oldSize) {
        BoxPlotData boxData = getChart2().getModel().getBoxPlotData();
        for (int i = 0; i < boxData.getCount(); i++) {
            BoxPlotPoint dataPoint = boxData.getPoint(i);
            PieSliceFill box = this.boxes.get_Item(i);
            box.setOffsetY(getChartGroup().valueAxis.valueToPosition(dataPoint.getMedianValue()));
            float tickSpacing = ObjectConverter.as(getChartGroup().labelLayout, AxisLabelLayout2.class).getTickSpacing();
            float spacingWidth = box.getWidth2() * this.spacingRatio;
            // x is the category start (tickSpacing * i), plus half of barWidth box widths, plus
            // the series index times 1.08 box widths; with tick spacing 100, i 1, box width 20,
            // bar width 2.25 and series index 1, that gives 100 + 22.5 + 21.6 = 144.1.
            box.setOffsetX(tickSpacing * i + box.getWidth2() * getBarWidth() / 2.0F + getChartGroup().groupSeries.indexOf(this) * (box.getWidth2() - spacingWidth));
            // Passes the distance from the box top to the MinValue position.
            box.setFillAlpha(getChartGroup().valueAxis.valueToPosition(dataPoint.getMinValue()) - box.getOffsetY());
            // Both whiskers share one x that centres them on the box.
            float whiskerXPos = box.getOffsetX() + box.getWidth2() / 2.0F - this.upperWhiskers.get_Item(i).getWidth2() / 2.0F;
            this.upperWhiskers.get_Item(i).setOffsetX(whiskerXPos);
            this.lowerWhiskers.get_Item(i).setOffsetX(whiskerXPos);
            // The upper whisker starts at the max position and the lower one at the Q3 position,
            // matching the heights set in onLayout.
            this.upperWhiskers.get_Item(i).setOffsetY(getChartGroup().valueAxis.valueToPosition(dataPoint.getMaxValue()));
            this.lowerWhiskers.get_Item(i).setOffsetY(getChartGroup().valueAxis.valueToPosition(dataPoint.getQ3Value()));

            // meanMarkers is either empty or holds one marker per point, so this size check covers
            // every index.
            if (this.meanMarkers.size() > 0) {
                this.meanMarkers.get_Item(i).setOffsetX(box.getOffsetX() + box.getWidth2() / 2.0F - this.meanMarkers.get_Item(i).getWidth2() / 2.0F);
                this.meanMarkers.get_Item(i).setOffsetY(getChartGroup().valueAxis.valueToPosition(dataPoint.getMeanValue()) - this.meanMarkers.get_Item(i).getHeight2() / 2.0F);
            }

            if (this.meanLine != null) {
                // markDirty returns the mean line's per-point nodes; entry i goes to the box
                // centre at the mean position.
                this.meanLine.markDirty()[i].setOffsetX(box.getOffsetX() + box.getWidth2() / 2.0F);
                this.meanLine.markDirty()[i].setOffsetY(getChartGroup().valueAxis.valueToPosition(dataPoint.getMeanValue()));
            }

            if (getChart2().getModel().getLabels().isVisible()) {
                // The q3Labels entry is placed by the lower whisker at the Q1 value, and below the
                // q1Labels entry is placed by the box at the Q3 value.
                placeWhiskerLabel(this.upperWhiskers.get_Item(i), this.maxLabels[i], dataPoint.getMaxValue());
                placeWhiskerLabel(this.lowerWhiskers.get_Item(i), this.q3Labels[i], dataPoint.getQ1Value());
                placeBoxLabel(box, this.medianLabels[i], dataPoint.getMedianValue());
                placeBoxLabel(box, this.q1Labels[i], dataPoint.getQ3Value());
                placeBoxLabel(box, this.minLabels[i], dataPoint.getMinValue());

                if (getChart2().getModel().getShowMeanMarkers()) {
                    placeMeanLabel(box, this.meanLabels[i], dataPoint.getMeanValue());
                }
            }

            // Outliers sit on the box's centre line, at the axis position of their own value from
            // the box plot data.
            for (BoxPlotOutlier boxPlotOutlier : this.outlierSets.get_Item(i)) {
                boxPlotOutlier.setOffsetX(box.getOffsetX() + box.getWidth2() / 2.0F);
                boxPlotOutlier.setOffsetY(getChartGroup().valueAxis.valueToPosition(boxData.getValue(boxPlotOutlier.getDataPoint())));
            }

            for (BoxPlotOutlier boxPlotFarOutlier : this.farOutlierSets.get_Item(i)) {
                boxPlotFarOutlier.setOffsetX(box.getOffsetX() + box.getWidth2() / 2.0F);
                boxPlotFarOutlier.setOffsetY(getChartGroup().valueAxis.valueToPosition(boxData.getValue(boxPlotFarOutlier.getDataPoint())));
            }
        }

        // Every child is marked valid once placement is done.
        for (ChartNode child : getChildren()) {
            child.markValid();
        }
    }
}
