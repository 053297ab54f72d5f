/*
 * Lays out a grid of value labels: the constructor turns each series into a row of text fragments,
 * one per data point, and draw, measure and arrange work over those rows. Row heights come from
 * the children of layout. arrange reads those children by index alongside lineRuns, so layout must
 * not have more children than lineRuns has rows. Three flags on the chart's trendlines options
 * choose which border and separator lines draw paints.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.Callback;

    /**
     * Страничный элемент, организующий текстовые строки в единую структуру для отрисовки
     */
    public class LineGroup extends AxisElement
    {
        public RenderContext4 owner;
        public ShapeGroup4 layout;
        /**
         * One list per series, holding one fragment per data point in point order; the constructor
         * may reverse the row order.
         */
        public ResizableArray<ResizableArray<Fragment2>> lineRuns;

        /**
         * Each fragment is also added as a child element. The row list is reversed when the first
         * series' type passes isCode0To18 and also isCodeGroupA or isCodeGroupC, so
         * context.allItems must hold at least one series.
         */
        public LineGroup(RenderContext4 owner, ShapeGroup4 objectsLayout)
        {
            this.lineRuns = new ResizableArray<>();
            ChartContext context = owner.context;
            this.owner = owner;
            this.layout = objectsLayout;
            ResizableArray.ListEnumerator seriesIterator = context.allItems.objectIterator();

            try
            {
                while(seriesIterator.hasNext())
                {
                    SeriesBuilder series = (SeriesBuilder)seriesIterator.next();
                    ResizableArray runs = new ResizableArray();
                    this.lineRuns.appendItem(runs);
                    ResizableArray.ListEnumerator pointIterator = series.dataPoints.objectIterator();

                    try
                    {
                        while(pointIterator.hasNext())
                        {
                            TextPortionState point = (TextPortionState)pointIterator.next();
                            String text = FormatCodeFormatter.formatValue(point.getNumericOrDefault(), point.getCaption(), false);
                            Fragment2 fragment = new Fragment2(text, owner);
                            // Blank points still get a fragment, only hidden, so column positions
                            // in arrange stay aligned with point indexes.
                            fragment.visible = !point.isBlank();
                            runs.appendItem(fragment);
                            this.addChild(fragment);
                        }
                    }
                    finally
                    {
                        ObjectConverter.isIteratorOf(pointIterator, Callback.class);
                    }
                }
            }
            finally
            {
                ObjectConverter.isIteratorOf(seriesIterator, Callback.class);
            }

            if (CssValues.isCode0To18(context.allItems.getAt(0).series.type) && (CssValues.isCodeGroupA(context.allItems.getAt(0).series.type) || CssValues.isCodeGroupC(context.allItems.getAt(0).series.type)))
            {
                this.lineRuns.reverse();
            }
        }

        @Override
        public void draw()
        {
            // The container's bounds are attached to a PositionHelper for the drawing, and the
            // finally block releases it through attachToOwner even when a line fails to draw.
            RectangleF bounds = new RectangleF(getContainer().getX(), getContainer().getY(), getContainer().width, getContainer().height);
            PositionHelper helper = new PositionHelper(this.owner.context);
            helper.attachBounds(bounds.copy());

            try
            {
                ChartContext layoutContext = this.owner.context;
                AxisOptions options = this.owner.context.chart.trendlines;
                // flagC draws the four outer edges: top, left, bottom, right.
                if (options.flagC)
                {
                    // The brush is copied for every line so no drawn line shares it; the line format
                    // is the data table's own.
                    ChartRenderer.drawLine(new FloatPoint(this.getX(), this.getY()), new FloatPoint(this.getX() + this.width, this.getY()), this.owner.getBrush().copy(), (LineFormat2)options.animationState.getFrameState(), layoutContext);
                    ChartRenderer.drawLine(new FloatPoint(this.getX(), this.getY()), new FloatPoint(this.getX(), this.getY() + this.height), this.owner.getBrush().copy(), (LineFormat2)options.animationState.getFrameState(), layoutContext);
                    ChartRenderer.drawLine(new FloatPoint(this.getX(), this.getY() + this.height), new FloatPoint(this.getX() + this.width, this.getY() + this.height), this.owner.getBrush().copy(), (LineFormat2)options.animationState.getFrameState(), layoutContext);
                    ChartRenderer.drawLine(new FloatPoint(this.getX() + this.width, this.getY()), new FloatPoint(this.getX() + this.width, this.getY() + this.height), this.owner.getBrush().copy(), (LineFormat2)options.animationState.getFrameState(), layoutContext);
                }

                float distance;
                int index;
                // flagA draws a horizontal separator after every row but the last, at the running
                // sum of layout row heights; heights 10, 12 and 8 put lines at y+10 and y+22.
                if (options.flagA)
                {
                    distance = 0.0F;

                    for(index = 0; index < this.layout.children.size - 1; ++index)
                    {
                        distance += this.layout.children.getAt(index).height;
                        ChartRenderer.drawLine(new FloatPoint(this.getX(), this.getY() + distance), new FloatPoint(this.getX() + this.width, this.getY() + distance), this.owner.getBrush().copy(), (LineFormat2)options.animationState.getFrameState(), layoutContext);
                    }
                }

                // flagB draws vertical lines at equal column widths set by the first row's
                // fragment count. They start at the left edge, with none at the right; width 300
                // and 4 columns give x, x+75, x+150 and x+225.
                if (options.flagB)
                {
                    distance = this.width / (float)this.lineRuns.getAt(0).size;

                    for(index = 0; index < this.lineRuns.getAt(0).size; ++index)
                    {
                        float lineX = distance * (float)index + this.getX();
                        ChartRenderer.drawLine(new FloatPoint(lineX, this.getY()), new FloatPoint(lineX, this.getY() + this.height), this.owner.getBrush().copy(), (LineFormat2)options.animationState.getFrameState(), layoutContext);
                    }
                }
            }
            finally
            {
                helper.attachToOwner();
            }

        }

        @Override
        public void place(Size2F availableSize)
        {
        }

        @Override
        public void measure(Size2F availableSize)
        {
            ResizableArray.ListEnumerator runIterator = this.lineRuns.objectIterator();

            try
            {
                while(runIterator.hasNext())
                {
                    ResizableArray.ListEnumerator fragmentIterator = ((ResizableArray)runIterator.next()).objectIterator();

                    try
                    {
                        while(fragmentIterator.hasNext())
                        {
                            Fragment2 fragment = (Fragment2)fragmentIterator.next();
                            FloatSize size = fragment.measure(fragment.member, availableSize.width, availableSize.height).copy();
                            size.height += this.owner.createPlotFormat().getSize() * 0.15F;
                            fragment.place(new Size2F(size.copy()));
                        }
                    }
                    finally
                    {
                        // Iterators are disposed only when they are Callback iterators.
                        if(ObjectConverter.isIteratorOf(fragmentIterator, Callback.class))
                        {
                            fragmentIterator.dispose();
                        }

                    }
                }
            }
            finally
            {
                if(ObjectConverter.isIteratorOf(runIterator, Callback.class))
                {
                    runIterator.dispose();
                }

            }

            this.width = availableSize.width;
            this.height = availableSize.height;
        }

        @Override
        public void arrange(Size2F availableSize)
        {
            float offsetY = 0.0F;

            for(int row = 0; row < this.layout.children.size; ++row)
            {
                float centerY = this.layout.children.getAt(row).height / 2.0F + offsetY;
                float cellWidth = availableSize.width / (float)this.lineRuns.getAt(row).size;

                for(int column = 0; column < this.lineRuns.getAt(row).size; ++column)
                {
                    Fragment2 fragment = this.lineRuns.getAt(row).getAt(column);
                    fragment.x = cellWidth / 2.0F + (float)column * cellWidth - fragment.width / 2.0F;
                    fragment.y = centerY - fragment.height / 2.0F;
                }

                offsetY += this.layout.children.getAt(row).height;
            }

        }
    }
