/*
 * Stores a rectangle as four integer edges. It provides equality, hashing and text output, derives
 * width and height from the edges, and converts to IntRectangle.
 */
package f.g.b.yf0.dib;

import app.drawing3.IntRectangle;
import app.imaging.model.CopyableRecord;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class BoundingBox extends CopyableRecord
{
    public int left;

    public int top;

    public int right;

    public int bottom;

    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals((BoundingBox) null, obj))
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj))
        {
            return true;
        }

        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
        {
            return false;
        }

        BoundingBox other = (BoundingBox) obj;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    /**
     * Measured from top to bottom, so it goes negative when bottom is above top: top 5 and bottom
     * 2 give -3.
     */
    public final int getHeight()
    {
        return bottom - top;
    }

    /** toRectangle */
    public final IntRectangle toPoint()
    {
        return toRectangle();
    }

    /** toRectangle */
    public final IntRectangle getRectangle()
    {
        return toRectangle();
    }

    /**
     * The other two conversion methods delegate here, so IntRectangle.FromEdges receives the edges
     * as stored, with no reordering.
     */
    public final IntRectangle toRectangle()
    {
        return IntRectangle.FromEdges(left, top, right, bottom);
    }

    /**
     * left 10 and right 30 give 20; right below left gives a negative width.
     */
    public final int getWidth()
    {
        return right - left;
    }

    /**
     * Combines the edges in left, top, right, bottom order with multiply-by-397 and XOR, so
     * swapping two edges usually changes the hash.
     */
    @Override
    public int hashCode()
    {
        int hashCode = left;
        hashCode = hashCode * 397 ^ top;
        hashCode = hashCode * 397 ^ right;
        hashCode = hashCode * 397 ^ bottom;

        return hashCode;
    }

    @Override
    public String toString()
    {
        return StringUtils.format("[Left: {0}, Top: {1}, Right: {2}, Bottom: {3}]", left, top, right, bottom);
    }
}
