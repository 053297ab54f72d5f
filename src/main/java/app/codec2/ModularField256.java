/*
 * Performs P-256 field arithmetic on caller-supplied arrays. addModP and subtract need at most one
 * correction. multiplyReduce, square and squareRepeated form a 16-word product through FieldOps2
 * and pass it to reduce. Corrections go through increment, which adds 2^256 minus the modulus limb
 * by limb and drops the overflow, so it subtracts the modulus once modulo 2^256.
 */
package app.codec2;

/**
 * Field arithmetic for the modulus P-256: 2^256 - 2^224 + 2^192 + 2^96 - 1.
 *
 * Elements are 8-word (256-bit) little-endian limb arrays. Square/multiply
 * reduce via the fast-reduction identity.
 */
public final class ModularField256 {

    /**
     * The modulus in little-endian limbs: three all-ones words for 2^96 - 1, a 1 in word 6 for
     * 2^192, and an all-ones word 7 for 2^256 - 2^224. gte256 compares against it.
     */
    public static final int[] OFFSETS_A = {0xffffffff, 0xffffffff, 0xffffffff, 0x00000000, 0x00000000, 0x00000000, 0x00000001, 0xffffffff
    };

    public static final int[] OFFSETS_B = {1, 0, 0, -2, -1, -1, -2, 1, -2, 1, -2, 1, 1, -2, 2, -2
    };

    /**
     * Adds +1 at word 0, -1 at word 3, -1 at word 6 and +1 at word 7, which together make 2^256
     * minus the modulus. For example, an input equal to the modulus becomes 0 once the top carry
     * is dropped.
     */
    public static void increment(int[] in) {
        long amChecked = (in[0] & 0xffffffffL) + 1;
        in[0] = (int) amChecked;
        amChecked >>= 32;
        // Words 1 and 2 get no term of their own, so they are touched only when a carry is
        // pending. The signed shift carries a borrow as -1.
        if (amChecked != 0) {
            amChecked += in[1] & 0xffffffffL;
            in[1] = (int) amChecked;
            amChecked >>= 32;
            amChecked += in[2] & 0xffffffffL;
            in[2] = (int) amChecked;
            amChecked >>= 32;
        }
        amChecked += (in[3] & 0xffffffffL) - 1;
        in[3] = (int) amChecked;
        amChecked >>= 32;
        if (amChecked != 0) {
            amChecked += in[4] & 0xffffffffL;
            in[4] = (int) amChecked;
            amChecked >>= 32;
            amChecked += in[5] & 0xffffffffL;
            in[5] = (int) amChecked;
            amChecked >>= 32;
        }
        amChecked += (in[6] & 0xffffffffL) - 1;
        in[6] = (int) amChecked;
        amChecked >>= 32;
        amChecked += (in[7] & 0xffffffffL) + 1;
        in[7] = (int) amChecked;
    }

    public static void square(int[] x, int[] z) {
        int[] tt = new int[16];
        FieldOps2.square256(x, tt);
        reduce(tt, z);
    }

    /**
     * The top eight words of the 16-word t are folded into the low eight through the signed sums
     * m1 to m8. A signed long accumulator lets borrows travel as negative carries.
     */
    public static void reduce(int[] t, int[] z) {
        long t8 = t[8] & 0xffffffffL;
        long t9 = t[9] & 0xffffffffL;
        long t10 = t[10] & 0xffffffffL;
        long t11 = t[11] & 0xffffffffL;
        long t12 = t[12] & 0xffffffffL;
        long t13 = t[13] & 0xffffffffL;
        long t14 = t[14] & 0xffffffffL;
        long t15 = t[15] & 0xffffffffL;

        long m1 = t8 - 6;
        long m2 = t9 + t10;
        long m3 = t10 + t11 - t15;
        long m4 = t11 + t12;
        long m5 = t12 + t13;
        long m6 = t13 + t14;
        long m7 = t14 + t15;
        long m8 = m6 - m1 - t9;

        long amChecked = (t[0] & 0xffffffffL) + 0 - m4 - m8;
        z[0] = (int) amChecked;
        amChecked >>= 32;
        amChecked += (t[1] & 0xffffffffL) + m2 - m5 - m7;
        z[1] = (int) amChecked;
        amChecked >>= 32;
        amChecked += (t[2] & 0xffffffffL) + m3 - m6;
        z[2] = (int) amChecked;
        amChecked >>= 32;
        amChecked += (t[3] & 0xffffffffL) + (m4 << 1) + m8 - m7;
        z[3] = (int) amChecked;
        amChecked >>= 32;
        amChecked += (t[4] & 0xffffffffL) + (m5 << 1) + t14 - m2;
        z[4] = (int) amChecked;
        amChecked >>= 32;
        amChecked += (t[5] & 0xffffffffL) + (m6 << 1) - m3;
        z[5] = (int) amChecked;
        amChecked >>= 32;
        amChecked += (t[6] & 0xffffffffL) + (m7 << 1) + m8;
        z[6] = (int) amChecked;
        amChecked >>= 32;
        amChecked += (t[7] & 0xffffffffL) + (t15 << 1) + m1 - m3 - m5;
        z[7] = (int) amChecked;
        amChecked >>= 32;

        // The leftover carry word plus 6 is handed to conditionalSubtract, which folds it into z.
        int carry = (int) amChecked + 6;
        conditionalSubtract(carry, z);
    }

