/*
 * Holder for elliptic-curve domain parameters: curve, generator, order, cofactor and an optional
 * seed. The constructor rejects a null curve or order and runs the generator through
 * PointValidation.validatePoint against the curve. The seed passes through FieldOps2.cloneArray
 * both when it is stored and when getSeed returns it. equals compares generator, curve (through
 * equalsCurve), cofactor and order, ignoring the seed. hashCode folds the same four fields using a
 * multiplier of 31.
 */
package app.codec2;

import java.math.BigInteger;

public class DomainParameters
{
	public final EcCurve			curve;
	public final ECPoint			generator;
	public final BigInteger		order;
	public final BigInteger		cofactor;
	public final byte[]			seed;
	
	public DomainParameters(EcCurve c, ECPoint g, BigInteger n, BigInteger h) 
	{
		// The four-argument form passes a null seed.
		this(c, g, n, h, null);
	}
	
	public 	DomainParameters(
		EcCurve curveValue, 
		ECPoint generatorArgument, 
		BigInteger secret, 
		BigInteger secret2,
		byte[] seed) 
	{
		if (curveValue == null) { throw new NullPointerException("curve"); }
		if (secret == null) { throw new NullPointerException("n"); }
		
		this.curve 		= curveValue;
		this.generator 	= PointValidation.validatePoint(curveValue, generatorArgument);
		this.order 		= secret; 
		this.cofactor 	= secret2;
		this.seed 		= FieldOps2.cloneArray(seed);
	}
	
	public final byte[] getSeed() 
	{
		return FieldOps2.cloneArray(seed);
	}

	@Override
	public boolean equals(
		Object other)
	{
		if (this == other) return true;
		
		if (!(other instanceof DomainParameters))
		{
			return false;
		}
		
		DomainParameters otherParams = (DomainParameters)other;

		if (!generator.equals(otherParams.generator))
		{
			return false;
		}

		if (!curve.equalsCurve(otherParams.curve))
		{
			return false;
		}

		if (!cofactor.equals(otherParams.cofactor))
		{
			return false;
		}

		if (!order.equals(otherParams.order))
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() 
	{
		int hc = curve.hashCode();

		hc *= 31;
		hc += generator.hashCode();

		hc *= 31;
		hc += order.hashCode();

		hc *= 31;
		hc += cofactor.hashCode();

		return hc;
	}
}
