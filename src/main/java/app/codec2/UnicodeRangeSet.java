/*
 * Tests code points against 128 range flag bits. containsCodePoint binary-searches the sorted
 * block boundary table, maps the matching block to a bit number through blockBitIndex, and checks
 * that bit in the right word. equals and hashCode use only the four words. Instances are built
 * from explicit words or from 16 bytes.
 */
package app.codec2;

import app.chart2.ByteUtil;

/**
 * Unicode range flags held as four 32-bit words; each Unicode block maps to one bit.
 */
public final class UnicodeRangeSet
{
    /**
     * Bits 0 to 31 live in word0, 32 to 63 in word1, 64 to 95 in word2 and 96 to 127 in word3.
     */
    public int word0;
    public int word1;
    public int word2;
    public int word3;

    public UnicodeRangeSet(int word0, int word1, int word2, int word3)
    {
        this.word0 = word0;
        this.word1 = word1;
        this.word2 = word2;
        this.word3 = word3;
    }

    public final boolean containsCodePoint(int codePoint) {
        int bit = -1;
        // binarySearchInt gives the index of an exact match or the complement of the insertion
        // point. An exact match is a block's first or last code point, and pos >> 1 is that
        // block's number; for example, 127 at index 1 gives block 0.
        int pos = ArrayUtils2.binarySearchInt(blockStarts, blockStarts.length, codePoint);
        if (pos >= 0) {
            bit = UnicodeRangeSet.blockBitIndex[pos >> 1];
        } else {
            if (pos < 0) {
                int pos2 = ~pos;
                // Past the last entry, bit stays -1 and the result is false.
                if (pos2 < UnicodeRangeSet.blockStarts.length) {
                    // An odd insertion point lies between a block's first and last entries; for
                    // example, 65 inserts at 1 and maps to block 0. An even one lies after one
                    // block's last entry and before the next block's first. That position is a gap
                    // when the two differ by more than one; for example, 2100 inserts at 34,
                    // between 2047 and 2304, and gets no bit.
                    boolean startIndex = (pos2 & 1) == 0;
                    boolean inGap = startIndex && pos2 > 0 && (UnicodeRangeSet.blockStarts[pos2] - UnicodeRangeSet.blockStarts[pos2 - 1]) > 1;
                    if (!inGap) {
                        bit = UnicodeRangeSet.blockBitIndex[pos2 >> 1];
                    }
                }
            }
        }
        if (bit != -1) {
            int word;
            boolean result;
            // Picks the word for the bit and reduces the bit to 0..31; for example, bit 70 tests
            // bit 6 of word2.
            if (bit < 32) {
                word = this.word0;
            } else if (bit < 64) {
                bit -= 32;
                word = this.word1;
            } else if (bit < 96) {
                bit -= 64;
                word = this.word2;
            } else {
                bit -= 96;
                word = this.word3;
            }
            int mask = 1 << bit;
            // Both values are widened to long as unsigned 32-bit numbers, so for bit 31 the mask
            // is 2147483648 rather than a negative int. The result is true only when that bit is
            // set in the word.
            long mask2 = ((long) word) & 4294967295L;
            long mask3 = ((long) mask) & 4294967295L;
            result = (mask2 & mask3) == mask3;
            return result;
        } else {
            return false;
        }
    }

    /**
     * All four words are zero, so containsCodePoint returns false for every code point on this
     * instance.
     */
    public static UnicodeRangeSet EMPTY = new UnicodeRangeSet(0, 0, 0, 0);

    @Override
    public final boolean equals(Object rhs)
    {
        if (RuntimeHelpers.isSameRef(null, rhs))
        {
            return false;
        }

        if (RuntimeHelpers.isSameRef(this, rhs))
        {
            return true;
        }

        // The class is final, so this exact class check rejects every other type.
        if (rhs.getClass() != UnicodeRangeSet.class)
        {
            return false;
        }

        UnicodeRangeSet other = (UnicodeRangeSet)rhs;
        return this.word0 == other.word0 && this.word1 == other.word1 && this.word2 == other.word2 && this.word3 == other.word3;
    }

