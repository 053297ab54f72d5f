/*
 * Defines a binary curve of field size 233 with a = 1, a fixed b, a fixed order and cofactor 2,
 * and creates Sect233Point points on it. It also packs point coordinates into a flat long table,
 * and each entry is read back by scanning every slot.
 */
package app.codec2;

import java.math.BigInteger;

public final class Sect233Curve extends EcCurve.BinaryCurve {
    /**
     * Shared infinity point with null coordinates, one for each curve instance.
     */
    public Sect233Point infinityPoint = new Sect233Point(this, null, null);

    public Sect233Curve() {
        super(233, 74, 0, 0);
        a = new Sect233Element(BigInteger.valueOf(1L));
        b = new Sect233Element(new BigInteger(1, Hex.decodeHex("0066647EDE6C332C7F8C0923BB58213B333B20E9CE4281FE115F7D8F90AD")));
        order = new BigInteger(1, Hex.decodeHex("01000000000000000000000000000013E974E72F8A6922031D2603CFE0D7"));
        cofactor = BigInteger.valueOf(2L);
        coordinateSystem = 6;
    }

    @Override
    public final FieldElement2 fromBigInteger(BigInteger val) {
        return new Sect233Element(val);
    }

    @Override
    public final ECPoint getInfinity() {
        return infinityPoint;
    }

    @Override
    public final EcCurve cloneCurve() {
        return new Sect233Curve();
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y) {
        return new Sect233Point(this, x, y);
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        return new Sect233Point(this, x, y, zs);
    }

    /**
     * Copies each coordinate as 4 longs, 8 per point; 2 points give 16 longs, with point 1's x at
     * 8 to 11 and its y at 12 to 15. Points must hold Sect233Element coordinates.
     */
    @Override
    public final LookupTable createLookupTable(final ECPoint[] points, int numPoints) {
        final long[] table = new long[(numPoints * 4 * 2)];
        int offset = 0;
        for (int i = 0; i < numPoints; ++i) {
            ECPoint p = points[i + 0];
            FieldOps2.copyLongs(((Sect233Element) p.x).value, table, offset);
            offset += 4;
            FieldOps2.copyLongs(((Sect233Element) p.y).value, table, offset);
            offset += 4;
        }
        final int size = numPoints;
        return new LookupTable() {
            @Override
            public final int getSize() {
                return size;
            }

            // The mask is computed in int arithmetic as -1 or 0, and widening it to long keeps -1
            // as all 64 bits set, so whole longs pass through. An index of size or more leaves x
            // and y zero.
            @Override
            public final ECPoint getEntry(int index) {
                long[] x = new long[4];
                long[] y = new long[4];
                int pos = 0;
                for (int i = 0; i < size; ++i) {
                    // All ones only for the requested entry, so every entry is read the same way
                    long mask = ((i ^ index) - 1) >> 31;
                    for (int j = 0; j < 4; ++j) {
                        x[j] ^= table[pos + j] & mask;
                        y[j] ^= table[pos + 4 + j] & mask;
                    }
                    pos += 8;
                }
                return Sect233Curve.this.createPoint(new Sect233Element(x), new Sect233Element(y));
            }
        };
    }

    @Override
    public final boolean isCompressed() {
        return false;
    }

    @Override
    public final int getFieldSize() {
        return 233;
    }

    /**
     * Accepts only the coordinate system number that the constructor sets.
     */
    @Override
    public final boolean supportsCoordinateSystem(int type) {
        return type == 6;
    }
}
