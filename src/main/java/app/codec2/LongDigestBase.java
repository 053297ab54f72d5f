package app.codec2;

/**
 * Base of the hashes that take 64-bit words in 128-byte blocks (SHA-384, SHA-512): eight 64-bit
 * chaining values state0 to state7, an 80-word schedule and a 128-bit byte count. finish pads the
 * last block with 0x80, zeros and the bit length.
 */
public abstract class LongDigestBase implements Copyable, Mac2 {
    // the first 64 bits of the fractional parts of the cube roots of the first 80 primes
    public static final long[] K = {
        0x428a2f98d728ae22L, 0x7137449123ef65cdL, 0xb5c0fbcfec4d3b2fL, 0xe9b5dba58189dbbcL,
        0x3956c25bf348b538L, 0x59f111f1b605d019L, 0x923f82a4af194f9bL, 0xab1c5ed5da6d8118L,
        0xd807aa98a3030242L, 0x12835b0145706fbeL, 0x243185be4ee4b28cL, 0x550c7dc3d5ffb4e2L,
        0x72be5d74f27b896fL, 0x80deb1fe3b1696b1L, 0x9bdc06a725c71235L, 0xc19bf174cf692694L,
        0xe49b69c19ef14ad2L, 0xefbe4786384f25e3L, 0x0fc19dc68b8cd5b5L, 0x240ca1cc77ac9c65L,
        0x2de92c6f592b0275L, 0x4a7484aa6ea6e483L, 0x5cb0a9dcbd41fbd4L, 0x76f988da831153b5L,
        0x983e5152ee66dfabL, 0xa831c66d2db43210L, 0xb00327c898fb213fL, 0xbf597fc7beef0ee4L,
        0xc6e00bf33da88fc2L, 0xd5a79147930aa725L, 0x06ca6351e003826fL, 0x142929670a0e6e70L,
        0x27b70a8546d22ffcL, 0x2e1b21385c26c926L, 0x4d2c6dfc5ac42aedL, 0x53380d139d95b3dfL,
        0x650a73548baf63deL, 0x766a0abb3c77b2a8L, 0x81c2c92e47edaee6L, 0x92722c851482353bL,
        0xa2bfe8a14cf10364L, 0xa81a664bbc423001L, 0xc24b8b70d0f89791L, 0xc76c51a30654be30L,
        0xd192e819d6ef5218L, 0xd69906245565a910L, 0xf40e35855771202aL, 0x106aa07032bbd1b8L,
        0x19a4c116b8d2d0c8L, 0x1e376c085141ab53L, 0x2748774cdf8eeb99L, 0x34b0bcb5e19b48a8L,
        0x391c0cb3c5c95a63L, 0x4ed8aa4ae3418acbL, 0x5b9cca4f7763e373L, 0x682e6ff3d6b2b8a3L,
        0x748f82ee5defb2fcL, 0x78a5636f43172f60L, 0x84c87814a1f0ab72L, 0x8cc702081a6439ecL,
        0x90befffa23631e28L, 0xa4506cebde82bde9L, 0xbef9a3f7b2c67915L, 0xc67178f2e372532bL,
        0xca273eceea26619cL, 0xd186b8c721c0c207L, 0xeada7dd6cde0eb1eL, 0xf57d4f7fee6ed178L,
        0x06f067aa72176fbaL, 0x0a637dc5a2c898a6L, 0x113f9804bef90daeL, 0x1b710b35131c471bL,
        0x28db77f523047d84L, 0x32caab7b40c72493L, 0x3c9ebe0a15c9bebcL, 0x431d67c49c100d4cL,
        0x4cc5d4becb3e42b6L, 0x597f299cfc657e2aL, 0x5fcb6fab3ad6faecL, 0x6c44198c4a475817L
    };

    public final byte[] wordBuffer = new byte[8];
    public int wordBufferOffset;
    public long byteCount1;
    public long byteCount2;
    public long state0, state1, state2, state3, state4, state5, state6, state7;
    public final long[] W = new long[80];
    public int wordOffset;

    public LongDigestBase() {
        reset();
    }

    public LongDigestBase(LongDigestBase other) {
        copyFrom(other);
    }

