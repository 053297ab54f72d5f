/*
 * Defines a Koblitz binary curve of field size 283 with a = 0, b = 1 and cofactor 4, whose field
 * elements and points are Sect283FieldElement and Sect283Point. It supports only coordinate system
 * 6 and keeps one shared infinity point. Its lookup tables pack each point's x and y as five
 * 64-bit words apiece.
 */
package app.codec2;

import java.math.BigInteger;

public final class Sect283Curve extends EcCurve.BinaryCurve {
    public Sect283Point infinity;

    public Sect283Curve() {
        super(283, 5, 7, 12);
        // Infinity is one point with null coordinates, created once per curve and returned by
        // getInfinity.
        this.infinity = new Sect283Point(this,null,null);
        this.a = new Sect283FieldElement(BigInteger.valueOf(0l));
        this.b = new Sect283FieldElement(BigInteger.valueOf(1l));
        // The group order is parsed from hex with a positive sign.
        this.order = new BigInteger(1,HexUtil.decodeHex("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE9AE2ED07577265DFF7F94451E061E163C61"));
        this.cofactor = BigInteger.valueOf(4l);
        this.coordinateSystem = 6;
    }
    @Override
    public final FieldElement2 fromBigInteger(BigInteger value) {
        return new Sect283FieldElement(value);
    }
    @Override
    public final ECPoint getInfinity() {
        return this.infinity;
    }
    @Override
    public final BaseNibbleUtil createNibbleUtil() {
        return new DefaultNibbleUtil();
    }
    @Override
    public final EcCurve cloneCurve() {
        return new Sect283Curve();
    }
    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y) {
        return new Sect283Point(this,x,y);
    }
    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        return new Sect283Point(this,x,y,zs);
    }

    /* Table read in constant time: every entry is visited and masked in. */
    @Override
    public final LookupTable createLookupTable(
            final ECPoint points[],
            final int count
    ) {
        int iterate_x, iterate_y;
        long[] storage;
        ECPoint p;

        iterate_x = 0;
        iterate_y = 5;

        // Each point takes ten longs: for point i, the x words sit at 10i to 10i + 4 and the y
        // words at 10i + 5 to 10i + 9.
        storage = new long[(count * 5 * 2)];
        for(int i = 0; (i < count); ++i) {
            p = points[(i + 0)];
            ByteSwap.copyLongs(((Sect283FieldElement)p.x).words, storage, iterate_x);
            iterate_x += 10;
            ByteSwap.copyLongs(((Sect283FieldElement)p.y).words, storage, iterate_y);
            iterate_y += 10;
        }

        return new LookupTable() {
            @Override
            public final ECPoint getEntry(int index) {
                long[] x = new long[5], y = new long[5];
                int iterate_x, iterate_y;
                iterate_x = 0; iterate_y = 5;

                long mask;

                for(int i = 0; (i < count); ++i, iterate_x += 10, iterate_y += 10) {
                    int xyDiff = (i ^ index);
                    // mask is all ones only when i equals index, because (0 - 1) >> 31 is -1. Any
                    // positive difference minus one stays non-negative and shifts to 0, and the
                    // int widens to long with its sign.
                    mask = (xyDiff - 1) >> 31;
                    for(int j = 0; (j < 5); ++j) {
                        x[j] ^= (storage[iterate_x + j] & mask);
                        y[j] ^= (storage[iterate_y + j] & mask);
                    }
                }

                // The result is built without z, and an index that matches no entry leaves every
                // word zero.
                Sect283FieldElement xElement, yElement;
                xElement = (new Sect283FieldElement(x));
                yElement = (new Sect283FieldElement(y));
                return new Sect283Point(Sect283Curve.this,xElement,yElement);
            }

            @Override
            public final int getSize() {
                return count;
            }
        } ;
    }
    @Override
    public final int getFieldSize() {
        return 283;
    }
    @Override
    public final boolean supportsCoordinateSystem(int w) {
        return (w == 6);
    }
    @Override
    public final boolean isKoblitz() {
        return true;
    }
}
