/*
 * Represents an element of a 113-bit binary field as two 64-bit words, low word first, with each
 * arithmetic method returning a new element. Addition and subtraction are word-wise XOR, while
 * multiplication, squaring and reduction are done by BinaryFieldOps. Inversion builds on those
 * calls through a fixed chain of squarings and products.
 */
package app.codec2;

import java.math.BigInteger;

public final class SecT113FieldElement extends FieldElement2.AbstractFieldElement {
    /**
     * values[0] holds bits 0 to 63 and values[1] the higher bits; the long[] constructor keeps the
     * passed array itself.
     */
    public long[] values;

    public SecT113FieldElement() {
        this.values = new long[2];
    }

    public SecT113FieldElement(BigInteger value) {
        if (value == null || value.signum() < 0 || value.bitLength() > 113) {
            throw new IllegalArgumentException("x value invalid for SecT113FieldElement");
        }
        if (value.signum() < 0 || value.bitLength() > 128) {
            throw new IllegalArgumentException();
        }
        long[] z = new long[2];
        int i = 0;
        // At most two words are filled because the value has at most 113 bits; zero fills none and
        // leaves both words 0.
        while (value.signum() != 0) {
            z[i++] = value.longValue();
            value = value.shiftRight(64);
        }
        long u1 = z[1];
        // Bits 49 and up of the high word sit at position 113 or above; they are folded back in at
        // bits 0 and 9 and then cleared, so the stored form keeps 113 bits.
        long MSB = u1 >>> 49;
        z[0] ^= MSB ^ (MSB << 9);
        z[1] = u1 & (((long)1 << 49) - 1);
        this.values = z;
    }

    public SecT113FieldElement(long[] values) {
        this.values = values;
    }

    @Override
    public final int getFieldSize() {
        return 113;
    }

