/*
 * Stores a rectangle as four 16-bit values, giving an 8-byte record, and widens it to a
 * RectangleF.
 */
package metafile.emfplus.records;

import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public final class ShortRectangle extends RectangleBase {
    public short x;
    public short y;
    public short width;
    public short height;

    @Override
    public int size() {
        return 4 * 2;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        // Since the class is final, the instance check accepts only ShortRectangle objects.
        return ObjectConverter.isInstanceOfType(obj, ShortRectangle.class) && equals((ShortRectangle) obj);
    }

    private boolean equals(ShortRectangle other) {
        return x == other.x && y == other.y && width == other.width && height == other.height;
    }


    @Override
    public int hashCode() {
        int hash;
        {
            // Each short is hashed through hashShort and folded in order with multiplier 397.
            hash = ValueConverter.hashShort(x);
            hash = (hash * 397) ^ ValueConverter.hashShort(y);
            hash = (hash * 397) ^ ValueConverter.hashShort(width);
            hash = (hash * 397) ^ ValueConverter.hashShort(height);
        }
        return hash;
    }

    @Override
    public String toString() {
        return StringUtils.format("[X: {0}, Y: {1}, Width: {2}, Height: {3}]", x, y, width, height);
    }

    @Override
    public RectangleF toRectangle() {
        // Shorts widen to float exactly, so every stored value, including a negative width or
        // height, carries over unchanged.
        return new RectangleF(x, y, width, height);
    }
}
