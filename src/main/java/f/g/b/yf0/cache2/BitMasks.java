package f.g.b.yf0.cache2;

/**
 * Bit tables of the bit readers and writers: masks[n] keeps the low n bits (n = 0..32), and
 * reversedBytes[b] is b with its eight bits in reverse order (fill order 2 in TIFF).
 */
public final class BitMasks {
    private BitMasks() {
    }

    public static final int[] masks = new int[33];

    public static final byte[] reversedBytes = new byte[256];

    static {
        for (int n = 0; n < 32; n++)
            masks[n] = (1 << n) - 1;
        masks[32] = -1;
        for (int b = 0; b < 256; b++)
            reversedBytes[b] = (byte) (Integer.reverse(b) >>> 24);
    }
}
