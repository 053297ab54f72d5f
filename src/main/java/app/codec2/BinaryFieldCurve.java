/*
 * Defines a curve whose field elements are Field521Element values and whose points are
 * BinaryPointImpl objects, with every parameter fixed in the constructor. Besides the point and
 * element factories, it builds lookup tables that copy each point's x and y limbs into one flat
 * int array. An entry is read back by scanning every slot with a mask, so the work done does not
 * depend on which index is asked for.
 */
package app.codec2;

import java.math.BigInteger;

/**
 * Curve over the 521-bit prime field with modulus 2^521 - 1.
 */
public final class BinaryFieldCurve extends EcCurve.AbstractCurve
{
    /**
     * Modulus handed to the base constructor; getFieldSize reports its bit length.
     */
    public static final BigInteger fieldPoly = new BigInteger(1, Hex.decodeHex("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"));
    /**
     * Point at infinity owned by this curve instance, built with null coordinates; getInfinity
     * returns this same object on every call.
     */
    public BinaryPointImpl infinity;

    public BinaryFieldCurve()
    {
        super(fieldPoly);

        // Created before the curve parameters are set; at this point it only holds a reference to
        // this curve.
        this.infinity = new BinaryPointImpl(this, null, null);

        this.a = new Field521Element(new BigInteger(1, Hex.decodeHex("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC")));
        this.b = new Field521Element(new BigInteger(1, Hex.decodeHex("0051953EB9618E1C9A1F929A21A0B68540EEA2DA725B99B315F3B8B489918EF109E156193951EC7E937B1652C0BD3BB1BF073573DF883D2C34F1EF451FD46B503F00")));
        this.order = new BigInteger(1, Hex.decodeHex("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFA51868783BF2F966B7FCC0148F709A5D03BB5C9B8899C47AEBB6FB71E91386409"));
        this.cofactor = BigInteger.valueOf(1L);
        // This is the only coordinate system that supportsCoordinateSystem accepts.
        this.coordinateSystem = 2;
    }

    @Override
    public final int getFieldSize()
    {
        return fieldPoly.bitLength();
    }

    @Override
    public final FieldElement2 fromBigInteger(BigInteger x)
    {
        return new Field521Element(x);
    }

    @Override
    public final ECPoint getInfinity()
    {
        return this.infinity;
    }

    @Override
    public final boolean supportsCoordinateSystem(int coord)
    {
        return coord == 2;
    }

    @Override
    public final EcCurve cloneCurve()
    {
        // Builds a fresh curve from the same fixed parameters instead of copying fields, so the
        // clone gets its own infinity object.
        return new BinaryFieldCurve();
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y)
    {
        return new BinaryPointImpl(this, x, y);
    }

    @Override
    public final ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs)
    {
        return new BinaryPointImpl(this, x, y, zs);
    }

    @Override
    public final LookupTable createLookupTable(final ECPoint[] points, final int size)
    {
        // Each coordinate takes 17 ints
        final int FE_INTS = 17;
        // Each point takes two 17-int slots, x then y, so entry i starts at offset i * 34; with
        // size 4 the table is 136 ints. points must hold at least size entries whose x and y are
        // Field521Element, or the index or the cast throws.
        final int table[] = new int[size * FE_INTS * 2];
        {
            int offset = 0;
            for (int i = 0; i < size; i++)
            {
                ECPoint p = points[i + 0];
                System.arraycopy(((Field521Element)p.x).limbs, 0, table, offset, FE_INTS);
                offset += FE_INTS;
                System.arraycopy(((Field521Element)p.y).limbs, 0, table, offset, FE_INTS);
                offset += FE_INTS;
            }
        }

        return new LookupTable()
        {
            @Override
            public final ECPoint getEntry(int index)
            {
                int x[] = new int[FE_INTS], y[] = new int[FE_INTS];
                int n = 0;

                // Constant-time lookup: every entry is read, only the matching one is kept
                for (int i = 0; i < size; ++i)
                {
                    // When i == index, i ^ index is 0 and 0 - 1 = -1, which the sign shift turns
                    // into all ones. When i = 2 and index = 3 it is 1 - 1 = 0, giving mask 0. Only
                    // the matching slot survives the AND, and an index from size up to
                    // Integer.MAX_VALUE matches no slot, leaving x and y all zero.
                    int mask = ((i ^ index) - 1) >> 31;

                    for (int j = 0; j < FE_INTS; ++j)
                    {
                        x[j] ^= table[n + j] & mask;
                        y[j] ^= table[n + FE_INTS + j] & mask;
                    }

                    n += (FE_INTS * 2);
                }

                // The returned point carries only the selected x and y limbs and is built without
                // Z coordinates.
                return new BinaryPointImpl(BinaryFieldCurve.this, new Field521Element(x), new Field521Element(y));
            }

            @Override
            public final int getSize()
            {
                return size;
            }
        };
    }
}