    public final void copyFrom(LongDigestBase other) {
        System.arraycopy(other.wordBuffer, 0, wordBuffer, 0, wordBuffer.length);
        wordBufferOffset = other.wordBufferOffset;
        byteCount1 = other.byteCount1;
        byteCount2 = other.byteCount2;
        state0 = other.state0;
        state1 = other.state1;
        state2 = other.state2;
        state3 = other.state3;
        state4 = other.state4;
        state5 = other.state5;
        state6 = other.state6;
        state7 = other.state7;
        System.arraycopy(other.W, 0, W, 0, W.length);
        wordOffset = other.wordOffset;
    }

    public final void update(byte in) {
        wordBuffer[wordBufferOffset++] = in;
        if (wordBufferOffset == wordBuffer.length) {
            processWord(wordBuffer, 0);
            wordBufferOffset = 0;
        }
        byteCount1++;
    }

    public final void update(byte[] in, int offset, int length) {
        length = Math.max(0, length);
        int i = 0;
        while (wordBufferOffset != 0 && i < length) {
            update(in[offset + i++]);
        }
        for (; i + 8 <= length; i += 8) {
            processWord(in, offset + i);
            byteCount1 += 8;
        }
        while (i < length) {
            update(in[offset + i++]);
        }
    }

    public final void finish() {
        // the byte count is kept in two words: move the bits above 2^61 bytes to the high word
        if (byteCount1 > 0x1fffffffffffffffL) {
            byteCount2 += byteCount1 >>> 61;
            byteCount1 &= 0x1fffffffffffffffL;
        }
        long lowBitLength = byteCount1 << 3;
        long highBitLength = byteCount2;
        update((byte) 128);
        while (wordBufferOffset != 0) {
            update((byte) 0);
        }
        if (wordOffset > 14) {
            processBlock();
        }
        W[14] = highBitLength;
        W[15] = lowBitLength;
        processBlock();
    }

    public void reset() {
        byteCount1 = 0;
        byteCount2 = 0;
        wordBufferOffset = 0;
        for (int i = 0; i < wordBuffer.length; i++) {
            wordBuffer[i] = 0;
        }
        wordOffset = 0;
        for (int i = 0; i < W.length; i++) {
            W[i] = 0;
        }
    }

    public final void processWord(byte[] in, int offset) {
        long word = 0;
        for (int i = 0; i < 8; i++) {
            word = (word << 8) | (in[offset + i] & 0xff);
        }
        W[wordOffset] = word;
        if (++wordOffset == 16) {
            processBlock();
        }
    }

    public final void processBlock() {
        for (int t = 16; t < 80; t++) {
            long x = W[t - 2];
            long y = W[t - 15];
            W[t] = (Long.rotateRight(x, 19) ^ Long.rotateRight(x, 61) ^ (x >>> 6)) + W[t - 7]
                    + (Long.rotateRight(y, 1) ^ Long.rotateRight(y, 8) ^ (y >>> 7)) + W[t - 16];
        }
        long a = state0, b = state1, c = state2, d = state3, e = state4, f = state5, g = state6, h = state7;
        for (int t = 0; t < 80; t++) {
            long t1 = h + (Long.rotateRight(e, 14) ^ Long.rotateRight(e, 18) ^ Long.rotateRight(e, 41))
                    + ((e & f) ^ (~e & g)) + K[t] + W[t];
            long t2 = (Long.rotateRight(a, 28) ^ Long.rotateRight(a, 34) ^ Long.rotateRight(a, 39))
                    + ((a & b) ^ (a & c) ^ (b & c));
            h = g;
            g = f;
            f = e;
            e = d + t1;
            d = c;
            c = b;
            b = a;
            a = t1 + t2;
        }
        state0 += a;
        state1 += b;
        state2 += c;
        state3 += d;
        state4 += e;
        state5 += f;
        state6 += g;
        state7 += h;
        wordOffset = 0;
        for (int i = 0; i < 16; i++) {
            W[i] = 0;
        }
    }

    public abstract String getAlgorithmName();

    public abstract int getDigestSize();

    public int getMacSize() {
        return getDigestSize();
    }

    public void updateByte(byte in) {
        update(in);
    }

    public abstract int doFinal(byte[] out, int offset);
}
