/*
 * Arithmetic on 128-bit values held as four little-endian 32-bit words, modulo p = 2^128 − 2^97 −
 * 1, whose words are reductionConstant. Since 2^128 ≡ 2^97 + 1 mod p, each unit of overflow past
 * 128 bits is absorbed by adding 1 at word 0 and 2 at word 3; incrementWords, addCarry and
 * reduceWide use this, and subtract uses its negation. Products and squares are formed as eight
 * words by ArrayUtil and folded back by reduceWide.
 */
package app.codec2;

public final class SecP128Field {
    public static final int[] reductionConstant = {-1, -1, -1, -3};
    public static final int[] reductionWeightsA = {1, 0, 0, 4, -2, -1, 3, -4};
    public static final int[] reductionWeightsB = {-1, -1, -1, -5, 1, 0, -4, 3};

    /**
     * Adds 2^97 + 1, which is 2^128 − p, so modulo 2^128 this subtracts p; a carry out of word 3
     * is dropped.
     */
    public static void incrementWords(int[] iArr) {
        long j = (iArr[0] & 4294967295L) + 1;
        iArr[0] = (int) j;
        long j2 = j >> 32;
        if (j2 != 0) {
            long j3 = j2 + (iArr[1] & 4294967295L);
            iArr[1] = (int) j3;
            long j4 = (j3 >> 32) + (iArr[2] & 4294967295L);
            iArr[2] = (int) j4;
            j2 = j4 >> 32;
        }
        iArr[3] = (int) ((iArr[3] & 4294967295L) + 2 + j2);
    }

    public static void squareWords(int[] iArr, int[] iArr2) {
        int[] iArr3 = new int[8];
        ArrayUtil.squareWords(iArr, iArr3);
        reduceWide(iArr3, iArr2);
    }

    public static void reduceWide(int[] iArr, int[] iArr2) {
        long j = iArr[0] & 4294967295L;
        long j2 = iArr[1] & 4294967295L;
        long j3 = iArr[2] & 4294967295L;
        long j4 = iArr[3] & 4294967295L;
        long j5 = iArr[4];
        long j6 = iArr[5];
        long j7 = iArr[6];
        long j8 = iArr[7] & 4294967295L;
        // Folds words 4 to 7 using 2^128 ≡ 2^97 + 1. j9, j10 and j11 move the high words down one
        // word at a time, their sums land in words 0 to 3, and the carry out of word 3 goes to
        // addCarry.
        long j9 = (j7 & 4294967295L) + (j8 << 1);
        long j10 = (j6 & 4294967295L) + (j9 << 1);
        long j11 = (j5 & 4294967295L) + (j10 << 1);
        long j12 = j + j11;
        iArr2[0] = (int) j12;
        long j13 = j2 + j10 + (j12 >>> 32);
        iArr2[1] = (int) j13;
        long j14 = j3 + j9 + (j13 >>> 32);
        iArr2[2] = (int) j14;
        long j15 = j4 + j8 + (j11 << 1) + (j14 >>> 32);
        iArr2[3] = (int) j15;
        addCarry((int) (j15 >>> 32), iArr2);
    }

    public static void negate(int[] iArr, int[] iArr2) {
        // Zero maps to zero rather than to p.
        if (ArrayUtil.isZeroInt4(iArr)) {
            iArr2[0] = 0;
            iArr2[1] = 0;
            iArr2[2] = 0;
            iArr2[3] = 0;
            return;
        }
        ArrayUtil.subtract128(reductionConstant, iArr, iArr2);
    }

    public static void addCarry(int i, int[] iArr) {
        long j;
        // Each pass adds c·(2^97 + 1) for a carry c: c into word 0 and 2c into word 3. It repeats
        // while word 3 still overflows.
        for (; i != 0; i = (int) (j >> 32)) {
            long j1 = i & 4294967295L;
            long j2 = (iArr[0] & 4294967295L) + j1;
            iArr[0] = (int) j2;
            long j3 = j2 >> 32;
            if (j3 != 0) {
                long j4 = j3 + (iArr[1] & 4294967295L);
                iArr[1] = (int) j4;
                long j5 = (j4 >> 32) + (iArr[2] & 4294967295L);
                iArr[2] = (int) j5;
                j3 = j5 >> 32;
            }
            j = (iArr[3] & 4294967295L) + (j1 << 1) + j3;
            iArr[3] = (int) j;
        }
    }

    public static void subtract(int[] iArr, int[] iArr2, int[] iArr3) {
        // A borrow means the result wrapped by 2^128. Subtracting 2^97 + 1 then equals adding p
        // modulo 2^128.
        if (ArrayUtil.subtract128(iArr, iArr2, iArr3) != 0) {
            long j = (iArr3[0] & 4294967295L) - 1;
            iArr3[0] = (int) j;
            long j2 = j >> 32;
            if (j2 != 0) {
                long j3 = j2 + (iArr3[1] & 4294967295L);
                iArr3[1] = (int) j3;
                j2 = (j3 >> 32) + (iArr3[2] & 4294967295L);
                iArr3[2] = (int) j2;
                j2 >>= 32;
            }
            iArr3[3] = (int) ((iArr3[3] & 4294967295L) - 2 + j2);
        }
    }

    public static void multiply(int[] iArr, int[] iArr2, int[] iArr3) {
        int[] iArr4 = new int[8];
        ArrayUtil.multiplyWords(iArr, iArr2, iArr4);
        reduceWide(iArr4, iArr3);
    }

    public static void add(int[] iArr, int[] iArr2, int[] iArr3) {
        long j = ((iArr[0] & 4294967295L) + (iArr2[0] & 4294967295L)) + 0;
        iArr3[0] = (int) j;
        long j2 = ((iArr[1] & 4294967295L) + (iArr2[1] & 4294967295L)) + (j >>> 32);
        iArr3[1] = (int) j2;
        long j3 = ((iArr[2] & 4294967295L) + (iArr2[2] & 4294967295L)) + (j2 >>> 32);
        iArr3[2] = (int) j3;
        long j4 = (j3 >>> 32) + (iArr[3] & 4294967295L) + (iArr2[3] & 4294967295L);
        iArr3[3] = (int) j4;
        // Reduces when the sum overflowed 128 bits, or when word 3 is at least 0xFFFFFFFC and the
        // full comparison with p holds; the top-word test avoids the comparison for smaller sums.
        if (((int) (j4 >>> 32)) != 0 || (iArr3[3] >>> 1 >= 2147483646 && ArrayUtil.compareUnsigned(iArr3, reductionConstant))) {
            incrementWords(iArr3);
        }
    }

    public static void squareN(int[] iArr, int i, int[] iArr2) {
        // Squares into iArr2 and repeats there. The first squaring always runs, so i of 0 or less
        // still squares once, while i = 3 gives three squarings.
        int[] iArr3 = new int[8];
        ArrayUtil.squareWords(iArr, iArr3);
        reduceWide(iArr3, iArr2);
        while (true) {
            i--;
            if (i > 0) {
                ArrayUtil.squareWords(iArr2, iArr3);
                reduceWide(iArr3, iArr2);
            } else {
                return;
            }
        }
    }
}
