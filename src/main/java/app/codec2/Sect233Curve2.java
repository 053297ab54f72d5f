/*
 * Defines a fixed binary curve over a 233-bit field with a = 0, b = 1, cofactor 4 and a hard-coded
 * order; it reports itself as Koblitz and supports only coordinate system 6. It creates its own
 * points and a lookup table whose reads touch every entry, so the access pattern does not depend
 * on the index.
 */
package app.codec2;

import java.math.BigInteger;

public final class Sect233Curve2 extends EcCurve.F2mCurve {
    public Sect233Point infinity;

    public Sect233Curve2() {
        super(233, 74, 0, 0);
        // The point at infinity has null coordinates and is the instance returned by getInfinity.
        this.infinity = new Sect233Point(this, null, null);
        this.a = new Sect233FieldElement(BigInteger.valueOf(0));
        this.b = new Sect233FieldElement(BigInteger.valueOf(1));
        this.order = new BigInteger(1, Hex.decodeHex("8000000000000000000000000000069D5BB915BCD46EFB1AD5F173ABDF"));
        this.cofactor = BigInteger.valueOf(4);
        this.coordinateSystem = 6;
    }

    @Override
    public final FieldElement2 fromBigInteger(BigInteger value) {
        return new Sect233FieldElement(value);
    }

    @Override
    public final PointMultiplier createRawPoint() {
        return new DefaultPointMultiplier();
    }

    @Override
    public final EcCurve cloneCurve() {
        return new Sect233Curve2();
    }

    @Override
    public final ECPoint getInfinity() {
        return infinity;
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y) {
        return new Sect233Point(this, x, y);
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        return new Sect233Point(this, x, y, zs);
    }

    @Override
    public final boolean supportsCoordinateSystem(int coord) {
        return (coord == 6);
    }

    @Override
    public final LookupTable createLookupTable(final ECPoint[] points, final int size) {
        // Each entry takes 8 longs, four for x and then four for y, taken from the first size
        // points.
        final long[] table = new long[size * 4 * 2];
        int off = 0;
        for (int i = 0; i < size; ++i) {
            ECPoint p = points[i + 0];
            FieldOps2.packValues(((Sect233FieldElement)p.x).values, table, off); off += 4;
            FieldOps2.packValues(((Sect233FieldElement)p.y).values, table, off); off += 4;
        }
        return new LookupTable() {
            @Override
            public final int getSize() {
                return size;
            }

            @Override
            public final ECPoint getEntry(int index) {
                long[] x = new long[4], y = new long[4];
                int pos = 0;
                for (int j = 0; j < size; ++j) {
                    // (j ^ index) - 1 is -1 only when j equals index, so the shift gives an
                    // all-ones mask there and 0 elsewhere; e.g. for index 2, j 2 gives -1 and j 3
                    // gives 0 >> 31 = 0.
                    long MASK = (((j ^ index) - 1) >> 31);
                    for (int k = 0; k < 4; ++k) {
                        x[k] ^= table[pos + k] & MASK;
                        y[k] ^= table[pos + 4 + k] & MASK;
                    }
                    pos += (4 * 2);
                }
                // An index at or above size matches no entry and yields zero coordinates.
                return new Sect233Point(Sect233Curve2.this, new Sect233FieldElement(x), new Sect233FieldElement(y));
            }
        };
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }

    @Override
    public final int getFieldSize() {
        return 233;
    }
}
