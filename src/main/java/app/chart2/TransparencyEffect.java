/*
 * Applies a uniform transparency given as a percentage to every pixel of an image. The value is
 * scaled to a byte and written into each pixel's fourth byte. getStyle gives the matching
 * AlphaFilter descriptor, the reverse of what OperationFactory builds. Equality compares only the
 * percentage.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class TransparencyEffect
  extends ImageEffect
  implements ElementMarker, StyleProvider3
{
  public float transparency;
  
  public TransparencyEffect(float alpha, ParentProvider parent)
  {
    super(parent);
    this.transparency = alpha;
  }
  
  @Override
  public BaseEffect getStyle()
  {
    return new AlphaFilter(this.transparency);
  }
  
  @Override
  public PixelImage transform(PixelImage image, StyleHost scheme, ColorValue2 defaultColor)
  {
    // Any value below 100 sets opacityState to 1; 100 or more sets 0.
    if (this.transparency < 100.0F) {
      image.opacityState = 1;
    } else {
      image.opacityState = 0;
    }
    // Percent to byte with round-half-even, e.g. 50 gives 127.5, which rounds to 128.
    int trans = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(this.transparency * 255.0F / 100.0F), 14);
    // Out-of-range percentages saturate, e.g. 120 gives 306, which clamps to 255; negatives give
    // 0.
    trans = ArrayHelper.clampInt(trans, 0, 255);
    byte alpha = (byte)trans;
    int i = 0;
    // Pixels are four bytes each, with the alpha at offset 3; the other three bytes are left
    // unchanged.
    for (i = 0; i < image.pixels.length; i += 4) {
      image.pixels[(i + 3)] = alpha;
    }
    return image;
  }
  
  @Override
  public String describe(StyleHost scheme, ColorValue2 defaultColor)
  {
    // The base description is followed by the percentage in invariant-culture text.
    return StringUtils.concatObjects(new Object[] { super.describe(scheme, defaultColor), ValueConverter.formatFloatInvariantText(this.transparency) });
  }
  
  @Override
  public boolean equals(Object obj)
  {
    TransparencyEffect other = ObjectConverter.castOrNull(obj, TransparencyEffect.class);
    if (other == null) {
      return false;
    }
    if (ValueConverter.referenceEquals(this, obj)) {
      return true;
    }
    // Compares only the percentage, after the type and identity checks.
    return ArrayHelper.equalsFloat(this.transparency, other.transparency);
  }
  
  @Override
  public int hashCode()
  {
    return super.hashCode();
  }
}