    @Override
    public final FieldElement2 add(FieldElement2 other) {
        long[] z = new long[2];
        long[] x = this.values;
        long[] y = ((SecT113FieldElement)other).values;
        // In a binary field, addition is XOR with no carries.
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement2 addOne() {
        long[] z = new long[2];
        long[] x = this.values;
        // Adding one flips only bit 0.
        z[0] = x[0] ^ 1L;
        z[1] = x[1];
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement2 subtract(FieldElement2 other) {
        // Subtraction equals addition in characteristic 2.
        return add(other);
    }

    @Override
    public final FieldElement2 multiply(FieldElement2 other) {
        long[] z = new long[2];
        long[] x = this.values;
        long[] y = ((SecT113FieldElement)other).values;
        BinaryFieldOps.multiply(x, y, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement2 multiplyAdd(FieldElement2 b, FieldElement2 c) {
        long[] a = this.values;
        long[] b1 = ((SecT113FieldElement)b).values;
        long[] c1 = ((SecT113FieldElement)c).values;
        long[] tt = new long[4];
        long[] p = new long[4];
        BinaryFieldOps.squareWide(a, p);
        // Works on unreduced four-word values and reduces them once into z at the end.
        BinaryFieldOps.addWide(tt, p, tt);
        BinaryFieldOps.multiplyWide(b1, c1, tt);
        long[] z = new long[2];
        BinaryFieldOps.reduce(tt, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement2 multiplyTwoSum(FieldElement2 b, FieldElement2 m, FieldElement2 c) {
        long[] a = this.values;
        long[] b1 = ((SecT113FieldElement)b).values;
        long[] m1 = ((SecT113FieldElement)m).values;
        long[] c1 = ((SecT113FieldElement)c).values;
        long[] tt1 = new long[4];
        BinaryFieldOps.multiplyWide(a, b1, tt1);
        // Both wide products go into the same buffer tt1 before the single reduction.
        BinaryFieldOps.multiplyWide(m1, c1, tt1);
        long[] z = new long[2];
        BinaryFieldOps.reduce(tt1, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement2 multiplyAccumulate(FieldElement2 b, FieldElement2 c, FieldElement2 m) {
        // Passes c and m as the second pair, in that order.
        return multiplyTwoSum(b, c, m);
    }

    @Override
    public final FieldElement2 square() {
        long[] z = new long[2];
        long[] x = this.values;
        BinaryFieldOps.square(x, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement2 squarePow(int pow) {
        if (pow <= 0) {
            // A non-positive power returns this same instance rather than a new element.
            return this;
        }
        long[] z = new long[2];
        long[] x = this.values;
        BinaryFieldOps.squarePow(x, pow, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement2 divide(FieldElement2 b) {
        FieldElement2 inv = b.invert();
        return multiply(inv);
    }

    @Override
    public final FieldElement2 invert() {
        long[] z = new long[2];
        long[] a = this.values;
        // Zero has no inverse, so it throws.
        if (ChartXmlWriter.isZeroLongPair(a)) {
            throw new IllegalStateException();
        }
        long[] a1 = new long[2];
        long[] a2 = new long[2];
        // Raises a to 2^113 - 2, which is its inverse in this field, by an addition chain on
        // exponents of the form 2^n - 1: a^3, a^7, a^63, a^127, then 2^14-1, 2^28-1, 2^56-1 and
        // 2^112-1, and a last squaring gives 2^113 - 2.
        BinaryFieldOps.square(a, a1);
        BinaryFieldOps.multiply(a1, a, a1);
        BinaryFieldOps.square(a1, a1);
        BinaryFieldOps.multiply(a1, a, a1);
        BinaryFieldOps.squarePow(a1, 3, a2);
        BinaryFieldOps.multiply(a2, a1, a2);
        BinaryFieldOps.square(a2, a2);
        BinaryFieldOps.multiply(a2, a, a2);
        BinaryFieldOps.squarePow(a2, 7, a1);
        BinaryFieldOps.multiply(a1, a2, a1);
        BinaryFieldOps.squarePow(a1, 14, a2);
        BinaryFieldOps.multiply(a2, a1, a2);
        BinaryFieldOps.squarePow(a2, 28, a1);
        BinaryFieldOps.multiply(a1, a2, a1);
        BinaryFieldOps.squarePow(a1, 56, a2);
        BinaryFieldOps.multiply(a2, a1, a2);
        BinaryFieldOps.square(a2, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement2 frobeniusMap() {
        long[] z = new long[2];
        long[] x = this.values;
        long u0 = ChartXmlWriter.spreadBitsLong(x[0]);
        long u1 = ChartXmlWriter.spreadBitsLong(x[1]);
        // After these steps u1 holds the low halves of both spread words and MASK the high halves;
        // MASK is then folded into z by the shifts below.
        long MASK = (u0 >>> 32) | (u1 & -1L << 32);
        u0 &= 0xFFFFFFFFL;
        u1 = (u1 << 32) | u0;

        z[0] = u1 ^ (MASK << 57) ^ (MASK << 5);
        z[1] = (MASK >>> 7) ^ (MASK >>> 59);
        return new SecT113FieldElement(z);
    }

    @Override
    public final BigInteger toBigInteger() {
        long[] values = this.values;
        byte[] bs = new byte[16];
        for (int i = 0; i < 2; ++i) {
            long x = values[i];
            if (x != 0L) {
                // The high word goes to bytes 0-7 and the low word to bytes 8-15, big-endian; zero
                // words are skipped because the array starts zeroed.
                FieldOps2.putLongBE(x, bs, (1 - i) << 3);
            }
        }
        return new BigInteger(1, bs);
    }

    @Override
    public final FieldElement2 toFieldElement() {
        return this;
    }

    @Override
    public final boolean isOne() {
        long[] x = this.values;
        // One means a low word of 1 and a high word of 0.
        if (x[0] == 1) {
            for (int i = 1; i < 2; i++) {
                if (x[i] != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean isZero() {
        return ChartXmlWriter.isZeroLongPair(this.values);
    }

    @Override
    public final boolean testBitZero() {
        return (this.values[0] & 1L) != 0L;
    }

    @Override
    public final int getBit0() {
        // The cast keeps the low 32 bits, whose bit 0 is the answer.
        return (int)this.values[0] & 1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SecT113FieldElement)) {
            return false;
        }
        SecT113FieldElement other = (SecT113FieldElement)o;
        long[] a = this.values, b = other.values;
        for (int i = 1; i >= 0; i--) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return FieldOps2.foldLongs(this.values, 2) ^ 0x0001B971;
    }
}
