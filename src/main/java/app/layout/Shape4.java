/*
 * Resolves points for a shape of a given width and height. Each coordinate is evaluated against
 * the guide resolver, scaled by scaleX or scaleY and rounded, and x and y are packed into one
 * long. buildShader asks the style layer for the target element's stroke and sets its alignment to
 * 2 when the shape is flipped.
 */
package app.layout;

import app.codec2.ByteSource;
import app.codec2.FontUtils;
import app.codec2.MathUtil;

public final class Shape4 implements Marker2
{
    public double offsetX;
    public double offsetY;
    public boolean flipped;
    public double width;
    public double height;
    /**
     * The constructor does not set scaleX or scaleY, so both start at 0 and scale every coordinate
     * to 0 until they are assigned.
     */
    public double scaleX;
    public double scaleY;
    public ElementState target;
    public FillStyleBase context;
    public GuideSet resolver;
    public ShapeStyle2 layer;
    public long fallbackValue = 0L;

    public Shape4(double width, double height, ShapeStyle2 layer, FillStyleBase context, ElementState target, GuideSet resolver)
    {
        this.width = width;
        this.height = height;
        this.layer = layer;
        this.context = context;
        this.target = target;
        this.resolver = resolver;
    }

    public final long resolveLength(Range2 range)
    {
        NumberValue3 lower = range.lower;
        long point = FontUtils.packPoint((float)this.scaledCoordinate(lower, true), (float)this.scaledCoordinate(range.upper, false));
        // The inside test runs only when the lower value is one of these four names.
        if(("xl").equals(range.lower.value) || ("xr").equals(range.lower.value) || ("xt").equals(range.lower.value) || ("xb").equals(range.lower.value))
        {
            float maxX = (float)this.width;
            float maxY = (float)this.height;
            float x = Float.intBitsToFloat((int)point);
            float y = FontUtils.getY(point);
            // a point inside the shape bounds is replaced by the fallback value
            if(0.0F <= x && x < maxX + 0.0F && 0.0F <= y && y < 0.0F + maxY)
            {
                point = this.fallbackValue;
            }
        }

        return point;
    }

    public final double scaledCoordinate(NumberValue3 value, boolean horizontal)
    {
        return MathUtil.round(value.evaluate(this.resolver) * (horizontal ? this.scaleX : this.scaleY));
    }

    /** The coordinate scaled on its axis, as scaledCoordinate gives it. */
    public final double scaleValue(NumberValue3 value, boolean horizontal)
    {
        return scaledCoordinate(value, horizontal);
    }

    public final ByteSource buildShader() throws java.lang.Exception
    {
        ByteSource source = this.layer.buildStroke(this.target, false);
        if(this.flipped && source != null)
        {
           source.alignment = 2;
        }

        return source;
    }
}
