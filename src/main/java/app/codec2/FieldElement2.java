package app.codec2;

import java.math.BigInteger;

/**
 * Element of the field an elliptic curve is defined over. Subclasses hold the value in their own
 * form (fixed words for the named curves, a BigInteger for Fp) and give the field operations; the
 * combined operations and tests here are built from those.
 */
public abstract class FieldElement2 {
    public abstract BigInteger toBigInteger();

    public abstract int getFieldSize();

    public abstract FieldElement2 add(FieldElement2 b);

    public abstract FieldElement2 addOne();

    public abstract FieldElement2 subtract(FieldElement2 b);

    public abstract FieldElement2 multiply(FieldElement2 b);

    public abstract FieldElement2 divide(FieldElement2 b);

    public abstract FieldElement2 negate();

    public abstract FieldElement2 square();

    public abstract FieldElement2 invert();

    public abstract FieldElement2 sqrt();

    public int bitLength() {
        return toBigInteger().bitLength();
    }

    public boolean isOne() {
        return bitLength() == 1;
    }

    public boolean isZero() {
        return toBigInteger().signum() == 0;
    }

    public boolean testBitZero() {
        return toBigInteger().testBit(0);
    }

    /** this * b - x * y */
    public FieldElement2 multiplyMinusProduct(FieldElement2 b, FieldElement2 x, FieldElement2 y) {
        return multiply(b).subtract(x.multiply(y));
    }

    /** this * b + x * y */
    public FieldElement2 multiplyPlusProduct(FieldElement2 b, FieldElement2 x, FieldElement2 y) {
        return multiply(b).add(x.multiply(y));
    }

    /** this^2 - x * y */
    public FieldElement2 squareMinusProduct(FieldElement2 x, FieldElement2 y) {
        return square().subtract(x.multiply(y));
    }

    /** this^2 + x * y */
    public FieldElement2 squarePlusProduct(FieldElement2 x, FieldElement2 y) {
        return square().add(x.multiply(y));
    }

    /** Squares pow times in a row. */
    public FieldElement2 squarePow(int pow) {
        FieldElement2 r = this;
        for (int i = 0; i < pow; ++i) {
            r = r.square();
        }
        return r;
    }

    /** Big-endian, left-padded to the whole bytes of the field size. */
    public byte[] getEncoded() {
        int length = (getFieldSize() + 7) / 8;
        byte[] bytes = toBigInteger().toByteArray();
        byte[] result = new byte[length];
        int n = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - n, result, length - n, n);
        return result;
    }

    @Override
    public String toString() {
        return toBigInteger().toString(16);
    }

    public abstract static class AbstractFieldElement extends FieldElement2 {
    }

    public abstract static class FieldElementBase extends FieldElement2 {
    }

    /** An element of the prime field of order q, held as a BigInteger in [0, q). */
    public static class Fp extends FieldElement2 {
        public final BigInteger q;
        public final BigInteger x;

        public Fp(BigInteger q, BigInteger x) {
            if (x == null || x.signum() < 0 || x.compareTo(q) >= 0) {
                throw new IllegalArgumentException("x value invalid in Fp field element");
            }
            this.q = q;
            this.x = x;
        }

        private Fp of(BigInteger v) {
            return new Fp(q, v.mod(q));
        }

        @Override
        public BigInteger toBigInteger() {
            return x;
        }

        @Override
        public int getFieldSize() {
            return q.bitLength();
        }

        @Override
        public FieldElement2 add(FieldElement2 b) {
            return of(x.add(b.toBigInteger()));
        }

        @Override
        public FieldElement2 addOne() {
            return of(x.add(BigInteger.ONE));
        }

        @Override
        public FieldElement2 subtract(FieldElement2 b) {
            return of(x.subtract(b.toBigInteger()));
        }

        @Override
        public FieldElement2 multiply(FieldElement2 b) {
            return of(x.multiply(b.toBigInteger()));
        }

        @Override
        public FieldElement2 divide(FieldElement2 b) {
            return of(x.multiply(b.toBigInteger().modInverse(q)));
        }

        @Override
        public FieldElement2 negate() {
            return of(x.negate());
        }

        @Override
        public FieldElement2 square() {
            return of(x.multiply(x));
        }

        @Override
        public FieldElement2 invert() {
            return new Fp(q, x.modInverse(q));
        }

        /** Tonelli-Shanks; null when this is not a square. */
        @Override
        public FieldElement2 sqrt() {
            if (x.signum() == 0 || x.equals(BigInteger.ONE)) {
                return this;
            }
            BigInteger qMinusOne = q.subtract(BigInteger.ONE);
            if (!x.modPow(qMinusOne.shiftRight(1), q).equals(BigInteger.ONE)) {
                return null;
            }
            if (q.testBit(1)) {
                return new Fp(q, x.modPow(q.shiftRight(2).add(BigInteger.ONE), q));
            }
            int s = qMinusOne.getLowestSetBit();
            BigInteger odd = qMinusOne.shiftRight(s);
            BigInteger z = BigInteger.valueOf(2);
            while (z.modPow(qMinusOne.shiftRight(1), q).equals(BigInteger.ONE)) {
                z = z.add(BigInteger.ONE);
            }
            BigInteger c = z.modPow(odd, q);
            BigInteger r = x.modPow(odd.add(BigInteger.ONE).shiftRight(1), q);
            BigInteger t = x.modPow(odd, q);
            int m = s;
            while (!t.equals(BigInteger.ONE)) {
                int i = 0;
                BigInteger t2 = t;
                while (!t2.equals(BigInteger.ONE)) {
                    t2 = t2.multiply(t2).mod(q);
                    ++i;
                }
                BigInteger bb = c.modPow(BigInteger.ONE.shiftLeft(m - i - 1), q);
                r = r.multiply(bb).mod(q);
                c = bb.multiply(bb).mod(q);
                t = t.multiply(c).mod(q);
                m = i;
            }
            return new Fp(q, r);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Fp && q.equals(((Fp) other).q) && x.equals(((Fp) other).x);
        }

        @Override
        public int hashCode() {
            return q.hashCode() ^ x.hashCode();
        }
    }
}
