/*
 * Lays out one ShapeLayout3 child per series builder of the chart context as a vertical stack, and
 * draws its outline and dividers. The constructor builds the children and reverses their order for
 * some series types of the first builder. measure sizes each child, arrange gives the children
 * running vertical offsets, and draw strokes edges and separators according to the outline flags.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Disposable;

public class ShapeGroup4 extends AxisElement
{
    public RenderContext4 parent;
    public ResizableArray<ShapeLayout3> children;
    public ShapeGroup4(RenderContext4 parent)
    {
        this.children = new ResizableArray<ShapeLayout3>();

        ChartContext layout = parent.context;
        this.parent = parent;
        ResizableArray.ItemIterator<SeriesBuilder> iterator = layout.allItems.typedIterator();
        try
        {
            while (iterator.hasNext())
            {
                SeriesBuilder point = iterator.next();
                ShapeLayout3 shape = new ShapeLayout3(point);
                // Each child joins both the element tree and children, the list that measure,
                // arrange and draw walk.
                this.addChild(shape);
                this.children.add(shape);
            }
        }
        finally
        {
            if (ObjectConverter.isInstance(iterator, Disposable.class))
                iterator.dispose();
        }

        // The order is decided by the first builder's series type alone; reversal applies only
        // within the 0 to 18 code range, for group A or group C.
        if (CssValues.isCode0To18(this.parent.context.allItems.getAt(0).series.type))
        {
            if (CssValues.isCodeGroupA(this.parent.context.allItems.getAt(0).series.type) || CssValues.isCodeGroupC(this.parent.context.allItems.getAt(0).series.type))
                this.children.reverse();
        }

    }
    public final boolean hasVisibleChild()
    {
        ResizableArray.ItemIterator<ShapeLayout3> iterator = this.children.typedIterator();
        try
        {
            while (iterator.hasNext())
            {
                // Returns true at the first child whose decoration is not hidden, and false when
                // there are no children.
                if (!iterator.next().decoration.hidden)
                    return true;
            }
        }
        finally
        {
            if (ObjectConverter.isInstance(iterator, Disposable.class))
                iterator.dispose();
        }
        return false;
    }
    public void measure(Size2F availableSize)
    {
        float height = 0.0F, width = 0.0F;
        ResizableArray.ItemIterator<ShapeLayout3> iterator = this.children.typedIterator();
        try
        {
            while (iterator.hasNext())
            {
                AxisElement element = iterator.next();
                // Each child gets 35 percent of the available width and the full height; for
                // example, 200 wide gives 70. It is measured and then arranged with that same
                // size.
                Size2F min2 = new Size2F(availableSize.width * 0.35F , availableSize.height);
                element.measure(min2);
                element.arrange(min2);
                // The group's height is the sum of the child heights, and its width is the widest
                // child.
                height += element.height;
                if (element.width > width)
                    width = element.width;
            }
        }
        finally
        {
            if (ObjectConverter.isInstance(iterator, Disposable.class))
                iterator.dispose();
        }

        this.width = width;
        this.height = height;

    }
    /**
     * With the data-table outline flag (flagC) on, only the top, left and bottom edges are drawn; no right edge.
     */
    public void draw()

    {
        RectangleF item = new RectangleF(this.getContainer().getX(), this.getContainer().getY(), this.getContainer().width, this.getContainer().height);
        PositionHelper helper = new PositionHelper(this.parent.context);
        // attachToOwner runs in the finally block, so the helper is restored even if a line draw
        // throws.
        helper.attachBounds(item.copy());
        try
        {

            ChartContext layout = this.parent.context;
            AxisOptions trendlines = this.parent.context.chart.trendlines;
            if(trendlines.flagC)
            {
                ChartRenderer.drawLine(new FloatPoint(this.getX(), this.getY() ), new FloatPoint(this.getX() + this.width, this.getY() ), this.parent.createThumbnail(), LineFormat2.class.cast( trendlines.animationState.getFrameState()), layout);
                ChartRenderer.drawLine(new FloatPoint(this.getX(), this.getY()), new FloatPoint(this.getX(), this.getY() + this.height), this.parent.createThumbnail(), LineFormat2.class.cast( trendlines.animationState.getFrameState()), layout);
                ChartRenderer.drawLine(new FloatPoint(this.getX(), this.getY() + this.height), new FloatPoint(this.getX() + this.width, this.getY() + this.height), this.parent.createThumbnail(), LineFormat2.class.cast( trendlines.animationState.getFrameState()), layout);
            }

            if(trendlines.flagA)
            {
                float offset = 0;
                // A separator is drawn below every child except the last; for example, heights 10
                // and 15 give one line at offset 10.
                for (int i = 0; i < this.children.count - 1; i++)
                {

                    offset+=this.children.getAt(i).height;
                    ChartRenderer.drawLine(new FloatPoint(this.getX(), this.getY() + offset), new FloatPoint(this.getX() + this.width, this.getY() + offset), this.parent.createThumbnail(), LineFormat2.class.cast( trendlines.animationState.getFrameState()), layout);
                }
            }
        }

        finally
        {
            helper.attachToOwner();
        }


    }
    public void arrange(Size2F availableSize)
    {
        float offset = 0;
        // Offsets accumulate child heights from zero and do not use the available size, so measure
        // must run first to set the heights.
        for (int i = 0; i < this.children.count; i++)
        {
            this.children.getAt(i).offsetY = offset;
            offset += this.children.getAt(i).height;
        }
    }
    public void completeLayout(Size2F availableSize)
    {


    }
}
