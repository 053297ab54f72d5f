/*
 * Implements the MD4 compression function. processBlock folds one 64-byte block into the four-word
 * chaining value in state, using words as scratch space for the sixteen message words. Each of the
 * three round helpers applies one MD4 step: a boolean function of three registers, the message
 * word, any round constant, and a left rotation. The helpers return the new register value.
 * Successive calls to processBlock chain through state, so blocks must be fed in order.
 */
package app.crypto;

import app.helpers.Calculations;

public class Md4Digest {
    public final byte[] buffer;
    public int[] state;
    public int[] words;
    public int bufferLength;
    public long bitCount;

    public Md4Digest() {
        this.buffer = new byte[64];
        this.state = new int[4];
        this.words = new int[16];
        this.bufferLength = 0;
        this.bitCount = 0;
        // These are the standard MD4 initial chaining values; the next two are 0xefcdab89 and
        // 0x98badcfe written as signed ints.
        this.state[0] = 0x67452301;
        this.state[1] = -271733879;
        this.state[2] = -1732584194;
        this.state[3] = 0x10325476;
    }

    public final void processBlock(byte[] data, int offset) {
        int index = 0;

        // Words are assembled little-endian, so bytes 01 02 03 04 become word 0x04030201. Exactly
        // 64 bytes are read from offset, so data must hold offset+64 bytes or an
        // ArrayIndexOutOfBoundsException follows.
        for (int num3 = offset; index < 16; index++) {
            this.words[index] = (data[num3++] & 0xff) | ((data[num3++] & 0xff) << 8) | ((data[num3++] & 0xff) << 16) | ((data[num3++] & 0xff) << 24);
        }

        // Each step updates one working register, cycling through the registers in the order a, d,
        // c, b.
        int value = this.state[0];
        int num6 = this.state[1];
        int num7 = this.state[2];
        int num8 = this.state[3];

        // Round one takes the words in natural order with shifts 3, 7, 11 and 19 and adds no
        // constant.
        value = this.roundOneStep(value, num6, num7, num8, this.words[0], 3);
        num8 = this.roundOneStep(num8, value, num6, num7, this.words[1], 7);
        num7 = this.roundOneStep(num7, num8, value, num6, this.words[2], 11);
        num6 = this.roundOneStep(num6, num7, num8, value, this.words[3], 19);

        value = this.roundOneStep(value, num6, num7, num8, this.words[4], 3);
        num8 = this.roundOneStep(num8, value, num6, num7, this.words[5], 7);
        num7 = this.roundOneStep(num7, num8, value, num6, this.words[6], 11);
        num6 = this.roundOneStep(num6, num7, num8, value, this.words[7], 19);

        value = this.roundOneStep(value, num6, num7, num8, this.words[8], 3);
        num8 = this.roundOneStep(num8, value, num6, num7, this.words[9], 7);
        num7 = this.roundOneStep(num7, num8, value, num6, this.words[10], 11);
        num6 = this.roundOneStep(num6, num7, num8, value, this.words[11], 19);

        value = this.roundOneStep(value, num6, num7, num8, this.words[12], 3);
        num8 = this.roundOneStep(num8, value, num6, num7, this.words[13], 7);
        num7 = this.roundOneStep(num7, num8, value, num6, this.words[14], 11);
        num6 = this.roundOneStep(num6, num7, num8, value, this.words[15], 19);

        // Round two takes the words column-wise (0, 4, 8, 12, then 1, 5, 9, 13, and so on) with
        // shifts 3, 5, 9 and 13.
        value = this.roundTwoStep(value, num6, num7, num8, this.words[0], 3);
        num8 = this.roundTwoStep(num8, value, num6, num7, this.words[4], 5);
        num7 = this.roundTwoStep(num7, num8, value, num6, this.words[8], 9);
        num6 = this.roundTwoStep(num6, num7, num8, value, this.words[12], 13);

        value = this.roundTwoStep(value, num6, num7, num8, this.words[1], 3);
        num8 = this.roundTwoStep(num8, value, num6, num7, this.words[5], 5);
        num7 = this.roundTwoStep(num7, num8, value, num6, this.words[9], 9);
        num6 = this.roundTwoStep(num6, num7, num8, value, this.words[13], 13);

        value = this.roundTwoStep(value, num6, num7, num8, this.words[2], 3);
        num8 = this.roundTwoStep(num8, value, num6, num7, this.words[6], 5);
        num7 = this.roundTwoStep(num7, num8, value, num6, this.words[10], 9);
        num6 = this.roundTwoStep(num6, num7, num8, value, this.words[14], 13);

        value = this.roundTwoStep(value, num6, num7, num8, this.words[3], 3);
        num8 = this.roundTwoStep(num8, value, num6, num7, this.words[7], 5);
        num7 = this.roundTwoStep(num7, num8, value, num6, this.words[11], 9);
        num6 = this.roundTwoStep(num6, num7, num8, value, this.words[15], 13);

        // Round three takes the words in the order 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11,
        // 7, 15 with shifts 3, 9, 11 and 15.
        value = this.roundThreeStep(value, num6, num7, num8, this.words[0], 3);
        num8 = this.roundThreeStep(num8, value, num6, num7, this.words[8], 9);
        num7 = this.roundThreeStep(num7, num8, value, num6, this.words[4], 11);
        num6 = this.roundThreeStep(num6, num7, num8, value, this.words[12], 15);

        value = this.roundThreeStep(value, num6, num7, num8, this.words[2], 3);
        num8 = this.roundThreeStep(num8, value, num6, num7, this.words[10], 9);
        num7 = this.roundThreeStep(num7, num8, value, num6, this.words[6], 11);
        num6 = this.roundThreeStep(num6, num7, num8, value, this.words[14], 15);

        value = this.roundThreeStep(value, num6, num7, num8, this.words[1], 3);
        num8 = this.roundThreeStep(num8, value, num6, num7, this.words[9], 9);
        num7 = this.roundThreeStep(num7, num8, value, num6, this.words[5], 11);
        num6 = this.roundThreeStep(num6, num7, num8, value, this.words[13], 15);

        value = this.roundThreeStep(value, num6, num7, num8, this.words[3], 3);
        num8 = this.roundThreeStep(num8, value, num6, num7, this.words[11], 9);
        num7 = this.roundThreeStep(num7, num8, value, num6, this.words[7], 11);
        num6 = this.roundThreeStep(num6, num7, num8, value, this.words[15], 15);

        // Adding the block result to the previous state, wrapping modulo 2^32, is what chains one
        // block to the next.
        this.state[0] += value;
        this.state[1] += num6;
        this.state[2] += num7;
        this.state[3] += num8;
    }

