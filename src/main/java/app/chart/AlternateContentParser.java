/*
 * Keeps a fixed-length set of bits. WordBitSet holds up to 32 bits in one int, ArrayBitSet holds
 * any length in an int array, and create picks between them by length. Bit i sits in word i >> 5
 * at position i & 31, so bit 0 is the lowest bit of the first word. setRange works on half-open
 * ranges [start, end). copyRange moves a run of bits from this set into another set at any target
 * index, choosing a mask-and-shift path by where the run falls in the source and target words.
 * shiftBits moves masked bits between positions for those paths.
 */
package app.chart;

import app.crypto.ColumnNameUtil;
import f.g.a.mc.draw.ByteUtil;

import java.util.Arrays;

public abstract class AlternateContentParser {
    public abstract int size();

    public abstract void setRange(int start, int end, boolean val);

    public static AlternateContentParser create(int len) {
        // create(32) gives a WordBitSet, and create(33) gives an ArrayBitSet with two words.
        return len <= 32 ? new WordBitSet(len) : new ArrayBitSet(len);
    }

    /**
     * Copies k bits starting at bit i of this set into aTriState starting at bit j; the
     * implementations cast the target to WordBitSet or ArrayBitSet.
     */
    public abstract void copyRange(int i, AlternateContentParser aTriState, int j, int k);

    public abstract void setBit(int i, boolean b);

    public abstract boolean getBit(int i);

    /**
     * Moves the bits of v so that bit fromBit lands on toBit: a left shift when the target is
     * higher, a zero-filled right shift when it is lower, and bits pushed past either end are
     * lost. Example: v = 0x80000000, fromBit 31, toBit 0; v >> 1 is 0xC0000000, masking gives
     * 0x40000000, and shifting right by 30 more gives 1.
     */
    public static int shiftBits(int v, int fromBit, int toBit) {
        if (fromBit < toBit) {
            v = v << (toBit - fromBit);
        } else if (fromBit > toBit) {
            // logical right shift by (fromBit - toBit)
            v = ((v >> 1) & 0x7fffffff) >> (fromBit - toBit - 1);
        }
        return v;
    }

    // Bit set held in a single int, for up to 32 bits.
    public static class WordBitSet extends AlternateContentParser {
        /**
         * Bit i of the set is (bits >> i) & 1.
         */
        public int bits;
        /**
         * Logical length, reported by size and toString; the bit operations in this class do not
         * check against it.
         */
        public int size;

        public WordBitSet(int len) {
            this.size = len;
        }

        /**
         * Packs booleans from bits[fromIdx] onward into the word, the first one into the lowest
         * bit; size is capped at 32.
         */
        public WordBitSet(boolean[] bits, int fromIdx, int len) {
            this.size = Math.min(len, 32);
            int rBit = 1;
            for (int i = fromIdx, limArrIdx = fromIdx + len; i < limArrIdx; i++) {
                if (bits[i]) {
                    this.bits |= rBit;
                }
                rBit <<= 1;
            }
        }

        @Override
        public int size() {
            return this.size;
        }

        @Override
        public void setRange(int start, int end, boolean val) {
            if (val) {
                // The mask has end - start ones starting at bit start. For start 2 and end 5 it is
                // ((1 << 3) - 1) << 2 = 0b11100, so bits 2 to 4 are set and end itself is
                // excluded.
                this.bits = (((1 << (end - start)) - 1) << start) | this.bits;
            } else {
                this.bits = (~(((1 << (end - start)) - 1) << start)) & this.bits;
            }
        }

