package app.codec2;

import java.math.BigInteger;
import java.util.Map;

/**
 * Point of an elliptic curve in the curve's coordinate system: x and y, plus the z values that
 * system keeps (none for affine and lambda-affine, Z and aZ^4 for modified Jacobian, Z for the
 * others). A point with a null x or y, or a zero Z, is the point at infinity.
 */
public abstract class ECPoint {
    public EcCurve curve;
    public FieldElement2 x;
    public FieldElement2 y;
    public FieldElement2[] zs;
    /** Precomputed data cached on this point by name; see EcCurve.precompute. */
    public Map<String, CurveMarker> preCompTable;

    protected ECPoint(EcCurve curve, FieldElement2 x, FieldElement2 y) {
        this(curve, x, y, initialZs(curve));
    }

    protected ECPoint(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        this.curve = curve;
        this.x = x;
        this.y = y;
        this.zs = zs;
    }

    protected static FieldElement2[] initialZs(EcCurve curve) {
        int coord = curve == null ? 0 : curve.coordinateSystem;
        if (coord == 0 || coord == 5) {
            return new FieldElement2[0];
        }
        FieldElement2 one = curve.fromBigInteger(BigInteger.ONE);
        if (coord == 4) {
            return new FieldElement2[] { one, curve.a };
        }
        return new FieldElement2[] { one };
    }

    public abstract ECPoint add(ECPoint b);

    public abstract ECPoint twice();

    public abstract ECPoint negate();

    public EcCurve getCurve() {
        return curve;
    }

    public int getCoordinateSystem() {
        return curve == null ? 0 : curve.coordinateSystem;
    }

    public boolean isInfinity() {
        return x == null || y == null || (zs.length > 0 && zs[0].isZero());
    }

    public FieldElement2 getXCoord() {
        return x;
    }

    public FieldElement2 getYCoord() {
        return y;
    }

    public FieldElement2 getRawYCoord() {
        return y;
    }

    public FieldElement2 getZCoord(int index) {
        return index < 0 || index >= zs.length ? null : zs[index];
    }

    public boolean isNormalized() {
        int coord = getCoordinateSystem();
        return coord == 0 || coord == 5 || isInfinity() || zs[0].isOne();
    }

    /** The same point with Z = 1, so that x and y are the affine (or lambda-affine) values. */
    public ECPoint normalize() {
        if (isNormalized()) {
            return this;
        }
        return normalize(zs[0].invert());
    }

    /** Normalizes with the given inverse of Z. */
    public ECPoint normalize(FieldElement2 zInverse) {
        switch (getCoordinateSystem()) {
        case 1:
        case 6:
            return curve.createPoint(x.multiply(zInverse), y.multiply(zInverse));
        case 2:
        case 3:
        case 4:
            FieldElement2 zInverse2 = zInverse.square();
            return curve.createPoint(x.multiply(zInverse2), y.multiply(zInverse2.multiply(zInverse)));
        default:
            throw new IllegalStateException("not a projective coordinate system");
        }
    }

    public FieldElement2 getAffineXCoord() {
        return normalize().getXCoord();
    }

    public FieldElement2 getAffineYCoord() {
        return normalize().getYCoord();
    }

    /** The point with x multiplied by scale (z values kept). */
    public ECPoint scaleX(FieldElement2 scale) {
        return isInfinity() ? this : curve.createPoint(x.multiply(scale), y, zs);
    }

    /** The point with y multiplied by scale (z values kept). */
    public ECPoint scaleY(FieldElement2 scale) {
        return isInfinity() ? this : curve.createPoint(x, y.multiply(scale), zs);
    }

    /** Whether the point lies on its curve: y^2 = x^3 + ax + b, or y^2 + xy = x^3 + ax^2 + b over a binary field. */
    public boolean isValid() {
        if (isInfinity()) {
            return true;
        }
        ECPoint p = normalize();
        FieldElement2 px = p.getXCoord();
        FieldElement2 py = p.getYCoord();
        if (curve.prime != null) {
            return py.square().equals(px.square().add(curve.a).multiply(px).add(curve.b));
        }
        return py.square().add(px.multiply(py)).equals(px.square().multiply(px.add(curve.a)).add(curve.b));
    }

    public ECPoint subtract(ECPoint b) {
        return b.isInfinity() ? this : add(b.negate());
    }

    /** 2 * this + b */
    public ECPoint twicePlus(ECPoint b) {
        return twice().add(b);
    }

    public ECPoint threeTimes() {
        return twicePlus(this);
    }

