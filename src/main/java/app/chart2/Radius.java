/*
 * An effect that only carries a radius. Applying it to an image throws InvalidOperationException.
 * equals accepts the same instance, or another Radius whose radius ArrayHelper.equalsDouble
 * matches.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class Radius extends BaseEffect implements RadiusProvider
{
    public final double radius;
    
    @Override
    public final double getRadius() {
        return this.radius;
    }
    
    public Radius(final double radius) {
        this.radius = radius;
    }
    
    @Override
    public PixelImage apply(final PixelImage image) {
        throw new InvalidOperationException();
    }
    
    @Override
    public boolean equals(final Object obj) {
        final Radius that = ObjectConverter.<Radius>castOrNull(obj, Radius.class);
        return that != null && (ValueConverter.referenceEquals(this, obj) || ArrayHelper.equalsDouble(this.radius, that.radius));
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
