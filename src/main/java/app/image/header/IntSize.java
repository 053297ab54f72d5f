/*
 * Integer width and height pair with value equality, convertible to an IntPoint or a FloatPoint
 * that carries the same two numbers.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.wmf.math.ValueConverter;

public class IntSize extends CloneableNode {
    public int width;
    public int height;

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
            // Equal only when obj has the same runtime type and both width and height match.
            flag = (this.width == ((IntSize) obj).width && this.height == ((IntSize) obj).height);
        }

        return flag;
    }

    public IntSize() {
    }

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final IntPoint toSize() {

        // Width becomes the point's first coordinate and height its second.
        return new IntPoint(this.width, this.height);
    }

    /** toSize */
    public final IntPoint getValue() {
        return toSize();
    }

    public final FloatPoint toPoint() {

        return new FloatPoint(this.width, this.height);
    }

    @Override
    public int hashCode() {
        // The hash is width*397 xor height; for example, width 2 and height 3 give 794 ^ 3 = 793.
        int num = this.width;
        num *= 397;
        return num ^ this.height;
    }
}