    /** 2^e * this */
    public ECPoint timesPow2(int e) {
        if (e < 0) {
            throw new IllegalArgumentException("'e' cannot be negative");
        }
        ECPoint p = this;
        while (--e >= 0) {
            p = p.twice();
        }
        return p;
    }

    /** k * this by double-and-add from the top bit; the result is normalized. */
    public ECPoint multiply(BigInteger k) {
        if (k.signum() == 0 || isInfinity()) {
            return curve.getInfinity();
        }
        BigInteger e = k.abs();
        ECPoint r = curve.getInfinity();
        for (int i = e.bitLength() - 1; i >= 0; --i) {
            r = r.twice();
            if (e.testBit(i)) {
                r = r.add(this);
            }
        }
        if (k.signum() < 0) {
            r = r.negate();
        }
        return r.normalize();
    }

    /** Uncompressed encoding: 0x04, then x and y at the field's byte width. */
    public byte[] getEncoded() {
        if (isInfinity()) {
            return new byte[1];
        }
        ECPoint p = normalize();
        byte[] xBytes = p.getXCoord().getEncoded();
        byte[] yBytes = p.getYCoord().getEncoded();
        byte[] result = new byte[1 + xBytes.length + yBytes.length];
        result[0] = 4;
        System.arraycopy(xBytes, 0, result, 1, xBytes.length);
        System.arraycopy(yBytes, 0, result, 1 + xBytes.length, yBytes.length);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ECPoint)) {
            return false;
        }
        ECPoint o = (ECPoint) other;
        if (isInfinity() || o.isInfinity()) {
            return isInfinity() && o.isInfinity();
        }
        ECPoint p = normalize();
        ECPoint q = o.normalize();
        return p.getXCoord().equals(q.getXCoord()) && p.getYCoord().equals(q.getYCoord());
    }

    @Override
    public int hashCode() {
        if (isInfinity()) {
            return 0;
        }
        ECPoint p = normalize();
        return p.getXCoord().hashCode() * 31 ^ p.getYCoord().hashCode();
    }

    public abstract static class AbstractECPoint extends ECPoint {
        protected AbstractECPoint(EcCurve curve, FieldElement2 x, FieldElement2 y) {
            super(curve, x, y);
        }

        protected AbstractECPoint(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
            super(curve, x, y, zs);
        }
    }

    public abstract static class AbstractPoint extends ECPoint {
        protected AbstractPoint(EcCurve curve, FieldElement2 x, FieldElement2 y) {
            super(curve, x, y);
        }

        protected AbstractPoint(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
            super(curve, x, y, zs);
        }
    }

    public abstract static class ProjectivePoint extends ECPoint {
        protected ProjectivePoint(EcCurve curve, FieldElement2 x, FieldElement2 y) {
            super(curve, x, y);
        }

        protected ProjectivePoint(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
            super(curve, x, y, zs);
        }
    }

    /** Affine point of a curve y^2 = x^3 + ax + b over a prime field. */
    public static class Fp extends ECPoint {
        public Fp(EcCurve curve, FieldElement2 x, FieldElement2 y) {
            super(curve, x, y);
        }

        @Override
        public ECPoint add(ECPoint b) {
            if (isInfinity()) {
                return b;
            }
            if (b.isInfinity()) {
                return this;
            }
            if (this == b) {
                return twice();
            }
            FieldElement2 dx = b.x.subtract(x);
            FieldElement2 dy = b.y.subtract(y);
            if (dx.isZero()) {
                return dy.isZero() ? twice() : curve.getInfinity();
            }
            FieldElement2 gamma = dy.divide(dx);
            FieldElement2 x3 = gamma.square().subtract(x).subtract(b.x);
            FieldElement2 y3 = gamma.multiply(x.subtract(x3)).subtract(y);
            return new Fp(curve, x3, y3);
        }

        @Override
        public ECPoint twice() {
            if (isInfinity()) {
                return this;
            }
            if (y.isZero()) {
                return curve.getInfinity();
            }
            FieldElement2 x2 = x.square();
            FieldElement2 gamma = x2.add(x2).add(x2).add(curve.a).divide(y.add(y));
            FieldElement2 x3 = gamma.square().subtract(x.add(x));
            FieldElement2 y3 = gamma.multiply(x.subtract(x3)).subtract(y);
            return new Fp(curve, x3, y3);
        }

        @Override
        public ECPoint negate() {
            return isInfinity() ? this : new Fp(curve, x, y.negate());
        }
    }
}
