/*
 * Elliptic-curve point whose add and twice work directly on the 8-word int arrays inside
 * P256FieldElement coordinates, calling ModularField256 and FieldOps2 for each field step. The
 * point carries a Z coordinate in zs[0]. add scales each point's X by the other's Z squared and Y
 * by the other's Z cubed before comparing them, and both add and twice skip those multiplications
 * when a Z is one. twicePlus and threeTimes are built from twice and add. Infinity is handled
 * before any coordinate is cast to P256FieldElement.
 */
package app.codec2;

public final class CurvePoint extends ECPoint.AbstractPoint {
    public CurvePoint(EcCurve curve, FieldElement2 x, FieldElement2 y) {
        super(curve, x, y);
    }

    public CurvePoint(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public final ECPoint twicePlus(ECPoint b) {
        ECPoint result;
        // The same object goes to threeTimes(). Otherwise the result is built from twice(), so a
        // finite this contributes twice.
        if (this == b) {
            result = threeTimes();
        }
        else if (isInfinity()) {
            result = b;
        }
        else if (b.isInfinity()) {
            result = twice();
        }
        else if (y.isZero()) {
            result = b;
        }
        else {
            result = twice().add(b);
        }
        return result;
    }

    @Override
    public final ECPoint add(ECPoint b) {
        // Infinity is the identity, so if either side is infinite the other operand comes back
        // unchanged. The same object would give h and t5 both zero below and end in twice()
        // anyway, so that check skips the arithmetic.
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        if (this == b) {
            return twice();
        }

        EcCurve curve = this.curve;
        // The casts require every coordinate of both points, Z included, to be a P256FieldElement;
        // any other element type throws ClassCastException.
        P256FieldElement x1 = (P256FieldElement) this.x;
        P256FieldElement y1 = (P256FieldElement) this.y;
        P256FieldElement x2 = (P256FieldElement) b.x;
        P256FieldElement y2 = (P256FieldElement) b.getYCoord();

        P256FieldElement z1 = (P256FieldElement) zs[0];
        P256FieldElement z2 = (P256FieldElement) b.getZCoord(0);

        // buf has 16 words because FieldOps2.mul256 later fills it with a double-width product,
        // which reduce brings back to 8 words. The 8-word arrays are reused under new names (t5,
        // g, v, u1g), so the order in which they are overwritten matters.
        int[] buf = new int[16];
        int[] tt1 = new int[8];
        int[] t2 = new int[8];
        int[] t3 = new int[8];

        boolean z1IsOne = z1.isOne();

        int[] u1 = x2.values, s1 = y2.values;
        // When Z1 is not one, u1 = x2·Z1² and s1 = y2·Z1³ put the second point on the first
        // point's scale. Otherwise x2 and y2 are read as they are.
        if (!z1IsOne) {
            ModularField256.square(z1.values, t2);
            ModularField256.multiplyReduce(t2, x2.values, tt1);
            ModularField256.multiplyReduce(t2, z1.values, t2);
            ModularField256.multiplyReduce(t2, y2.values, t2);
            u1 = tt1;
            s1 = t2;
        }

        boolean z2IsOne = z2.isOne();

        int[] u2 = x1.values, s2 = y1.values;
        if (!z2IsOne) {
            ModularField256.square(z2.values, t3);
            ModularField256.multiplyReduce(t3, x1.values, buf);
            ModularField256.multiplyReduce(t3, z2.values, t3);
            ModularField256.multiplyReduce(t3, y1.values, t3);
            u2 = buf;
            s2 = t3;
        }

        // h is the difference of the scaled X values and t5 the difference of the scaled Y values.
        // t5 reuses tt1 because u1 is no longer needed once h is computed.
        int[] h = new int[8];
        ModularField256.subtract(u2, u1, h);
        int[] t5 = tt1;
        ModularField256.subtract(s2, s1, t5);

        // Equal scaled X means both points have the same x. If the scaled Y values are also equal,
        // it is the same point and doubling applies; otherwise the points are negatives of each
        // other and the sum is infinity.
        if (FieldOps2.isZero(h)) {
            if (FieldOps2.isZero(t5)) {
                return this.twice();
            }
            return curve.getInfinity();
        }

        int[] g = t2;
        ModularField256.square(h, g);
        int[] gh = new int[8];
        ModularField256.multiplyReduce(g, h, gh);
        int[] v = g;
        ModularField256.multiplyReduce(g, u2, v);
        int[] u1g = gh;
        // Negating zero must give zero and not OFFSETS_A itself, so the zero case skips the
        // subtraction from OFFSETS_A.
        if (FieldOps2.isZero(u1g)) {
            FieldOps2.setZero(u1g);
        }
        else {
            FieldOps2.sub256(ModularField256.OFFSETS_A, u1g, u1g);
        }
        FieldOps2.mul256(s2, u1g, buf);
        ModularField256.conditionalSubtract(FieldOps2.addBothTo(v, v, u1g), u1g);

        P256FieldElement x3 = new P256FieldElement(t3);
        ModularField256.square(t5, x3.values);
        ModularField256.subtract(x3.values, u1g, x3.values);

        P256FieldElement x3AsY = new P256FieldElement(gh);
        ModularField256.subtract(v, x3.values, x3AsY.values);
        // When the multiply-add carries out, or the top word shows buf may reach OFFSETS_B,
        // OFFSETS_B is subtracted once before reduce folds the 16 words into x3AsY.
        if (FieldOps2.mulAddTo256(x3AsY.values, t5, buf) != 0 || buf[15] >>> 1 >= 0x7FFFFFFF && FieldOps2.gte(16, buf, ModularField256.OFFSETS_B)) {
            FieldOps2.subFrom(16, ModularField256.OFFSETS_B, buf);
        }
        ModularField256.reduce(buf, x3AsY.values);

        // Z3 is h·Z1·Z2, and each factor is skipped when that Z is one. For two inputs with Z
        // equal to one, Z3 is just h.
        P256FieldElement z3 = new P256FieldElement(h);
        if (!z1IsOne) {
            ModularField256.multiplyReduce(z3.values, z1.values, z3.values);
        }
        if (!z2IsOne) {
            ModularField256.multiplyReduce(z3.values, z2.values, z3.values);
        }

        return new CurvePoint(curve, x3, x3AsY, new FieldElement2[]{z3});
    }

    @Override
    public final ECPoint threeTimes() {
        // A zero Y doubles to infinity, so 3P equals P and this is returned.
        if (isInfinity() || y.isZero()) {
            return this;
        }
        return twice().add(this);
    }

    @Override
    public final ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        EcCurve curve = this.curve;
        P256FieldElement y1 = (P256FieldElement) this.y;
        // A zero Y means the double is the point at infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }

        P256FieldElement x1 = (P256FieldElement) this.x;
        P256FieldElement z1 = (P256FieldElement) zs[0];

        int[] s = new int[8];
        int[] d = new int[8];
        int[] g = new int[8];
        ModularField256.square(y1.values, g);
        int[] t2 = new int[8];
        ModularField256.square(g, t2);
        boolean z1IsOne = z1.isOne();
        // t3 is Z1², or Z1 itself when Z1 is one, since then Z1² is also one.
        int[] t3 = z1.values;
        if (!z1IsOne) {
            ModularField256.square(z1.values, d);
            t3 = d;
        }
        // d is built from (x − Z²)·(x + Z²) and then FieldOps2.addBothTo. g becomes x·y² shifted
        // up two bits, i.e. times four. s becomes y⁴ shifted up three bits, i.e. times eight. Each
        // conditionalSubtract receives the carry from its shift or sum.
        ModularField256.subtract(x1.values, t3, s);
        ModularField256.addModP(x1.values, t3, d);
        ModularField256.multiplyReduce(d, s, d);
        ModularField256.conditionalSubtract(FieldOps2.addBothTo(d, d, d), d);
        ModularField256.multiplyReduce(g, x1.values, g);
        ModularField256.conditionalSubtract(FieldOps2.shiftUpBits(8, g, 2, 0), g);
        ModularField256.conditionalSubtract(FieldOps2.shiftUpBits(8, t2, 3, 0, s), s);

        P256FieldElement x3 = new P256FieldElement(t2);
        ModularField256.square(d, x3.values);
        ModularField256.subtract(x3.values, g, x3.values);
        ModularField256.subtract(x3.values, g, x3.values);

        P256FieldElement y3 = new P256FieldElement(g);
        ModularField256.subtract(g, x3.values, y3.values);
        ModularField256.multiplyReduce(y3.values, d, y3.values);
        ModularField256.subtract(y3.values, s, y3.values);

        P256FieldElement z3 = new P256FieldElement(d);
        // Z3 = 2·y·Z1. The one-bit shift doubles y, and increment runs when that shift carries
        // out, or when the top word is all ones and the value is at least OFFSETS_A.
        if (FieldOps2.shiftUpBit(8, y1.values, 0, z3.values) != 0 || z3.values[7] == -1 && FieldOps2.isAtLeast(z3.values, ModularField256.OFFSETS_A)) {
            ModularField256.increment(z3.values);
        }
        if (!z1IsOne) {
            ModularField256.multiplyReduce(z3.values, z1.values, z3.values);
        }
        return new CurvePoint(curve, x3, y3, new FieldElement2[]{z3});
    }

    @Override
    public final ECPoint negate() {
        ECPoint result;
        // Only y is negated: x and the same zs array are passed to the new point, and infinity is
        // returned as it is.
        if (isInfinity()) {
            result = this;
        }
        else {
            result = new CurvePoint(curve, x, y.negate(), zs);
        }
        return result;
    }
}
