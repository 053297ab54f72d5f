/*
 * Scales one byte of every 4-byte pixel by a percentage. The constructor clamps amount to zero or
 * more, and transform multiplies each pixel's fourth byte by amount/100 in place. equals matches
 * two BrightnessEffect instances whose amounts are equal.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class BrightnessEffect extends ImageEffect implements AmountProvider, StyleProvider3 {
  public float amount;

  @Override
public final float getAmount() {
    return amount;
  }

  @Override
public BaseEffect getStyle() {
    return new AlphaTransform(amount);
  }

  public BrightnessEffect(float amount, ParentProvider owner) {
    super(owner);
    this.amount = ArrayHelper.clampFloat(amount, 0.0f, Float.POSITIVE_INFINITY);
  }

  @Override
public PixelImage transform(PixelImage image, StyleHost host, ColorValue2 style) {
    // Example: amount 50 gives 0.5, so a byte of 200 becomes 100; amount 150 would turn 200 into
    // 300, which the clamp below caps at 255.
    float multiplier = amount / 100.0f;
    int i = 0;
    image.opacityState = -1;
    // Steps four bytes at a time; only the byte at offset 3 of each group changes.
    for (; i < image.pixels.length; i += 4) {
      byte b = image.pixels[3 + i];
      image.pixels[3 + i] = ObjectConverter.toByte(ArrayHelper.clampFloat((b & 255) * multiplier, 0.0f, 255.0f), 13);
    }
    return image;
  }

  @Override
  public String describe(StyleHost host, ColorValue2 style) {
    return StringUtils.concatStrings(super.describe(host, style), ValueConverter.formatFloatInvariantText(amount));
  }

  @Override
  public boolean equals(Object other) {
    BrightnessEffect effect = ObjectConverter.castOrNull(other, BrightnessEffect.class);
    if (effect == null) {
      return false;
    }
    if (ValueConverter.referenceEquals(this, other)) {
      return true;
    }
    return ArrayHelper.equalsFloat(amount, effect.amount);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
