/*
 * Computes an MD5 digest on top of the Digest base class, which feeds it 32-bit words and the
 * message bit length. processWord packs four bytes little-endian into block and runs processBlock
 * once sixteen words are buffered, and processLength places the 64-bit length in words 14 and 15.
 * doFinal lets the base finish the padding, then writes the four registers out and resets. The
 * registers regA to regD carry the chaining state from block to block, and bufferPos counts the
 * buffered words. copy, setTarget and the copy constructor clone that whole state, so a partial
 * hash can be forked and continued separately.
 */
package app.codec2;

import app.helpers.Calculations;

public final class Md5Digest extends Digest {
    /**
     * Sixteen message words of the current 64-byte block; cleared after each block so unfilled
     * words read as zero.
     */
    public int[] block;
    /**
     * Number of words now in block, 0..15 between calls; reaching 16 triggers processBlock.
     */
    public int bufferPos;
    /**
     * Chaining registers A to D; each block adds into them, and doFinal writes them out in this
     * order.
     */
    public int regA;
    public int regB;
    public int regC;
    public int regD;

    @Override
    public final Copyable copy() {
        return new Md5Digest(this);
    }

    @Override
    public final int doFinal(byte[] target, int offset) {
        // finish (in Digest) pads and feeds the length, so the registers hold the final state
        // before they are serialized.
        finish();
        // Bytes go out low byte first: regA fills target[offset..offset+3] and regD the last four,
        // so target needs 16 bytes from offset.
        writeIntLe(regA, target, offset);
        writeIntLe(regB, target, offset + 4);
        writeIntLe(regC, target, offset + 8);
        writeIntLe(regD, target, offset + 12);
        // Resetting makes the same object ready for a new message without reallocating.
        reset();
        return 16;
    }

    @Override
    public final int getDigestSize() {
        return 16;
    }

    @Override
    public final void setTarget(Copyable other) {
        // other must be an Md5Digest; any other Copyable fails the cast with ClassCastException.
        copyFrom((Md5Digest) other);
    }

    @Override
    public final void processLength(long bitLength) {
        // Words 14 and 15 must be free for the length; with bufferPos 15 the block is processed
        // first, so the length lands in a fresh block whose other words are zero.
        if (bufferPos > 14) {
            processBlock();
        }
        // Low 32 bits go in word 14 and high bits in word 15; a bit length of 4294967304 (2^32 +
        // 8) stores 8 then 1.
        block[14] = (int) (bitLength & 0xFFFFFFFF);
        block[15] = (int) (bitLength >>> 32);
    }

