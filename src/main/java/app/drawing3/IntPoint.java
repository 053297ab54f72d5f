/*
 * A mutable integer x/y point whose coordinates live in a PointHolder's origin, reached through
 * the handle field. Like FloatPoint, its constructors throw NullPointerException when
 * GraphicsFactory.getPoints() returns null. offset changes the point in place, and copies come
 * from duplicate(), which fills a blank point through copyTo. The point converts to FloatPoint
 * with toFloatPoint and comes back from it either rounded or truncated.
 */
package app.drawing3;

import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import render.api.GraphicsFactory;
import app.render.canvas.PointHolder;
import app.text.StringUtils;
import app.registry.BaseValue;

public class IntPoint extends BaseValue {

    /**
     * Represents an empty IntPoint instance
     */
    public static IntPoint empty = new IntPoint();

    public PointHolder handle;

    public int getX() {
        return handle.origin.x;
    }

    public int getY() {
        return handle.origin.y;
    }

    /**
     * Offsets this instance
     *
     * @param point the amount to add to the coordinates
     */
    public void offset(IntPoint point) {
        int x = point.getX();
        int y = point.getY();
        // Changes this point rather than making a new one; sums past Integer.MAX_VALUE wrap around
        // to negative values.
        handle.origin.x += x;
        handle.origin.y += y;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof IntPoint)) {
            return false;
        }
        return ((IntPoint) obj).getX() == getX() && ((IntPoint) obj).getY() == getY();
    }

    @Override
    public String toString() {
        return StringUtils.format("{{X={0},Y={1}}}",
                ValueConverter.formatIntWithStyle(getX(), CultureInfo.invariantCulture),
                ValueConverter.formatIntWithStyle(getY(), CultureInfo.invariantCulture));
    }

    public void copyTo(IntPoint dst)
    {
        int x = getX();
        dst.handle.origin.x = x;
        int y = getY();
        dst.handle.origin.y = y;
    }

    public IntPoint() {
        if (GraphicsFactory.getPoints() == null) {
            throw new NullPointerException();
        }
        this.handle = new PointHolder(null);
    }

    public IntPoint(int x, int y)
    {
        if (GraphicsFactory.getPoints() == null) {
            throw new NullPointerException();
        }
        this.handle = new PointHolder(null);
        this.handle.origin.x = x;
        this.handle.origin.y = y;
    }

    /**
     * Converts the specified IntPoint to a FloatPoint.
     *
     * @param value 'value' parameter
     * @return The FloatPoint instance.
     */
    public static FloatPoint toFloatPoint(IntPoint value) {
        // int values above 2^24 in magnitude may not be exactly representable as float, so very
        // large coordinates can change in the conversion.
        return new FloatPoint(value.getX(), value.getY());
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    @Override
    public int hashCode() {
        // XOR of the raw coordinates: (3, 5) and (5, 3) both give 6, so swapped points share a
        // hash.
        return getX() ^ getY();
    }

    @Override
    public Object copyValue() {
        return duplicate();
    }

    public IntPoint copy() {
        return duplicate();
    }

    public IntPoint duplicate() {
        IntPoint r = new IntPoint();
        copyTo(r);
        return r;
    }

    public static IntPoint ofRounded(FloatPoint value) {
        // Fails before any coordinate is read when value is null.
        if (value == null) throw new NullPointerException();
        // Math.round rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
        return new IntPoint(Math.round(value.getX()), Math.round(value.getY()));
    }

    public static IntPoint ofTruncated(FloatPoint value) {
        if (value == null) throw new NullPointerException();
        // The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
        return new IntPoint((int) value.getX(), (int) value.getY());
    }
}
