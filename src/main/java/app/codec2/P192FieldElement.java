/*
 * Arithmetic on P-192 field elements held as six 32-bit words, with words[0] the least
 * significant. Each operation allocates a fresh six-word result and leaves the word-level work to
 * P192Helper, FieldOps2 and ArrayUtil. Elements are never changed after an operation, so instances
 * can be shared. Binary operations cast their argument to P192FieldElement, so passing another
 * field type throws ClassCastException.
 */
package app.codec2;

import java.math.BigInteger;

/**
 * Element of the prime field underlying the curve P-192 (secp192r1).
 */
public final class P192FieldElement extends FieldElement.FieldElementBase
{
	public P192FieldElement()
	{
			// Six zero words, the element 0.
			this.words = new int[6];
	}
	public P192FieldElement(int[] value)
	{
			// The array is kept without copying, so later writes to it change this element.
			this.words = value;
	}
	public P192FieldElement(BigInteger x)
	{
		// Only 0 <= x < p is accepted; null, negative or too-large values throw.
		if (x == null || x.signum() < 0 || x.compareTo(modulus) >= 0)
		{
			throw new IllegalArgumentException("x value invalid for SecP192R1FieldElement");
		}
		int[] temp = FieldOps2.toWords(x);
		// P-192's prime has an all-ones top word, so only then can the words reach p; the cheap
		// test skips the full comparison otherwise.
		if (temp[5] == -1 && FieldOps2.isGreaterOrEqual(temp, P192Helper.modulusWords))
		{
					FieldOps2.subtractModulus(P192Helper.modulusWords, temp);
		}
		this.words = temp;
	}
	@Override
    public int getFieldSize()
	{
	    // Bit length of the prime, 192.
	    return modulus.bitLength();
	}
	@Override
    public FieldElement negate()
	{
        int[] word1 = new int[6];
        int[] words2 = this.words;
        // Zero negates to zero; any other x gives p - x, which stays between 1 and p - 1.
        if(FieldOps2.isZeroWords(words2))
        {
            FieldOps2.setZero(word1);
        }
        else
        {
            FieldOps2.subtractFromModulus(P192Helper.modulusWords, words2, word1);
        }
        return new P192FieldElement(word1);
	}
	@Override
    public boolean isZero()
	{
		return FieldOps2.isZeroWords(words);
	}
	@Override
    public boolean isOne()
	{
		return FieldOps2.isOne(words);
	}
	// return true if the value is odd, otherwise false.
	@Override
    public boolean isOdd()
	{
		// Parity comes from the lowest bit of the least significant word.
		return (words[0] & 1) == 1;
	}
	@Override
    public BigInteger toBigInteger()
	{
		return FieldOps2.toBigInteger(words);
	}
    public static final BigInteger modulus = P192Constants.prime;
	@Override
    public FieldElement add(FieldElement b)
	{
		int[] r = new int[6];
		P192Helper.add(words, ((P192FieldElement)b).words, r);
        return new P192FieldElement(r);
	}
	@Override
    public FieldElement square()
	{
		int[] r = new int[6];
		P192Helper.square(words, r);
        return new P192FieldElement(r);
	}
	@Override
    public FieldElement divide(FieldElement val)
	{
		int[] output = new int[6];
		// multiply by the modular inverse of the divisor
		ArrayUtil.modInverse(P192Helper.modulusWords, ((P192FieldElement)val).words, output);
		// The inverse is then multiplied by this element, reusing output as the destination.
		P192Helper.multiply(output, this.words, output);
        return new P192FieldElement(output);
	}
	@Override
    public FieldElement invert()
	{
		int[] z = new int[6];
		ArrayUtil.modInverse(P192Helper.modulusWords, this.words, z);
        return new P192FieldElement(z);
	}
	@Override
    public FieldElement reduce()
	{
			int[] b = new int[6];
			// Reduction runs when incrementIndices returns nonzero or when the six words are at
			// least p; otherwise b is used as it is.
			if(ArrayUtil.incrementIndices(6, this.words, b) != 0
			|| (b[5] == -1 && FieldOps2.isGreaterOrEqual(b, P192Helper.modulusWords)))
			{
				P192Helper.reduce(b);
			}
		return new P192FieldElement(b);
	}
	@Override
    public FieldElement sqrt()
	{
		int[] x = this.words;
		// 0 and 1 are their own square roots and are returned unchanged.
		if(FieldOps2.isZeroWords(x) || FieldOps2.isOne(x))
        {
            return this;
        }
        int[] p1 = new int[6];
		int[] p2 = new int[6];
		// The addition chain builds runs of one-bits in the exponent: 2, 4, 8, 16, 32, 64, then
		// 128. The final 62 squarings give 2^190 - 2^62 = (p+1)/4, which yields a square root
		// because p ≡ 3 mod 4.
		P192Helper.square(x, p1);
		P192Helper.multiply(p1,x, p1);
		P192Helper.squareN(p1, 2, p2);
		P192Helper.multiply(p2, p1, p2);
		P192Helper.squareN(p2,  4, p1);
		P192Helper.multiply(p1, p2, p1);
		P192Helper.squareN(p1,  8, p2);
		P192Helper.multiply(p2, p1, p2);
		P192Helper.squareN(p2, 16, p1);
		P192Helper.multiply(p1, p2, p1);
		P192Helper.squareN(p1, 32, p2);
		P192Helper.multiply(p2, p1, p2);
		P192Helper.squareN(p2, 64, p1);
		P192Helper.multiply(p1, p2, p1);
		P192Helper.squareN(p1, 62, p1);
		P192Helper.square(p1, p2);
		// Squaring the candidate checks it; when x has no square root the result differs and null
		// is returned.
		if(FieldOps2.equalsWords(x,p2))
        {
            return new P192FieldElement(p1);
        }
        return null;
	}
	@Override
    public final FieldElement multiply(final FieldElement b)
	{
		int[] x = new int[6];
		P192Helper.multiply(this.words, ((P192FieldElement)b).words, x);
        return new P192FieldElement(x);
	}
	@Override
    public final FieldElement subtract(final FieldElement b)
	{
		int[] z = new int[6];
		P192Helper.subtract(this.words, ((P192FieldElement)b).words, z);
        return new P192FieldElement(z);
	}
	@Override
    public int hashCode()
	{
		// Equal word arrays give equal hashes, which keeps hashCode consistent with equals.
		return modulus.hashCode() ^ FieldOps2.hashWords(words, 6);
	}
	@Override
    public boolean equals(final Object other)
	{
		if(other == this)
        {
            return true;
        }
        if((other instanceof P192FieldElement) == false)
        {
            return false;
        }
        P192FieldElement otherObj = (P192FieldElement)other;
        return FieldOps2.equalsWords(words, otherObj.words);
	}
	public int[] words;
}
