/*
 * Bit-level arithmetic on 128-bit values stored as four ints or sixteen bytes, with bit order
 * running from the top bit of word 0 downward. multiply is a carry-less shift-and-xor product: for
 * each set bit of y the current v is xored in, and v is shifted right one bit, with the constant
 * -520093696 xored into word 0 when a bit falls off word 3. shiftRightReduce applies that same
 * single step, TABLE precomputes the constant's shifts for each byte value, and the byte helpers
 * convert and xor blocks.
 */
package app.codec2;

public abstract class GcmMath {
    public static final int[] TABLE = new int[256];

    public static void multiply(int[] x, int[] y) {
        int z0 = 0;
        int z1 = 0;
        int z2 = 0;
        int z3 = 0;
        int v0 = x[0];
        int v1 = x[1];
        int v2 = x[2];
        int v3 = x[3];
        int i = 0;
        while (i < 4) {
            int bits = y[i];
            for (int j = 0; j < 32; j++) {
                int m = bits >> 31;
                bits <<= 1;
                z0 ^= v0 & m;
                z1 ^= v1 & m;
                z2 ^= v2 & m;
                z3 ^= m & v3;
                // c is nonzero only when the low bit of v3 is set, so the constant is xored in
                // only when that bit is shifted out.
                int c = (v3 << 31) >> 8;
                v3 = (v3 >>> 1) | (v2 << 31);
                v2 = (v2 >>> 1) | (v1 << 31);
                v1 = (v1 >>> 1) | (v0 << 31);
                v0 = (v0 >>> 1) ^ (c & -520093696);
            }
            i++;
        }
        x[0] = z0;
        x[1] = z1;
        x[2] = z2;
        x[3] = z3;
    }

    public static void fromBytes(byte[] bs, int[] ns) {
        int i = 0;
        int pos = 0;
        while (i < ns.length) {
            ns[i] = FieldOps2.readInt(bs, pos);
            pos += 4;
            i++;
        }
    }

    /**
     * Always touches exactly bytes 0 to 15 of both arrays.
     */
    public static void xorBlock(byte[] bytes, byte[] toAdd) {
        int i = 0;
        do {
            bytes[i] = (byte) (bytes[i] ^ toAdd[i]);
            i++;
            bytes[i] = (byte) (bytes[i] ^ toAdd[i]);
            i++;
            bytes[i] = (byte) (bytes[i] ^ toAdd[i]);
            i++;
            bytes[i] = (byte) (bytes[i] ^ toAdd[i]);
            i++;
        } while (i < 16);
    }

    /**
     * Xors length bytes of bytes, starting at offset, into the start of field, working from the
     * end backward. A zero or negative length changes nothing.
     */
    public static void xorRange(byte[] field, byte[] bytes, int offset, int length) {
        while (true) {
            length--;
            if (length < 0) {
                return;
            }
            field[length] = (byte) (field[length] ^ bytes[offset + length]);
        }
    }

    public static int[] toWords(byte[] bytes) {
        int[] value = new int[4];
        int count = 0;
        int i = 0;
        while (i < 4) {
            value[i] = FieldOps2.readInt(bytes, count);
            count += 4;
            i++;
        }
        return value;
    }

    public static int[] one() {
        int[] v = new int[4];
        // Only the top bit of word 0 is set. multiply(x, one()) leaves x unchanged, since the
        // first bit of y xors in v = x and every later bit is zero.
        v[0] = Integer.MIN_VALUE;
        return v;
    }

    public static void shiftRightReduce(int[] x, int[] z) {
        int u = x[0];
        z[0] = u >>> 1;
        int v = x[1];
        z[1] = (v >>> 1) | (u << 31);
        int u2 = x[2];
        z[2] = (u2 >>> 1) | (v << 31);
        int v2 = x[3];
        z[3] = (v2 >>> 1) | (u2 << 31);
        z[0] = z[0] ^ ((v2 << 31) >> 8 & -520093696);
    }

    static {
        for (int i = 0; i < 256; i++) {
            int value = 0;
            for (int j = 7; j >= 0; j--) {
                if ((i & (1 << j)) != 0) {
                    value ^= -520093696 >>> (7 - j);
                }
            }
            TABLE[i] = value;
        }
    }
}
