/*
 * Turns an image into pure black and white by luminance. The threshold is a percentage of 255;
 * pixels brighter than it become white and all others black, while byte 3 of each pixel (alpha) is
 * left alone. The image is changed in place and returned. Two effects are equal when their
 * thresholds compare equal as floats.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ThresholdEffect2 extends BaseEffect {
    public final float threshold;

    public ThresholdEffect2(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public PixelImage apply(PixelImage image) {
        // For example, a threshold of 50 gives 127.5, so a pixel with luminance 128 turns white
        // and one with 127 turns black.
        float thresh = 255.0f * threshold / 100.0f;
        if (threshold <= 0) {
            // A threshold of zero or below uses −1, so every pixel turns white, including pure
            // black at luminance 0.
            thresh = -1.0f;
        }
        // Pixels are stored as BGRA; compare luminance against the threshold
        for (int i = 0; i < image.pixels.length; i += 4) {
            float cold = .2126f * (image.pixels[i + 2] & 255)
                    + .7151f * (image.pixels[i + 1] & 255)
                    + .0722f * (image.pixels[i] & 255);

            if (cold > thresh) {
                // A byte of −1 is 0xFF, full intensity in each colour channel.
                image.pixels[i + 2] = -1;
                image.pixels[i + 1] = -1;
                image.pixels[i] = -1;

            } else {
                image.pixels[i + 2] = 0;
                image.pixels[i + 1] = 0;
                image.pixels[i] = 0;
            }
        }
        return image;
    }

    @Override
    public boolean equals(Object obj) {
        ThresholdEffect2 value = ObjectConverter.castOrNull(obj, ThresholdEffect2.class);
        if (value == null) {
            return false;
        }

        // This identity shortcut is reached only after the type check has passed.
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        return ArrayHelper.equalsFloat(threshold, value.threshold);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String describe() {
        // The threshold is appended in invariant text form after the base description.
        return StringUtils.concatStrings(super.describe(),
                ValueConverter.formatFloatInvariantText(threshold));
    }
}
