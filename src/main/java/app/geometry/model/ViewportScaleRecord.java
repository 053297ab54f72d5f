/*
 * A record with the same four ratio ints and the same equality, hash and text logic as
 * ScaleRecord. Because equals also requires the reported types to match, a ViewportScaleRecord and
 * a ScaleRecord holding the same numbers never compare equal.
 */
package app.geometry.model;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ViewportScaleRecord extends AbstractRecord {
    public int xNum;
    public int xDenom;
    public int yNum;
    public int yDenom;

    public ViewportScaleRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final ViewportScaleRecord other = (ViewportScaleRecord)obj;
        // Each of the four ints is compared with ==, so 1/2 and 2/4 count as different.
        return super.matches(other) && xNum == other.xNum && xDenom == other.xDenom && yNum == other.yNum && yDenom == other.yDenom;
    }

    @Override
    public int hashCode() {
        // For a base hash of 0 and values 1, 2, 0, 0 the chain gives 1, then 399, then 158403, and
        // finally 62885991.
        final int n = super.hashCode() * 397 ^ xNum;
        final int n2 = n * 397 ^ xDenom;
        final int n3 = n2 * 397 ^ yNum;
        return n3 * 397 ^ yDenom;
    }

    @Override
    public String toString() {
        // Appends the four ratio values to the header's text, in the order x numerator, x
        // denominator, y numerator, y denominator.
        return StringUtils.format("{0}, XNum: {1}, XDenom: {2}, YNum: {3}, YDenom: {4}", super.toString(), xNum, xDenom, yNum, yDenom);
    }
}
