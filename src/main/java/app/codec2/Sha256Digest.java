/*
 * Computes a SHA-256 digest over 32-bit words supplied by the Digest base class. processWord packs
 * four bytes big-endian into W and runs processBlock after sixteen words. processBlock expands
 * those words into a 64-word schedule and runs 64 compression steps that update the eight chaining
 * words f0..f7. processLength stores the 64-bit length high word first in W[14] and W[15]. doFinal
 * lets the base pad, then writes the eight words big-endian and resets. The copy constructor and
 * setTarget clone all state, so a partial hash can be forked.
 */
package app.codec2;

public final class Sha256Digest extends Digest {
    /**
     * Sixty-four additive constants, one per compression step, read in order as K[t] for t =
     * 0..63.
     */
    public static final int[] K = {1116352408, 1899447441, -1245643825, -373957723, 961987163, 1508970993, -1841331548, -1424204075, -670586216, 310598401, 607225278, 1426881987, 1925078388, -2132889090, -1680079193, -1046744716, -459576895, -272742522, 264347078, 604807628, 770255983, 1249150122, 1555081692, 1996064986, -1740746414, -1473132947, -1341970488, -1084653625, -958395405, -710438585, 113926993, 338241895, 666307205, 773529912, 1294757372, 1396182291, 1695183700, 1986661051, -2117940946, -1838011259, -1564481375, -1474664885, -1035236496, -949202525, -778901479, -694614492, -200395387, 275423344, 430227734, 506948616, 659060556, 883997877, 958139571, 1322822218, 1537002063, 1747873779, 1955562222, 2024104815, -2067236844, -1933114872, -1866530822, -1538233109, -1090935817, -965641998};
    /**
     * Words 0..15 hold the current message block; words 16..63 are the schedule that processBlock
     * derives from them.
     */
    public int[] W;
    /**
     * Count of words now in W[0..15]; reaching 16 runs processBlock.
     */
    public int bufferPos;
    /**
     * Eight chaining words; each block adds its working values into them, and doFinal outputs them
     * f0 first.
     */
    public int f0;
    public int f1;
    public int f2;
    public int f3;
    public int f4;
    public int f5;
    public int f6;
    public int f7;

    @Override
    public final Copyable copy() {
        return new Sha256Digest(this);
    }

    @Override
    public final int doFinal(byte[] out, int offset) {
        finish();
        // Each word goes out high byte first, filling out[offset..offset+31].
        FieldOps2.writeIntBE(this.f0, out, offset);
        FieldOps2.writeIntBE(this.f1, out, offset + 4);
        FieldOps2.writeIntBE(this.f2, out, offset + 8);
        FieldOps2.writeIntBE(this.f3, out, offset + 12);
        FieldOps2.writeIntBE(this.f4, out, offset + 16);
        FieldOps2.writeIntBE(this.f5, out, offset + 20);
        FieldOps2.writeIntBE(this.f6, out, offset + 24);
        FieldOps2.writeIntBE(this.f7, out, offset + 28);
        reset();
        return 32;
    }

    @Override
    public final int getDigestSize() {
        return 32;
    }

    @Override
    public final void setTarget(Copyable other) {
        // other must be a Sha256Digest, or the cast fails.
        copyFrom((Sha256Digest) other);
    }

    @Override
    public final void processLength(long bitLength) {
        // Needs W[14] and W[15] free; with 15 words buffered the block is processed first, and the
        // length lands in a fresh zeroed block.
        if (bufferPos > 14) {
            processBlock();
        }
        int[] words = this.W;
        // High word first: a length of 2^32 + 8 bits stores 1 in W[14] and 8 in W[15].
        words[14] = (int) (bitLength >>> 32);
        words[15] = (int) (bitLength & 0xFFFFFFFF);
    }

