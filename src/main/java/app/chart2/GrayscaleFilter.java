package app.chart2;

import app.helpers.Calculations;
import app.registry.ObjectConverter;

/**
 * Style of the grayscale effect: replaces the colour of every pixel by its luminance.
 */
public class GrayscaleFilter extends BaseEffect {
    public static final GrayscaleFilter instance = new GrayscaleFilter();

    @Override
    public PixelImage apply(PixelImage image) {
        // Same weighting as GrayscaleEffect.transform; byte 3 (alpha) is unchanged.
        for (int i = 0; i < image.pixels.length; i += 4) {
            double luminance = (image.pixels[i + 2] & 0xFF) * 0.2126 + (image.pixels[i + 1] & 0xFF) * 0.7151;
            byte gray = (byte) Calculations.decodeAffine(image.pixels[i] & 0xFF, 0.0722, luminance, 14);
            image.pixels[i] = gray;
            image.pixels[i + 1] = gray;
            image.pixels[i + 2] = gray;
        }
        return image;
    }

    @Override
    public boolean equals(Object obj) {
        return ObjectConverter.castOrNull(obj, GrayscaleFilter.class) != null;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
