/*
 * A value type holding a 64-bit low and high bound, compared field by field. clone and copyValue
 * both return a new instance made by copy().
 */
package app.chart2;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class Range2 extends BaseValue {
    public long low; // int64
    public long high;

    @Override
    public boolean equals(Object other) {
        // Null is never equal and the same reference always is. Otherwise another Range2 is equal
        // when both bounds match, so [3,7] equals [3,7] but not [3,8].
        if (ValueConverter.referenceEquals(null, other)) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, other)) {
            return true;
        }

        if (!(other instanceof Range2)) {
            return false;
        }

        Range2 other2 = (Range2) other;
        return other2.low == this.low && other2.high == this.high;
    }

    /**
     * Both fields are primitives, so the copy shares no state with the original.
     */
    public Range2 copy() {
        Range2 copy = new Range2();
        copy.low = low;
        copy.high = high;
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object copyValue() {
        return copy();
    }
}
