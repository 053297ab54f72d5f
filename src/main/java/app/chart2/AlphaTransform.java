/*
 * Scales the alpha byte of each RGBA pixel by a percentage, changing the given image in place and
 * returning it. The percentage is clamped at construction, and equality compares only that
 * percentage.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import app.text.StringUtils;
import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;

public class AlphaTransform extends BaseEffect {

    public float alpha;

    @Override
    public PixelImage apply(PixelImage input) {
        // The alpha is a percentage. For example, 50 gives 0.5, so a pixel alpha of 200 becomes
        // 100. Values above 100 raise alpha, and the result is clamped to 255.
        float alphaMultiplier = (alpha) / 100;
        input.opacityState = -1;
        // Scale the alpha byte of every RGBA pixel.
        for(int i = 0; i < input.pixels.length; i += 4) {
            float value = (input.pixels[(i + 3)] & 0xff) * alphaMultiplier;
            value = ArrayHelper.clampFloat(value, 0, (float) (255));
            input.pixels[(i + 3)] = ObjectConverter.toByte(value, 13);
        }

        return input;
    }

    public AlphaTransform(float alpha) {
        super();
        // Negative percentages become 0, and there is no upper bound, so 150 stays 150.
        this.alpha = ArrayHelper.clampFloat(alpha, 0, Float.POSITIVE_INFINITY);
    }

    @Override
    public boolean equals(Object obj) {
        AlphaTransform styled = ObjectConverter.castOrNull(obj, AlphaTransform.class);
        if(styled == null) {
            return false;
        }

        if((ValueConverter.referenceEquals(this, obj))) {
            return true;
        }

        // Two transforms are equal when their alpha percentages match; other state is not
        // compared.
        return ((ArrayHelper.equalsFloat(alpha, styled.alpha)));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String describe() {
        return StringUtils.concatStrings(super.describe(), ValueConverter.formatFloatInvariantText(alpha));
    }
}
