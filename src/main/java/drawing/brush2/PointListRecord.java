/*
 * Holds a counted array of Rectangle values and reports its size from the count.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PointListRecord extends OptionalData {
    public int count;

    public Rectangle[] points;


    @Override
    public int size() {
        // Size is 4 bytes for the count plus 16 per entry, taken from count rather than
        // points.length; a count of 2 gives 36.
        return 4 + this.count * 16;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        PointListRecord typedObj = (PointListRecord) o;
        // Both the count and the array contents must match, checked through ArrayUtil.arrayEquals.
        return this.count == typedObj.count && ArrayUtil.arrayEquals(this.points, typedObj.points);
    }

    @Override
    public int hashCode() {
        return this.count * 397 ^ (this.points != null ? SystemArray.wrap(this.points).hashCode() : 0);
    }
}