    // Pairs of first and last code point of each Unicode block, sorted
    public static int[] blockStarts = new int[]{0, 127, 128, 255, 256, 383, 384, 591, 592, 687, 688, 767, 768, 879, 880, 1023, 1024,
            1279, 1280, 1327, 1328, 1423, 1424, 1535, 1536, 1791, 1792, 1871, 1872, 1919, 1920, 1983, 1984, 2047, 2304,
            2431, 2432, 2559, 2560, 2687, 2688, 2815, 2816, 2943, 2944, 3071, 3072, 3199, 3200, 3327, 3328, 3455, 3456,
            3583, 3584, 3711, 3712, 3839, 3840, 4095, 4096, 4255, 4256, 4351, 4352, 4607, 4608, 4991, 4992, 5023, 5024,
            5119, 5120, 5759, 5760, 5791, 5792, 5887, 5888, 5919, 5920, 5951, 5952, 5983, 5984, 6015, 6016, 6143, 6144,
            6319, 6400, 6479, 6480, 6527, 6528, 6623, 6624, 6655, 6656, 6687, 6912, 7039, 7040, 7103, 7168, 7247, 7248,
            7295, 7424, 7551, 7552, 7615, 7616, 7679, 7680, 7935, 7936, 8191, 8192, 8303, 8304, 8351, 8352, 8399, 8400,
            8447, 8448, 8527, 8528, 8591, 8592, 8703, 8704, 8959, 8960, 9215, 9216, 9279, 9280, 9311, 9312, 9471, 9472,
            9599, 9600, 9631, 9632, 9727, 9728, 9983, 9984, 10175, 10176, 10223, 10224, 10239, 10240, 10495, 10496,
            10623, 10624, 10751, 10752, 11007, 11008, 11263, 11264, 11359, 11360, 11391, 11392, 11519, 11520, 11567,
            11568, 11647, 11648, 11743, 11744, 11775, 11776, 11903, 11904, 12031, 12032, 12255, 12272, 12287, 12288,
            12351, 12352, 12447, 12448, 12543, 12544, 12591, 12592, 12687, 12688, 12703, 12704, 12735, 12736, 12783,
            12784, 12799, 12800, 13055, 13056, 13311, 13312, 19903, 19904, 19967, 19968, 40959, 40960, 42127, 42128,
            42191, 42240, 42559, 42560, 42655, 42752, 42783, 42784, 43007, 43008, 43055, 43072, 43135, 43136, 43231,
            43264, 43311, 43312, 43359, 43520, 43615, 44032, 55215, 55296, 57343, 57344, 63743, 63744, 64255, 64256,
            64335, 64336, 65023, 65024, 65039, 65040, 65055, 65056, 65071, 65072, 65103, 65104, 65135, 65136, 65279,
            65280, 65519, 65520, 65535, 65536, 65663, 65664, 65791, 65792, 65855, 65856, 65935, 65936, 65999, 66000,
            66047, 66176, 66207, 66208, 66271, 66304, 66351, 66352, 66383, 66432, 66463, 66464, 66527, 66560, 66639,
            66640, 66687, 66688, 66735, 67584, 67647, 67840, 67871, 67872, 67903, 68096, 68191, 73728, 74751, 74752,
            74879, 118784, 119039, 119040, 119295, 119296, 119375, 119552, 119647, 119648, 119679, 119808, 120831,
            126976, 127023, 127024, 127135, 131072, 173791, 194560, 195103, 917504, 917631, 917760, 917999, 1044480,
            1048573, 1048576, 1114109};

    // Range bit for each block in blockStarts
    public static int[] blockBitIndex = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 9, 9, 10, 11, 13, 71, 13, 72, 14, 15, 16, 17, 18, 19, 20, 21, 22,
            23, 73, 24, 25, 70, 74, 26, 28, 75, 75, 76, 77, 78, 79, 84, 84, 84, 84, 80, 81, 93, 94, 95, 80, 96, 27, 112,
            113, 114, 4, 4, 6, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 38, 37, 82,
            37, 38, 38, 37, 97, 29, 8, 26, 98, 75, 9, 31, 59, 59, 59, 48, 49, 50, 51, 52, 59, 51, 61, 50, 54, 55, 59,
            99, 59, 83, 83, 12, 9, 5, 29, 100, 53, 115, 116, 117, 118, 56, 57, 60, 61, 62, 63, 91, 65, 64, 65, 66, 67,
            68, 69, 101, 101, 101, 102, 119, 120, 121, 121, 85, 86, 103, 104, 87, 105, 106, 107, 58, 121, 108, 110, 110,
            88, 88, 88, 109, 111, 89, 122, 122, 59, 61, 92, 91, 90, 90};

    @Override
    public final int hashCode()
    {
        // Folds the four words with the multiplier 397 and XOR; it reads only the fields equals
        // compares, so equal sets hash alike.
        int hashCode = this.word0 * 397;
        hashCode = (this.word1 ^ hashCode) * 397;
        hashCode = (this.word2 ^ hashCode) * 397;
        hashCode = this.word3 ^ hashCode;
        return hashCode;
    }

    public UnicodeRangeSet(byte[] bytes)
    {
        // Reads four ints at offsets 0, 4, 8 and 12, so bytes must hold at least 16 entries; the
        // byte order is whatever ByteUtil.toInt32 uses.
        this.word0 = ByteUtil.toInt32(bytes, 0);
        this.word1 = ByteUtil.toInt32(bytes, 4);
        this.word2 = ByteUtil.toInt32(bytes, 8);
        this.word3 = ByteUtil.toInt32(bytes, 12);
    }
}
