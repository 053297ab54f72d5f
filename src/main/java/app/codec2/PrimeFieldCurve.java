/*
 * Defines a prime-field curve with a = 0, b = 5, a fixed order and cofactor 1, and creates
 * FpPoint2 points on it. It also packs point coordinates into a flat int table, and each entry is
 * fetched by scanning every slot.
 */
package app.codec2;

import java.math.BigInteger;

public final class PrimeFieldCurve extends EcCurve.AbstractCurve {
    public static final BigInteger prime = new BigInteger(1, Hex.decodeHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFE56D"));
    /**
     * One shared point with null coordinates serves as infinity for this curve instance;
     * cloneCurve builds a new curve that has its own.
     */
    public FpPoint2 infinityPoint = new FpPoint2(this, null, null);

    public PrimeFieldCurve() {
        super(prime);
        this.a = new PrimeFieldElement(SmallBigIntegers.ZERO);
        this.b = new PrimeFieldElement(BigInteger.valueOf(5));
        this.order = new BigInteger(1, Hex.decodeHex("010000000000000000000000000001DCE8D2EC6184CAF0A971769FB1F7"));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    public final int getFieldSize() {
        return prime.bitLength();
    }

    @Override
    public final FieldElement2 fromBigInteger(BigInteger v) {
        return new PrimeFieldElement(v);
    }

    @Override
    public final ECPoint getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public final EcCurve cloneCurve() {
        return new PrimeFieldCurve();
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y) {
        return new FpPoint2(this, x, y);
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        return new FpPoint2(this, x, y, zs);
    }

    /**
     * Accepts only the coordinate system number that the constructor sets.
     */
    @Override
    public final boolean supportsCoordinateSystem(int coord) {
        return coord == 2;
    }

    /**
     * Copies each point's x and y as 7 ints each, 14 per point; 3 points give 42 ints, with point
     * 1's x at 14 to 20 and its y at 21 to 27. Every point must hold PrimeFieldElement
     * coordinates.
     */
    @Override
    public final LookupTable createLookupTable(final ECPoint[] points, final int numPoints) {
        final int[] table = new int[(numPoints * 7 * 2)];
        int off = 0;
        for (int i = 0; i < numPoints; i++) {
            ECPoint p = points[i + 0];
            FieldOps2.copyInts(((PrimeFieldElement) p.x).value, table, off);
            int off2 = off + 7;
            FieldOps2.copyInts(((PrimeFieldElement) p.y).value, table, off2);
            off = off2 + 7;
        }
        return new LookupTable() {
            @Override
            public final int getSize() {
                return numPoints;
            }

            // With i equal to index, (0 - 1) >> 31 gives -1; index 2 against i = 3 gives (1 - 1)
            // >> 31 = 0. An index of numPoints or more matches no entry and returns zero
            // coordinates.
            @Override
            public final ECPoint getEntry(int index) {
                int[] x = new int[7];
                int[] y = new int[7];
                int pos = 0;
                for (int i = 0; i < numPoints; i++) {
                    // All ones only for the requested entry, so every entry is read the same way
                    int mask = ((i ^ index) - 1) >> 31;
                    for (int j = 0; j < 7; j++) {
                        x[j] ^= table[pos + j] & mask;
                        y[j] ^= table[pos + 7 + j] & mask;
                    }
                    pos += 14;
                }
                return PrimeFieldCurve.this.createPoint(new PrimeFieldElement(x), new PrimeFieldElement(y));
            }
        };
    }
}
