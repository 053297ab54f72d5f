/*
 * Fills an image with one solid color. bind resolves the wrapped ColorFormat3 through a
 * ColorResolver against a style host and theme, and apply then writes the resolved color into
 * every pixel. Two instances are equal when their resolvers compare equal.
 */
package app.chart2;

import app.drawing3.Color2;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ColorTransform extends BaseEffect {
    public ColorResolver transform;

    public ColorTransform(ColorFormat3 transform) {
        this.transform = new ColorResolver(transform);
    }

    @Override
    public PixelImage apply(PixelImage image) {
        Color2 color = transform.getResolvedTransform().copy();
        // Each pixel takes four bytes, with blue at offset 0, green at 1 and red at 2, and the
        // fourth byte is left as it was. The array length must be a multiple of four, or the last
        // group's index runs past the end.
        for (int i = 0; i < image.pixels.length; i += 4) {
            image.pixels[2 + i] = color.getRed();
            image.pixels[1 + i] = color.getGreen();
            image.pixels[0 + i] = color.getBlue();
        }
        return image;
    }

    @Override
    public String describe() {
        return StringUtils.concatObjects(new Object[]{super.describe(), transform.getResolvedTransform()});
    }

    @Override
    public boolean equals(Object obj) {
        ColorTransform other = ObjectConverter.castOrNull(obj, ColorTransform.class);
        if (other == null) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        return ArrayHelper.equalsNullable(this.transform, other.transform);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void bind(StyleHost conv, StylePair theme) {
        this.transform.resolve(conv, theme);
    }
}
