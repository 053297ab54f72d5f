/*
 * Holds an element of a 409-bit binary field as seven 64-bit words, least significant word first,
 * and does field arithmetic on them. Addition and subtraction are word-wise XOR, while products
 * and squares go through ChartElement into a 13-word wide buffer that is then reduced back to
 * seven words. Every operation writes into a fresh array and returns a new element, so the words
 * of an existing element are not changed by arithmetic. Inversion is a fixed chain of repeated
 * squarings and multiplications, and division multiplies by that inverse.
 */
package app.codec2;

import java.math.BigInteger;

/**
 * A SecT409 field element.
 */
public final class Field409Element extends FieldElement2.AbstractFieldElement {

    /**
     * Seven words give 448 bits, enough for 409; bits above 408 are expected to be zero.
     */
    public long[] words;

    public Field409Element() {
        // All-zero words, the zero element.
        this.words = new long[7];
    }

    public Field409Element(BigInteger x) {
        // Accepts only non-negative values of at most 409 bits.
        if (x == null || x.signum() < 0 || x.bitLength() > 409) {
            throw new IllegalArgumentException("x value invalid for SecT409FieldElement");
        }
        if (x.signum() < 0 || x.bitLength() > 448) {
            throw new IllegalArgumentException();
        }
        long[] mag;
        mag = new long[7];
        {
            BigInteger y = x;
            // Splits the value into 64-bit words, low word first; the loop ends when the remaining
            // value is zero, so short values leave the upper words at zero.
            for (int i = 0; y.signum() != 0; ++i) {
                mag[i] = y.longValue();
                y = y.shiftRight(64);
            }
        }
        long a6       = mag[6];
        // Takes bits 25 to 63 of word 6 (448 - 409 = 39 bits), folds them into word 0 and, shifted
        // by 23, into word 1, then masks word 6 to its low 25 bits.
        long testBits = a6 >>> (64 - 39);
        mag[0] ^= testBits;
        mag[1] ^= (testBits << 23);
        mag[6]        = a6 & 0x1FFFFFFL;
        this.words    = mag;
    }

    public Field409Element(long[] ints) {
        // Keeps the given array itself, so later writes to it change this element.
        this.words = ints;
    }

    @Override
    public int getFieldSize() {
        return 409;
    }

    @Override
    public FieldElement2 add(FieldElement2 b) {
        // Addition in a binary field is XOR word by word; no carries occur and no bit rises above
        // the inputs' top bit, so no reduction is needed.
        long[] r10 = new long[7];
        long[] arr = this.words;
        long[] arf = ((Field409Element) b).words;
        r10[0] = arr[0] ^ arf[0];
        r10[1] = arr[1] ^ arf[1];
        r10[2] = arr[2] ^ arf[2];
        r10[3] = arr[3] ^ arf[3];
        r10[4] = arr[4] ^ arf[4];
        r10[5] = arr[5] ^ arf[5];
        r10[6] = arr[6] ^ arf[6];
        return new Field409Element(r10);
    }

    @Override
    public FieldElement2 addOne() {
        long[] arr   = new long[7];
        long[] arr_u = this.words;
        arr[0] = arr_u[0] ^ 1L;
        arr[1] = arr_u[1];
        arr[2] = arr_u[2];
        arr[3] = arr_u[3];
        arr[4] = arr_u[4];
        arr[5] = arr_u[5];
        arr[6] = arr_u[6];
        return new Field409Element(arr);
    }

    @Override
    public FieldElement2 subtract(FieldElement2 b) {
        // In characteristic two, subtraction equals addition.
        return this.add(b);
    }

    @Override
    public FieldElement2 multiply(FieldElement2 b) {
        long[] words      = new long[7];
        long[] words_this = this.words;
        long[] words_b    = ((Field409Element) b).words;
        // Writes the product of the two seven-word inputs into the fresh array.
        ChartElement.multiply(words_this, words_b, words);
        return new Field409Element(words);
    }

