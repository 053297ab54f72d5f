/*
 * Represents points on a binary-field elliptic curve in projective form: x, a value L kept in the
 * y slot, and z in zs[0]; getAffineY recovers the affine y as (L + x) * x / z. Field values are
 * 9-long arrays combined through Gf2Field, and 18-long arrays hold unreduced products until
 * Gf2Field.reduce. add, twice and addMixed skip multiplications when a z is one. They build
 * computed x-zero results with Sect571r1Curve.sqrtB as the second coordinate.
 */
package app.codec2;

public final class CurvePoint3
		extends ECPoint.AbstractECPoint
{
	public CurvePoint3(EcCurve curve, FieldElement2 x, FieldElement2 y)
	{
		super(curve, x, y);
	}

	public CurvePoint3(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs)
	{
		super(curve, x, y, zs);
	}

	/**
	 * Computes this point doubled plus other. The shortcuts follow from twice(), which turns an
	 * x-zero point into infinity. An other with x zero or with z not one falls back to
	 * twice().add(other), so only an affine other with nonzero x takes the inline formula below.
	 */
	@Override
	public final ECPoint addMixed(ECPoint other)
	{
		if (isInfinity()) {
			return other;
		}
		if (other.isInfinity()) {
			return twice();
		}
		EcCurve curve = this.curve;
		BinaryFieldElement x1 = (BinaryFieldElement)this.x;
		if (x1.isZero()) {
			return other;
		}
		BinaryFieldElement x2 = (BinaryFieldElement)other.x;
		BinaryFieldElement z2 = (BinaryFieldElement)other.getZCoord(0);
		if ((!x2.isZero()) && (z2.isOne()))
		{
			BinaryFieldElement l1 = (BinaryFieldElement)this.y;
			BinaryFieldElement z1 = (BinaryFieldElement)this.zs[0];
			BinaryFieldElement l2 = (BinaryFieldElement)other.y;

			long[] t0 = new long[9];
			long[] t1 = new long[9];
			long[] t2 = new long[9];
			long[] t3 = new long[9];
			Gf2Field.squareReduce(x1.value, t0);
			Gf2Field.squareReduce(l1.value, t1);
			Gf2Field.squareReduce(z1.value, t2);
			Gf2Field.multiplyReduce(l1.value, z1.value, t3);
			Gf2Field.xor3(t2, t1, t3);
			// The table built from t2 stands in for t2 in the following fast multiplications by l2
			// and x2, which lets t2 itself be overwritten as an output.
			long[] table = Gf2Field.buildTable(t2);
			Gf2Field.multiplyReduceFast(l2.value, table, t2);
			Gf2Field.xorInto(t2, t1, t2);

			// Two full-width products are summed in ext, then reduced once into t2.
			long[] ext = new long[18];
			Gf2Field.multiplyAndAdd(t2, t3, ext);
			long[] ext2 = new long[18];
			Gf2Field.multiply(t0, table, ext2);
			Gf2Field.xor(ext, ext2, ext);
			Gf2Field.reduce(ext, t2);
			Gf2Field.multiplyReduceFast(x2.value, table, t0);
			Gf2Field.xorInto(t0, t3, t1);

			// This mirrors the equal-point and opposite-point checks in add. If both t1 and t2 are
			// zero, the sum is other.twice(); if only t1 is zero, the two parts cancel to
			// infinity.
			Gf2Field.squareReduce(t1, t1);
			if (FieldOps2.isZero(t1))
			{
				if (FieldOps2.isZero(t2)) {
					return other.twice();
				}
				return curve.getInfinity();
			}
			// A zero t2 gives an x-zero result, which is built with Sect571r1Curve.sqrtB instead
			// of the general formulas.
			if (FieldOps2.isZero(t2))
			{
				return new CurvePoint3(curve, new BinaryFieldElement(t2), Sect571r1Curve.sqrtB);
			}
			BinaryFieldElement x3 = new BinaryFieldElement();
			Gf2Field.squareReduce(t2, x3.value);
			Gf2Field.multiplyReduce(x3.value, t0, x3.value);
			BinaryFieldElement z3 = new BinaryFieldElement(t0);
			Gf2Field.multiplyReduce(t2, t1, z3.value);
			Gf2Field.multiplyReduceFast(z3.value, table, z3.value);
			BinaryFieldElement l3 = new BinaryFieldElement(t1);
			Gf2Field.xorInto(t2, t1, l3.value);
			Gf2Field.squareReduce(l3.value, l3.value);
			// ext still holds the earlier product sum, and multiplyAndAdd accumulates into it, so
			// it must be zeroed or the stale bits would be added into l3.
			for (int i = 0; i < 18; i++) {
				ext[i] = 0L;
			}
			Gf2Field.multiplyAndAdd(l3.value, t3, ext);
			Gf2Field.addOne(l2.value, t3);
			Gf2Field.multiplyAndAdd(t3, z3.value, ext);
			Gf2Field.reduce(ext, l3.value);

			return new CurvePoint3(curve, x3, l3, new FieldElement2[] { z3 });
		}
		return twice().add(other);
	}

	/**
	 * Adds two projective points. Each side is scaled by the other's z to get comparable x values
	 * u1, u2 and L values s1, s2. A table is built only for a z that is not one; a null table
	 * means the unscaled value is used directly.
	 */
	@Override
	public final ECPoint add(ECPoint other)
	{
		if (isInfinity()) {
			return other;
		}
		if (other.isInfinity()) {
			return this;
		}
		EcCurve curve = this.curve;
		BinaryFieldElement x1 = (BinaryFieldElement)this.x;
		BinaryFieldElement x2 = (BinaryFieldElement)other.x;
		// When this point has x zero, the operands are swapped so the x-zero operand becomes other
		// and is handled by the branch further down; two x-zero points sum to infinity.
		if (x1.isZero())
		{
			if (x2.isZero()) {
				return curve.getInfinity();
			}
			return other.add(this);
		}
		BinaryFieldElement l1 = (BinaryFieldElement)this.y;
		BinaryFieldElement z1 = (BinaryFieldElement)this.zs[0];
		BinaryFieldElement l2 = (BinaryFieldElement)other.y;
		BinaryFieldElement z2 = (BinaryFieldElement)other.getZCoord(0);

		long[] t0 = new long[9];
		long[] t1 = new long[9];
		long[] t2 = new long[9];
		long[] t3 = new long[9];
		long[] z1Table;
		if (z1.isOne()) {
			z1Table = null;
		} else {
			z1Table = Gf2Field.buildTable(z1.value);
		}
		long[] u2;
		long[] s2;
		if (z1Table == null)
		{
			u2 = x2.value;
			s2 = l2.value;
		}
		else
		{
			Gf2Field.multiplyReduceFast(x2.value, z1Table, t1);
			Gf2Field.multiplyReduceFast(l2.value, z1Table, t3);
			s2 = t3;
			u2 = t1;
		}
		long[] z2Table;
		if (z2.isOne()) {
			z2Table = null;
		} else {
			z2Table = Gf2Field.buildTable(z2.value);
		}
		long[] u1;
		long[] s1;
		if (z2Table == null)
		{
			u1 = x1.value;
			s1 = l1.value;
		}
		else
		{
			Gf2Field.multiplyReduceFast(x1.value, z2Table, t0);
			Gf2Field.multiplyReduceFast(l1.value, z2Table, t2);
			u1 = t0;
			s1 = t2;
		}
		Gf2Field.xorInto(s1, s2, t2);
		Gf2Field.xorInto(u1, u2, t3);
		// If the scaled x and L values both match, the points are equal and the result is twice().
		// If only x matches, other is the negation, since negate keeps x and changes L, and the
		// sum is infinity.
		if (FieldOps2.isZero(t3))
		{
			if (FieldOps2.isZero(t2)) {
				return twice();
			}
			return curve.getInfinity();
		}
		BinaryFieldElement x3;
		BinaryFieldElement l3;
		BinaryFieldElement z3;
		// other has x zero, so its L equals its affine y, because getAffineY returns L unchanged
		// in that case. This point is normalized, and the sum is worked out in affine form through
		// a slope, giving z3 of one.
		if (x2.isZero())
		{
			ECPoint normalized = normalize();

			BinaryFieldElement px = (BinaryFieldElement)normalized.x;
			FieldElement2 py = normalized.getAffineY();

			FieldElement2 slope = py.add(l2).divide(px);

			x3 = (BinaryFieldElement)slope.square().add(slope).add(px).addOne();
			if (x3.isZero())
			{
				return new CurvePoint3(curve, x3, Sect571r1Curve.sqrtB);
			}
			l3 = (BinaryFieldElement)slope.multiply(px.add(x3)).add(x3).add(py).divide(x3).add(x3);

			z3 = (BinaryFieldElement)curve.fromBigInteger(SmallBigIntegers.ONE);
		}
		else
		{
			Gf2Field.squareReduce(t3, t3);
			long[] table = Gf2Field.buildTable(t2);
			Gf2Field.multiplyReduceFast(u1, table, t0);
			Gf2Field.multiplyReduceFast(u2, table, t1);
			x3 = new BinaryFieldElement(t0);
			Gf2Field.multiplyReduce(t0, t1, x3.value);
			if (x3.isZero())
			{
				return new CurvePoint3(curve, x3, Sect571r1Curve.sqrtB);
			}
			z3 = new BinaryFieldElement(t2);
			Gf2Field.multiplyReduceFast(t3, table, z3.value);
			// Each z that is not one is multiplied into z3; a z of one adds nothing, so its step
			// is skipped.
			if (z2Table != null) {
				Gf2Field.multiplyReduceFast(z3.value, z2Table, z3.value);
			}
			long[] ext = new long[18];

			Gf2Field.xorInto(t1, t3, t3);
			Gf2Field.squareAndAdd(t3, ext);
			Gf2Field.xorInto(l1.value, z1.value, t3);
			Gf2Field.multiplyAndAdd(t3, z3.value, ext);
			l3 = new BinaryFieldElement(t3);
			Gf2Field.reduce(ext, l3.value);
			// z1's factor is applied only now because the l3 step above uses z3 before this
			// scaling.
			if (z1Table != null) {
				Gf2Field.multiplyReduceFast(z3.value, z1Table, z3.value);
			}
		}
		return new CurvePoint3(curve, x3, l3, new FieldElement2[] { z3 });
	}

	/**
	 * Doubles this point, and an x-zero point gives infinity. When z is one, l1z1 and z1Sq are
	 * simply l1 and z1, which saves a multiply and a square.
	 */
	@Override
	public final ECPoint twice()
	{
		if (isInfinity()) {
			return this;
		}
		EcCurve curve = this.curve;
		BinaryFieldElement x1 = (BinaryFieldElement)this.x;
		if (x1.isZero()) {
			return curve.getInfinity();
		}
		BinaryFieldElement l1 = (BinaryFieldElement)this.y;
		BinaryFieldElement z1 = (BinaryFieldElement)this.zs[0];
		long[] t0 = new long[9];
		long[] t1 = new long[9];
		long[] z1Table;
		if (z1.isOne())
		{
			z1Table = null;
		}
		else
		{
			z1Table = Gf2Field.buildTable(z1.value);
		}
		long[] l1z1;
		long[] z1Sq;
		if (z1Table == null)
		{
			l1z1 = l1.value;
			z1Sq = z1.value;
		}
		else
		{
			Gf2Field.multiplyReduceFast(l1.value, z1Table, t0);
			Gf2Field.squareReduce(z1.value, t1);
			l1z1 = t0;
			z1Sq = t1;
		}
		long[] t = new long[9];
		Gf2Field.squareReduce(l1.value, t);
		Gf2Field.xor3(l1z1, z1Sq, t);
		// A zero t gives the x-zero result directly, built with Sect571r1Curve.sqrtB.
		if (FieldOps2.isZero(t))
		{
			return new CurvePoint3(curve, new BinaryFieldElement(t), Sect571r1Curve.sqrtB);
		}
		long[] ext = new long[18];
		Gf2Field.multiplyAndAdd(t, l1z1, ext);
		BinaryFieldElement x3 = new BinaryFieldElement(t0);
		Gf2Field.squareReduce(t, x3.value);
		BinaryFieldElement z3 = new BinaryFieldElement(t);
		if (z1Table != null) {
			Gf2Field.multiplyReduce(z3.value, z1Sq, z3.value);
		}
		long[] x1z1;
		if (z1Table == null) {
			x1z1 = x1.value;
		} else {
			Gf2Field.multiplyReduceFast(x1.value, z1Table, t1);
			x1z1 = t1;
		}
		Gf2Field.squareAndAdd(x1z1, ext);
		Gf2Field.reduce(ext, t1);
		Gf2Field.xor3(x3.value, z3.value, t1);
		BinaryFieldElement l3 = new BinaryFieldElement(t1);
		return new CurvePoint3(curve, x3, l3, new FieldElement2[] { z3 });
	}

	/**
	 * Negation keeps x and z and adds z to L. Infinity and x-zero points are returned unchanged.
	 */
	@Override
	public final ECPoint negate()
	{
		if (isInfinity()) {
			return this;
		}
		FieldElement2 x1 = this.x;
		if (x1.isZero()) {
			return this;
		}
		FieldElement2 l1 = this.y;
		FieldElement2 z1 = this.zs[0];

		return new CurvePoint3(this.curve, x1, l1.add(z1), new FieldElement2[] { z1 });
	}

	/**
	 * For infinity or an x-zero point, the stored L is returned as is. Otherwise y is (L + x) * x,
	 * divided by z unless z is one.
	 */
	@Override
	public final FieldElement2 getAffineY()
	{
		FieldElement2 x1 = this.x;
		FieldElement2 l1 = this.y;
		if ((isInfinity()) || (x1.isZero())) {
			return l1;
		}
		FieldElement2 y1 = l1.add(x1).multiply(x1);
		FieldElement2 z1 = this.zs[0];
		if (!z1.isOne()) {
			return y1.divide(z1);
		}
		return y1;
	}
}
