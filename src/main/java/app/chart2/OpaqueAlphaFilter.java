package app.chart2;

import app.registry.ObjectConverter;

/**
 * Style of the alpha ceiling effect: every pixel that is not fully transparent becomes fully opaque.
 */
public class OpaqueAlphaFilter extends BaseEffect {
    public static final OpaqueAlphaFilter INSTANCE = new OpaqueAlphaFilter();

    @Override
    public PixelImage apply(PixelImage image) {
        // Four bytes per pixel with alpha at offset 3; the image is changed in place.
        for (int i = 0; i < image.pixels.length; i += 4) {
            if (image.pixels[i + 3] != 0) {
                image.pixels[i + 3] = (byte) 255;
            }
        }
        return image;
    }

    @Override
    public boolean equals(Object obj) {
        return ObjectConverter.castOrNull(obj, OpaqueAlphaFilter.class) != null;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
