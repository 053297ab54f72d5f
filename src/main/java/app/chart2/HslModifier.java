/*
 * Shifts the hue and scales the saturation and lightness of a pixel buffer in place. Each pixel
 * takes four bytes in the order blue, green, red, and the fourth byte is left untouched. Equality
 * compares the three parameters, and describe appends them to the base description.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class HslModifier extends BaseEffect
{
    public float hue;
    public float saturation;
    public float brightness;
    public PixelImage apply(PixelImage pixelImage)
    {
        float percent = 100f;
        // The saturation field, divided by 100, scales lightness, and the brightness field scales
        // saturation; for example, saturation 50 halves each pixel's lightness.
        float lightnessScale = this.saturation / percent;
        float saturationScale = this.brightness / percent;
        float h = 0f;
        float pixelSaturation = 0f;
        float pixelLightness = 0f;
        for (int i = 0; i < pixelImage.pixels.length; i += 4)
        {
            float[] hueOut = new float[]{h};
            float[] saturationOut = new float[]{pixelSaturation};
            float[] lightnessOut = new float[]{pixelLightness};
            float r = (float)(pixelImage.pixels[i + 2] & 255) / 255f;
            float g = (float)(pixelImage.pixels[i + 1] & 255) / 255f;
            float b = (float)(pixelImage.pixels[i] & 0xFF) / 255f;
            ColorFormat3.rgbToHsl(r, g, b, hueOut, saturationOut, lightnessOut);
            float pixelHue = hueOut[0];
            pixelSaturation = saturationOut[0];
            pixelLightness = lightnessOut[0];
            // The hue offset is reduced modulo 360 and added to the pixel hue. For example, offset
            // -90 on hue 30 gives -60, which becomes 300. A sum above 360, such as 350 plus 20, is
            // passed on unwrapped.
            h = this.hue % 360f + pixelHue;
            if (h < 0f)
            {
                h = h + 360f;
            }

            // Both scaled components are clamped to the range 0 to 1 before converting back to
            // RGB.
            ColorValue2 rgb = ColorFormat3.fromRgb(h, ArrayHelper.clampFloat(pixelSaturation * saturationScale, 0f, 1f), ArrayHelper.clampFloat(pixelLightness * lightnessScale, 0f, 1f));
            pixelImage.pixels[i + 2] = ObjectConverter.toByte(rgb.red * 255f, 13);
            pixelImage.pixels[i + 1] = ObjectConverter.toByte(rgb.green * 255f, 13);
            pixelImage.pixels[i] = ObjectConverter.toByte(rgb.blue * 255f, 13);
        }

        return pixelImage;
    }

    public HslModifier(float hue, float saturation, float brightness)
    {
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
    }

    public boolean equals(Object other)
    {
        HslModifier otherModifier = ObjectConverter.castOrNull(other, HslModifier.class);
        if (otherModifier == null)
        {
            return false;
        }

        // The reference check comes after the type check, so a non-HslModifier has already
        // returned false.
        if (ValueConverter.referenceEquals(this, other))
        {
            return true;
        }

        return ArrayHelper.equalsFloat(this.hue, otherModifier.hue) && ArrayHelper.equalsFloat(this.saturation, otherModifier.saturation) && ArrayHelper.equalsFloat(this.brightness, otherModifier.brightness);
    }
    public int hashCode()
    {
        // The base hash is used, and the three float fields are not mixed in.
        return super.hashCode();
    }
    public String describe()
    {
        // The three values are formatted invariantly and separated by spaces.
        return StringUtils.concatObjects(super.describe(), ValueConverter.formatFloatInvariantText(this.hue), ' ', ValueConverter.formatFloatInvariantText(this.saturation), ' ', ValueConverter.formatFloatInvariantText(this.brightness));
    }
}
