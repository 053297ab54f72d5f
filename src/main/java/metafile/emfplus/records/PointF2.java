/*
 * Stores a float point as an 8-byte record and converts it to and from FloatPoint.
 */
package metafile.emfplus.records;

import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public final class PointF2 extends AbstractData {
    public float x;
    public float y;

    public PointF2() {
    }

    /**
     * Copies the coordinates of the given point; a null point throws NullPointerException.
     */
    public PointF2(FloatPoint point) {
        x = point.getX();
        y = point.getY();

    }

    @Override
    public int size() {
        return 2 * 4;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        return ObjectConverter.isInstanceOfType(obj, PointF2.class) && equals((PointF2) obj);
    }

    /**
     * Compares each coordinate through floatEquals rather than with ==.
     */
    protected boolean equals(PointF2 other) {
        return ValueConverter.floatEquals(x, other.x) && ValueConverter.floatEquals(y, other.y);
    }

    @Override
    public FloatPoint createObject() {
        // Each call builds a new FloatPoint from the stored coordinates.
        return new FloatPoint(x, y);
    }

    @Override
    public int hashCode() {
        int hash;
        {
            hash = ValueConverter.hashFloat(x);
            hash = (hash * 397) ^ ValueConverter.hashFloat(y);
        }
        return hash;
    }

    @Override
    public String toString() {
        return StringUtils.format("X: {0}, Y: {1}", x, y);
    }
}
