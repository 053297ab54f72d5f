/*
 * Lays out a chart's parts inside this shape: an optional title, an optional axis-label block, a
 * plot container, an element group built over that container, and a render task that covers the
 * whole shape. measure works out a rectangle for each part and passes it to that part's measure,
 * arrange and place calls. arrange works out the same rectangles again but copies only their x and
 * y. A layout stored in the chart model overrides the default rectangle when it is set.
 * clampToBounds scales that stored layout from fractions to this shape's size, and NaN marks a
 * coordinate that is not set.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class ChartLayout4
    extends SourceBackedShape
{
    /**
     * Built as an ElementGroup over plotArea. Its rectangle comes from measureLegend, or from
     * plotArea's spans in arrange.
     */
    public final AxisElement legendArea;
    public final ContainerLayout plotArea;
    public RenderTask dataTable;
    /**
     * Spacing between the title, the axis block and the shape's edges, in the same units as width
     * and height.
     */
    public int padding = 6;
    /**
     * Inset applied on every side of the series area in measureSeries. It is lowered to 6 for
     * chart type 74 here and for series type 75 in measureSeries.
     */
    public int gap = 12;
    /**
     * Null unless chart.showLabels was set at construction. Every caller checks it before use.
     */
    public ChartTitleRenderer titleArea;
    /**
     * Null unless chart.autoRecalc was set. measureAxis dereferences it, so measure and arrange
     * call measureAxis only when it is non-null.
     */
    public DataLabelLayout axisArea;

    /**
     * Children are added in this order: title, axis block (each only when its chart flag is set),
     * plotArea, legendArea, dataTable.
     */
    public ChartLayout4(ChartContext layout)
    {
        super(layout);
        if (layout.chart.showLabels)
        {
            this.addChild(titleArea = new ChartTitleRenderer(layout));
        }
        if (layout.chart.autoRecalc)
        {
            addChild(axisArea = new DataLabelLayout(layout));
        }
        this.plotArea = new ContainerLayout(this);
        addChild(this.plotArea);
        this.legendArea = new ElementGroup(layout, plotArea);
        addChild(legendArea);
        addChild(dataTable = new RenderTask(layout));
        Chart v = layout.chart;
        v.updateChartType();
        if (v.chartType == 74)
        {
            this.gap = 6;
        }
    }

    /**
     * Returns a PositionedRect made of a width limit a, a height limit h, a position x and b, and
     * a copy of the stored size, which stays empty when none is stored.
     */
    public final PositionedRect measureAxis(Size2F available)
    {
        float a;
        float b;
        float x;
        float h;
        RectangleBounds bounds = source.chart.commands;
        FloatPoint position = new FloatPoint();
        FloatSize size = new FloatSize();
        FloatPoint[] positionHolder = new FloatPoint[]{position};
        FloatSize[] sizeHolder = new FloatSize[]{size};
        // Fetches the stored layout of the chart's commands element, scaled to this shape.
        clampToBounds(bounds, positionHolder, sizeHolder);
        // clampToBounds may put new objects into the holder slots, so the results are copied back
        // into the locals that are read below.
        SlidesCalculations.copyPosition(positionHolder[0], position);
        size.width = sizeHolder[0].width;
        size.height = sizeHolder[0].height;
        if (this.axisArea.isHorizontal())
        {
            // Width limit is 34% of the available width plus b divided by that width. For example,
            // width 500 and b 10 give 170.02.
            a = available.width * 0.34f;
            b = ObjectConverter.toInt32(source.chart.resolveName(source.chart.commands.getRenderer()).getSize(), 13);
            a += b / available.width;

            // lineWidth 1 puts the block at the left padding. Any other value puts it against the
            // right edge.
            if (bounds.lineWidth == 1)
                x = padding;
            else
                x = available.width - this.axisArea.width - padding;

            // b builds up the top offset (title height plus padding, then padding) and h is the
            // height left below it. For example, height 400, title 30 and padding 6 give b 42 and
            // h 352.
            b = 0.0f;
            if (titleArea != null && !this.titleArea.isHidden())
                b += titleArea.height + padding;
            b += padding;
            h = available.height - b - padding;
            // With lineWidth 4 the block stays at offset b, which gains one more padding when the
            // block is taller than a third of h. Any other value derives b from h, the block
            // height, 2 and b through Calculations.affineQuotientPlus.
            if (bounds.lineWidth == 4)
            {
                if (this.axisArea.height > h / 3.0f)
                    b += padding;
            }
            else
            b = Calculations.affineQuotientPlus(
                    h, this.axisArea.height, 2.0f, b
            );
        }
        else
        {
            // When the block is not horizontal, the limits are 90% of the width and two thirds of
            // the height, less the title height when a title is shown.
            a = available.width * 0.9f;
            h = available.height * 0.6666f;
            if (titleArea != null && !this.titleArea.isHidden())
                h -= titleArea.height;

            // Centers the block horizontally. For example, width 500 and a block 200 wide give x
            // 150.
            x = (available.width - this.axisArea.width) / 2.0f;
            // lineWidth 0 puts the block padding above the bottom edge; for example, height 400
            // and a block 50 high give b 344. Other values put it at the top, below the title when
            // one is shown.
            if (bounds.lineWidth == 0)
                b = available.height - padding - this.axisArea.height;
            else
            {
                b = padding;
                if (titleArea != null && !this.titleArea.isHidden())
                    b += padding + titleArea.height;
            }
        }

        // A stored position replaces x and b, with x moved one unit right, and is then pulled back
        // so the stored size ends inside this shape. For example, width 400, a stored size 120
        // wide and stored x 350 give x 351, then 280.
        if (!ValueConverter.isFloatNaN(position.getX()) && !ValueConverter.isFloatNaN(position.getY()))
        {
            x = position.getX() + 1;
            b = position.getY();
            if (x + size.width > this.width)
                x = this.width - size.width;
            if (b + size.height > this.height)
                b = this.height - size.height;
        }

        return new PositionedRect(
                a, h, x, b, size.copy()
        );
    }

    /**
     * Turns an element's stored layout, kept as fractions of this shape, into absolute values
     * returned through one-slot arrays. For example, x 0.25 and width 0.5 on a 400-wide shape give
     * x 100 and width 200.
     */
    public final void clampToBounds(
        BoundedElement element,
        FloatPoint[] position,
        FloatSize[] size)
    {
        // These defaults mean "not set". The position becomes NaN, and FloatSize.empty is copied
        // into the caller's size object rather than replacing it.
        position[0] = new FloatPoint(Float.NaN, Float.NaN);
        FloatSize.empty.copyTo(size[0]);

        float x = element.getX();
        float y = element.getY();
        float w = element.getWidth();
        float h = element.getHeight();
        float sx = this.width;
        float sy = this.height;

        if (!ValueConverter.isFloatNaN(x) && !ValueConverter.isFloatNaN(y))
        {
            x *= sx;
            y *= sy;
            position[0] = new FloatPoint(x, y);
        }
        if (!ValueConverter.isFloatNaN(w) && !ValueConverter.isFloatNaN(h))
        {
            w *= sx;
            h *= sy;
            size[0] = new FloatSize(w, h);
        }
        // For a FormatHolder while gridlines.mode is 0, a box that overflows is shifted back
        // inside. For example, sx 400, x 300 and width 150 overflow by 50, so x becomes 250. NaN
        // coordinates fail every comparison and pass through unchanged.
        if (
            ObjectConverter.isInstanceOfType(
                    element, FormatHolder.class
            ) && this.source.chart.gridlines.mode == 0
        )
        {
            if (position[0].getX() + size[0].width > sx)
                position[0].setX(
                        position[0].getX()
                        - (position[0].getX() + size[0].width - sx)
                );
            if (position[0].getY() + size[0].height > sy)
                position[0].setY(
                        position[0].getY()
                        - (position[0].getY() + size[0].height - sy)
                );

            // A box wider than the shape ends up with a negative x after the shift. It is then
            // pinned to 0 and stretched to the full width, and y and height are handled the same
            // way.
            if (position[0].getX() < 0.0f)
            {
                position[0].setX(0.0f);
                size[0].width = sx;
            }

            if (position[0].getY() < 0.0f)
            {
                position[0].setY(0.0f);
                size[0].height = sy;
            }

            // The renderer receives the arrays themselves, so any slot it replaces reaches the
            // caller.
            this.plotArea.helperLayer.renderer.resolve(position, size);
        }
    }

    /**
     * Works out legendArea's rectangle. ScaledPoint holds width and height, then x and y, in that
     * order.
     */
    public final ScaledPoint measureLegend(Size2F available)
    {
        // When the gridlines style is not dirty, a stored layout is used if both its size and its
        // position are set. Otherwise this falls back to measureSeries.
        if (!ObjectConverter.castOrNull(source.chart.gridlines, StyleWrapper.class).dirty)
        {
            FloatPoint position = new FloatPoint();
            FloatSize size = new FloatSize();
            FloatPoint[] positionHolder = new FloatPoint[]{position};
            FloatSize[] sizeHolder = new FloatSize[]{size};
            clampToBounds(source.chart.gridlines, positionHolder, sizeHolder);
            SlidesCalculations.copyPosition(positionHolder[0], position);
            size.width = sizeHolder[0].width;
            size.height = sizeHolder[0].height;

            if (
                    FloatSize.differs(size, FloatSize.empty)
                            && !ValueConverter.isFloatNaN(position.getX())
                            && !ValueConverter.isFloatNaN(position.getY())
            )
            {
                // Mode 0 takes the width from plotArea's topItem and the height from its leftItem
                // when present, and keeps the stored position as it is.
                if (source.chart.gridlines.mode == 0)
                {
                    float insetsW = this.plotArea.topItem == null
                            ? size.width : this.plotArea.topItem.width;
                    float insetsH = this.plotArea.leftItem == null
                            ? size.height : this.plotArea.leftItem.height;

                    return new ScaledPoint(insetsW, insetsH, position.getX(), position.getY());
                }
                // Other modes shrink the stored box by plotArea.minSpan: spans 1 and 2 come off
                // the width, 3 and 0 off the height, and 1 and 3 move the origin. For example, 300
                // wide at x 50 with span 1 of 20 and span 2 of 10 give 270 wide at x 70.
                size.width = size.width - this.plotArea.minSpan(1) - this.plotArea.minSpan(2);
                size.height = size.height - this.plotArea.minSpan(3) - this.plotArea.minSpan(0);
                position.setX(this.plotArea.minSpan(1) + position.getX());
                position.setY(this.plotArea.minSpan(3) + position.getY());

                return new ScaledPoint(size.width, size.height, position.getX(), position.getY());
            }
            return measureSeries(available);
        }
        // With a dirty style, the size is plotArea's current size less its resolved spans and its
        // connector height, or centerItem's size when present. The origin is the series origin
        // moved by spans 1 and 3.
        ScaledPoint area = measureSeries(available);

        float insetsW = this.plotArea.width
                - this.plotArea.resolvedSpan(1)
                - this.plotArea.resolvedSpan(2);
        float insetsH = this.plotArea.height
                - this.plotArea.resolvedSpan(3)
                - this.plotArea.resolvedSpan(0);
        if (this.plotArea.connector != null)
        {
            insetsH -= this.plotArea.connector.height;
        }

        Size2F scaledSize = this.plotArea.centerItem == null
                ? new Size2F(insetsW, insetsH)
                : new Size2F(
                        this.plotArea.centerItem.width,
                        this.plotArea.centerItem.height
                );

        float offsetX = area.scaleX + this.plotArea.resolvedSpan(1);
        float offsetY = area.scaleY + this.plotArea.resolvedSpan(3);

        return new ScaledPoint(
                scaledSize.width,
                scaledSize.height,
                offsetX,
                offsetY
        );
    }

    /**
     * Works out plotArea's rectangle. It uses the stored gridlines layout when that layout is not
     * dirty, in mode 1 and fully set. Otherwise it takes the available size less the title and
     * axis block, inset by gap.
     */
    public final ScaledPoint measureSeries(Size2F available)
    {
        if (
                !ObjectConverter.castOrNull(this.source.chart.gridlines, StyleWrapper.class).dirty
                && this.source.chart.gridlines.mode == 1
        )
        {
            FloatPoint position = new FloatPoint();
            FloatSize size = new FloatSize();
            FloatPoint[] plsHolder = new FloatPoint[]{position};
            FloatSize[] sizeHolder = new FloatSize[]{size};
            clampToBounds(this.source.chart.gridlines, plsHolder, sizeHolder);
            SlidesCalculations.copyPosition(plsHolder[0], position);
            size.width = sizeHolder[0].width;
            size.height = sizeHolder[0].height;
            if (
                    FloatSize.differs(size, FloatSize.empty)
                            && !ValueConverter.isFloatNaN(position.getX())
                            && !ValueConverter.isFloatNaN(position.getY())
            )
            {
                return new ScaledPoint(
                        size.width,
                        size.height,
                        position.getX(),
                        position.getY()
                );
            }
        }

        float targetWidth = available.width;
        float targetHeight = available.height;

        // This writes the gap field itself, so once the first item has series type 75 the smaller
        // gap also holds for later calls.
        if (
                source.allItems.getAt(0).series.type == 75
        )
            gap = 6;

        float leftOffset = 0.0f;
        float topOffset = 0.0f;
        if (titleArea != null && !titleArea.isHidden())
        {
            topOffset = padding + titleArea.height;
            targetHeight -= topOffset;
        }
        if (this.axisArea != null && !this.source.chart.commands.dirty)
        {
            // lineWidth picks the side the axis block takes space from. Cases 0 and 2 shrink only
            // the height or only the width, while 1 and 3 also move the origin right or down.
            switch (this.source.chart.commands.lineWidth)
            {
                case 0:
                    targetHeight -= padding + this.axisArea.height;
                    break;

                case 1:
                    targetWidth -= leftOffset = padding + this.axisArea.width;
                    break;

                case 2:
                    targetWidth -= padding + this.axisArea.width;
                    break;

                case 3:
                    float axisOffset = padding + this.axisArea.height;
                    targetHeight -= axisOffset;
                    topOffset += axisOffset;
                    break;

                // Takes padding plus the block width off the width. It takes the block height off
                // the height, and adds it to the top offset, when that height is under a third of
                // the remaining height; otherwise it uses padding.
                case 4:
                    float offset = padding;
                    targetWidth -= offset + this.axisArea.width;
                    offset = this.axisArea.height < targetHeight / 3.0f
                        ? this.axisArea.height : offset;
                    targetHeight -= offset;
                    topOffset += offset;
                    break;
            }
        }

        ScaledPoint area = new ScaledPoint(
                targetWidth, targetHeight, leftOffset, topOffset
        );

        // Insets by gap on every side. For example, 500x400 with padding 6, gap 12, no title and
        // lineWidth 1 with an 80-wide block give 414 wide at x 86, then 390x376 at (98, 12).
        float customPadding = this.gap * 2f;
        float plotLeft = area.width - customPadding;
        float plotTop = area.scaleX + gap;
        float plotHeight = area.height - customPadding;
        float scale = area.scaleY + gap;

        return new ScaledPoint(
                plotLeft, plotHeight, plotTop, scale
        );
    }

    /**
     * Works out titleArea's rectangle. It is called only when titleArea is non-null.
     */
    public final ScaledPoint measureTitle(Size2F available)
    {
        FloatPoint position = new FloatPoint();
        FloatSize size = new FloatSize();
        FloatPoint[] positionHolder = new FloatPoint[]{position};
        FloatSize[] sizeHolder = new FloatSize[]{size};
        clampToBounds(source.chart.titleArea, positionHolder, sizeHolder);
        SlidesCalculations.copyPosition(positionHolder[0], position);
        size.width = sizeHolder[0].width;
        size.height = sizeHolder[0].height;

        // A zero title width or height counts as not measured, and the defaults are then 80% and
        // 46% of the available size.
        float width = titleArea.width != 0.0f ? titleArea.width : available.width * 0.8f;
        float height = titleArea.height != 0.0f ? titleArea.height : available.height * 0.46f;

        float offsetX;
        float offsetY;
        // The title is centered at the top padding only when both stored coordinates are unset;
        // for example, 500 wide with the 400 default gives x 50. A single set coordinate is kept
        // as stored.
        if (
                ValueConverter.isFloatNaN(position.getX())
                && ValueConverter.isFloatNaN(position.getY())
        )
        {
            offsetX = (available.width - width) / 2.0f;
            offsetY = padding;
            position = new FloatPoint(
                    offsetX, offsetY
            );
        }
        // This clamp against the right edge uses titleArea.width, not the width computed above.
        if (position.getX() + titleArea.width > this.width)
        {
            position.setX(this.width - titleArea.width);
        }
        return new ScaledPoint(width, height, position.getX(), position.getY());
    }

    /**
     * Sizes the title and axis block first. plotArea is measured and arranged before measureLegend
     * runs, because its fallback reads plotArea's spans, items and size. dataTable gets this
     * shape's full size.
     */
    @Override
    public void measure(Size2F available)
    {
        if (titleArea != null)
        {
            ScaledPoint area = measureTitle(available);
            titleArea.measure(area);
            titleArea.place(area);
        }
        if (axisArea != null)
        {
            PositionedRect axisRect = measureAxis(available);
            axisArea.measure(axisRect);
            axisArea.arrange(axisRect);
            axisArea.place(axisRect);
        }
        ScaledPoint area = measureSeries(available);
        plotArea.measure(area);
        plotArea.arrange(area);
        area = measureLegend(available);
        legendArea.measure(area);
        legendArea.arrange(area);
        legendArea.place(area);
        Size2F fullSize = new Size2F(this.width, this.height);
        dataTable.measure(fullSize);
        dataTable.place(fullSize);
    }

    /**
     * Moves children without measuring them again, by working out the same rectangles and copying
     * only their x and y.
     */
    @Override
    public void arrange(Size2F available)
    {
        if (titleArea != null)
        {
            ScaledPoint area = measureTitle(available);
            titleArea.x = area.scaleX;
            titleArea.y = area.scaleY;
        }
        if (axisArea != null)
        {
            PositionedRect axisRect = measureAxis(available);
            axisArea.x = axisRect.scaleX;
            axisArea.y = axisRect.scaleY;
        }
        // With a dirty gridlines style, plotArea comes from the series area through adjustInsets.
        // legendArea then sits inside it at spans 1 and 3, or at centerItem's offset when
        // centerItem is present.
        if (ObjectConverter.castOrNull(source.chart.gridlines, StyleWrapper.class).dirty)
        {
            ScaledPoint area = measureSeries(available);
            area = this.plotArea.adjustInsets(area);
            plotArea.x = area.scaleX;
            plotArea.y = area.scaleY;
            legendArea.x = plotArea.x + plotArea.resolvedSpan(1);
            legendArea.y = plotArea.y + plotArea.resolvedSpan(3);
            if (plotArea.centerItem != null)
            {
                legendArea.x = plotArea.x + plotArea.centerItem.x;
                legendArea.y = plotArea.y + plotArea.centerItem.y;
            }
        }
        else
        {
            // Otherwise legendArea's rectangle comes first and plotArea is placed back from it by
            // spans 1 and 3. For example, legend x 100 with span 1 of 20 puts plotArea at 80.
            ScaledPoint area = measureLegend(available);
            legendArea.x = area.scaleX;
            legendArea.y = area.scaleY;
            plotArea.x = legendArea.x - plotArea.resolvedSpan(1);
            plotArea.y = legendArea.y - plotArea.resolvedSpan(3);
        }
    }

}
