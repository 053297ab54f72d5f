/*
 * Holds a field element as 17 int limbs and sends its arithmetic to the Field521Ops and
 * ChartXmlWriter helpers. Each operation writes into a freshly allocated 17-int array and wraps
 * that array in a new Field521Element. Operands are cast to Field521Element, so passing another
 * FieldElement2 type throws ClassCastException.
 */
package app.codec2;

import java.math.BigInteger;

public final class Field521Element extends FieldElement2.FieldElementBase
{
	/**
	 * The upper bound for the BigInteger constructor and the source of bitLength and of part of
	 * hashCode.
	 */
	public static final BigInteger prime = BinaryFieldCurve.fieldPoly;
	/**
	 * There are 16 limbs of 32 bits, 512 bits, plus a top limb for the remaining 9 bits, 521 in
	 * all. The int[] constructor stores the caller's array directly.
	 */
	public int[] limbs;

	public Field521Element()
	{
		limbs = new int[17];
	}

	public Field521Element(int[] limbs)
	{
		this.limbs = limbs;
	}

	public Field521Element(BigInteger value)
	{
		// Values that are null, negative, or at least prime are rejected before conversion.
		if ((value == null) || (value.signum() < 0) || (value.compareTo(prime) >= 0))
			throw new IllegalArgumentException("x value invalid for SecP521R1FieldElement");
		int[] result = ArrayUtil.toIntArray(521, value);
		// A converted array equal to Field521Ops.modulus is stored as zero.
		if (ChartXmlWriter.equalPrefix(17, result, Field521Ops.modulus))
			ChartXmlWriter.clearInts(17, result);
		limbs = result;
	}

	@Override
	public final int bitLength()
	{
		return prime.bitLength();
	}

	@Override
	public final FieldElement2 add(FieldElement2 other)
	{
		int[] result = new int[17];
		Field521Ops.add(limbs, ((Field521Element)other).limbs, result);
		return new Field521Element(result);
	}

	@Override
	public final FieldElement2 invert()
	{
		int[] current = limbs;
		if ((ArrayUtil.isZero(17, current)) || (ArrayUtil.isIdentityArray(17, current)))
			return this;
		int[] candidate = new int[17];
		int[] check = new int[17];
		// 33 ints give 1056 bits, enough for the 1042-bit product of squaring a 521-bit value
		// before reduce shrinks it back to 17 limbs.
		int[] wide = new int[33];
		// Square repeatedly; the candidate is accepted only if its square gives back this value
		Field521Ops.squareWide(current, wide);
		Field521Ops.reduce(wide, candidate);
		// The loop runs 518 times, as i goes from 518 down to 1, so together with the first
		// squaring the candidate is squared 519 times.
		for (int i = 519; --i > 0;)
		{
			Field521Ops.squareWide(candidate, wide);
			Field521Ops.reduce(wide, candidate);
		}
		Field521Ops.square(candidate, check);
		if (ChartXmlWriter.equalPrefix(17, current, check))
			return new Field521Element(candidate);
		// When the check fails, the result is null rather than an element.
		return null;
	}

	@Override
	public final FieldElement2 multiply(FieldElement2 other)
	{
		int[] result = new int[17];
		Field521Ops.multiply(limbs, ((Field521Element)other).limbs, result);
		return new Field521Element(result);
	}

	@Override
	public final FieldElement2 multiplyAlt(FieldElement2 other)
	{
		int[] result = new int[17];
		Field521Ops.multiplyAlt(limbs, ((Field521Element)other).limbs, result);
		return new Field521Element(result);
	}

	@Override
	public final FieldElement2 negate()
	{
		int[] result = new int[17];
		ChartXmlWriter.solveBinary(Field521Ops.modulus, limbs, result);
		return new Field521Element(result);
	}

	@Override
	public final FieldElement2 sqrt()
	{
		int[] result = new int[17];
		int[] current = limbs;
		if (ArrayUtil.isZero(17, current))
			ChartXmlWriter.clearInts(17, result);
		else
			ChartXmlWriter.subtractBigInt(17, Field521Ops.modulus, current, result);
		return new Field521Element(result);
	}

	@Override
	public final FieldElement2 square()
	{
		int[] result = new int[17];
		Field521Ops.square(limbs, result);
		return new Field521Element(result);
	}

	@Override
	public final FieldElement2 divide(FieldElement2 other)
	{
		int[] result = new int[17];
		// solveBinary first turns the divisor's limbs into result, and multiply then combines
		// result with this value, writing into that same array.
		ChartXmlWriter.solveBinary(Field521Ops.modulus, ((Field521Element)other).limbs, result);
		Field521Ops.multiply(result, limbs, result);
		return new Field521Element(result);
	}

	@Override
	public final FieldElement2 twice()
	{
		int[] result = new int[17];
		int[] current = limbs;
		// The return value of incrementIndices over the low 16 limbs is added to the top limb.
		int top = app.codec2.ArrayUtil.incrementIndices(16, current, result) + current[16];
		// The top limb holds 9 bits; reduce when the value reaches the modulus
		if ((top > 511) || ((top == 511) && (ChartXmlWriter.equalPrefix(16, result, Field521Ops.modulus))))
			top = ChartXmlWriter.incrementCounter(result) + top & 0x1FF;
		result[16] = top;
		return new Field521Element(result);
	}

	@Override
	public final boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof Field521Element))
			return false;
		Field521Element element = (Field521Element)other;
		return ChartXmlWriter.equalPrefix(17, limbs, element.limbs);
	}

	@Override
	public final int hashCode()
	{
		// The hash mixes the shared prime's hash with a hash of all 17 limbs.
		return Field521Element.prime.hashCode() ^ FieldOps2.hashLimbs(limbs, 17);
	}

	@Override
	public final boolean isOdd()
	{
		// Oddness is read from bit 0 of the limbs alone.
		return ChartXmlWriter.getBit(limbs, 0) == 1;
	}

	@Override
	public final boolean isOne()
	{
		return ArrayUtil.isIdentityArray(17, limbs);
	}

	@Override
	public final boolean isZero()
	{
		return ArrayUtil.isZero(17, limbs);
	}

	@Override
	public final BigInteger toBigInteger()
	{
		return ChartXmlWriter.toBigInteger(17, limbs);
	}

}
