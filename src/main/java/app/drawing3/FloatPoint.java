/*
 * A mutable float x/y point whose coordinates live in a PointFHolder's origin, reached through the
 * handle field. Every getter and setter reads or writes handle.origin directly. Both constructors
 * throw NullPointerException when GraphicsFactory.getPoints() returns null, so a point can only be
 * made after that factory is set up. The many copy-style methods all route to duplicate(), which
 * makes a blank point and fills it through copyTo. unwrap and toPointFs hand out the holder's own
 * origin object, so changes made through either side are seen by the other.
 */
package app.drawing3;

import android.graphics.PointF;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import render.api.GraphicsFactory;
import app.render.canvas.PointFHolder;
import app.text.StringUtils;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.registry.Provider2;

/**
 * Represents an ordered pair of float x- and y-coordinates that defines a point in
 * a two-dimensional plane.
 */
public class FloatPoint extends BaseValue {

    /// <summary>
    /// Represents an empty <see cref="FloatPoint"/> instance.
    /// </summary>
    public static FloatPoint empty = new FloatPoint();

    /**
     * EMPTY refers to the same object as empty, so a set call on either one changes what both
     * return.
     */
    public static FloatPoint EMPTY = empty;

    static {
        // Runs once when the class loads, after empty has been built, and gives ObjectConverter a
        // way to make a zero point for this class.
        ObjectConverter.registerCreator(FloatPoint.class, new Provider2() {
            @Override
            public Object get() {
                return new FloatPoint();
            }
        });
    }

    /**
     * All coordinate state is held here; duplicate() gives each copy its own holder, so copies
     * share no state.
     */
    public PointFHolder handle;

    public float getX() {
        return handle.origin.x;
    }

    public float getY() {
        return handle.origin.y;
    }

    public void set(float x, float y) {
        this.handle.origin.x = x;
        this.handle.origin.y = y;
    }

    public void setX(float x) {
        this.handle.origin.x = x;
    }

    public void setY(float y) {
        this.handle.origin.y = y;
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

        if (!(obj instanceof FloatPoint)) {
            return false;
        }

        // Compares with float ==, so a point holding NaN is never equal to another point, and 0.0
        // and -0.0 count as equal.
        return ((FloatPoint) obj).getX() == getX() && ((FloatPoint) obj).getY() == getY();
    }

    public FloatPoint(float x, float y) {
        if (GraphicsFactory.getPoints() == null) {
            throw new NullPointerException();
        }
        this.handle = new PointFHolder(null);

        this.handle.origin.x = x;
        this.handle.origin.y = y;
    }

    public static boolean equalPoints(FloatPoint a, FloatPoint b) {
        return a.getX() == b.getX() && a.getY() == b.getY();
    }

    public static boolean notEqualPoints(FloatPoint a, FloatPoint b) {
        return a.getX() != b.getX() || a.getY() != b.getY();
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    @Override
    public int hashCode() {
        // Truncates each coordinate before the XOR: (1.9, 3.2) gives 1 ^ 3 = 2, the same as (1.0,
        // 3.0), which is consistent with equals because equal points truncate alike.
        return (int) getX() ^ (int) getY();
    }

    public FloatPoint()
    {
        if (GraphicsFactory.getPoints() == null) {
            throw new NullPointerException();
        }
        this.handle = new PointFHolder(null);
    }

    public static FloatPoint offset(FloatPoint p, FloatSize size) {
        // Returns a new point and leaves p unchanged: (2.5, 1) offset by size (3, 4) gives (5.5,
        // 5).
        return new FloatPoint(p.getX() + size.width, p.getY() + size.height);
    }

    @Override
    public String toString() {
        // Formats both values with the invariant culture, so the decimal separator does not follow
        // the device locale.
        return StringUtils.format("{{X={0}, Y={1}}}",
                ValueConverter.formatFloatWithStyle(getX(), CultureInfo.getInvariantCulture()),
                ValueConverter.formatFloatWithStyle(getY(), CultureInfo.getInvariantCulture()));
    }

    public FloatPoint copy() {
        return duplicate();
    }

    public FloatPoint deepClone() {
        return duplicate();
    }

    /** duplicate */
    public FloatPoint toPointF() {
        return duplicate();
    }

    public FloatPoint duplicate() {
        FloatPoint result = new FloatPoint();
        copyTo(result);
        return result;
    }

    @Override
    public Object copyValue() {
        return duplicate();
    }

    public void copyTo(FloatPoint p){
        p.setX(getX());
        p.setY(getY());
    }

    public boolean isZero() {
        return getX() == 0 && getY() == 0;
    }

    /** isZero */
    public boolean isEmpty() {
        return isZero();
    }

    /** duplicate */
    public FloatPoint cloneValue() {
        return duplicate();
    }

    /** duplicate */
    public FloatPoint cloneStruct() {
        return duplicate();
    }

    /** copyTo */
    public void cloneTo(FloatPoint p) {
        copyTo(p);
    }

    public static FloatPoint[] fromIntPoints2(IntPoint[] content) {
        if (content == null)
            return null;

        if(content.length == 0) {
            // A null array gives null and an empty array gives a new empty array; otherwise each
            // IntPoint becomes a new FloatPoint.
            return new FloatPoint[0];
        } else {
            FloatPoint[] val = new FloatPoint[content.length];
            for(int i = 0; i < content.length; i++) {
                val[i] = new FloatPoint(content[i].getX(),content[i].getY());
            }
            return val;
        }
    }

    public static <T> T unwrap(FloatPoint value) {
        if (value == null)
            return null;

        // Returns the live origin object, not a copy, through an unchecked cast to whatever type
        // the caller expects.
        return (T) value.handle.origin;
    }

    public static PointF[] toPointFs(FloatPoint[] src) {
        if (src != null) {
            PointF[] dest = new PointF[src.length];
            for (int idx = 0; idx < src.length; idx++) {
                // Each entry is the point's own origin, so a null element becomes a null entry.
                dest[idx] = (PointF) FloatPoint.unwrap(src[idx]);
            }
            return dest;
        } else {
            // A null source array yields an empty array here, whereas fromIntPoints2 returns null
            // for null input.
            return new PointF[0];
        }
    }

    /** offset */
    public static FloatPoint add(FloatPoint p, FloatSize size) { return offset(p, size); }
}
