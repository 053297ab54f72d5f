package app.chart2;

import app.chart2.Navigable;
import app.chart2.ParentProvider;

/**
 * Represents a rectangle: x, y, width and height.
 *
 */
public class RectangleBounds
    implements Navigable, ParentProvider
{
    public AnimationStateHolder formatHolder;
    public StyleHolder3 frame;
    /**
     * Defaults to 2.
     */
    public int lineWidth = 2;
    public ParagraphSync lazyWrapper;
    public ChartData owner;
    /**
     * Nothing in this class sets or reads this flag.
     */
    public boolean dirty;
    public CellCollection chartContext;

    public RectangleBounds(ChartData owner)
    {
        this.owner = owner;
        // owner is passed to each helper. getStyleHost and getSlideDocument still return null for
        // a null owner.
        frame = new StyleHolder3(owner);
        formatHolder = new AnimationStateHolder(this);
        chartContext = new CellCollection(owner);
    }

    /**
     * Gets the x coordinate of the left end.
     */
    @Override
    public float getX()
    {
        // Geometry lives in frame.bounds, so changes through frame and through these accessors are
        // the same data.
        return frame.bounds.x;
    }

    /**
     * Sets the x coordinate of the left end.
     */
    @Override
    public void setX(float value)
    {
        frame.bounds.x = value;
    }

    /**
     * Gets the y coordinate of the upper end.
     */
    @Override
    public float getY()
    {
        return frame.bounds.y;
    }

    /**
     * Sets the y coordinate of the upper end.
     */
    @Override
    public void setY(float value)
    {
        frame.bounds.y = value;
    }

    /**
     * Gets the horizontal size.
     */
    @Override
    public float getWidth()
    {
        return frame.bounds.width;
    }

    /**
     * Sets the horizontal size.
     */
    @Override
    public void setWidth(float value)
    {
        frame.bounds.width = value;
    }

    /**
     * Gets the vertical size.
     */
    @Override
    public float getHeight()
    {
        return frame.bounds.height;
    }

    /**
     * Sets the vertical size.
     */
    @Override
    public void setHeight(float value)
    {
        frame.bounds.height = value;
    }

    @Override
    public StyleHost getStyleHost()
    {
        return (owner != null) ? (owner.getStyleHost()) : (null);
    }

    @Override
    public final ParagraphSync getRenderer()
    {
        // Created on the first call and reused afterwards.
        if (lazyWrapper == null)
        {
            lazyWrapper = new ParagraphSync(this);
        }

        return lazyWrapper;
    }

    @Override
    public ChartHost getChartHost()
    {
        // Returns the same object as getParent.
        return owner;
    }

    @Override
    public SlideDocument getSlideDocument()
    {
        return (owner != null) ? (owner.getSlideDocument()) : (null);
    }

    /**
     * Gets the parent.
     */
    @Override
    public ParentProvider getParent()
    {
        return owner;
    }

}
