/*
 * Turns the alpha channel of an image into a hard mask: the threshold is converted once, then the
 * alpha of each 4-byte pixel is set to fully transparent or fully opaque, changing the given image
 * in place.
 */
package app.chart2;

import app.helpers.Calculations;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class AlphaThresholdTransform extends BaseEffect {
    public final float threshold;

    // Makes pixels below the threshold fully transparent and all others fully opaque.
    @Override
    public PixelImage apply(PixelImage sourceImage)
    {
        // The threshold is passed through decodeProductValue with the arguments 2.55 and 14 before
        // it is compared against alpha bytes in the range 0–255.
        int thresholdFixP14 = Calculations.decodeProductValue(threshold, 2.55d, 14);
        for (int i = 0; i < sourceImage.pixels.length; i += 4) {
            // Byte 3 of each group is alpha, and masking with 255 reads the signed byte as 0–255,
            // so a stored -1 compares as 255.
            if ((sourceImage.pixels[i + 3] & 255) < thresholdFixP14) {
                sourceImage.pixels[i + 3] = 0;
            } else {
                // -1 is the byte 0xFF, which is alpha 255.
                sourceImage.pixels[i + 3] = -1;
            }
        }
        return sourceImage;
    }

    @Override
    public String describe() {
        return StringUtils.concatStrings(super.describe(), ValueConverter.formatFloatInvariantText(threshold));
    }

    @Override
    public boolean equals(Object obj) {
        AlphaThresholdTransform t = ObjectConverter.castOrNull(obj, AlphaThresholdTransform.class);
        if (t == null) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // Reached only for a non-null AlphaThresholdTransform, which is equal when equalsFloat
        // finds the thresholds equal.
        return ArrayHelper.equalsFloat(threshold, t.threshold);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public AlphaThresholdTransform(float threshold) {
        this.threshold = threshold;
    }
}
