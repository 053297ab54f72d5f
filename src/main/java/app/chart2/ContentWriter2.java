/*
 * Builds, sizes and places a box-and-whisker series. For each aggregated point it shows a box
 * spanning the first and third quartiles, upper and lower whiskers, an optional mean marker and
 * optional data labels, and markers for outliers and inner values. When explosion is set, it adds
 * a polyline through the means. The constructor creates these children once, in per-point lists
 * indexed by point. layout sizes them from the primary axis scale and the secondary axis slot
 * width. arrange then positions them from those sizes, so it must follow layout.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.text.Disposable;

public class ContentWriter2 extends ChartSeries3 {
    /**
     * Overlap of neighbouring series as a fraction of a box width. Being negative, it adds (n - 1)
     * × 0.08 box widths to the slot's divisor in layout, and 0.08 box widths to each series'
     * offset in arrange.
     */
    public float gap = -0.08F;
    /**
     * Per-point children indexed by point: boxes here, upper and lower whiskers in topLabels and
     * bottomLabels (CurveParameters built with true and false), and mean markers in markers2,
     * which are filled only when showValue is set, so markers2 holds one per point or none.
     */
    public ResizableArray<OutlinedElement> bars2 = new ResizableArray<>();
    public ResizableArray<CurveParameters> topLabels = new ResizableArray<>();
    public ResizableArray<CurveParameters> bottomLabels = new ResizableArray<>();
    public ResizableArray<ShapeRenderer> markers2 = new ResizableArray<>();
    /**
     * For each point, leftLabels holds one marker per outlier and rightLabels one marker per inner
     * value, each array sized from that point's BoxStats.
     */
    public ResizableArray<ChartMarker[]> leftLabels = new ResizableArray<>();
    public ResizableArray<ChartMarker[]> rightLabels = new ResizableArray<>();
    /**
     * Allocated only when errorBars is visible and null otherwise, so every use sits behind that
     * same check; valueBoxes entries are filled only when showValue is also set.
     */
    public DataLabelText[] lowBoxes;
    public DataLabelText[] highBoxes;
    public DataLabelText[] midBoxes;
    public DataLabelText[] upperBoxes;
    public DataLabelText[] valueBoxes;
    public DataLabelText[] extraBoxes;
    /**
     * Null unless explosion is set; then a polyline with one vertex per point, which arrange moves
     * to each mean.
     */
    public PolylineShape overlay;

    public ContentWriter2(ChartGroup3 group, SeriesBuilder builder) {
        super(group, builder);
        int pointCount = builder.series.getAggregatedData().points.size;
        if (builder.series.errorBars.isVisible()) {
            this.lowBoxes = new DataLabelText[pointCount];
            this.highBoxes = new DataLabelText[pointCount];
            this.midBoxes = new DataLabelText[pointCount];
            this.upperBoxes = new DataLabelText[pointCount];
            this.valueBoxes = new DataLabelText[pointCount];
            this.extraBoxes = new DataLabelText[pointCount];
        }

        for(int pointIndex = 0; pointIndex < builder.series.getAggregatedData().points.size; ++pointIndex) {
            BoxStats stats = this.model.series.getAggregatedData().getPoint(pointIndex);
            OutlinedElement bar = new OutlinedElement(builder);
            this.bars2.appendItem(bar);
            this.addChild(bar);
            CurveParameters topWhisker = new CurveParameters(true, builder);
            this.topLabels.appendItem(topWhisker);
            this.addChild(topWhisker);
            CurveParameters bottomWhisker = new CurveParameters(false, builder);
            this.bottomLabels.appendItem(bottomWhisker);
            this.addChild(bottomWhisker);
            ChartContext layout = builder.chart;
            ChartSeriesImpl series = builder.series;
            if (series.showValue) {
                ModelHolder marker = new ModelHolder(null, series);
                marker.setLevel(10);
                marker.count = 6;
                // The mean marker is filled with the series colour brightened by 0.25 and forced
                // to alpha 255, after the fill's effect level is set to 1.
                Color2 color = OleShapeUtil.adjustBrightness(builder.series.getSeriesColor().copy(), 0.25D).copy();
                Color2.fromArgb(255, color.copy()).copyTo(color);
                marker.tracker.getFormat().getFill().setEffectLevel((byte)1);
                ((ColorFormat3)marker.tracker.getFormat().getFill().getStyle()).setColorValue(color.copy());
                ShapeRenderer meanMarker = new ShapeRenderer(marker, builder);
                this.markers2.appendItem(meanMarker);
                this.addChild(meanMarker);
                if (builder.series.errorBars.isVisible()) {
                    // The value label is built from the mean's text frame with kind 4.
                    DataLabelFormatter valueFormatter = new DataLabelFormatter((ShapeTextFrame) stats.getMeanFrame(), layout);
                    this.valueBoxes[pointIndex] = new DataLabelText(stats, valueFormatter, 4);
                    this.addChild(this.valueBoxes[pointIndex]);
                }
            }

            if (builder.series.errorBars.isVisible()) {
                // The other five labels take the maximum, first quartile, median, minimum and
                // third quartile frames with kinds 0, 1, 2, 3 and 5; arrange anchors each one by
                // the array it sits in.
                DataLabelFormatter upperFormatter = new DataLabelFormatter((ShapeTextFrame) stats.getMaximumFrame(), layout);
                this.lowBoxes[pointIndex] = new DataLabelText(stats, upperFormatter, 0);
                this.addChild(this.lowBoxes[pointIndex]);
                DataLabelFormatter q1Formatter = new DataLabelFormatter((ShapeTextFrame) stats.getFirstQuartileFrame(), layout);
                this.highBoxes[pointIndex] = new DataLabelText(stats, q1Formatter, 1);
                this.addChild(this.highBoxes[pointIndex]);
                DataLabelFormatter medianFormatter = new DataLabelFormatter((ShapeTextFrame) stats.getMedianFrame(), layout);
                this.midBoxes[pointIndex] = new DataLabelText(stats, medianFormatter, 2);
                this.addChild(this.midBoxes[pointIndex]);
                DataLabelFormatter endFormatter = new DataLabelFormatter((ShapeTextFrame) stats.getMinimumFrame(), layout);
                this.upperBoxes[pointIndex] = new DataLabelText(stats, endFormatter, 3);
                this.addChild(this.upperBoxes[pointIndex]);
                DataLabelFormatter q3Formatter = new DataLabelFormatter((ShapeTextFrame) stats.getThirdQuartileFrame(), layout);
                this.extraBoxes[pointIndex] = new DataLabelText(stats, q3Formatter, 5);
                this.addChild(this.extraBoxes[pointIndex]);
            }

            // Appended at this point's index, so leftLabels.getAt(pointIndex) lines up with
            // bars2.getAt(pointIndex).
            this.leftLabels.appendItem(new ChartMarker[stats.outliers.size]);
            this.rightLabels.appendItem(new ChartMarker[stats.innerValues.size]);

            int markerIndex;
            for(markerIndex = 0; markerIndex < stats.outliers.size; ++markerIndex) {
                ChartMarker outlierMarker = new ChartMarker(builder, stats.outliers.getAt(markerIndex));
                this.leftLabels.getAt(pointIndex)[markerIndex] = outlierMarker;
                this.addChild(outlierMarker);
            }

            for(markerIndex = 0; markerIndex < stats.innerValues.size; ++markerIndex) {
                ChartMarker innerMarker = new ChartMarker(builder, stats.innerValues.getAt(markerIndex));
                this.rightLabels.getAt(pointIndex)[markerIndex] = innerMarker;
                this.addChild(innerMarker);
            }
        }

        if (builder.series.explosion) {
            this.overlay = new PolylineShape(builder.series.getAggregatedData().points.size, builder);
            this.addChild(this.overlay);
        }

    }

    @Override
    public void findRange(double[] minimum, double[] maximum) {
        // Reads point 0 first, so the series needs at least one point; the results are the lowest
        // lower whisker and the highest upper whisker, e.g. whiskers 2–9 and 1–7 give 1 and 9.
        BoxStats stats = this.model.series.getAggregatedData().getPoint(0);
        minimum[0] = stats.getLowerWhisker();
        maximum[0] = stats.getUpperWhisker();
        if (this.model.series.getAggregatedData().points.size > 1) {
            for(int pointIndex = 1; pointIndex < this.model.series.getAggregatedData().points.size; ++pointIndex) {
                stats = this.model.series.getAggregatedData().getPoint(pointIndex);
                if (stats.getUpperWhisker() > maximum[0]) {
                    maximum[0] = stats.getUpperWhisker();
                }

                if (stats.getLowerWhisker() < minimum[0]) {
                    minimum[0] = stats.getLowerWhisker();
                }
            }
        }

    }

    /**
     * Anchors label to a whisker at the scaled value, by the error bars' label position: 0 centres
     * it with its top at the value, 5 sets it left of the whisker, vertically centred, 8 centres
     * it above the value, and any other code sets it right of the whisker, vertically centred.
     */
    public final void placeTopLabel(CurveParameters whisker, DataLabelText label, double value) {
        float top = this.chart.primaryAxis.getScaled(value);
        int position = this.model.series.errorBars.visibility.getLabelPosition();
        float left;
        switch(position) {
            case 0:
                left = whisker.x + whisker.width / 2.0F - label.width / 2.0F;
                break;
            case 5:
                left = whisker.x - label.width;
                top -= label.height / 2.0F;
                break;
            case 8:
                left = whisker.x + whisker.width / 2.0F - label.width / 2.0F;
                top -= label.height;
                break;
            default:
                left = whisker.x + whisker.width;
                top -= label.height / 2.0F;
        }

        label.x = left;
        label.y = top;
    }

    /**
     * The same placement rules as placeTopLabel, measured against the box instead of a whisker.
     */
    public final void placeBarLabel(OutlinedElement bar, DataLabelText label, double value) {
        float top = this.chart.primaryAxis.getScaled(value);
        int position = this.model.series.errorBars.visibility.getLabelPosition();
        float left;
        switch(position) {
            case 0:
                left = bar.x + bar.width / 2.0F - label.width / 2.0F;
                break;
            case 5:
                left = bar.x - label.width;
                top -= label.height / 2.0F;
                break;
            case 8:
                left = bar.x + bar.width / 2.0F - label.width / 2.0F;
                top -= label.height;
                break;
            default:
                left = bar.x + bar.width;
                top -= label.height / 2.0F;
        }

        label.x = left;
        label.y = top;
    }

    @Override
    public void layout(Size2F available) {
        this.width = available.width;
        this.height = available.height;

        for(int pointIndex = 0; pointIndex < this.model.series.getAggregatedData().points.size; ++pointIndex) {
            BoxStats stats = this.model.series.getAggregatedData().getPoint(pointIndex);
            OutlinedElement bar = this.bars2.getAt(pointIndex);
            // The slot width is shared among the series plus the gap terms: e.g. slot 120, two
            // series and a gap width of 150 give a divisor of 2 + 0.08 + 2.25 = 4.33, so a box
            // about 27.7 wide.
            float barWidth = ObjectConverter.castOrNull(this.chart.secondaryAxis, LabelPlacer.class).getSlotWidth() / ((float)this.chart.series.size - this.gap * ((float)this.chart.series.size - 1.0F) + this.model.series.getGapWidth() / 100.0F * 1.5F);
            float q3Position = this.chart.primaryAxis.getScaled(stats.q3);
            float q1Position = this.chart.primaryAxis.getScaled(stats.q1);
            float upperPosition = this.chart.primaryAxis.getScaled(stats.upperWhisker);
            float lowerPosition = this.chart.primaryAxis.getScaled(stats.lowerWhisker);
            // Box height is the distance between the scaled first and third quartiles; each child
            // here is laid out and then refreshed.
            Size2F barSize = new Size2F(barWidth, q1Position - q3Position);
            bar.layout(barSize);
            bar.refresh(barSize);
            // Whiskers are a quarter of the box width, so the box must be laid out first.
            float whiskerWidth = bar.width / 4.0F;
            CurveParameters topWhisker = this.topLabels.getAt(pointIndex);
            // The top whisker spans the upper whisker to q3, and the bottom one spans q1 to the
            // lower whisker.
            Size2F topSize = new Size2F(whiskerWidth, q3Position - upperPosition);
            topWhisker.layout(topSize);
            topWhisker.refresh(topSize);
            CurveParameters bottomWhisker = this.bottomLabels.getAt(pointIndex);
            Size2F bottomSize = new Size2F(whiskerWidth, lowerPosition - q1Position);
            bottomWhisker.layout(bottomSize);
            bottomWhisker.refresh(bottomSize);
            ChartMarker[] markers = this.leftLabels.getAt(pointIndex);
            int markerCount = markers.length;

            ChartMarker marker;
            int markerIndex;
            for(markerIndex = 0; markerIndex < markerCount; ++markerIndex) {
                marker = markers[markerIndex];
                // Size is zeroed, then the marker's renderer is laid out and refreshed before the
                // marker itself is arranged and refreshed.
                marker.width = 0.0F;
                marker.height = 0.0F;
                AxisElement symbol = marker.renderer;
                symbol.layout(available);
                symbol.refresh(available);
                marker.arrange(available);
                marker.refresh(available);
            }

            markers = this.rightLabels.getAt(pointIndex);
            markerCount = markers.length;

            for(markerIndex = 0; markerIndex < markerCount; ++markerIndex) {
                marker = markers[markerIndex];
                marker.width = 0.0F;
                marker.height = 0.0F;
                AxisElement symbol = marker.renderer;
                symbol.layout(available);
                symbol.refresh(available);
                marker.arrange(available);
                marker.refresh(available);
            }

            // Label boxes are only refreshed, not laid out, and only under the same visibility
            // check that created them.
            if (this.model.series.errorBars.isVisible()) {
                AxisElement lowBox = this.lowBoxes[pointIndex];
                lowBox.refresh(available);
                AxisElement highBox = this.highBoxes[pointIndex];
                highBox.refresh(available);
                AxisElement midBox = this.midBoxes[pointIndex];
                midBox.refresh(available);
                AxisElement upperBox = this.upperBoxes[pointIndex];
                upperBox.refresh(available);
                AxisElement extraBox = this.extraBoxes[pointIndex];
                extraBox.refresh(available);
                if (this.model.series.showValue) {
                    AxisElement valueBox = this.valueBoxes[pointIndex];
                    valueBox.refresh(available);
                }
            }
        }

        // Mean markers are refreshed after the per-point loop; the iterator is disposed in finally
        // even if a refresh throws.
        ResizableArray.ArrayIterator<ShapeRenderer> markerIterator = this.markers2.arrayIterator();

        try {
            while(markerIterator.hasNext()) {
                AxisElement meanMarker = markerIterator.next();
                meanMarker.refresh(available);
            }
        } finally {
            ObjectConverter.dispose(markerIterator, Disposable.class);
        }

        if (this.overlay != null) {
            this.overlay.layout(available);
            this.overlay.arrange(available);
            this.overlay.refresh(available);
        }

    }

    @Override
    public void arrange(Size2F available) {
        DataLabels data = this.model.series.getAggregatedData();

        for(int pointIndex = 0; pointIndex < data.points.size; ++pointIndex) {
            BoxStats stats = data.getPoint(pointIndex);
            OutlinedElement bar = this.bars2.getAt(pointIndex);
            // The box top sits at the scaled third quartile.
            bar.y = this.chart.primaryAxis.getScaled(stats.q3);
            float slotWidth = ObjectConverter.castOrNull(this.chart.secondaryAxis, LabelPlacer.class).getSlotWidth();
            float gapWidth = this.gap * bar.width;
            float spacing = this.model.series.getGapWidth() / 100.0F * 1.5F * bar.width;
            float seriesIndex = (float) this.chart.series.indexOf(this);
            // Built from the spacing, 2, the slot start slotWidth × pointIndex, and the series
            // offset (bar.width − gapWidth) × seriesIndex. Since gap is negative, each later
            // series moves by more than one box width: e.g. 27.7 + 2.2 = 29.9.
            bar.x = Calculations.sumQuotientOffsets(spacing, 2.0F, slotWidth * (float) pointIndex, (bar.width - gapWidth) * seriesIndex);
            // offsetY holds the median's distance from the box top.
            bar.offsetY = this.chart.primaryAxis.getScaled(stats.median) - bar.y;
            // Whiskers are centred on the box; the top one starts at the upper whisker and the
            // bottom one at q1, matching the heights layout gave them.
            float whiskerLeft = (bar.width / 2.0F + bar.x)
                    - this.topLabels.getAt(pointIndex).width / 2.0F;
            this.topLabels.getAt(pointIndex).x = whiskerLeft;
            this.bottomLabels.getAt(pointIndex).x = whiskerLeft;
            this.topLabels.getAt(pointIndex).y = this.chart.primaryAxis.getScaled(stats.upperWhisker);
            this.bottomLabels.getAt(pointIndex).y = this.chart.primaryAxis.getScaled(stats.q1);
            // markers2 is either empty or holds one marker per point, so a non-empty list can be
            // indexed by pointIndex.
            if (this.markers2.size > 0) {
                this.markers2.getAt(pointIndex).x = bar.x + bar.width / 2.0F
                        - this.markers2.getAt(pointIndex).width / 2.0F;
                this.markers2.getAt(pointIndex).y = this.chart.primaryAxis.getScaled(stats.mean)
                        - this.markers2.getAt(pointIndex).height / 2.0F;
            }

            if (this.overlay != null) {
                this.overlay.transforms[pointIndex].x = bar.x + bar.width / 2.0F;
                this.overlay.transforms[pointIndex].y = this.chart.primaryAxis.getScaled(stats.mean);
            }

            if (this.model.series.errorBars.isVisible()) {
                this.placeTopLabel(this.topLabels.getAt(pointIndex), this.lowBoxes[pointIndex], stats.upperWhisker);
                this.placeTopLabel(this.bottomLabels.getAt(pointIndex), this.highBoxes[pointIndex],
                        stats.lowerWhisker);
                this.placeBarLabel(bar, this.midBoxes[pointIndex], stats.q3);
                this.placeBarLabel(bar, this.upperBoxes[pointIndex], stats.q1);
                this.placeBarLabel(bar, this.extraBoxes[pointIndex], stats.median);
                if (this.model.series.showValue) {
                    DataLabelText valueLabel = this.valueBoxes[pointIndex];
                    double mean = stats.mean;
                    // The value label follows placeBarLabel's rules but is anchored on the box's
                    // centre line, so the default case leaves it starting at the centre.
                    float left = bar.x + bar.width / 2.0F;
                    float top = this.chart.primaryAxis.getScaled(mean);
                    int position = this.model.series.errorBars.visibility.getLabelPosition();
                    switch (position) {
                        case 0:
                            left -= valueLabel.width / 2.0F;
                            break;
                        case 5:
                            left -= valueLabel.width;
                            top -= valueLabel.height / 2.0F;
                            break;
                        case 8:
                            left -= valueLabel.width / 2.0F;
                            top -= valueLabel.height;
                            break;
                        default:
                            top -= valueLabel.height / 2.0F;
                    }

                    valueLabel.x = left;
                    valueLabel.y = top;
                }
            }

            ChartMarker[] markers = this.leftLabels.getAt(pointIndex);
            int markerCount = markers.length;

            int markerIndex;
            ChartMarker marker;
            for (markerIndex = 0; markerIndex < markerCount; ++markerIndex) {
                marker = markers[markerIndex];
                // Outliers and inner values sit on the box's centre line, at the scaled value
                // data.valueOf gives for their point.
                marker.x = bar.x + bar.width / 2.0F;
                marker.y = this.chart.primaryAxis.getScaled(data.valueOf(marker.point));
            }

            markers = this.rightLabels.getAt(pointIndex);
            markerCount = markers.length;

            for (markerIndex = 0; markerIndex < markerCount; ++markerIndex) {
                marker = markers[markerIndex];
                marker.x = bar.x + bar.width / 2.0F;
                marker.y = this.chart.primaryAxis.getScaled(data.valueOf(marker.point));
            }
        }

        // every child element has to be present once arranged
        AxisElement[] elements = toArray();
        for(int idx = 0; idx < elements.length; idx++) {
        	AxisElement element = elements[idx];
        	if(element == null) {
        		throw new NullPointerException();
        	}
        	
        }
    }
}
