/*
 * Integer numerator and denominator pair with field-wise equality, an XOR hash and a text form
 * showing the decimal value followed by the raw fraction.
 */
package f.g.b.yf0.tiffimage;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class IntRational {

    public int numerator;
    public int denominator;

    public IntRational() {}

    public IntRational(int numerator, int denominator)
    {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public boolean equals(Object obj)
    {
        IntRational rational = ObjectConverter.castOrNull(obj, IntRational.class);
        if ((ValueConverter.referenceEquals(this, null)) || (ValueConverter.referenceEquals(rational, null)))
            return ((ValueConverter.referenceEquals(this, null)) && (ValueConverter.referenceEquals(rational, null)));
        // Fractions are not reduced, so 1/2 and 2/4 are unequal.
        return (this.numerator == rational.numerator) && (this.denominator == rational.denominator);
    }

    @Override
    public int hashCode()
    {
        return this.numerator ^ this.denominator;
    }

    @Override
    public String toString()
    {
        // The numerator goes through double, so division is floating point: 1/3 gives "0.33
        // (1/3)", and a zero denominator yields an infinite or NaN value rather than an exception.
        return StringUtils.concatObjects(ValueConverter.formatDoubleWithFormat(ObjectConverter.toDouble(this.numerator, 9) / this.denominator, "F2"), " (", ValueConverter.formatIntWithDefaults(this.numerator), "/", ValueConverter.formatIntWithDefaults(this.denominator), ')');
    }

}
