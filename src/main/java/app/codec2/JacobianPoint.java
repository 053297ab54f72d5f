/*
 * Adds, doubles and negates elliptic-curve points held in Jacobian coordinates (X, Y, Z), whose
 * field elements are five-int limb arrays. add and twice do the field arithmetic directly on
 * scratch arrays, and twicePlus and threeTimes are built from them. When a Z equals one, the
 * multiplications by that Z are skipped.
 */
package app.codec2;

public final class JacobianPoint extends ECPoint.AbstractPoint
{
	public JacobianPoint(EcCurve curve, FieldElement2 x, FieldElement2 y)
	{
		super(curve, x, y);
	}

	public JacobianPoint(EcCurve curve, FieldElement2 x, FieldElement2 y,
		FieldElement2[] zs)
	{
		super(curve, x, y, zs);
	}

	@Override
	public ECPoint twicePlus(ECPoint b)
	{
		if (this == b)
			return threeTimes();

		if (isInfinity())
			return b;

		if (b.isInfinity())
			return twice();

		// A point with zero y doubles to infinity, so 2P + b is just b.
		if (y.isZero())
			return b;

		return twice().add(b);
	}

	@Override
	public ECPoint add(ECPoint b)
	{
		if (isInfinity())
			return b;

		if (b.isInfinity())
			return this;

		// This is only a same-object check; a distinct object equal to this point is caught below,
		// when H and R are both zero.
		if (this == b)
			return twice();

		EcCurve curve = this.curve;

		Field160Element X1 = (Field160Element)x, Y1 = (Field160Element)y;
		Field160Element X2 = (Field160Element)b.x, Y2 = (Field160Element)b.getRawYCoord();

		Field160Element Z1 = (Field160Element)zs[0];
		Field160Element Z2 = (Field160Element)b.getZCoord(0);

		int[] tt1 = new int[10];
		int[] t2 = new int[5];
		int[] t3 = new int[5];
		int[] t4 = new int[5];

		// U2 = X2·Z1² and S2 = Y2·Z1³ put b over this point's Z; with Z1 = 1 they are X2 and Y2
		// unchanged.
		boolean Z1IsOne = Z1.isOne();
		int[] U2, S2;
		if (Z1IsOne)
		{
			U2 = X2.limbs;
			S2 = Y2.limbs;
		}
		else
		{
			FieldOps.square(Z1.limbs, t3);
			FieldOps.multiply(t3, X2.limbs, t2);
			FieldOps.multiply(t3, Z1.limbs, t3);
			FieldOps.multiply(t3, Y2.limbs, t3);
			U2 = t2;
			S2 = t3;
		}

		// Likewise U1 = X1·Z2² and S1 = Y1·Z2³; tt1 has double width because it later holds an
		// unreduced product.
		boolean Z2IsOne = Z2.isOne();
		int[] U1, S1;
		if (Z2IsOne)
		{
			U1 = X1.limbs;
			S1 = Y1.limbs;
		}
		else
		{
			FieldOps.square(Z2.limbs, t4);
			FieldOps.multiply(t4, X1.limbs, tt1);
			FieldOps.multiply(t4, Z2.limbs, t4);
			FieldOps.multiply(t4, Y1.limbs, t4);
			U1 = tt1;
			S1 = t4;
		}

		int[] H = new int[5];
		// H = U1 − U2 and R = S1 − S2; R reuses t2, which works because U2 has already been
		// consumed into H.
		FieldOps.subtract(U1, U2, H);
		int[] R = t2;
		FieldOps.subtract(S1, S2, R);
		// H zero means equal x: if y also matches it is the same point and is doubled, otherwise
		// the points are negatives of each other and sum to infinity.
		if (FieldOps2.isZero(H))
		{
			if (FieldOps2.isZero(R))
			{
				return twice();
			}

			return curve.getInfinity();
		}

		int[] HSquared = t3;
		FieldOps.square(H, HSquared);
		int[] G = new int[5];
		FieldOps.multiply(HSquared, H, G);
		int[] V = t3;
		// V = H²·U1 must be computed before the S1·G product is written into tt1, since tt1 may
		// hold U1.
		FieldOps.multiply(HSquared, U1, V);

		// G becomes −H³, tt1 gets the wide product S1·(−H³), and G is then combined with 2V so
		// that X3 comes out as R² − 2V + H³.
		FieldOps.negate(G, G);
		FieldOps2.mul(S1, G, tt1);
		FieldOps.reduceOnce(FieldOps2.addBothTo(V, V, G), G);

		Field160Element X3 = new Field160Element(t4);
		FieldOps.square(R, X3.limbs);
		FieldOps.subtract(X3.limbs, G, X3.limbs);

		Field160Element Y3 = new Field160Element(G);
		FieldOps.subtract(V, X3.limbs, Y3.limbs);
		FieldOps.multiplyAddToExt(Y3.limbs, R, tt1);
		FieldOps.reduce(tt1, Y3.limbs);

		// Z3 = H·Z1·Z2, skipping any factor that is one.
		Field160Element W = new Field160Element(H);
		if (!Z1IsOne)
		{
			FieldOps.multiply(W.limbs, Z1.limbs, W.limbs);
		}
		if (!Z2IsOne)
		{
			FieldOps.multiply(W.limbs, Z2.limbs, W.limbs);
		}
		FieldElement2[] Z3 = new FieldElement2[] { W };
		return new JacobianPoint(curve, X3, Y3, Z3);
	}

