/*
 * Holds the settings of a shadow effect: transparency byte, distance, angle, blur, offsets, scales
 * and fill. It exposes them through the Measurable3 accessors. The fill is a ColorResolver built
 * from the given format; bind resolves it against a style context, and getFillFormat reads from
 * that same resolver. apply does not process pixels, and equals compares every setting.
 */
package app.chart2;

import app.drawing3.Color2;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ShadowEffect extends BaseEffect implements Measurable3
{
    /**
     * Default alpha is 7, rotateWithShape is true and both scales are 100. The constructor
     * overwrites all of them.
     */
    public byte alpha = 7;
    public boolean rotateWithShape = true;
    public double scaleX = 100;
    public double scaleY = 100;
    public double distance;
    public float angle;
    public double blur;
    public double offsetX;
    public double offsetY;
    public ColorResolver fill;

    /**
     * True when either offset is nonzero.
     */
    public final boolean hasOffset()
    {
        return offsetX != 0 || offsetY != 0;
    }

    public ShadowEffect(byte alpha, double distance, float angle,
                        double blur, double offsetX, double offsetY,
                        boolean visible, double scaleX, double scaleY,
                        ColorFormat3 fillFormat)
    {
        this.alpha = alpha;
        this.distance = distance;
        this.angle = angle;
        this.blur = blur;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // The visible argument is stored in rotateWithShape, which isVisible returns.
        this.rotateWithShape = visible;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.fill = new ColorResolver(fillFormat);
    }

    /**
     * The accessors map to fields as follows: getAlpha returns angle, getWidth blur, getHeight
     * distance, getX offsetX, getDepth offsetY, getKind alpha, getMargin scaleX and getPadding
     * scaleY.
     */
    @Override
    public final float getAlpha()
    {
        return angle;
    }

    @Override
    public final double getWidth()
    {
        return blur;
    }

    @Override
    public PixelImage apply(PixelImage bitmap)
    {
        // Always throws InvalidOperationException.
        throw new InvalidOperationException();
    }

    @Override
    public final double getHeight()
    {
        return distance;
    }

    @Override
    public boolean equals(Object obj)
    {
        ShadowEffect castOrNull =
            ObjectConverter.castOrNull(obj, ShadowEffect.class);
        if (castOrNull == null)
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj))
        {
            return true;
        }

        // alpha is widened and compared through equalsFloat; rotateWithShape and fill go through
        // equalsNullable.
        return ArrayHelper.equalsFloat(this.alpha, castOrNull.alpha) && ArrayHelper.doubleEquals(this.distance, castOrNull.distance) &&
               ArrayHelper.equalsFloat(this.angle, castOrNull.angle) &&
               ArrayHelper.doubleEquals(this.blur, castOrNull.blur) &&
               ArrayHelper.doubleEquals(this.offsetX, castOrNull.offsetX) &&
               ArrayHelper.doubleEquals(this.offsetY, castOrNull.offsetY) &&
               ArrayHelper.equalsNullable(this.rotateWithShape, castOrNull.rotateWithShape) &&
               ArrayHelper.doubleEquals(this.scaleX, castOrNull.scaleX) &&
               ArrayHelper.doubleEquals(this.scaleY, castOrNull.scaleY) &&
               ArrayHelper.equalsNullable(this.fill, castOrNull.fill);
    }

    @Override
    public final double getDepth()
    {
        return offsetY;
    }

    @Override
    public final boolean isVisible()
    {
        return rotateWithShape;
    }

    @Override
    public final double getX()
    {
        return offsetX;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public final byte getKind()
    {
        return alpha;
    }

    @Override
    public final double getMargin()
    {
        return scaleX;
    }

    @Override
    public void bind(StyleHost context, StylePair objectPair)
    {
        // Resolves the fill against the context and object pair; getFillFormat reads from this
        // same fill object.
        this.fill.resolve(context, objectPair);
    }

    @Override
    public final double getPadding()
    {
        return scaleY;
    }

    public Color2 getFillFormat()
    {
        return fill.getResolvedTransform();
    }
}
