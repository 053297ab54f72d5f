/*
 * Defines a curve over the prime field given by FIELD_MODULUS; the constructor sets a, b, the
 * group order, a cofactor of one and coordinate system 2, the only one supportsCoordinateSystem
 * accepts. Points are CurvePoint instances over P256FieldElement, and each curve instance holds
 * one infinity point with null coordinates. createLookupTable packs precomputed points into a flat
 * int array, and getEntry reads a point back by scanning every entry.
 */
package app.codec2;

import java.math.BigInteger;

public final class P256Curve extends EcCurve.AbstractCurve {
    public static final BigInteger FIELD_MODULUS;
    public CurvePoint infinityPoint;

    static {
        // Signum 1 makes BigInteger read the bytes as unsigned, so a leading 1 bit cannot turn the
        // value negative.
        FIELD_MODULUS = new BigInteger(1, Hex.decodeHex("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF"));
    }

    public P256Curve() {
        super(FIELD_MODULUS);
        this.infinityPoint = new CurvePoint(this, null, null);
        this.a = new P256FieldElement(new BigInteger(1, Hex.decodeHex("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC")));
        this.b = new P256FieldElement(new BigInteger(1, Hex.decodeHex("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B")));
        this.order = new BigInteger(1, Hex.decodeHex("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551"));
        this.cofactor = BigInteger.valueOf(1L);
        this.coordinateSystem = 2;
    }

    @Override
    public final int getFieldSize() {
        // The field size in bits comes from the modulus's bitLength.
        return FIELD_MODULUS.bitLength();
    }

    @Override
    public final FieldElement2 fromBigInteger(BigInteger value) {
        return new P256FieldElement(value);
    }

    @Override
    public final ECPoint getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public final EcCurve cloneCurve() {
        // Building a new instance gives the clone its own infinityPoint.
        return new P256Curve();
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y) {
        return new CurvePoint(this, x, y);
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        return new CurvePoint(this, x, y, zs);
    }

    @Override
    public final LookupTable createLookupTable(ECPoint[] precomp, int len) {
        int FE_INTS = 8;
        // Each entry takes 16 ints, 8 limbs of x followed by 8 of y; for example entry 2 starts at
        // index 32. Only the first len points are used, their x and y are cast to
        // P256FieldElement, and zs is not copied.
        int[] table = new int[len * FE_INTS * 2];
        int pos = 0;
        for (int i = 0; i < len; ++i) {
            ECPoint lookupRecord = precomp[i + 0];

            FieldOps2.copy256(((P256FieldElement) lookupRecord.x).values, table, pos);
            pos += FE_INTS;
            FieldOps2.copy256(((P256FieldElement) lookupRecord.y).values, table, pos);
            pos += FE_INTS;
        }
        return new LookupTable() {
            @Override
            public final ECPoint getEntry(int index) {
                // XOR accumulation into zeroed arrays keeps only the limbs of the entry whose mask
                // is all-ones; an index from len upward matches no entry and yields all-zero
                // limbs.
                int[] x = new int[FE_INTS];
                int[] y = new int[FE_INTS];
                int cursor = 0;

                for (int i = 0; i < len; ++i) {
                    // Constant-time select: mask is all-1 when (i == index), else 0.
                    int mask = ((i ^ index) - 1) >> 31;
                    for (int limb = 0; limb < FE_INTS; ++limb) {
                        x[limb] ^= table[cursor + limb] & mask;
                        y[limb] ^= table[cursor + FE_INTS + limb] & mask;
                    }
                    cursor += (FE_INTS * 2);
                }
                return new CurvePoint(P256Curve.this,
                        new P256FieldElement(x),
                        new P256FieldElement(y));
            }

            @Override
            public final int getSize() {
                return len;
            }
        };
    }

    @Override
    public final boolean supportsCoordinateSystem(int coord) {
        // Coordinate system 2 is the only one accepted.
        return coord == 2;
    }
}