    public final int roundOneStep(int i1, int i2, int i3, int i4, int p, int sz) {
        // The expression (~x & z) | (y & x) takes the y bit where x is 1 and the z bit where x is
        // 0; int overflow in the sum wraps, as MD4 requires.
        int value = (i1 + ((~i2 & i4) | (i3 & i2)) + p);
        // This is a left rotation by sz: for example, 0x80000001 rotated by 3 gives 0x00000008 |
        // 0x00000004 = 0x0000000C.
        return value >>> (32 - sz) | value << sz;
    }

    public final int roundTwoStep(int i1, int i2, int i3, int i4, int p, int sz) {
        // This is the majority function: an output bit is 1 when at least two of i2, i3 and i4
        // have it set, combined with 0x5a827999, the MD4 round-two constant.
        int value = Calculations.sumFourInts(i1, ((i2 & (i3 | i4)) | (i3 & i4)), p, 0x5a827999);
        return value >>> (32 - sz) | value << sz;
    }

    public final int roundThreeStep(int i1, int i2, int i3, int i4, int p, int sz) {
        // This is the parity of the three registers, combined with 0x6ed9eba1, the MD4 round-three
        // constant.
        int value = Calculations.sumFourInts(i1, (i2 ^ i3 ^ i4), p, 0x6ed9eba1);
        return value >>> (32 - sz) | value << sz;
    }

}
