/*
 * Pair of long extents cx and cy with value equality, a readable string form and conversion to an
 * int-based Size.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.Size;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class LongSize extends CloneableNode {
    public long cx;
    public long cy;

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
            flag = (this.cx == ((LongSize) obj).cx && this.cy == ((LongSize) obj).cy);
        }

        return flag;
    }

    public LongSize(){}

    public LongSize(long x, long y) {
        this.cx = x;
        this.cy = y;
    }

    public final Size toPoint() {
        // Both values are narrowed to int, keeping only their low 32 bits; 4294967297 becomes 1.
        return new Size((int) this.cx, (int) this.cy);
    }

    @Override
    public int hashCode() {
        // The hash also uses only the low 32 bits of each value, so sizes differing by 2^32 hash
        // alike yet are not equal.
        int num = (int) this.cx;
        num *= 397;
        return num ^ (int) this.cy;
    }

    @Override
    public String toString() {
        return StringUtils.format("Cx: {0}, Cy: {1}", this.cx, this.cy);
    }
}