        @Override
        public void copyRange(int from, AlternateContentParser target, int to, int count) {//拷贝范围
            // Position of the destination inside its target word.
            int toOffset = to & 31;
            if (toOffset + count <= 32) {//拷贝的范围在一个表内，直接操作bit值
                // For count 32 the mask must be -1 written directly, because Java takes shift
                // distances mod 32: -1 << 32 is -1, and its complement would be 0.
                int mask = count == 32 ? -1 : ~(-1 << count);//拷贝的值得mask值
                // For a WordBitSet target with to below 32, toOffset equals to. The target bits
                // are cleared first, then the masked source run is moved from bit from to bit to.
                if (to < 32 && target instanceof WordBitSet) {//存储的目标是个没有超过32位的
                    WordBitSet wordTarget = (WordBitSet) target;
                    wordTarget.bits &= ~(mask << to);
                    wordTarget.bits |= shiftBits(this.bits & (mask << from), from, to);
                } else {
                    // Otherwise the target must be an ArrayBitSet, and the run lands in word to >>
                    // 5 at toOffset.
                    ArrayBitSet arrayTarget = (ArrayBitSet) target;
                    int word = to >> 5;
                    arrayTarget.words[word] &= ~(mask << toOffset);
                    arrayTarget.words[word] |= shiftBits(this.bits & (mask << from), from, toOffset);
                }
            } else {
                // the range spans two words of the target
                ArrayBitSet arrayTarget = (ArrayBitSet) target;
                // Example: to 30, count 4, from 0 gives toOffset 30 and firstCount 2. Source bits
                // 0 and 1 fill bits 30 and 31 of word 0, and that word's low 30 bits are kept.
                int word = to >> 5;
                int firstCount = 32 - toOffset;
                // Any sign bits that >> brings in sit at firstCount and above. The shift by
                // toOffset, which equals 32 - firstCount, pushes them out.
                arrayTarget.words[word] = ((((~(-1 << firstCount)) << from) & this.bits) >> from << toOffset)
                        | (arrayTarget.words[word] & ~(-1 << toOffset));
                // The other count - firstCount bits start at source bit from + firstCount (bit 2
                // in the example) and fill the bottom of the next word. secondMask keeps that
                // word's bits above them.
                int secondFrom = firstCount + from;
                int secondMask = -1 << (count - firstCount);
                arrayTarget.words[word + 1] = shiftBits((~secondMask << secondFrom) & this.bits, secondFrom, 0)
                        | (arrayTarget.words[word + 1] & secondMask);
            }

        }

        @Override
        public void setBit(int index, boolean value) {
            if (value) {
                // index is a bit position inside the single word, from 0 to 31.
                this.bits = 1 << index | this.bits;
            } else {
                this.bits = ~(1 << index) & this.bits;
            }
        }

        @Override
        public boolean getBit(int index) {
            return (this.bits & 1 << index) != 0;
        }

        @Override
        public String toString() {
            return this.size + ":" + ColumnNameUtil.formatWord(this.bits);
        }
    }

    // Bit set held in an int array.
    public static class ArrayBitSet extends AlternateContentParser {
        public int size;
        /**
         * Word k holds bits 32k to 32k + 31. The array has (size + 31) >> 5 entries, so size 33
         * gives 2 words and size 0 gives none.
         */
        public int[] words;

        public ArrayBitSet(int len) {
            this.size = len;
            this.words = new int[(len + 31) >> 5];
        }

        /**
         * Fills whole words 32 booleans at a time, then puts the size % 32 leftover booleans in
         * the last word. For len 40 that is one full word plus 8 bits in word 1. fromIdx advances
         * as the array is read.
         */
        public ArrayBitSet(boolean[] bits, int fromIdx, int len) {
            this.size = len;
            this.words = new int[(len + 31) >> 5];
            int rBit = 1;
            int v = 0;
            for (int i = 0; i < size / 32; i++) {
                for (int j = 0; j < 32; j++) {
                    if (bits[fromIdx++]) {
                        v |= rBit;
                    }
                    rBit <<= 1;
                }
                this.words[i] = v;
                v = 0;
                rBit = 1;
            }
            if (size % 32 != 0) {
                for (int i = 0, limOffsetBit = size % 32; i < limOffsetBit; i++) {
                    if (bits[fromIdx++]) {
                        v |= rBit;
                    }
                    rBit <<= 1;
                }
                this.words[size / 32] = v;
            }
        }

