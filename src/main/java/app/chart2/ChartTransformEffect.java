/*
 * An image effect that replaces colours close to a source colour with a target colour. Both
 * colours come from ColorResolver objects that bind resolves against chart and shape styles; apply
 * and describe read their resolved transforms. apply walks the pixel buffer four bytes at a time
 * in blue, green, red, alpha order, changes it in place and returns the same image. flag decides
 * whether alpha must also match and is also replaced. equals compares both resolvers and the flag.
 */
package app.chart2;

import static app.wmf.math.ValueConverter.referenceEquals;

import app.text.StringUtils;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;

public class ChartTransformEffect extends BaseEffect {

    public ColorResolver source;
    public ColorResolver target;
    public boolean flag;

    // replaces pixels whose channels lie within 17 of the source colour by the target colour
    @Override
    public PixelImage apply(PixelImage image) {
        Color2 source = this.source.getResolvedTransform().copy();
        Color2 target = this.target.getResolvedTransform().copy();

        int sr = source.getRed() & 0xff;
        // Bounds are exclusive: red 200 gives 183 and 217, so 184 to 216 match; channel 0 gives
        // -17, so no clipping is needed.
        int cr = sr - 17;
        int dr = sr + 17;

        int sg = source.getGreen() & 0xff;
        int cg = sg - 17;
        int dg = sg + 17;

        int sb = source.getBlue() & 0xff;
        int cb = sb - 17;
        int db = sb + 17;

        if (this.flag) {
            int sa = source.getAlpha() & 0xff;
            int ca = sa - 17;
            int da = sa + 17;

            // Each channel is masked with 0xFF so that it compares as 0 to 255.
            for (int i = 0; i < image.pixels.length; i += 4) {
                if (ca < (image.pixels[i + 3] & 0xFF) && (image.pixels[i + 3] & 0xFF) < da &&
                        cr < (image.pixels[i + 2] & 0xFF) && (image.pixels[i + 2] & 0xFF) < dr &&
                        cg < (image.pixels[i + 1] & 0xFF) && (image.pixels[i + 1] & 0xFF) < dg &&
                        cb < (image.pixels[i] & 0xFF) && (image.pixels[i] & 0xFF) < db) {
                    image.pixels[i + 3] = target.getAlpha();
                    image.pixels[i + 2] = target.getRed();
                    image.pixels[i + 1] = target.getGreen();
                    image.pixels[i] = target.getBlue();
                }
            }
        } else {
            for (int i = 0; i < image.pixels.length; i += 4) {
                if (cr < (image.pixels[i + 2] & 0xFF) && (image.pixels[i + 2] & 0xFF) < dr &&
                        cg < (image.pixels[i + 1] & 0xFF) && (image.pixels[i + 1] & 0xFF) < dg &&
                        cb < (image.pixels[i] & 0xFF) && (image.pixels[i] & 0xFF) < db) {
                    // Outside flag mode, a matching pixel keeps its original alpha.
                    image.pixels[i + 2] = target.getRed();
                    image.pixels[i + 1] = target.getGreen();
                    image.pixels[i] = target.getBlue();
                }
            }
        }
        return image;
    }

    @Override
    public String describe() {
        // Base description, followed by both resolved colours and the flag.
        return StringUtils.concatObjects(
                super.describe(), this.source.getResolvedTransform(), " ", this.target.getResolvedTransform(), ' ', flag
        );
    }

    public ChartTransformEffect(ColorFormat3 srcColor, ColorFormat3 dstColor, boolean mode) {

        this.source = new ColorResolver(srcColor);
        this.target = new ColorResolver(dstColor);
        this.flag = mode;

    }

    @Override
    public boolean equals(Object obj) {
        ChartTransformEffect other = ObjectConverter.castOrNull(obj, ChartTransformEffect.class);
        // Null or any other type is unequal before the reference shortcut is tried.
        if (other == null) {
            return false;
        }

        return referenceEquals(this, obj)
                ? true
                : ArrayHelper.equalsNullable(this.source, other.source) && ArrayHelper.equalsNullable(this.target, other.target) && this.flag == other.flag;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void bind(StyleHost chartStyle, StylePair shapeStyle) {
        this.source.resolve(chartStyle, shapeStyle);
        this.target.resolve(chartStyle, shapeStyle);
    }
}