    /**
     * Adds in, read as unsigned, times increment's limb pattern, replacing in·2^256 by an equal
     * value modulo the modulus. A further carry, or a result at or above the modulus, then
     * triggers one increment. With in zero, only that final check runs.
     */
    public static void conditionalSubtract(int in, int[] value) {
        long amChecked = 0;
        if (in != 0) {
            long tempU = (in) & 0xffffffffL;

            amChecked = (value[0] & 0xffffffffL) + tempU;
            value[0] = (int) amChecked;
            amChecked >>= 32;
            if (amChecked != 0) {
                amChecked += value[1] & 0xffffffffL;
                value[1] = (int) amChecked;
                amChecked >>= 32;
                amChecked += value[2] & 0xffffffffL;
                value[2] = (int) amChecked;
                amChecked >>= 32;
            }
            amChecked += (value[3] & 0xffffffffL) - tempU;
            value[3] = (int) amChecked;
            amChecked >>= 32;
            if (amChecked != 0) {
                amChecked += value[4] & 0xffffffffL;
                value[4] = (int) amChecked;
                amChecked >>= 32;
                amChecked += value[5] & 0xffffffffL;
                value[5] = (int) amChecked;
                amChecked >>= 32;
            }
            amChecked += (value[6] & 0xffffffffL) - tempU;
            value[6] = (int) amChecked;
            amChecked >>= 32;
            amChecked += ((value[7]) & 0xffffffffL) + tempU;
            value[7] = (int) amChecked;
            amChecked >>= 32;
        }

        // The modulus's top word is all ones, so only values whose word 7 is -1 can reach it and
        // need the full comparison.
        if (amChecked != 0
                || (value[7] == -1 && FieldOps2.gte256(value, OFFSETS_A))) {
            increment(value);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        // On a borrow, the limb pattern is the negation of increment's, which adds the modulus
        // back; for example, x = 1 and y = 2 ends as the modulus minus 1.
        if (FieldOps2.sub256(x, y, z) != 0) {
            long amChecked = (z[0] & 0xffffffffL) - 1;
            z[0] = (int) amChecked;
            amChecked >>= 32;
            if (amChecked != 0) {
                amChecked += z[1] & 0xffffffffL;
                z[1] = (int) amChecked;
                amChecked >>= 32;
                amChecked += z[2] & 0xffffffffL;
                z[2] = (int) amChecked;
                amChecked >>= 32;
            }
            amChecked += (z[3] & 0xffffffffL) + 1;
            z[3] = (int) amChecked;
            amChecked >>= 32;
            if (amChecked != 0) {
                amChecked += z[4] & 0xffffffffL;
                z[4] = (int) amChecked;
                amChecked >>= 32;
                amChecked += z[5] & 0xffffffffL;
                z[5] = (int) amChecked;
                amChecked >>= 32;
            }
            amChecked += (z[6] & 0xffffffffL) + 1;
            z[6] = (int) amChecked;
            amChecked >>= 32;
            amChecked += (z[7] & 0xffffffffL) - 1;
            z[7] = (int) amChecked;
        }
    }

    public static void multiplyReduce(int[] x, int[] y, int[] xy) {
        int[] tt = new int[16];
        FieldOps2.mul256(x, y, tt);
        reduce(tt, xy);
    }

    public static void addModP(int[] x, int[] y, int[] z) {
        if (FieldOps2.add256(x, y, z) != 0
                || (z[7] == -1 && FieldOps2.gte256(z, OFFSETS_A))) {
            increment(z);
        }
    }

    /**
     * Squares count times but at least once: count 3 yields x^2, x^4 and then x^8, while count 0
     * or 1 yields x^2.
     */
    public static void squareRepeated(int[] x, int count, int[] z) {
        int[] tt = new int[16];

        FieldOps2.square256(x, tt);
        reduce(tt, z);

        while (--count > 0) {
            FieldOps2.square256(z, tt);
            reduce(tt, z);
        }
    }
}
