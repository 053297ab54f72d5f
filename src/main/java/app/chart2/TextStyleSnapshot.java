package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * The effective reflection of a shape or text: a value snapshot of a RenderState2 (see
 * RenderState2.getStyle). The getters are the ones EffectFormatImpl reads the values back with.
 */
public class TextStyleSnapshot extends BaseEffect {
    public final byte style;
    public final double posX;
    public final float posY;
    public final double width;
    public final float leftInset;
    public final float rightInset;
    public final float topInset;
    public final float bottomInset;
    public final float rotation;
    public final double shearX;
    public final double shearY;
    public final boolean visible;
    public final double scaleX;
    public final double scaleY;

    public TextStyleSnapshot(byte style, double posX, float posY, double width, float leftInset, float rightInset,
            float topInset, float bottomInset, float rotation, double shearX, double shearY, boolean visible,
            double scaleX, double scaleY) {
        this.style = style;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        this.rotation = rotation;
        this.shearX = shearX;
        this.shearY = shearY;
        this.visible = visible;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** A reflection is drawn by the renderer, not applied to a picture. */
    @Override
    public PixelImage apply(PixelImage image) {
        throw new InvalidOperationException();
    }

    public final double getPositionX() {
        return posX;
    }

    public final float getPositionY() {
        return posY;
    }

    public final double getWidth() {
        return width;
    }

    public final float getPadding() {
        return leftInset;
    }

    public final float getWeight() {
        return rightInset;
    }

    public final float getTopInset() {
        return topInset;
    }

    public final float getMargin() {
        return bottomInset;
    }

    public final float getLineWidth() {
        return rotation;
    }

    public final double getAngle() {
        return shearX;
    }

    public final double getRatio() {
        return shearY;
    }

    public final byte getStyle() {
        return style;
    }

    public final boolean isEnabled() {
        return visible;
    }

    public final double getSpacing() {
        return scaleX;
    }

    public final double getDepth() {
        return scaleY;
    }

    @Override
    public boolean equals(Object obj) {
        TextStyleSnapshot other = ObjectConverter.castOrNull(obj, TextStyleSnapshot.class);
        if (other == null) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        return style == other.style && ArrayHelper.doubleEquals(posX, other.posX) && ArrayHelper.equalsFloat(posY, other.posY)
                && ArrayHelper.doubleEquals(width, other.width) && ArrayHelper.equalsFloat(leftInset, other.leftInset)
                && ArrayHelper.equalsFloat(rightInset, other.rightInset) && ArrayHelper.equalsFloat(topInset, other.topInset)
                && ArrayHelper.equalsFloat(bottomInset, other.bottomInset) && ArrayHelper.equalsFloat(rotation, other.rotation)
                && ArrayHelper.doubleEquals(shearX, other.shearX) && ArrayHelper.doubleEquals(shearY, other.shearY)
                && visible == other.visible && ArrayHelper.doubleEquals(scaleX, other.scaleX)
                && ArrayHelper.doubleEquals(scaleY, other.scaleY);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