        @Override
        public int size() {
            return this.size;
        }

        @Override
        public void setRange(int start, int end, boolean val) {
            // end is exclusive, so the last word is the one holding bit end - 1; the method
            // expects start < end.
            int wStart = start >> 5;
            int wEnd = (end - 1) >> 5;
            // When both ends fall in one word, a single mask of end - start ones at start's offset
            // is enough.
            if (wStart == wEnd) {
                if (val) {
                    this.words[wStart] |= (((1 << (end - start)) - 1) << (start & 0x1F));
                } else {
                    this.words[wStart] &= ~(((1 << (end - start)) - 1) << (start & 0x1F));
                }
                return;
            }
            if (val) {
                // First word: every bit from start's offset up to bit 31.
                this.words[wStart] |= -1 << (start & 0x1F);
            } else {
                this.words[wStart] &= ~(-1 << (start & 0x1F));
            }
            // Words strictly between the first and the last are filled whole; Arrays.fill excludes
            // wEnd itself.
            start = wStart + 1;
            if (start < wEnd) {
                Arrays.fill(this.words, start, wEnd, val ? -1 : 0);
            }
            if (val) {
                // Last word: its low end & 31 bits, or all 32 bits when end is a multiple of 32,
                // because -end & 31 is then 0. Example: for end 40, -40 & 31 = 24, and -1 >>> 24 =
                // 0xFF covers bits 32 to 39.
                this.words[wEnd] |= -1 >>> (-end & 0x1F);
            } else {
                this.words[wEnd] &= ~(-1 >>> (-end & 0x1F));
            }
        }

