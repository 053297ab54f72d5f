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
    public Chart owner;
    /**
     * Nothing in this class sets or reads this flag.
     */
    public boolean dirty;
    public CellCollection chartContext;

    public RectangleBounds(Chart owner)
    {
        this.owner = owner;
        // owner is passed to each helper. getTextBody4 and getTable still return null for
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
        // Geometry lives in frame.bounds (x, y, width and height in its minWidth, maxWidth,
        // minHeight and maxHeight slots), so changes through frame and through these accessors
        // are the same data.
        return frame.bounds.minWidth;
    }

    /**
     * Sets the x coordinate of the left end.
     */
    @Override
    public void setX(float value)
    {
        frame.bounds.minWidth = value;
    }

    /**
     * Gets the y coordinate of the upper end.
     */
    @Override
    public float getY()
    {
        return frame.bounds.maxWidth;
    }

    /**
     * Sets the y coordinate of the upper end.
     */
    @Override
    public void setY(float value)
    {
        frame.bounds.maxWidth = value;
    }

    /**
     * Gets the horizontal size.
     */
    @Override
    public float getWidth()
    {
        return frame.bounds.minHeight;
    }

    /**
     * Sets the horizontal size.
     */
    public void setWidth(float value)
    {
        frame.bounds.minHeight = value;
    }

    /**
     * Gets the vertical size.
     */
    @Override
    public float getHeight()
    {
        return frame.bounds.maxHeight;
    }

    /**
     * Sets the vertical size.
     */
    public void setHeight(float value)
    {
        frame.bounds.maxHeight = value;
    }

    /**
     * Sets the slot the other bounded elements write through setRotation, the x coordinate.
     */
    @Override
    public void setRotation(float value)
    {
        frame.bounds.minWidth = value;
    }

    /**
     * Sets the slot the other bounded elements write through setSize, the vertical size.
     */
    @Override
    public void setSize(float value)
    {
        frame.bounds.maxHeight = value;
    }

    @Override
    public StyleHost getTextBody4()
    {
        return (owner != null) ? (owner.getTextBody4()) : (null);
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
    public TextPortionFormat getFormat2()
    {
        // Returns the same object as getParent.
        return owner;
    }

    @Override
    public SlideDocument getTable()
    {
        return (owner != null) ? (owner.getTable()) : (null);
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
