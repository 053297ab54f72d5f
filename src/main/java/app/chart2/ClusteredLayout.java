package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.wmf.math.ValueConverter;

/**
 * Bar layout for one series in a clustered group. Bars grow along the secondary axis (x) and take
 * a slot along the primary axis (y).
 */
public class ClusteredLayout
    extends LinkedLayout {
    public ClusteredLayout(ChartGroup3 group,
        SeriesBuilder builder) {
        super(group, builder);

        // collecting shapes from draw context
        ResizableArray.Enumerator<TextPortionState> enumerator =
            this.model.dataPoints.getEnumerator();
        // Every point gets a glyph, so item index equals point index. A label is added only for a
        // non-blank point with a shown text box. A connector is added only when that label exists
        // and a leader is on, either for the point or in the series defaults.
        try {
            while (enumerator.hasNext()) {
                TextPortionState tp = enumerator.next();
                Glyph glyph = new Glyph(tp);
                this.points.appendItem(glyph);
                addChild(glyph);

                if (!tp.isBlank() && tp.textBox != null &&
                    tp.textBox.isShown()) {
                    WrapperLayout label = new WrapperLayout(glyph);
                    this.lines.appendItem(label);
                    addChild(label);

                    if (tp.textBox.owner.shape.isShowLeaderLines() ||
                        builder.series.errorBars.visibility.isShowLeaderLines()) {
                        ConnectorRouter connector = new ConnectorRouter(tp);
                        this.areas.appendItem(connector);
                        addChild(connector);
                    }
                }
            }
        } finally {
            ObjectConverter.is(enumerator, Disposable.class);
        }

        // Runs only after every item has been registered (pairs the visible points, as
        // ChartSeriesLayout does).
        linkPairs();
    }

    public final float getSeriesWidth() {
        // The step is the category slot (CategoryAxis.getSlotSize) when the primary axis is a
        // CategoryAxis, and the date unit (BarAxisLayout.barStep) otherwise, as ChartSeriesLayout
        // takes LabelPlacer's slot or ScaleLayout's unit for columns.
        return ObjectConverter.isInstanceOfType(this.chart.primaryAxis,
            CategoryAxis.class)
            ? ObjectConverter.castOrNull(this.chart
                .primaryAxis, CategoryAxis.class).getSlotSize()
            : ObjectConverter.castOrNull(this.chart
                .primaryAxis, BarAxisLayout.class).barStep();
    }

    /** Sizes every bar, then lays out labels, links and error bars (ChartSeriesLayout's measure pass). */
    @Override
    public void measure(Size2F layoutSize) {
        this.width = layoutSize.width;
        this.height = layoutSize.height;

        AxisScaleBase valueAxis = ObjectConverter.castOrNull(this.chart.secondaryAxis, AxisScaleBase.class);

        for (int i = 0; i < this.points.size; i++) {
            Glyph glyph = (Glyph) this.points.getAt(i);

            // Blank points, and NaN values on a log axis, still go through layout, arrange and
            // commit but end up hidden. They keep their index, so later bars stay in their own
            // slots.
            if (glyph.point.isBlank() ||
                valueAxis.scaling.options.isLogarithmic() &&
                    Double.isNaN(glyph.scaledValue)) {
                this.points.getAt(i)
                    .measure(layoutSize);
                this.points.getAt(i)
                    .arrange(layoutSize);
                this.points.getAt(i)
                    .finishLayout(layoutSize);
                this.points.getAt(i).setVisible(false);
                continue;
            }

            float seriesWidth = this.getSeriesWidth();
            // Slot height is seriesWidth / (n - getZoomY()*(n-1) + getZoomX()). Example: 3
            // series, zoom Y 0, zoom X 1 and width 40 give height 10. A zoom Y of 1
            // gives 20.
            float slotStep = this.chart.series
                .size -
                this.getZoomY()*(this.chart.series
                    .size - 1);
            float slotSize = seriesWidth/(slotStep +
                this.getZoomX());

            float width, height;
            height = slotSize;

            Object layoutLimit = Size2F.EMPTY;

            AxisScaleBase lv = ObjectConverter.castOrNull(this.chart.secondaryAxis, AxisScaleBase.class);

            ThreeDFormat2 scale = lv.scaling.options;
            // The range is taken in log units on a logarithmic axis, so widths are a fraction of
            // that range times the layout width.
            double dlograngemax = scale.isLogarithmic()
                ? ValueConverter.log(lv.maximum, scale.getLogBase())
                : lv.maximum;

            scale = lv.scaling.options;
            double dlograngemin = scale.isLogarithmic()
                ? ValueConverter.log(lv.minimum, scale.getLogBase())
                : lv.minimum;

            if (CssValues.isPercentStacked(this.model.series
                .getChartType())) {
                // The value becomes a percent of its category total. Example: -30 of a total of
                // 120 is 25, and over a 0..100 range with width 400 that gives 100. A zero total
                // gives an infinite or NaN width.
                double proportionalValue = ValueConverter.absDouble(
                    glyph.baseValue)*100.0/
                    this.totalAt(i);
                double logProportionValue = proportionalValue;

                width = (float) logProportionValue/(float) (dlograngemax -
                    dlograngemin)*layoutSize.width;
            } else if (lv.scaling
                .options.isLogarithmic()) {
                double minOffset;

                // Getting offset between min scale value and real logarithmic value.
                minOffset = ValueConverter.round(lv.scaling
                    .transform(glyph.scaledValue) -
                    glyph.baseValue, 4);

                double fbase;

                if (minOffset != 0.0) {
                    fbase = lv.scaling.inverseTransform(minOffset);
                } else {
                    fbase = minOffset;
                }

                float baseStart = lv.valueToPosition(glyph.scaledValue);
                float baseEnd = lv.valueToPosition(fbase);

                float lbase = baseStart;

                width = ValueConverter.max(lbase, baseEnd) -
                    ValueConverter
                        .min(lbase, baseEnd);
            } else {
                double delta;

                // Stacked bars take the value itself as their length. Otherwise it is the distance
                // from the value where the category axis crosses (the value axis's progress).
                // Example: cross 10 and value 4 give 6, which over a 0..20 range with width 200 is
                // 60.
                if (CssValues.isStacked(this.model.series
                    .getChartType())) {
                    delta = glyph.baseValue;
                } else {
                    delta = lv.progress - glyph.baseValue;
                }

                delta = ValueConverter.absDouble(delta);
                double logProportionValue = delta;

                width = (float) logProportionValue/(float) (dlograngemax -
                    dlograngemin)*layoutSize.width;
            }

            glyph.measure(new Size2F(width, height));
        }

        // Runs only after every glyph has its size: labels, leader lines, links and error bars, as
        // ChartSeriesLayout finishes its measure.
        this.updateAll(layoutSize);
    }

    @Override
    public void arrange(Size2F space) {
        float slot = this.getSeriesWidth();

        float position;

        float slotCount;

        for (int i = 0; i < this.points.size; i++) {
            Glyph glyph = (Glyph) this.points.getAt(i);

            // Merged glyphs extend left from the value position.
            if (!glyph.isMerged()) {
                this.points.getAt(i)
                    .x = this.chart.secondaryAxis
                        .valueToPosition(glyph.scaledValue);
            } else {
                this.points.getAt(i)
                    .x = this.chart.secondaryAxis
                        .valueToPosition(glyph.scaledValue) -
                        this.points.getAt(i)
                            .width;
            }

            slotCount = this.getZoomY()*glyph.height;

            position = this.getZoomX()*glyph.height;

            float seriesIndex = this.chart.series
                .indexOf(this);

            position = app.helpers.Calculations.sumQuotientOffsets(position, 2.0F, i*slot,
                (glyph.height - slotCount)*seriesIndex);

            // On a non-aligned primary axis the bar moves back by half a step.
            if (!this.chart.primaryAxis.scaling.isAligned()) {
                position -= slot/2F;
            }

            // Unless the primary axis is reversed, y is measured from the bottom edge.
            if (!this.chart.primaryAxis.scaling.options.isReversed()) {
                position = this.height - position -
                    glyph.height;
            }

            glyph.y = position;
        }

        // arrange box labels
        int id = this.chart.series.indexOf(this);

        for (int i = 0; i < this.lines.size; i++) {
            Glyph glyph = (Glyph) ObjectConverter.castOrNull(this.lines.getAt(i),
                WrapperLayout.class).data;

            TextBox box = this.lines.getAt(i);
            // Code 2 centers the label on the bar. Codes 3, 4 and 6 choose an edge, with merged
            // glyphs mirrored. Other codes keep the current x. Example: bar x 50 and width 100
            // with a label width 20 give 90 for code 2.
            switch (glyph.point.textBox.getPosition()) {
             case 2:
                box.x = glyph.x + glyph.width/
                    2.0F -
                    box.width/2F;
                break;
             case 3:
                box.x = glyph.isMerged()
                    ? glyph.x
                    : glyph.x + glyph.width -
                    box.width;
                break;
             case 4:
                box.x = glyph.isMerged()
                    ? glyph.x + glyph.width -
                    box.width
                    : glyph.x;
                break;
             case 6:
                box.x = glyph.isMerged()
                    ? glyph.x + glyph.width
                    : glyph.x - box.width;
                break;
            }

            box.y = glyph.y + glyph.height/
                2.0F -
                box.height/2F;

            // space must be an ScaledPoint. Bounds start at the negative offsets so that
            // placeWithin clamps in this layout's coordinates.
            ScaledPoint offsetSpace = (ScaledPoint) space;
            RectangleF bounds = new RectangleF(
                -offsetSpace.scaleX, -offsetSpace.scaleY,
                                   this.width,
                                   this.height
            );

            if (this.chart.secondaryAxis.scaling.options.isReversed()) {
                box.offsetX = -box.offsetX;
            }

            if (this.chart.primaryAxis.scaling.options.isReversed()) {
                box.offsetY = -box.offsetY;
            }

            // Combined with a reversed primary axis, this second negation cancels the first.
            if (CssValues.isStacked(this.model
                .series.getChartType()) &&
                !glyph.isMerged()) {
                box.offsetY = -box.offsetY;
            }

            FloatPoint boxPos = new FloatPoint(box.x,
                box.y);

            boxPos = box.transform(boxPos,
                bounds.copy()).copy();

            box.x = boxPos.getX();
            box.y = boxPos.getY();

            // hide labels whose value lies beyond the axis maximum unless the chart shows labels over
            // the maximum (Chart.visible, the flag ChartSeriesLayout tests for its out-of-range labels)
            if (!(this.model.series
                .getChart()).visible) {
                double left = ObjectConverter.castOrNull(this.chart.secondaryAxis,
                        AxisScaleBase.class).minimum;

                // The left edge defaults to the axis minimum. For a later series it uses the
                // previous series' item at the same index when that item exists.
                if (id > 0) {
                    ResizableArray siblings = this.chart.series
                        .getAt(id - 1).items;

                    if (siblings.size - 1 >= i) {
                        left = ((ItemBase) siblings.getAt(i))
                            .baseValue;
                    }
                }

                double right = ObjectConverter.castOrNull(this.chart.secondaryAxis,
                        AxisScaleBase.class).maximum;

                // Only position kinds 2, 3 and 4 can hide a label here.
                switch (box.getAnchor()) {
                 case 2:
                    if (app.helpers.Calculations.diffQuotientPlus(glyph.scaledValue,
                        left, 2.0, left) > right) {
                        box.visible = false;
                    }
                    break;
                 case 3:
                    if (left > right) {
                        box.visible = false;
                    }
                    break;
                 case 4:
                    if (glyph.scaledValue > right) {
                        box.visible = false;
                    }
                    break;
                }
            }
        }

        // Runs only after every label has been placed: leader lines are routed to the placed
        // labels, the point links take their end points, the error bars their positions, and
        // every trendline renderer must exist (verifyItems throws on a null one).
        this.updateHasPending();
        this.updateAllEndpoints();
        this.resetItems();
        this.verifyItems();
    }
}
