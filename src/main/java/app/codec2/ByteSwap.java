package app.codec2;

import java.util.Arrays;
import java.util.Map;

/**
 * Byte-order conversions and array helpers of the codecs that FieldOps2 lacks. The "LittleEndian"
 * conversions leave the value as it is.
 */
public final class ByteSwap {
    private ByteSwap() {
    }

    public static short swapShortValue(short value) {
        return Short.reverseBytes(value);
    }

    public static int swapIntValue(int value) {
        return Integer.reverseBytes(value);
    }

    public static long reverseLong(long value) {
        return Long.reverseBytes(value);
    }

    public static short toLittleEndianShort(short value) {
        return value;
    }

    public static int toLittleEndianInt(int value) {
        return value;
    }

    /** Writes value big-endian at offset. */
    public static void writeUIntBE(int value, byte[] out, int offset) {
        out[offset] = (byte) (value >>> 24);
        out[offset + 1] = (byte) (value >>> 16);
        out[offset + 2] = (byte) (value >>> 8);
        out[offset + 3] = (byte) value;
    }

    /** Writes value little-endian at offset. */
    public static void writeIntLE(int value, byte[] out, int offset) {
        out[offset] = (byte) value;
        out[offset + 1] = (byte) (value >>> 8);
        out[offset + 2] = (byte) (value >>> 16);
        out[offset + 3] = (byte) (value >>> 24);
    }

    public static void putLongBigEndian(long value, byte[] out, int offset) {
        writeUIntBE((int) (value >>> 32), out, offset);
        writeUIntBE((int) value, out, offset + 4);
    }

    public static boolean matches(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean matchesAt(byte[] a, byte[] b) {
        return matches(a, b);
    }

    public static int arrayHashCode(byte[] data) {
        return Arrays.hashCode(data);
    }

    /** A hash of the first count words. */
    public static int hash(long[] words, int count) {
        return Arrays.hashCode(Arrays.copyOf(words, count));
    }

    public static void clear(int[] words) {
        Arrays.fill(words, 0);
    }

    public static <K, V> V getCached(Map<K, V> map, K key) {
        return map.get(key);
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
