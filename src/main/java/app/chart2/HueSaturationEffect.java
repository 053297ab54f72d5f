/*
 * Shifts and rescales the first three bytes of each 4-byte pixel in place, using hue as an
 * additive offset and lightness as a percentage; the fourth byte is left alone. describe and
 * equals use both values, and getStyle wraps them in a BrightnessContrast.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class HueSaturationEffect extends ImageEffect implements RenderListener, StyleProvider3 {
  public float hue;
  public float lightness;

  @Override
public BaseEffect getStyle() {
    return new BrightnessContrast(hue, lightness);
  }

  public HueSaturationEffect(float hue, float lightness, ParentProvider owner) {
    super(owner);
    this.hue = hue;
    this.lightness = lightness;
  }

  @Override
public String describe(StyleHost context, ColorValue2 style) {
    return StringUtils.concatObjects(super.describe(context, style), ValueConverter.formatFloatInvariantText(hue), ' ', ValueConverter.formatFloatInvariantText(lightness));
  }

  @Override
public boolean equals(Object other) {
    HueSaturationEffect effect = ObjectConverter.castOrNull(other, HueSaturationEffect.class);
    if (effect == null) {
      return false;
    }
    if (ValueConverter.referenceEquals(this, other)) {
      return true;
    }
    return ArrayHelper.equalsFloat(hue, effect.hue) && ArrayHelper.equalsFloat(lightness, effect.lightness);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public PixelImage transform(PixelImage image, StyleHost context, ColorValue2 style) {
    // Hue is rescaled so that 100 maps to 128: hue 50 gives an offset of 64, which is added before
    // the lightness step and again before clamping.
    int hue = ObjectConverter.toInt32(this.hue * 128.0f / 100.0f, 13);
    int lightness = ObjectConverter.toInt32(this.lightness, 13);
    int lightFactor1 = 100 + lightness;
    int divisor = 100 - lightness;
    int lightFactor2 = lightness * 128;
    int offset = 0;
    while (offset < image.pixels.length) {
      int red = (image.pixels[offset + 2] & 255) + hue;
      int green = (image.pixels[offset + 1] & 255) + hue;
      int blue = (image.pixels[offset] & 255) + hue;
      // Negative lightness, e.g. -50: the factors are 50 and -6400, so a channel of 100 becomes
      // (100*50 + 6400)/100 = 114.
      if (this.lightness < 0.0f) {
        red = ((red * lightFactor1) - lightFactor2) / 100;
        green = ((green * lightFactor1) - lightFactor2) / 100;
        blue = ((blue * lightFactor1) - lightFactor2) / 100;
      }
      if (this.lightness > 0.0f) {
        red = (red * 100) - lightFactor2;
        green = (green * 100) - lightFactor2;
        blue = (blue * 100) - lightFactor2;
        // Positive lightness, e.g. 50: divisor 50 and factor 6400 turn 100 into (10000 - 6400)/50
        // = 72. At exactly 100 the divisor is zero, so the value is multiplied by 256 instead of
        // divided.
        if (divisor != 0) {
          red /= divisor;
          green /= divisor;
          blue /= divisor;
        } else {
          red *= 256;
          green *= 256;
          blue *= 256;
        }
      }
      // Clamping before the byte cast keeps results such as 300 or -20 from wrapping around.
      int red2 = ArrayHelper.clampInt(red + hue, 0, 255);
      int green2 = ArrayHelper.clampInt(green + hue, 0, 255);
      int blue2 = ArrayHelper.clampInt(blue + hue, 0, 255);
      image.pixels[2 + offset] = (byte) red2;
      image.pixels[1 + offset] = (byte) green2;
      image.pixels[offset] = (byte) blue2;
      offset += 4;
    }
    return image;
  }
}
