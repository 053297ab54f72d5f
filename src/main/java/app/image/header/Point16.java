/*
 * Pair of 16-bit signed coordinates with value equality, hashing and a bracketed string form,
 * convertible to a FloatPoint or an IntPoint.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class Point16 extends CloneableNode {
    public short x;
    public short y;

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (ValueConverter.referenceEquals((Object) null, obj)) {
            flag = false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            flag = true;
        } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            flag = false;
        } else {
            // Requires both the same runtime type and identical x and y.
            flag = (this.x == ((Point16) obj).x && this.y == ((Point16) obj).y);
        }

        return flag;
    }

    public final FloatPoint toPoint() {

        // The shorts widen into the point's coordinates, so -1 stays -1.
        return new FloatPoint(this.x, this.y);
    }

    public final IntPoint toSize() {

        return new IntPoint(this.x, this.y);
    }

    @Override
    public int hashCode() {
        // Each coordinate passes through ValueConverter.packShortPair before the usual
        // multiply-by-397 and xor mix.
        int num = ValueConverter.packShortPair(this.x);
        num *= 397;
        return num ^ ValueConverter.packShortPair(this.y);
    }

    @Override
    public String toString() {
        return StringUtils.format("[X: {0}, Y: {1}]", this.x, this.y);
    }
}
