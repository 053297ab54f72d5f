/*
 * Holds left, top and scale values together with a ColorResolver built over a ColorFormat3. It
 * exposes them through NumericValues and cannot be applied as an image effect.
 */
package app.chart2;

import app.drawing3.Color2;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class PlacementBox extends BaseEffect
    implements NumericValues
{
    public ColorResolver bounds;

    public double left, top;
    public float scale;

    /**
     * getFloat returns scale, getDouble returns top, and getDoubleValue returns left.
     */
    @Override final public float getFloat() { return scale; }

    @Override final public double getDouble() { return top; }

    @Override final public double getDoubleValue() { return left; }

    /**
     * Any call throws.
     */
    @Override public PixelImage apply(final PixelImage image)
    {
        throw new InvalidOperationException();
    }

    /**
     * Returns false for null or another type and true for the same reference. Otherwise it
     * compares the resolver and all three numbers.
     */
    @Override public boolean equals(Object obj)
    {
        PlacementBox other = ObjectConverter.castOrNull(obj, PlacementBox.class);
        if (other == null)
        {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj))
        {
            return true;
        }
        return ArrayHelper.equalsNullable(bounds, other.bounds)
                && ArrayHelper.equalsDouble(left, other.left)
                && ArrayHelper.equalsFloat(scale, other.scale)
                && ArrayHelper.equalsDouble(top, other.top)
            ;
    }

    @Override public int hashCode()
    {
        return super.hashCode();
    }

    /**
     * Resolution is passed on to the ColorResolver.
     */
    @Override public void bind(final StyleHost host, final StylePair pair)
    {
        bounds.resolve(host, pair);
    }

    @Override final public Integer getInteger()
    {
        // Boxes the resolver's resolved transform through Color2.toObject.
        return (Integer) Color2.toObject(bounds.getResolvedTransform());
    }

    public PlacementBox(
        double left,
        float scale,
        double top,
        ColorFormat3 bounds)
    {
        this.left = left;
        this.scale = scale;
        this.top = top;
        // The given format is wrapped in a new ColorResolver.
        this.bounds = new ColorResolver(bounds);
    }
}
