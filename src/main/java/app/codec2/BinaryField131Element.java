/*
 * Elements of the binary field GF(2^131), held as three 64-bit limbs with the least significant
 * limb first and only the low three bits of the last limb in use. Addition and subtraction are
 * limb-wise XOR. Multiplication, squaring and reduction of wide products go through Gf2Arithmetic,
 * and inversion chains those calls. Operations that produce a value write it into a freshly
 * allocated array and return a new element. Binary operations cast their argument to this class,
 * so another FieldElement2 subtype throws ClassCastException.
 */
package app.codec2;

import java.math.BigInteger;

public final class BinaryField131Element extends FieldElement2.AbstractFieldElement {
    /**
     * Bit k of the polynomial is bit k % 64 of words[k / 64]; methods read indices 0 to 2.
     */
    public long[] words;

    public BinaryField131Element() {
        this.words = new long[3];
    }

    public BinaryField131Element(BigInteger bigInteger) {
        // Only values from 0 to 2^131 − 1 are accepted; null or anything outside that range raises
        // IllegalArgumentException.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 131) {
            throw new IllegalArgumentException("x value invalid for SecT131FieldElement");
        }
        long[] limbs = FieldOps2.toLimbs(bigInteger);
        // fold the bits above 131 back in with the field polynomial
        long j = limbs[2] >>> 3;
        // A set bit at position 131 + k is replaced by bits k, k + 2, k + 3 and k + 8, since x^131
        // = x^8 + x^3 + x^2 + 1 here; j >>> 56 carries the overflow of the j << 8 term into limb
        // 1.
        limbs[0] = limbs[0] ^ ((j << 2) ^ j ^ (j << 3) ^ (j << 8));
        limbs[1] = limbs[1] ^ (j >>> 56);
        limbs[2] = limbs[2] & 7;
        this.words = limbs;
    }

    /**
     * The array is stored as is, without a copy, so later writes to it change this element.
     */
    public BinaryField131Element(long[] jArr) {
        this.words = jArr;
    }

    @Override
    public final int getFieldSize() {
        return 131;
    }

    @Override
    public final boolean isZero() {
        return FieldOps2.isZeroLimbs(this.words);
    }

    @Override
    public final BigInteger toBigInteger() {
        return FieldOps2.toBigInteger(this.words);
    }

    @Override
    public final FieldElement2 divide(FieldElement2 fieldElement2) {
        // A zero divisor makes invert throw IllegalStateException.
        return multiply(fieldElement2.invert());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BinaryField131Element)) {
            return false;
        }
        // Compares the limbs only; hashCode hashes the same three limbs, so equal elements hash
        // alike.
        return FieldOps2.limbsEqual(this.words, ((BinaryField131Element) obj).words);
    }

    @Override
    public final FieldElement2 multiply(FieldElement2 fieldElement2) {
        long[] jArr = new long[3];
        Gf2Arithmetic.multiply(this.words, ((BinaryField131Element) fieldElement2).words, jArr);
        return new BinaryField131Element(jArr);
    }

    @Override
    public final FieldElement2 normalize() {
        return this;
    }

    @Override
    public final FieldElement2 subtract(FieldElement2 fieldElement2) {
        // In characteristic 2 every element is its own negative, so a − b equals a + b.
        return add(fieldElement2);
    }

    @Override
    public final FieldElement2 add(FieldElement2 fieldElement2) {
        long[] jArr = new long[3];
        long[] jArr2 = this.words;
        long[] jArr3 = ((BinaryField131Element) fieldElement2).words;
        // XOR is polynomial addition over GF(2) and cannot set a bit above the inputs' highest set
        // bit, so no reduction follows.
        jArr[0] = jArr2[0] ^ jArr3[0];
        jArr[1] = jArr2[1] ^ jArr3[1];
        jArr[2] = jArr2[2] ^ jArr3[2];
        return new BinaryField131Element(jArr);
    }

    @Override
    public final int hashCode() {
        return FieldOps2.hashLimbs(this.words, 3) ^ 0x202f8;
    }

    @Override
    public final boolean isOdd() {
        return (this.words[0] & 1) != 0;
    }

    @Override
    public final boolean isOne() {
        return FieldOps2.isOneLimbs(this.words);
    }

    @Override
    public final FieldElement2 sqrt() {
        long[] jArr = new long[3];
        long[] jArr2 = this.words;
        long[] jArr3 = new long[3];
        // Square root: with E the low 32-bit halves of the spread limbs and O the high halves, the
        // result is E XOR (O · Gf2Arithmetic.modulus). O is built in jArr3 and multiplied into
        // jArr, then E is XORed in.
        long spreadBitsLong = ArrayUtil.spreadBitsLong(jArr2[0]);
        long spreadBitsLong2 = ArrayUtil.spreadBitsLong(jArr2[1]);
        jArr3[0] = (spreadBitsLong2 & (-4294967296L)) | (spreadBitsLong >>> 32);
        long spreadBitsLong3 = ArrayUtil.spreadBitsLong(jArr2[2]);
        jArr3[1] = spreadBitsLong3 >>> 32;
        Gf2Arithmetic.multiply(jArr3, Gf2Arithmetic.modulus, jArr);
        jArr[0] = jArr[0] ^ ((4294967295L & spreadBitsLong) | (spreadBitsLong2 << 32));
        jArr[1] = jArr[1] ^ (4294967295L & spreadBitsLong3);
        return new BinaryField131Element(jArr);
    }

    @Override
    public final FieldElement2 invert() {
        long[] jArr = new long[3];
        long[] jArr2 = this.words;
        if (FieldOps2.isZeroLimbs(jArr2)) {
            throw new IllegalStateException();
        }
        // Computes a^(2^131 − 2), the inverse by Fermat's little theorem. Trace: square and
        // multiply give a^(2^2 − 1); squaring 2, 4, 8, 16 and 32 times, each followed by a
        // multiply, reaches 2^64 − 1; one squaring and a multiply by a give 2^65 − 1; 65 squarings
        // and a multiply give 2^130 − 1; a final squaring gives 2^131 − 2.
        long[] jArr3 = new long[3];
        long[] jArr4 = new long[3];
        Gf2Arithmetic.squareReduce(jArr2, jArr3);
        Gf2Arithmetic.multiply(jArr3, jArr2, jArr3);
        Gf2Arithmetic.squareTimes(jArr3, 2, jArr4);
        Gf2Arithmetic.multiply(jArr4, jArr3, jArr4);
        Gf2Arithmetic.squareTimes(jArr4, 4, jArr3);
        Gf2Arithmetic.multiply(jArr3, jArr4, jArr3);
        Gf2Arithmetic.squareTimes(jArr3, 8, jArr4);
        Gf2Arithmetic.multiply(jArr4, jArr3, jArr4);
        Gf2Arithmetic.squareTimes(jArr4, 16, jArr3);
        Gf2Arithmetic.multiply(jArr3, jArr4, jArr3);
        Gf2Arithmetic.squareTimes(jArr3, 32, jArr4);
        Gf2Arithmetic.multiply(jArr4, jArr3, jArr4);
        Gf2Arithmetic.squareReduce(jArr4, jArr4);
        Gf2Arithmetic.multiply(jArr4, jArr2, jArr4);
        Gf2Arithmetic.squareTimes(jArr4, 65, jArr3);
        Gf2Arithmetic.multiply(jArr3, jArr4, jArr3);
        Gf2Arithmetic.squareReduce(jArr3, jArr);
        return new BinaryField131Element(jArr);
    }

    @Override
    public final FieldElement2 square() {
        long[] jArr = new long[3];
        Gf2Arithmetic.squareReduce(this.words, jArr);
        return new BinaryField131Element(jArr);
    }

    @Override
    public final FieldElement2 addOne() {
        long[] jArr = new long[3];
        long[] jArr2 = this.words;
        jArr[0] = jArr2[0] ^ 1;
        jArr[1] = jArr2[1];
        jArr[2] = jArr2[2];
        return new BinaryField131Element(jArr);
    }

    @Override
    public final FieldElement2 mulAddTwo(FieldElement2 fieldElement2, FieldElement2 fieldElement22) {
        long[] jArr = this.words;
        long[] jArr2 = ((BinaryField131Element) fieldElement2).words;
        long[] jArr3 = ((BinaryField131Element) fieldElement22).words;
        // Returns this² + b·c. Both terms stay as unreduced five-limb values in jArr4; adding the
        // square into the all-zero jArr4 copies it. A single reduce then brings the sum back to
        // three limbs.
        long[] jArr4 = new long[5];
        long[] jArr5 = new long[5];
        Gf2Arithmetic.square(jArr, jArr5);
        Gf2Arithmetic.add(jArr4, jArr5, jArr4);
        Gf2Arithmetic.multiplyAdd(jArr2, jArr3, jArr4);
        long[] jArr6 = new long[3];
        Gf2Arithmetic.reduce(jArr4, jArr6);
        return new BinaryField131Element(jArr6);
    }

    @Override
    public final FieldElement2 sumOfProducts(FieldElement2 fieldElement2, FieldElement2 fieldElement22, FieldElement2 fieldElement23) {
        long[] jArr = this.words;
        long[] jArr2 = ((BinaryField131Element) fieldElement2).words;
        long[] jArr3 = ((BinaryField131Element) fieldElement22).words;
        long[] jArr4 = ((BinaryField131Element) fieldElement23).words;
        // Returns this·b + c·d. Both unreduced products go into one five-limb buffer, and a single
        // reduce runs at the end.
        long[] jArr5 = new long[5];
        Gf2Arithmetic.multiplyAdd(jArr, jArr2, jArr5);
        Gf2Arithmetic.multiplyAdd(jArr3, jArr4, jArr5);
        long[] jArr6 = new long[3];
        Gf2Arithmetic.reduce(jArr5, jArr6);
        return new BinaryField131Element(jArr6);
    }

    @Override
    public final FieldElement2 multiplyAddSum(FieldElement2 fieldElement2, FieldElement2 fieldElement22, FieldElement2 fieldElement23) {
        return sumOfProducts(fieldElement2, fieldElement22, fieldElement23);
    }

    @Override
    public final FieldElement2 squareN(int i) {
        // A non-positive count means no squarings, so the receiver itself is returned.
        if (i <= 0) {
            return this;
        }
        long[] jArr = new long[3];
        Gf2Arithmetic.squareTimes(this.words, i, jArr);
        return new BinaryField131Element(jArr);
    }

    @Override
    public final int trace() {
        long[] jArr = this.words;
        // The result is the XOR of the coefficients at bits 0, 123 (limb 1 shifted by 59) and 129
        // (limb 2 shifted by 1). The final & 1 discards every other bit, so the result is 0 or 1.
        return ((int) (((jArr[1] >>> 59) ^ jArr[0]) ^ (jArr[2] >>> 1))) & 1;
    }
}
