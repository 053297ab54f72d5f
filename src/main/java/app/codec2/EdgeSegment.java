/*
 * Pairs a BigInteger value with a DsaGroup, passing false to the ParameterHolder constructor.
 */
package app.codec2;

import java.math.BigInteger;

public final class EdgeSegment extends ParameterHolder
{
	public BigInteger value;

	public EdgeSegment(BigInteger value, DsaGroup group)
	{
		super(false, group);
		this.value = value;
	} // EdgeSegment
} // EdgeSegment
