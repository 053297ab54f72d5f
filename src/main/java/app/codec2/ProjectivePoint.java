/*
 * Adds, doubles and negates curve points kept with one z coordinate, where X = x·z² and Y = y·z³.
 * Coordinates are FieldValue objects over five 32-bit words, operated on through FieldElement and
 * FieldOps2. Ten-word buffers hold double-width products. Scratch arrays are reused for later
 * results once their earlier contents have been read for the last time.
 */
package app.codec2;

public final class ProjectivePoint extends ECPoint.AbstractPoint {

    public ProjectivePoint(EcCurve curve, FieldElement2 x, FieldElement2 y) {
        super(curve, x, y);
    }

    public ProjectivePoint(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public final ECPoint add(final ECPoint b) {
        if (this == b) {
            return twiceSelf();
        }
        if (isInfinity()) {
            return b;
        }

        if (b.isInfinity()) {
            return doublePoint();
        }

        if (y.isZero()) {
            return b;
        }

        ECPoint st = doublePoint();
        return st.addDistinct(b);
    }

    @Override
    public final ECPoint addDistinct(ECPoint b) {
        if (isInfinity()) {
            return b;
        }

        if (b.isInfinity()) {
            return this;
        }

        if (this == b) {
            return doublePoint();
        }

        EcCurve curve = this.curve;

        FieldValue x1 = (FieldValue) x;
        FieldValue y1 = (FieldValue) y;
        FieldValue t2 = (FieldValue) b.x;
        FieldValue dfn2 = (FieldValue) b.getRawYCoord();
        FieldValue z1 = (FieldValue) zCoords[0];
        FieldValue z2 = (FieldValue) b.getZCoord(0);

        int[] t1 = new int[10];
        int[] t2s = new int[10 >>> 1];
        int[] y1z2 = new int[10 >>> 1];
        int[] t5 = new int[10 >>> 1];

        // U1 = X1·Z2², U2 = X2·Z1², S1 = Y1·Z2³ and S2 = Y2·Z1³. When a z is one, its products are
        // skipped and the other point's coordinate arrays are used directly; these are only read,
        // never written.
        boolean z1IsOne = z1.isOne();
        int[] u2 = z1IsOne ? t2.value : t2s;
        int[] s2 = z1IsOne ? dfn2.value : y1z2;
        if (!z1IsOne) {
            FieldElement.square(z1.value, y1z2);
            FieldElement.multiply(y1z2, t2.value, u2);
            FieldElement.multiply(y1z2, z1.value, y1z2);
            FieldElement.multiply(y1z2, dfn2.value, s2);
        }

        boolean z2IsOne = z2.isOne();
        int[] u1 = z2IsOne ? x1.value : t1;
        int[] s1 = z2IsOne ? y1.value : t5;

        if (!z2IsOne) {
            FieldElement.square(z2.value, t5);
            FieldElement.multiply(t5, x1.value, u1);
            FieldElement.multiply(t5, z2.value, t5);
            FieldElement.multiply(t5, y1.value, s1);
        }

        int[] u = new int[10 >>> 1];
        FieldElement.subtract(u1, u2, u);

        int[] v = s1;
        FieldElement.subtract(v, s2, t2s);

        // H = U1 - U2 is zero when the x values match. If R = S1 - S2 is also zero, the points are
        // equal and the result is a double; otherwise they are negatives and the sum is infinity.
        if (FieldOps2.isZero160(u)) {
            if (FieldOps2.isZero160(t2s)) {
                return doublePoint();
            }

            return curve.getInfinity();
        }

        FieldElement.square(u, y1z2);
        int[] u2s = new int[10 >>> 1];
        FieldElement.multiply(y1z2, u, u2s);
        FieldElement.multiply(y1z2, u1, y1z2);

        // negate u2s modulo the prime
        if (FieldOps2.isZero160(u2s)) {
            // Zero stays zero, because P - 0 would give P, which is outside the reduced range.
            FieldOps2.zero160(u2s);
        } else {
            FieldOps2.sub160(FieldElement.P, u2s, u2s);
        }

        // S1 is last read here, so t5 is free to take X3 below.
        FieldOps2.mul160(v, u2s, t1);
        v = y1z2;

        FieldElement.reduce32(FieldOps2.add160(v, v, u2s), u2s);

        FieldValue x3 = new FieldValue(t5);
        FieldElement.square(t2s, x3.value);
        FieldElement.subtract(x3.value, u2s, x3.value);

        FieldValue y3 = new FieldValue(u2s);
        FieldElement.subtract(y1z2, x3.value, y3.value);

        // accumulate into the double-width product and keep it below the extended prime
        if (FieldOps2.mulAddTo160(y3.value, t2s, t1) != 0
                || (t1[9] == -1 && ChartXmlWriter.gte(10, t1, FieldElement.P_EXT))) {
            int[] extInv = FieldElement.P_EXT_INV;
            if (ChartXmlWriter.addTo(extInv.length, extInv, t1) != 0) {
                ChartXmlWriter.incAt(10, t1, FieldElement.P_EXT_INV.length);
            }
        }

        FieldElement.reduce(t1, y3.value);

        // Z3 = H·Z1·Z2, with each factor skipped when that z is one.
        FieldValue z3 = new FieldValue(u);

        if (!z1IsOne) {
            int[] fb = z3.value;
            FieldElement.multiply(fb, z1.value, fb);
        }

        if (!z2IsOne) {
            int[] fb2 = z3.value;
            FieldElement.multiply(fb2, z2.value, fb2);
        }

        FieldElement2[] zs = {z3
        };

        return new ProjectivePoint(curve, x3, y3, zs);
    }

    @Override
    public final ECPoint twiceSelf() {
        // Returns the double plus the point itself. When y is zero the double is infinity, so the
        // point comes back unchanged.
        if (isInfinity() || y.isZero()) {
            return this;
        }

        ECPoint st = doublePoint();
        return st.addDistinct(this);
    }

    @Override
    public final ECPoint doublePoint() {
        if (isInfinity()) {
            return this;
        }

        EcCurve curve = this.curve;
        FieldValue y1 = (FieldValue) y;
        // A zero y makes the tangent vertical, so the double is the point at infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }

        FieldValue x1 = (FieldValue) x;
        FieldValue z1 = (FieldValue) zCoords[0];

        int[] t = new int[10 >>> 1];
        int[] tt1 = new int[10 >>> 1];
        int[] t2 = new int[10 >>> 1];
        FieldElement.square(y1.value, t2);
        int[] t3 = new int[10 >>> 1];
        FieldElement.square(t2, t3);

        boolean z1IsOne = z1.isOne();
        int[] z1z1 = z1IsOne ? z1.value : tt1;
        if (!z1IsOne) {
            FieldElement.square(z1.value, z1z1);
        }

        // (X + Z²)(X - Z²) is formed in t1, then added to itself and reduced with the carry word.
        FieldElement.subtract(x1.value, z1z1, t);

        int[] t1 = tt1;
        FieldElement.add(x1.value, z1z1, t1);
        FieldElement.multiply(t1, t, t1);

        int[] dt = t1;
        FieldElement.reduce32(FieldOps2.add160(dt, dt, t1), t1);

        FieldElement.multiply(t2, x1.value, t2);
        // reduce32 folds the word shifted out of the top back into the field.
        FieldElement.reduce32(ChartXmlWriter.shiftUpBits(5, t2, 0), t2);

        FieldElement.reduce32(ChartXmlWriter.shiftUpBitsTo(5, t3, 0, t), t);

        FieldValue x3 = new FieldValue(t3);
        FieldElement.square(t1, x3.value);
        FieldElement.subtract(x3.value, t2, x3.value);

        FieldElement.subtract(x3.value, t2, x3.value);

        FieldValue y3 = new FieldValue(t2);
        // Y3 is t2 minus X3, times t1, minus t. t1 is last read two lines below, which frees it
        // for t4.
        FieldElement.subtract(t2, x3.value, y3.value);

        FieldElement.multiply(y3.value, t1, y3.value);
        FieldElement.subtract(y3.value, t, y3.value);

        FieldValue t4 = new FieldValue(t1);
        // Z3 starts as Y shifted up one bit. An overflow, or a value at or above P, is brought
        // back below P with a one-word addition, and the result is then multiplied by Z1 unless Z1
        // is one.
        if (ChartXmlWriter.shiftUpBitTo(5, y1.value, 0, t4.value) != 0
                || (t4.value[4] == -1
                && FieldOps2.gte160(t4.value, FieldElement.P))) {
            ChartXmlWriter.addWordTo(5, -((int) 0x7fffffff), t4.value);
        }

        if (!z1IsOne) {
            int[] ff = t4.value;
            FieldElement.multiply(ff, z1.value, ff);
        }

        FieldElement2[] zs = {t4};

        return new ProjectivePoint(curve, x3, y3, zs);
    }

    @Override
    public final ECPoint negate() {
        if (isInfinity()) {
            return this;
        }

        // Negation flips only y; x and the z coordinates are passed on unchanged.
        return new ProjectivePoint(curve, x, y.negate(), zCoords);
    }

}
