package app.codec2;

import java.math.BigInteger;

/**
 * Class representing a simple version of a big decimal. A
 * <code>SimpleBigDecimal</code> is basically a {@link java.math.BigInteger} with a
 * few digits on the right of the decimal point. The number of (binary) digits on the
 * right of the decimal point is called the <code>scale</code> of the
 * <code>SimpleBigDecimal</code>. Unlike in {@link java.math.BigDecimal}, the scale is
 * not adjusted automatically, but must be set manually. All <code>SimpleBigDecimal</code>s
 * taking part in the same arithmetic operation must have equal scale.
 */
public final class SimpleBigDecimal
{
	public final BigInteger value;
	public final int scale;

	public SimpleBigDecimal(BigInteger value, int scale)
	{
		if (scale < 0)
		{
			throw new IllegalArgumentException("scale may not be negative");
		}

		this.value = value;
		this.scale = scale;
	}

	/**
	 * Shifts val up to this scale before comparing. At scale 2, value 5 (1.25) against 1 compares
	 * 5 with 4 and returns positive.
	 */
	public final int compareTo(BigInteger val)
	{
		return value.compareTo(val.shiftLeft(scale));
	}

	/**
	 * Adds the negation of b, under the same equal-scale rule as add.
	 */
	public final SimpleBigDecimal subtract2(SimpleBigDecimal b)
	{
		SimpleBigDecimal c = b;
		BigInteger i = c.value.negate();
		int s = c.scale;
		if (s < 0)
		{
			throw new IllegalArgumentException("scale may not be negative");
		}
		if (this.scale != s)
		{
			throw new IllegalArgumentException(
				"Only SimpleBigDecimal of same scale allowed in arithmetic operations");
		}
		return new SimpleBigDecimal(value.add(i), this.scale);
	}

	// Adds one half at this scale, then drops the fraction bits
	public final BigInteger round()
	{
		SimpleBigDecimal half = new SimpleBigDecimal(SmallBigIntegers.ONE, 1);

		int s = this.scale;
		if (s < 0)
		{
			throw new IllegalArgumentException("scale may not be negative");
		}
		// One half is 1 at scale 1 and is shifted up to this scale. At scale 3 it becomes 4, so 13
		// (1.625) plus 4 gives 17, which shifts down to 2.
		SimpleBigDecimal result = this.add((s != half.scale)
			? new SimpleBigDecimal(half.value.shiftLeft(s - half.scale), s) : half);

		return result.value.shiftRight(result.scale);
	}

	public final SimpleBigDecimal add(SimpleBigDecimal b)
	{
		if (this.scale != b.scale)
		{
			throw new IllegalArgumentException("Only SimpleBigDecimal of same scale allowed in arithmetic operations");
		}
		return new SimpleBigDecimal(this.value.add(b.value), this.scale);
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof SimpleBigDecimal))
		{
			return false;
		}
		SimpleBigDecimal other = (SimpleBigDecimal)obj;
		// Scale takes part in equality, so equal amounts at different scales are not equal.
		// hashCode mixes in scale to match.
		return value.equals(other.value) && scale == other.scale;
	}

	@Override
	public final int hashCode()
	{
		return value.hashCode() ^ scale;
	}

	@Override
	public final String toString()
	{
		if (this.scale == 0)
		{
			return this.value.toString();
		}
		else
		{
			BigInteger intPart = this.value.shiftRight(this.scale);
			BigInteger fractionPart = this.value
				.subtract(intPart.shiftLeft(this.scale));
			// shiftRight rounds toward negative infinity, so negative values need correcting.
			// Value -3 at scale 1 gives intPart -2 and fraction 1; the fraction becomes 2-1=1 and
			// intPart becomes -1, printed as "-1.1".
			if (this.value.signum() == -1 && !(fractionPart.equals(SmallBigIntegers.ZERO)))
			{
				fractionPart = SmallBigIntegers.ONE.shiftLeft(this.scale).subtract(fractionPart);
			}
			if (intPart.signum() == -1 && !(fractionPart.equals(SmallBigIntegers.ZERO)))
			{
				intPart = intPart.add(SmallBigIntegers.ONE);
			}
			String intPartStr = intPart.toString();

			char[] fractionArray = new char[this.scale];
			String fractionStr = fractionPart.toString(2);
			int fractionLen = fractionStr.length();
			// The binary fraction is left-padded to exactly scale digits, so fraction 1 at scale 3
			// prints "001".
			int zeroes = this.scale - fractionLen;
			for (int i = 0; i < zeroes; i++)
			{
				fractionArray[i] = '0';
			}
			for (int j = 0; j < fractionLen; j++)
			{
				fractionArray[zeroes + j] = fractionStr.charAt(j);
			}
			String fractionStr2 = new String(fractionArray);

			return new StringBuffer(intPartStr).append(".").append(fractionStr2).toString();
		}
	}
}