    @Override
    public final void processBlock() {
        // Each step's result becomes the new B while the old B, C and D shift down, so every step
        // reads the three previous results plus the value from four steps back.
        int A = regA;
        int B = regB;
        int C = regC;
        int D = regD;
        // Four rounds of 16 steps each over the current 16-word block
        int round1Result0 = modSumBase(F(B, C, D) + A, block[0], -680876936, 7, B);
        int round1Result1 = modSumBase(F(round1Result0, B, C) + D, block[1], -389564586, 12, round1Result0);
        int round1Result2 = modSumBase(F(round1Result1, round1Result0, B) + C, block[2], 606105819, 17, round1Result1);
        int round1Result3 = modSumBase(F(round1Result2, round1Result1, round1Result0) + B, block[3], -1044525330, 22, round1Result2);
        int round1Result4 = modSumBase(F(round1Result3, round1Result2, round1Result1) + round1Result0, block[4], -176418897, 7, round1Result3);
        int round1Result5 = modSumBase(F(round1Result4, round1Result3, round1Result2) + round1Result1, block[5], 1200080426, 12, round1Result4);
        int round1Result6 = modSumBase(F(round1Result5, round1Result4, round1Result3) + round1Result2, block[6], -1473231341, 17, round1Result5);
        int round1Result7 = modSumBase(F(round1Result6, round1Result5, round1Result4) + round1Result3, block[7], -45705983, 22, round1Result6);
        int round1Result8 = modSumBase(F(round1Result7, round1Result6, round1Result5) + round1Result4, block[8], 1770035416, 7, round1Result7);
        int round1Result9 = modSumBase(F(round1Result8, round1Result7, round1Result6) + round1Result5, block[9], -1958414417, 12, round1Result8);
        int round1Result10 = modSumBase(F(round1Result9, round1Result8, round1Result7) + round1Result6, block[10], -42063, 17, round1Result9);
        int round1Result11 = modSumBase(F(round1Result10, round1Result9, round1Result8) + round1Result7, block[11], -1990404162, 22, round1Result10);
        int round1Result12 = modSumBase(F(round1Result11, round1Result10, round1Result9) + round1Result8, block[12], 1804603682, 7, round1Result11);
        int round1Result13 = modSumBase(F(round1Result12, round1Result11, round1Result10) + round1Result9, block[13], -40341101, 12, round1Result12);
        int round1Result14 = modSumBase(F(round1Result13, round1Result12, round1Result11) + round1Result10, block[14], -1502002290, 17, round1Result13);
        int round1Result15 = modSumBase(F(round1Result14, round1Result13, round1Result12) + round1Result11, block[15], 1236535329, 22, round1Result14);
        // Round 2 uses G and takes word (1 + 5i) mod 16 at step i, with shifts 5, 9, 14, 20
        // repeating.
        int round2Result0 = modSumBase(G(round1Result15, round1Result14, round1Result13) + round1Result12, block[1], -165796510, 5, round1Result15);
        int round2Result1 = modSumBase(G(round2Result0, round1Result15, round1Result14) + round1Result13, block[6], -1069501632, 9, round2Result0);
        int round2Result2 = modSumBase(G(round2Result1, round2Result0, round1Result15) + round1Result14, block[11], 643717713, 14, round2Result1);
        int round2Result3 = modSumBase(G(round2Result2, round2Result1, round2Result0) + round1Result15, block[0], -373897302, 20, round2Result2);
        int round2Result4 = modSumBase(G(round2Result3, round2Result2, round2Result1) + round2Result0, block[5], -701558691, 5, round2Result3);
        int round2Result5 = modSumBase(G(round2Result4, round2Result3, round2Result2) + round2Result1, block[10], 38016083, 9, round2Result4);
        int round2Result6 = modSumBase(G(round2Result5, round2Result4, round2Result3) + round2Result2, block[15], -660478335, 14, round2Result5);
        int round2Result7 = modSumBase(G(round2Result6, round2Result5, round2Result4) + round2Result3, block[4], -405537848, 20, round2Result6);
        int round2Result8 = modSumBase(G(round2Result7, round2Result6, round2Result5) + round2Result4, block[9], 568446438, 5, round2Result7);
        int round2Result9 = modSumBase(G(round2Result8, round2Result7, round2Result6) + round2Result5, block[14], -1019803690, 9, round2Result8);
        int round2Result10 = modSumBase(G(round2Result9, round2Result8, round2Result7) + round2Result6, block[3], -187363961, 14, round2Result9);
        int round2Result11 = modSumBase(G(round2Result10, round2Result9, round2Result8) + round2Result7, block[8], 1163531501, 20, round2Result10);
        int round2Result12 = modSumBase(G(round2Result11, round2Result10, round2Result9) + round2Result8, block[13], -1444681467, 5, round2Result11);
        int round2Result13 = modSumBase(G(round2Result12, round2Result11, round2Result10) + round2Result9, block[2], -51403784, 9, round2Result12);
        int round2Result14 = modSumBase(G(round2Result13, round2Result12, round2Result11) + round2Result10, block[7], 1735328473, 14, round2Result13);
        int round2Result15 = modSumBase(G(round2Result14, round2Result13, round2Result12) + round2Result11, block[12], -1926607734, 20, round2Result14);
        // Round 3 mixes with the XOR of the three latest results and takes word (5 + 3i) mod 16,
        // with shifts 4, 11, 16, 23.
        int round3Result0 = modSumBase(round2Result12 + (round2Result15 ^ round2Result14 ^ round2Result13), block[5], -378558, 4, round2Result15);
        int round3Result1 = modSumBase(round2Result13 + (round3Result0 ^ round2Result15 ^ round2Result14), block[8], -2022574463, 11, round3Result0);
        int round3Result2 = modSumBase(round2Result14 + (round3Result1 ^ round3Result0 ^ round2Result15), block[11], 1839030562, 16, round3Result1);
        int round3Result3 = modSumBase(round2Result15 + (round3Result2 ^ round3Result1 ^ round3Result0), block[14], -35309556, 23, round3Result2);
        int round3Result4 = modSumBase(round3Result0 + (round3Result3 ^ round3Result2 ^ round3Result1), block[1], -1530992060, 4, round3Result3);
        int round3Result5 = modSumBase(round3Result1 + (round3Result4 ^ round3Result3 ^ round3Result2), block[4], 1272893353, 11, round3Result4);
        int round3Result6 = modSumBase(round3Result2 + (round3Result5 ^ round3Result4 ^ round3Result3), block[7], -155497632, 16, round3Result5);
        int round3Result7 = modSumBase(round3Result3 + (round3Result6 ^ round3Result5 ^ round3Result4), block[10], -1094730640, 23, round3Result6);
        int round3Result8 = modSumBase(round3Result4 + (round3Result7 ^ round3Result6 ^ round3Result5), block[13], 681279174, 4, round3Result7);
        int round3Result9 = modSumBase(round3Result5 + (round3Result8 ^ round3Result7 ^ round3Result6), block[0], -358537222, 11, round3Result8);
        int round3Result10 = modSumBase(round3Result6 + (round3Result9 ^ round3Result8 ^ round3Result7), block[3], -722521979, 16, round3Result9);
        int round3Result11 = modSumBase(round3Result7 + (round3Result10 ^ round3Result9 ^ round3Result8), block[6], 76029189, 23, round3Result10);
        int round3Result12 = modSumBase(round3Result8 + (round3Result11 ^ round3Result10 ^ round3Result9), block[9], -640364487, 4, round3Result11);
        int round3Result13 = modSumBase(round3Result9 + (round3Result12 ^ round3Result11 ^ round3Result10), block[12], -421815835, 11, round3Result12);
        int round3Result14 = modSumBase(round3Result10 + (round3Result13 ^ round3Result12 ^ round3Result11), block[15], 530742520, 16, round3Result13);
        int round3Result15 = modSumBase(round3Result11 + (round3Result14 ^ round3Result13 ^ round3Result12), block[2], -995338651, 23, round3Result14);
        // Round 4 mixes with (~d | b) ^ c of the latest results and takes word (7i) mod 16, with
        // shifts 6, 10, 15, 21.
        int round4Result0 = modSumBase(round3Result12 + ((~round3Result13 | round3Result15) ^ round3Result14), block[0], -198630844, 6, round3Result15);
        int round4Result1 = modSumBase(round3Result13 + ((~round3Result14 | round4Result0) ^ round3Result15), block[7], 1126891415, 10, round4Result0);
        int round4Result2 = modSumBase(round3Result14 + ((~round3Result15 | round4Result1) ^ round4Result0), block[14], -1416354905, 15, round4Result1);
        int round4Result3 = modSumBase(round3Result15 + ((~round4Result0 | round4Result2) ^ round4Result1), block[5], -57434055, 21, round4Result2);
        int round4Result4 = modSumBase(round4Result0 + ((~round4Result1 | round4Result3) ^ round4Result2), block[12], 1700485571, 6, round4Result3);
        int round4Result5 = modSumBase(round4Result1 + ((~round4Result2 | round4Result4) ^ round4Result3), block[3], -1894986606, 10, round4Result4);
        int round4Result6 = modSumBase(round4Result2 + ((~round4Result3 | round4Result5) ^ round4Result4), block[10], -1051523, 15, round4Result5);
        int round4Result7 = modSumBase(round4Result3 + ((~round4Result4 | round4Result6) ^ round4Result5), block[1], -2054922799, 21, round4Result6);
        int round4Result8 = modSumBase(round4Result4 + ((~round4Result5 | round4Result7) ^ round4Result6), block[8], 1873313359, 6, round4Result7);
        int round4Result9 = modSumBase(round4Result5 + ((~round4Result6 | round4Result8) ^ round4Result7), block[15], -30611744, 10, round4Result8);
        int round4Result10 = modSumBase(round4Result6 + ((~round4Result7 | round4Result9) ^ round4Result8), block[6], -1560198380, 15, round4Result9);
        int round4Result11 = modSumBase(round4Result7 + ((~round4Result8 | round4Result10) ^ round4Result9), block[13], 1309151649, 21, round4Result10);
        int round4Result12 = modSumBase(round4Result8 + ((~round4Result9 | round4Result11) ^ round4Result10), block[4], -145523070, 6, round4Result11);
        int round4Result13 = modSumBase(round4Result9 + ((~round4Result10 | round4Result12) ^ round4Result11), block[11], -1120210379, 10, round4Result12);
        int round4Result14 = modSumBase(round4Result10 + ((~round4Result11 | round4Result13) ^ round4Result12), block[2], 718787259, 15, round4Result13);
        int round4Result15 = modSumBase(round4Result11 + ((~round4Result12 | round4Result14) ^ round4Result13), block[9], -343485551, 21, round4Result14);
        // A's slot was last written at step 12 of the round, D's at 13, C's at 14 and B's at 15,
        // so those four results fold back into the matching registers.
        regA += round4Result12;
        regB += round4Result15;
        regC += round4Result14;
        regD += round4Result13;
        // Clearing the block here means any words not refilled before the next processBlock, such
        // as those between the padding and the length, count as zero.
        bufferPos = 0;
        for (int i = 0; i != block.length; i++) {
            block[i] = 0;
        }
    }

