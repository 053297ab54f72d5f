/*
 * Long numerator and denominator pair whose equality, hash and float value are computed from the
 * fields after toUInt32 and toFloat32 conversions rather than from the raw longs.
 */
package f.g.b.yf0.tiffimage;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class Rational {

    public long numerator;
    public long denominator;

    @Override
    public boolean equals(Object obj) {
        Rational rational = ObjectConverter.castOrNull(obj, Rational.class);
        if (ValueConverter.referenceEquals(this, null) || ValueConverter.referenceEquals(rational, null)) {
            return ValueConverter.referenceEquals(this, null) && ValueConverter.referenceEquals(rational, null);
        }
        // Fields are compared as they are, not reduced, so 2/4 and 1/2 are unequal.
        return ObjectConverter.toUInt32(Long.valueOf(this.numerator), 10) == ObjectConverter.toUInt32(Long.valueOf(rational.numerator), 10) && ObjectConverter.toUInt32(Long.valueOf(this.denominator), 10) == ObjectConverter.toUInt32(Long.valueOf(rational.denominator), 10);
    }

    @Override
    public String toString() {
        double d = ObjectConverter.toDouble(this.numerator, 10) / ObjectConverter.toDouble(this.denominator, 10);
        return StringUtils.concatObjects(ValueConverter.formatDoubleWithFormat(d, "F2"), " (", ShapeRenderUtil.formatInt64Invariant(this.numerator), "/", ShapeRenderUtil.formatInt64Invariant(this.denominator), ')');
    }

    public Rational() {
    }

    /**
     * A whole number n becomes n/1, so new Rational(5).toFloat() returns 5.0.
     */
    public Rational(long j) {
        this.numerator = j;
        this.denominator = 1;
    }

    public Rational(long j, long j2) {
        this.numerator = j;
        this.denominator = j2;
    }

    public float toFloat() {
        // Division is done in float, so 3/4 gives 0.75; a zero denominator gives infinity or NaN,
        // not an exception.
        return ObjectConverter.toFloat32(this.numerator, 10) / ObjectConverter.toFloat32(this.denominator, 10);
    }

    @Override
    public int hashCode() {
        // XOR of the two converted fields, for example 3/4 gives 3 ^ 4 = 7.
        return ObjectConverter.toInt32(ObjectConverter.toUInt32(this.numerator, 10) ^ ObjectConverter.toUInt32(this.denominator, 10), 10);
    }
}
