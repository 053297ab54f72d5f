/*
 * Holds two fractions, each set through range-checked setters, and compares instances by both
 * bounds under a key of 15.
 */
package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

/**
 * A pair of bounds [lowerBound, upperBound], each within [0, 1].
 * */
public final class RatioRange extends GeomEntry {
    public double lowerBound;
    public double upperBound;

    public void setLowerBound(double d) {
        // Both ends are allowed, so 0.0 and 1.0 pass while -0.1 or 1.5 throw; the new value is not
        // compared with upperBound.
        if (d < 0.0 || d > 1.0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        lowerBound = d;
    }

    public void setUpperBound(double d) {
        if (d < 0.0 || d > 1.0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        upperBound = d;
    }

    @Override
    public int key() {
        return 15;
    }

    @Override
    public boolean equals(Object o) {
        // The cast below runs only after super.equals accepts o.
        if (!super.equals(o)) return false;
        RatioRange other = (RatioRange) o;
        return MathUtil2.areEqual(other.lowerBound, this.lowerBound) &&
               MathUtil2.areEqual(other.upperBound, this.upperBound);
    }

    @Override
    public int hashCode() {
        // XOR of the key and both bound hashes, so swapping the two bounds gives the same hash.
        return key() ^
               DoubleFormatter.hashOf(lowerBound) ^
               DoubleFormatter.hashOf(upperBound);
    }
}
