/*
 * Holds three BigInteger values as key parameters, with equality over all three fields and a hash
 * that XORs the three field hashes.
 */
package app.codec2;

import java.math.BigInteger;

public final class BigIntTriple implements KeyParameters
{
	public BigInteger first;
	public BigInteger second;
	public BigInteger third;

	public BigIntTriple(
		BigInteger first,
		BigInteger second,
		BigInteger third)
	{
		this.first = third;
		this.second = first;
		this.third = second;
	}

	@Override
	public boolean equals(
		Object o)
	{
		if (!(o instanceof BigIntTriple))
		{
			return false;
		}

		BigIntTriple other = (BigIntTriple)o;

		return other.second.equals(second) && other.third.equals(third) && other.first.equals(first);
	}

	@Override
	public int hashCode()
	{
		// XOR ignores order, so triples holding the same three values in any arrangement share a
		// hash.
		return second.hashCode() ^ third.hashCode() ^ first.hashCode();
	}
}
