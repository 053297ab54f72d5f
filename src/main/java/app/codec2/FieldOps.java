/*
 * Arithmetic on multi-word unsigned integers held as int arrays with word 0 least significant:
 * five-word values for most routines and ten-word values for multiply. Products are built by
 * FieldOps2 into a ten-word buffer, and reduceProduct folds the upper five words into the lower
 * five using the constant 21389, so square, multiplySquare and squareRepeated share one reduction.
 * Several routines end with the same step: on a carry, or when the top word is all ones and the
 * value is at least ADJUST_CONST, subtractSmall with 21389 is applied once.
 */
package app.codec2;

public final class FieldOps {
    public static final int[] ADJUST_CONST;
    public static final int[] ORDER_WORDS;
    public static final int[] NEG_ORDER_WORDS;

    /**
     * Doubles x into z with a one-bit shift, then applies the single correction when the shift
     * carries out or the result reaches ADJUST_CONST.
     */
    public static void reduceOnce(int[] x, int[] z) {
        if (ChartXmlWriter.shiftLeft1(5, x, 0, z) != 0 || z[4] == -1 && FieldOps2.isGreaterOrEqual(z, ADJUST_CONST)) {
            ChartXmlWriter.subtractSmall(5, 21389, z);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = new int[10];
        FieldOps2.squareWide(x, tt);
        reduceProduct(tt, z);
    }

    public static void reduceProduct(int[] tt, int[] z) {
        // Each high word tt[5+i] is added into word i as 21389 times itself and into word i+1
        // once, with the 64-bit c carrying the upper half forward. For example, tt[5] = 1 alone
        // adds 21389 to z[0] and 1 to z[1].
        long x5 = tt[5] & 0xFFFFFFFFL;
        long c = x5 * 21389L + (tt[0] & 0xFFFFFFFFL);
        z[0] = (int) c;
        long x6 = tt[6] & 0xFFFFFFFFL;
        c = x6 * 21389L + x5 + (tt[1] & 0xFFFFFFFFL) + (c >>> 32);
        z[1] = (int) c;
        long x7 = tt[7] & 0xFFFFFFFFL;
        c = x7 * 21389L + x6 + (tt[2] & 0xFFFFFFFFL) + (c >>> 32);
        z[2] = (int) c;
        long x8 = tt[8] & 0xFFFFFFFFL;
        c = x8 * 21389L + x7 + (tt[3] & 0xFFFFFFFFL) + (c >>> 32);
        z[3] = (int) c;
        long x9 = tt[9] & 0xFFFFFFFFL;
        c = x9 * 21389L + x8 + (tt[4] & 0xFFFFFFFFL) + (c >>> 32);
        z[4] = (int) c;
        // The carry out of word 4 plus tt[9] is folded in the same way a second time. extra can
        // exceed 32 bits, so its high part is handled separately.
        long extra = (c >>> 32) + x9;
        long extraLow = extra & 0xFFFFFFFFL;
        c = extraLow * 21389L + (z[0] & 0xFFFFFFFFL);
        z[0] = (int) c;
        long extraHigh = extra >>> 32;
        c = 21389L * extraHigh + extraLow + (z[1] & 0xFFFFFFFFL) + (c >>> 32);
        z[1] = (int) c;
        c = extraHigh + (z[2] & 0xFFFFFFFFL) + (c >>> 32);
        z[2] = (int) c;
        c = (c >>> 32) + (z[3] & 0xFFFFFFFFL);
        z[3] = (int) c;
        // A carry past word 3 is carried on with incrementCounter from word 4, and the final
        // correction is applied at most once.
        if ((c >>> 32 != 0L ? ChartXmlWriter.incrementCounter(5, z, 4) : 0) != 0 || z[4] == -1 && FieldOps2.isGreaterOrEqual(z, ADJUST_CONST)) {
            ChartXmlWriter.subtractSmall(5, 21389, z);
        }
    }

    public static void invert(int[] x, int[] z) {
        // Zero gives zero; otherwise z comes from FieldOps2.addWithCarry over ADJUST_CONST and x.
        if (FieldOps2.isZeroWords(x)) {
            FieldOps2.clearWords(z);
        }
        else {
            FieldOps2.addWithCarry(ADJUST_CONST, x, z);
        }
    }

    /**
     * Adds x·21389 to word 0 and x to word 1 of z in place, carrying through word 2 and onward
     * with incrementCounter from word 3. An overflow past the top is corrected and returns at
     * once, and a zero x runs only the final range check.
     */
    public static void mulSmall(int x, int[] z) {
        long value = 0L;
        if (x != 0) {
            long v = x & 0xFFFFFFFFL;
            value += v * 21389L + (z[0] & 0xFFFFFFFFL);
            z[0] = (int) value;
            value >>>= 32;
            value += v + (z[1] & 0xFFFFFFFFL);
            z[1] = (int) value;
            value >>>= 32;
            value += z[2] & 0xFFFFFFFFL;
            z[2] = (int) value;
            value >>>= 32;
            if (value != 0L && ChartXmlWriter.incrementCounter(5, z, 3) != 0) {
                ChartXmlWriter.subtractSmall(5, 21389, z);
                return;
            }
        }
        if (z[4] != -1 || !FieldOps2.isGreaterOrEqual(z, ADJUST_CONST)) {
            return;
        }
        ChartXmlWriter.subtractSmall(5, 21389, z);
    }

    public static void add(int[] x, int[] y, int[] z) {
        // A carry out of the sum triggers subtractWithBorrow with 21389.
        if (FieldOps2.addWithCarry(x, y, z) != 0) {
            ChartXmlWriter.subtractWithBorrow(5, 21389, z);
        }
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        // Ten-word routine: when the product step carries or z reaches ORDER_WORDS, the seven-word
        // NEG_ORDER_WORDS is added, and any carry from that addition is passed through the
        // remaining words by reduceByLength.
        if (FieldOps2.multiplyWithCarry(x, y, z) != 0 || z[9] == -1 && ChartXmlWriter.isGreaterOrEqual128(10, z, ORDER_WORDS)) {
            int[] negOrder = NEG_ORDER_WORDS;
            if (ChartXmlWriter.addWordsCarry(negOrder.length, negOrder, z) != 0) {
                ChartXmlWriter.reduceByLength(10, z, NEG_ORDER_WORDS.length);
            }
        }
    }

    public static void multiplySquare(int[] x, int[] y, int[] z) {
        int[] tt = new int[10];
        FieldOps2.multiplyWide(x, y, tt);
        reduceProduct(tt, z);
    }

    public static void reduce(int[] x, int[] y, int[] z) {
        if (FieldOps2.subtractWords(x, y, z) != 0 || z[4] == -1 && FieldOps2.isGreaterOrEqual(z, ADJUST_CONST)) {
            ChartXmlWriter.subtractSmall(5, 21389, z);
        }
    }

    /**
     * Squares n times in total, reusing one ten-word buffer. For example, n = 3 gives three
     * squarings, and n of 1 or less still squares once.
     */
    public static void squareRepeated(int[] x, int n, int[] z) {
        int[] tt = new int[10];
        FieldOps2.squareWide(x, tt);
        reduceProduct(tt, z);
        while (--n > 0) {
            FieldOps2.squareWide(z, tt);
            reduceProduct(tt, z);
        }
    }

    static {
        // Constants are stored least significant word first, with negative ints standing for words
        // whose high bit is set.
        int[] adjust = new int[5];
        adjust[0] = -21389;
        adjust[1] = -2;
        adjust[2] = -1;
        adjust[3] = -1;
        adjust[4] = -1;
        ADJUST_CONST = adjust;

        int[] order = new int[10];
        order[0] = 457489321;
        order[1] = 42778;
        order[2] = 1;
        order[5] = -42778;
        order[6] = -3;
        order[7] = -1;
        order[8] = -1;
        order[9] = -1;
        ORDER_WORDS = order;

        int[] negOrder = new int[7];
        negOrder[0] = -457489321;
        negOrder[1] = -42779;
        negOrder[2] = -2;
        negOrder[3] = -1;
        negOrder[4] = -1;
        negOrder[5] = 42777;
        negOrder[6] = 2;
        NEG_ORDER_WORDS = negOrder;
    }
}
