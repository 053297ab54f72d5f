/*
 * Holds a stroke width and a color resolver built from a color format; getColor returns the
 * resolver's resolved color. Two pens are equal when their widths and resolvers match. The copy
 * constructor builds a fresh resolver from the source's resolver instead of sharing it.
 */
package app.chart2;

import app.drawing3.Color2;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class Pen implements Measurable2, Tagged
{
    public float width;

    public ColorResolver paint;

    public Pen(float size, ColorFormat3 mode)
    {
        width = size;
        paint = new ColorResolver(mode);
    }

    @Override
    public final float getSize()
    {
        return width;
    }

    public Color2 getColor()
    {
        return paint.getResolvedTransform();
    }

    @Override
    public boolean equals(Object other)
    {
        Pen p = ObjectConverter.castOrNull(other, Pen.class);
        if (p == null) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        return ArrayHelper.equalsFloat(width, p.width) && ArrayHelper.equalsNullable(paint, p.paint);
    }

    @Override
    public int hashCode()
    {
        return java.util.Objects.hashCode(paint);
    }

    public Pen(Pen src)
    {
        width = src.width;
        paint = new ColorResolver(src.paint);
    }
}
