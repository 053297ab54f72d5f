/*
 * Implements point addition, doubling and negation for points that carry one extra coordinate in
 * zs, working directly on 5-int limb arrays of Field160Element through FieldOps and FieldOps2. add
 * handles the special cases and hands off to twice and addDistinct. Both of those build a new
 * FpPoint with a fresh third coordinate, and negate changes only y. Coordinates are cast to
 * Field160Element, so every point passed in must carry that element type.
 */
package app.codec2;

public final class FpPoint extends AbstractPoint
{
	public FpPoint(EcCurve curve, FieldElement2 x, FieldElement2 y)
	{
		super(curve, x, y);
	}

	public FpPoint(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs)
	{
		super(curve, x, y, zs);
	}

	public final ECPoint add(ECPoint b)
	{
		// The same reference goes through twiceIfValid, which deals with infinity and zero y
		// before combining.
		if (this == b)
			return twiceIfValid();

		if (isInfinity())
			return b;

		if (b.isInfinity())
			return twice();

		if (y.isZero())
			return b;

		return twice().addDistinct(b);
	}

	public final ECPoint addDistinct(ECPoint b)
	{
		if (isInfinity())
			return b;

		if (b.isInfinity())
			return this;

		if (this == b)
			return twice();

		final EcCurve curve = this.curve;

		final Field160Element X1 = (Field160Element)this.x, Y1 = (Field160Element)this.y;
		final Field160Element X2 = (Field160Element)b.x, Y2 = (Field160Element)b.getYCoord();

		final Field160Element Z1 = (Field160Element)this.zs[0];
		final Field160Element Z2 = (Field160Element)b.getZCoord(0);

		// X3 is twice the limb width so it can hold a full product before reduceProduct folds it
		// back into five limbs; until then it serves as scratch space.
		int[] X3 = new int[10];
		int[] u1 = new int[5], u2 = new int[5];
		int[] A = new int[5];

		// When Z1 is one, the other point's coordinates are used unchanged and four field
		// operations are skipped. Otherwise X2 and Y2 are combined with values built from Z1 into
		// u1 and u2.
		boolean Z1IsOne = Z1.isOne();
		int[] U2 = X2.limbs, S2 = Y2.limbs;
		if (!Z1IsOne)
		{
			FieldOps.square(Z1.limbs, u2);
			FieldOps.multiplySquare(u2, X2.limbs, u1);
			FieldOps.multiplySquare(u2, Z1.limbs, u2);
			FieldOps.multiplySquare(u2, Y2.limbs, u2);
			U2 = u1;
			S2 = u2;
		}

		// The same shortcut runs the other way: Z2 scales X1 and Y1, reusing X3 and A as scratch.
		boolean Z2IsOne = Z2.isOne();
		int[] U1 = X1.limbs, S1 = Y1.limbs;
		int[] H = new int[5];
		if (!Z2IsOne)
		{
			FieldOps.square(Z2.limbs, A);
			FieldOps.multiplySquare(A, X1.limbs, X3);
			FieldOps.multiplySquare(A, Z2.limbs, A);
			FieldOps.multiplySquare(A, Y1.limbs, A);
			U1 = X3;
			S1 = A;
		}

		FieldOps.add(U1, U2, H);
		FieldOps.add(S1, S2, u1);

		// A zero H with a zero u1 means the inputs coincide, so the point is doubled; a zero H
		// alone gives the point at infinity.
		if (FieldOps2.isZero(H))
		{
			if (FieldOps2.isZero(u1))
			{
				return this.twice();
			}
			return curve.getInfinity();
		}

		int[] HSquared = u2;
		FieldOps.square(H, HSquared);

		int[] G = new int[5];
		FieldOps.multiplySquare(HSquared, H, G);

		int[] V = HSquared;
		FieldOps.multiplySquare(HSquared, U1, V);

		FieldOps.invert(G, G);

		FieldOps2.multiplyTo(S1, G, X3);

		int[] W1 = HSquared;
		FieldOps.mulSmall(FieldOps2.multiplyModulo(W1, W1, G), G);

		// Prepare for X3 below
		Field160Element X3_field = new Field160Element(A);

		FieldOps.square(u1, X3_field.limbs);

		int[] X3_ = X3_field.limbs;

		FieldOps.add(X3_, G, X3_);

		Field160Element Y3_field = new Field160Element(G);

		FieldOps.add(W1, X3_, Y3_field.limbs);

		FieldOps.multiply(Y3_field.limbs, u1, X3);
		FieldOps.reduceProduct(X3, Y3_field.limbs);

		// The new third coordinate starts from H and is then scaled by each input's third
		// coordinate that isn't one.
		Field160Element Z3 = new Field160Element(H);
		if (!Z1IsOne)
		{
			int[] Z3_ = Z3.limbs;
			FieldOps.multiplySquare(Z3_, Z1.limbs, Z3_);
		}

		if (!Z2IsOne)
		{
			int[] Z3_ = Z3.limbs;
			FieldOps.multiplySquare(Z3_, Z2.limbs, Z3_);
		}

		return new FpPoint(curve, X3_field, Y3_field, new FieldElement2[]{Z3});
	}

