/*
 * Represents a point on an elliptic curve in Jacobian projective coordinates, X and Y plus a
 * single Z, whose field elements are seven-int arrays handled by Token, ByteSwap and ArrayUtil
 * routines. addDistinct and doubleInternal carry the arithmetic, and add, twice and negate build
 * on them; computed results are new Workbook2 objects on the same curve. A Z equal to one lets the
 * code skip the scaling products.
 */
package app.codec2;

public final class Workbook2 extends ECPoint.ProjectivePoint {
    public Workbook2(ECCurve curve, FieldElement2 x, FieldElement2 y) {
        super(curve, x, y);
    }

    @Override
    public final ECPoint add(ECPoint point) {
        if (this == point) {
            return twice();
        }
        if (isInfinity()) {
            return point;
        }
        if (point.isInfinity()) {
            return doubleInternal();
        }
        if (this.y.isZero()) {
            return point;
        }
        return doubleInternal().addDistinct(point);
    }

    @Override
    public final ECPoint addDistinct(ECPoint point) {
        if (isInfinity()) {
            return point;
        }
        if (point.isInfinity()) {
            return this;
        }
        if (this == point) {
            return doubleInternal();
        }
        ECCurve curve = this.curve;
        FieldElement2 x1 = (FieldElement2) this.x;
        FieldElement2 y1 = (FieldElement2) this.y;
        FieldElement2 x2 = (FieldElement2) point.x;
        FieldElement2 y2 = (FieldElement2) point.getYCoord();
        FieldElement2 z1 = (FieldElement2) this.zs[0];
        FieldElement2 z2 = (FieldElement2) point.getZCoord(0);
        // wide holds 14 ints for double-width products, and t2, t3 and t4 are seven-int scratch
        // arrays reused across the steps.
        int[] wide = new int[14];
        int[] t2 = new int[7];
        int[] t3 = new int[7];
        int[] t4 = new int[7];
        // Scale the other point's coordinates by this point's Z unless it is one.
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        if (z1IsOne) {
            u2 = x2.values;
            s2 = y2.values;
        } else {
            // t3 becomes Z1², t2 takes Z1²·X2, then t3 is overwritten with Z1³·Y2, so these four
            // calls must stay in this order.
            Token.square(z1.values, t3);
            Token.multiply(t3, x2.values, t2);
            Token.multiply(t3, z1.values, t3);
            Token.multiply(t3, y2.values, t3);
            u2 = t2;
            s2 = t3;
        }
        // Scale this point's coordinates by the other point's Z unless it is one.
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.values;
            s1 = y1.values;
        } else {
            // This follows the same pattern with Z2: U1 = Z2²·X1 lands in wide and S1 = Z2³·Y1 in
            // t4.
            Token.square(z2.values, t4);
            Token.multiply(t4, x1.values, wide);
            Token.multiply(t4, z2.values, t4);
            Token.multiply(t4, y1.values, t4);
            u1 = wide;
            s1 = t4;
        }
        int[] h = new int[7];
        // h is U1 − U2 and t2 becomes S1 − S2.
        Token.subtract(u1, u2, h);
        Token.subtract(s1, s2, t2);
        // Equal U values mean equal affine X. Equal S then means the same point, so it is doubled;
        // otherwise the points are negatives and the sum is infinity.
        if (FieldOps2.isZero(h)) {
            return FieldOps2.isZero(t2) ? doubleInternal() : curve.getInfinity();
        }
        // t3 = H², g = H³, then t3 is overwritten with U1·H².
        Token.square(h, t3);
        int[] g = new int[7];
        Token.multiply(t3, h, g);
        Token.multiply(t3, u1, t3);
        // A zero g is kept as zero rather than passed to reduceAgainst.
        if (FieldOps2.isZero(g)) {
            FieldOps2.setZero(g);
        } else {
            ByteSwap.reduceAgainst(Token.MODULUS, g, g);
        }
        ByteSwap.subtractNoReduce(s1, g, wide);
        Token.reduce(ByteSwap.multiply(t3, t3, g), g);
        FieldElement2 x3 = new FieldElement2(t4);
        Token.square(t2, x3.values);
        Token.subtract(x3.values, g, x3.values);
        FieldElement2 y3 = new FieldElement2(g);
        Token.subtract(t3, x3.values, y3.values);
        // Bring the double-width intermediate back into range before reducing it.
        if (ByteSwap.subtractWithBorrow(y3.values, t2, wide) != 0
                || wide[13] == -1 && ArrayUtil.isAtLeast(14, wide, Token.DOUBLE_MODULUS)) {
            int[] limbs = Token.MODULUS_LIMBS;
            // A carry out of the low limbs is propagated from index MODULUS_LIMBS.length through
            // the rest of the 14-int array.
            if (ArrayUtil.addInPlace(limbs.length, limbs, wide) != 0) {
                ArrayUtil.incrementFrom(14, wide, Token.MODULUS_LIMBS.length);
            }
        }
        Token.reduce(wide, y3.values);
        // Z3 = H·Z1·Z2, with a factor skipped when it is one.
        FieldElement2 z3 = new FieldElement2(h);
        if (!z1IsOne) {
            int[] z3Values = z3.values;
            Token.multiply(z3Values, z1.values, z3Values);
        }
        if (!z2IsOne) {
            int[] z3Values = z3.values;
            Token.multiply(z3Values, z2.values, z3Values);
        }
        return new Workbook2(curve, x3, y3, new FieldElement2[]{z3});
    }

    @Override
    public final ECPoint twice() {
        return (isInfinity() || this.y.isZero()) ? this : doubleInternal().addDistinct(this);
    }

    @Override
    public final ECPoint doubleInternal() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = this.curve;
        FieldElement2 y1 = (FieldElement2) this.y;
        // A zero Y has a vertical tangent, so doubling gives infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        FieldElement2 x1 = (FieldElement2) this.x;
        FieldElement2 z1 = (FieldElement2) this.zs[0];
        // Holds Y^2 first, then is reused for the scaled X * Y^2 term.
        int[] s = new int[7];
        Token.square(y1.values, s);
        int[] t = new int[7];
        // t = Y⁴, taken as the square of Y².
        Token.square(s, t);
        int[] m = new int[7];
        Token.square(x1.values, m);
        Token.reduce(ByteSwap.multiply(m, m, m), m);
        // s becomes X·Y² only after m has taken its value from X².
        Token.multiply(s, x1.values, s);
        Token.reduce(app.codec2.ChartXmlWriter.shiftRight(7, s, 0), s);
        int[] shiftedT = new int[7];
        Token.reduce(ArrayUtil.shiftLeft3(7, t, 0, shiftedT), shiftedT);
        FieldElement2 x3 = new FieldElement2(t);
        Token.square(m, x3.values);
        // X3 is M² minus s twice, where M is the value left in m.
        Token.subtract(x3.values, s, x3.values);
        Token.subtract(x3.values, s, x3.values);
        FieldElement2 y3 = new FieldElement2(s);
        // Y3 = (s − X3)·M − shiftedT, where shiftedT was built from Y⁴.
        Token.subtract(s, x3.values, y3.values);
        Token.multiply(y3.values, m, y3.values);
        Token.subtract(y3.values, shiftedT, y3.values);
        FieldElement2 z3 = new FieldElement2(m);
        int[] yValues = y1.values;
        int[] zValues = z3.values;
        if (ArrayUtil.shiftLeftInto(7, yValues, 0, zValues) != 0
                || zValues[6] == -1 && FieldOps2.isAtLeast(zValues, Token.MODULUS)) {
            ArrayUtil.setConstant(7, 6803, zValues);
        }
        if (!z1.isOne()) {
            int[] z3Values = z3.values;
            Token.multiply(z3Values, z1.values, z3Values);
        }
        return new Workbook2(curve, x3, y3, new FieldElement2[]{z3});
    }

    @Override
    public final ECPoint negate() {
        // Negation changes only Y and keeps the Z array; infinity is returned unchanged.
        return isInfinity() ? this : new Workbook2(curve, x, y.negate(), zs);
    }

    /**
     * Takes an explicit Z array and is used by the arithmetic to return projective results.
     */
    public Workbook2(ECCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        super(curve, x, y, zs);
    }
}
