/*
 * Defines a binary elliptic curve over a 409-bit field whose points are BinaryCurveLdPointA
 * objects. The constructor fills a, b, order and cofactor from fixed values and selects coordinate
 * system 6, the only one supportsCoordinateSystem accepts. createLookupTable packs each point's x
 * and y words into one flat long array. The returned table rebuilds a point by reading every entry
 * under a mask, so which entries are read does not depend on the requested index.
 */
package app.codec2;

import java.math.BigInteger;

public final class Sect409K1Curve extends EcCurve.AbstractCurve {
    /**
     * One point at infinity per curve instance, built with null coordinates and returned by every
     * getInfinity call.
     */
    public BinaryCurveLdPointA infinity = new BinaryCurveLdPointA(this, null, null);

    public Sect409K1Curve() {
        super(409, 87, 0, 0);
        this.a = new Field409Element(BigInteger.valueOf(1L));
        // The hex digits are decoded to bytes and read as a positive big-endian number, since the
        // signum is 1.
        this.b = new Field409Element(new BigInteger(1, Hex.decodeHex("0021A5C2C8EE9FEB5C4B9A753B7B476B7FD6422EF1F3DD674761FA99D6AC27C8A9A197B272822F6CD57A55AA4F50AE317B13545F")));
        this.order = new BigInteger(1, Hex.decodeHex("010000000000000000000000000000000000000000000000000001E2AAD6A612F33307BE5FA47C3C9E052F838164CD37D9A21173"));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public final FieldElement2 fromBigInteger(final BigInteger bigInteger) {
        return new Field409Element(bigInteger);
    }

    @Override
    public final ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final EcCurve cloneCurve() {
        // Returns a new curve built by the constructor rather than copying this one.
        return new Sect409K1Curve();
    }

    @Override
    public final ECPoint createPoint(final FieldElement2 x, final FieldElement2 y) {
        return new BinaryCurveLdPointA(this, x, y);
    }

    @Override
    public final ECPoint createPoint(final FieldElement2 x, final FieldElement2 y,
                                              final FieldElement2[] zs) {
        return new BinaryCurveLdPointA(this, x, y, zs);
    }

    @Override
    public final LookupTable createLookupTable(final ECPoint[] points, final int length) {
        // Each point takes fourteen longs: seven words of x, then seven of y. The offset grows by
        // 7 inside the loop body and 7 in the loop header, so point 2 has x at 28 to 34 and y at
        // 35 to 41. points needs at least length entries with Field409Element coordinates, or the
        // cast throws.
        final long[] table = new long[7 * length * 2];
        int i;
        int offset;
        for (i = 0, offset = 0; i < length; ++i, offset += 7) {
            final ECPoint ecPoint = points[i + 0];
            FieldOps2.copyWords409(((Field409Element) ecPoint.x).words, table, offset);
            offset += 7;
            FieldOps2.copyWords409(((Field409Element) ecPoint.y).words, table, offset);
        }
        return new LookupTable() {
            @Override
            public final ECPoint getEntry(final int index) {
                final long[] xWords = new long[7];
                final long[] yWords = new long[7];
                int offset = 0;
                for (int i = 0; i < length; ++i, offset += 14) {
                    // all ones for the requested entry, zero otherwise, so every entry is read
                    final long mask = (i ^ index) - 1 >> 31;
                    for (int j = 0; j < 7; ++j) {
                        // XOR into arrays that start at zero keeps only the one unmasked entry.
                        xWords[j] ^= (table[offset + j] & mask);
                        yWords[j] ^= (table[offset + 7 + j] & mask);
                    }
                }
                final Sect409K1Curve sect409K1Curve = Sect409K1Curve.this;
                final Field409Element field409Element = new Field409Element(xWords);
                final Field409Element field409Element2 = new Field409Element(yWords);
                if (sect409K1Curve == null) {
                    throw null;
                }
                // Uses the two-coordinate constructor, as createPoint(x, y) does.
                return new BinaryCurveLdPointA(sect409K1Curve, field409Element, field409Element2);
            }

            @Override
            public final int getSize() {
                return length;
            }
        };
    }

    @Override
    public final int getFieldSize() {
        return 409;
    }

    @Override
    public final boolean supportsCoordinateSystem(final int coord) {
        return coord == 6;
    }

    @Override
    public final boolean isKoblitz() {
        return false;
    }
}