	@Override
	public ECPoint twice()
	{
		if (isInfinity())
			return this;
		
		EcCurve curve = this.curve;

		Field160Element Y1 = (Field160Element)y;
		// A point with zero y has a vertical tangent, so its double is infinity.
		if (Y1.isZero())
			return curve.getInfinity();

		Field160Element X1 = (Field160Element)x, Z1 = (Field160Element)zs[0];

		int[] t1 = new int[5];
		int[] t2 = new int[5];
		int[] t3 = new int[5];
		int[] t4 = new int[5];

		// Computes Y², Y⁴ and M = 3X², then scales X·Y² and Y⁴ up by bit shifts; no term in the
		// curve coefficient a appears, so the formula suits curves with a = 0.
		FieldOps.square(Y1.limbs, t1);
		FieldOps.square(t1, t2);
		FieldOps.square(X1.limbs, t3);
		FieldOps.reduceOnce(FieldOps2.addBothTo(t3, t3, t3), t3);
		FieldOps.multiply(t1, X1.limbs, t1);
		FieldOps.reduceOnce(ChartXmlWriter.shiftUpBits(5, t1, 0), t1);
		FieldOps.reduceOnce(ChartXmlWriter.shiftUpBitsTo(5, t2, 0, t4), t4);

		// X3 = M² − 2·(scaled X·Y²), then Y3 = M·(scaled X·Y² − X3) − scaled Y⁴.
		Field160Element X3 = new Field160Element(t2);
		FieldOps.square(t3, X3.limbs);
		FieldOps.subtract(X3.limbs, t1, X3.limbs);
		FieldOps.subtract(X3.limbs, t1, X3.limbs);

		Field160Element Y3 = new Field160Element(t1);
		FieldOps.subtract(t1, X3.limbs, Y3.limbs);
		FieldOps.multiply(Y3.limbs, t3, Y3.limbs);
		FieldOps.subtract(Y3.limbs, t4, Y3.limbs);

		// Z3 = 2·Y1·Z1.
		Field160Element Z3 = new Field160Element(t3);
		FieldOps.twice(Y1.limbs, Z3.limbs);

		if (!Z1.isOne())
		{
			FieldOps.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
		}

		return new JacobianPoint(curve, X3, Y3, new FieldElement2[]{ Z3 });
	}

	@Override
	public ECPoint threeTimes()
	{
		// With zero y, 2P is infinity, so 3P is the point itself.
		if (isInfinity() || y.isZero())
			return this;

		return twice().add(this);
	}

	@Override
	public ECPoint negate()
	{
		if (isInfinity())
			return this;

		// Only y changes sign; x and the same zs array are passed through.
		return new JacobianPoint(curve, x, y.negate(), zs);
	}
}
