/*
 * Pulls each pixel's hue toward a target hue by a fraction set by amount, changing the image's
 * byte array in place. Pixels are read as 4-byte groups with blue, green and red in the first
 * three bytes, and the fourth byte is left unchanged. Each pixel is converted to HSL, its hue is
 * shifted along the shorter way round the circle, and the result is converted back to bytes.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class HueRotateFilter extends BaseEffect {

    public final float hue;

    public final float amount;

    @Override
    public PixelImage apply(PixelImage image) {
        // Amount acts as a percentage: 100 moves the hue onto the target angle and 50 moves it
        // half way.
        float amountDegrees = amount / 100.0f;

        float h = 0, s = 0, l = 0;
        for (int k = 0; k < image.pixels.length; k += 4) {
            // These one-element arrays serve as out-parameters for rgbToHsl.
            float[] hRef = { h };
            float[] sRef = { s };
            float[] lRef = { l };

            ColorFormat3.rgbToHsl(
                    (image.pixels[k + 2] & 0xFF) / 255.0f,
                    (image.pixels[k + 1] & 0xFF) / 255.0f,
                    (image.pixels[k] & 0xFF) / 255.0f,
                    hRef, sRef, lRef);

            h = hRef[0];
            s = sRef[0];
            l = lRef[0];

            // Example: target 0 and h 350 give (0 - 350) % 360 = -350, which is corrected to 10;
            // with amount 50 the new hue is (350 + 5) % 360 = 355.
            float delta = (this.hue - h) % 360;
            if (delta < -180) {
                delta += 360;
            } else if (delta > 180) {
                delta -= 360;
            }

            h = (h + delta * amountDegrees) % 360;

            ColorValue2 color = ColorFormat3.fromRgb(h, s, l);
            image.pixels[k + 2] = ObjectConverter.toByte(color.red * 255.0f, 13);
            image.pixels[k + 1] = ObjectConverter.toByte(color.green * 255.0f, 13);
            image.pixels[k] = ObjectConverter.toByte(color.blue * 255.0f, 13);
        }
        return image;
    }

    public HueRotateFilter(float hue, float amount) {
        this.hue = hue;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object obj) {
        HueRotateFilter other = ObjectConverter.castOrNull(obj, HueRotateFilter.class);
        if (other == null)
            return false;
        if (ValueConverter.referenceEquals(this, obj))
            return true;
        return ArrayHelper.equalsFloat(this.hue, other.hue)
                && ArrayHelper.equalsFloat(this.amount, other.amount);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String describe() {
        return StringUtils.concatObjects(
                super.describe(),
                ValueConverter.formatFloatInvariantText(this.hue),
                ' ',
                ValueConverter.formatFloatInvariantText(this.amount));
    }

}