    // Squares this element and adds the product of x and y.
    @Override
    public FieldElement2 multiplyAddToSelf(FieldElement2 x, FieldElement2 y) {
        long[] words      = this.words;
        long[] words_x    = ((Field409Element) x).words;
        long[] words_y    = ((Field409Element) y).words;
        // Thirteen words (832 bits) are room for an unreduced product of two 409-bit values, which
        // has at most 817 bits.
        long[] wideIntArr = new long[13];
        long[] wideIntArr2 = new long[13];
        ChartElement.squareExt(words, wideIntArr2);
        // wideIntArr starts at zero, so the XOR loop copies the square into it before the product
        // is added.
        for (int j = 0; j < 13; ++j) {
            wideIntArr[j] ^= wideIntArr2[j];
        }
        ChartElement.multiplyAddToExt(words_x, words_y, wideIntArr);
        long[] array = new long[7];
        // One reduction at the end covers both the square and the product.
        ChartElement.reduce(wideIntArr, array);
        return new Field409Element(array);
    }

    @Override
    public FieldElement2 mulAddSubtract(FieldElement2 b, FieldElement2 x, FieldElement2 y) {
        long[] aWords     = this.words;
        long[] wideIntArr = ((Field409Element) b).words;
        long[] array2     = ((Field409Element) x).words;
        long[] array3     = ((Field409Element) y).words;
        long[] array4     = new long[13];
        // Both products are summed in one wide buffer and reduced once, rather than reducing each
        // product separately.
        ChartElement.multiplyAddToExt(aWords, wideIntArr, array4);
        ChartElement.multiplyAddToExt(array2, array3, array4);
        long[] array5 = new long[7];
        ChartElement.reduce(array4, array5);
        return new Field409Element(array5);
    }

    @Override
    public FieldElement2 mulSubtractAdd(FieldElement2 b, FieldElement2 x, FieldElement2 y) {
        // Since adding and subtracting are the same here, this shares mulAddSubtract.
        return this.mulAddSubtract(b, x, y);
    }

    @Override
    public FieldElement2 divide(FieldElement2 b) {
        return this.multiply(b.invert());
    }

    @Override
    public FieldElement2 negate() {
        // Every element is its own negative in characteristic two, so no new element is made.
        return this;
    }

    @Override
    public FieldElement2 square() {
        long[] array;
        long[] array2;
        array = new long[7];
        array2 = this.words;
        long[] wideIntArr = new long[13];
        ChartElement.squareExt(array2, wideIntArr);
        ChartElement.reduce(wideIntArr, array);
        return new Field409Element(array);
    }

    @Override
    public FieldElement2 squareN(int n) {
        // Zero or negative counts return this element unchanged.
        if (n <= 0) {
            return this;
        }
        long[] array = new long[7];
        ChartElement.squareN(this.words, n, array);
        return new Field409Element(array);
    }

    @Override
    public FieldElement2 invert() {
        long[] out  = new long[7];
        long[] arr$ = this.words;
        // Zero has no inverse and is rejected before any work.
        if (FieldOps2.isZero(arr$)) {
            throw new IllegalStateException();
        }
        long[] t0 = new long[7];
        long[] t1 = new long[7];
        long[] t2 = new long[7];
        long[] tz = new long[13];
        // Squares the input once, then builds up by squaring runs of length 1, 1, 3, 6, 12, 24,
        // 24, 48, 96 and 192, each followed by a multiply; the value kept in t2 after the 12-run
        // is multiplied back in at the end.
        ChartElement.squareExt(arr$, tz);
        ChartElement.reduce(tz, t0);
        ChartElement.squareN(t0, 1, t1);
        ChartElement.multiply(t0, t1, t0);
        ChartElement.squareN(t1, 1, t1);
        ChartElement.multiply(t0, t1, t0);
        ChartElement.squareN(t0, 3, t1);
        ChartElement.multiply(t0, t1, t0);
        ChartElement.squareN(t0, 6, t1);
        ChartElement.multiply(t0, t1, t0);
        ChartElement.squareN(t0, 12, t1);
        ChartElement.multiply(t0, t1, t2);
        ChartElement.squareN(t2, 24, t0);
        ChartElement.squareN(t0, 24, t1);
        ChartElement.multiply(t0, t1, t0);
        ChartElement.squareN(t0, 48, t1);
        ChartElement.multiply(t0, t1, t0);
        ChartElement.squareN(t0, 96, t1);
        ChartElement.multiply(t0, t1, t0);
        ChartElement.squareN(t0, 192, t1);
        ChartElement.multiply(t0, t1, t0);
        ChartElement.multiply(t0, t2, out);
        return new Field409Element(out);
    }