        @Override
        public void copyRange(int start, AlternateContentParser target, int dStart, int len) {
            // Position of the first source bit inside its word.
            int srcOffset = start & 31;
            // A WordBitSet target needs the whole destination below bit 32. Its cleared bits are
            // held in kept, and the copied run is ORed in at the end.
            if (dStart + len <= 32 && target instanceof WordBitSet) {
                WordBitSet wordTarget = (WordBitSet) target;
                int kept = wordTarget.bits & ~((len == 32 ? -1 : ~(-1 << len)) << dStart);
                wordTarget.bits = kept;
                int copied;
                if (srcOffset + len <= 32) {
                    copied = shiftBits(this.words[start >> 5] & ((len == 32 ? -1 : ~(-1 << len)) << srcOffset), srcOffset, dStart);
                } else {
                    int srcWord = start >> 5;
                    // The source run crosses into the next word. Bits from srcOffset to 31 go to
                    // dStart, then the low len - firstCount bits of the next word go above them at
                    // dStart + firstCount.
                    kept |= shiftBits(this.words[srcWord] & (-1 << srcOffset), srcOffset, dStart);
                    wordTarget.bits = kept;
                    int firstCount = 32 - srcOffset;
                    copied = (this.words[srcWord + 1] & ~(-1 << (len - firstCount))) << (dStart + firstCount);
                }
                wordTarget.bits = copied | kept;
                return;
            }

            int dOffset = dStart & 31;
            int dWord = dStart >> 5;
            int srcWord = start >> 5;
            ArrayBitSet arrayTarget = (ArrayBitSet) target;
            if (srcOffset == dOffset) {
                // same bit offset: whole words can be copied
                if (srcOffset + len <= 32) {
                    int mask = (len == 32 ? -1 : ~(-1 << len)) << srcOffset;
                    arrayTarget.words[dWord] &= ~mask;
                    arrayTarget.words[dWord] |= mask & this.words[srcWord];
                    return;
                }
                // The run spans words: the first word is copied from srcOffset up, then whole
                // words, then a tail of remaining bits. Example: offsets 4 and len 70 copy 28
                // bits, then one whole word, leaving a tail of 10 bits.
                int mask = -1 << srcOffset;
                arrayTarget.words[dWord] &= ~mask;
                arrayTarget.words[dWord] |= mask & this.words[srcWord];
                dWord++;
                srcWord++;
                int remaining = len - (32 - srcOffset);
                if (remaining >= 32) {
                    do {
                        arrayTarget.words[dWord++] = this.words[srcWord++];
                        remaining -= 32;
                    } while (remaining >= 32);
                    if (remaining == 0) {
                        return;
                    }
                }
                // Tail: keep the target's bits from remaining upward and take the low remaining
                // bits of the source word.
                arrayTarget.words[dWord] &= -1 << remaining;
                arrayTarget.words[dWord] |= ~(-1 << remaining) & this.words[srcWord];
                return;
            }

            // The destination fits in one target word but the offsets differ, so the bits must be
            // shifted; the source may still span two words.
            if (dOffset + len <= 32) {
                arrayTarget.words[dWord] &= ~((len == 32 ? -1 : ~(-1 << len)) << dOffset);
                if (srcOffset + len <= 32) {
                    arrayTarget.words[dWord] |= shiftBits(this.words[srcWord] & ((len == 32 ? -1 : ~(-1 << len)) << srcOffset), srcOffset, dOffset);
                    return;
                }
                arrayTarget.words[dWord] |= shiftBits(this.words[srcWord] & (-1 << srcOffset), srcOffset, dOffset);
                int firstCount = 32 - srcOffset;
                arrayTarget.words[dWord] |= (this.words[srcWord + 1] & ~(-1 << (len - firstCount))) << (dOffset + firstCount);
                return;
            }

            // The destination spans two target words; bits from dOffset up in the first word are
            // cleared before ORing.
            arrayTarget.words[dWord] &= ~(-1 << dOffset);
            // The source run lies inside one word. Its first 32 - dOffset bits fill the top of
            // word dWord, and the rest go to the bottom of dWord + 1, where secondMask keeps the
            // bits above them. The first mask stops below bit 31 here, so >> brings in no sign
            // bits.
            if (srcOffset + len <= 32) {
                arrayTarget.words[dWord] |= ((this.words[srcWord] & ((dOffset == 0 ? -1 : ~(-1 << (32 - dOffset))) << srcOffset)) >> srcOffset) << dOffset;
                int firstCount = 32 - dOffset;
                int secondFrom = srcOffset + firstCount;
                int secondMask = -1 << (len - firstCount);
                arrayTarget.words[dWord + 1] &= secondMask;
                arrayTarget.words[dWord + 1] |= shiftBits((~secondMask << secondFrom) & this.words[srcWord], secondFrom, 0);
                return;
            }

            // copy bit by bit
            for (int i = 0; i < len; i++) {
                target.setBit(dStart + i, this.getBit(start + i));
            }

        }

        @Override
        public void setBit(int index, boolean value) {
            if (value) {
                this.words[index >> 5] |= 1 << (index & 0x1F);
            } else {
                this.words[index >> 5] &= ~(1 << (index & 0x1F));
            }
        }

        @Override
        public boolean getBit(int index) {
            return (this.words[index >> 5] & (1 << (index & 0x1F))) != 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(32);
            builder.append(this.size);
            builder.append(":{");

            // size + 31 >> 5 parses as (size + 31) >> 5, the word count; each word is followed by
            // a comma.
            for (int i = 0; i < this.size + 31 >> 5; ++i) {
                builder.append(ColumnNameUtil.formatWord(this.words[i]));
                builder.append(',');
            }

            // The trailing comma becomes the closing brace. With size 0 no word is written, so the
            // '{' itself is replaced.
            builder.setCharAt(builder.length() - 1, '}');
            return ByteUtil.toText(builder);
        }
    }
}
