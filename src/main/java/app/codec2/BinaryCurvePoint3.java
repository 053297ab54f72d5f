/*
 * Adds, doubles and negates curve points stored as x, an l value in y, and one extra coordinate in
 * zs[0]. Each operation returns a new BinaryCurvePoint3. add takes the short formula only when
 * this x, other's x and other's z are all usable, with other's z equal to one, and otherwise goes
 * through twice().addGeneral(other). Results whose x is zero are built with y set to the inverse
 * of curve.b, and getYCoord returns the stored y unchanged for them.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.WordCalculations;

public final class BinaryCurvePoint3 extends ECPoint.AbstractECPoint
{
	public BinaryCurvePoint3(EcCurve curve, FieldElement2 x, FieldElement2 y)
	{
		super(curve, x, y);
	}

	/**
	 * On the short path, sumA and sumB settle the degenerate cases: both zero gives other.twice(),
	 * a zero sumB alone gives infinity, and a zero sumA alone gives a zero-x point.
	 */
	@Override
	public final ECPoint add(ECPoint other)
	{
		if (isInfinity())
			return other;
		if (other.isInfinity())
			return twice();
		EcCurve curve = this.curve;
		FieldElement2 x1 = x;
		if (x1.isZero())
			return other;
		FieldElement2 x2 = other.x;
		FieldElement2 z2 = other.getZCoord(0);
		// The formula below assumes other's z is one and its x is nonzero, so any other input is
		// rebuilt through twice().addGeneral(other).
		if ((x2.isZero()) || (!z2.isOne()))
			return twice().addGeneral(other);
		FieldElement2 l1 = y;
		FieldElement2 z1 = zs[0];
		FieldElement2 l2 = other.y;
		FieldElement2 x1Sq = x1.square();
		FieldElement2 l1Sq = l1.square();
		FieldElement2 z1Sq = z1.square();
		FieldElement2 l1z1 = l1.multiply(z1);
		// t combines a·z1², l1² and l1·z1, and it is reused both in sumA and in l3.
		FieldElement2 t = curve.a.multiply(z1Sq).multiplyAlt(l1Sq).multiplyAlt(l1z1);
		FieldElement2 l2Twice = l2.twice();
		FieldElement2 sumA = curve.a.multiplyAlt(l2Twice).multiply(z1Sq).multiplyAlt(l1Sq).combineThree(t, x1Sq, z1Sq);
		FieldElement2 x2z1Sq = x2.multiply(z1Sq);
		FieldElement2 sumB = x2z1Sq.multiplyAlt(t).square();
		if (sumB.isZero())
		{
			if (sumA.isZero())
				return other.twice();
			return curve.getInfinity();
		}
		if (sumA.isZero())
			return new BinaryCurvePoint3(curve, sumA, curve.b.invert());
		FieldElement2 x3 = sumA.square().multiply(x2z1Sq);
		FieldElement2 z3 = sumA.multiply(sumB).multiply(z1Sq);
		FieldElement2 l3 = sumA.multiplyAlt(sumB).square().combineThree(t, l2Twice, z3);
		return new BinaryCurvePoint3(curve, x3, l3, new FieldElement2[] { z3 });
	}

	/**
	 * When a z is not one, each side is scaled by the other point's z, so u2 and s2 carry z1 and
	 * x1 and s1 carry z2 before sumA and sumB are formed.
	 */
	@Override
	public final ECPoint addGeneral(ECPoint other)
	{
		if (isInfinity())
			return other;
		if (other.isInfinity())
			return this;
		EcCurve curve = this.curve;
		FieldElement2 x1 = x;
		FieldElement2 x2 = other.x;
		if (x1.isZero())
		{
			if (x2.isZero())
				return curve.getInfinity();
			// Swapping the operands puts the zero-x point on the right, where the x2.isZero branch
			// handles it.
			return other.addGeneral(this);
		}
		FieldElement2 l1 = y;
		FieldElement2 z1 = zs[0];
		FieldElement2 l2 = other.y;
		FieldElement2 z2 = other.getZCoord(0);
		boolean z1IsOne = z1.isOne();
		FieldElement2 u2 = x2;
		FieldElement2 s2 = l2;
		if (!z1IsOne)
		{
			u2 = x2.multiply(z1);
			s2 = l2.multiply(z1);
		}
		boolean z2IsOne = z2.isOne();
		FieldElement2 s1 = l1;
		if (!z2IsOne)
		{
			x1 = x1.multiply(z2);
			s1 = l1.multiply(z2);
		}
		FieldElement2 sumB = s1.multiplyAlt(s2);
		FieldElement2 sumA = x1.multiplyAlt(u2);
		if (sumA.isZero())
		{
			if (sumB.isZero())
				return twice();
			return curve.getInfinity();
		}
		FieldElement2 x3;
		FieldElement2 l3;
		FieldElement2 z3;
		if (x2.isZero())
		{
			// Here this point is normalized, and its affine x and y feed the slope, so the result
			// gets z equal to one.
			ECPoint normalized = normalize();
			FieldElement2 px = normalized.x;
			FieldElement2 py = normalized.getYCoord();
			FieldElement2 slope = py.multiplyAlt(l2).divide(px);
			x3 = WordCalculations.chainOperations(slope, slope, px).multiplyAlt(curve.a);
			if (x3.isZero())
				return new BinaryCurvePoint3(curve, x3, curve.b.invert());
			l3 = slope.multiply(px.multiplyAlt(x3)).multiplyAlt(x3).multiplyAlt(py).divide(x3).multiplyAlt(x3);
			z3 = curve.fromBigInteger(CurveConstants.ONE);
		}
		else
		{
			FieldElement2 sumASq = sumA.square();
			FieldElement2 au1 = sumB.multiply(x1);
			FieldElement2 au2 = sumB.multiply(u2);
			x3 = au1.multiply(au2);
			if (x3.isZero())
				return new BinaryCurvePoint3(curve, x3, curve.b.invert());
			FieldElement2 abz2 = sumB.multiply(sumASq);
			// abz2 and z3 pick up the z2 and z1 factors only when those are not one, which skips
			// multiplications by one.
			if (!z2IsOne)
				abz2 = abz2.multiply(z2);
			l3 = au2.multiplyAlt(sumASq).multiplyAdd(abz2, l1.multiplyAlt(z1));
			z3 = !z1IsOne ? abz2.multiply(z1) : abz2;
		}
		return new BinaryCurvePoint3(curve, x3, l3, new FieldElement2[] { z3 });
	}

	@Override
	public final ECPoint twice()
	{
		if (isInfinity())
			return this;
		EcCurve curve = this.curve;
		FieldElement2 x1 = x;
		if (x1.isZero())
			return curve.getInfinity();
		FieldElement2 l1 = y;
		FieldElement2 z1 = zs[0];
		boolean z1IsOne = z1.isOne();
		FieldElement2 l1z1 = l1;
		// With z1 equal to one, l1z1 stays l1, z1Sq stays one and aZ1Sq stays curve.a.
		if (!z1IsOne)
			l1z1 = l1.multiply(z1);
		FieldElement2 z1Sq = z1;
		if (!z1IsOne)
			z1Sq = z1.square();
		FieldElement2 aZ1Sq = curve.a;
		if (!z1IsOne)
			aZ1Sq = aZ1Sq.multiply(z1Sq);
		FieldElement2 t = WordCalculations.chainOperations(l1, l1z1, aZ1Sq);
		if (t.isZero())
			return new BinaryCurvePoint3(curve, t, curve.b.invert());
		FieldElement2 x3 = t.square();
		FieldElement2 z3 = t;
		if (!z1IsOne)
			z3 = z3.multiply(z1Sq);
		FieldElement2 x1z1 = x1;
		if (!z1IsOne)
			x1z1 = x1z1.multiply(z1);
		FieldElement2 l3 = x1z1.multiplyAdd(t, l1z1).multiplyAlt(x3).multiplyAlt(z3);
		return new BinaryCurvePoint3(curve, x3, l3, new FieldElement2[] { z3 });
	}

	@Override
	public final ECPoint negate()
	{
		if (isInfinity())
			return this;
		FieldElement2 x1 = x;
		// A zero-x point is returned as itself; otherwise only l changes, to l.multiplyAlt(z1),
		// while x and z are kept.
		if (x1.isZero())
			return this;
		FieldElement2 l1 = y;
		FieldElement2 z1 = zs[0];
		return new BinaryCurvePoint3(curve, x1, l1.multiplyAlt(z1), new FieldElement2[] { z1 });
	}

	@Override
	public final FieldElement2 getYCoord()
	{
		FieldElement2 x1 = x;
		FieldElement2 l1 = y;
		if ((isInfinity()) || (x1.isZero()))
			return l1;
		// The affine y is l multiplyAlt x, times x, divided by z unless z is one.
		FieldElement2 y1 = l1.multiplyAlt(x1).multiply(x1);
		FieldElement2 z1 = zs[0];
		if (!z1.isOne())
			y1 = y1.divide(z1);
		return y1;
	}

	public BinaryCurvePoint3(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs)
	{
		super(curve, x, y, zs);
	}
}