    @Override
    public FieldElement2 sqrt() {
        long[] u = new long[7];
        long u0 = this.words[0];
        long u1 = this.words[1];
        long u2 = this.words[2];
        long u3 = this.words[3];
        long u4 = this.words[4];
        long u5 = this.words[5];
        long u6 = this.words[6];
        // Each word is spread with Bits.spreadBitsLong; for each pair, the low 32-bit halves go
        // into the even z word and the high halves into the odd z word.
        long x0 = Bits.spreadBitsLong(u0);
        long x1 = Bits.spreadBitsLong(u1);
        long z0 = x0 & 0x00000000FFFFFFFFL | (x1 << 32);
        long z1 = x0 >>> 32 | x1 & 0xFFFFFFFF00000000L;
        long x2 = Bits.spreadBitsLong(u2);
        long x3 = Bits.spreadBitsLong(u3);
        long z2 = x2 & 0x00000000FFFFFFFFL | (x3 << 32);
        long z3 = x2 >>> 32 | x3 & 0xFFFFFFFF00000000L;
        long x4 = Bits.spreadBitsLong(u4);
        long x5 = Bits.spreadBitsLong(u5);
        long z4 = x4 & 0x00000000FFFFFFFFL | (x5 << 32);
        long z5 = x4 >>> 32 | x5 & 0xFFFFFFFF00000000L;
        long x6 = Bits.spreadBitsLong(u6);
        long z6 = x6 & 0x00000000FFFFFFFFL;
        long z7 = x6 >>> 32;
        // The odd z words are shifted by 44 and 20 (summing to 64) and by 13 and 51 (also 64)
        // across word boundaries and XORed into the seven result words.
        u[0] = z0 ^ (z1 << 44);
        u[1] = z2 ^ (z3 << 44) ^ (z1 >>> 20);
        u[2] = z4 ^ (z5 << 44) ^ (z3 >>> 20);
        u[3] = z6 ^ (z7 << 44) ^ (z5 >>> 20) ^ (z1 << 13);
        u[4] = z7 >>> 20 ^ (z3 << 13) ^ (z1 >>> 51);
        u[5] = z5 << 13 ^ (z3 >>> 51);
        u[6] = z5 >>> 51 ^ (z7 << 13);
        return new Field409Element(u);
    }

    @Override
    public boolean testBitZero() {
        // Reads only the lowest bit of word 0.
        return (this.words[0] & 1L) != 0L;
    }

    @Override
    public int toBit() {
        return (int) this.words[0] & 1;
    }

    @Override
    public BigInteger toBigInteger() {
        long[] arr         = this.words;
        // Fifty-six bytes hold seven big-endian words; word i goes to offset (6 - i) * 8, so word
        // 6 lands first as the most significant.
        byte[] final_bytes = new byte[56];
        for (int i = 0; i < 7; i++) {
            long a = arr[i];
            // Zero words are skipped, since the buffer already holds zeros.
            if (a != 0) {
                int index = (6 - i) << 3;
                FieldOps2.putLongBE(a, final_bytes, index);
            }
        }
        // Signum 1 makes the result non-negative even when the top bit is set.
        return new BigInteger(1, final_bytes);
    }

    @Override
    public boolean isOne() {
        long[] ls = this.words;
        // One is word 0 equal to 1 with every higher word zero.
        if (ls[0] != 1L) {
            return false;
        }
        for (int i = 1; i < 7; ++i) {
            if (ls[i] != 0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isZero() {
        return FieldOps2.isZero(this.words);
    }

    @Override
    public boolean equals(Object o) {
        boolean v;
        if (o == this) {
            v = true;
        } else {
            if (o instanceof Field409Element) {
                Field409Element u      = (Field409Element) o;
                long[]          a_words = this.words;
                long[]          b_words = u.words;
                // Compares words from the top down and stops at the first difference; any other
                // type is unequal.
                for (int i = 6; i >= 0; i--) {
                    if (a_words[i] != b_words[i]) {
                        return false;
                    }
                }
                v = true;
            }
            else {
                v = false;
            }
        }
        return v;
    }

    @Override
    public int hashCode() {
        // Mixes a fixed constant into the word hash from FieldOps2 so equal words give equal
        // hashes.
        return 0x3E68E7 ^ FieldOps2.hashLimbs(this.words, 7);
    }
}
