/*
 * Lays out one series as rectangular point items, with optional labels and leader lines. The
 * constructor builds the items. measure sizes each item from the category slot width, the zoom and
 * the value range, and arrange places the items on both axes and then moves each label relative to
 * its item. arrange reads the widths and heights that measure sets, so measure must run first.
 * Items are kept in items, labels in lines and leader lines in areas, and each is registered with
 * the base layout.
 */
package app.chart2;

import static app.registry.ObjectConverter.cast;
import static app.registry.ObjectConverter.is;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public class ChartSeriesLayout extends LinkedLayout {

    /**
     * The super constructor runs first because the loop reads model, items, lines and areas from
     * the base layout. linkPairs runs after the loop, so it sees every item, label and leader line
     * added.
     */
    public ChartSeriesLayout(ChartGroup3 g, SeriesBuilder settings)
    {
        super(g, settings);
        // Every portion gets a PointItem, blank ones included. A WrapperLayout label is added only when
        // the portion's text box is shown. A ConnectorRouter is added only for such labels when the
        // label shape or the sheet's parent label shows the legend.
        ResizableArray.Enumerator<TextPortionState> portions = this.model.dataPoints.getEnumerator();
        try
        {
            while (portions.hasNext())
            {
                TextPortionState p = portions.next();
                PointItem i = new PointItem(p);
                this.items.appendItem(i);
                this.register(i);
                if (!p.isBlank() && p.textBox != null && p.textBox.isShown())
                {
                    WrapperLayout l = new WrapperLayout(i);
                    this.lines.appendItem(l);
                    this.register(l);
                    if (p.textBox.owner.shape.isShowLeaderLines() || settings.series.errorBars.visibility.isShowLeaderLines())
                    {
                        ConnectorRouter c = new ConnectorRouter(p);
                        this.areas.appendItem(c);
                        this.register(c);
                    }
                }
            }
        }
        finally
        {
            // The enumerator is disposed through ObjectConverter even when building an item
            // throws.
            ObjectConverter.dispose(portions, Callback.class);
        }

        linkPairs();
    }

    /**
     * Width of one category slot. A date axis gives its unit size, and any other secondary axis is
     * treated as a LabelPlacer and gives its slot width.
     */
    public final float computeTickSize() {
        if (is(this.chart.secondaryAxis, DateAxisBase.class))
        {
            return cast(this.chart.secondaryAxis, ScaleLayout.class).unitSize();
        }
        else
        {
            return cast(this.chart.secondaryAxis, LabelPlacer.class).getSlotWidth();
        }
    }

    /**
     * Non-blank points are measured to a width sz and a height h. Blank points, and points whose
     * scaled value is NaN on a logarithmic axis, are laid out at the full size s and then hidden.
     */
    @Override
    public void measure(Size2F s) {
        this.width = s.width;
        height = s.height;

        AxisScaleBase pw = cast(this.chart.primaryAxis, AxisScaleBase.class);

        for (int i = 0; i < this.items.size; i++)
        {
            PointItem item = (PointItem) this.items.getAt(i);

            if (item.point.isBlank() ||
                    (pw.scaling.options.isLogarithmic() && Double.isNaN(item.scaledValue)))
            {
                ItemBase p = this.items.getAt(i);
                p.measure(s);
                p.arrange(s);
                p.finishLayout(s);

                this.items.getAt(i).setVisible(false);
            }
            else
            {
                // Worked width: with tick 60, 2 series, zoomX 0.5 and zoomY 1, gap is 2 - 1*1 = 1
                // and sz is 60 / 1.5 = 40. With zoomY 0, gap is 2 and sz is 60 / 2.5 = 24.
                float tick = computeTickSize();
                float gap = (this.chart.series.size - this.getZoomY() * (this.chart.series.size - 1));
                float sz = tick / (this.getZoomX() + gap);
                // On a Tokenizer host the item keeps at least 1.5 units to the slot edge. For
                // example, tick 10 and sz 9 give sz 8.5.
                if (is(this.model.chart.host, Tokenizer.class) && computeTickSize() - sz < 1.5)
                {
                    sz = computeTickSize() - 1.5f;
                }
                // The 0.5 floor keeps the width positive, including when the Tokenizer rule above
                // pushes it lower. For example, tick 1.8 gives 0.3, which is raised to 0.5.
                if (sz < 0.5)
                {
                    sz = 0.5f;
                }
                float h;

                AxisScaleBase pwa = pw;
                double max = pwa.maximum;
                double min = pwa.minimum;
                // The log-converted bounds are used only by the group C height below. The other
                // logarithmic branch measures through axis positions instead.
                if (pwa.scaling.options.isLogarithmic())
                {
                    max = ValueConverter.log(max, pwa.scaling.options.getLogBase());
                }
                if (pwa.scaling.options.isLogarithmic())
                {
                    min = ValueConverter.log(min, pwa.scaling.options.getLogBase());
                }
                // Group C height is the point's share of the total in percent, scaled to the axis
                // range. For example, base 30 with total 120 gives 25; on an axis of 0 to 100 at
                // height 200, h is 25 / 100 * 200 = 50.
                if (CssValues.isCodeGroupC(this.model.series.getChartType()))
                {
                    h = (float) (ValueConverter.absDouble(item.baseValue) * 100.0 / this.totalAt(i))
                            / (float) (max - min) * s.height;
                }
                else
                {
                    if (pwa.scaling.options.isLogarithmic())
                    {
                        // The gap between the scaled value and the raw value is rounded to 4
                        // decimals so tiny float noise does not move the base. A nonzero gap is
                        // taken back through the scale and gives the base position.
                        double pst = pwa.scaling.transform(item.scaledValue) - item.baseValue;
                        pst = ValueConverter.round(pst, 4);
                        if (!(pst == 0))
                        {
                            pst = pwa.scaling.inverseTransform(pst);
                        }
                        float p1 = pwa.toPosition(item.scaledValue);
                        float p2 = pwa.toPosition(pst);
                        // Height is the distance between the value position and the base position,
                        // whichever is larger.
                        p1 = ValueConverter.max(p1, p2) - ValueConverter.min(p1, p2);
                        h = p1;
                    }
                    else
                    {
                        double pwiv;
                        // In group A, a base that differs from the scaled value is used directly.
                        // Otherwise the height spans from the axis progress value to the base. For
                        // example, pwiv 20 on a 0 to 80 range with height 400 gives h = 100.
                        if (CssValues.isCodeGroupA(this.model.series.getChartType()) && item.baseValue != item.scaledValue)
                        {
                            pwiv = item.baseValue;
                        }
                        else
                        {
                            pwiv = pwa.progress - item.baseValue;
                        }
                        h = (float) ValueConverter.absDouble(pwiv) / (float) (max - min) * s.height;
                    }
                }

                // Only the size is set here; x and y are set in arrange.
                item.measure(new Size2F(sz, h));
            }
        }

        updateAll(s);
    }

    /**
     * Items are placed first, labels are then placed from their items, and the linked items are
     * updated last.
     */
    @Override
    public void arrange(Size2F s) {

        float tick = computeTickSize();

        for (int i = 0; i < this.items.size; i++) {
            PointItem item = (PointItem) this.items.getAt(i);
            // When not flipped, the item ends at the value's axis position; when flipped, it
            // starts there.
            item.y = (item.isFlipped() ? this.chart.primaryAxis.toPosition(item.scaledValue) :
                    (this.chart.primaryAxis.toPosition(item.scaledValue) - this.items.getAt(i).height));
            // Worked x: for i 2, tick 50, width 20, zoomX 1, zoomY 0.5 and series index 1, izy is
            // 10, izx is 20, offz is (20 - 10) * 1 = 10, and position is 100 + 10 + 10 = 120. On a
            // non-centred axis this drops by 25 to 95.
            float izy = item.width * this.getZoomY();
            float izx = item.width * this.getZoomX();
            float iy = this.chart.series.indexOf(this);
            float offz = (item.width - izy) * iy;

            float position = i * tick + izx / 2.0f + offz;

            // On a date axis the slot comes from the point's x value. When x is NaN the loop
            // continues, so item.x keeps its earlier value.
            if (is(this.chart.secondaryAxis, DateAxisBase.class))
            {
                if (!Double.isNaN(this.items.getAt(i).altValue)) {
                    position = this.chart.secondaryAxis.toPosition(this.items.getAt(i).altValue) + izx / 2.0f + offz;
                }
                else
                {
                    continue;
                }
            }
            if (!this.chart.secondaryAxis.scaling.isCentered())
            {
                position -= (tick / 2.0f);
            }
            // A reversed axis mirrors the item inside the layout width. For example, width 300,
            // position 95 and item width 20 give 185.
            if (this.chart.secondaryAxis.scaling.options.isReversed())
            {
                position = (this.width - position - item.width);
            }
            item.x = position;
        }

        // lines holds only the points whose labels are shown, so its index does not match items.
        // Each label reaches its item through marker.data.
        for (int i = 0; this.lines.size > i; i++) {

            WrapperLayout marker = cast(this.lines.getAt(i), WrapperLayout.class);
            PointItem item = (PointItem) marker.data;

            // This is the same entry as marker, used through its TextBox fields.
            TextBox label = this.lines.getAt(i);

            boolean flipped = item.isFlipped();

            // Code 2 centres the label on the item, codes 3 and 4 align it with one item edge
            // (chosen by flipped), and code 6 puts it past the item with a 4-unit gap. Any other
            // code leaves label.y as it was. For code 2, y 100, height 60 and label height 20 give
            // 100 + 30 - 10 = 120.
            switch (item.point.textBox.getPosition())
            {
                case 2:
                {
                    label.y = item.height / 2.0f + item.y - label.height / 2.0f;
                }
                break;
                case 4:
                {
                    if (!flipped)
                    {
                        label.y = item.y + item.height - label.height;
                    }
                    else
                    {
                        label.y = item.y;
                    }
                }
                break;
                case 3:
                {
                    if (!flipped)
                    {
                        label.y = item.y;
                    }
                    else
                    {
                        label.y = item.y + item.height - label.height;
                    }
                }
                break;
                case 6:
                {
                    if (!flipped)
                    {
                        label.y = item.y + item.height + 4.0f;
                    }
                    else
                    {
                        label.y = item.y - label.height - 4.0f;
                    }
                }
                break;
            }
            // For series type 0, a label taller than its item, unless placed with code 6, is
            // pinned to one item edge so it starts where the item does.
            if (this.model.series.type == 0) {
                if (label.height > item.height && item.point.textBox.getPosition() != 6)
                {
                    if (flipped)
                    {
                        label.y = item.y + item.height - label.height;
                    }
                    else
                    {
                        label.y = item.y;
                    }
                }
            }

            // The label is centred horizontally on the item. For example, x 95, width 20 and label
            // width 30 give 95 + 10 - 15 = 90.
            label.x = item.width / 2.0f + item.x - label.width / 2.0f;

            // When labels exist, arrange needs s to be a ScaledPoint; any other Size2F throws
            // ClassCastException here. Its scale values become the negative origin of the bounds
            // passed to transform.
            final ScaledPoint aBounds = (ScaledPoint) s;

            RectangleF bounds_ = new RectangleF(-aBounds.scaleX, -aBounds.scaleY, this.width, this.height);

            // The offsets are negated so that a label's manual offset follows the item direction
            // and axis reversal.
            if (!flipped)
            {
                label.offsetY = -label.offsetY;
            }

            if (this.chart.secondaryAxis.scaling.options.isReversed())
            {
                label.offsetX = -label.offsetX;
            }

            FloatPoint ptc = new FloatPoint(label.x, label.y);

            ptc = label.transform(ptc, bounds_.copy()).copy();

            label.x = ptc.getX();
            label.y = ptc.getY();

            // For series type 0 with code other than 3, when the chart's visible flag is false, a
            // label whose base value lies outside the primary axis minimum to maximum is hidden.
            // For example, base -5 on a 0 to 100 axis is hidden.
            if (this.model.series.type == 0) {
                if (item.point.textBox.getPosition() != 3)
                {
                    if (!this.model.series.getChart().visible) {

                        PointItem l = (PointItem) cast(this.lines.getAt(i), WrapperLayout.class).data;

                        boolean outOfRange = false;

                        if (is(this.chart.primaryAxis, AxisScaleBase.class))
                        {
                            double max = cast(this.chart.primaryAxis, AxisScaleBase.class).maximum;
                            double min = cast(this.chart.primaryAxis, AxisScaleBase.class).minimum;
                            outOfRange = l.baseValue < min || l.baseValue > max;
                        }

                        if (outOfRange) {
                            label.visible = false;
                        }
                    }
                }
            }
        }

        // Order: leader lines are routed to the placed labels, then the links take their end
        // points, then the error bars are reset, and only then are the renderers checked.
        this.updateHasPending();

        updateAllEndpoints();

        resetItems();

        // every collected renderer must exist
        verifyItems();
    }
}
