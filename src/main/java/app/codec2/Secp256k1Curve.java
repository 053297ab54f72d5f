/*
 * Defines the secp256k1 curve, y² = x³ + 7 over a 256-bit prime with cofactor 1, and builds points
 * and field elements for it. Only coordinate system 2 is accepted. Lookup tables store points as
 * flat int arrays and return an entry by a scan that reads every entry.
 */
package app.codec2;

import java.math.BigInteger;

public final class Secp256k1Curve extends EcCurve.AbstractCurve
{
	public static final BigInteger prime;
	/**
	 * The point at infinity has null coordinates and is the same object returned by every
	 * getInfinity call.
	 */
	public CurvePoint2 infinity;

	@Override
	public int getFieldSize()
	{
		return prime.bitLength();
	}

	@Override
	public FieldElement2 fromBigInteger(BigInteger x)
	{
		return new Secp256k1FieldElement(x);
	}

	@Override
	public ECPoint getInfinity()
	{
		return this.infinity;
	}

	@Override
	public EcCurve cloneCurve()
	{
		return new Secp256k1Curve();
	}

	@Override
	public ECPoint createPoint(
		FieldElement2 x,
		FieldElement2 y)
	{
		return new CurvePoint2(this, x, y);
	}

	@Override
	public ECPoint createPoint(
		FieldElement2 x,
		FieldElement2 y,
		FieldElement2[] zs)
	{
		return new CurvePoint2(this, x, y, zs);
	}

    public Secp256k1Curve()
    {
        super(prime);
        this.infinity = new CurvePoint2(this, (FieldElement2)null, (FieldElement2)null);
        this.a = new Secp256k1FieldElement(SmallBigIntegers.ZERO);
        this.b = new Secp256k1FieldElement(BigInteger.valueOf(7L));
        this.order = new BigInteger(1, Hex.decodeHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141"));
        this.cofactor = BigInteger.valueOf(1L);
        this.coordinateSystem = 2;
    }

	@Override
	public LookupTable createLookupTable(ECPoint[] ECPoints, int len)
	{
		final int size = len;
		// Each point takes 16 ints: 8 limbs of x followed by 8 limbs of y.
		final int[] table = new int[size * 8 * 2];
		int pos = 0;

		for (int i = 0; i < size; i++)
		{
			ECPoint p = ECPoints[i + 0];
			FieldOps2.copy(((Secp256k1FieldElement)p.x).limbs, table, pos); pos += 8;
			FieldOps2.copy(((Secp256k1FieldElement)p.y).limbs, table, pos); pos += 8;
		}

		return  new LookupTable()
		{
			@Override
			public int getSize()
			{
				return size;
			}
			
			@Override
			public ECPoint getEntry(int index)
			{
				int[] x = new int[8], y = new int[8];
				int pos2 = 0;

				// constant-time selection: MASK is all ones only for the requested entry
				for (int j = 0; j < size; ++j)
				{
					// For an index in range, j equal to index gives (0 − 1) >> 31 = −1, while j =
					// 2 and index = 3 give (1 − 1) >> 31 = 0.
					int MASK = (((j ^ index) - 1) >> 31);

					for (int k = 0; k < 8; ++k)
					{
						x[k] ^= (table[pos2 + k] & MASK);
						y[k] ^= (table[pos2 + 8 + k] & MASK);
					}

					pos2 += 16;
				}

				Secp256k1FieldElement X = new Secp256k1FieldElement(x);
				Secp256k1FieldElement Y = new Secp256k1FieldElement(y);

				return createRawPoint(X, Y);
			}
		};
	}

	@Override
	public boolean supportsCoordinateSystem(int coord)
	{
		switch (coord)
		{
			case 2:
				return true;
			default:
				return false;
		}
	}	
	
	/**
	 * Runs when the class is loaded, so prime is set before any constructor passes it to the
	 * superclass.
	 */
	static
	{
		prime = new BigInteger(1, Hex.decodeHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F"));
	}
}