	public final ECPoint twiceIfValid()
	{
		if (isInfinity() || y.isZero())
			return this;

		return this.twice().addDistinct(this);
	}

	public final ECPoint twice()
	{
		if (this.isInfinity())
			return this;

		EcCurve curve = this.curve;

		Field160Element Y1 = (Field160Element)this.y;
		// A zero y doubles to the point at infinity.
		if (Y1.isZero())
			return curve.getInfinity();

		Field160Element X1 = (Field160Element)this.x;
		Field160Element Z1 = (Field160Element)this.zs[0];

        int[] X = new int[5];
        int[] u = new int[5];
		int[] T = new int[5];

		FieldOps.square(Y1.limbs, T);
		int[] B = new int[5];
		FieldOps.square(T, B);

		boolean Z1IsOne = Z1.isOne();
		int[] U = Z1.limbs;
		if (!Z1IsOne)
		{
			FieldOps.square(Z1.limbs, u);
			U = u;
		}

		FieldOps.add(X1.limbs, U, X);

		FieldOps.subtract(X1.limbs, U, u);
		FieldOps.multiplySquare(u, X, u);

		FieldOps.mulSmall(FieldOps2.multiplyModulo(u, u, u), u);

		int[] C = T;
		FieldOps.multiplySquare(T, X1.limbs, C);
		FieldOps.mulSmall( ChartXmlWriter.shiftRight(5, C, 0), C);

		FieldOps.mulSmall( ChartXmlWriter.shiftLeft3(5, B, 0, X), X);

		Field160Element X3 = new Field160Element(B);

		FieldOps.square(u, X3.limbs);
		int[] X3_ = X3.limbs;

		FieldOps.add(X3_, C, X3_);
		FieldOps.add(X3_, C, X3_);

		Field160Element Y3 = new Field160Element(C);

		FieldOps.add(C, X3_, Y3.limbs);
		FieldOps.multiplySquare(Y3.limbs, u, Y3.limbs);
		FieldOps.add(Y3.limbs, X, Y3.limbs);

		Field160Element Z3 = new Field160Element(u);
		// Z3 is derived from Y1 and then scaled by Z1 unless Z1 is one.
		FieldOps.reduceOnce(Y1.limbs, Z3.limbs);
		if (!Z1IsOne)
		{
			int[] Z3_ = Z3.limbs;
			FieldOps.multiplySquare(Z3_, Z1.limbs, Z3_);
		}

		return new FpPoint(curve, X3, Y3, new FieldElement2[]{Z3 });
	}

	public final ECPoint negate()
	{
		if (isInfinity())
			return this;

		return new FpPoint(curve, x, y.negate(), zs);
	}
}
