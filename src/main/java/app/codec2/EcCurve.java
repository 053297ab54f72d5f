package app.codec2;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Elliptic curve over a prime field (built from the prime) or a binary field (built from the
 * degree m and the reduction exponents k1, k2, k3), with coefficients a and b, the order of the
 * base point's group, its cofactor and the coordinate system its points use.
 */
public abstract class EcCurve {
    public BigInteger prime;
    public int m;
    public int k1;
    public int k2;
    public int k3;
    public FieldElement2 a;
    public FieldElement2 b;
    public BigInteger order;
    public BigInteger cofactor;
    public int coordinateSystem;
    /** The curve's GLV endomorphism, which splits scalars for faster multiplication; null when it has none. */
    public RangeProvider endomorphism;

    protected EcCurve(BigInteger prime) {
        this.prime = prime;
    }

    protected EcCurve(int m, int k1, int k2, int k3) {
        this.m = m;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
    }

    public abstract int getFieldSize();

    public abstract FieldElement2 fromBigInteger(BigInteger x);

    public abstract ECPoint getInfinity();

    public abstract EcCurve cloneCurve();

    public abstract ECPoint createPoint(FieldElement2 x, FieldElement2 y);

    public abstract ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs);

    public ECPoint createPoint(BigInteger x, BigInteger y) {
        return createPoint(fromBigInteger(x), fromBigInteger(y));
    }

    public boolean supportsCoordinateSystem(int coord) {
        return coord == 0;
    }

    public boolean isKoblitz() {
        return false;
    }

    public BigInteger getOrder() {
        return order;
    }

    public BigInteger getCofactor() {
        return cofactor;
    }

    public FieldElement2 getA() {
        return a;
    }

    public FieldElement2 getB() {
        return b;
    }

    /**
     * Runs callback on what the point holds under name and keeps what it returns there, so that
     * precomputed tables are made once per point.
     */
    public CurveMarker precompute(ECPoint point, String name, Converter callback) {
        Map<String, CurveMarker> table;
        synchronized (point) {
            table = point.preCompTable;
            if (table == null) {
                table = new HashMap<String, CurveMarker>(4);
                point.preCompTable = table;
            }
        }
        synchronized (table) {
            CurveMarker existing = table.get(name);
            CurveMarker result = callback.convert(existing);
            if (result != existing) {
                table.put(name, result);
            }
            return result;
        }
    }

    public void normalizeAll(ECPoint[] points) {
        normalizeAll(points, 0, points.length, null);
    }

    /**
     * Normalizes points[off .. off + len) in place. With iso, each Z is first multiplied by iso
     * (points computed on an isomorphic curve scaled by iso).
     */
    public void normalizeAll(ECPoint[] points, int off, int len, FieldElement2 iso) {
        if (coordinateSystem == 0 || coordinateSystem == 5) {
            if (iso != null) {
                throw new IllegalArgumentException("'iso' not valid for affine coordinates");
            }
            return;
        }
        for (int i = off; i < off + len; ++i) {
            ECPoint p = points[i];
            if (p != null && !p.isInfinity() && (iso != null || !p.isNormalized())) {
                FieldElement2 z = p.getZCoord(0);
                points[i] = p.normalize((iso == null ? z : z.multiply(iso)).invert());
            }
        }
    }

    /** A table of the given points, read back by index. */
    public LookupTable createLookupTable(ECPoint[] points, final int length) {
        final ECPoint[] table = new ECPoint[length];
        System.arraycopy(points, 0, table, 0, length);
        return new LookupTable() {
            @Override
            public ECPoint getEntry(int index) {
                return table[index];
            }

            @Override
            public int getSize() {
                return length;
            }
        };
    }

    /** Same field, same coefficients. */
    public boolean equalsCurve(EcCurve other) {
        return this == other || other != null && getFieldSize() == other.getFieldSize()
            && (prime == null ? other.prime == null : prime.equals(other.prime))
            && m == other.m && k1 == other.k1 && k2 == other.k2 && k3 == other.k3
            && a.toBigInteger().equals(other.a.toBigInteger()) && b.toBigInteger().equals(other.b.toBigInteger());
    }

    public boolean matches(EcCurve other) {
        return equalsCurve(other);
    }

    public boolean hasCurve(EcCurve other) {
        return equalsCurve(other);
    }

    /** The point with the same affine coordinates on this curve. */
    public ECPoint importPoint(ECPoint point) {
        if (this == point.curve) {
            return point;
        }
        if (point.isInfinity()) {
            return getInfinity();
        }
        ECPoint p = point.normalize();
        return createPoint(p.getXCoord().toBigInteger(), p.getYCoord().toBigInteger());
    }

    /**
     * Reads the encoding ECPoint.getEncoded writes: one zero byte for infinity, else 0x04, x and y;
     * on a prime-field curve also the compressed form, 0x02 or 0x03 (the parity of y) and x.
     */
    public ECPoint decodePoint(byte[] encoded) {
        if (encoded.length == 1 && encoded[0] == 0) {
            return getInfinity();
        }
        if ((encoded[0] == 2 || encoded[0] == 3) && prime != null && encoded.length == (getFieldSize() + 7) / 8 + 1) {
            BigInteger x = new BigInteger(1, java.util.Arrays.copyOfRange(encoded, 1, encoded.length));
            BigInteger rhs = x.pow(3).add(a.toBigInteger().multiply(x)).add(b.toBigInteger()).mod(prime);
            BigInteger y = squareRoot(rhs);
            if (x.compareTo(prime) >= 0 || y == null) {
                throw new IllegalArgumentException("Invalid point compression");
            }
            if (y.testBit(0) != (encoded[0] == 3)) {
                y = prime.subtract(y).mod(prime);
            }
            return createPoint(x, y);
        }
        int length = (encoded.length - 1) / 2;
        if (encoded[0] != 4 || encoded.length != 2 * length + 1) {
            throw new IllegalArgumentException("Invalid point encoding");
        }
        ECPoint p = createPoint(new BigInteger(1, java.util.Arrays.copyOfRange(encoded, 1, 1 + length)),
            new BigInteger(1, java.util.Arrays.copyOfRange(encoded, 1 + length, encoded.length)));
        if (!p.isValid()) {
            throw new IllegalArgumentException("Invalid point coordinates");
        }
        return p;
    }

    /** A square root of value modulo the prime (Tonelli-Shanks), or null when it has none. */
    public BigInteger squareRoot(BigInteger value) {
        if (value.signum() == 0) {
            return value;
        }
        BigInteger pMinusOne = prime.subtract(BigInteger.ONE);
        if (!value.modPow(pMinusOne.shiftRight(1), prime).equals(BigInteger.ONE)) {
            return null;
        }
        int s = pMinusOne.getLowestSetBit();
        BigInteger q = pMinusOne.shiftRight(s);
        BigInteger z = BigInteger.valueOf(2);
        while (z.modPow(pMinusOne.shiftRight(1), prime).equals(BigInteger.ONE)) {
            z = z.add(BigInteger.ONE);
        }
        BigInteger c = z.modPow(q, prime);
        BigInteger r = value.modPow(q.add(BigInteger.ONE).shiftRight(1), prime);
        BigInteger t = value.modPow(q, prime);
        while (!t.equals(BigInteger.ONE)) {
            int i = 0;
            BigInteger t2 = t;
            while (!t2.equals(BigInteger.ONE)) {
                t2 = t2.multiply(t2).mod(prime);
                i++;
            }
            BigInteger bb = c.modPow(BigInteger.ONE.shiftLeft(s - i - 1), prime);
            r = r.multiply(bb).mod(prime);
            c = bb.multiply(bb).mod(prime);
            t = t.multiply(c).mod(prime);
            s = i;
        }
        return r;
    }

    public abstract static class AbstractCurve extends EcCurve {
        protected AbstractCurve(BigInteger prime) {
            super(prime);
        }

        protected AbstractCurve(int m, int k1, int k2, int k3) {
            super(m, k1, k2, k3);
        }
    }

    public abstract static class BinaryCurve extends EcCurve {
        protected BinaryCurve(int m, int k1, int k2, int k3) {
            super(m, k1, k2, k3);
        }

        @Override
        public int getFieldSize() {
            return m;
        }
    }

    public abstract static class AbstractBinaryCurve extends BinaryCurve {
        protected AbstractBinaryCurve(int m, int k1, int k2, int k3) {
            super(m, k1, k2, k3);
        }
    }

    public abstract static class F2mCurve extends BinaryCurve {
        protected F2mCurve(int m, int k1, int k2, int k3) {
            super(m, k1, k2, k3);
        }
    }

    /** Curve y^2 = x^3 + ax + b over the prime field of order q, in affine coordinates. */
    public static class Fp extends EcCurve {
        public final ECPoint infinity;

        public Fp(BigInteger q, BigInteger a, BigInteger b, BigInteger order, BigInteger cofactor) {
            super(q);
            this.a = fromBigInteger(a);
            this.b = fromBigInteger(b);
            this.order = order;
            this.cofactor = cofactor;
            this.infinity = new ECPoint.Fp(this, null, null);
        }

        @Override
        public int getFieldSize() {
            return prime.bitLength();
        }

        @Override
        public FieldElement2 fromBigInteger(BigInteger x) {
            return new FieldElement2.Fp(prime, x);
        }

        @Override
        public ECPoint getInfinity() {
            return infinity;
        }

        @Override
        public EcCurve cloneCurve() {
            return new Fp(prime, a.toBigInteger(), b.toBigInteger(), order, cofactor);
        }

        @Override
        public ECPoint createPoint(FieldElement2 x, FieldElement2 y) {
            return new ECPoint.Fp(this, x, y);
        }

        @Override
        public ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
            return new ECPoint.Fp(this, x, y);
        }
    }
}
