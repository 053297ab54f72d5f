/*
 * Holds a count with a start and end value; copy returns a clone, and equality needs the same
 * count and approximately equal start and end.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class NumberRange implements Cloneable {
    public int count = 1;
    public double start = 0.0d;
    public double end = 0.0d;

    public final NumberRange copy() {
        try {
            return (NumberRange) clone();
        } catch (CloneNotSupportedException e) {
            // NumberRange implements Cloneable, so clone is not expected to throw here.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // An object that fails isEquivalent compares unequal before the cast below.
        if (!ChartXmlWriter.isEquivalent(this, obj)) {
            return false;
        }
        NumberRange numberRange = (NumberRange) obj;
        return numberRange.count == this.count && MathUtil2.approxEqual(numberRange.start, this.start) && MathUtil2.approxEqual(numberRange.end, this.end);
    }

    @Override
    public final int hashCode() {
        // start and end are compared approximately in equals, so only count can feed the hash.
        return this.count;
    }
}
