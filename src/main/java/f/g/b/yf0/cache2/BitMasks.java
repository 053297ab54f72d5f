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

    /**
     * The JPEG colour type (0 gray, 1 YCbCr, 2 CMYK, 4 RGB) for a TIFF photometric interpretation
     * (0/1 gray, 2 RGB, 5 separated, 6 YCbCr).
     */
    public static int forPhotometric(int photometric) {
        switch (photometric) {
            case 0:
            case 1:
                return 0;
            case 2:
                return 4;
            case 5:
                return 2;
            case 6:
                return 1;
            default:
                throw new com.aspose.slides.exceptions.NotSupportedException("Photometric " + photometric + " cannot be written as JPEG.");
        }
    }
}
