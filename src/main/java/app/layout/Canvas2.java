/*
 * A canvas shape whose kind, 5 or 10, is fixed at construction and reported by getShapeKind; both
 * copy methods return the result of clone().
 */
package app.layout;

/**
 Canvas shape.
 */
public final class Canvas2 extends DataNodeBase implements Cloneable
{
    public ShapeStyle2 fill;

    public int canvasType;

    public Canvas2(int shapeType)
    {
        // Any other type throws IllegalArgumentException, so construction only succeeds with 5 or
        // 10.
        if (shapeType != 5 && shapeType != 10)
            throw new IllegalArgumentException("Unexpected canvas type");

        canvasType = shapeType;
    }

    @Override
    public final Object copyObject()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final int getShapeKind()
    {
        return canvasType;
    }

    @Override
    public final ShapeElement duplicate(boolean includeParts, PairConsumer context)
    {
        // includeParts and context are not used; the result is the same kind of clone copyObject
        // returns.
        try
        {
            return (ShapeElement) this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