    @Override
    public final void processBlock() {
        // Expand the 16 message words to the 64-word schedule
        for (int i = 16; i <= 63; i++) {
            int[] words = this.W;
            // W[i] = W[i-16] + s0(W[i-15]) + W[i-7] + s1(W[i-2]), where s0 XORs right rotations by
            // 7 and 18 with a shift by 3, and s1 XORs rotations by 17 and 19 with a shift by 10.
            words[i] = (words[i - 16] + words[i - 7]) + (((words[i - 15] >>> 3) ^ ((words[i - 15] >>> 7) | (words[i - 15] << 25))) ^ ((words[i - 15] >>> 18) | (words[i - 15] << 14))) + (((words[i - 2] >>> 10) ^ ((words[i - 2] >>> 17) | (words[i - 2] << 15))) ^ ((words[i - 2] >>> 19) | (words[i - 2] << 13)));
        }
        int a = this.f0;
        int b = this.f1;
        int c = this.f2;
        int d = this.f3;
        int e = this.f4;
        int f = this.f5;
        int g = this.f6;
        int h = this.f7;
        int t = 0;
        // Eight steps per pass, with the working variables rotated through the locals
        for (int round = 0; round < 8; round++) {
            // Each step forms the new e as the old d role plus t, and the new a as majority plus
            // bigSigma0 plus t; the 8 passes cover t = 0..63.
            int t1 = choose(e, f, g) + bigSigma1(e) + K[t] + this.W[t] + h;
            int e1 = d + t1;
            int a1 = majority(a, b, c) + bigSigma0(a) + t1;
            t++;
            int t2 = choose(e1, e, f) + bigSigma1(e1) + K[t] + this.W[t] + g;
            int e2 = c + t2;
            int a2 = majority(a1, a, b) + bigSigma0(a1) + t2;
            t++;
            int t3 = choose(e2, e1, e) + bigSigma1(e2) + K[t] + this.W[t] + f;
            int e3 = b + t3;
            int a3 = majority(a2, a1, a) + bigSigma0(a2) + t3;
            t++;
            int t4 = choose(e3, e2, e1) + bigSigma1(e3) + K[t] + this.W[t] + e;
            int e4 = a + t4;
            int a4 = majority(a3, a2, a1) + bigSigma0(a3) + t4;
            t++;
            int t5 = choose(e4, e3, e2) + bigSigma1(e4) + K[t] + this.W[t] + e1;
            h = a1 + t5;
            d = majority(a4, a3, a2) + bigSigma0(a4) + t5;
            t++;
            int t6 = choose(h, e4, e3) + bigSigma1(h) + K[t] + this.W[t] + e2;
            g = a2 + t6;
            c = majority(d, a4, a3) + bigSigma0(d) + t6;
            t++;
            int t7 = choose(g, h, e4) + bigSigma1(g) + K[t] + this.W[t] + e3;
            f = a3 + t7;
            b = majority(c, d, a4) + bigSigma0(c) + t7;
            t++;
            int t8 = choose(f, g, h) + bigSigma1(f) + K[t] + this.W[t] + e4;
            a = majority(b, c, d) + bigSigma0(b) + t8;
            t++;
            // e is assigned last because it reads a4, so all eight names hold their final roles
            // before the next pass begins.
            e = a4 + t8;
        }
        this.f0 += a;
        this.f1 += b;
        this.f2 += c;
        this.f3 += d;
        this.f4 += e;
        this.f5 += f;
        this.f6 += g;
        this.f7 += h;
        // Only W[0..15] need clearing; words 16..63 are recomputed from them for every block.
        this.bufferPos = 0;
        for (int i = 0; i < 16; i++) {
            this.W[i] = 0;
        }
    }

    @Override
    public final void processWord(byte[] input, int offset) {
        // The first byte needs no mask because its sign bits shift out past bit 31; bytes 01 02 03
        // 04 give 0x01020304.
        int word = (input[offset] << 24) | ((input[offset + 1] & 255) << 16) | ((input[offset + 2] & 255) << 8) | (input[offset + 3] & 255);
        int[] words = this.W;
        int pos = this.bufferPos;
        words[pos] = word;
        this.bufferPos = pos + 1;
        if (this.bufferPos == 16) {
            processBlock();
        }
    }

    public static int bigSigma0(int x) {
        // Right rotations by 2, 13 and 22, XORed together.
        return (((x >>> 2) | (x << 30)) ^ ((x >>> 13) | (x << 19))) ^ ((x >>> 22) | (x << 10));
    }

    public static int bigSigma1(int x) {
        // Right rotations by 6, 11 and 25; the last two are written as shift pairs joined by XOR,
        // which equals OR because their bits never overlap.
        return (((x >>> 6) | (x << 26)) ^ ((x << 21) ^ (x >>> 11))) ^ ((x << 7) ^ (x >>> 25));
    }

    public static int choose(int x, int y, int z) {
        // Where x is set, takes the bit of y, else the bit of z: x=1100, y=1010, z=0110 gives
        // 1010.
        return (y & x) ^ ((~x) & z);
    }

    public static int majority(int x, int y, int z) {
        // A bit is set when at least two inputs have it: 110, 101, 011 gives 111.
        return ((x & y) ^ (y & z)) ^ (z & x);
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-256";
    }

    public Sha256Digest() {
        this.W = new int[64];
        reset();
    }

    public Sha256Digest(Sha256Digest sha256Digest) {
        super(sha256Digest);
        // A fresh 64-word array, so the clone shares nothing with the source.
        this.W = new int[64];
        copyFrom(sha256Digest);
    }

    public final void copyFrom(Sha256Digest sha256Digest) {
        super.copyDigestState(sha256Digest);
        this.f0 = sha256Digest.f0;
        this.f1 = sha256Digest.f1;
        this.f2 = sha256Digest.f2;
        this.f3 = sha256Digest.f3;
        this.f4 = sha256Digest.f4;
        this.f5 = sha256Digest.f5;
        this.f6 = sha256Digest.f6;
        this.f7 = sha256Digest.f7;
        int[] words = sha256Digest.W;
        System.arraycopy(words, 0, this.W, 0, words.length);
        this.bufferPos = sha256Digest.bufferPos;
    }

    @Override
    public final void reset() {
        super.reset();
        // Fixed starting chaining values; every new message starts from these.
        this.f0 = 1779033703;
        this.f1 = -1150833019;
        this.f2 = 1013904242;
        this.f3 = -1521486534;
        this.f4 = 1359893119;
        this.f5 = -1694144372;
        this.f6 = 528734635;
        this.f7 = 1541459225;
        this.bufferPos = 0;
        int i = 0;
        while (true) {
            int[] words = this.W;
            if (i != words.length) {
                words[i] = 0;
                i++;
            } else {
                return;
            }
        }
    }
}
