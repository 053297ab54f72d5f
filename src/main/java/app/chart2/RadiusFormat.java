/*
 * An effect holding a radius and a colour, compared by value, whose colour is resolved when it is
 * bound to a style but which cannot itself be applied to an image.
 */
package app.chart2;

import app.text.StringUtils;
import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class RadiusFormat extends BaseEffect implements RadiusHolder2
{
    public double radius;
    public ColorResolver colorResolver;

    @Override
    public final double getRadius() {
        return this.radius;
    }

    /**
     * The colour is wrapped in a new ColorResolver, and later resolution goes through that
     * resolver.
     */
    public RadiusFormat(final double radius, final ColorFormat3 color) {
        this.radius = radius;
        this.colorResolver = new ColorResolver(color);
    }

    @Override
    public PixelImage apply(final PixelImage pixelImage) {
        // Applying this effect to an image always throws.
        throw new InvalidOperationException();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        final RadiusFormat other = ObjectConverter.tryCast(o, RadiusFormat.class);
        // Two objects are equal when the other is the same instance, or has an equal resolver and
        // radius. If the cast yields null, the result is false.
        return other != null && (ValueConverter.referenceEquals(this, o) || (ArrayHelper.objectEquals(this.colorResolver, other.colorResolver) && ArrayHelper.doubleEquals(this.radius, other.radius)));
    }

    @Override
    public String describe() {
        // Appends the radius, formatted without regard to locale, then a space and the resolved
        // colour, to the base description.
        return StringUtils.concatObjects(super.describe(), ValueConverter.formatDoubleInvariant(this.radius), " ", this.getFormat());
    }

    @Override
    public void bind(final StyleHost host, final StylePair pair) {
        // Only the colour depends on the host and style pair; the radius is left unchanged.
        this.colorResolver.resolve(host, pair);
    }

    public Color2 getFormat() {
        return this.colorResolver.getResolvedTransform();
    }
}
