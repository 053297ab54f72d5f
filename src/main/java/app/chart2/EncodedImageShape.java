/*
 * An image effect that keeps a ColorResolver built from a colour format. bind resolves it against
 * a style host and pair, describe appends its resolved transform, and apply inverts each pixel's
 * alpha in place. Two shapes are equal when their resolvers are equal through equalsNullable.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class EncodedImageShape extends BaseEffect {
    public ColorResolver encoder;

    public EncodedImageShape(ColorFormat3 format) {
        this.encoder = new ColorResolver(format);
    }

    @Override
    public boolean equals(Object other) {
        // Null or another type casts to null, so equals returns false.
        EncodedImageShape shape = ObjectConverter.castOrNull(other, EncodedImageShape.class);
        if (shape == null) {
            return false;
        } else if (ValueConverter.referenceEquals(this, other)) {
            return true;
        } else {
            return ArrayHelper.equalsNullable(this.encoder, shape.encoder);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String describe() {
        return StringUtils.concatObjects(super.describe(), this.encoder.getResolvedTransform());
    }

    @Override
    public void bind(StyleHost host, StylePair pair) {
        this.encoder.resolve(host, pair);
    }

    @Override
    public PixelImage apply(PixelImage image) {
        int offset = 0;

        // Inverts the alpha byte of every four-byte pixel.
        while(true) {
            // Treats the array as four bytes per pixel with alpha last, so its length must be a
            // multiple of four.
            byte[] pixels = image.pixels;
            if (offset >= pixels.length) {
                return image;
            }

            // Example: an alpha of 64 becomes 191.
            pixels[offset + 3] = (byte)(255 - (pixels[offset + 3] & 255));
            offset += 4;
        }
    }
}
