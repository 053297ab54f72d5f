/*
 * Defines a binary-field elliptic curve of field size 571 whose points use coordinate system 6
 * only, with a = 1, a fixed b and order read from hex, and cofactor 2. Field elements are
 * BinaryFieldElement values held in 9 64-bit words, which is why the lookup table stores 18 words
 * per point. createLookupTable packs a run of points into one flat array, and its getEntry scans
 * every entry with a mask so the work done does not depend on the index requested.
 */
package app.codec2;

import java.math.BigInteger;

public final class Sect571r1Curve extends EcCurve.AbstractBinaryCurve {
    public static final BinaryFieldElement curveB = new BinaryFieldElement(new BigInteger(1, Hex.decodeHex("02F40E7E2221F295DE297117B7F3D62F5C6A97FFCB8CEFF1CD6BA8CE4A9A18AD84FFABBD8EFA59332BE7AD6756A66E294AFD185A78FF12AA520E4DE739BACA0C7FFEFF7F2955727A")));
    public static final BinaryFieldElement sqrtB = ((BinaryFieldElement) curveB.sqrt());
    /**
     * The point at infinity has null coordinates; each curve instance owns one, and getInfinity
     * returns it.
     */
    public CurvePoint3 infinity = new CurvePoint3(this, null, null);

    public Sect571r1Curve() {
        super(571, 2, 5, 10);
        this.a = new BinaryFieldElement(BigInteger.valueOf(1));
        this.b = curveB;
        this.order = new BigInteger(1, Hex.decodeHex("03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE661CE18FF55987308059B186823851EC7DD9CA1161DE93D5174D66E8382E9BB2FE84E47"));
        this.cofactor = BigInteger.valueOf(2);
        // Must agree with supportsCoordinateSystem, which accepts only 6.
        this.coordinateSystem = 6;
    }

    @Override
    public final boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }

    @Override
    public final ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final int getFieldSize() {
        return 571;
    }

    @Override
    public final FieldElement2 fromBigInteger(BigInteger x) {
        return new BinaryFieldElement(x);
    }

    @Override
    public final boolean isKoblitz() {
        return false;
    }

    @Override
    public final EcCurve cloneCurve() {
        // A fresh instance with its own infinity point; the static constants are shared.
        return new Sect571r1Curve();
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y) {
        return new CurvePoint3(this, x, y);
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        return new CurvePoint3(this, x, y, zs);
    }

    @Override
    public final LookupTable createLookupTable(ECPoint[] p, int len) {
        // Each point takes 9 words for x and 9 words for y.
        long[] t = new long[len * 9 * 2];
        // x and y of point i sit at offsets 18*i and 18*i + 9 in the flat array.
        int tPos = 0;
        for (int i = 0; i < len; i++) {
            ECPoint point = p[i + 0];
            FieldOps2.copyWords(((BinaryFieldElement) point.x).words, t, tPos);
            tPos += 9;
            FieldOps2.copyWords(((BinaryFieldElement) point.y).words, t, tPos);
            tPos += 9;
        }
        return new LookupTable() {
            @Override
            public final int getSize() {
                return len;
            }

            @Override
            public final ECPoint getEntry(int index) {
                long[] tt = new long[9];
                long[] u = new long[9];
                int tPos = 0;
                // Constant-time selection: every entry is read, only the matching one is kept.
                for (int i = 0; i < len; i++) {
                    // i ^ index is 0 only for the wanted entry, so subtracting 1 gives -1 and the
                    // shift yields all ones; for any other entry the value is non-negative and the
                    // mask is 0. An index outside 0..len-1 matches nothing and yields a point with
                    // zero coordinates.
                    long MASK = (((long) (i ^ index)) - 1) >> 31;
                    for (int j = 0; j < 9; j++) {
                        long[] target = tt;
                        // XOR with a zero mask leaves the accumulators unchanged, so after the
                        // loop tt and u hold exactly the chosen x and y.
                        target[j] = target[j] ^ (t[(tPos + 0) + j] & MASK);
                        u[j] = u[j] ^ (t[((tPos + 9) + 0) + j] & MASK);
                    }
                    tPos += 18;
                }
                Sect571r1Curve sect571r1Curve = Sect571r1Curve.this;
                return new CurvePoint3(sect571r1Curve, new BinaryFieldElement(tt), new BinaryFieldElement(u));
            }
        };
    }
}
