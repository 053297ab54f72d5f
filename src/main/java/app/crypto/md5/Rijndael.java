package app.crypto.md5;

/**
 * The AES (Rijndael, 128-bit block) round steps over a 16-byte state held column by column
 * (state[row + 4 * column]), and the key expansion into a byte schedule of (rounds + 1) round keys.
 * The tables are indexed like keySizes: 128-, 192- and 256-bit keys.
 */
public final class Rijndael {
    private Rijndael() {
    }

    public static final int[] keySizes = {128, 192, 256};

    /** Nb, the state columns, for each key size. */
    public static final int[] blockWords = {4, 4, 4};

    public static final int[] roundCounts = {10, 12, 14};

    static final byte[] sbox = new byte[256];
    static final byte[] invSbox = new byte[256];

    static {
        // The S-box is the multiplicative inverse in GF(2^8) followed by the affine transform.
        int p = 1, q = 1;
        do {
            p = p ^ (p << 1) ^ ((p & 0x80) != 0 ? 0x1b : 0);
            p &= 0xff;
            q ^= q << 1;
            q ^= q << 2;
            q ^= q << 4;
            q &= 0xff;
            if ((q & 0x80) != 0)
                q ^= 0x09;
            int x = q ^ rotl8(q, 1) ^ rotl8(q, 2) ^ rotl8(q, 3) ^ rotl8(q, 4) ^ 0x63;
            sbox[p] = (byte) x;
        } while (p != 1);
        sbox[0] = 0x63;
        for (int i = 0; i < 256; i++)
            invSbox[sbox[i] & 0xff] = (byte) i;
    }

    private static int rotl8(int x, int shift) {
        return ((x << shift) | (x >> (8 - shift))) & 0xff;
    }

    private static int xtime(int b) {
        b <<= 1;
        return ((b & 0x100) != 0 ? b ^ 0x11b : b) & 0xff;
    }

    private static int mul(int a, int b) {
        int result = 0;
        while (b != 0) {
            if ((b & 1) != 0)
                result ^= a;
            a = xtime(a);
            b >>= 1;
        }
        return result;
    }

    /** Fills w with the round keys of key: 4 * (rounds + 1) words of 4 bytes. */
    public static void expandKey(byte[] key, byte[] w) {
        int nk = key.length / 4;
        int words = 4 * (nk + 6 + 1);
        System.arraycopy(key, 0, w, 0, key.length);
        int rcon = 1;
        byte[] t = new byte[4];
        for (int i = nk; i < words; i++) {
            System.arraycopy(w, (i - 1) * 4, t, 0, 4);
            if (i % nk == 0) {
                byte first = t[0];
                t[0] = (byte) (sbox[t[1] & 0xff] ^ rcon);
                t[1] = sbox[t[2] & 0xff];
                t[2] = sbox[t[3] & 0xff];
                t[3] = sbox[first & 0xff];
                rcon = xtime(rcon);
            } else if (nk > 6 && i % nk == 4) {
                for (int j = 0; j < 4; j++)
                    t[j] = sbox[t[j] & 0xff];
            }
            for (int j = 0; j < 4; j++)
                w[i * 4 + j] = (byte) (w[(i - nk) * 4 + j] ^ t[j]);
        }
    }

    public static void addRoundKey(byte[] state, int nb, byte[] w, int round) {
        for (int i = 0; i < nb * 4; i++)
            state[i] ^= w[round * nb * 4 + i];
    }

    public static void subBytes(byte[] state, int nb) {
        for (int i = 0; i < nb * 4; i++)
            state[i] = sbox[state[i] & 0xff];
    }

    public static void invSubBytes(byte[] state, int nb) {
        for (int i = 0; i < nb * 4; i++)
            state[i] = invSbox[state[i] & 0xff];
    }

    /** Row r moves r columns to the left. */
    public static void shiftRows(byte[] state, int nb) {
        shift(state, nb, false);
    }

    public static void invShiftRows(byte[] state, int nb) {
        shift(state, nb, true);
    }

    private static void shift(byte[] state, int nb, boolean inverse) {
        byte[] row = new byte[nb];
        for (int r = 1; r < 4; r++) {
            for (int c = 0; c < nb; c++) {
                int from = inverse ? (c - r + nb) % nb : (c + r) % nb;
                row[c] = state[r + 4 * from];
            }
            for (int c = 0; c < nb; c++)
                state[r + 4 * c] = row[c];
        }
    }

    public static void mixColumns(byte[] state, int nb) {
        mix(state, nb, 2, 3, 1, 1);
    }

    public static void invMixColumns(byte[] state, int nb) {
        mix(state, nb, 14, 11, 13, 9);
    }

    private static void mix(byte[] state, int nb, int m0, int m1, int m2, int m3) {
        int[] a = new int[4];
        for (int c = 0; c < nb; c++) {
            for (int r = 0; r < 4; r++)
                a[r] = state[r + 4 * c] & 0xff;
            for (int r = 0; r < 4; r++)
                state[r + 4 * c] = (byte) (mul(a[r], m0) ^ mul(a[(r + 1) % 4], m1)
                        ^ mul(a[(r + 2) % 4], m2) ^ mul(a[(r + 3) % 4], m3));
        }
    }
}
