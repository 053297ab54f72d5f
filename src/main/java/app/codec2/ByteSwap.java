package app.codec2;

/** The byte-order and colour helpers of the codecs that FieldOps2 lacks. */
public final class ByteSwap {
    private ByteSwap() {
    }

    public static long reverseLong(long value) {
        return Long.reverseBytes(value);
    }

    /** Cyan, magenta, yellow and black from 0 to 255 for an RGB colour, with black taken from the brightest channel. */
    public static byte[] rgbToCmyk(byte red, byte green, byte blue) {
        float r = (red & 0xFF) / 255f;
        float g = (green & 0xFF) / 255f;
        float b = (blue & 0xFF) / 255f;
        float k = 1f - Math.max(r, Math.max(g, b));
        if (k >= 1f) {
            return new byte[] {0, 0, 0, (byte) 255};
        }
        return new byte[] {
            (byte) Math.round((1f - r - k) / (1f - k) * 255f),
            (byte) Math.round((1f - g - k) / (1f - k) * 255f),
            (byte) Math.round((1f - b - k) / (1f - k) * 255f),
            (byte) Math.round(k * 255f)};
    }
}