    public static void writeIntLe(int value, byte[] out, int offset) {
        // Little-endian: 0x12345678 becomes bytes 0x78, 0x56, 0x34, 0x12 at offset..offset+3.
        out[offset] = (byte) value;
        out[offset + 1] = (byte) (value >>> 8);
        out[offset + 2] = (byte) (value >>> 16);
        out[offset + 3] = (byte) (value >>> 24);
    }

    @Override
    public final void processWord(byte[] input, int offset) {
        int[] words = block;
        int pos = bufferPos;
        // bufferPos is advanced before the store, so the word goes into the slot of the old value.
        bufferPos = pos + 1;
        // Masking each byte with 255 undoes sign extension; bytes 01 02 03 04 give the word
        // 0x04030201.
        words[pos] = (input[offset] & 255) | ((input[offset + 1] & 255) << 8) | ((input[offset + 2] & 255) << 16) | ((input[offset + 3] & 255) << 24);
        if (bufferPos == 16) {
            processBlock();
        }
    }

    @Override
    public final String getAlgorithmName() {
        return "MD5";
    }

    public Md5Digest() {
        // The block must exist before reset, which clears it.
        this.block = new int[16];
        reset();
    }

    public Md5Digest(Md5Digest md5Digest) {
        super(md5Digest);
        // The clone gets its own array, so it never shares words with the source; copyFrom then
        // fills it.
        this.block = new int[16];
        copyFrom(md5Digest);
    }

