/*
 * Implements SHA-1 over big-endian 32-bit words. processWord collects up to 16 words and triggers
 * processBlock, processLength places the length in words 14 and 15, and doFinal finishes, emits
 * the five state words as 20 bytes and resets. The shared words array holds the input words plus
 * the expanded schedule, and blockOffset counts the words in the current block. copy and setTarget
 * carry the full state, including a partly filled block.
 */
package app.codec2;

import app.helpers.Calculations;

public final class Sha1Digest extends Digest {
    private static final int DIGEST_LENGTH = 20;

    public int stateA, stateB, stateC, stateD, stateE;
    /**
     * Entries 0 to 15 take input words; entries 16 to 79 are rebuilt from them in each
     * processBlock.
     */
    public int[] words = new int[80];

    /**
     * Number of input words in the current block, from 0 to 16.
     */
    public int blockOffset;

    public Sha1Digest() {
        reset();
    }

    public Sha1Digest(Sha1Digest t) {
        super(t);

        this.copyState(t);
    }

    @Override
    public final void setTarget(Copyable target) {
        // Restores this digest from target; the cast fails unless target is a Sha1Digest.
        Sha1Digest t = (Sha1Digest) target;

        super.copyDigestState(t);
        this.copyState(t);
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-1";
    }

    @Override
    public final int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public final void processWord(byte[] in, int inOff) {
        // Big-endian word
        this.words[this.blockOffset] = ((in[inOff] << 24)) | ((in[++inOff] & 0xff) << 16) | ((in[++inOff] & 0xff) << 8) | ((in[++inOff] & 0xff));
        this.blockOffset++;

        // At 16 words, that is every 64 bytes of input, the block is compressed and blockOffset
        // returns to 0.
        if (this.blockOffset == 16) {
            this.processBlock();
        }
    }

    @Override
    public final void processLength(long bytesLength) {
        // Words 14 and 15 must be free for the length. With 15 words filled, the block is
        // compressed first, which also zeroes words 0 to 15 for the final block.
        if (this.blockOffset > 14) {
            this.processBlock();
        }

        // The 64-bit length is split high word first, e.g. 0x100000008 gives words[14] = 1 and
        // words[15] = 8.
        this.words[14] = (int) (bytesLength >>> 32);
        this.words[15] = (int) (bytesLength & 0xffffffffffffffffL);
    }

    @Override
    public final int doFinal(byte[] out, int outOff) {
        this.finish();

        FieldOps2.writeIntBE(this.stateA, out, outOff);
        FieldOps2.writeIntBE(this.stateB, out, outOff + 4);
        FieldOps2.writeIntBE(this.stateC, out, outOff + 8);
        FieldOps2.writeIntBE(this.stateD, out, outOff + 12);
        FieldOps2.writeIntBE(this.stateE, out, outOff + 16);

        // Resetting leaves the instance ready for a new message.
        this.reset();

        return DIGEST_LENGTH;
    }

    public final void copyState(Sha1Digest source) {
        this.stateA = source.stateA;
        this.stateB = source.stateB;
        this.stateC = source.stateC;
        this.stateD = source.stateD;
        this.stateE = source.stateE;

        // All 80 words are copied, so a partly filled block survives the copy.
        System.arraycopy(source.words, 0, this.words, 0, source.words.length);

        this.blockOffset = source.blockOffset;
    }

    @Override
    public final void reset() {
        super.reset();

        // Standard SHA-1 initial hash values.
        this.stateA = 0x67452301;
        this.stateB = 0xefcdab89;
        this.stateC = 0x98badcfe;
        this.stateD = 0x10325476;
        this.stateE = 0xc3d2e1f0;
        this.blockOffset = 0;

        for (int a = 0; a != this.words.length; a++) {
            this.words[a] = 0;
        }
    }

