/*
 * Effect description that holds a radius and a visibility flag, leaves images unchanged and
 * compares by value.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class CircleEffect extends BaseEffect implements RoundedShape {
    public boolean visible;
    public double radius;
    
    @Override
    public final boolean isCircular() {
        // Circularity comes straight from the visible flag, not from the radius.
        return this.visible;
    }
    
    @Override
    public PixelImage apply(final PixelImage pixelImage) {
        // Returns the same image instance without modifying it.
        return pixelImage;
    }
    
    @Override
    public boolean equals(final Object o) {
        final CircleEffect castOrNull = ObjectConverter.castOrNull(o, CircleEffect.class);
        // A null or non-CircleEffect argument fails the cast and gives false; otherwise equal
        // radii and equal visibility decide.
        return castOrNull != null && (ValueConverter.referenceEquals(this, o) || (ArrayHelper.equalsDouble(this.radius, castOrNull.radius) && ArrayHelper.equalsNullable(Boolean.valueOf(this.visible), Boolean.valueOf(castOrNull.visible))));
    }
    
    @Override
    public final double getRadius() {
        return this.radius;
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    @Override
    public String describe() {
        // Appends the radius, formatted in invariant form, and the visibility flag to the base
        // description.
        return StringUtils.concatObjects(super.describe(), ValueConverter.formatDoubleInvariant(this.radius), this.visible);
    }
    
    public CircleEffect(final double radius, final boolean visible) {
        this.radius = radius;
        this.visible = visible;
    }
}
