/*
 * Applies a brightness and contrast adjustment to a pixel image in place, as one of the BaseEffect
 * operations. apply sends bytes 0, 1 and 2 of every four-byte group through the same linear
 * formula, which is built from the two fields. equals compares those two fields, and describe
 * appends them to the base description.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class BrightnessContrast extends BaseEffect
{
    public float brightness;
    public float contrast;

    @Override
    public PixelImage apply(PixelImage bitmap)
    {
        // Offset subtracted from each channel. Brightness 0 gives (0 - 0.5) * 255 = -127.5, and
        // brightness 100 gives 0.
        float brightnessAmount = (this.brightness / 100f / 2f - 0.5f) * 255f;
        // Added back after scaling. With brightness 0 this is 127.5, so contrast pivots each
        // channel around the middle of 0..255.
        float andBrightnessAmount = 255f + brightnessAmount;
        // Slope of the mapping. Contrast 0 gives tan(pi/4) = 1, contrast -100 gives tan(0) = 0,
        // and values approaching 100 grow without bound.
        double contrastAmount = Math.tan((this.contrast / 100f + 1f) * Math.PI / 4d);
        // Steps four bytes at a time and rewrites offsets 2, 1 and 0, leaving the fourth byte of
        // each group as it was.
        for (int index = 0; index < bitmap.pixels.length; index += 4)
        {
            // The mask reads the signed byte as 0..255, and the result is clamped to 0..255 before
            // conversion. With brightness 0 and contrast 0: (v - 127.5) * 1 + 127.5 = v, so the
            // image is unchanged. With contrast -100, every channel becomes 127.5 before
            // conversion.
            bitmap.pixels[index + 2] = ObjectConverter.toByte(
                    ArrayHelper.clampFloat(
                            ((float)(bitmap.pixels[index + 2] & 0x0ff) +
                                    brightnessAmount) *
                                    (float)contrastAmount +
                                    andBrightnessAmount,
                            0,
                            255),
                    13);

            bitmap.pixels[index + 1] = ObjectConverter.toByte(
                    ArrayHelper.clampFloat(
                            ((float)(bitmap.pixels[index + 1] & 0x0ff) +
                                    brightnessAmount) * (float)contrastAmount +
                                    andBrightnessAmount,
                            0,
                            255),
                    13);

            bitmap.pixels[index] = ObjectConverter.toByte(
                    ArrayHelper.clampFloat(
                            ((float)(bitmap.pixels[index] & 0x0ff) +
                                    brightnessAmount) * (float)contrastAmount +
                                        andBrightnessAmount,
                            0, 255),
                    13);
        }

        // Returns the same object it was given, now modified.
        return bitmap;
    }

    public BrightnessContrast(float brightness, float contrast)
    {
        this.brightness = brightness;
        this.contrast = contrast;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null or a different type yields null here and therefore false.
        BrightnessContrast other = ObjectConverter.castOrNull(obj, BrightnessContrast.class);
        if (other == null)
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj))
        {
            return true;
        }

        return ArrayHelper.equalsFloat(this.brightness, other.brightness) &&
               ArrayHelper.equalsFloat(this.contrast, other.contrast);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public String describe()
    {
        return StringUtils.concatObjects(super.describe(),
                ValueConverter.formatFloatInvariant(this.brightness),
                ' ',
                ValueConverter.formatFloatInvariant(this.contrast));
    }
}