    public static int F(int x, int y, int z) {
        // For each bit, takes y where x is 1 and z where x is 0: x=1100, y=1010, z=0110 gives
        // 1010.
        return (~x & z) | (y & x);
    }

    public static int G(int x, int y, int z) {
        // For each bit, takes x where z is 1 and y where z is 0: x=1100, y=1010, z=0110 gives 0100
        // | 1000 = 1100.
        return (z & x) | (y & (~z));
    }

    /** One MD5 step: base plus (a + x + constant) rotated left by shift bits. */
    public static int modSumBase(int a, int x, int constant, int shift, int base) {
        // The sum wraps modulo 2^32 before rotating: a=1, x=2, constant=3, shift=4, base=10 gives
        // (6 << 4) + 10 = 106.
        return rotateLeft(a + x + constant, shift) + base;
    }

    public static int rotateLeft(int value, int distance) {
        // Bits shifted out on the left re-enter on the right: rotateLeft(0x80000001, 1) is
        // 0x00000003. Callers pass shifts from 4 to 23.
        return (value << distance) | (value >>> (32 - distance));
    }

    public final void copyFrom(Md5Digest md5Digest) {
        // Copies the base class's counters first, then the registers, buffered words and
        // bufferPos, so this digest continues exactly where the source stopped.
        super.copyDigestState(md5Digest);
        this.regA = md5Digest.regA;
        this.regB = md5Digest.regB;
        this.regC = md5Digest.regC;
        this.regD = md5Digest.regD;
        int[] words = md5Digest.block;
        // The copy uses the source's length; both arrays hold 16 words, as each constructor
        // allocates.
        System.arraycopy(words, 0, this.block, 0, words.length);
        this.bufferPos = md5Digest.bufferPos;
    }

    @Override
    public final void reset() {
        super.reset();
        // Fixed starting chaining values of the four registers; every new message hashes from
        // these.
        this.regA = 1732584193;
        this.regB = -271733879;
        this.regC = -1732584194;
        this.regD = 271733878;
        this.bufferPos = 0;
        int i = 0;
        // Zeros every block word; the loop ends when i reaches block.length.
        while (true) {
            int[] words = this.block;
            if (i != words.length) {
                words[i] = 0;
                i++;
            } else {
                return;
            }
        }
    }
}
