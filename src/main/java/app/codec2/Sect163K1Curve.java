/*
 * Defines a binary elliptic curve over a 163-bit field whose points are BinaryCurveLdPointB
 * objects. The constructor fills a, b, order and cofactor from fixed values and selects coordinate
 * system 6, the only one supportsCoordinateSystem accepts. createLookupTable copies each point's x
 * and y words into one flat long array. The returned table rebuilds a point by reading every entry
 * under a mask, so which entries are read does not depend on the requested index.
 */
package app.codec2;

import java.math.BigInteger;

public final class Sect163K1Curve extends EcCurve.AbstractCurve {
    /**
     * One point at infinity per curve instance, built with null coordinates and returned by every
     * getInfinity call.
     */
    public BinaryCurveLdPointB infinity = new BinaryCurveLdPointB(this, null, null);

    public Sect163K1Curve() {
        super(163, 3, 6, 7);
        this.a = new Field163Element(BigInteger.valueOf(1L));
        // The hex digits are decoded to bytes and read as a positive big-endian number, since the
        // signum is 1.
        this.b = new Field163Element(new BigInteger(1, Hex.decodeHex("020A601907B8C953CA1481EB10512F78744A3205FD")));
        this.order = new BigInteger(1, Hex.decodeHex("040000000000000000000292FE77E70C12A4234C33"));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public final FieldElement2 fromBigInteger(final BigInteger bigInteger) {
        return new Field163Element(bigInteger);
    }

    @Override
    public final ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final EcCurve cloneCurve() {
        // Returns a new curve built by the constructor rather than copying this one.
        return new Sect163K1Curve();
    }

    @Override
    public final ECPoint createPoint(final FieldElement2 x, final FieldElement2 y) {
        return new BinaryCurveLdPointB(this, x, y);
    }

    @Override
    public final ECPoint createPoint(final FieldElement2 x, final FieldElement2 y,
                                              final FieldElement2[] zs) {
        return new BinaryCurveLdPointB(this, x, y, zs);
    }

    @Override
    public final LookupTable createLookupTable(final ECPoint[] points, final int length) {
        // Each point takes six longs: three words of x, then three of y. The offset grows by 3
        // inside the loop body and 3 in the loop header, so point 2 has x at 12 to 14 and y at 15
        // to 17. points needs at least length entries with Field163Element coordinates, or the
        // cast throws.
        final long[] table = new long[3 * length * 2];
        int i;
        int offset;
        for (i = 0, offset = 0; i < length; ++i, offset += 3) {
            final ECPoint ecPoint = points[i + 0];
            FieldOps2.copyWords163(((Field163Element) ecPoint.x).words, table, offset);
            offset += 3;
            FieldOps2.copyWords163(((Field163Element) ecPoint.y).words, table, offset);
        }
        return new LookupTable() {
            @Override
            public final ECPoint getEntry(final int index) {
                final long[] xWords = new long[3];
                final long[] yWords = new long[3];
                int offset = 0;
                for (int i = 0; i < length; ++i, offset += 6) {
                    // all ones for the requested entry, zero otherwise, so every entry is read
                    final long mask = (i ^ index) - 1 >> 31;
                    for (int j = 0; j < 3; ++j) {
                        // XOR into arrays that start at zero keeps only the one unmasked entry.
                        xWords[j] ^= (table[offset + j] & mask);
                        yWords[j] ^= (table[offset + 3 + j] & mask);
                    }
                }
                final Sect163K1Curve sect163K1Curve = Sect163K1Curve.this;
                final Field163Element field163Element = new Field163Element(xWords);
                final Field163Element field163Element2 = new Field163Element(yWords);
                if (sect163K1Curve == null) {
                    throw null;
                }
                // Uses the two-coordinate constructor, as createPoint(x, y) does.
                return new BinaryCurveLdPointB(sect163K1Curve, field163Element, field163Element2);
            }

            @Override
            public final int getSize() {
                return length;
            }
        };
    }

    @Override
    public final int getFieldSize() {
        return 163;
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
