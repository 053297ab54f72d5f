package app.chart2;

import app.registry.ItemRegistry;

/**
 * A rectangle given by its left, top, right and bottom edges as fractions. Copying does not
 * notify; onChanged (also called update, refresh or normalize) bumps version and runs the
 * registered listeners.
 */
public class FillPoint
{
    public float left;
    public float top;
    public float right;
    public float bottom;
    public long version;
    public final ItemRegistry<BaseStep> listeners = new ItemRegistry<BaseStep>() {};

    public FillPoint()
    {
    }

    public FillPoint(float left, float top, float right, float bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final void onChanged()
    {
        ++this.version;
        for (BaseStep listener : this.listeners.items)
            listener.execute();
    }

    public final void update()
    {
        onChanged();
    }

    public final void refresh()
    {
        onChanged();
    }

    public final void normalize()
    {
        onChanged();
    }

    public final void copyFrom(FillPoint other)
    {
        this.left = other.left;
        this.top = other.top;
        this.right = other.right;
        this.bottom = other.bottom;
    }

    public final void setFrom(FillPoint other)
    {
        copyFrom(other);
    }

    public final void setValue(FillPoint other)
    {
        copyFrom(other);
    }

    /** Copies the edges and notifies when any of them differs. */
    public final void set(FillPoint other)
    {
        if (!sameAs(other))
        {
            copyFrom(other);
            onChanged();
        }
    }

    /** Back to the edges of a new point, all 0. */
    public final void clear()
    {
        copyFrom(new FillPoint());
    }

    public final void reset()
    {
        clear();
    }

    /** 1 - left: the share of the width from the left edge on. */
    public final float getLeftExtent()
    {
        return 1.0F - this.left;
    }

    public final float getRightExtent()
    {
        return 1.0F - this.right;
    }

    /** True once any edge was set: a new point (all 0) is undefined. */
    public final boolean isDefined()
    {
        return this.left != 0.0F || this.top != 0.0F || this.right != 0.0F || this.bottom != 0.0F;
    }

    public final boolean sameAs(FillPoint other)
    {
        return other != null && this.left == other.left && this.top == other.top && this.right == other.right && this.bottom == other.bottom;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof FillPoint && sameAs((FillPoint) obj);
    }

    @Override
    public int hashCode()
    {
        return ((Float.floatToIntBits(this.left) * 31 + Float.floatToIntBits(this.top)) * 31 + Float.floatToIntBits(this.right)) * 31 + Float.floatToIntBits(this.bottom);
    }
}
