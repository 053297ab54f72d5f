/*
 * Describes a shadow by blur radius, angle, distance and a color resolver. The NumericValue
 * getters map float to blur, int to distance and double to angle. bind resolves the color against
 * a scheme. The effect cannot transform pixels, and equality compares all four values.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ShadowEffect3
  extends BaseEffect
  implements NumericValue
{
  public float blurRadius;
  public double angle;
  public int distance;
  public ColorResolver colorResolver;
  
  public ShadowEffect3(float blurRadius, double angle, int distance, ColorFormat3 color)
  {
    this.blurRadius = blurRadius;
    this.angle = angle;
    this.distance = distance;
    // The color is wrapped so it can be resolved later, in bind.
    this.colorResolver = new ColorResolver(color);
  }
  
  @Override
  public void bind(StyleHost scheme, StylePair pair)
  {
    this.colorResolver.resolve(scheme, pair);
  }
  
  @Override
  public final float getFloatValue()
  {
    return this.blurRadius;
  }
  
  @Override
  public final int getIntValue()
  {
    return this.distance;
  }
  
  @Override
  public final double getDoubleValue()
  {
    return this.angle;
  }
  
  @Override
  public PixelImage apply(PixelImage image)
  {
    // Any call throws InvalidOperationException.
    throw new InvalidOperationException();
  }
  
  @Override
  public boolean equals(Object obj)
  {
    ShadowEffect3 other = ObjectConverter.castOrNull(obj, ShadowEffect3.class);
    // Null or another type is unequal before the identity check runs.
    if (other == null) {
      return false;
    }
    if (ValueConverter.referenceEquals(this, obj)) {
      return true;
    }
    // The int distances are widened to float for the comparison; the resolvers are compared
    // null-tolerantly.
    return (ArrayHelper.equalsFloat(this.blurRadius, other.blurRadius)) && (ArrayHelper.equalsDouble(this.angle, other.angle)) && (ArrayHelper.equalsFloat(this.distance, other.distance)) && (ArrayHelper.equalsNullable(this.colorResolver, other.colorResolver));
  }
  
  @Override
  public int hashCode()
  {
    return super.hashCode();
  }
}