    @Override
    public final void processBlock() {
        // Expand the message schedule
        for (int t = 16; t < 80; t++) {
            int x = this.words[t - 3] ^ this.words[t - 8] ^ this.words[t - 14] ^ this.words[t - 16];
            this.words[t] = x >>> 31 | x << 1;
        }

        int a = this.stateA;
        int b = this.stateB;
        int c = this.stateC;
        int d = this.stateD;
        int e = this.stateE;

        // idx walks words 0 to 79: four loops of four iterations, each iteration doing five steps.
        int idx = 0;

        // Round 1
        for (int round = 0; round < 4; round++) {
            // Each step combines rotl(a, 5), the round function, one schedule word, the round
            // constant and the fifth variable, then rotates the second operand left by 30. Five
            // steps per iteration bring the roles of a to e back to their starting variables, so
            // no swapping is needed.
            int t1 = Calculations.sumFourInts(choose(b, c, d) + (a << 5 | a >>> 27), this.words[idx++], 0x5a827999, e);
            int b2 = b >>> 2 | b << 30;
            int t2 = Calculations.sumFourInts(choose(a, b2, c) + (t1 << 5 | t1 >>> 27), this.words[idx++], 0x5a827999, d);
            int a2 = a >>> 2 | a << 30;
            int t3 = Calculations.sumFourInts(choose(t1, a2, b2) + (t2 << 5 | t2 >>> 27), this.words[idx++], 0x5a827999, c);
            e = t1 >>> 2 | t1 << 30;
            b = Calculations.sumFourInts(choose(t2, e, a2) + (t3 << 5 | t3 >>> 27), this.words[idx++], 0x5a827999, b2);
            d = t2 >>> 2 | t2 << 30;
            a = Calculations.sumFourInts(choose(t3, d, e) + (b << 5 | b >>> 27), this.words[idx++], 0x5a827999, a2);
            c = t3 >>> 2 | t3 << 30;
        }

        // Round 2
        for (int round = 0; round < 4; round++) {
            // Rounds 2 and 4 use parity, the XOR of three values, each with its own constant.
            int t1 = Calculations.sumFourInts((a << 5 | a >>> 27) + (b ^ c ^ d), this.words[idx++], 0x6ed9eba1, e);
            int b2 = b >>> 2 | b << 30;
            int t2 = Calculations.sumFourInts((t1 << 5 | t1 >>> 27) + (a ^ b2 ^ c), this.words[idx++], 0x6ed9eba1, d);
            int a2 = a >>> 2 | a << 30;
            int t3 = Calculations.sumFourInts((t2 << 5 | t2 >>> 27) + (t1 ^ a2 ^ b2), this.words[idx++], 0x6ed9eba1, c);
            e = t1 >>> 2 | t1 << 30;
            b = Calculations.sumFourInts((t3 << 5 | t3 >>> 27) + (t2 ^ e ^ a2), this.words[idx++], 0x6ed9eba1, b2);
            d = t2 >>> 2 | t2 << 30;
            a = Calculations.sumFourInts((b << 5 | b >>> 27) + (t3 ^ d ^ e), this.words[idx++], 0x6ed9eba1, a2);
            c = t3 >>> 2 | t3 << 30;
        }

        // Round 3
        for (int round = 0; round < 4; round++) {
            // Round 3 uses the bitwise majority function.
            int t1 = Calculations.sumFourInts(majority(b, c, d) + (a << 5 | a >>> 27), this.words[idx++], 0x8f1bbcdc, e);
            int b2 = b >>> 2 | b << 30;
            int t2 = Calculations.sumFourInts(majority(a, b2, c) + (t1 << 5 | t1 >>> 27), this.words[idx++], 0x8f1bbcdc, d);
            int a2 = a >>> 2 | a << 30;
            int t3 = Calculations.sumFourInts(majority(t1, a2, b2) + (t2 << 5 | t2 >>> 27), this.words[idx++], 0x8f1bbcdc, c);
            e = t1 >>> 2 | t1 << 30;
            b = Calculations.sumFourInts(majority(t2, e, a2) + (t3 << 5 | t3 >>> 27), this.words[idx++], 0x8f1bbcdc, b2);
            d = t2 >>> 2 | t2 << 30;
            a = Calculations.sumFourInts(majority(t3, d, e) + (b << 5 | b >>> 27), this.words[idx++], 0x8f1bbcdc, a2);
            c = t3 >>> 2 | t3 << 30;
        }

        // Round 4
        for (int round = 0; round <= 3; round++) {
            int t1 = Calculations.sumFourInts((a << 5 | a >>> 27) + (b ^ c ^ d), this.words[idx++], 0xca62c1d6, e);
            int b2 = b >>> 2 | b << 30;
            int t2 = Calculations.sumFourInts((t1 << 5 | t1 >>> 27) + (a ^ b2 ^ c), this.words[idx++], 0xca62c1d6, d);
            int a2 = a >>> 2 | a << 30;
            int t3 = Calculations.sumFourInts((t2 << 5 | t2 >>> 27) + (t1 ^ a2 ^ b2), this.words[idx++], 0xca62c1d6, c);
            e = t1 >>> 2 | t1 << 30;
            b = Calculations.sumFourInts((t3 << 5 | t3 >>> 27) + (t2 ^ e ^ a2), this.words[idx++], 0xca62c1d6, b2);
            d = t2 >>> 2 | t2 << 30;
            a = Calculations.sumFourInts((b << 5 | b >>> 27) + (t3 ^ d ^ e), this.words[idx++], 0xca62c1d6, a2);
            c = t3 >>> 2 | t3 << 30;
        }

        // The block result is added to the running state, wrapping modulo 2^32.
        this.stateA += a;
        this.stateB += b;
        this.stateC += c;
        this.stateD += d;
        this.stateE += e;

        //
        // reset the offset and clean out the word buffer.
        //
        this.blockOffset = 0;

        // Only the input words need clearing; words 16 to 79 are overwritten by the next
        // expansion.
        for (int t = 0; t < 16; t++) {
            this.words[t] = 0;
        }
    }

    /**
     * Each result bit is set when at least two of the three input bits are set.
     */
    public static int majority(int a, int b, int c) {
        return (a & c) | (a & b) | (b & c);
    }

    /**
     * Takes b's bit where a's bit is 1 and c's bit where it is 0, e.g. a=0b1100, b=0b1010,
     * c=0b0110 gives 0b1010.
     */
    public static int choose(int a, int b, int c) {
        return ~a & c | b & a;
    }

    @Override
    public final Copyable copy() {
        return new Sha1Digest(this);
    }
}
