/*
 * Stores an integer point as an 8-byte record with value equality, hashing and text, and converts
 * it to a FloatPoint.
 */
package metafile.emfplus.records;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public final class PointI extends AbstractData {
    public int x;
    public int y;

    @Override
    public int size() {
        return 2 * 4;
    }

    @Override
    public app.drawing3.FloatPoint createObject() {
        // The int coordinates widen to float, so magnitudes above 2^24 may lose precision.
        return new app.drawing3.FloatPoint(x, y);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        // Because the class is final, the instance check matches only PointI itself.
        return ObjectConverter.isInstanceOfType(obj, PointI.class) && equals((PointI) obj);
    }

    private boolean equals(PointI other) {
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        int hash;
        {
            hash = x;
            hash = (hash * 397) ^ y;
        }
        return hash;
    }

    @Override
    public String toString() {
        return StringUtils.format("X: {0}, Y: {1}", x, y);
    }
}
